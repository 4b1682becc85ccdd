/*
 * Renders one feature row of a lazy list by casting the entry at the given index to
 * PlanResponse.Features and drawing it with 16dp horizontal padding.
 */
package app.plans

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import salami.shahab.checkman.data.network.model.PlanResponse

class FeatureItemsContent(
    private val features: List<Any>
) {
    @Composable
    fun renderFeature(scope: LazyItemScope, index: Int) {
        // Any entry of another type throws ClassCastException here.
        val f = features[index] as PlanResponse.Features
        showItemFeatureNew(Modifier.padding(horizontal = 16.dp), f)
    }
}
