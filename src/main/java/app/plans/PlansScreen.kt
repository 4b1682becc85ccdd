/*
 * Shows the server's plans to a logged-in user and starts an order for the chosen one. It collects
 * three flows from PurchaseViewModel: the login flag, the plan list and the order result. The
 * first effect hands the view model the hosting activity and loads plans. Once a PlanResponse
 * arrives, a plan is preselected, features and plans are listed, and the button orders the plan
 * held in selected, which the plan cards also read and write. Order errors go to the snackbar.
 */
package app.plans

import androidx.activity.ComponentActivity
import android.content.ContextWrapper
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.account.compose.LoginRequiredForPlans
import app.navigation.AppScreen
import app.util2.Result
import app.util2.formatNumericString
import salami.shahab.checkman.data.network.model.ErrorResponse
import salami.shahab.checkman.data.network.model.PlanResponse

/** The server's plans with their prices; buying one opens its payment page. */
@Composable
fun PlansScreen(
    navController: NavHostController,
    onShowSnackbar: suspend (String, String?) -> Boolean,
    logoutListener: () -> Unit,
    viewModel: PurchaseViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val isLogin by viewModel.userPreferenceState.collectAsState()
    val plansState by viewModel.uiState.collectAsState()
    val orderState by viewModel.orderState.collectAsState()
    val selected = remember { mutableStateOf<Any?>(null) }
    // It sits before the login check, so it runs once on entering composition even for a
    // logged-out user.
    LaunchedEffect(Unit) {
        // Walks the baseContext chain until it ends. When no ComponentActivity is found,
        // setCurrentActivity is skipped but plans still load.
        generateSequence(context) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<ComponentActivity>().firstOrNull()?.let { viewModel.setCurrentActivity(it) }
        viewModel.loadPlans()
    }
    // Runs again whenever orderState changes; ApiError is expected to carry an ErrorResponse.
    LaunchedEffect(orderState) {
        when (val s = orderState) {
            is Result.ApiError<*> -> onShowSnackbar((s.data as ErrorResponse).message, null)
            is Result.Error -> onShowSnackbar(s.exception.message.toString(), null)
            else -> Unit
        }
    }
    // Both false and a not yet known null count as logged out.
    if (isLogin != true) {
        LoginRequiredForPlans(
            onLoginClick = { navController.navigate(AppScreen.RegisterAndLoginScreen.name) },
            onBackClick = logoutListener
        )
        return
    }
    // Null while loading, on any error, or when the Success carries something else.
    val data = (plansState as? Result.Success<*>)?.data as? PlanResponse
    LaunchedEffect(data) {
        // Fills selected only while it is empty, so a user's choice survives a reload. It takes
        // the first plan marked isDefault, else the first plan; an empty list leaves null.
        if (selected.value == null) selected.value = data?.data?.plans?.firstOrNull { it.isDefault } ?: data?.data?.plans?.firstOrNull()
    }
    LazyColumn(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (data == null) {
            // One item shows the spinner or the error, with a retry that reloads plans.
            item { PlansListItemContent(plansState) { viewModel.loadPlans() }.renderItem(this) }
            return@LazyColumn
        }
        val features = data.data.features
        items(features.size) { FeatureItemsContent(features).renderFeature(this, it) }
        val plans = data.data.plans
        items(plans.size) {
            PlanItemsContent(plans, selected) { plan -> selected.value = plan }.renderPlan(this, it)
        }
        item {
            val plan = selected.value as? PlanResponse.Plan
            // Enabled only when a plan is chosen and no order is loading, so a second tap can't
            // start another order while one runs.
            Button(
                onClick = { plan?.let { viewModel.startPlanOrder(it.id.toString(), it.productId) } },
                enabled = plan != null && orderState != Result.Loading,
                modifier = Modifier.fillMaxWidth()
            ) { plan?.let { PlanPriceRowContent(it).renderPriceRow() } }
        }
    }
}

@Composable
fun showPlanItem(plan: PlanResponse.Plan, state: androidx.compose.runtime.State<Any?>, onSelect: (PlanResponse.Plan) -> Unit) {
    // The card is highlighted when the shared state holds a plan equal to this one by ==.
    val isSelected = state.value == plan
    Card(
        Modifier.fillMaxWidth().clickable { onSelect(plan) }
            .border(2.dp, if (isSelected) MaterialTheme.colorScheme.primary else Color.Transparent, RoundedCornerShape(12.dp))
    ) {
        Row(Modifier.fillMaxWidth().padding(12.dp), Arrangement.SpaceBetween, Alignment.CenterVertically) {
            Column {
                Text(plan.name, style = MaterialTheme.typography.titleMedium)
                plan.badge?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            }
            Column(horizontalAlignment = Alignment.End) {
                // offer is parsed as a number, and null or non-numeric counts as 0. So "15" shows
                // the badge, while "0" or "abc" does not.
                if ((plan.offer?.toIntOrNull() ?: 0) > 0) OfferBadgeContent(plan).renderOfferBadge()
                Text("${plan.price.formatNumericString()} تومان", style = MaterialTheme.typography.titleMedium)
            }
        }
    }
}

@Composable
fun showItemFeatureNew(modifier: Modifier, feature: PlanResponse.Features) {
    Text(feature.name, modifier, style = MaterialTheme.typography.bodyMedium)
}

@Composable
fun showErrorView(result: Result<*>, onRetry: () -> Unit) {
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // Any state other than ApiError, Error or Empty, such as Loading, shows only the spinner:
        // return@Column skips the retry button.
        when (result) {
            is Result.ApiError<*> -> Text((result.data as ErrorResponse).message)
            is Result.Error -> Text(result.exception.message.toString())
            Result.Empty -> Text("اتصال اینترنت برقرار نیست")
            else -> { CircularProgressIndicator(); return@Column }
        }
        Button(onRetry) { Text("تلاش دوباره") }
    }
}
