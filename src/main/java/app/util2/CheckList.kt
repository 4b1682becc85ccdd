package app.util2

import salami.shahab.checkman.data.local.model.CheckModel

/** The cheques of one list with the total of their amounts, as the sum query gives it. */
class CheckList : ArrayList<CheckModel.CheckAndBank>() {
    var sum: Long = 0

    fun setTotalAmount(total: Long) {
        sum = total
    }

    fun totalAmount(): Long = sum

    /** The grand total under the report table. */
    fun totalCount(): Long = sum
}
