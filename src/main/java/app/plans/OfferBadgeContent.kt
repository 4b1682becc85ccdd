/*
 * Draws a small bold discount badge for a plan in the theme's error color, showing the plan's
 * offer value with a percent sign before it.
 */
package app.plans

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import salami.shahab.checkman.data.network.model.PlanResponse

class OfferBadgeContent(
    private val plan: PlanResponse.Plan
) {
    @Composable
    fun renderOfferBadge() {
        // The percent sign comes before the number, so an offer of 20 shows as %20 followed by the
        // discount word.
        Text(
            "%${plan.offer} تخفیف",
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            color = MaterialTheme.colorScheme.error,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelSmall
        )
    }
}
