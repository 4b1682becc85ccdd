/*
 * Wraps the account network calls (OTP, login, profile update, logout, job categories, avatar
 * upload and a temporary avatar link) and copies their results into UserPrefs and the subscription
 * store. Each network method turns the NetworkResponse variants into the app's Result type. A
 * Success with a null body becomes Result.Error, and ApiError forwards the server body. A network
 * failure becomes Result.Error in some methods and Result.Empty in others. The avatar steps run in
 * order: uploadProfilePhoto stores the uploaded file id, updateProfilePhotoId and
 * createFileDownloadLink both read that id, and isTokenExpired checks the expiry that
 * createFileDownloadLink saved. Logging out clears the stored session and subscription dates
 * before the login flag is set to false.
 */
package app.repository

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import androidx.lifecycle.asFlow
import androidx.work.WorkInfo
import logging.Logger
import app.network.ProgressRequestBody
import app.prefs.SubscriptionModel
import app.prefs.SubscriptionStore
import app.prefs.UserPrefs
import app.util2.Result
import app.util2.UiUtils
import com.google.firebase.messaging.FirebaseMessaging
import com.squareup.moshi.Moshi
import java.io.File
import java.util.Calendar
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformWhile
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import salami.shahab.checkman.data.network.adapter.NetworkResponse
import salami.shahab.checkman.data.network.da.AccountDataAccess
import salami.shahab.checkman.data.network.da.FileDataAccess
import salami.shahab.checkman.data.network.model.ErrorResponse
import salami.shahab.checkman.data.network.model.ProfileModel
import salami.shahab.checkman.data.network.model.RemainingSubscriptionTimeModel
import salami.shahab.checkman.data.network.model.UploadFileModel
import salami.shahab.checkman.workers.UpdateProfileWorker

/**
 * coroutineScope is used only to launch DataStore writes from Firebase task listeners, which
 * cannot suspend. context is needed only to enqueue UpdateProfileWorker.
 */
class AccountRepository(
    private val networkAccount: AccountDataAccess,
    private val dataStore: UserPrefs,
    private val moshi: Moshi,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val fileDataAccess: FileDataAccess,
    private val subscriptionRepository: SubscriptionStore
) {
    private val tag = "AccountRepository"

    /**
     * Written into a MutableStateFlow that the caller owns during uploadProfilePhoto. Progress
     * carries values below 100. A value of 100 is reported as Done, and Success or Error follows
     * once the server response has been read.
     */
    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        data class Progress(val percentage: Int) : UiState()
        data class Success(val response: UploadFileModel) : UiState()
        data class Error(val message: String) : UiState()
        object Done : UiState()
    }





    /**
     * refreshFcmToken clears the session and the subscription dates first, so the login flag is
     * the last value written.
     */
    private suspend fun logOut() {
        Logger.warn("User Log outed")
        refreshFcmToken()
            dataStore.setIsLogin(false)

    }

    private suspend fun setLoggedIn() {
            dataStore.setIsLogin(true)
    }

    /**
     * A null plan writes nothing and leaves any subscription dates already saved in place.
     */
    private suspend fun saveSubscription(plan: RemainingSubscriptionTimeModel.LatestPlan?) {
       plan?.let {
           subscriptionRepository.saveSubscription(SubscriptionModel(it.start_date, it.end_date))
       }
    }

            /**
             * Every argument goes to saveProfile, nulls included. UserPrefs.saveProfile decides
             * whether a null overwrites a stored value. For example, uploadProfilePhoto passes
             * only profileUrlId.
             */
            suspend fun updateProfileInfo(
                phoneNumber: String? = null,
                fullName: String? = null,
                profileUrlId: Int? = null,
                profileUrl: String? = null,
                profileUrlExpiredDate: Long? = null,
                jobCategory: String? = null
            ) {

                dataStore.saveProfile(fullName,profileUrl,phoneNumber,jobCategory,profileUrlId,profileUrlExpiredDate)
            }



    /**
     * Makes no network call when no avatar file id is stored. Otherwise the stored id is sent to
     * the server as avatar_file_id. Here a NetworkError becomes Result.Error, not Result.Empty.
     */
    suspend fun updateProfilePhotoId(): Result<Any> {
        val key = dataStore.profileUrlIdFlow.first()
        if(key  == null){
            Logger.warn("ProfileS3Id is null ")
            return Result.Error(Exception("ای دی عکس پیدا نشد"))
        }
        val response  = networkAccount.updateProfileS3FileId(avatar_file_id = key)
        when (response) {
            is NetworkResponse.Success -> {
                val data = response.body
                    ?: return Result.Error(Exception("خطا در گرفتن اطلاعات یوزر"))
                return Result.Success(data)
            }
            is NetworkResponse.ApiError -> return Result.ApiError(response.body)
            is NetworkResponse.NetworkError -> return Result.Error(Exception("No internet connection"))
            is NetworkResponse.UnknownError -> return Result.Error(Exception(response.error))
        }
    }




    /**
     * 100 means the request body has been fully written, not that the server has answered, so Done
     * can come before Success.
     */
    private fun updateProgress(_uiState: MutableStateFlow<UiState>, percentage: Int) {
        Logger.info("progress=$percentage")
        if (percentage == 100) {
            _uiState.value = UiState.Done
        } else {
            _uiState.value = UiState.Progress(percentage)
        }
    }

    /**
     * Call.execute() blocks the calling thread until the response arrives, so this must run on a
     * background dispatcher. Android rejects network calls made on the main thread. After a
     * successful upload the function does not return until the enqueued worker reaches a finished
     * state.
     */
    suspend fun uploadProfilePhoto(file: File,_uiState:MutableStateFlow<UiState>) {

        val requestFile = ProgressRequestBody(file) { percentage ->
            updateProgress(_uiState, percentage)
        }

        // With inJustDecodeBounds set, decodeFile reads only the image header and fills outWidth
        // and outHeight without allocating pixels. If the file cannot be decoded, both are -1, and
        // those values are what get sent as height and width.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        val height = options.outHeight
        val width = options.outWidth
        try {
            val filePart = MultipartBody.Part.createFormData("file", file.name, requestFile)
            val uploadCall = fileDataAccess.uploadProfilePhoto(
                file = filePart,
                requestFileName = file.name.toRequestBody("text/plain".toMediaType()),
                keywords = "jordan".toRequestBody("text/plain".toMediaType()),
                fileType = "images".toRequestBody("text/plain".toMediaType()),
                bucket = "liara".toRequestBody("text/plain".toMediaType()),
                height = height.toString().toRequestBody("text/plain".toMediaType()),
                width = width.toString().toRequestBody("text/plain".toMediaType())

            ).execute()

            // The new file id is stored before Success is emitted, so anything that reacts to
            // Success can already read it from UserPrefs. observeWorkInfo then suspends this call
            // until the worker finishes.
            if (uploadCall.isSuccessful) {
                Logger.tag(tag).debug("uploadProfilePhoto: isSuccessful")
                val uploadFileId = uploadCall.body()?.uploadedFile?.id
                updateProfileInfo( profileUrlId = uploadFileId)
                _uiState.value = UiState.Success(uploadCall.body()!!)
                observeWorkInfo()
            } else {
                Logger.error("uploadProfilePhoto: failed")
                _uiState.value = UiState.Error("Upload failed")
                // The error body is parsed into ErrorResponse with Moshi. When parsing gives null,
                // the fixed fallback message is used instead.
                val errorRes = moshi.adapter(ErrorResponse::class.java)
                    .fromJson(uploadCall.errorBody()!!.string())
                val errorMessage = errorRes?.allErrorMessages?: "در اپلود فایل خطایی رخW داد "
                _uiState.value = UiState.Error(errorMessage)

            }
        } catch (e: Exception) {
            // CancellationException is rethrown so that coroutine cancellation spreads to the
            // caller instead of showing up as an upload error.
            if (e is CancellationException) throw e
            Logger.exception(e, "uploadProfilePhoto")
            _uiState.value =
                UiState.Error("خطایی در بارگذاری رخ داد، لطفا بعدا تلاش کنید")
        }
    }




    /**
     * If no Firebase token has been stored yet, an empty string is sent in its place. The device
     * model, brand and Android release are sent with the OTP.
     */
    suspend fun login(phoneNumber: String, otp: String): Result<Any> {
        val fcmToken = readFirstFromStore()
        val networkResponse = networkAccount.auth(
            phoneNumber, otp, fcmToken ?: "", "Android",
            UiUtils.deviceModel(),
            UiUtils.deviceBrand(),
            Build.VERSION.RELEASE,
            "7.0.2 w"
        )
        when (networkResponse) {
            is NetworkResponse.ApiError -> return Result.ApiError(networkResponse.body)
            is NetworkResponse.NetworkError -> return  Result.Error(Exception("No internet connection"))
            is NetworkResponse.Success -> {
                val responseFromServer =
                    networkResponse.body ?: return Result.Error(Exception("get otp is null"))

                // The access token is saved before the isComplete check. An incomplete user
                // therefore keeps a token but is not marked logged in, and no profile or
                // subscription is stored for them.
                saveToken(responseFromServer.userAndCredential.token)
                if (!responseFromServer.userAndCredential.user.isComplete) return Result.Success(
                    responseFromServer
                )
                setLoggedIn()
                val phoneNumber = responseFromServer.userAndCredential.user.mobile
                val fullName = responseFromServer.userAndCredential.user.first_name
                val profileUrlId = responseFromServer.userAndCredential.user.avatar_file_id
                // Only the first entry of jobsList is used. An empty list gives a null category.
                val jobCategory = responseFromServer.userAndCredential.user.jobsList.firstOrNull()?.jobs?.name
                updateProfileInfo(phoneNumber,fullName,profileUrlId,jobCategory = jobCategory)
                val latestPlan = responseFromServer.userAndCredential.subscription.latestPlan
                saveSubscription(latestPlan)
                return Result.Success(responseFromServer)
            }

            is NetworkResponse.UnknownError -> {
                networkResponse.error.printStackTrace()
                return Result.Error(Exception(networkResponse.error))
            }
        }
    }

    private suspend fun saveToken(accessToken: String) {
        dataStore.setAccessToken(accessToken)

    }

    /**
     * Sends the whole fullName as first_name with last_name null, and the single jobId wrapped in
     * a list. On success the user is marked logged in, and the profile fields are replaced from
     * the server's user. NetworkError gives Result.Empty, and any exception thrown inside the try
     * is returned as Result.Error.
     */
    suspend fun updateAccount(
        fullName: String,
        avatarFileId: Int?,
        jobId: Int
    ): Result<Any> {

        try {
            println()
            if (fullName.contains(" ")) {
                val first_name = fullName.split(" ").first()
            }
            Logger.info("accountUpdateProfile: $fullName array=${fullName.split(" ")}")
            Logger.info("accountUpdateProfile: ${listOf(jobId)}")

            val networkResponse = networkAccount.updateAccount(
                first_name = fullName,
                last_name = null,
                avatar_file_id = avatarFileId,
                field_types = listOf(jobId)

            )
            when (networkResponse) {
                is NetworkResponse.ApiError -> return Result.ApiError(networkResponse.body)
                is NetworkResponse.NetworkError -> return Result.Empty
                is NetworkResponse.Success -> {
                    val response =
                        networkResponse.body ?: return Result.Error(Exception("خطایی در گرفتن اطلاعات رخ داد"))
                    setLoggedIn()
                    val phoneNumber = response.data.user.mobile
                    val fullName = response.data.user.first_name
                    val profileUrlId = response.data.user.avatar_file_id
                    val jobCategory = response.data.user.jobsList.firstOrNull()?.jobs?.name
                    updateProfileInfo(phoneNumber,fullName ,profileUrlId ,jobCategory = jobCategory)
                    return Result.Success(response)
                }
                is NetworkResponse.UnknownError -> {
                    networkResponse.error.printStackTrace()
                    return Result.Error(Exception(networkResponse.error))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.Error(e)

        }

    }

    /**
     * NetworkError returns Result.Empty. A Success without a body becomes Result.Error.
     */
    suspend fun requestOtp(phoneNumber: String): Result<Any> {
        val networkResponse = networkAccount.makeOtp(phoneNumber)
        when (networkResponse) {
            is NetworkResponse.ApiError -> return Result.ApiError(networkResponse.body)
            is NetworkResponse.NetworkError -> return Result.Empty
            is NetworkResponse.Success -> {
                val data = networkResponse.body ?: return Result.Error(Exception("get otp is null"))
                return Result.Success(data)
            }

            is NetworkResponse.UnknownError -> return Result.Error(Exception(networkResponse.error))
        }
    }

    /**
     * Uses the same mapping as requestOtp: body to Success, ApiError forwarded, NetworkError to
     * Empty, and an unknown failure wrapped in Result.Error.
     */
    suspend fun  fetchJobCategories(): Result<Any> {

        val networkResponse = networkAccount.getJobcategories()
        when (networkResponse) {
                is NetworkResponse.Success -> {
                    val data = networkResponse.body ?: return Result.Error(Exception("خطایی رخ داد "))
                    return Result.Success(data)
                }

                is NetworkResponse.ApiError -> {
                    return Result.ApiError(networkResponse.body)
                }

                is NetworkResponse.NetworkError -> {
                    return Result.Empty
                }

                is NetworkResponse.UnknownError -> {
                    return Result.Error(Exception(networkResponse.error))
                }
        }

    }

    /**
     * expiresIn is in minutes, and the default 10080 is 7 × 24 × 60, which is seven days. The
     * expiry saved locally is measured from the device clock when the response arrives, not from
     * when the server created the link.
     */
    suspend fun createFileDownloadLink(expiresIn:Int = 10080): Result<Any> {
        val key = dataStore.profileUrlIdFlow.first()
        if(key  == null){
            Logger.warn("ProfileS3Id is null ")
            return Result.Error(Exception("خطا در ساخت لینک موقت"))
        }

        val response = fileDataAccess.generateTempFile(minutes = expiresIn.toString(), fileS3Id = key)
        when(response) {
            is NetworkResponse.ApiError -> return Result.ApiError(response.body)
            is NetworkResponse.NetworkError -> return Result.Error(Exception("No internet connection"))
            is NetworkResponse.Success -> {
                val data =     response.body ?: return Result.Error(Exception("خطا در ساخت لینک موقت"))
                val accessibleUrl = data.fileLink
                val expireDateInMillis = futureTimeMillis(expiresForMinute = expiresIn)
                updateProfileInfo(profileUrl = accessibleUrl,profileUrlExpiredDate = expireDateInMillis)
                return  Result.Success(data)
            }
            is NetworkResponse.UnknownError -> return Result.Error(Exception(response.error))
        }


    }

    /**
     * Example: called at 12:00 with 10080, it returns the epoch milliseconds for 12:00 seven days
     * later. Calendar rolls the date over months and years as needed.
     */
    private fun futureTimeMillis(expiresForMinute: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MINUTE, expiresForMinute)
        return calendar.timeInMillis
    }

    private suspend fun readFirstFromStore(): String? {
       return dataStore.firebaseTokenFlow.first()
    }

    /**
     * A login flag that was never stored reads as not logged in.
     */
    suspend fun readBooleanSetting(): Boolean {
       return dataStore.isLoginFlow.first() ?: false
    }

    /**
     * Builds the profile from prefs alone, with no network call. A missing name, phone or job
     * category becomes an empty string. The ids, avatar id, isComplete and job entry are fixed
     * values, not read from storage.
     */
    suspend fun buildLocalProfile(): ProfileModel {
      val  fullName = dataStore.fullNameFlow.first() ?: ""
      val  phoneNumber = dataStore.phoneNumberFlow.first() ?: ""
      val  jobCategory = dataStore.jobCategoryFlow.first() ?: ""
        return ProfileModel(
            data = ProfileModel.Data(
                user = ProfileModel.User(
                    id = 0,
                    avatar_file_id = 0,
                    isComplete = true,
                    first_name = fullName,
                    mobile = phoneNumber,
                    jobsList = listOf(ProfileModel.UserJob(
                        jobs = ProfileModel.Job(
                            id = 3951,
                            name = jobCategory
                        ),
                        job_category_id = "blandit"
                    ))
                )
            ),
            message = "local fetch success",
            status = true
        )
    }

    /**
     * Returns null only when no URL is stored. Uri.parse does not check that the text is a valid
     * URI.
     */
    suspend fun getAvatarUri(): Uri? {
            val profileUrl =   dataStore.profileUrlFlow.first()
            profileUrl?.let {
                return Uri.parse(it)
            }
            return null
    }

    /**
     * Returns true once the saved time lies before the current time. For example, a link saved
     * seven days ago at 12:00 counts as expired from 12:00 today.
     */
    suspend fun isTokenExpired(): Boolean {
        val savedExpireDateInMillis = dataStore.profileUrlExpiredDateFlow.first()
        savedExpireDateInMillis?.let {
            val savedExpireDate = Date(it)
           val currentDate = Date()
            return savedExpireDate < currentDate
        }
        // no saved expiry date counts as expired
       return true
        }

    fun observeLoginState(): Flow<Boolean?> {
       return dataStore.isLoginFlow
    }

    /**
     * The local logout runs on ApiError, Success and UnknownError. A NetworkError leaves the local
     * session untouched and returns Result.Empty. A Success without a body still logs out locally
     * but returns Result.Error.
     */
    suspend fun logOutFromServer(): Result<Any> {
       val response = networkAccount.logOut()
        when(response) {
            is NetworkResponse.ApiError -> {
                logOut()
                return Result.ApiError(response.body)
            }
            is NetworkResponse.NetworkError -> return Result.Empty
            is NetworkResponse.Success ->{
                logOut()
                return response.body?.let {
                    Result.Success(it)
                } ?: Result.Error(Exception("خطایی رخ داد " ))
            }
            is NetworkResponse.UnknownError -> {
                logOut()
                return Result.Error(Exception(response.error))
            }
        }
    }

    fun notifyMainFragmentRefresh() {
        Logger.debug("refreshMainFragment call")
        Logger.warn( "but never send any broadcast ")
    }

    /**
     * The same random UUID is passed to enqueue and to getWorkInfoByIdLiveData, so the LiveData
     * tracks this work only if enqueue uses it as the request id. The local tag shadows the
     * class's tag field.
     */
    suspend fun observeWorkInfo() {
        val tag = UUID.randomUUID()
        val workInfoLiveData = UpdateProfileWorker.enqueue(context, tag).getWorkInfoByIdLiveData(tag)
            // LiveData.asFlow never completes by itself, so the flow is cut after the work's
            // finished state, and uploadProfilePhoto then returns.
            workInfoLiveData.asFlow().transformWhile { emit(it); it?.state?.isFinished != true }.collectLatest {
                val t = it
                val state: WorkInfo.State? = it?.state
                Logger.verbose("workInfo=$t state=$state")
                // Final states are only logged. Neither success nor failure changes the UI state
                // or the return value.
                if (it?.state == WorkInfo.State.SUCCEEDED) {
                    Logger.verbose("worker= file generate successfully")
                } else if (it?.state == WorkInfo.State.FAILED) {
                    Logger.error("worker= state=FAILED")
                }
            }
    }

    /**
     * Returns as soon as the listeners are attached, before the token exists. The token is saved
     * later, from the listener, through coroutineScope.
     */
    suspend fun requestFirebaseToken() {
        Logger.info("create firebaseToken token")
        FirebaseMessaging.getInstance().token.addOnSuccessListener { firebaseToken ->
            saveFcmToken(firebaseToken)
        }.addOnFailureListener { e -> onFirebaseTokenError(e) }
    }

    /**
     * On failure the literal string "0" is stored as the token, so a later login sends "0" rather
     * than an empty string.
     */
    private fun onFirebaseTokenError(e: Exception) {
        coroutineScope.launch {
            dataStore.setFirebaseToken("0")
        }
        e.printStackTrace()
        Logger.exception( e,"createFirebaseToken: ")
    }

    /**
     * launch is used because the Firebase success listener is not a suspend context.
     */
    private fun saveFcmToken(firebaseToken: String) {
        coroutineScope.launch {
            dataStore.setFirebaseToken(firebaseToken)
        }
    }

    /**
     * Clears the stored session and the saved subscription dates. No Firebase call is made here.
     */
    private suspend fun refreshFcmToken() {
        dataStore.clearSession()
        subscriptionRepository.deleteSubscriptionDates()
    }

}
