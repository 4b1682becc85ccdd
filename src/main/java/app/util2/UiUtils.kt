package app.util2

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.prefs.CurrencyUnit
import calendar.PersianDate
import com.google.android.material.snackbar.Snackbar
import logging.Logger
import salami.shahab.checkman.R

fun Context.getColorCompat(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

object UiUtils {
    private const val APP_ID = "salami.shahab.checkman"
    private const val ACTION_REFRESH_CHECKS = "$APP_ID.receivers.CHECKS"

    /** No subscription override exists in this build: the subscription check never passes through it. */
    @JvmStatic fun hasSubscriptionOverride(): Boolean = false

    @JvmStatic fun toPersianDate(millis: Long): PersianDate = PersianDate(millis)
    @JvmStatic fun calendarFromMillis(millis: Long): PersianDate = PersianDate(millis)

    @JvmStatic fun getColor(context: Context?, colorRes: Int): Int = ContextCompat.getColor(context!!, colorRes)
    @JvmStatic fun color(context: Context?, colorRes: Int): Int = getColor(context, colorRes)
    @JvmStatic fun getColorRes(context: Context?, colorRes: Int): Int = getColor(context, colorRes)
    @JvmStatic fun resolveColor(context: Context?, colorRes: Int): Int = getColor(context, colorRes)
    /** The colour of a (selector) colour resource in its default state, as tab text colours take it. */
    @JvmStatic fun colorStateList(context: Context?, colorRes: Int): Int =
        ContextCompat.getColorStateList(context!!, colorRes)!!.defaultColor

    @JvmStatic fun getString(context: Context?, stringRes: Int): String = context!!.resources.getString(stringRes)
    @JvmStatic fun getStringRes(context: Context?, stringRes: Int): String = getString(context, stringRes)
    @JvmStatic fun getResString(context: Context?, stringRes: Int): String = getString(context, stringRes)
    @JvmStatic fun resString(context: Context?, stringRes: Int): String = getString(context, stringRes)
    @JvmStatic fun resolveString(context: Context?, stringRes: Int): String = getString(context, stringRes)
    @JvmStatic fun getLocalizedString(context: Context?, stringRes: Int): String = getString(context, stringRes)
    @JvmStatic fun getText(context: Context?, stringRes: Int): CharSequence = context!!.getText(stringRes)

    /** A null context (a detached fragment) shows nothing. */
    @JvmStatic fun showToast(message: CharSequence?, context: Context?) {
        context ?: return
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
    @JvmStatic fun showToast(stringRes: Int, context: Context?) = context?.let { showToast(it.getText(stringRes), it) }
    @JvmStatic fun showMessage(message: CharSequence?, context: Context?) = showToast(message, context)
    @JvmStatic fun showMessage(stringRes: Int, context: Context?) = showToast(stringRes, context)
    @JvmStatic fun showInfo(stringRes: Int, context: Context?) = showToast(stringRes, context)
    @JvmStatic fun showSuccess(message: CharSequence?, context: Context?) = showToast(message, context)
    @JvmStatic fun showWarning(message: CharSequence?, context: Context?) = showToast(message, context)
    @JvmStatic fun showError(message: CharSequence?, context: Context?) = showToast(message, context)
    @JvmStatic fun showErrorToast(message: CharSequence?, context: Context?) = showToast(message, context)
    @JvmStatic fun showPassInfo(context: Context?) = showToast(R.string.check_save_pass, context)

    @JvmStatic fun showSnackbar(root: View, message: String, duration: Int, context: Context?) {
        Snackbar.make(root, message, duration).show()
    }

    @JvmStatic fun showSnackbarWithAction(
        root: View, message: String, actionTitle: String, context: Context?, duration: Int, onClick: View.OnClickListener,
    ) {
        Snackbar.make(root, message, duration).setAction(actionTitle, onClick).show()
    }

    suspend fun ImageTooLargeMessage(onShowSnackbar: suspend (String, String?) -> Unit, context: Context) {
        onShowSnackbar("حجم تصویر بیش از حد مجاز است", null)
    }

    /** The money unit stored under KEY_UNIT_MONEY: 1 toman, 2 rial, otherwise none (empty). */
    @JvmStatic fun getMoneyUnit(context: Context?): String =
        when (PreferenceStore(context!!).getInt("KEY_UNIT_MONEY", 0)) {
            1 -> CurrencyUnit.IRT.label
            2 -> CurrencyUnit.IRR.label
            else -> CurrencyUnit.OFF.label
        }

    /** As [getMoneyUnit], but names the "none" choice too. */
    @JvmStatic fun getMoneyUnitLabel(context: Context?): String =
        getMoneyUnit(context).ifEmpty { "بدون واحد" }

    /** The HTML report is themed by the money unit it prints beside the amounts. */
    @JvmStatic fun getTheme(context: Context?): String = getMoneyUnit(context)

    @JvmStatic fun log(message: String?) = Logger.log(message)

    /** Asks the open cheque lists to reload. */
    @JvmStatic fun refresh(context: Context?) {
        context?.sendBroadcast(Intent(ACTION_REFRESH_CHECKS).setPackage(context.packageName))
    }

    /** Plays the notification sound, only in normal ringer mode. */
    @JvmStatic fun playSound(context: Context?) {
        try {
            context ?: return
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))?.play()
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    @JvmStatic fun isNetworkAvailable(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Free space of external storage in MB; 0 when it is not mounted. */
    @JvmStatic fun getFreeExternalSpace(): Float =
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
            freeMb(Environment.getExternalStorageDirectory().path) else 0f

    /** Free space of internal storage in MB. */
    @JvmStatic fun getFreeSpace(): Float = freeMb(Environment.getDataDirectory().path)

    internal fun freeMb(path: String): Float = StatFs(path).run { availableBlocksLong * blockSizeLong / (1024f * 1024f) }

    @JvmStatic fun deviceModel(): String = Build.MODEL
    @JvmStatic fun deviceBrand(): String = Build.BRAND
    @JvmStatic fun getDeviceName(): String =
        (if (Build.MODEL.startsWith(Build.MANUFACTURER, true)) Build.MODEL else "${Build.MANUFACTURER} ${Build.MODEL}")
            .split(" ").joinToString(" ") { it.replaceFirstChar(Char::uppercaseChar) }

    @JvmStatic fun getAppUrl(): String = getAppStoreAddress()
    @JvmStatic fun getAppStoreAddress(): String =
        if (BuildType.isMyket()) "https://myket.ir/app/$APP_ID" else "https://cafebazaar.ir/app/$APP_ID"
    @JvmStatic fun getCommentUrl(): String =
        if (BuildType.isMyket()) "myket://comment?id=$APP_ID" else "bazaar://details?id=$APP_ID"
    @JvmStatic fun getDownloadPageAddress(): String = "https://app-download.example"
}
