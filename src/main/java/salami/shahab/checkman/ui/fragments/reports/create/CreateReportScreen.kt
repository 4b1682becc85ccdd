/*
 * Compose sheet that names and creates a report through CreateReportViewModel, which Hilt supplies
 * by default. The screen redraws from the view model's uiState. Error adds the message under the
 * name field, Loading swaps the confirm button for a progress indicator, and Success triggers a
 * reset and the caller's onCreationSuccess. ReportErrorContent is a separate message with a single
 * cancel button.
 */
package salami.shahab.checkman.ui.fragments.reports.create

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ads.FilterModel
import calendar.PersianDate
import salami.shahab.checkman.R

/**
 * Content of the create-report sheet: the file name (today's Persian date by default, with "/" as
 * "-" and " " as "_") and the create button, which writes the report of the given filter.
 */
@Composable
fun CreateReportScreen(
    filter: FilterModel,
    onCancel: () -> Unit,
    onCreationSuccess: () -> Unit,
    viewModel: CreateReportViewModel = hiltViewModel()
) {
    val state by viewModel.uiState.collectAsState()
    // remember without keys computes the default only once, so the user's edits survive
    // recomposition.
    var name by remember {
        mutableStateOf(PersianDate().persianShortDate.replace("/", "-").replace(" ", "_"))
    }

    // Keyed on state, so it fires once per change into Success rather than on every recomposition;
    // the view model is reset before onCreationSuccess() runs.
    LaunchedEffect(state) {
        if (state is ReportState.Success) {
            viewModel.resetState()
            onCreationSuccess()
        }
    }

    Column(modifier = Modifier.padding(16.dp)) {
        Text(stringResource(R.string.action_Export), style = MaterialTheme.typography.titleMedium)
        OutlinedTextField(
            value = name,
            onValueChange = { name = it },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().testTag("report_name")
        )
        (state as? ReportState.Error)?.let {
            Text(it.message, color = MaterialTheme.colorScheme.error)
        }
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // While Loading, the button is gone, so createReport cannot be called again from here
            // until the state changes; cancel stays available.
            if (state is ReportState.Loading) {
                CircularProgressIndicator()
            } else {
                // Passes the name as typed, with no check here for empty or reused names.
                Button(onClick = { viewModel.createReport(name, filter) }) {
                    Text(stringResource(R.string.ok))
                }
            }
            TextButton(onClick = onCancel) { Text(stringResource(R.string.cancel)) }
        }
    }
}

/**
 * Shows the given message with one cancel button that calls onDismiss.
 */
@Composable
fun ReportErrorContent(message: String, onDismiss: () -> Unit) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(message)
        TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) }
    }
}
