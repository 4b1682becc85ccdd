package app.plans

class FeatureKeyFunction(
    private val features: List<Any>
) {
    /**
     * The index lookup still throws for an out-of-range index, though the result is always null.
     */
    fun keyAt(index: Int): Any? {
        features[index]
        // No content type is assigned to feature items.
        return null
    }
}
