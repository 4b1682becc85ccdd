/*
 * Shows a phone-number login and registration form in Compose and reacts to the view model's
 * result state. The screen holds the phone text, the terms checkbox and an inline error, and
 * passes them to a stateless MainComponent together with callbacks. A submit runs validation first
 * and calls login only when validation passes. A separate effect watches uiState and turns each
 * outcome into a snackbar or a navigation to the verification screen carrying the typed phone
 * number.
 */
package account.login

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.navigation.AppScreen
import app.ui.component.ColorColumn
import app.ui.component.HeaderComponentAccount
import app.ui.component.ProgressButton
import kotlinx.coroutines.launch
import logging.Logger
import salami.shahab.checkman.R
import salami.shahab.checkman.data.network.model.ErrorResponse
import app.util2.Result as UIState

@Composable
fun RegisterAndLoginScreen(
    viewModel: RegisterAndLoginViewModel = hiltViewModel(),
    onShowSnackbar: suspend (String, String?) -> Unit,
    navController: NavHostController,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Every new value emitted by the view model's uiState flow recomposes the screen and restarts
    // the LaunchedEffect keyed on it below.
    val uiState by viewModel.uiState.collectAsState()
    var phoneNumber by remember { mutableStateOf("") }
    // The terms box starts checked, so validation sees true unless the user unticks it.
    var termsChecked by remember { mutableStateOf(true) }
    // Holds the message shown under the phone field; null or blank means the field is not drawn in
    // its error style.
    var inlineError by remember { mutableStateOf<String?>(null) }
    val context = LocalContext.current

    // Keyed on uiState, so each distinct state runs this block once; Idle and Loading do nothing
    // here.
    LaunchedEffect(uiState) {
        Logger.log("RegisterAndLoginScreen state=$uiState")
        when (val state = uiState) {
            is UIState.Error -> {
                onShowSnackbar(state.exception.message.toString(), null)
            }

            is UIState.ApiError<*> -> {
                // The error payload is read as an ErrorResponse, and its combined allErrorMessages
                // text is both logged and shown to the user.
                Logger.logError("error in login= ${(state.data as ErrorResponse).allErrorMessages}")
                onShowSnackbar((state.data as ErrorResponse).allErrorMessages, null)
            }

            is UIState.Success<*> -> {
                // The phone number travels in the route path, so typing 09121234567 navigates to
                // "<VerificationScreen name>/09121234567".
                navController.navigate("${AppScreen.VerificationScreen.name}/${phoneNumber}")
                // Runs after the navigate call, using the phone number as it stood when Success
                // arrived.
                viewModel.resetState()
            }

            UIState.Empty -> {
                // The Empty state is reported with the no-internet text from resources.
                onShowSnackbar(context.getString(R.string.no_internet_connection), null)
            }

            UIState.Idle, UIState.Loading -> {}
        }
    }
    ColorColumn(modifier = modifier) {
        // Main Content
        Box(
            modifier = Modifier
                .weight(0.3f)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Header and form split the column's height by weight, 0.3 to 0.7.
            HeaderComponentAccount(R.mipmap.ic_launcher, modifier)
        }
        Box(
            modifier = modifier
                .weight(0.7f)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The login button and the keyboard's Done submit alike.
            val submitLogin: () -> Unit = {
                // Prevent multiple login attempts if already loading
                if (uiState != UIState.Loading) {
                    // validateInput returns whether to submit and reports any problem through the
                    // lambda. The lambda both marks the field and shows a snackbar; onShowSnackbar
                    // is suspend, so it needs a coroutine, here launched in the view model's
                    // scope.
                    val shouldSubmit = viewModel.validateInput(
                        phoneNumber,
                        termsChecked
                    ) { error ->
                        inlineError = error
                        viewModel.viewModelScope.launch {
                            onShowSnackbar(error, null)
                        }
                    }
                    // A successful check clears any earlier inline error before the request
                    // starts, so a stale message does not stay under the field.
                    if (shouldSubmit) {
                        inlineError = null
                        viewModel.login(phoneNumber)
                    }
                }
            }
            // The same submitLogin lambda serves the button and the keyboard's Done action, so
            // both apply the Loading guard and the validation.
            MainComponent(
                onLoginClick = submitLogin,
                onCheckedChange = { termsChecked=  it},
                onKeyboardDone = submitLogin,
                onSignUpClick = {
                    viewModel.openTermsOfUse(context)
                },
                phone = phoneNumber,
                onPhoneChange = { phoneNumber = it },
                checked = termsChecked,
                uiState = uiState,
                modifier = modifier,
                errorMessage = inlineError
            )
        }
    }
    // Keyed on Unit, onScreenStart runs once when this screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onScreenStart()
    }
    // Consume back presses
    BackHandler(enabled = true) {
    }
}

/**
 * Draws the form from the values and callbacks it is given and keeps no state of its own. Each
 * edit, tick or tap goes back to the caller, which owns the phone text, the checkbox value and the
 * error message.
 */
@Composable
private fun MainComponent(
    onLoginClick: () -> Unit,
    onCheckedChange: (Boolean) -> Unit,
    onKeyboardDone: () -> Unit,
    onSignUpClick: () -> Unit,

    phone: String,
    onPhoneChange: (String) -> Unit,
    checked: Boolean,
    uiState: UIState<*>,
    modifier: Modifier,
    errorMessage: String?
) {
    // Card section
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(
            topStart = 26.dp, topEnd = 26.dp,
            bottomEnd = 0.dp, bottomStart = 0.dp
        ),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    ) {
        Column(
            modifier = modifier.padding(16.dp)
        ) {
            Column {

                Spacer(modifier = modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.account_login_singup),
                    fontWeight = FontWeight(600),
                    style = MaterialTheme.typography.titleLarge,
                )
                Column(
                    modifier = modifier.padding(vertical = 16.dp, horizontal = 0.dp)
                ) {
                    Text(text = stringResource(R.string.hi))
                    Text(text = stringResource(R.string.account_put_your_number))
                }

                // Phone field with label and error support
                OutlinedTextField(
                    value = phone,
                    onValueChange = onPhoneChange,
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp, horizontal = 0.dp),
                    label = { Text(text = stringResource(R.string.phone_number)) },
                    supportingText = {
                        if (!errorMessage.isNullOrBlank()) {
                            // errorMessage is known to be non-blank inside this branch, so the
                            // same text drives both this line and isError below.
                            Text(text = errorMessage)
                        }
                    },
                    isError = errorMessage.isNullOrBlank().not(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = { onKeyboardDone() }
                    ),
                    shape = RoundedCornerShape(12.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        unfocusedBorderColor = MaterialTheme.colorScheme.primaryContainer,
                        unfocusedContainerColor = MaterialTheme.colorScheme.primaryContainer,
                        focusedContainerColor = MaterialTheme.colorScheme.primaryContainer
                    )
                )
            }
            // Receives the same uiState the screen's effect watches, so the button can reflect the
            // request in progress.
            ProgressButton(
                onClick = onLoginClick,
                state = uiState,
                text = stringResource(R.string.login),
                modifier = modifier,
            )
            // Takes any leftover height in the column, pushing the terms row below it toward the
            // bottom.
            Spacer(
                modifier = modifier.weight(1f)
            )

            // A tap on the row calls onSignUpClick, which opens the terms of use. The checkbox
            // inside reports its own changes through onCheckedChange.
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .clickable { onSignUpClick() },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Checkbox(
                    checked = checked,
                    onCheckedChange = { onCheckedChange(it) }
                )
                Text(
                    text = stringResource(R.string.term_of_use_in_login),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}
