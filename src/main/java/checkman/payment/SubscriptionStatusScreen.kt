/*
 * Asks the view model to refresh the subscription, then reads subscriptionData and errorMessage
 * from it. It shows one of three states: the active plan with its optional days left and expiry,
 * the error in the error colour, or a spinner while neither is set.
 */
package checkman.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

/** Shown on the return from the payment page: the plan the server now reports, or why there is none. */
@Composable
fun SubscriptionStatusScreen(
    navController: NavHostController,
    onShowSnackbar: suspend (String, String?) -> Boolean,
    logoutListener: () -> Unit,
    viewModel: SubscriptionViewModel = hiltViewModel()
) {
    // Keyed on Unit, the refresh runs on the first composition only, not on each recomposition.
    LaunchedEffect(Unit) { viewModel.refreshSubscription() }
    val data = viewModel.subscriptionData
    val error = viewModel.errorMessage
    Column(
        Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Data takes priority, so when both are set only the plan is shown.
        when {
            data != null -> {
                Text("اشتراک شما فعال شد", style = MaterialTheme.typography.titleLarge)
                // Each of these lines appears only when its field is non-null.
                data.remaining_days?.let { Text("$it روز باقی مانده") }
                data.expires_at?.let { Text("تا $it") }
            }
            error != null -> Text(error, color = MaterialTheme.colorScheme.error)
            else -> CircularProgressIndicator()
        }
        // This button runs logoutListener whatever state is shown.
        Button(logoutListener, Modifier.fillMaxWidth()) { Text("بستن") }
    }
}
