/*
 * Shows the code verification screen. The view model supplies the typed code, the send and verify
 * results and the countdown state, and the screen renders a header above a card where the user
 * enters the code, submits it, or requests a new one once the countdown ends. Verify results
 * trigger side effects: failures become snackbars, and a success either dismisses the screen with
 * a welcome message or navigates to category selection. A successful send restarts the countdown.
 * The private composables only render and forward callbacks, so every state change goes through
 * the view model.
 */
package app.ui.verification

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.util2.Result
import app.util2.UiUtils
import app.navigation.AppScreen

import app.ui.component.ProgressButton
import salami.shahab.checkman.R
import salami.shahab.checkman.data.network.model.ErrorResponse
import salami.shahab.checkman.data.network.model.RegisterAndLoginModel
import salami.shahab.checkman.ui.account.verification.VerificationOtpViewModel

@Composable
fun VerificationScreen(
    navController: NavHostController,
    onShowSnackbar: suspend (String, String?) -> Unit,
    model: VerificationOtpViewModel = hiltViewModel(),
    phoneNumber: String?, onDismiss: () -> Unit,
    modifier: Modifier = Modifier

) {

    // These are Compose State delegates, and the two flows are collected into State, so any change
    // to them recomposes this screen.
    val code by model.otpCodeState
    val verifyUiState by model.verifyStateFlow.collectAsState()
    val sendUiState by model.sendStateFlow.collectAsState()
    val countdown by model.countdownSecondsState
    val countingDown by model.countingDownState
    // This runs on every composition of the screen and passes the argument through as is, null
    // included.
    model.setPhoneNumber(phoneNumber)
    val context = LocalContext.current

    // Keyed on the send result, so the block runs again for each new result. Only a Success calls
    // resetCountdown, while Loading and failures leave the countdown untouched.
    LaunchedEffect(sendUiState) {
        if (sendUiState is Result.Success<*>) {
            model.resetCountdown()
        }
    }

    // Without a phone number the screen reports the problem and goes back
    if (phoneNumber == null) {
        // The effect lets the suspending snackbar and the pop run outside composition.
        // It starts once while the number stays null, not on each composition.
        LaunchedEffect(Unit) {
            onShowSnackbar("شماره اشتباه است", null)
            navController.popBackStack()
        }
    }

    // Runs again whenever the verify result changes. An Error shows its exception message, which
    // reads "null" when the exception has none. An ApiError requires its data to be an
    // ErrorResponse, or the cast throws. Null, Loading and any other state do nothing.
    LaunchedEffect(verifyUiState) {
        when (verifyUiState) {
            is Result.Error -> {
                onShowSnackbar((verifyUiState as Result.Error).exception.message.toString(), null)
            }

            is Result.ApiError<*> -> {
                onShowSnackbar(((verifyUiState as Result.ApiError<*>).data as ErrorResponse).message, null)
            }

            is Result.Success<*> -> {
                val success = verifyUiState as Result.Success<*>
                // This coroutine belongs to the view model's scope, not the effect's, so a later
                // verify result or leaving composition does not cancel it. A complete user gets
                // the welcome message and onDismiss, and an incomplete one is sent to the category
                // selection route.
                model.viewModelScope.launch {
                    val responseData = (success.data as RegisterAndLoginModel)
                    if (responseData.userAndCredential.user.isComplete) {
                        UiUtils.showMessage(
                            R.string.welcome,
                            context
                        )
                        onDismiss()
                    } else {
                        navController.navigate(AppScreen.SelectCategoryScreen.name)
                    }
                }
            }

            else -> Unit
        }

    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                // Diagonal gradient from the top-right to the bottom-left corner
                Brush.linearGradient(
                    listOf(
                        MaterialTheme.colorScheme.primary,
                        MaterialTheme.colorScheme.onPrimaryContainer
                    ),
                    start = Offset(Float.POSITIVE_INFINITY, 0f),
                    end = Offset(0f, Float.POSITIVE_INFINITY),
                    tileMode = TileMode.Decal
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The weights split the column height 3:7, with 30% for the header box here and 70% for
        // the card box below.
        Box(
            modifier = Modifier
                .weight(.3f).fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            HeaderComponent(
                R.drawable.ic_subtract,
                modifier
            )

        }
        // After onSubmit, MainComponent's arguments are positional, so they must follow its
        // parameter order: code, onValueChange, modifier, verifyState, sendState, phoneNumber,
        // countdown, countingDown.
        Box(
            modifier = modifier
                .weight(.7f).fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The null check above leads to a pop. Until then, submitting or resending without a
            // number does nothing.
            MainComponent(onSubmit = {

                phoneNumber?.let { model.verifyOtp(it, code) }
            }, code, onValueChange = { newValue: String ->

                model.setOtpCode(newValue)
            }, modifier, verifyUiState, sendUiState, phoneNumber, countdown, countingDown, onResend = {

                phoneNumber?.let { model.sendOtp(it) }
            }, onBack = {

                navController.popBackStack()
            })
        }


    }
}


/**
 * Centres a 150 dp circle in the primary colour, holding the icon, within the header area. The
 * image has no content description.
 */
@Composable
private fun HeaderComponent(icon: Int, modifier: Modifier) {
    val myIndigoIcon = icon
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .size(150.dp)
                    .background(MaterialTheme.colorScheme.primary, shape = CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Image(painter = painterResource(myIndigoIcon), contentDescription = null)
            }
        }
    }
}

/**
 * Builds the bottom card: title, instructions with the phone number, code field, timer or resend
 * row, back button, and the submit button. onSubmit is wired to both the keyboard Done action and
 * the button, so both paths verify the same code.
 */
@Composable
private fun MainComponent(
    onSubmit: () -> Unit,
    code: String,
    onValueChange: (text: String) -> Unit,
    modifier: Modifier,
    verifyState: Result<*>?,
    sendState: Result<*>?,
    phoneNumber: String?,
    countdown: Int,
    countingDown: Boolean,
    onResend: () -> Unit,
    onBack: () -> Unit
) {

        // Only the top two corners are rounded, at 26 dp, and the bottom corners stay square.
        Card(
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surface
            ), shape = RoundedCornerShape(
                26.dp, 26.dp, 0.dp, 0.dp
            ), modifier = modifier.fillMaxWidth()

        ) {
            Column(
                modifier = modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Column {
                    Spacer(modifier = modifier.height(16.dp))
                    Text(
                        "کد تایید را وارد کنید",
                        style = MaterialTheme.typography.titleLarge,
                        fontWeight = FontWeight.W600,
                    )
                    Column(modifier = modifier.padding(vertical = 16.dp)) {
                        // The template inserts the value directly, so a null phoneNumber appears
                        // as the text null.
                        Text("لطفا کدی که به شماره $phoneNumber ارسال شده است رو داخل کادر زیر وارد کنید:")
                    }

                    OTPInputRow(code, onValueChange, {

                        onSubmit()
                    }, verifyState)
                    TimerComponent(sendState, onResend, countingDown, countdown, modifier)
                    TextButton(
                        onBack, modifier = Modifier.align(Alignment.CenterHorizontally)
                    ) {

                    }
                }
                // Weight 1 lets the spacer take whatever height the column has left, which pushes
                // the button row to the bottom of the card.
                Spacer(modifier = modifier.weight(1f))
                Row(
                    modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    ProgressButton(onSubmit, verifyState, stringResource(R.string.verifcation_code), modifier)
                }
            }
        }
}

/**
 * Wraps the field in a full-width Surface inset 4 dp on each side, using the same 12 dp corner
 * shape as the field itself.
 */
@Composable
private fun OTPInputRow(
    code: String,
    onValueChange: (String) -> Unit,
    onSubmit: () -> Unit,
    verifyState: Result<*>?
) {
    Column {
        Surface(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
            shape = RoundedCornerShape(12.dp)
        ) {
            OtpFieldContent(code, onValueChange, {

                onSubmit()
            }, verifyState)
        }
    }
}
/**
 * countingDown alone decides between the remaining time and the resend action. The seconds value
 * is read only while the countdown is running.
 */
@Composable
private fun TimerComponent(
    sendCodeState: Result<*>?,
    onResend: () -> Unit,
    countingDown: Boolean,
    seconds: Int,
    modifier: Modifier
) {
    val iSeconds = seconds


    Row(modifier.fillMaxWidth(), Arrangement.Center, Alignment.CenterVertically) {
        // When countingDown is true, the remaining time is shown. When it is false, the tappable
        // resend row is shown instead.
        if (countingDown) {
            Text(
                formatSeconds(iSeconds),
                modifier.padding(16.dp),
                style = MaterialTheme.typography.titleMedium
            )
        } else {
            Row(
                modifier.clickable { onResend() },
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "زمان تایید کد تمام شده است، ارسال دوباره",
                    modifier = modifier.padding(16.dp),
                    style = MaterialTheme.typography.titleMedium
                )
                // The spinner shows next to the resend text only while the send result equals
                // Result.Loading. The row stays clickable during that time, so each tap calls
                // onResend again.
                if (sendCodeState == Result.Loading) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = MaterialTheme.colorScheme.primary
                    )
                }

            }


        }
    }
}



/**
 * Splits seconds into whole minutes and the remainder, each padded to at least two digits. For
 * example, 125 gives 2 and 5, so "02:05", and 6000 gives "100:00". String.format uses the default
 * locale, which chooses the digit characters.
 */
private fun formatSeconds(seconds: Int): String {
    val m = seconds / 60
    val s = seconds % 60
    return String.format("%02d:%02d", m, s)
}
