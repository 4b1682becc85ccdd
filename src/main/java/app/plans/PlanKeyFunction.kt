package app.plans

class PlanKeyFunction(
    private val plans: List<Any>
) {
    /**
     * The index lookup still throws for an out-of-range index, though the result is always null.
     */
    fun keyAt(index: Int): Any? {
        plans[index]
        // No content type is assigned to plan items.
        return null
    }
}
