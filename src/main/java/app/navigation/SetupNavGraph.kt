/*
 * Builds the app's Compose navigation graph: SetupNavGraph opens a NavHost on the given controller
 * and start route, and buildRoutes registers eleven destinations in it. Each destination draws its
 * screen with the same controller and the shared dismiss callback, and most also get the snackbar
 * callback. Two routes carry a path argument, an Int category id and a String phone number, read
 * from the back stack entry on each composition and passed on. Callers must navigate with the same
 * strings these routes use, an AppScreen name optionally followed by "/value".
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import account.login.RegisterAndLoginScreen
import app.plans.PlansScreen
import app.support.SupportScreen
import app.ui.verification.VerificationScreen
import app.update.updateScreen
import checkman.payment.PremiumRequiredScreen
import checkman.payment.SubscriptionStatusScreen
import config.TransactionHistoryScreen
import ui.account.profile.SelectCategoryScreen
import ui.account.profile.ProfileAndNameScreen
import ui.account.profile.accountScreen

/**
 * The default startDestination is the plain category-selection route, which buildRoutes registers
 * with no argument, so the host can open on it without any extra path segment.
 */
@Composable
fun SetupNavGraph(
    navController: NavHostController,
    startDestination: String = AppScreen.SelectCategoryScreen.name,
    onShowSnackbar: suspend (String, String?) -> Boolean,
    onDismiss: () -> Unit,
    onBooleanResult: ((Boolean) -> Unit)? = null,
    modifier: Modifier,
    activity: FragmentActivity? = null
) {
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier
    ){
        // The NavHost builder is passed in as this, so every route below is added to the graph
        // that this NavHost creates.
        buildRoutes(navController, onShowSnackbar, onDismiss, this)
    }
}

private fun buildRoutes(
    navController: NavHostController,
    onShowSnackbar: suspend (String, String?) -> Boolean,
    onDismiss: () -> Unit,
    navGraphBuilder: NavGraphBuilder,
){
    // The route only matches when the segment after the slash parses as an Int, so the AppScreen
    // name plus "/2" opens this screen with selectedCategoryId 2.
    navGraphBuilder.composable(
        route = AppScreen.ProfileAndNameScreen.name + "/{selectedCategoryId}",
        arguments = listOf(navArgument("selectedCategoryId") { type = NavType.IntType })
    ){ backStackEntry ->
        val selectedCategoryId = backStackEntry.arguments?.getInt("selectedCategoryId")
        // The category id is handed to the screen under the name requestCode.
        ProfileAndNameScreen(
            navController = navController,
            onShowSnackbar = onShowSnackbar,
            onDismiss = onDismiss,
            requestCode = selectedCategoryId
        )
    }

    // The phone number is taken as a plain String segment, so the caller must build the route as
    // the AppScreen name, a slash and the number.
    navGraphBuilder.composable(
        route = AppScreen.VerificationScreen.name + "/{phoneNumber}",
        arguments = listOf(navArgument("phoneNumber") { type = NavType.StringType })
    ) { backStackEntry ->
        val phoneNumber = backStackEntry.arguments?.getString("phoneNumber")
        // The lambda forwards the message and optional action unchanged and returns the callback's
        // Boolean result.
        VerificationScreen(
            navController = navController,
            onShowSnackbar = { m, a -> onShowSnackbar(m, a) },
            phoneNumber = phoneNumber,
            onDismiss = onDismiss
        )
    }

    navGraphBuilder.composable(route = AppScreen.SelectCategoryScreen.name) {
        SelectCategoryScreen(
            navController = navController,
            onShowSnackbar = { m, a -> onShowSnackbar(m, a) }
        )
    }

    navGraphBuilder.composable(route = AppScreen.RegisterAndLoginScreen.name) {
        RegisterAndLoginScreen(
            onShowSnackbar = { m, a -> onShowSnackbar(m, a) },
            navController = navController,
            onDismiss = onDismiss,
        )
    }

    navGraphBuilder.composable(route = AppScreen.AccountScreen.name) {
        accountScreen(
            navController = navController,
            onShowSnackbar = { m, a -> onShowSnackbar(m, a) },
            onDismiss = onDismiss,
        )
    }

    navGraphBuilder.composable(route = AppScreen.ShowPlansScreen.name) {
        // Here and in the update, subscription and support screens, onDismiss is passed under the
        // parameter name logoutListener.
        PlansScreen(
            navController = navController,
            onShowSnackbar = onShowSnackbar,
            logoutListener = onDismiss
        )
    }

    navGraphBuilder.composable(route = AppScreen.UpdateScreen.name) {
        updateScreen(
            navController = navController,
            onShowSnackbar = onShowSnackbar,
            logoutListener = onDismiss
        )
    }

    navGraphBuilder.composable(route = AppScreen.TransactionHistoryScreen.name) {
        TransactionHistoryScreen(
            navController = navController,
            onShowSnackbar = onShowSnackbar,
            onDismiss = onDismiss
        )
    }

    navGraphBuilder.composable(route = AppScreen.SubscriptionStatusBottomSheetScreen.name) {
        SubscriptionStatusScreen(
            navController = navController,
            onShowSnackbar = onShowSnackbar,
            logoutListener = onDismiss
        )
    }

    navGraphBuilder.composable(route = AppScreen.PremiumRequiredBottomSheet.name) {
        // This destination and the support screen receive no snackbar callback.
        PremiumRequiredScreen(
            navController = navController,
            onDismiss = onDismiss
        )
    }

    navGraphBuilder.composable(route = AppScreen.SupportScreen.name) {
        SupportScreen(
            navController = navController,
            logoutListener = onDismiss
        )
    }
}
