/*
 * Models a validation error reply as a message plus optional per-field error lists, which
 * errorText joins into one newline-separated string.
 */
package salami.shahab.checkman.data.network.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class MarketErrorResponse(
    val errors: Errors,
    val message: String,
    val status: Boolean = false
) {
    val errorText: String
        get() {
            var s = message + "\n"
            // Each non-null field adds only its first error and null fields are skipped, so
            // message "Invalid" with product_id ["Required"] yields "Invalid\nRequired\n".
            errors.product_id?.run { s += "${this.first()}\n" }
            errors.package_name?.run { s += "${this.first()}\n" }
            errors.purchase_token?.run { s += "${this.first()}\n" }
            errors.user_plan_id?.run { s += "${this.first()}\n" }

            return s
        }
    @StabilityInferred(parameters = 0)
    data class Errors(
        val product_id: List<String>? = null,
        val package_name: List<String>? = null,
        val purchase_token: List<String>? = null,
        val user_plan_id: List<String>? = null
    )
}
