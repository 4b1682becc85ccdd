/*
 * Models a plan purchase reply: a status flag, an optional message, and the plan read from the
 * JSON data key, with nullable id and string start and end dates.
 */
package salami.shahab.checkman.data.network.model

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json

@StabilityInferred(parameters = 1)
data class MarketResponseModel(
    @Json(name = "data")
    val plan: Plan,
    val message: String?,
    val status: Boolean
) {
    @StabilityInferred(parameters = 1)
    data class Plan(
        val id: Int?,
        @Json(name = "start_date")
        val startDate: String,
        @Json(name = "end_date")
        val endDate: String
    )
}
