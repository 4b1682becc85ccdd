/*
 * Stacks a profile header over the main profile card inside a caller's column, passing each one
 * idle placeholder arguments; as a ColumnScope extension it can only run inside a column.
 */
package ui.account.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.repository.AccountRepository
import app.util2.Result

object ProfileColumnLayout {
    @Composable
    fun ColumnScope.content() {
        // Weights 0.3 and 0.7 split the column's leftover height: in a 1000 px column the header
        // gets 300 px and the card 700 px.
        Box(
            modifier = Modifier
                .weight(0.3f)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            showProfileHeader(
                uri = null,
                cardState = AccountRepository.UiState.Idle,
                modifier = Modifier,
                onSelectImage = {}
            )
        }

        Box(
            modifier = Modifier
                .weight(0.7f)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            showProfileMainCard(
                {},
                {},
                "",
                {},
                Modifier,
                Result.Idle
            )
        }
    }
}
