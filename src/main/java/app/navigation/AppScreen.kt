/*
 * Defines a closed set of app destinations, each a singleton pairing a string name with a
 * string-resource label and an optional icon; the name always repeats the object's own name.
 */
package app.navigation

import androidx.compose.ui.graphics.vector.ImageVector
import salami.shahab.checkman.R

/**
 * Because the class is sealed, a when over AppScreen can cover all eleven objects without an else
 * branch; icon defaults to null, and none of the objects below passes one.
 */
sealed class AppScreen(
    val name: String,
    val labelRes: Int,
    val icon: ImageVector? = null
) {
    object AccountScreen :
        AppScreen("AccountScreen", R.string.account_management)

    object ShowPlansScreen :
        AppScreen("ShowPlansScreen", R.string.pro)

    /**
     * The class gives bottom-sheet entries such as this one the same fields as the full screens.
     */
    object PremiumRequiredBottomSheet :
        AppScreen("PremiumRequiredBottomSheet", R.string.upgrade_now)

    object ProfileAndNameScreen :
        AppScreen("ProfileAndNameScreen", R.string.complete_account)

    object RegisterAndLoginScreen :
        AppScreen("RegisterAndLoginScreen", R.string.sign_and_login)

    object SelectCategoryScreen :
        AppScreen("SelectCategoryScreen", R.string.choose_category)

    object SubscriptionStatusBottomSheetScreen :
        AppScreen("SubscriptionStatusBottomSheetScreen", R.string.subscription_status)

    object SupportScreen :
        AppScreen("SupportScreen", R.string.support)

    object TransactionHistoryScreen :
        AppScreen("TransactionHistoryScreen", R.string.transaction_history)

    object UpdateScreen :
        AppScreen("UpdateScreen", R.string.update)

    object VerificationScreen :
        AppScreen("VerificationScreen", R.string.confirm_account)
}
