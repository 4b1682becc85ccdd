/*
 * Shows the trailing icon for the start-date filter: a clear button while a start date is set,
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
internal fun FilterFromDateIcon(
    onClearFromDate: () -> Unit,
    state: MutableState<FilterUiState>
) {
    // 0L marks an unset start date, and any other value counts as set.
    if (state.value.fromDate != 0L) {
        // The click only calls onClearFromDate, and this composable never writes the state itself.
        IconButton(onClick = onClearFromDate) {
            Icon(
                Icons.Default.Clear,
                contentDescription = "حذف فیلتر تاریخ شروع"
            )
        }
    } else
        Icon(imageVector = Icons.Default.DateRange, contentDescription = null)
}
