/*
 * Describes a bank by id, display name, drawable icon name and an integer state, and can seed the
 * database with a fixed bank list. seedBanks builds thirty-one entries with ids 1 to 31 and passes
 * the whole list to the bank DAO's insertAll in a single call. Only the icon's name is stored;
 * getIconResId turns it into a resource id each time it is called with a Context.
 */
package salami.shahab.checkman.DataBase.roomDatabases.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import salami.shahab.checkman.DataBase.roomDatabases.AppDatabase;

public class BankModel {

    private int id;
    private String name;
    private String iconName;
    /**
     * Starts at 0 whichever constructor runs; only setState changes it.
     */
    private int state = 0;

    public BankModel() {
    }

    /**
     * Reads no field of this instance; each call submits the same 31 ids again, so what happens on
     * a second call depends on insertAll's conflict handling.
     */
    public void seedBanks(Context context) {
        AppDatabase db = AppDatabase.getInstance(context);
        List<BankModel> banks = new ArrayList<>();

        banks.add(new BankModel(1, "آینده", "bank_ayande"));
        banks.add(new BankModel(2, "انصار", "bank_ansar"));
        banks.add(new BankModel(3, "اقتصاد نوین", "bank_eghtesad"));
        banks.add(new BankModel(4, "ایران زمین", "bank_iranzamin"));
        banks.add(new BankModel(5, "پاسارگاد", "bank_pasargad"));
        banks.add(new BankModel(6, "پارسیان", "bank_parsian"));
        banks.add(new BankModel(7, "پست بانک", "bank_post"));
        banks.add(new BankModel(8, "تجارت", "bank_tejarat"));
        banks.add(new BankModel(9, "دی", "bank_dey"));
        banks.add(new BankModel(10, "رفاه کارگران", "bank_refah"));
        banks.add(new BankModel(11, "سامان", "bank_saman"));
        banks.add(new BankModel(12, "سپه", "bank_sepah"));
        banks.add(new BankModel(13, "سرمایه", "bank_sarmaye"));
        banks.add(new BankModel(14, "سینا", "bank_sina"));
        banks.add(new BankModel(15, "شهر", "bank_shahr"));
        banks.add(new BankModel(16, "صادرات", "bank_saderat"));
        banks.add(new BankModel(17, "کارآفرین", "bank_karafarin"));
        banks.add(new BankModel(18, "کشاورزی", "bank_kesavarzi"));
        banks.add(new BankModel(19, "گردشگری", "bank_gardeshgari"));
        banks.add(new BankModel(20, "قوامین", "bank_ghavamin"));
        banks.add(new BankModel(21, "حکمت ایرانیان", "bank_hekmat"));
        banks.add(new BankModel(22, "مسکن", "bank_maskan"));
        banks.add(new BankModel(23, "ملی", "bank_melli"));
        banks.add(new BankModel(24, "ملت", "bank_mellat"));
        banks.add(new BankModel(25, "توسعه و تعاون", "bank_tosetavon"));
        banks.add(new BankModel(26, "مهر و اقتصاد", "bank_mehr_eghtesad"));
        banks.add(new BankModel(27, "قرض الحسنه رسالت", "bank_resalat"));
        banks.add(new BankModel(28, "قرض الحسنه مهر ایران", "bank_mehr"));
        banks.add(new BankModel(29, "موسسه اعتباری کوثر", "bank_kosar"));
        banks.add(new BankModel(30, "مؤسسه اعتباری ملل", "bank_melal"));
        banks.add(new BankModel(31, "موسسه اعتباری نور", "bank_noor"));

        db.getBankDao().insertAll(banks);
    }


    /**
     * Assigns the three fields directly with no checks; a null name or icon name is kept as is.
     */
    public BankModel(int id, String name, String iconRes) {
        this.id = id;
        this.iconName = iconRes;
        this.name = name;
    }

    /**
     * Leaves id at 0 until setId is called.
     */
    public BankModel(String name, String iconRes) {

        this.iconName = iconRes;
        this.name = name;
    }


    // Getters and Setters
    public int getId() {
        return id;
    }

    /**
     * getIdentifier searches the drawable type in the app's own package and returns 0 when no
     * drawable carries that name, so a result of 0 means no icon was found.
     */
    public int getIconResId(Context context) {
        return context.getResources().getIdentifier(
                iconName, "drawable", context.getPackageName());
    }

    public String getName() {
        return name;
    }

    public String getIconName() {
        return iconName;
    }

    public int getState() {
        return state;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setState(int state) {
        this.state = state;
    }
}
