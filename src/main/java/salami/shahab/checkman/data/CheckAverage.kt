package salami.shahab.checkman.data

/**
 * Header row of the average due date ("raas") screen: the sum of the amounts and the weighted
 * average due date in epoch milliseconds.
 */
data class CheckAverage(var sum: Double = 0.0, var date: Double = 0.0)
