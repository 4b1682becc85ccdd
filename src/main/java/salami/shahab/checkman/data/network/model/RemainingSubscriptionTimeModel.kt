/*
 * Holds the subscription-status reply; property names stay snake_case because Moshi uses them
 * directly as JSON keys.
 */
package salami.shahab.checkman.data.network.model

data class RemainingSubscriptionTimeModel(
    val data: Data,
    val message: String,
    val status: Boolean
) {
    /**
     * Every field except has_subscription is nullable, so callers must handle missing dates, plan
     * and day counts.
     */
    data class Data(
        val has_subscription: Boolean,
        val expires_at: String?,
        val latestPlan: LatestPlan?,
        val remaining_days: Int?,
        val time_left: String?
    )

    data class LatestPlan(
        val created_at: String,
        val end_date: String,
        val plan_id: Int,
        val start_date: String,
        val updated_at: String,
        val user_id: Int
    )
}
