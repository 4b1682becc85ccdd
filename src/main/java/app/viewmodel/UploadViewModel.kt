/*
 * Handles picking, copying, size-checking and uploading a profile image, plus account, settings
 * and save actions. Each action sets a Loading state, starts a repository call in viewModelScope
 * and publishes the outcome on one of five read-only state flows. copyUriToFile uses
 * getFileExtension and createImageFile to copy picked content into the app's pictures folder.
 * processImageFile then uploads that file, and the repository writes progress into fileState.
 * uploadFile reads the uploaded file's id from fileState, so it should run after that upload has
 * reached Success.
 */
package app.viewmodel

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.Logger
import app.repository.AccountRepository
import app.repository.AccountRepository.UiState as UploadUiState
import app.util2.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class UploadViewModel @Inject constructor(
    private val accountRepository: AccountRepository
) : ViewModel() {

    /**
     * Each mutable flow is private and exposed through a read-only StateFlow, so only this class
     * and the repository calls it passes a flow to can change state.
     */
    private val accountState = MutableStateFlow<Result<*>>(Result.Idle)
    val accountStateFlow: StateFlow<Result<*>> = accountState.asStateFlow()

    private val processingState = MutableStateFlow<Result<*>>(Result.Idle)
    val processingStateFlow: StateFlow<Result<*>> = processingState.asStateFlow()

    private val fetchState = MutableStateFlow<Result<*>>(Result.Idle)
    val fetchStateFlow: StateFlow<Result<*>> = fetchState.asStateFlow()

    /**
     * processImageFile passes this flow itself to the repository, which writes upload results into
     * it; uploadFile later reads its Success value.
     */
    private val fileState = MutableStateFlow<UploadUiState>(UploadUiState.Loading)
    val fileStateFlow: StateFlow<UploadUiState> = fileState.asStateFlow()

    private val saveState = MutableStateFlow<Result<*>>(Result.Idle)
    val saveStateFlow: StateFlow<Result<*>> = saveState.asStateFlow()

    fun createImageFile(context: Context,format: String): File {
        // The timestamp only changes once a second, but createTempFile adds its own unique part,
        // so two calls in the same second still get different files.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(Date())
        val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
        val allowedExtensions = listOf("jpg", "jpeg", "png", "webp", "heic", "heif")
        // The check ignores case; any extension outside the list, such as "gif", falls back to
        // "jpg".
        val ext = format.lowercase(Locale.getDefault()).let { if (it in allowedExtensions) format else "jpg" }
        val path = File.createTempFile("IMG_${timeStamp}_", ".$ext", storageDir)
        return path
    }

    fun isLogin() = accountRepository.observeLoginState()

    fun loadAccount() {
        accountState.value = Result.Loading
        viewModelScope.launch {
            accountState.value = accountRepository.fetchJobCategories()
        }
    }

    /**
     * Falls back to "jpg" when the resolver reports no MIME type or the MIME map has no extension
     * for it; "image/png", for example, gives "png".
     */
    fun getFileExtension(uri: Uri, context: Context): String {
        val contentResolver = context.contentResolver
        val mimeType = contentResolver.getType(uri)
        return mimeType?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
            ?: "jpg"
    }

    /**
     * When the token has expired, this returns null at once while the repository call keeps
     * running; saveState only changes if that call succeeds. Otherwise it returns the stored
     * avatar URI.
     */
    suspend fun checkAndSave(): Any? {
        val tokenExpired = accountRepository.isTokenExpired()
        if (tokenExpired) {
            saveState.value = Result.Loading
            fileState.value = UploadUiState.Done
            viewModelScope.launch(Dispatchers.IO) {
                val result = accountRepository.createFileDownloadLink()
                fileState.value = UploadUiState.Loading
                if (result is Result.Success) {
                    saveState.value = result
                }
            }
            return null
        }
        return accountRepository.getAvatarUri()
    }

    /**
     * The default limit is 2 × 1024 × 1024 = 2,097,152 bytes. The result is false when the query
     * returns no cursor or no rows, and cursor.use closes the cursor in every case.
     */
    fun isFileSizeWithinLimit(uri: Uri, context: Context, maxFileSizeInBytes: Long = 2 * 1024 * 1024): Boolean {
        // Query the content resolver to get the file metadata
        val cursor = context.contentResolver.query(uri, null, null, null, null)
        return if (cursor != null) {
            cursor.use {
                // Retrieve the file size from the cursor
                if (it.moveToFirst()) {
                    val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                    val fileSize = it.getLong(sizeIndex)
                    // A file of exactly the limit, 2,097,152 bytes, still passes.
                    fileSize <= maxFileSizeInBytes
                } else {
                    false
                }
            }
        } else {
            Logger.error("FileSizeChecker", "Failed to query file size for URI: $uri")
            false
        }
    }

    fun fetchData() {
        viewModelScope.launch {
            fetchState.value = Result.Loading
            fetchState.value = accountRepository.logOutFromServer()
        }
    }

    fun refreshAccount() {
        accountRepository.notifyMainFragmentRefresh()
    }

    fun checkUploadStatus() {
        processingState.value = Result.Loading
        viewModelScope.launch {
            val uploadPass = accountRepository.readBooleanSetting()
            // A false setting resets the state to Idle, so observers are not left on Loading.
            if (!uploadPass) { processingState.value = Result.Idle; return@launch }
            val dummyProfileData = accountRepository.buildLocalProfile()
            processingState.value = Result.Success(dummyProfileData)
        }
    }
    fun uploadFile(name: String, id: Int) {
        processingState.value = Result.Loading
        viewModelScope.launch {
            // This is null until an upload has put a Success into fileState, and the null is
            // passed to updateAccount unchanged.
            val uploadedId = (fileState.value as? UploadUiState.Success)?.response?.uploadedFile?.id
            processingState.value = accountRepository.updateAccount(name,uploadedId,id)
        }
    }
    fun processImageFile(file: File) {
        fileState.value = UploadUiState.Done
        viewModelScope.launch(Dispatchers.IO) {
            accountRepository.uploadProfilePhoto(file,fileState)
        }
    }

    fun copyUriToFile(uri: Uri, context: Context): File {
        // If the stream cannot be opened, nothing is copied, and an empty file is still created
        // and returned.
        val inputStream = context.contentResolver.openInputStream(uri)
        val outputFile = createImageFile(context,getFileExtension(uri, context))
        FileOutputStream(outputFile).use { output ->
            inputStream?.use { input ->
                input.copyTo(output)
            }
        }
        return outputFile
    }
}
