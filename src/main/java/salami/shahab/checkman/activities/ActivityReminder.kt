/*
 * Shows a reminder screen for one stored check, named by an id in the launching intent, and can
 * appear over the lock screen and turn the screen on. onCreate loads the check and its bank from
 * the database and may post the alarm notification. If the sound flag allows, it then plays the
 * chosen ringtone once on the alarm stream, and it fills the views and wires the buttons. When the
 * check cannot be loaded it finishes and opens the main screen instead. Done and close cancel the
 * notification and finish, while silent and the volume keys only stop the sound.
 */
package salami.shahab.checkman.activities

import android.app.KeyguardManager
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.PersistableBundle
import android.os.PowerManager
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar
import com.squareup.picasso.Picasso
import databinding.ActivityReminderBinding
import java.io.IOException
import java.util.Calendar
import logging.Logger
import salami.shahab.checkman.BaseApplication
import salami.shahab.checkman.DataBase.roomDatabases.AppDatabase
import salami.shahab.checkman.DataBase.roomDatabases.model.BankModel
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel
import salami.shahab.checkman.R
import salami.shahab.checkman.helper.EventHelper
import salami.shahab.checkman.helper.Helper
import salami.shahab.checkman.helper.Oreo
import salami.shahab.checkman.helper.TinyDB
import salami.shahab.checkman.helper.notification.AlarmNotification

class ActivityReminder : MyActivity() {

    companion object {
        /**
         * Kept in the companion, so it is shared by every instance. Only onConfigurationChanged
         * writes it (to false), and onCreate sets it back to true for a fresh reminder screen.
         */
        private var shouldPlaySound = true
    }

    /**
     * Created by playReminderSound and null before that and after onDestroy, so the safe calls in
     * stopSound do nothing when no sound exists.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Bank of the loaded check; when it stays null, populateViews shows a placeholder label
     * instead of a name and icon.
     */
    private var bank: BankModel? = null
    /**
     * Stays null when loading fails, and onCreate then returns before touching any view that reads
     * it with !!.
     */
    private var check: CheckModel? = null

    private var database: AppDatabase? = null
    private var viewBinding: ActivityReminderBinding? = null

    override public fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle means a fresh launch, so the shared flag is reset; when the activity is
        // recreated with saved state, the flag keeps its last value, so a false written by
        // onConfigurationChanged keeps the sound from replaying.
        if (savedInstanceState == null) shouldPlaySound = true
        EventHelper.logEvent("Screen", "Reminder", "Reminder")
        showOverLockScreen()
        viewBinding = ActivityReminderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        database = AppDatabase.getInstance(this)
        loadCheckAndBank(intent.extras)
        // The activity is already finishing when the check could not be loaded
        if (check == null) return
        // A missing extras bundle gives null, which is not equal to false, so no notification is
        // posted; a bundle without the key reads as false and does post it, and only an explicit
        // true skips it.
        if(intent.extras?.getBoolean("NOTY_OFF")==false) {
            AlarmNotification.show(this, check!!.checkId, check!!.isGet)
        }
        setFinishOnTouchOutside(false)
        window.setLayout(-1, -2)
        if (shouldPlaySound) playReminderSound()
        populateViews()
        setupButtons()
    }

    private fun setupButtons() {
        binding.doneButton.setColorFilter(Helper.getColor(this, R.color.colorPrimary))
        binding.doneButton.setOnClickListener { onDoneClick(this, it) }
        binding.closeButton.setOnClickListener { onCloseClick(this, it) }
        binding.silentButton.setOnClickListener { onSilentClick(this, it) }
    }

    /**
     * Valid only from the inflate in onCreate until onDestroy clears it; reading it outside that
     * span throws.
     */
    private val binding: ActivityReminderBinding
        get() = viewBinding!!

    private fun stopSound() {
        mediaPlayer?.stop()
    }

    private fun onDoneClick(activity: ActivityReminder, it: View) {
        EventHelper.logEvent("Click", "Activity reminder", "done")
        // Cancels the notification posted for this check and stops the sound before the screen
        // closes.
        cancelNotification()
        finish()
    }

    override fun onDestroy() {
        // The player is released and nulled before cancelNotification runs, so the stopSound call
        // inside it sees null and does nothing on the released player.
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroy()
        cancelNotification()
        viewBinding = null
    }

    private fun cancelNotification() {
        // Uses the same check id that onCreate passed to AlarmNotification.show, so it removes
        // that check's notification; with no loaded check only the sound is stopped.
        check?.let { AlarmNotification.cancel(applicationContext, it.checkId) }
        stopSound()
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Clears the shared flag so that a later onCreate with saved state does not start the
        // sound again.
        shouldPlaySound = false
    }

    private fun loadCheckAndBank(intent: Bundle?) {
        if (intent != null) {
            // Bundle.getInt returns 0 when the key is missing, so a missing id is looked up as
            // check 0.
            val checkId = intent.getInt("intent.extra.check.id")
            try {
                // A null result from either lookup makes a !! throw, which the catch below turns
                // into a toast, finish and a jump to the main screen.
                check = database!!.checkDao().getById(checkId)
                bank = database!!.bankDao().getById(check!!.bank)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                Helper.showToast(R.string.something_is_wrong, this)
                finish()
                openMain()
            }
        } else {
            finish()
            Helper.showToast(R.string.something_is_wrong, this)
            finish()
            openMain()
        }
    }

    private fun openMain() {
        startActivity(Intent(this@ActivityReminder, ActivityMain::class.java))
    }

    private fun populateViews() {

        binding.amountText.text = BaseApplication.numberFormat.format(check!!.amount)

        if (bank != null) {
            binding.bankText.text = bank!!.name
            try {
                // If resolving or loading the bank's icon throws, the generic bank drawable is
                // loaded instead.
                Picasso.get().load(bank!!.getIconResId(this)).into(binding.bankIcon)
            } catch (ex: Exception) {
                ex.printStackTrace()
                Picasso.get().load(R.drawable.bank_0).into(binding.bankIcon)
            }
        } else {
            binding.bankText.setText(R.string.bank_)
        }

        // isGet equal to 1 marks a check to receive: it picks the get-from title and, below, the
        // receive color and header; any other value is treated as a payment.
        val title = if (check!!.isGet == 1) {
            getString(R.string.get_from) + " " + check!!.name
        } else {
            String.format("%s %s", getString(R.string.pay_to), check!!.name)
        }
        binding.titleText.text = title

        binding.nameText.text = check!!.description

        // paymentDate is read as epoch milliseconds and shown in the Persian calendar.
        val calendar = PersianCalendar(check!!.paymentDate.toLong())
        val currentPersian = PersianCalendar()
        // Both the year and the day of year are compared. For example, a payment on day 100 with
        // today being day 95 of the same year gives diff 5, which shows the days-left label. Zero
        // shows the today label, and a negative value shows the passed-date label.
        val diff = daysBetween(currentPersian, calendar)
        val date = if (diff > 0) "${calendar.i()} (${diff}روز دیگر) " else
            if (diff == 0) "${calendar.i()} (امروز) "
            else "${calendar.i()} ( تاریخ چک رد شده) "

        binding.dateText.text = date

        if (check!!.isGet == 1) {
            val color = Helper.getColor(this, R.color.get)
            binding.amountText.setTextColor(color)
            binding.amountLabel.setTextColor(color)
            binding.icon.setColorFilter(color)
            binding.headerText.text = getString(R.string.reminder) + getString(R.string.receive)
        } else {
            val color = Helper.getColor(this, R.color.pay)
            binding.amountLabel.setTextColor(color)
            binding.amountText.setTextColor(color)
            binding.icon.setColorFilter(color)
            binding.headerText.text = getString(R.string.reminder) + getString(R.string.payment)
        }
    }

    /**
     * Counts calendar days from one date to another by moving whole years: for example, from day
     * 360 of a 365-day year to day 5 of the next, days starts at 5 - 360 = -355 and one pass of
     * the first loop adds 365, giving 10.
     */
    private fun daysBetween(from: Calendar, to: Calendar): Int {
        val cursor = from.clone() as Calendar
        var days = to.get(Calendar.DAY_OF_YEAR) - from.get(Calendar.DAY_OF_YEAR)
        // Moving forward, the length of each year the cursor leaves is added, so leap years count
        // their extra day.
        while (cursor.get(Calendar.YEAR) < to.get(Calendar.YEAR)) {
            days += cursor.getActualMaximum(Calendar.DAY_OF_YEAR)
            cursor.add(Calendar.YEAR, 1)
        }
        // Moving back, the cursor is stepped first so that the length of the earlier year is
        // subtracted, which gives a negative count for past dates.
        while (cursor.get(Calendar.YEAR) > to.get(Calendar.YEAR)) {
            cursor.add(Calendar.YEAR, -1)
            days -= cursor.getActualMaximum(Calendar.DAY_OF_YEAR)
        }
        return days
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Volume keys silence the reminder but are still passed to super, so the volume changes as
        // well.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            stopSound()
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun playReminderSound() {
        val tinyDB = TinyDB(this)
        // The ringtone chosen in settings is stored as a URI string; when nothing is stored, the
        // default notification sound is used.
        val sound = tinyDB.getString("KEY_RINGTONE_REMINDER")
        Logger.debug("playReminderSound: adress$sound")
        mediaPlayer = MediaPlayer()
        val sourceUri = if (sound != null)
            Uri.parse(sound) else {
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        }

        try {
            mediaPlayer!!.setDataSource(this, sourceUri)
        } catch (ex: Exception) {
            // Any failure with the stored URI, such as a deleted file, triggers one retry with the
            // default notification sound; if that also fails, no sound is played.
            try {
                mediaPlayer!!.setDataSource(
                    this,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                )
            } catch (e: IOException) {
                e.printStackTrace()
                return
            }
        }

        if (Oreo.isLollipopOrLater()) {
            // The alarm usage routes playback through the alarm volume.
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            mediaPlayer?.setAudioAttributes(audioAttributes)
        } else {
            @Suppress("DEPRECATION")
            mediaPlayer?.setAudioStreamType(AudioManager.STREAM_ALARM)
        }

        // Plays once; the sound is not repeated until the user acts.
        mediaPlayer!!.isLooping = false
        // Keeps the CPU awake while the sound plays, since the screen may be locked.
        mediaPlayer!!.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK)

        try {
            // prepare() is synchronous, so start() below only runs on a player whose source
            // loaded.
            mediaPlayer!!.prepare()
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }

        mediaPlayer!!.start()
    }

    /**
     * Close cancels the notification and ends the screen, in the same way as done.
     */
    private fun onCloseClick(activity: ActivityReminder, it: View) {
        EventHelper.logEvent("Click", "Activity reminder", "close")

        cancelNotification()
        stopSound()
        finish()
    }

    /**
     * Only stops the sound: the screen and the notification stay.
     */
    private fun onSilentClick(activity: ActivityReminder, it: View) {
        EventHelper.logEvent("Click", "Activity reminder", "silent")

        stopSound()
    }

    /**
     * Writes nothing to the persistable bundle.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // State is not saved
    }

    /**
     * Lets the reminder show over the lock screen and wake the display: newer systems use the
     * activity methods, older ones use window flags.
     */
    private fun showOverLockScreen() {
        //start app when screen locked
        if (Oreo.isOreoMr1OrLater()) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            // Asks the system to dismiss the keyguard; with a secure lock the user is still
            // prompted, and no callback is registered.
            keyguardManager.requestDismissKeyguard(this, null)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
    }
}
