/*
 * Holds one check row from the old SQLite tables as plain mutable fields. DbHelper fills an
 * instance per row through the setters, and MigrationDatabase reads it back through the getters to
 * build the new model. Nothing is validated or converted, so amounts, dates and bank values keep
 * the raw text of the old columns.
 */
package salami.shahab.checkman.DataBase;

@Deprecated
public class Check {

    /**
     * type carries the old received-or-paid flag: DbHelper sets 0 for PAY rows, 1 for GET rows,
     * and the ISGET column value for the other tables.
     */
    private int checkId, type, reminderDay;
    private long datePayment;
    /**
     * alarmTime defaults to "00:0", the same value DbHelper writes for tables without an alarm
     * column and the value MigrationDatabase tests when disabling alarms; bankName, dateReceive
     * and counterparty start null.
     */
    private String name = "", amount = "", bankName, phone = "", accountNumber = "", dateReceive, description = "", alarmTime = "00:0", counterparty;

    public int getType() {
        return type;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public String getAmount() {
        return amount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getCounterparty() {
        return counterparty;
    }

    public long getDatePayment() {
        return datePayment;
    }

    public String getDateReceive() {
        return dateReceive;
    }

    public String getDescription() {
        return description;
    }

    public int getCheckId() {
        return checkId;
    }

    public String getName() {
        return name;
    }

    public int getReminderDay() {
        return reminderDay;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setCounterparty(String counterparty) {
        this.counterparty = counterparty;
    }

    public void setDatePayment(long datePayment) {
        this.datePayment = datePayment;
    }

    public void setDateReceive(String dateReceive) {
        this.dateReceive = dateReceive;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReminderDay(int reminderDay) {
        this.reminderDay = reminderDay;
    }

}
