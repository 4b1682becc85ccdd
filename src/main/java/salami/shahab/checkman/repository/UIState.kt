/*
 * Screen states. Every case but Success is UIState<Nothing>, so by covariance it fits any
 * UIState<T>.
 */
package salami.shahab.checkman.repository

sealed class UIState<out T> {

    object NoInternet : UIState<Nothing>()

    object Loading : UIState<Nothing>()

    data class Error(val exception: Exception) : UIState<Nothing>()

    data class ApiError<E>(val data: E) : UIState<Nothing>()

    data class Success<T>(val data: T) : UIState<T>()

    object First : UIState<Nothing>()
}
