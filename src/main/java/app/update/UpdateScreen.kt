/*
 * Shows the update sheet once the server's version reply has arrived. updateScreen starts the
 * check through UpdateViewModel, watches its state, and draws showUpdateContent only while that
 * state is a success; any other state draws nothing. When the reply marks the version as forced,
 * showUpdateContent hides every way out except the update button.
 */
package app.update

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.util2.Result
import salami.shahab.checkman.data.network.model.UpdateResponse

/** The update sheet: the server's newest version with its notes and a download button. */
@Composable
fun updateScreen(
    navController: NavHostController,
    onShowSnackbar: suspend (String, String?) -> Boolean,
    logoutListener: () -> Unit,
    viewModel: UpdateViewModel = hiltViewModel()
) {
    val state by viewModel.updateState.collectAsState()
    // Keyed on Unit, the check runs once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { viewModel.checkForUpdate() }
    (state as? Result.Success<UpdateResponse>)?.let {
        // Dismissing the sheet, by icon or text button, calls logoutListener; the update button
        // asks the view model to open the download link.
        showUpdateContent(
            versionData = it.data.versionData,
            onDismiss = logoutListener,
            isForce = it.data.versionData.is_forced,
            onUpdateClick = { viewModel.openDownloadLink() }
        )
    }
}

@Composable
fun showUpdateContent(
    versionData: UpdateResponse.VersionData,
    onDismiss: () -> Unit,
    isForce: Boolean,
    onUpdateClick: () -> Unit
) {
    Box(Modifier.fillMaxWidth()) {
        // The close icon and the text button below appear together or not at all, and only when
        // isForce is false.
        if (!isForce) IconButton(onDismiss, Modifier.align(Alignment.TopEnd), content = UpdateScreenComposables.closeIconLambda)
        Column(
            Modifier.fillMaxWidth().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(versionData.name, style = MaterialTheme.typography.titleLarge)
            Text(versionData.description, style = MaterialTheme.typography.bodyMedium)
            Button(onUpdateClick, Modifier.fillMaxWidth(), content = UpdateScreenComposables.buttonContentLambda)
            if (!isForce) TextButton(onDismiss, content = UpdateScreenComposables.textButtonLambda)
        }
    }
}
