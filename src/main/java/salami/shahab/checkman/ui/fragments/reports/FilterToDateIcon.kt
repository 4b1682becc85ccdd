/*
 * Shows the trailing icon for the end-date filter: a clear button while an end date is set,
 * otherwise a plain calendar icon.
 */
package salami.shahab.checkman.ui.fragments.reports

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun FilterToDateIcon(
    onClearToDate: () -> Unit,
    state: MutableState<FilterUiState>
) {
    // 0L marks an unset end date, and any other value counts as set.
    if (state.value.toDate != 0L) {
        // The click only calls onClearToDate, and the state is read here but never written.
        IconButton(onClick = onClearToDate) {
            Icon(
                Icons.Default.Clear,
                contentDescription = "حذف فیلتر تاریخ پایان"
            )
        }
    } else
        Icon(imageVector = Icons.Default.DateRange, contentDescription = null)
}
