/*
 * Shows a centered purchase row made of a bold title label followed by the plan price, formatted
 * by formatNumericString, and a currency word.
 */
package app.plans

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import app.util2.formatNumericString
import salami.shahab.checkman.data.network.model.PlanResponse

class PlanPriceRowContent(
    private val plan: PlanResponse.Plan
) {
    @Composable
    fun renderPriceRow() {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("خرید اشتراک - ", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
            // The price uses titleLarge with ExtraBold weight, while the label before it uses
            // titleMedium with Bold, so the amount stands out over the label.
            Text("${plan.price.formatNumericString()} تومان", fontWeight = FontWeight.ExtraBold, style = MaterialTheme.typography.titleLarge)
        }
    }
}
