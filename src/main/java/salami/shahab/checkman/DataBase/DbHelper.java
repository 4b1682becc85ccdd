/*
 * Reads checks from the old SQLite file into Check objects, one table per check state. Every
 * public reader opens the file and creates the tables when the file's version is 0 or 1. It then
 * runs one SELECT over its table, copies each row's columns into a new Check, and closes the
 * cursor and database before returning the list. The cursor and database handles are instance
 * fields reused by each call, so calls on one instance must not overlap. The static isOpen flag is
 * true only while a reader is between its open and close.
 */
package salami.shahab.checkman.DataBase;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

import salami.shahab.checkman.helper.MyArrayList;

public class DbHelper {

    /**
     * Set by openDatabase and cleared by closeDatabase; being static, it is shared by every
     * DbHelper instance.
     */
    public static boolean isOpen;
    private static final String externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * PAY and GET lack the ISGET column, while BACK, PASS, REFUND and EXPEND lack REMINDER_DAY and
     * ALARM_TIME, which is why the readers differ in which setters they call.
     */
    private final String tablePay = "PAY", tableGet = "GET", tableBack = "BACK", tablePass = "PASS", tableRefund = "REFUND", tableExpend = "EXPEND", tableCheckbooks = "CHECKBOOKS";
    /**
     * Column names shared by the tables; COUNTERPARTY exists only in EXPEND.
     */
    private final String columnName = "NAME", columnBank = "BANK", columnAmount = "AMOUNT",
            columnPhone = "PHONE", columnNumberAccount = "NUMBER_ACCOUNT", columnDateReceive = "DATE_RECEIVE",
            columnDatePayment = "DATE_PAYMENT", columnDesc = "DESC", columnReminderDay = "REMINDER_DAY",
            columnAlarmTime = "ALARM_TIME", columnId = "ID", columnIsGet = "ISGET", columnCounterparty = "COUNTERPARTY";
    /**
     * Holds the result of the latest query so closeDatabase can close it; each reader overwrites
     * it.
     */
    private Cursor cursor;
    private String simpleName = getClass().getSimpleName();
    private SQLiteDatabase database = null;

    /**
     * Closes the cursor first, when it exists and is still open, then the database, and clears
     * isOpen; database is dereferenced without a null check, so openDatabase must have run first.
     */
    private void closeDatabase() {
        if (cursor != null)
            if (!cursor.isClosed()) {
                cursor.close();
            }
        database.close();
        isOpen = false;
    }

    /**
     * Runs only from openDatabase on a file whose version is 0 or 1; IF NOT EXISTS leaves existing
     * tables and their rows untouched, so only missing tables are added.
     */
    private void createTables() {
        database.execSQL("CREATE  TABLE  IF NOT EXISTS " + tablePay + " (ID INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL  UNIQUE ,NAME VARCHAR  , BANK  VARCHAR  ,AMOUNT   VARCHAR,PHONE  VARCHAR,NUMBER_ACCOUNT  VARCHAR, DATE_RECEIVE VARCHAR, DATE_PAYMENT VARCHAR,DESC TEXT   , REMINDER_DAY INTEGER, ALARM_TIME VARCHAR)");
        database.execSQL("CREATE  TABLE  IF NOT EXISTS " + tableGet + " (ID INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL  UNIQUE ,NAME VARCHAR  , BANK  VARCHAR  ,AMOUNT   VARCHAR,PHONE  VARCHAR,NUMBER_ACCOUNT  VARCHAR, DATE_RECEIVE VARCHAR, DATE_PAYMENT LONG,DESC TEXT   , REMINDER_DAY INTEGER, ALARM_TIME VARCHAR)");
        database.execSQL("CREATE  TABLE  IF NOT EXISTS " + tableBack + " (ID INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL  UNIQUE ,NAME VARCHAR  , BANK  VARCHAR  ,AMOUNT   VARCHAR,PHONE  VARCHAR,NUMBER_ACCOUNT  VARCHAR, DATE_RECEIVE VARCHAR, DATE_PAYMENT LONG,ISGET INT,DESC TEXT  )");
        database.execSQL("CREATE  TABLE  IF NOT EXISTS " + tablePass + " (ID INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL  UNIQUE ,NAME VARCHAR  , BANK  VARCHAR  ,AMOUNT   VARCHAR,PHONE  VARCHAR,NUMBER_ACCOUNT  VARCHAR, DATE_RECEIVE VARCHAR, DATE_PAYMENT LONG,ISGET INT,DESC TEXT   )");
        database.execSQL("CREATE  TABLE  IF NOT EXISTS " + tableRefund + " (ID INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL  UNIQUE ,NAME VARCHAR  , BANK  VARCHAR  ,AMOUNT   VARCHAR,PHONE  VARCHAR,NUMBER_ACCOUNT  VARCHAR, DATE_RECEIVE VARCHAR, DATE_PAYMENT LONG,ISGET INT,DESC TEXT   )");
        database.execSQL("CREATE  TABLE  IF NOT EXISTS " + tableExpend + " (ID INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL  UNIQUE ,NAME VARCHAR  , BANK  VARCHAR  ,AMOUNT   VARCHAR,PHONE  VARCHAR,NUMBER_ACCOUNT  VARCHAR, COUNTERPARTY  VARCHAR, DATE_RECEIVE VARCHAR, DATE_PAYMENT LONG,ISGET INT,DESC TEXT   )");
        database.execSQL("CREATE  TABLE  IF NOT EXISTS " + tableExpend + " (ID INTEGER PRIMARY KEY AUTOINCREMENT  NOT NULL  UNIQUE ,NAME VARCHAR  , BANK  VARCHAR  ,AMOUNT   VARCHAR,PHONE  VARCHAR,NUMBER_ACCOUNT  VARCHAR, COUNTERPARTY  VARCHAR, DATE_RECEIVE VARCHAR, DATE_PAYMENT LONG,ISGET INT,DESC TEXT   )");
        // Raising the version to 2 makes later openDatabase calls skip table creation.
        database.setVersion(2);
        Logger.log("Table Was Create");
    }

    /**
     * Sets isOpen before opening, then opens the fixed app data path, creating an empty file if
     * none exists; an empty file reports version 0 and so gets all tables.
     */
    private void openDatabase() {
        isOpen = true;
        database = SQLiteDatabase.openOrCreateDatabase("/data/data/salami.shahab.checkman/CheckMan.sqlite", null);
        if (database.getVersion() <= 1)
            createTables();
    }

    /**
     * Reads every BACK row without ORDER BY, so rows come in whatever order SQLite returns; type
     * comes from ISGET, reminder day stays 0, and alarm time is written as "00:0" because BACK has
     * no ALARM_TIME column.
     */
    public MyArrayList getBackChecks() {
        openDatabase();
        cursor = database.rawQuery("SELECT * FROM " + tableBack, null);
        MyArrayList checkArrayList = new MyArrayList<>();
        while (cursor.moveToNext()) {
            Check check = new Check();
            check.setName(cursor.getString(cursor.getColumnIndex(columnName)));
            check.setBankName(cursor.getString(cursor.getColumnIndex(columnBank)));
            check.setAmount(cursor.getString(cursor.getColumnIndex(columnAmount)));
            check.setCheckId(cursor.getInt(cursor.getColumnIndex(columnId)));
            check.setDatePayment(cursor.getLong(cursor.getColumnIndex(columnDatePayment)));
            check.setDateReceive(cursor.getString(cursor.getColumnIndex(columnDateReceive)));
            check.setDescription(cursor.getString(cursor.getColumnIndex(columnDesc)));
            check.setPhone(cursor.getString(cursor.getColumnIndex(columnPhone)));
            check.setAccountNumber(cursor.getString(cursor.getColumnIndex(columnNumberAccount)));
            check.setType(cursor.getInt(cursor.getColumnIndex(columnIsGet)));
            check.setAlarmTime("00:0");

            checkArrayList.add(check);
        }
        // Closing before returning means the caller never receives an open cursor; the returned
        // list holds only copied values.
        closeDatabase();
        return checkArrayList;
    }

    /**
     * Reads EXPEND rows sorted by payment date into a plain ArrayList; only this reader copies
     * COUNTERPARTY, and reminder day and alarm time keep the Check defaults of 0 and "00:0".
     */
    public List getExpendChecks() {
        openDatabase();
        cursor = database.rawQuery("SELECT * FROM " + tableExpend + "  ORDER BY " + columnDatePayment + " ASC  ", null);
        ArrayList<Check> checkArrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            Check check = new Check();
            check.setName(cursor.getString(cursor.getColumnIndex(columnName)));
            check.setBankName(cursor.getString(cursor.getColumnIndex(columnBank)));
            check.setAmount(cursor.getString(cursor.getColumnIndex(columnAmount)));
            check.setCheckId(cursor.getInt(cursor.getColumnIndex(columnId)));
            check.setDatePayment(cursor.getLong(cursor.getColumnIndex(columnDatePayment)));
            check.setDateReceive(cursor.getString(cursor.getColumnIndex(columnDateReceive)));
            check.setDescription(cursor.getString(cursor.getColumnIndex(columnDesc)));
            check.setPhone(cursor.getString(cursor.getColumnIndex(columnPhone)));
            check.setAccountNumber(cursor.getString(cursor.getColumnIndex(columnNumberAccount)));
            check.setCounterparty(cursor.getString(cursor.getColumnIndex(columnCounterparty)));
            check.setType(cursor.getInt(cursor.getColumnIndex(columnIsGet)));
            checkArrayList.add(check);
        }
        closeDatabase();
        return checkArrayList;
    }

    /**
     * Reads GET rows sorted by earliest payment date first, including reminder day and alarm time.
     */
    public MyArrayList getGetChecks() {
        openDatabase();
        cursor = database.rawQuery("SELECT * FROM " + tableGet + " ORDER BY " + columnDatePayment + " ASC", null);
        MyArrayList checkArrayList = new MyArrayList<>();
        while (cursor.moveToNext()) {
            Check check = new Check();
            // GET has no ISGET column, so the type is fixed to 1 instead of read.
            check.setType(1);
            check.setName(cursor.getString(cursor.getColumnIndex(columnName)));
            check.setBankName(cursor.getString(cursor.getColumnIndex(columnBank)));
            check.setAmount(cursor.getString(cursor.getColumnIndex(columnAmount)));
            check.setCheckId(cursor.getInt(cursor.getColumnIndex(columnId)));
            check.setDatePayment(cursor.getLong(cursor.getColumnIndex(columnDatePayment)));
            check.setDateReceive(cursor.getString(cursor.getColumnIndex(columnDateReceive)));
            check.setDescription(cursor.getString(cursor.getColumnIndex(columnDesc)));
            check.setPhone(cursor.getString(cursor.getColumnIndex(columnPhone)));
            check.setAccountNumber(cursor.getString(cursor.getColumnIndex(columnNumberAccount)));
            // Replaces the "00:0" default with the stored text, so a row whose ALARM_TIME is NULL
            // yields a null alarm time.
            check.setAlarmTime(cursor.getString(cursor.getColumnIndex(columnAlarmTime)));
            check.setReminderDay(cursor.getInt(cursor.getColumnIndex(columnReminderDay)));
            checkArrayList.add(check);
        }
        closeDatabase();
        return checkArrayList;
    }

    /**
     * Same mapping as getBackChecks, but over PASS; rows are also unordered.
     */
    public MyArrayList getPassChecks() {
        openDatabase();
        cursor = database.rawQuery("SELECT * FROM " + tablePass, null);
        MyArrayList checkArrayList = new MyArrayList<>();
        while (cursor.moveToNext()) {
            Check check = new Check();
            check.setName(cursor.getString(cursor.getColumnIndex(columnName)));
            check.setBankName(cursor.getString(cursor.getColumnIndex(columnBank)));
            check.setAmount(cursor.getString(cursor.getColumnIndex(columnAmount)));
            check.setCheckId(cursor.getInt(cursor.getColumnIndex(columnId)));
            check.setDatePayment(cursor.getLong(cursor.getColumnIndex(columnDatePayment)));
            check.setDateReceive(cursor.getString(cursor.getColumnIndex(columnDateReceive)));
            check.setDescription(cursor.getString(cursor.getColumnIndex(columnDesc)));
            check.setPhone(cursor.getString(cursor.getColumnIndex(columnPhone)));
            check.setAccountNumber(cursor.getString(cursor.getColumnIndex(columnNumberAccount)));
            check.setType(cursor.getInt(cursor.getColumnIndex(columnIsGet)));
            check.setAlarmTime("00:0");
            checkArrayList.add(check);
        }
        closeDatabase();
        return checkArrayList;
    }

    /**
     * Reads PAY rows sorted by payment date. PAY declares DATE_PAYMENT as VARCHAR while the other
     * tables declare LONG, yet the value is still read with getLong.
     */
    public MyArrayList getPayChecks() {
        openDatabase();
        cursor = database.rawQuery("SELECT * FROM " + tablePay + " ORDER BY " + columnDatePayment + " ASC", null);
        MyArrayList checkArrayList = new MyArrayList<>();
        while (cursor.moveToNext()) {
            Check check = new Check();
            // PAY has no ISGET column, so the type is fixed to 0.
            check.setType(0);
            check.setName(cursor.getString(cursor.getColumnIndex(columnName)));
            check.setBankName(cursor.getString(cursor.getColumnIndex(columnBank)));
            check.setAmount(cursor.getString(cursor.getColumnIndex(columnAmount)));
            check.setCheckId(cursor.getInt(cursor.getColumnIndex(columnId)));
            check.setDatePayment(cursor.getLong(cursor.getColumnIndex(columnDatePayment)));
            check.setDateReceive(cursor.getString(cursor.getColumnIndex(columnDateReceive)));
            check.setDescription(cursor.getString(cursor.getColumnIndex(columnDesc)));
            check.setPhone(cursor.getString(cursor.getColumnIndex(columnPhone)));
            check.setAccountNumber(cursor.getString(cursor.getColumnIndex(columnNumberAccount)));
            check.setAlarmTime(cursor.getString(cursor.getColumnIndex(columnAlarmTime)));
            check.setReminderDay(cursor.getInt(cursor.getColumnIndex(columnReminderDay)));

            checkArrayList.add(check);
        }
        closeDatabase();
        return checkArrayList;
    }

    /**
     * Reads REFUND rows sorted by payment date into a plain ArrayList; counterparty stays null,
     * and reminder day and alarm time keep their defaults.
     */
    public List getRefundChecks() {
        openDatabase();
        cursor = database.rawQuery("SELECT * FROM " + tableRefund + "  ORDER BY " + columnDatePayment + " ASC  ", null);
        ArrayList<Check> checkArrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            Check check = new Check();
            check.setName(cursor.getString(cursor.getColumnIndex(columnName)));
            check.setBankName(cursor.getString(cursor.getColumnIndex(columnBank)));
            check.setAmount(cursor.getString(cursor.getColumnIndex(columnAmount)));
            check.setCheckId(cursor.getInt(cursor.getColumnIndex(columnId)));
            check.setDatePayment(cursor.getLong(cursor.getColumnIndex(columnDatePayment)));
            check.setDateReceive(cursor.getString(cursor.getColumnIndex(columnDateReceive)));
            check.setDescription(cursor.getString(cursor.getColumnIndex(columnDesc)));
            check.setPhone(cursor.getString(cursor.getColumnIndex(columnPhone)));
            check.setAccountNumber(cursor.getString(cursor.getColumnIndex(columnNumberAccount)));
            check.setType(cursor.getInt(cursor.getColumnIndex(columnIsGet)));
            checkArrayList.add(check);
        }
        closeDatabase();
        return checkArrayList;
    }

}
