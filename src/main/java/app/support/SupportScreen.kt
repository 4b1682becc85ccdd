/*
 * Draws the support sheet from SupportViewModel's state and turns its button presses into effects.
 * SupportScreen collects the view model's state flow and passes each SupportAction from
 * SupportContent to a when block. That block opens a browser intent, calls logoutListener, or does
 * nothing. SupportContent only reads SupportUiState and emits actions, so it can be previewed or
 * tested with a hand-built state.
 */
package app.support

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import salami.shahab.checkman.R

@Composable
fun SupportScreen(
    navController: NavHostController,
    logoutListener: () -> Unit,
    viewModel: SupportViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen each time the view model replaces its state, for
    // example when the plan lookup finishes.
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    SupportContent(state) { action ->
        when (action) {
            is SupportAction.OpenTelegram -> context.startActivity(Intent(Intent.ACTION_VIEW, "https://t.me/${action.telegramId}".toUri()))
            is SupportAction.OpenUrl -> context.startActivity(Intent(Intent.ACTION_VIEW, action.url.toUri()))
            // The close button leads here, so closing the sheet does whatever logoutListener does.
            SupportAction.CloseAction -> logoutListener()
            SupportAction.NoOpAction -> Unit
        }
    }
}

@Composable
fun SupportContent(state: SupportUiState, onAction: (SupportAction) -> Unit) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(stringResource(R.string.support), style = MaterialTheme.typography.titleLarge)
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(12.dp)) {
                Row {
                    // For a pro user the version_pro string is used instead of version; either one
                    // takes appVersion as its format argument.
                    Text(stringResource(if (state.isProUser) R.string.version_pro else R.string.version, state.appVersion))
                    if (state.isProUser) SupportComposables.proBadgeContent()
                }
                Text(state.deviceName)
                Text(state.androidVersion)
                Text(state.supportHours)
            }
        }
        Row(content = SupportComposables.rulesTextContent)
        // The Telegram id is fixed here; SupportScreen puts the Telegram web address in front of
        // it to build a view intent.
        Button({ onAction(SupportAction.OpenTelegram("exampleapp")) }, Modifier.fillMaxWidth()) { Text(stringResource(R.string.support)) }
        TextButton({ onAction(SupportAction.CloseAction) }, Modifier.fillMaxWidth()) { Text("بستن") }
    }
}
