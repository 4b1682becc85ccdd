/*
 * Shows a full-screen alarm for one stored check, plays an alarm sound and lets the user record
 * what happened to the check. onCreate is the entry point. It loads the check and its bank from
 * the database, puts the notification back up, starts the sound, wires the buttons and fills the
 * views. Each button either silences the sound or opens a confirm dialog. A confirmed dialog
 * writes a new status to the check, sends the checks broadcast, cancels the notification and
 * sound, then finishes. The shared shouldPlaySound flag decides whether a new instance starts the
 * sound.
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
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.picasso.Picasso
import databinding.ActivityAlarmBinding
import java.io.IOException
import salami.shahab.checkman.BaseApplication
import salami.shahab.checkman.DataBase.roomDatabases.AppDatabase
import salami.shahab.checkman.DataBase.roomDatabases.model.BankModel
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel
import salami.shahab.checkman.R
import salami.shahab.checkman.fragments.dialog.DialogFragmentAlert
import salami.shahab.checkman.fragments.dialog.DialogFragmentCounterParty
import salami.shahab.checkman.helper.EventHelper
import salami.shahab.checkman.helper.Helper
import salami.shahab.checkman.helper.Oreo
import salami.shahab.checkman.helper.TinyDB
import salami.shahab.checkman.helper.mycalendar.utils.PersianCalendar
import salami.shahab.checkman.helper.notification.AlarmNotification

@Suppress("DEPRECATION")
class ActivityAlarm : MyActivity() {
    private val TAG = ActivityAlarm::class.java.simpleName

    /**
     * Assigned in onCreate before loadCheck runs, so every later database!! access expects that
     * order.
     */
    private var database: AppDatabase? = null
    /**
     * Stays uninitialized when loadCheck fails, which is why onCreate and onDestroy test
     * ::check.isInitialized before touching it.
     */
    private lateinit var check: CheckModel
    /**
     * Null when the bank lookup returns nothing; populateViews then shows the generic bank label
     * instead of a name and icon.
     */
    private var bankModel: BankModel? = null
    /**
     * Non-null only while a sound was set up and not yet stopped or released; stopAlarm and
     * onDestroy set it back to null.
     */
    private var player: MediaPlayer? = null

    /**
     * Set to null in onDestroy, so click handlers and populateViews depend on running while the
     * activity is alive.
     */
    private var binding: ActivityAlarmBinding? = null

    /**
     * Lives in the companion, so the flag is shared by every instance and outlives a single
     * activity.
     */
    companion object {
        // Cleared on a configuration change so the sound is not started again
        private var shouldPlaySound = true
    }

    /**
     * Cancels the notification and silences the sound together; each confirmed status change calls
     * this before finishing.
     */
    private fun cancelAlarm() {
        AlarmNotification.cancel(this.applicationContext, check.checkId)
        stopAlarm()
    }

    /**
     * On a missing check id extra it shows a toast, opens the main screen, finishes and returns
     * without setting check. onCreate then sees isFinishing and only logs the error instead of
     * showing the toast again.
     */
    private fun loadCheck(bundle: Bundle?) {
        if (bundle == null || !bundle.containsKey("intent.extra.check.id")) {
            Helper.showResourceToast(R.string.something_is_wrong, this)
            openMainActivity()
            finish()
            return
        }
        val id: Int = bundle.getInt("intent.extra.check.id")
        // A lookup exception is recorded, and the screen closes and opens the main screen.
        try {
            check = database!!.checkDao.getByCheckNumber(id)
            bankModel = database!!.bankDao.getById(check.bank)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Helper.showResourceToast(R.string.something_is_wrong, this)
            finish()
            openMainActivity()
        }
    }

    /**
     * Runs before setContentView so the window can appear over the lock screen and turn the screen
     * on. On O MR1 and later it uses the activity methods and asks the keyguard to dismiss with no
     * callback. Older versions use window flags, which also keep the screen on.
     */
    private fun showOverLockscreen() {
        if (Oreo.isOreoMr1OrLater()) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val km = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            km.requestDismissKeyguard(this, null as KeyguardManager.KeyguardDismissCallback?)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Fills the card from check. Direction is driven by isGet: 1 uses the receive title, get_from
     * label and get colour, and any other value uses payment, pay_to and pay.
     */
    private fun populateViews() {
        check.apply {
            // An amount of exactly 0.0 leaves tvAmount with whatever text the layout gives it.
            if (amount != 0.0) {
                binding!!.tvAmount.text = BaseApplication.numberFormat.format(amount)
            }
            if (bankModel != null) {
                binding!!.tvBankName.text = bankModel!!.name
                // If loading the bank's icon resource throws, the generic bank_0 drawable is
                // loaded instead.
                try {
                    Picasso.get().load(bankModel!!.getIconResId(this@ActivityAlarm))
                        .into(binding!!.imgBank)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Picasso.get().load(R.drawable.bank_0).into(binding!!.imgBank)
                }
            } else {
                binding!!.tvBankName.setText(R.string.bank_)
            }
            if (isGet == 1) {
                binding!!.tvPartyLabel.text = getString(R.string.get_from) + " " + name
                binding!!.tvAlarmTitle.text =
                    "${getString(R.string.alarm)} ${getString(R.string.receive)}"
            } else {
                binding!!.tvPartyLabel.text = getString(R.string.pay_to) + " " + name
                binding!!.tvAlarmTitle.text =
                    "${getString(R.string.alarm)} ${getString(R.string.payment)}"
            }

            binding!!.tvDescription.text = description
            // paymentDate is widened to Long and turned into a Persian calendar date for display.
            val persianCalendar: PersianCalendar =
                Helper.createPersianCalendar(paymentDate.toLong())
            binding!!.tvDate.text = persianCalendar.formattedDate()

            val llToolbar = findViewById<LinearLayout>(R.id.lnl_toolbar)
            val img = findViewById<ImageView>(R.id.img_amount)
            // One colour is applied to the toolbar, amount text, amount label and amount icon, so
            // the whole card matches the check's direction.
            val colorId = if (isGet == 1) R.color.get else R.color.pay
            llToolbar.setBackgroundColor(Helper.getColor(this@ActivityAlarm, colorId))
            binding!!.tvAmount.setTextColor(Helper.getColor(this@ActivityAlarm, colorId))
            binding!!.tvAmountLabel.setTextColor(Helper.getColor(this@ActivityAlarm, colorId))
            img.setColorFilter(Helper.getColor(this@ActivityAlarm, colorId))
        }
    }

    private fun openMainActivity() {
        val r = Intent(this, ActivityMain::class.java)
        startActivity(r)
    }

    /**
     * Plays the ringtone saved under KEY_RINGTONE_ALARM once, or the system default alarm when
     * nothing is saved. If the saved URI can't be set as the data source, the default alarm is
     * tried. If that also fails, or prepare fails, the method returns without playing, leaving an
     * unprepared player that stopAlarm still releases.
     */
    private fun startAlarmSound() {
        val alarmUriStr = TinyDB(this).getString("KEY_RINGTONE_ALARM")
        player = MediaPlayer()
        player!!.let { mp ->
            val uri: Uri = when {
                alarmUriStr != null -> {
                    Uri.parse(alarmUriStr)
                }
                else -> {
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                }
            }
            try {
                mp.setDataSource(this, uri)
            } catch (e: Exception) {
                try {
                    mp.setDataSource(
                        this, RingtoneManager.getDefaultUri(
                            RingtoneManager.TYPE_ALARM
                        )
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                    return
                }
            }

            // The alarm usage routes playback through the alarm volume rather than media volume,
            // which matters when media is muted.
            if (Oreo.isLollipopOrLater()) {
                mp.setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
                )
            } else {
                mp.setAudioStreamType(AudioManager.STREAM_ALARM)
            }

            // No looping, so the sound ends by itself after one play even if the user never taps
            // silence.
            mp.isLooping = false
            // Keeps the CPU awake while the sound plays, since this screen can come up with the
            // device asleep.
            mp.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK)
            try {
                // prepare blocks the main thread until the source is ready.
                mp.prepare()
            } catch (e: IOException) {
                e.printStackTrace()
                return
            }
            mp.start()
        }
    }

    /**
     * The silent button only stops the sound and keeps the screen open, while close also finishes
     * it.
     */
    private fun setupClickListeners() {
        binding!!.btnSilent.setOnClickListener {
            EventHelper.logEvent("Click", "Activity Alarm", "silent")
            stopAlarm()
        }
        binding!!.btnClose.setOnClickListener {
            EventHelper.logEvent("Click", "Activity Alarm", "close")
            stopAlarm()
            finish()
        }
        // Opens the dialer with the check's phone number without placing the call, and stops the
        // sound; the alarm screen stays open.
        binding!!.btnCall.setOnClickListener {
            val call = Uri.parse("tel:" + check.phone)
            val surf = Intent(Intent.ACTION_DIAL, call)
            EventHelper.logEvent("Click", "Activity Alarm", "call")
            startActivity(surf)
            stopAlarm()
        }
        // One alert dialog instance is shared by the refund, back and pass buttons. Each click
        // resets its message, button texts and listener before show, so the dialog always reflects
        // the last button pressed.
        val dialogFragmentAlert =
            DialogFragmentAlert()
        // For a received check (isGet 1) this button offers expend through the counterparty
        // dialog. Otherwise it offers refund through the alert dialog.
        if (check.isGet == 1) {
            binding!!.btnExpend.text = Helper.getString2(this, R.string.expend)
            binding!!.btnExpend.setOnClickListener {
                EventHelper.logEvent(
                    "Click",
                    "Activity Alarm",
                    "kharj"
                )
                dialogExpend()
            }
        } else {
            binding!!.btnExpend.text = Helper.getString2(this, R.string.Refund)
            binding!!.btnExpend.setOnClickListener {
                EventHelper.logEvent(
                    "Click",
                    "Activity Alarm",
                    "esterdad"
                )
                dialogFragmentAlert.setUnusedVisibility(View.GONE)
                    .setMessage(getString(R.string.dialog_toRefund_desc))
                    .setPositiveText(getString(R.string.dialog_toRefund))
                    .setNegativeText(getString(R.string.no))
                    .setListener(object : DialogFragmentAlert.ClickListener {
                        // Saves status 4, then cancels the alarm and notifies listeners of the
                        // changed checks before closing.
                        override fun onPositiveClick(view: View) {
                            check.status = 4
                            database!!.checkDao.update(check)
                            Helper.showActivityToast(
                                Helper.getString2(applicationContext, R.string.check_save_refund),
                                this@ActivityAlarm
                            )
                            cancelAlarm()
                            Helper.sendChecksBroadcast(applicationContext)
                            finish()
                        }

                        override fun onNegativeClick(view: View) {}
                        override fun onNeverClick(view: View) {}
                    })
                dialogFragmentAlert.show(supportFragmentManager, "dilalog")
            }
        }
        binding!!.btnBack.setOnClickListener {
            EventHelper.logEvent("Click", "Activity Alarm", "bargasht")
            dialogFragmentAlert.setMessage(getString(R.string.dialog_toBack_desc))
                .setUnusedVisibility(View.GONE).setPositiveText(getString(R.string.dialog_toBack_title))
                .setNegativeText(getString(R.string.no)).setListener(object : DialogFragmentAlert.ClickListener {
                    override fun onPositiveClick(view: View) {
                        // Saves status 2. Here the checks broadcast is sent before cancelAlarm,
                        // the reverse of the refund and pass handlers.
                        check.status = 2
                        database!!.checkDao.update(check)
                        Helper.showActivityToast(
                            getString(R.string.check_save_back),
                            this@ActivityAlarm
                        )
                        Helper.sendChecksBroadcast(applicationContext)
                        cancelAlarm()
                        finish()
                    }

                    override fun onNegativeClick(view: View) {}
                    override fun onNeverClick(view: View) {}
                })
            dialogFragmentAlert.show(supportFragmentManager, "dilalog")
        }
        binding!!.btnPass.setOnClickListener {
            EventHelper.logEvent("Click", "Activity Alarm", "pass")
            dialogFragmentAlert.setUnusedVisibility(View.GONE)
                .setMessage(getString(R.string.dialog_toPass_desc))
                .setPositiveText(getString(R.string.dialog_toPass_title))
                .setNegativeText(getString(R.string.no)).setListener(object : DialogFragmentAlert.ClickListener {
                    override fun onPositiveClick(view: View) {
                        // Saves status 3. It is the only action that also sends the play-sound
                        // broadcast after the checks broadcast.
                        check.status = 3
                        database!!.checkDao.update(check)
                        Helper.showActivityToast(
                            getString(R.string.check_passed),
                            this@ActivityAlarm
                        )
                        cancelAlarm()
                        Helper.sendChecksBroadcast(applicationContext)
                        Helper.sendPlaySoundBroadcast(applicationContext)
                        finish()
                    }

                    override fun onNegativeClick(view: View) {}
                    override fun onNeverClick(view: View) {}
                })
            dialogFragmentAlert.show(supportFragmentManager, "dilalog")
        }
    }

    /**
     * Asks for a counterparty name with the title hidden. Only onNameEntered acts: confirm and
     * cancel do nothing, so dismissing the dialog leaves the check unchanged.
     */
    private fun dialogExpend() {
        val dialogFragmentCounterParty =
            DialogFragmentCounterParty()
        dialogFragmentCounterParty.setTitleVisibility(View.GONE)
            .setClickListener(object : DialogFragmentCounterParty.ClickListener {
                override fun onConfirm(view: View) {}
                override fun onCancel(view: View) {}
                override fun onNameEntered(name: String) {
                    // The entered name is stored in the check's code field together with status 5.
                    check.code = name
                    check.status = 5
                    database!!.checkDao.update(check)
                    Helper.showActivityToast(
                        Helper.getString2(this@ActivityAlarm, R.string.check_save_expend),
                        this@ActivityAlarm
                    )
                    Helper.sendChecksBroadcast(applicationContext)
                    cancelAlarm()
                    finish()
                }
            })
        dialogFragmentCounterParty.show(supportFragmentManager, "dilalog")
    }

    /**
     * Safe to call repeatedly: after the first call player is null and later calls do nothing. A
     * player that is not playing is released without stop.
     */
    private fun stopAlarm() {
        player?.let {
            if (it.isPlaying)
                it.stop()

            it.release()
            player = null
        }
    }

    /**
     * Once this runs, every new instance skips the sound until an instance is destroyed while
     * finishing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        shouldPlaySound = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventHelper.logEvent("Screen", "Alarm", "Alarm")
        showOverLockscreen()
        binding = ActivityAlarmBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Touches outside the window don't close the alarm; it fills the width and only takes the
        // height its content needs.
        setFinishOnTouchOutside(false)
        window.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        database = AppDatabase.getInstance(this)
        loadCheck(intent.extras)
        if (::check.isInitialized) {
            // The notification is re-shown unless the extras carry NOTY_OFF set to true.
            val removeNotify = (intent.extras == null || intent.extras!!.getBoolean("NOTY_OFF"))
            if (!removeNotify) {
                AlarmNotification.show(
                    applicationContext,
                    check.checkId,
                    check.isGet
                )
            }
            // Click listeners are set before populateViews, and both need check, so they run only
            // inside this branch.
            if (shouldPlaySound) startAlarmSound()
            setupClickListeners()
            populateViews()
        } else {
            // isFinishing is already true when loadCheck finished the activity itself, so the
            // toast and main screen are not repeated. The failure is still logged and recorded
            // with the check id from the extras.
            if (!isFinishing) {
                Helper.showResourceToast(R.string.something_is_wrong, applicationContext)
                openMainActivity()
            }
            FirebaseCrashlytics.getInstance()
                .log("check_id_not_found extras=" + intent.extras)
            FirebaseCrashlytics.getInstance().recordException(
                RuntimeException(
                    "Check is null checkId=" + intent.extras?.getInt("intent.extra.check.id")
                )
            )
            finish()
        }
    }

    override fun onDestroy() {
        // Releases without stopping, so a sound still playing ends when the activity is destroyed.
        player?.release()
        player = null
        // The flag is reset only on a real finish, so a destroy that is not finishing keeps it
        // cleared and the next instance starts silent.
        if (isFinishing) shouldPlaySound = true
        if (::check.isInitialized) {
            AlarmNotification.cancel(this.applicationContext, check.checkId)
        }
        super.onDestroy()
        binding = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Either volume key silences the alarm. The event still goes to super, so the volume also
        // changes.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            stopAlarm()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The body is empty, so this override adds nothing to the persistable state.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {}
}
