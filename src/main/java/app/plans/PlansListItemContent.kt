/*
 * Renders one lazy list item that shows the error view for the given result, wired to the retry
 * callback.
 */
package app.plans

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.util2.Result

class PlansListItemContent(
    private val result: Result<*>,
    private val onRetry: () -> Unit
) {
    @Composable
    fun renderItem(scope: LazyItemScope) {
        showErrorView(result, onRetry)
    }
}
