/*
 * Static helpers used across the app: opening system settings screens, sending app broadcasts,
 * showing snackbars and toasts built from the app's own layouts, reporting device and storage
 * details, and choosing store links by build type. One group shares a marker file in the app's
 * data directory. writeDatabaseInfo writes four UTF entries to it, checkDatabaseSignature reads
 * them back and compares the second with the SHA-1 hex of a fixed literal, and deleteDatabaseFile
 * removes it. The check can therefore pass only while a file holding that entry exists. The class
 * is abstract, holds no state, and every member is called statically.
 */
package salami.shahab.checkman.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import logging.Logger;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.TimeZone;

import databinding.ToastBinding;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AAButton;
import salami.shahab.checkman.helper.View.AATextView;
import salami.shahab.checkman.helper.mycalendar.utils.PersianCalendar;
import salami.shahab.checkman.receivers.PlaySoundReceiver;

public abstract class Helper {



    /**
     * Opens the system screen where the user grants exact-alarm permission to the package named in
     * the URI. That permission exists from Android 12, where canScheduleExactAlarms below can
     * report false.
     */
    public static void openExactAlarmSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
        intent.setData(Uri.parse("package:com.example.checkman"));
        // NEW_TASK lets the settings screen start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
    /**
     * Shows the system prompt asking the user to exclude the package named in the URI from battery
     * optimisation.
     */
    public static void requestBatteryOptimizationExemption(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("package:com.example.checkman"));
        activity.startActivity(intent);
    }

    /**
     * Sends an explicit broadcast to PlaySoundReceiver; any exception is printed and swallowed, so
     * the caller carries on.
     */
    public static void sendPlaySoundBroadcast(Context context) {
        try {
            Intent intent = new Intent(context , PlaySoundReceiver.class);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts by action string only, so it reaches whichever receivers registered for that
     * action; unlike sendPlaySoundBroadcast, failures propagate to the caller.
     */
    public static void sendChecksBroadcast(Context context) {
        Intent intent = new Intent("com.example.checkman.receivers.CHECKS");
        context.sendBroadcast(intent);
        Logger.log("Broad Cast was send");
    }

    public static void showCustomSnackbar(View rootView, String textMessage, int duration, Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // The snackbar is made with empty text because its content comes from custom_snackbar,
        // inserted at position 0 of the snackbar's layout ahead of the default views.
        Snackbar snackbar = Snackbar.make(rootView , "", duration);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        final View customSnackView = layoutInflater.inflate(R.layout.custom_snackbar, null);

        AATextView txtMessage = customSnackView.findViewById(R.id.snack_text);

        AAButton btnDissMiss = customSnackView.findViewById(R.id.snack_btn);
        // This variant has no action, so the layout's button is hidden rather than removed.
        btnDissMiss.setVisibility(View.GONE);
        txtMessage.setText(textMessage);

        snackbarLayout.addView(customSnackView, 0);
        snackbar.show();
    }

    /**
     * Built the same way as showCustomSnackbar, but the layout's button stays visible, labelled
     * with actionTitle and wired to onClickAction. The button is part of the custom view, so
     * pressing it does not dismiss the snackbar unless onClickAction does.
     */
    public static void showSnackbarWithAction(View rootView, String textMessage, String actionTitle, Context context, int duration, View.OnClickListener onClickAction) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        Snackbar snackbar = Snackbar.make(rootView , "", duration);
        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        final View customSnackView = layoutInflater.inflate(R.layout.custom_snackbar, null);

        AATextView txtMessage = customSnackView.findViewById(R.id.snack_text);

        AAButton btnDissMiss = customSnackView.findViewById(R.id.snack_btn);

        txtMessage.setText(textMessage);
        btnDissMiss.setText(actionTitle);
        btnDissMiss.setOnClickListener(onClickAction);
        snackbarLayout.addView(customSnackView, 0);
        snackbar.show();
    }

    /**
     * Resolves the string resource through getString and shows it in the toast layout at the
     * bottom, 100 pixels up, for the long duration.
     */
    public static void showResourceToast(int resString, Context context) {
        ToastBinding binding = ToastBinding.inflate(LayoutInflater.from(context));
        binding.textviewToast.setText(Helper.getString(context, resString));
        Toast mToast = new Toast(context);
        mToast.setGravity(Gravity.BOTTOM, 0, 100);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setView(binding.getRoot());
        mToast.show();
    }

    /**
     * Despite its name, resString is the text shown, not a resource id; the layout is inflated
     * against the activity's toast_layout_root view when the activity has one.
     */
    public static void showActivityToast(String resString, Activity context) {
        LayoutInflater inflater = context.getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast, (ViewGroup)context.findViewById(R.id.toast_layout_root));
        AATextView textToast = (AATextView) layout.findViewById(R.id.textview_toast);

        textToast.setText(resString);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.BOTTOM, 0, 100);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Same as showResourceToast but takes the text itself.
     */
    public static void showToast(String strMsg, Context context) {
        ToastBinding binding = ToastBinding.inflate(LayoutInflater.from(context));
        binding.textviewToast.setText(strMsg);
        Toast mToast = new Toast(context);
        mToast.setGravity(Gravity.BOTTOM, 0, 100);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setView(binding.getRoot());
        mToast.show();
    }

    @SuppressLint("ResourceAsColor")
    public static int getColor(Context context, int resourceColor) {
        return ContextCompat.getColor(context,resourceColor);
    }

    /**
     * Attaches a key/value pair to later crash reports; calling again with the same key replaces
     * the value.
     */
    public static void setCrashlyticsKey(String key , String value) {
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }

    public static int getSdkVersion(){
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns Build.MANUFACTURER with the first letter of each word upper-cased, e.g. "samsung"
     * becomes "Samsung".
     */
    public static String getManufacturer(){
        String manufacturer = Build.MANUFACTURER;

        return capitalizeWords(manufacturer);
    }

    /**
     * Upper-cases the first letter at the start and after any whitespace, and leaves every other
     * character as it is. A non-letter does not reset the flag, so "lg 2nd" becomes "Lg 2Nd". Null
     * or empty input comes back unchanged.
     */
    private static String capitalizeWords(String str){
        if(TextUtils.isEmpty(str))
            return str;

        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }

        return phrase;
    }
    /**
     * Overwrites the marker file through an ObjectOutputStream with four UTF entries: three SHA-1
     * hex strings of fixed texts, then a contact line. checkDatabaseSignature reads them in this
     * order and compares only the second, so the order of the writes must stay as it is.
     */
    public static void writeDatabaseInfo() {

        ObjectOutputStream output = null;
        try {
            String name = "/data/data/com.example.checkman//database.sqlite";
            output = new ObjectOutputStream(new FileOutputStream(name));
            output.writeUTF(sha1Hex("\u06a9\u0627\u0648\u0647"));
            output.writeUTF(sha1Hex("BAZAR"));
            output.writeUTF(sha1Hex("\u0631\u0633\u062a\u0645\u06cc"));
            output.writeUTF("\nemail: kaveh.rostami@mail.example");

        } catch (IOException | NoSuchAlgorithmException e) {
            // Hashing and write errors are only printed; the finally block still flushes and
            // closes whatever stream was opened, which can leave a partly written file.
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.flush();
                    output.close();
                }

            } catch (IOException ex) {

                ex.printStackTrace();
            }
        }
    }

    /**
     * Builds the calendar for the given instant and applies the device's default time zone, so
     * field reads match local time.
     */
    public static PersianCalendar createPersianCalendar(long timeInMillis) {
        PersianCalendar calendar = new PersianCalendar(timeInMillis);
        calendar.setTimeZone(TimeZone.getDefault());
        return calendar;
    }


    public static String getString(Context context, int stringResourceId) {
        return context.getResources().getString(stringResourceId);
    }

    /**
     * The stored unit defaults to 0; 0 and any value other than 1 or 2 give an empty string.
     */
    public static String getMoneyUnit(Context context) {
        TinyDB tinyDB = new TinyDB(context);
        // stored unit: 1 toman, 2 rial
        switch (tinyDB.getInt("KEY_UNIT_MONEY" , 0)) {
            case 1:
                return getString(context, R.string.toman);
            case 2:
                return getString(context, R.string.rial);
        }
        return "";

    }
    /**
     * Like getMoneyUnit, but 0 maps to the none_unit label; other unknown values still give an
     * empty string.
     */
    public static String getMoneyUnitWithNone(Context context) {
        TinyDB tinyDB = new TinyDB(context);
        // stored unit: 0 none, 1 toman, 2 rial
        switch (tinyDB.getInt("KEY_UNIT_MONEY")) {
            case 1:
                return getString(context, R.string.toman);
            case 2:
                return getString(context, R.string.rial);
            case 0:
                return getString(context, R.string.none_unit);
        }
        return "";
    }

    /**
     * Writes each byte as two lowercase hex digits, high nibble first. For the byte 0xAF (-81 as a
     * Java byte) the shift sign-extends, but the 0xf mask keeps 0xA, giving "a". The low nibble
     * 0xF gives "f", so the output is "af".
     */
    private static String toHexString(byte[] data) {
        StringBuilder stringBuilder = new StringBuilder();

        for (byte datum : data) {
            for (int j = 0; j < 2; j++) {
                int bitStr;
                if (j == 0) {
                    bitStr = (datum >>> 4) & 0xf;
                } else {
                    bitStr = datum & 0xf;
                }

                if (bitStr >= 0 && bitStr <= 9) {
                    stringBuilder.append((char) (bitStr + '0'));
                } else {
                    stringBuilder.append((char) ((bitStr - 10) + 'a'));
                }
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Computes SHA-1 over the ISO-8859-1 bytes of the text and returns 40 lowercase hex
     * characters: 20 digest bytes, two characters each.
     */
    private static String sha1Hex(String text) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
        messageDigest.update(text.getBytes("iso-8859-1"), 0, text.length());
        byte[] sha1hash = messageDigest.digest();

        return toHexString(sha1hash);
    }
    /**
     * Returns true only when the marker file exists and its second UTF entry equals the hex digest
     * of the same literal that writeDatabaseInfo hashes second.
     */
    public static boolean checkDatabaseSignature() {
        if(new File("/data/data/com.example.checkman/database.sqlite").exists()) {

            String real = "BAZAR";
            try {
                // If hashing fails, real keeps the plain literal, which will not equal a stored
                // hex digest.
                real = sha1Hex(real);
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String string = "";
            ObjectInputStream input = null;
            try {
                String name = "/data/data/com.example.checkman/database.sqlite";
                File file = new File(name);
                if (file.exists()) {
                    // All four entries are read and the first three are logged, though only the
                    // second is compared. If a later read fails, the IOException is caught with
                    // string already holding the second entry, so a file missing only its last
                    // entry still passes.
                    input = new ObjectInputStream(new FileInputStream(name));
                    String string1 = input.readUTF();
                    string = input.readUTF();
                    String string2 = input.readUTF();
                    input.readUTF();
                    Log.d("LOG", string1 + " , " + string + " , " + string2);
                } else {
                    return false;
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

            }

            // string stays empty when the stream could not be opened or the second read failed,
            // which makes the check return false.
            if (real.equals(string)) {

                return true;
            }
        }

        return false;

    }
    /**
     * Returns false as soon as any package on the fixed list is installed, and true when none is;
     * the loop stops at the first match.
     */
    public static boolean canPurchase(PackageManager packageManager){
        String[] blackListPackages = {
                "com.forpda.lp","org.sbtools.Gamehack","com.android.vending.billing.inappbillingService.Lock",
                "com.felixheller.sharedprefseditor","cn.mm.gk"
        };
        boolean result = true;
        for(int i=0; i<blackListPackages.length; i++){
            String pkgName = blackListPackages[i];
            if(Helper.isPackageInstalled(pkgName,packageManager)){
                Logger.debug("canPurchase: is has install package="+pkgName);
                result = false;
                break;
            }
        }
        if(result){
            Logger.debug("canPurchase: its Ok");
        }
        return result;
    }
    public static boolean canScheduleExactAlarms(Context context) {

        // Exact-alarm permission only exists from Android 12 (S), so earlier versions are reported
        // as allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
            return alarmManager.canScheduleExactAlarms();
        } else {
            return true;
        }
    }

    public static String getModel(){
        return Build.MODEL;
    }

    /**
     * Only MEDIA_MOUNTED counts, so read-only or removed storage returns false.
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();

        if (state.equals(Environment.MEDIA_MOUNTED))
            return true;

        return false;
    }

    /**
     * Divides by 1024 at most twice and returns no unit. Values under 1024 stay in bytes, values
     * under 1024*1024 come back in KB, and larger ones in MB. For example, 2048 becomes 2 and
     * 5,368,709,120 bytes becomes 5120.
     */
    private static float toReadableSize(double size) {
        double result = size;

        if (result >= 1024) {
            result = result / 1024;

            if (result >= 1024) {
                result = result / 1024;
            }
        }

        return (float) result;
    }

    /**
     * Returns 0 when external storage is not mounted; otherwise the available bytes pass through
     * toReadableSize, so the scale of the number depends on its size.
     */
    public static float getExternalFreeSpace() {
        float result = 0;

        if (isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();

            result = Helper.toReadableSize(availableBlocks * blockSize);
        }

        return result;
    }

    /**
     * Same calculation for the data partition, without a mount check.
     */
    public static float getInternalFreeSpace() {
        float result = 0;

        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();

        result = Helper.toReadableSize(availableBlocks * blockSize);

        return result;
    }
    /**
     * The build-type check picks which of the two stores' web pages is returned; getCommentUrl and
     * getDetailsUrl below follow the same choice.
     */
    public static String getStoreWebUrl(){
        if(BuildTypeHelperKt.isMyket()){
            return "http://myket.ir/app/com.example.checkman/?lang=fa";
        }
        return "https://cafebazaar.ir/app/com.example.checkman/?l=fa";
    }

    /**
     * In the fallback branch this returns the same details deep link as getDetailsUrl.
     */
    public static String getCommentUrl(){
        if(BuildTypeHelperKt.isMyket()){
            return "myket://comment?id=com.example.checkman";
        }
        return "bazaar://details?id=com.example.checkman";

    }

    public static String getDetailsUrl(){
        if(BuildTypeHelperKt.isMyket()){
            return "myket://details?id=com.example.checkman";
        }
        return "bazaar://details?id=com.example.checkman";

    }

    /**
     * Returns false for a null activity or when there is no active network; a connection still
     * being set up counts as available. Any exception is printed, sent to Crashlytics and treated
     * as offline.
     */
    public static boolean isNetworkAvailable(Activity context) {
        boolean isConnected = false;
        try {
            if (context != null) {
                NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

                if ((activeNetwork != null && activeNetwork.isConnectedOrConnecting())) {
                    isConnected = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return isConnected;
    }


    public static void logDebug(String logStr) {
        Log.d("LOG", logStr);
    }
    /**
     * Removes the marker file read by checkDatabaseSignature, so that check returns false until
     * writeDatabaseInfo runs again; the result of delete is ignored.
     */
    public static void deleteDatabaseFile () {
        File mydir = new File("/data/data/com.example.checkman");
        File fileOrDir = new File(mydir , "database.sqlite");
        if(fileOrDir.exists())
            fileOrDir.delete() ;
    }
    /**
     * Looks the package up in the PackageManager and treats NameNotFoundException as not
     * installed.
     */
    public static boolean isPackageInstalled(String packagename,PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
