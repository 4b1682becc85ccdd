/*
 * Draws one full-width row for the report's bank filter, showing the chosen bank name or a
 * fallback label when none is chosen, with a clear button that calls back to the owner only while
 * a bank is set.
 */
package salami.shahab.checkman.ui.fragments.reports

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import salami.shahab.checkman.R

@Composable
internal fun ColumnScope.FilterBankRow(
    bankName: String?,
    onRemoveBank: () -> Unit
) {
    // SpaceBetween pushes the label to the start and the icon to the end of the padded row.
    Row(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = bankName.takeIf { !it.isNullOrEmpty() } ?: "همه بانک\u200cها",
            style = MaterialTheme.typography.bodyLarge
        )
        // Uses the same null-or-empty test as the label, so the clear button appears exactly when
        // a real name is shown; for example, bankName = "" gives the fallback text and the gray
        // icon.
        if (!bankName.isNullOrEmpty()) {
            IconButton(onClick = onRemoveBank) {
                Icon(
                    Icons.Default.Clear,
                    contentDescription = "حذف فیلتر بانک"
                )
            }
        } else {
            // Decorative and not clickable, with no content description.
            Icon(
                painter = painterResource(id = R.drawable.ic_filter),
                contentDescription = null,
                tint = Color.Gray
            )
        }
    }
}
