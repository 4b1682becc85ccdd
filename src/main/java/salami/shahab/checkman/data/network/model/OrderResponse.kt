/*
 * Models an order reply whose JSON data key maps to order, carrying the order id, a nullable
 * zarinpal string and plan_id read as a string.
 */
package salami.shahab.checkman.data.network.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json

@StabilityInferred(parameters = 1)
data class OrderResponse(
    @Json(name = "data")
    val order: Order,
    val message: String,
    val status: Boolean
) {
    @StabilityInferred(parameters = 1)
    data class Order(
        val id: Int,
        val zarinpal: String?,
        @Json(name = "plan_id")
        val planId: String
    )
}
