/*
 * Turns stored sort preferences and a filter object into SQL text fragments that callers append to
 * their own queries. orderBy reads two integers from TinyDB and maps them to a column and a
 * direction. buildWhereClause reads the bounds from a FilterModel, builds at most one condition
 * per field or range, and joins the present ones with AND. FilterModel.toWhereClause routes back
 * into buildWhereClause. The result holds only the conditions, without the WHERE keyword.
 */
package salami.shahab.checkman.DataBase;

import salami.shahab.checkman.helper.TinyDB;

public class QueryHelper {

    /**
     * Skips a null or empty part so an absent filter adds nothing; otherwise ("a", "b") gives "a
     * AND b".
     */
    private static String appendAnd(String base, String part) {
        return (part == null || part.equals("")) ? base : base + " AND " + part;
    }

    // Doubles single quotes so a value can sit inside an SQL string literal
    private static String escape(String value) {
        return value.replace("'", "''");
    }

    /**
     * The leading space lets the clause be appended straight after a query, e.g. stored values 2
     * and 11 give " ORDER BY amount DESC".
     */
    public static String orderBy(TinyDB db) {
        // Both the default 0 and any value outside 1 to 4 fall through to dueDate.
        int sortBy = db.getInt("KEY_SORT_TYPE", 0);
        // Only 11 selects descending order; the default 22 and every other value give ascending.
        int order = db.getInt("KEY_SORT_TARTIB", 22);

        String sortColumn;
        switch (sortBy) {
            case 1:
                sortColumn = "payTo";
                break;
            case 2:
                sortColumn = "amount";
                break;
            case 3:
                sortColumn = "name";
                break;
            case 4:
                sortColumn = "checkNumber";
                break;
            case 0:
            default:
                sortColumn = "dueDate";
                break;
        }

        String direction = (order == 11) ? " DESC" : " ASC";
        return " ORDER BY " + sortColumn + direction;
    }

    /**
     * A string bound left null or a date left 0 adds no condition. When both ends of a range are
     * set the condition uses BETWEEN, otherwise a single <= or >=. For example, payTo "X" with
     * only minDate 100 gives "payTo = 'X'  AND dueDate >= '100'".
     */
    public static String buildWhereClause(FilterModel f) {
        // A null filter becomes a fresh FilterModel, whose null strings and zero dates produce an
        // empty result.
        if (f == null) f = new FilterModel();

        String payTo = f.getPayTo();
        String bankId = f.getBankId();
        String maxAmount = f.getMaxAmount();
        String minAmount = f.getMinAmount();
        String minCheckNum = f.getMinCheckNumber();
        String maxCheckNum = f.getMaxCheckNumber();
        // Dates are longs where 0 means no bound.
        long minDate = f.getMinDate();
        long maxDate = f.getMaxDate();

        // Each value is quoted after escape, so a payTo of O'Neil is written as 'O''Neil'.
        String payToStr = (payTo != null) ? "payTo = '" + escape(payTo) + "' " : "";
        String bankStr = (bankId != null) ? "bank_id = '" + escape(bankId) + "' " : null;

        String amountLimit = null;
        // Min "10" with max "50" gives amount BETWEEN '10' AND '50'; max "50" alone gives amount
        // <='50'.
        if (maxAmount != null || minAmount != null) {
            if (minAmount != null && maxAmount != null)
                amountLimit = "amount BETWEEN '" + escape(minAmount) + "' AND '" + escape(maxAmount) + "'";
            else if (maxAmount != null)
                amountLimit = "amount <='" + escape(maxAmount) + "'";
            else
                amountLimit = "amount >= '" + escape(minAmount) + "'";
        }

        String dueDateLimit = null;
        // The longs are inserted without escape; minDate 100 and maxDate 200 give dueDate BETWEEN
        // '100' AND '200'.
        if (maxDate != 0 || minDate != 0) {
            if (maxDate != 0 && minDate != 0)
                dueDateLimit = "dueDate BETWEEN '" + minDate + "' AND '" + maxDate + "'";
            else if (maxDate != 0)
                dueDateLimit = "dueDate  <='" + maxDate + "'";
            else
                dueDateLimit = "dueDate >= '" + minDate + "'";
        }

        String checkLimit = null;
        // Same three-way choice as the amount range, applied to checkNumber.
        if (maxCheckNum != null || minCheckNum != null) {
            if (maxCheckNum != null && minCheckNum != null)
                checkLimit = "checkNumber BETWEEN '" + escape(minCheckNum) + "' AND '" + escape(maxCheckNum) + "'";
            else if (maxCheckNum != null)
                checkLimit = "checkNumber  <='" + escape(maxCheckNum) + "'";
            else
                checkLimit = "checkNumber >= '" + escape(minCheckNum) + "'";
        }

        // The append order fixes the condition order: payTo, bank, amount, dueDate, checkNumber.
        String where = payToStr;
        where = appendAnd(where, bankStr);
        where = appendAnd(where, amountLimit);
        where = appendAnd(where, dueDateLimit);
        where = appendAnd(where, checkLimit);
        return where;
    }


    /**
     * Mutable holder for the criteria that buildWhereClause reads; a string left null or a date
     * left 0 means no bound.
     */
    public static class FilterModel {
        private String bankId;
        private String payTo;
        private String maxAmount;
        private String minAmount;
        private String maxCheckNumber;
        private String minCheckNumber;
        private long maxDate;
        private long minDate;
        private boolean paid;
        private boolean deleted;
        private boolean archived;
        private boolean cleared;
        private boolean printed;
        private boolean blocked;

        /**
         * Reflects whatever setters were called before it, since it builds the clause from this
         * object's current fields.
         */
        public String toWhereClause() {
            return QueryHelper.buildWhereClause(this);
        }

        public String getBankId() {
            return bankId;
        }

        public void setBankId(String bankId) {
            this.bankId = bankId;
        }

        public String getPayTo() {
            return payTo;
        }

        public void setPayTo(String payTo) {
            this.payTo = payTo;
        }

        public String getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(String maxAmount) {
            this.maxAmount = maxAmount;
        }

        public String getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(String minAmount) {
            this.minAmount = minAmount;
        }

        public String getMaxCheckNumber() {
            return maxCheckNumber;
        }

        public void setMaxCheckNumber(String maxCheckNumber) {
            this.maxCheckNumber = maxCheckNumber;
        }

        public String getMinCheckNumber() {
            return minCheckNumber;
        }

        public void setMinCheckNumber(String minCheckNumber) {
            this.minCheckNumber = minCheckNumber;
        }

        public long getMaxDate() {
            return maxDate;
        }

        public void setMaxDate(long maxDate) {
            this.maxDate = maxDate;
        }

        public long getMinDate() {
            return minDate;
        }

        public void setMinDate(long minDate) {
            this.minDate = minDate;
        }

        public boolean isPaid() {
            return paid;
        }

        public void setPaid(boolean paid) {
            this.paid = paid;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public boolean isArchived() {
            return archived;
        }

        public void setArchived(boolean archived) {
            this.archived = archived;
        }

        public boolean isCleared() {
            return cleared;
        }

        public void setCleared(boolean cleared) {
            this.cleared = cleared;
        }

        public boolean isPrinted() {
            return printed;
        }

        public void setPrinted(boolean printed) {
            this.printed = printed;
        }

        public boolean isBlocked() {
            return blocked;
        }

        public void setBlocked(boolean blocked) {
            this.blocked = blocked;
        }
    }
}
