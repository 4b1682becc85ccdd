package app.repository

/**
 * Success carries the typed payload; ApiError's payload is typed Any?, so consumers cast it to the
 * expected model.
 */
sealed class NetworkOutcome<out T> {
    data class Success<T>(val data: T) : NetworkOutcome<T>()
    data class Error(val exception: Exception) : NetworkOutcome<Nothing>()
    object Empty : NetworkOutcome<Nothing>()
    object Loading : NetworkOutcome<Nothing>()
    object Idle : NetworkOutcome<Nothing>()
    data class ApiError(val data: Any?) : NetworkOutcome<Nothing>()
}
