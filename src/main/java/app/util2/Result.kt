package app.util2

/**
 * Success and ApiError carry untyped payloads that callers must cast.
 */
sealed class Result {
    object Idle : Result()
    object Loading : Result()
    object Empty : Result()
    data class Success(val data: Any?) : Result()
    data class Error(val exception: Exception) : Result()
    data class ApiError(val data: Any?) : Result()
}
