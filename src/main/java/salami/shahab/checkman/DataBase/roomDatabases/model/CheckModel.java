/*
 * Describes one check: name and phone, save and payment dates held as doubles, amount and total,
 * bank and check-book ids, reminder day, alarm time, an isGet flag and a status. toBundle packs
 * most fields into an Android Bundle under string keys and the Bundle constructor rebuilds a check
 * from one, so the two must use matching keys and types. The nested CheckAndBank pairs a check
 * with its bank.
 */
package salami.shahab.checkman.DataBase.roomDatabases.model;

import android.os.Bundle;

public class CheckModel {

    private int checkId;

    private String name;
    private String phone;
    /**
     * Carried with putDouble and getDouble, so a round trip keeps the exact value.
     */
    private double saveDate;
    private double paymentDate;
    private double amount = 0;
    private double total;
    private String description;
    /**
     * Default for the no-argument constructor; the Bundle constructor replaces it, with null when
     * ALARM_TIME is absent.
     */
    private String alarmTime = "00:0";
    private int isGet;
    /**
     * Like total and code, never passed through the Bundle, so a rebuilt check always has status
     * 0, total 0.0 and a null code.
     */
    private int status = 0;

    private int bank;
    private int checkNumber;
    private int reminderDay;

    private int checkBookId;
    /**
     * Not set by either constructor; only setCode assigns it.
     */
    private String code;

    public CheckModel() {
    }

    /**
     * A null bundle leaves every declared default, such as alarmTime "00:0"; otherwise each
     * missing key yields 0, 0.0 or null, which replaces the default.
     */
    public CheckModel(Bundle bundle) {
        if (bundle != null) {
            this.checkNumber = bundle.getInt("CHECK_NUMBER");
            this.bank = bundle.getInt("BANK");
            this.checkId = bundle.getInt("ID");
            this.isGet = bundle.getInt("ISGET");
            this.reminderDay = bundle.getInt("REMINDER_DAY");
            this.checkBookId = bundle.getInt("CHECKBOOK_ID");
            this.description = bundle.getString("DESC");
            this.alarmTime = bundle.getString("ALARM_TIME");
            this.saveDate = bundle.getDouble("DATE_SAVE");
            this.paymentDate = bundle.getDouble("DATE_PAYMENT");
            this.amount = bundle.getDouble("AMOUNT");
            this.phone = bundle.getString("PHONE");
            this.name = bundle.getString("NAME");

        }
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

    public void setSaveDate(double saveDate) {
        this.saveDate = saveDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIsGet(int isGet) {
        this.isGet = isGet;
    }

    /**
     * Each value goes in under the key and type the Bundle constructor reads, for example AMOUNT
     * as a double, so a check with amount 1500.0 comes back as 1500.0.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("NAME", this.name);
        bundle.putInt("ID", this.checkId);
        // Second copy of the id; the Bundle constructor reads only ID, so this key does not affect
        // a rebuilt CheckModel.
        bundle.putInt("intent.extra.check.id", this.checkId);
        bundle.putInt("ISGET", this.isGet);
        bundle.putInt("REMINDER_DAY", this.reminderDay);
        bundle.putInt("BANK", this.bank);
        bundle.putInt("CHECK_NUMBER", this.checkNumber);

        bundle.putInt("CHECKBOOK_ID", this.checkBookId);
        bundle.putDouble("DATE_PAYMENT", this.paymentDate);
        bundle.putDouble("DATE_SAVE", this.saveDate);
        bundle.putDouble("AMOUNT", this.amount);
        bundle.putString("ALARM_TIME", this.alarmTime);
        bundle.putString("DESC", this.description);
        bundle.putString("PHONE", this.phone);
        return bundle;
    }


    public String getAlarmTime() {
        return alarmTime;
    }

    public double getAmount() {
        return amount;
    }

    public int getBank() {
        return bank;
    }


    public double getTotal() {
        return total;
    }

    public int getCheckNumber() {
        return checkNumber;
    }

    public int getCheckBookId() {
        return checkBookId;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public double getPaymentDate() {
        return paymentDate;
    }

    public int getCheckId() {
        return checkId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getReminderDay() {
        return reminderDay;
    }


    public double getSaveDate() {
        return saveDate;
    }

    public int getStatus() {
        return status;
    }

    public int getIsGet() {
        return isGet;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBank(int bank) {
        this.bank = bank;
    }


    public void setTotal(double total) {
        this.total = total;
    }

    public void setCheckNumber(int checkNumber) {
        this.checkNumber = checkNumber;
    }

    public void setCheckBookId(int checkBookId) {
        this.checkBookId = checkBookId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPaymentDate(double paymentDate) {
        this.paymentDate = paymentDate;
    }

    public void setCheckId(int checkId) {
        this.checkId = checkId;
    }

    /**
     * Pairs one check with its bank in package-private fields, so same-package code may set them
     * directly as well as through the setters.
     */
    public static class CheckAndBank {

        CheckModel checkModel;

        BankModel bank;

        public BankModel getBank() {
            return bank;
        }

        public CheckModel getCheckModel() {
            return checkModel;
        }

        public void setBank(BankModel bank) {
            this.bank = bank;
        }

        public void setCheckModel(CheckModel checkModel) {
            this.checkModel = checkModel;
        }
    }

}
