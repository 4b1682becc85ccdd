package app.repository

/**
 * Payloads are typed Any?, so consumers cast them to the expected model.
 */
sealed class NetworkOutcome {
    data class Success(val data: Any?) : NetworkOutcome()
    data class Error(val exception: Exception) : NetworkOutcome()
    object Empty : NetworkOutcome()
    object Loading : NetworkOutcome()
    object Idle : NetworkOutcome()
    data class ApiError(val data: Any?) : NetworkOutcome()
}
