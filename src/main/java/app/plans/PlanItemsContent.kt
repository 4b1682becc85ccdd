/*
 * Renders one plan row of a lazy list by casting the indexed entry to a plan and passing it to
 * showPlanItem with the shared selection state and callback.
 */
package app.plans

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import salami.shahab.checkman.data.network.model.PlanResponse

class PlanItemsContent(
    private val plans: List<Any>,
    private val state: State<Any?>,
    private val onSelect: (PlanResponse.Plan) -> Unit
) {
    @Composable
    fun renderPlan(scope: LazyItemScope, index: Int) {
        val p = plans[index] as PlanResponse.Plan
        showPlanItem(plan = p, state = state, onSelect = onSelect)
    }
}
