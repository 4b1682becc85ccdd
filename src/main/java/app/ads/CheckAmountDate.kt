package app.ads

/**
 * One cheque of the average due date ("raas") screen: its amount and its due date in epoch
 * milliseconds, both kept as Double.
 */
data class CheckAmountDate(var amount: Double = 0.0, var date: Double = 0.0)
