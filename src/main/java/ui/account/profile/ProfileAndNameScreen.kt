/*
 * Builds the profile step of account setup: a header for picking and uploading a profile photo,
 * and a card below it for entering a name and finishing. ProfileAndNameScreen owns the name text
 * and the picked image Uri. It collects two ViewModel flows: fileStateFlow drives
 * HeaderComponent's upload visuals, and processingStateFlow drives the finish button and the
 * success or error handling. Picking an image copies it to a file and passes that path to
 * processImageFile. Tapping the button with a non-empty name calls uploadFile, and the processing
 * state that results either closes the screen or offers a retry snackbar.
 */
package ui.account.profile

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.repository.AccountRepository
import app.viewmodel.UploadViewModel
import coil.compose.AsyncImage
import kotlinx.coroutines.launch
import logging.Logger
import salami.shahab.checkman.R
import app.util2.Result as UIState
import app.ui.component.ColorColumn
import app.ui.component.ProgressButton as LoadingButton
import app.ui.component.PageIndicator as StepIndicator

/**
 * Draws a 150dp primary-coloured circle whose content follows the upload state, with a caption
 * below it. Progress shows a determinate ring with the percentage. Done shows an indeterminate
 * ring. Every other state shows the picked image, or a camera icon when no image has been picked
 * yet. Tapping the circle in any state runs onClick.
 */
@Composable
private fun HeaderComponent(
    uri: Uri?,
    state: AccountRepository.UiState,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(contentAlignment = Alignment.Center) {
                Box(
                    modifier = Modifier
                        .size(150.dp)
                        .background(
                            color = MaterialTheme.colorScheme.primary,// رنگ پس‌زمینه
                            shape = CircleShape // دایره‌ای کردن پس‌زمینه
                        )
                        .clickable { onClick() },
                    // فعال کردن کلیک روی کل باکس
                    contentAlignment = Alignment.Center
                ) {
                    // Sits in the composable body, so it logs again on every recomposition of this
                    // Box, not only when the state changes.
                    Logger.log("current State= $state")
                    // محتوا بر اساس وضعیت (تصویر، لودینگ یا در حال بارگذاری)
                    when (state) {

                        is AccountRepository.UiState.Progress -> {
                            // The percentage is treated as 0 to 100 and scaled to the indicator's
                            // 0 to 1 range; for example, 45 draws a ring 0.45 full.
                            CircularProgressIndicator(
                                progress = state.percentage / 100f,
                                modifier = Modifier.size(150.dp),
                                color = MaterialTheme.colorScheme.onPrimary,
                                strokeWidth = 4.dp,
                                trackColor = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.1f),


                                )

                            Text(
                                text = "${state.percentage}%",
                                modifier = modifier.padding(vertical = 16.dp),
                                color = MaterialTheme.colorScheme.onPrimary,
                                style = MaterialTheme.typography.titleLarge,
                                fontWeight = FontWeight.Medium
                            )


                        }

                        is AccountRepository.UiState.Done -> {

                            // Has no progress argument, so it spins without end while the state is
                            // Done.
                            CircularProgressIndicator(
                                modifier = Modifier.size(150.dp),
                                color = MaterialTheme.colorScheme.onPrimary,
                                strokeWidth = 4.dp
                            )
                            Text(
                                text = "درحال بارگذاری",
                                modifier = modifier.padding(vertical = 16.dp),
                                color = MaterialTheme.colorScheme.onPrimary,
                                style = MaterialTheme.typography.titleSmall
                            )

                        }

                        else -> {
                            // Cropped to a circle with ContentScale.Crop, so an image of any
                            // aspect ratio fills the whole circle.
                            if (uri != null) {
                                AsyncImage(
                                    model = uri,
                                    contentDescription = "profile pic",
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .clip(CircleShape),
                                    contentScale = ContentScale.Crop

                                )
                            } else {
                                Image(
                                    painter = painterResource(R.drawable.ic_camera),
                                    contentDescription = "image user",
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .aspectRatio(2f)
                                        .clip(CircleShape)
                                )
                            }
                        }
                    }
                }
            }


            // Picks the caption separately from the circle content above. Done gets an empty Text,
            // which keeps the vertical padding in place, and any state not listed gets the
            // upload_profile string.
            when (state) {
                is AccountRepository.UiState.Idle -> {
                    Text(
                        text = "اپلود انجام شد",
                        modifier = modifier.padding(vertical = 16.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        style = MaterialTheme.typography.titleSmall
                    )
                }

                is AccountRepository.UiState.Error -> {
                    Text(
                        text = "Error during upload: ${state.message}",
                        modifier = modifier.padding(vertical = 16.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        style = MaterialTheme.typography.titleSmall
                    )
                }

                is AccountRepository.UiState.Done -> {
                    Text(
                        text = "",
                        modifier = modifier.padding(vertical = 16.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        style = MaterialTheme.typography.titleSmall
                    )
                }

                is AccountRepository.UiState.Progress -> {
                    Text(
                        text = "درحال بارگذاری",
                        modifier = modifier.padding(vertical = 16.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        style = MaterialTheme.typography.titleSmall
                    )
                }

                else -> {
                    Text(
                        text = stringResource(R.string.upload_profile),
                        modifier = modifier.padding(vertical = 16.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
            }
        }

    }

}

/**
 * Bottom card with a title, a hint, the name field, and a footer holding a step indicator and a
 * loading button. The name is hoisted, so the field only shows the value it is given and reports
 * edits through onNameChange.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun MainComponent(
    onOpenApp: () -> Unit,
    onDone: () -> Unit,
    name: String,
    onNameChange: (String) -> Unit,
    modifier: Modifier,
    uploadState: UIState<*>,

    ) {
    // FocusRequester.createRefs is the API that needs the ExperimentalComposeUiApi opt-in above;
    // destructuring takes just the first ref.
    val (focusRequester) = FocusRequester.createRefs()
    val cardColor = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    // Only the top corners are rounded, so the card reads as a sheet rising from the bottom.
    val cardColorShape = RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp)

    Card(
        modifier = modifier.fillMaxWidth(),
        shape = cardColorShape,
        colors = cardColor
    )

    {

        Column(
            modifier = modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Column {
                Spacer(modifier = modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.complete_name),
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight(600)
                )
                Column(
                    modifier = modifier
                        .padding(vertical = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.profile_fill_name)
                    )
                }
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp)
                ) {
                    // The keyboard shows a Done action. Pressing it requests focus on this same
                    // field and then calls onDone, which the caller passes in empty.
                    OutlinedTextField(
                        value = name,
                        onValueChange = onNameChange,
                        modifier = modifier
                            .fillMaxWidth()
                            .padding(vertical = 8.dp)
                            .focusRequester(focusRequester),
                        label = { Text(text = "نام") },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(onDone = {
                            focusRequester.requestFocus()
                            onDone()
                        }),
                        shape = RoundedCornerShape(12.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedContainerColor = MaterialTheme.colorScheme.primaryContainer,
                            unfocusedContainerColor = MaterialTheme.colorScheme.primaryContainer,
                            unfocusedBorderColor = MaterialTheme.colorScheme.primaryContainer
                        ),

                        )

                }
            }

            // Takes up all the leftover height in the column, which pushes the indicator and
            // button to the bottom of the card.
            Spacer(modifier = modifier.weight(1f))
            Column(
                modifier = modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The two integer arguments go straight to PageIndicator, and their meaning is
                // defined there.
                StepIndicator(2, 1, modifier = modifier.padding(vertical = 4.dp))

                // The button gets the processing state, not the file upload state, so its loading
                // look follows the profile-save step.
                LoadingButton(onOpenApp, uploadState, stringResource(R.string.open_app), modifier)
            }
        }
    }
}

/**
 * صفحه اصلی برای گرفتن نام کاربری و آپلود عکس پروفایل.
 *
 * وظایف این صفحه:
 * 1. نمایش فرم (OutlinedTextField برای نام، ImagePicker برای عکس).
 * 2. مدیریت state های مختلف آپلود (در حال بارگذاری، خطا، موفقیت).
 * 3. نمایش Snackbar برای اطلاع‌رسانی به کاربر.
 */
@Composable
fun ProfileAndNameScreen(
    navController: NavHostController,
    onShowSnackbar: suspend (String, String?) -> Boolean,
    onDismiss: () -> Unit,
    viewModel: UploadViewModel = hiltViewModel(),
    modifier: Modifier = Modifier,
    requestCode: Int?
) {
    // State برای نگهداری نام وارد شده توسط کاربر
    var name by remember { mutableStateOf("") }

    // state ویومودیل برای نگهداری وضعیت آپلود عکس پروفایل
    val uploadState by viewModel.fileStateFlow.collectAsState()
    // state ویومودیل برای نگهداری وضعیت ذخیره پروفایل (uiState)
    val uiState by viewModel.processingStateFlow.collectAsState()

    // Context برای انجام عملیات فایل (مثل copyUriToFile)
    val context = LocalContext.current

    // state برای نگهداری uri عکس انتخاب شده توسط کاربر
    var imageUri by remember { mutableStateOf<Uri?>(null) }


    // Launcher برای باز کردن گالری و انتخاب عکس
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? ->
            uri?.let {
                // Stored before any copying, so the header can show the picked image at once. When
                // the picker returns null, for example on cancel, nothing changes.
                imageUri = it
                // کپی کردن uri انتخاب شده به یک فایل موقت و ذخیره مسیر آن در ViewModel
                val path = viewModel.copyUriToFile(it, context)
                // Runs after copyUriToFile, because it needs the file path that call returns.
                viewModel.processImageFile(path)
            }
        }

    // LaunchedEffect برای گوش دادن به تغییرات وضعیت ذخیره (uiState)
    // این بلاک فقط زمانی اجرا می‌شود که uiState تغییر کند
    LaunchedEffect(uiState) {
        // The key is uiState, so this block restarts each time the processing state changes, and
        // any snackbar still waiting from a previous run is cancelled.
        if (uiState is UIState.Success) {
            // در صورت موفقیت آمیز بودن، اطلاع‌رسانی و بستن صفحه
            Toast.makeText(context, context.getString(R.string.account_complete), Toast.LENGTH_SHORT).show()
            // Called after the Toast is shown. Closing the screen is left to the caller.
            onDismiss()
        } else if (uiState is UIState.Error) {
            // در صورت خطا، یک Snackbar برای سوال از کاربر برای تلاش دوباره نمایش بده
            val message = (uiState as UIState.Error).exception.message
            // The exception message may be null; toString() turns it into the text "null" and does
            // not throw. The Boolean result is true when the snackbar's action is pressed.
            val result = onShowSnackbar(message.toString(), "تلاش دوباره")

            // اگر کاربر روی دکمه "تلاش دوباره" کلیک کرد (result == true)
            if (result) {
                // بررسی کن که آیا نام به صورت دستی وارد شده یا خیر
                if (name.isEmpty()) {
                    // اگر نام وارد نشده، از کاربر بخواه نام را وارد کند
                    viewModel.viewModelScope.launch {
                        // Runs in viewModelScope, not in this effect's scope, so the prompt is not
                        // cancelled if uiState changes while it is showing.
                        onShowSnackbar("لطفا نام‌خانوادگی را وارد کنید.", null)
                    }
                } else {
                    // اگر نام وارد شده، آپلود را دوباره با نام کاربر انجام بده
                    viewModel.uploadFile(name, requestCode!!)
                }
            }
        }
    }

    // Shows the snackbar each time uploadState becomes Idle, and also on first composition if the
    // flow starts as Idle. All other states do nothing here.
    LaunchedEffect(uploadState) {
        when (uploadState) {
            AccountRepository.UiState.Idle -> {
                onShowSnackbar("اپلود انجام شد", null)
            }

            else -> {

            }
        }
    }

    // رابط کاربری اصلی
    ColorColumn(modifier) {
        // The header gets a weight of 0.3 and the card a weight of 0.7, so the header takes 30% of
        // the ColorColumn's height and the card the other 70%.
        Box(
            modifier = Modifier
                .weight(0.3f)
                .fillMaxSize()
        ) {
            // Opens the system media picker limited to images. The result comes back through the
            // launcher callback defined above.
            HeaderComponent(
                uri = imageUri,
                state = uploadState,
                modifier = modifier,
                onClick = { launcher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)) }
            )
        }
        // Lays out the name card in the lower 70% of the screen.
        Box(
            modifier = modifier
                .weight(0.7f)
                .fillMaxSize()
        ) {
            // The name checks here match the retry path in the uiState effect, so both a tap and a
            // retry need a non-empty name before uploadFile runs.
            MainComponent(
                onOpenApp = {
                    if (name.isEmpty()) {
                        // The click handler cannot suspend, so the suspending snackbar call is
                        // started in viewModelScope.
                        viewModel.viewModelScope.launch {
                            onShowSnackbar("لطفا نام‌خانوادگی را وارد کنید.", null)
                        }
                    } else {
                        // requestCode must not be null when the button is tapped with a name
                        // entered, because the !! throws a NullPointerException otherwise.
                        viewModel.uploadFile(name, requestCode!!)
                    }
                },
                onDone = {},
                name = name,
                onNameChange = { name = it },
                modifier = modifier,
                uploadState = uiState
            )
        }
    }
}
