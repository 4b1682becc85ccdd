/*
 * Holds reusable composable lambdas: two button-style text contents styled from the current
 * MaterialTheme, and a screen lambda showing LoginRequiredForPlans whose callbacks do nothing.
 */
package app.account.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

object LoginPlanComposables {
    /**
     * Empty targets for the screen's click callbacks, so clicks there have no effect.
     */
    private fun noOpFirst() {}

    private fun noOpSecond() {}

    /**
     * The RowScope receiver lets this fill a row content slot; the text is bold titleMedium.
     */
    val loginButtonContent: @Composable RowScope.() -> Unit = {
        Text("ورود یا ثبت‌نام", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
    }
    /**
     * Color and style are read from the theme each time this composes.
     */
    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text("فعلاً نه، بازگشت", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelLarge)
    }

    // Screen with its leading parameter left at its default and no-op callbacks.
    val planScreenContent: @Composable () -> Unit = {
        LoginRequiredForPlans(onLoginClick = { noOpFirst() }, onBackClick = { noOpSecond() })
    }
}
