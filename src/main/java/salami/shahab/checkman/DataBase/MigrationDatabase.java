/*
 * Moves checks from the old SQLite file into the Room database in one pass. migrate clears the
 * Room file and instance, seeds banks and loads their id-to-name map. It then converts each old
 * table through convertChecks with a status code, turns off the alarms of GET and PAY checks, and
 * bulk-inserts the results. Only after that insert does it delete the old file. convertChecks
 * shares the bankNames map with findBankId, and adds to both the map and the bank table when it
 * meets an unknown bank.
 */
package salami.shahab.checkman.DataBase;

import android.content.Context;

import logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import salami.shahab.checkman.DataBase.roomDatabases.AppDatabase;
import salami.shahab.checkman.DataBase.roomDatabases.model.BankModel;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel;
import salami.shahab.checkman.DataBase.roomDatabases.model.User;
import salami.shahab.checkman.helper.EventHelper;
import salami.shahab.checkman.helper.alarm.MyAlarm;
import salami.shahab.checkman.helper.mycalendar.utils.PersianCalendar;

public class MigrationDatabase {


    private AppDatabase appDatabase;
    /**
     * Maps bank id to bank name; filled in migrate before any conversion and grown by
     * convertChecks.
     */
    private HashMap bankNames;
    private String simpleName = getClass().getSimpleName();

    private List convertChecks(List oldChecks, int status) {
        List newChecks = new ArrayList<>();
        for (Check ch : (List<Check>) oldChecks) {
            CheckModel nCheck = new CheckModel();
            nCheck.setName(ch.getName());
            try {
                // Commas are stripped before parsing, so "1,250,000" becomes 1250000.0; text that
                // still fails to parse gives 0.
                nCheck.setAmount(Double.parseDouble(ch.getAmount().replaceAll(",", "")));
            } catch (NumberFormatException e) {
                nCheck.setAmount(0d);
            }
            try {
                // A value of up to six characters is used whole, so "1234" gives 1234; null or
                // empty gives 0, and anything Integer.parseInt rejects falls into the catch and
                // also gives 0.
                Logger.log("checkNumber=: "+ch.getAccountNumber());
                // the check number is the last six digits of the stored account number
                nCheck.setCheckNumber(Integer.parseInt((ch.getAccountNumber() != null && ch.getAccountNumber().length() > 0 && ch.getAccountNumber().length() > 6) ? ch.getAccountNumber().substring(ch.getAccountNumber().length() - 6, ch.getAccountNumber().length()) : ((ch.getAccountNumber() != null) && (ch.getAccountNumber().length() > 0)) ? ch.getAccountNumber() : "0"));
            } catch (Exception e) {
                e.printStackTrace();
                nCheck.setCheckNumber(0);
            }
            nCheck.setReminderDay(ch.getReminderDay());
            nCheck.setIsGet(ch.getType());
            nCheck.setStatus(status);
            nCheck.setPaymentDate(ch.getDatePayment());
            // dateReceive must be three slash-separated integers, passed in that order to
            // setPersianDate; the resulting time becomes the save date, and a null or malformed
            // value throws out of migrate.
            String dates[] = ch.getDateReceive().split("/");
            PersianCalendar c = new PersianCalendar();
            c.setPersianDate(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), Integer.parseInt(dates[2]));
            nCheck.setSaveDate(c.getTimeInMillis());

            // old bank values are stored as "name,id"
            String bankSpliteArr[] = ch.getBankName().split(",");
            // An id part that is not a number leaves bankId at 0.
            int bankId = 0;
            String acualBankName = bankSpliteArr[0];
            try {
                bankId = Integer.parseInt(bankSpliteArr[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // A bank whose id and name are both unknown is inserted with icon name "bank_0" and
            // recorded in bankNames, so a later check with the same name reuses it instead of
            // inserting again.
            if (!bankNames.containsKey(bankId) && !bankNames.containsValue(acualBankName)) {
                BankModel bankModel = new BankModel(acualBankName,"bank_0");
                bankModel.setState(User.schemaVersion);
                Long id = appDatabase.getBankDao().insert(bankModel);
                bankModel.setId(id.intValue());
                Logger.log("nee bank added "+"name="+bankModel.getName()+" id="+bankModel.getId()+" piname="+bankModel.getIconName());
                bankNames.put(bankModel.getId(), acualBankName);
                nCheck.setBank(bankModel.getId());
            } else {
                // When the name is known, its mapped id overrides the parsed one: "Foo,3" with Foo
                // stored as id 7 gives 7, while with only id 3 known it gives 3.
                if (bankNames.containsValue(acualBankName)) {
                    try {
                        bankId = (int) findBankId(acualBankName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                nCheck.setBank(bankId);

            }
            nCheck.setPhone(nCheck.getPhone());
            nCheck.setDescription(ch.getDescription());
            // Only status 0, used for GET and PAY checks, carries an alarm time into the new
            // model.
            if (status == 0) {
                nCheck.setAlarmTime(ch.getAlarmTime());
            }
            // Only EXPEND rows have a counterparty; rows from every other table pass null.
            nCheck.setCode(ch.getCounterparty());
            newChecks.add(nCheck);
        }
        return newChecks;
    }

    /**
     * Calls deactiveAlarm for each check whose alarm time is "00:0" and deactiveReminder for each
     * whose reminder day is not 1.
     */
    private void disableOldAlarms(List<Check> oldChecks, Context context) {
        MyAlarm alarm = new MyAlarm();
        for (Check check : oldChecks) {
            if (check.getAlarmTime().equals("00:0")) {
                alarm.deactiveAlarm(context, check);
            }
            if (check.getReminderDay() != 1) {
                alarm.deactiveReminder(context, check);
            }
        }
        Logger.log("old alarms was disabeld");
    }

    /**
     * Linear search returning the first id whose name equals bankName, or null when none does.
     */
    private Object findBankId(String bankName) {
        for (Object bankId : bankNames.keySet()) {
            if (bankNames.get(bankId).equals(bankName)) {
                return bankId;
            }
        }
        return null;
    }

    private void deleteOldDatabase() {
        File dbspl = new File("/data/data/salami.shahab.checkman/CheckMan.sqlite");
        dbspl.delete();
        Logger.log("old database was removed");
    }

    public boolean hasOldDatabase() {
        File file = new File("/data/data/salami.shahab.checkman/CheckMan.sqlite");
        boolean x = file.exists();
        return x;

    }

    /**
     * Each DbHelper reader opens and closes the old file, and GET and PAY are read twice, once to
     * convert and once to disable alarms. An exception before deleteOldDatabase leaves the old
     * file in place, so hasOldDatabase still reports it.
     */
    public void migrate(Context context) {
        Logger.log("migration: Start Merging");
        EventHelper.sendEvent("Migration","done", "done");
        removeRoomDatabase();
        AppDatabase.destroyInstance();
        appDatabase = AppDatabase.getInstance(context);
        new BankModel().seedBanks(context);
        List<BankModel> models = appDatabase.getBankDao().getAll();
        bankNames = new HashMap<>();
        for (BankModel m : models) {
            bankNames.put(m.getId(), m.getName());
        }
        DbHelper dbHelper = new DbHelper();
        List<CheckModel> checkModelList = new ArrayList<>();
        // Status codes: BACK 2, EXPEND 5, PASS 3, REFUND 4, GET and PAY 0; GET and PAY are told
        // apart by isGet, taken from their type of 1 or 0.
        checkModelList.addAll(convertChecks(dbHelper.getBackChecks(),2));
        checkModelList.addAll(convertChecks(dbHelper.getExpendChecks(),5));
        checkModelList.addAll(convertChecks(dbHelper.getPassChecks(),3));
        checkModelList.addAll(convertChecks(dbHelper.getRefundChecks(),4));
        checkModelList.addAll(convertChecks(dbHelper.getGetChecks(),0));
        checkModelList.addAll(convertChecks(dbHelper.getPayChecks(),0));

        disableOldAlarms(dbHelper.getGetChecks(), context);
        disableOldAlarms(dbHelper.getPayChecks(), context);
        appDatabase.getCheckDao().insertAll(checkModelList);
        deleteOldDatabase();

    }

    /**
     * Deletes the Room file so migrated rows land in an empty database; the result of delete is
     * not checked.
     */
    public void removeRoomDatabase() {
        File dbPath = new File("/data/data/salami.shahab.checkman/databases/checkman.db");
        Logger.log("removeRoomDatabase: issexist=" + dbPath.exists());
        Logger.log("removeRoomDatabase: path=" + dbPath.getAbsolutePath());
        dbPath.delete();
        Logger.log("Room Database Was removed");

    }
}
