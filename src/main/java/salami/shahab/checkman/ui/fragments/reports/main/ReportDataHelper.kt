/*
 * Loads, when constructed, a summed check list for each check type the filter enables, and every
 * repository call uses the same filter query string. Each list starts as an empty CheckList and is
 * replaced only when the matching flag is set, so disabled types stay empty. Callers can read the
 * lists but cannot reassign them.
 */
package salami.shahab.checkman.ui.fragments.reports.main

import app.ads.FilterModel
import app.ads.buildFilterQuery
import app.repository.CheckRepository
import app.util2.CheckList

class ReportDataHelper(
    private val filterModel: FilterModel,
    private var rep: CheckRepository
) {

    var checkExpend = CheckList()
        private set
    var checkRefund = CheckList()
        private set
    var checkPay = CheckList()
        private set
    var checkGet = CheckList()
        private set
    var checkPass = CheckList()
        private set
    var checkBack = CheckList()
        private set

    init {
        createData()
    }

    private fun createData() {

        // A null filter query becomes an empty string, so every queryChecksWithSum call still gets
        // a non-null condition.
        val sqlQ = filterModel.buildFilterQuery() ?: ""

        // Check type codes used by the repository
        val refund = 4
        val get = 1
        val pass = 3
        val back = 2
        val pay = 0
        val expend = 5


        if (filterModel.isRefund)
            checkRefund = rep.queryChecksWithSum(refund , sqlQ)

        if (filterModel.isBack)
            checkBack = rep.queryChecksWithSum(back , sqlQ)


        if (filterModel.isPass) {
            checkPass = rep.queryChecksWithSum(pass , sqlQ)
        }

        if (filterModel.isExpend)
            checkExpend = rep.queryChecksWithSum(expend , sqlQ)

        if (filterModel.isGet)
            checkGet = rep.queryChecksWithSum(get , sqlQ)

        if (filterModel.isPay) {
            checkPay = rep.queryChecksWithSum(pay , sqlQ)
        }
    }

}
