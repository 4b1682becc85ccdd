package salami.shahab.checkman.data.local

import android.database.DatabaseUtils
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery
import app.ads.FilterModel
import app.util2.PreferenceStore
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentSort

/**
 * Builds the raw queries of the cheque lists. Pages (cheque types): 0 pay, 1 get, 11 all. Status 0
 * is an active cheque; the archive statuses 2..5 are listed whatever their type.
 */
object QueryHelper {

    private const val CHECK_AND_BANK =
        "SELECT checks.*, banks.* FROM checks INNER JOIN banks ON bankID = bank_id WHERE "
    private const val SUM = "SELECT SUM(amount) FROM checks WHERE "
    private const val ALL_TYPES = 11

    /** Active cheques of one type (11: all), in the order chosen on the sort page. */
    fun getCheckAndBankSortBySelectColumnAndOrder(
        tinyDB: PreferenceStore,
        status: Int,
        sortType: DialogFragmentSort.SortPage
    ): SupportSQLiteQuery {
        val args = ArrayList<Any>()
        val where = pageAndStatus(status, 0, args)
        return SimpleSQLiteQuery(CHECK_AND_BANK + where + orderBy(tinyDB, sortType), args.toArray())
    }

    /** Cheques of one archive status, of one type or all (page 11). */
    fun getArchiveCheckAndBankSortBySelectColumnAndOrder(
        tinyDB: PreferenceStore,
        page: Int,
        status: Int,
        sortType: DialogFragmentSort.SortPage
    ): SupportSQLiteQuery {
        val args = ArrayList<Any>()
        val where = pageAndStatus(page, status, args)
        return SimpleSQLiteQuery(CHECK_AND_BANK + where + orderBy(tinyDB, sortType), args.toArray())
    }

    fun buildQuarryAllCheckWithFilter(
        tinyDB: PreferenceStore,
        page: Int,
        status: Int,
        filter: FilterModel
    ): SupportSQLiteQuery {
        val args = ArrayList<Any>()
        val where = reportWhere(page, status, args) + filterConditions(filter, args)
        val sortPage =
            if (status == 0) DialogFragmentSort.SortPage.MAIN else DialogFragmentSort.SortPage.ARCHIVE
        return SimpleSQLiteQuery(CHECK_AND_BANK + where + orderBy(tinyDB, sortPage), args.toArray())
    }

    fun buildQuarrySumOfCheckWithFilter(page: Int, status: Int, filter: FilterModel): SupportSQLiteQuery {
        val args = ArrayList<Any>()
        val where = reportWhere(page, status, args) + filterConditions(filter, args)
        return SimpleSQLiteQuery(SUM + where, args.toArray())
    }

    /**
     * The filter as a suffix (" AND ...", or "") for the WHERE clauses that
     * CheckRepository.queryChecksWithSum writes itself; values are written as SQL literals.
     */
    fun getFilterQuery(filter: FilterModel): String {
        val args = ArrayList<Any>()
        val sql = filterConditions(filter, args)
        val literals = args.iterator()
        return Regex("\\?").replace(sql) {
            when (val v = literals.next()) {
                is String -> DatabaseUtils.sqlEscapeString(v)
                else -> v.toString()
            }
        }
    }

    private fun pageAndStatus(page: Int, status: Int, args: MutableList<Any>): String {
        args.add(status)
        if (page == ALL_TYPES) return "status=?"
        args.add(page)
        return "status=? AND type=?"
    }

    // As in queryChecksWithSum: active cheques by type, archived ones by status alone.
    private fun reportWhere(page: Int, status: Int, args: MutableList<Any>): String =
        if (status == 0) pageAndStatus(page, 0, args) else pageAndStatus(ALL_TYPES, status, args)

    /**
     * Sort type (0 due date, 1 name, 2 amount, 3 bank, 4 cheque number) and order (11 descending,
     * else ascending) as DialogFragmentSort stores them for its page.
     */
    private fun orderBy(tinyDB: PreferenceStore, sortPage: DialogFragmentSort.SortPage): String {
        val suffix = if (sortPage == DialogFragmentSort.SortPage.ARCHIVE) "_ARCHIVE" else ""
        val column = when (tinyDB.getInt("KEY_SORT_TYPE$suffix", 0)) {
            1 -> "payTo"
            2 -> "amount"
            3 -> "name"
            4 -> "checkNumber"
            else -> "dueDate"
        }
        val direction = if (tinyDB.getInt("KEY_SORT_TARTIB$suffix", 22) == 11) "DESC" else "ASC"
        return " ORDER BY $column $direction"
    }

    /** " AND ..." for every criterion set in the filter (columns of checks only). */
    private fun filterConditions(f: FilterModel, args: MutableList<Any>): String {
        val sql = StringBuilder()
        fun add(condition: String, vararg values: Any) {
            sql.append(" AND ").append(condition)
            args.addAll(values)
        }
        fun range(column: String, from: Any?, to: Any?) {
            if (from != null && to != null) add("$column BETWEEN ? AND ?", from, to)
            else if (from != null) add("$column >= ?", from)
            else if (to != null) add("$column <= ?", to)
        }
        fun number(value: String?): Long? = value?.replace(",", "")?.trim()?.toLongOrNull()
        fun nonZero(value: Long): Long? = if (value != 0L) value else null

        if (!f.name.isNullOrBlank()) add("payTo = ?", f.name!!)
        number(f.bankId)?.let { add("bank_id = ?", it) }
        range("amount", number(f.fAmount), number(f.tAmount))
        range("checkNumber", number(f.fCheckNumber), number(f.tCheckNumber))
        range("dueDate", nonZero(f.fDatePayment), nonZero(f.tDatePayment))
        range("saveDate", nonZero(f.fDateSave), nonZero(f.tDateSave))
        if (f.isRegistered != f.isNotRegistered) add("isRegister = ?", if (f.isRegistered) 1 else 0)
        if (!f.sayadiNumber.isNullOrBlank()) add("sayadiNumber = ?", f.sayadiNumber!!)
        if (!f.nationalCode.isNullOrBlank()) add("nationalCode = ?", f.nationalCode!!)
        return sql.toString()
    }
}
