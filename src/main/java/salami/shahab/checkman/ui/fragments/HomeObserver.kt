/*
 * Wraps a lambda as a LiveData Observer that also acts as a FunctionAdapter, passing each value to
 * the lambda. Two such observers count as equal when they wrap the same function.
 */
package salami.shahab.checkman.ui.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class HomeObserver<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) {
        function(t)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Hashes the wrapped function, consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
