package online

import account.login.RegisterAndLoginViewModel
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.repository.ProfileViewModel
import java.io.File
import app.util2.Result
import app.viewmodel.UploadViewModel
import config.TransactionHistoryViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import salami.shahab.checkman.data.network.adapter.NetworkResponse
import salami.shahab.checkman.data.network.model.CategoryModel
import salami.shahab.checkman.data.network.model.ErrorResponse
import salami.shahab.checkman.data.network.model.ProfileModel
import salami.shahab.checkman.data.network.model.RegisterAndLoginModel
import salami.shahab.checkman.data.network.model.UserTransactionResponse
import salami.shahab.checkman.ui.account.verification.VerificationOtpViewModel

/** Jobs 18 and 21: login by phone + OTP, profile, logout, transaction history. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val graph = OnlineGraph(ApplicationProvider.getApplicationContext())
    private val phone = "09121234567"

    @After
    fun tearDown() = graph.stop()

    private fun login(): VerificationOtpViewModel {
        val register = RegisterAndLoginViewModel(graph.profile)
        assertTrue(register.validateInput(phone, true) {})
        register.login(phone)
        awaitValue { register.uiState.value as? Result.Success<*> }
        val otp = graph.server.otpFor(phone)!!
        val verify = VerificationOtpViewModel(graph.context, graph.profile)

        verify.verifyOtp(phone, "000000".takeIf { it != otp } ?: "111111")
        val wrong = awaitValue { verify.verifyStateFlow.value as? Result.ApiError<*> }
        assertEquals("کد تایید اشتباه است", (wrong.data as ErrorResponse).message)

        verify.verifyOtp(phone, otp)
        val ok = awaitValue { verify.verifyStateFlow.value as? Result.Success<*> }
        // A new user is not complete yet: the profile screens follow
        assertEquals(false, (ok.data as RegisterAndLoginModel).userAndCredential.user.isComplete)
        return verify
    }

    @Test
    fun otpLoginThenProfileIsSavedOnServerAndLogoutClearsSession() = runBlocking {
        assertTrue(!RegisterAndLoginViewModel(graph.profile).validateInput("0912", true) {})
        login()
        assertTrue(graph.prefs.readAccessToken().startsWith("Bearer "))

        val upload = UploadViewModel(graph.profile)
        upload.loadAccount()
        val categories = awaitValue { upload.accountStateFlow.value as? Result.Success<*> }.data as CategoryModel
        val category = categories.categoryItems[1]
        upload.uploadFile("Sara", category.id)
        val saved = awaitValue { upload.processingStateFlow.value as? Result.Success<*> }.data as ProfileModel
        assertEquals("Sara", saved.data.user.first_name)
        assertEquals(true, graph.prefs.isLoginFlow.first())
        assertEquals("Sara", graph.prefs.fullNameFlow.first())

        val server = (graph.account.getUserData() as NetworkResponse.Success).body.data.user
        assertEquals("Sara", server.first_name)
        assertEquals(category.id, server.jobsList.single().jobs.id)

        upload.fetchData()
        awaitValue { upload.fetchStateFlow.value as? Result.Success<*> }
        assertEquals(false, graph.prefs.isLoginFlow.first())
        assertNull(graph.prefs.accessTokenFlow.first())
        assertTrue(graph.account.getUserData() is NetworkResponse.ApiError)
    }

    @Test
    fun avatarIsUploadedAndLinkedToTheProfile() = runBlocking {
        WorkManager.initialize(graph.context, Configuration.Builder().setExecutor { it.run() }.build())
        graph.login(phone)
        val upload = UploadViewModel(graph.profile)
        upload.processImageFile(File(graph.context.cacheDir, "me.png").apply { writeBytes(ByteArray(3000) { it.toByte() }) })
        val uploaded = awaitValue { upload.fileStateFlow.value as? ProfileViewModel.UiState.Success }.response

        // What UpdateProfileWorker does once the network is up
        assertTrue(graph.profile.updateProfilePhotoId() is Result.Success<*>)
        assertTrue(graph.profile.createFileDownloadLink() is Result.Success<*>)
        assertEquals(graph.server.url() + "files/" + uploaded.uploadedFile.id, graph.prefs.profileUrlFlow.first())
        val server = (graph.account.getUserData() as NetworkResponse.Success).body.data.user
        assertEquals(uploaded.uploadedFile.id, server.avatar_file_id)
    }

    @Test
    fun transactionHistoryListsTheUsersOrders() = runBlocking {
        login()
        graph.planRepository.fetchOrder("2")
        graph.server.markPaid(phone)
        val history = TransactionHistoryViewModel(graph.planRepository)
        history.fetchTransaction()
        val list = awaitValue { history.uiState.value as? Result.Success<UserTransactionResponse> }.data.data
        assertEquals("159000", list.single().total_price.toString())
    }
}
