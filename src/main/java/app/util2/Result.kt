package app.util2

/**
 * The state of a call as screens observe it. ApiError carries the server's error body.
 */
sealed class Result<out T> {
    object Idle : Result<Nothing>()
    object Loading : Result<Nothing>()
    object Empty : Result<Nothing>()
    data class Success<T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
    data class ApiError<E>(val data: E) : Result<Nothing>()
}
