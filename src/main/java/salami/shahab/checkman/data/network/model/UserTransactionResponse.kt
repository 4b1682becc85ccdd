/*
 * Holds one page of user transactions with pagination links and counts, plus a fixed sample
 * response built in the companion object.
 */
package salami.shahab.checkman.data.network.model

data class UserTransactionResponse(
    val data: List<Transaction>,
    val links: Links,
    val message: String,
    val meta: Meta,
    val status: Boolean,
) {
    /**
     * Dates stay raw strings in two layouts: created_at and updated_at end in Z, while start_date
     * and end_date are space-separated. Parsers need both layouts.
     */
    data class Transaction(
        val created_at: String,
        val end_date: String,
        val id: Int,
        val plan: Plan,
        val start_date: String,
        val total_price: Long?,
        val updated_at: String,
    )

    /**
     * Price is a String, so parse it before any arithmetic.
     */
    data class Plan(
        val name: String,
        val price: String,
    )

    data class Links(
        val first: String?,
        val last: String?,
        val next: String?,
        val prev: String?,
    )

    /**
     * Every field is nullable, so check for null before comparing current_page with last_page.
     */
    data class Meta(
        val current_page: Int?,
        val last_page: Int?,
        val path: String?,
        val per_page: Int?,
        val total: Int?,
    )


    companion object {
        private val plan1 = Plan("۱۲ ماهه", "700000")
        private val plan2 = Plan("۶ ماهه", "540000")

        /**
         * The three transactions share the two plans above; entries 2 and 3 differ only in id and
         * timestamps.
         */
        private val transactions = listOf(
            Transaction(
                "2024-11-14T10:38:33.000000Z",
                "2025-11-14 14:08:34",
                1,
                plan1,
                "2024-11-14 14:08:34",
                200L,
                "2024-11-14T10:39:46.000000Z",
            ),
            Transaction(
                "2024-11-14T10:48:28.000000Z",
                "2026-05-14 14:08:35",
                2,
                plan2,
                "2025-11-14 14:08:35",
                200L,
                "2024-11-14T10:48:28.000000Z",
            ),
            Transaction(
                "2024-11-14T11:03:33.000000Z",
                "2026-05-14 14:08:35",
                3,
                plan2,
                "2025-11-14 14:08:35",
                200L,
                "2024-11-14T11:03:33.000000Z",
            ),
        )
        private val links = Links(
            "http://api.app-server.example/api/v1/user-plan/search?page=1",
            "http://api.app-server.example/api/v1/user-plan/search?page=1",
            "http://api.app-server.example/api/v1/user-plan/search?page=1",
            "http://api.app-server.example/api/v1/user-plan/search?page=1"
        )
        /**
         * This describes a single page: current and last page are both 1, and the total of 3
         * matches the transactions above.
         */
        private val meta = Meta(
            1,
            1,
            "http://api.app-server.example/api/v1/user-plan/search",
            3,
            3
        )
        /**
         * Sample is the companion's only public value.
         */
        val sample = UserTransactionResponse(
            transactions, links, "success", meta, true
        )
    }
}
