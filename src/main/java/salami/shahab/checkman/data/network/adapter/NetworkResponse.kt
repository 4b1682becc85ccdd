package salami.shahab.checkman.data.network.adapter

import java.io.IOException

/**
 * What a call through NetworkCallAdapterFactory ends in: T is the success body, U the error body
 * the server sends with a non-2xx code.
 */
sealed class NetworkResponse<out T : Any, out U : Any> {
    data class Success<T : Any>(val body: T) : NetworkResponse<T, Nothing>()

    data class ApiError<U : Any>(val body: U, val code: Int) : NetworkResponse<Nothing, U>()

    data class NetworkError(val error: IOException) : NetworkResponse<Nothing, Nothing>()

    data class UnknownError(val error: Throwable) : NetworkResponse<Nothing, Nothing>()
}
