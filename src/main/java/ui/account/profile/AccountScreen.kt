/*
 * Builds the account screen: a header that shows the profile picture or the upload progress and
 * opens an image picker, above a card with name, mobile number, job and a logout button. Data
 * comes from four flows of UploadViewModel collected with collectAsState, plus remembered local
 * values for name, job, picked image and two dialog flags. Each flow result is handled in its own
 * LaunchedEffect keyed on that result, so snackbars, messages and state writes run once per new
 * value rather than on every recomposition. A picked image passes through onImagePicked, which
 * checks its size, shows it at once and hands a copied file to the view model; a later file link
 * result replaces the shown URI. Logout is confirmed in a dialog and started with fetchData, and
 * its result refreshes the account and closes the screen through onDismiss.
 */
package ui.account.profile

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import logging.Logger
import app.repository.AccountRepository
import app.ui.component.ColorColumn
import app.ui.component.MyAlertDialog
import app.ui.component.ProgressDialog
import app.util2.Result
import app.util2.UiUtils
import app.viewmodel.UploadViewModel
import coil.compose.AsyncImage
import kotlinx.coroutines.launch
import salami.shahab.checkman.R
import salami.shahab.checkman.data.network.model.FileLinkResponse
import salami.shahab.checkman.data.network.model.ProfileModel

/**
 * Owns all screen state and passes plain values and callbacks down to buildHeader and
 * buildMainComponent. onShowSnackbar takes a message and an optional second string; because it is
 * a suspend function it is only called from coroutines, either a LaunchedEffect or viewModelScope.
 * onDismiss runs after both a successful and a failed logout. The same modifier is used here and
 * also passed to both child builders.
 */
@Composable
fun accountScreen(
    navController: NavHostController,
    onShowSnackbar: suspend (String, String?) -> Unit,
    onDismiss: () -> Unit,
    viewModel: UploadViewModel = hiltViewModel(),
    modifier: Modifier = Modifier,
) {

    // Name and job live in local state, not read straight from the profile result, so they keep
    // their last values while a later result is Loading or Error; both stay empty until the first
    // Success.
    val firstNameState: MutableState<String> = remember { mutableStateOf("") }
    val jobState: MutableState<String> = remember { mutableStateOf("") }

    // Each collected flow feeds one part of the screen: fileStateFlow drives the header's upload
    // display, saveStateFlow carries the file link, processingStateFlow the profile and
    // fetchStateFlow the logout result.
    val fileUploadState = viewModel.fileStateFlow.collectAsState()
    val fileLinkState = viewModel.saveStateFlow.collectAsState()
    val profileState = viewModel.processingStateFlow.collectAsState()
    val logoutState = viewModel.fetchStateFlow.collectAsState()

    // When both flags are true, the logout dialog wins, because the progress dialog is only
    // composed in the else branch below.
    val showLogoutDialog = remember { mutableStateOf(false) }
    val showProgressDialog = remember { mutableStateOf(false) }
    val context = LocalContext.current


    // The header image has three writers: the value from checkAndSave on first composition, a
    // freshly picked image, and the link from a successful file-link result. Whichever writes last
    // is what the header shows.
    val selectedImageUri = remember { mutableStateOf<Uri?>(null) }

    // Initialize the launcher
    val photoPickerLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        onImagePicked(viewModel,context,selectedImageUri,onShowSnackbar,uri)
    }


    // Keyed on Unit, so this runs once when the screen enters composition and not on
    // recomposition. checkAndSave must return a Uri or null, because its result is cast with as
    // Uri?.
    LaunchedEffect(Unit) {
        viewModel.checkUploadStatus()
        setUriState(selectedImageUri, viewModel.checkAndSave() as Uri?)
    }

    // Keyed on the current logout result, so the block reruns only when a different Result value
    // arrives. Success and Error both refresh the account and dismiss the screen; Error first
    // shows the exception message, or an empty string when it has none. Any other state does
    // nothing.
    val logoutResult = getLogoutState(logoutState)
    LaunchedEffect(logoutResult) {
        when (logoutResult) {
            is Result.Success<*> -> {
                UiUtils.showMessage(R.string.log_out_successfull, context)
                viewModel.refreshAccount()
                onDismiss()
            }

            is Result.Error -> {
                onShowSnackbar(logoutResult.exception.message ?: "",null)
                viewModel.refreshAccount()
                onDismiss()
            }

            else -> Unit
        }
    }

    // The cast to Result<ProfileModel> is unchecked at runtime, so processingStateFlow must carry
    // ProfileModel data; a mismatch would only fail later, where user fields are read.
    val profileResult: Result<ProfileModel> = getProfileState(profileState)
    LaunchedEffect(profileResult) {
        // The progress dialog is cleared first and set again only for Loading, so any result other
        // than Loading hides it.
        showProgressDialog.value = false
        when (profileResult) {
            is Result.Success<ProfileModel> -> {
                // A missing first name becomes an empty string.
                setFirstName(firstNameState,
                    profileResult.data.data.user.first_name ?: ""
                )
                // firstOrNull keeps an empty jobsList from throwing; when there is no first job or
                // its name is null, a fixed placeholder text is shown instead.
                setJob(jobState,profileResult.data.data.user.jobsList.firstOrNull()?.jobs?.name ?: "انتخاب نشده است" )
            }

            is Result.Error -> {
                onShowSnackbar(profileResult.exception.message ?: "",null)
            }

            is Result.Loading -> {
                showProgressDialog.value = true
            }

            else -> {}
        }
    }

    val linkState = getFileLinkState(fileLinkState)
    // Only Success is acted on: the header URI is replaced by the parsed file link, so the picked
    // local URI gives way to the link once it arrives. Loading and errors leave the current image
    // as it is.
    LaunchedEffect(linkState) {
        when (linkState) {
            is Result.Success<FileLinkResponse> -> {
                setUriState(selectedImageUri,Uri.parse(linkState.data.fileLink))
            }

            else -> {}
        }
    }

    // Weights 0.3 and 0.7 split the column height 3:7 between the header and the main card.
    ColorColumn(modifier = modifier) {
        Box(
            modifier = Modifier
                .weight(0.3f)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // A click opens the system photo picker limited to images; the chosen URI comes back
            // through the launcher callback above.
            buildHeader(
                uri = getUriFromState(selectedImageUri),
                state = getUploadState(fileUploadState),
                modifier = modifier,
                onClick = {
                    photoPickerLauncher.launch(
                        PickVisualMediaRequest(mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                }
            )
        }

        Box(
            modifier = modifier
                .weight(0.7f)
                .fillMaxSize(), contentAlignment = Alignment.TopStart
        ) {
            // getProfileState is read again here so the card takes the mobile number from the same
            // current profile result.
            buildMainComponent(
                onLogout = {
                    showLogoutDialog.value = true
                },
                onExtra = {

                },
                firstName = getFirstNameState(firstNameState),
                onFirstNameChange = {},
                modifier = modifier,
                profileState = getProfileState(profileState),
                job = getJobState(jobState)
            )
        }
    }

    // Confirming calls logoutAndDismiss, which starts the logout and hides the dialog; the outcome
    // is handled by the logout LaunchedEffect above.
    if (showLogoutDialog.value) {
        MyAlertDialog(
            onDismissRequest = { dismissDialog(showLogoutDialog) },
            onConfirmation = { logoutAndDismiss(viewModel,showLogoutDialog) },
            dialogTitle = "خروج از حساب کاربری",
            dialogText = "با خروج از حساب کاربری تمامی اطلاعات شما شامل چک\u200cها\u060c دسته\u200cچک\u200cها و بانک\u200cها\u060c از روی این دستگاه پاک\u200c می\u200cشود",
            confirmText = "خروج از حساب کاربری",
            cancelText = "بیخیال"
        )
    } else if (showProgressDialog.value) {
        // isShowing is always true here; the dialog is shown or hidden by whether this branch is
        // composed at all.
        ProgressDialog(isShowing = true)
    }
}

private fun getFirstNameState(firsNameState: MutableState<String>): String {
    return firsNameState.value
}

private fun getUriFromState(uri: MutableState<Uri?>): Uri? {
    return uri.value
}

private fun setUriState(uriState: MutableState<Uri?>, uri: Uri?) {
    uriState.value = uri
}

private fun setFirstName(firstNameState: MutableState<String>, firstName: String) {
    firstNameState.value = firstName
}

private fun getJobState(jobState: MutableState<String>): String {
    return jobState.value
}

private fun setJob(jobState: MutableState<String>, job: String) {
    jobState.value = job
}

private fun getUploadState(fileUploadState: State<AccountRepository.UiState>): AccountRepository.UiState {
    return fileUploadState.value
}

/**
 * Unchecked generic cast: the type argument is not verified at runtime, so a mismatch only fails
 * where linkState.data is used.
 */
private fun getFileLinkState(fileLinkState: State<Result<*>>): Result<FileLinkResponse> {
    return fileLinkState.value as Result<FileLinkResponse>
}

private fun getProfileState(profileState: State<Result<*>>): Result<ProfileModel> {
    return profileState.value as Result<ProfileModel>
}

private fun getLogoutState(logoutState: State<Result<Any?>>): Result<Any?> {
    return logoutState.value
}

/**
 * Receives the picker result. A null uri, as when the picker is closed without a choice, does
 * nothing. Within the size limit, the URI is shown at once and the image is copied to a file by
 * copyUriToFile, which then goes to processImageFile. Over the limit, only a message is shown.
 */
private fun onImagePicked(
    viewModel: UploadViewModel,
    context: Context,
    uriState: MutableState<Uri?>,
    onShowSnackbar: suspend (String, String?) -> Unit,
    uri: Uri?
) {
    uri?.let {uri ->
        if(viewModel.isFileSizeWithinLimit(uri, context)) {
            setUriState(uriState,uri)
            viewModel.processImageFile(viewModel.copyUriToFile(uri, context))
        } else {
            // onShowSnackbar is a suspend function but this callback is not a coroutine, so the
            // message is launched in the view model's scope.
            viewModel.viewModelScope.launch {
                UiUtils.ImageTooLargeMessage(onShowSnackbar, context)
            }
        }
    }
}

private fun dismissDialog(showLogoutDialog: MutableState<Boolean>) {
    showLogoutDialog.value = false
}

/**
 * fetchData only starts the logout; its result arrives later on fetchStateFlow and is handled by
 * the logout effect in accountScreen.
 */
private fun logoutAndDismiss(viewModel: UploadViewModel,showLogoutDialog: MutableState<Boolean>) {
    viewModel.fetchData()
    showLogoutDialog.value = false
}

private fun invokeAction(onClick: () -> Unit) {
    onClick.invoke()
}

/**
 * Draws a clickable 150dp circle whose content follows the upload state. Progress shows a
 * determinate ring with the percentage, Done shows an indeterminate ring with a fixed caption, and
 * any other state shows the picked image cropped to the circle, or a camera icon when uri is null.
 * A caption below the circle also depends on the state: Error shows its message, and states with
 * no branch show the upload_profile string.
 */
@Composable
private fun buildHeader(
    uri: Uri?,
    state: AccountRepository.UiState,
    modifier: Modifier,
    onClick: () -> Unit) {
    // This log runs on every recomposition of the header, not only when the state changes.
    Logger.log("current State= ${state}")

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .size(150.dp)
                        .background(
                            color = MaterialTheme.colorScheme.primary,
                            shape = CircleShape
                        )
                        .clickable { invokeAction(onClick) },
                    contentAlignment = Alignment.Center
                ) {

                    val progressColor = MaterialTheme.colorScheme.onPrimary
                    when (state) {
                        is AccountRepository.UiState.Progress -> {
                            // percentage is on a 0 to 100 scale and divided by 100f for the 0 to 1
                            // progress value, so 45 becomes 0.45.
                            CircularProgressIndicator(
                                progress = state.percentage / 100f,
                                modifier = Modifier.size(150.dp),
                                color = progressColor,
                                strokeWidth = 4.dp,
                                trackColor = progressColor.copy(alpha = 0.1f)
                            )
                            Text(
                                text = "${state.percentage}%",
                                modifier = modifier.padding(vertical = 16.dp),
                                color = progressColor,
                                fontWeight = FontWeight.Medium,
                                style = MaterialTheme.typography.titleLarge
                            )
                        }

                        is AccountRepository.UiState.Done -> {
                            CircularProgressIndicator(
                                modifier = Modifier.size(150.dp),
                                color = progressColor,
                                strokeWidth = 4.dp
                            )
                            Text(
                                text = "درحال بارگذاری",
                                modifier = modifier.padding(vertical = 16.dp),
                                color = progressColor,
                                style = MaterialTheme.typography.titleSmall
                            )
                        }

                        else -> {
                            if (uri != null) {
                                // AsyncImage loads both local picker URIs and the parsed remote
                                // link, since both are stored in the same URI state.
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
                                    painterResource(id = R.drawable.ic_camera),
                                    "image user",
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

            when (state) {
                is AccountRepository.UiState.Progress -> {
                    Text(
                        text = "درحال بارگذاری",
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
                        text = " خطایی رخ داد:  ${state.message}",
                        modifier = modifier.padding(vertical = 16.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleSmall
                    )
                }

                else -> {
                    Text(
                        text = stringResource(id = R.string.upload_profile),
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
 * Builds the card with rounded top corners that holds the title, three field rows and the logout
 * button. The mobile number is taken from profileState only on Success and is empty otherwise, so
 * it blanks while loading or after an error, unlike name and job, which the caller keeps in state.
 */
@Composable
private fun buildMainComponent(
    onLogout: () -> Unit,
    onExtra: () -> Unit,
    firstName: String,
    onFirstNameChange: (String) -> Unit,
    modifier: Modifier,
    profileState: Result<ProfileModel>,
    job: String,
) {
    // createRefs returns a group of requesters; only the first is destructured, and that single
    // instance is passed to all three field composables.
    val (focusRequester) = FocusRequester.createRefs()

    val cardColor = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface)
    val style = RoundedCornerShape(
        topStart = 26.dp,
        topEnd = 26.dp,
        bottomEnd = 0.dp,
        bottomStart = 0.dp
    )
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = style,
        colors = cardColor
    ) {
        val userPhone = when (profileState) {
            is Result.Success<ProfileModel> -> {
                profileState.data.data.user.mobile ?: ""
            }

            else -> ""
        }
        Column(
            modifier = modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(modifier = Modifier) {

                Spacer(modifier = modifier.height(16.dp))

                Text(
                    text = stringResource(id = R.string.account),
                    fontWeight = FontWeight(600),
                    style = MaterialTheme.typography.titleLarge,
                )

                Column(modifier = Modifier.fillMaxWidth()) {
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        // The name field gets onExtra as its action and onFirstNameChange as its
                        // change callback, both of which the caller passes in.
                        OnDoneActionFieldComposable(
                            focusRequester,
                            onExtra, modifier, firstName, onFirstNameChange
                        )
                    }

                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        // The phone field gets the userPhone value worked out above, which is
                        // empty unless the profile result is Success.
                        NextFieldComposable(userPhone, focusRequester, modifier)
                    }

                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        // The job field shows the job text kept by the caller, which may be the
                        // placeholder set when the user has no job.
                        DoneFieldComposable(focusRequester, onExtra, modifier, job)
                    }
                }

                Spacer(
                    modifier = modifier.weight(1f)
                )

                // This button only raises the confirmation dialog through onLogout; the logout
                // itself starts when the dialog is confirmed.
                ElevatedButton(
                    onClick = onLogout,
                    modifier = modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min)
                        .padding(vertical = 16.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.elevatedButtonColors(
                        containerColor = MaterialTheme.colorScheme.errorContainer,
                        contentColor = MaterialTheme.colorScheme.error
                    )
                ) {
                    Text("خروج از حساب کاربری")
                }
            }
        }
    }
}
