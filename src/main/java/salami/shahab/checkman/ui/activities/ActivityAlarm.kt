/*
 * Shows one stored check as an alarm over the lock screen, plays an alarm sound, and lets the user
 * record what happened to the check. onCreate runs the steps in a fixed order: lock-screen flags,
 * view binding, database handle, loadCheck from the intent's "intent.extra.check.id", an optional
 * notification, the ringtone, setupListeners, then populateViews. Each outcome dialog writes a
 * numeric status to the check through the check DAO, shows a toast, stops the alarm service,
 * notification and sound, and finishes the activity. The fields check, category, mediaPlayer and
 * binding are shared by all of these steps, and the listener and view code expect check to be
 * loaded first. A companion flag keeps the sound from starting again after a configuration change.
 */
package salami.shahab.checkman.ui.activities

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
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
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityAlarmBinding
import date.DateValue
import java.io.IOException
import model.AlarmCategory
import model.Check
import notification.NotificationHelper
import salami.shahab.checkman.BaseApplication
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.AppDatabase
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAlert
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentCounterParty
import utils.Analytics
import utils.AppPreferences
import utils.AppUtils
import utils.BuildVersion

/**
 * Hilt builds this activity on the generated Hilt_ActivityAlarm base. The database is fetched by
 * hand in onCreate, not injected.
 */
@AndroidEntryPoint
class ActivityAlarm : Hilt_ActivityAlarm() {
    /**
     * Set once in onCreate. Every DAO call below dereferences it with !!, so none of them may run
     * before onCreate.
     */
    private var database: AppDatabase? = null
    /**
     * The check being alarmed. It stays null when loading fails, and onCreate stops early in that
     * case.
     */
    private var check: Check? = null
    private var _binding: ActivityAlarmBinding? = null
    /**
     * May stay null even when check is set, if the category lookup returns nothing. populateViews
     * then shows a "not found" text.
     */
    private var category: AlarmCategory? = null
    /**
     * Created in startRingtone, and only if the ringtone is enabled. It is released and cleared in
     * onDestroy.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Non-null view access. It is valid only between the inflate in onCreate and the reset in
     * onDestroy.
     */
    private val binding: ActivityAlarmBinding
        get() = _binding!!

    /**
     * Clears the system notification for this check and silences the player. Every dialog that
     * closes the alarm calls it.
     */
    private fun cancelAlarmNotification() {
        if (check != null) {
            val helper = NotificationHelper
            helper.cancelNotification(applicationContext, check!!.getId())
        }
        stopRingtone()
    }

    /**
     * Reads the check, then its category, in that order, because the category id comes from the
     * check. On success it returns early. Otherwise it falls through to a toast, opens the main
     * screen and finishes.
     */
    private fun loadCheck(bundle: Bundle?) {
        if (bundle != null && bundle.containsKey("intent.extra.check.id")) {
            val checkId = bundle.getInt("intent.extra.check.id")
            try {
                val checkDao = database!!.checkDao()
                // If findById yields null, the !! on the next lookup throws inside the try. The
                // catch then records it and check remains null.
                check = (checkDao.findById(checkId))

                val dao = database!!.categoryDao()
                // If only this lookup throws, check is already set. onCreate therefore goes on
                // with setup even though finish() has been requested.
                category = (dao.findById(check!!.getCategoryId()))
                return
            } catch (error: Exception) {
                FirebaseCrashlytics.getInstance().recordException(error)
            }
        }

        // Reached when the extra is missing or either lookup threw.
        AppUtils.showToast(R.string.error_unknown_error, this)
        startMainActivity()
        finish()
    }

    private fun showOverLockScreen() {
        // On newer builds the activity-level calls replace the window flags, and the keyguard is
        // asked to dismiss itself. Older builds get the equivalent window flags, plus
        // keep-screen-on.
        if (BuildVersion.isAtLeastOreoMr1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager =
                getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this, null)
        } else {
            getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            )
        }
    }

    /**
     * Fills the card from check and category. When check is null it calls loadCheck and recurses
     * at most once more, and only if that load produced a check.
     */
    private fun populateViews() {
        if (check != null) {
            // A price of exactly 0.0 leaves textAmount as the layout defines it. For example,
            // 1500000.0 is written through the app's shared number format.
            if (check!!.getPrice() != 0.0) {
                val amount: String =
                    BaseApplication.numberFormat().format(check!!.getPrice())
                binding.textAmount.setText(amount)
            }

            if (category != null) {
                binding.textCategory.setText(category!!.name)

                // Any failure loading the category icon falls back to the bundled "unnamed"
                // drawable.
                try {
                    Picasso.get().load(category!!.getIcon(this)).into(binding.imageCategory)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Picasso.get().load(R.drawable.unnamed).into(binding.imageCategory)
                }
            } else {
                binding.textCategory.setText(R.string.category_error_notfound)
            }

            // Type 1 is a penalty check, anything else a credit
            if (check!!.getType() == 1) {
                binding.textTitle.setText(getString(R.string.expend) + " " + check!!.getName())
                binding.textType.setText(
                    getString(R.string.category_title_name) + " " + getString(
                        R.string.penalty
                    )
                )
            } else {
                binding.textTitle.setText(getString(R.string.refund) + " " + check!!.getName())
                binding.textType.setText(
                    getString(R.string.category_title_name) + " " + getString(
                        R.string.credit
                    )
                )
            }

            binding.textDescription.setText(check!!.getDescription())

            // The stored date is widened to Long before it is converted for display.
            val dateValue: DateValue = AppUtils.toDateValue(check!!.getDate().toLong())
            binding.textDate.setText(dateValue.toDisplayString())

            // Type 1 colors the header, amount, label and type icon red_light. Every other type
            // colors them green, matching the title and type text chosen above.
            if (check!!.getType() == 1) {
                binding.viewHeader.setBackgroundColor(AppUtils.getColor(this, R.color.red_light))
                binding.textAmount.setTextColor(AppUtils.getColor(this, R.color.red_light))
                binding.textLabel.setTextColor(AppUtils.getColor(this, R.color.red_light))
                binding.imageType.setColorFilter(AppUtils.getColor(this, R.color.red_light))
            } else {
                binding.viewHeader.setBackgroundColor(AppUtils.getColor(this, R.color.green))
                binding.textAmount.setTextColor(AppUtils.getColor(this, R.color.green))
                binding.textLabel.setTextColor(AppUtils.getColor(this, R.color.green))
                binding.imageType.setColorFilter(AppUtils.getColor(this, R.color.green))
            }
        }
        // This branch only matters when populateViews runs before a check is loaded. onCreate
        // itself calls it after a successful load.
        if (check == null) {
            loadCheck(getIntent().getExtras())
            if (check != null) populateViews()
        }
    }

    /**
     * Asks for confirmation and, on confirm, marks the check with status 2. Cancel and close do
     * nothing and leave the alarm open.
     */
    private fun showBackDialog() {
        val dialog = DialogFragmentAlert()
        Analytics.setAnalyticsContinue(
            "alarm", "alarm_screen_press_to_back_status",
            "alarm_screen_press_to_back_status"
        )

        dialog.setTitle(getString(R.string.alarm_dialog_back_check))
            .setSecondaryVisibility(View.GONE)
            .setMessage(getString(R.string.body_yes_alarm))
            .setConfirmText(getString(R.string.action_continue))
            .setClickListener(object : DialogFragmentAlert.ClickListener {
                override fun onCancelClick(view: View) {
                }

                override fun onConfirmClick(view: View) {
                    if (check != null) {
                        // The DAO update runs on the calling (UI) thread, as it does in every
                        // dialog here.
                        check!!.setStatus(2)
                        database!!.checkDao().update(check!!)
                    }
                    AppUtils.showToast(
                        getString(R.string.action_check_back),
                        this@ActivityAlarm
                    )
                    // Stops the alarm service before the local sound and notification are cleared,
                    // then closes the screen.
                    AppUtils.stopAlarmService(applicationContext)
                    cancelAlarmNotification()
                    finish()
                }

                override fun onCloseClick(view: View) {
                }
            })
        dialog.show(this.supportFragmentManager, "dilalog")
    }

    /**
     * Opens the counter-party picker. Choosing a person stores it on the check with status 5. The
     * plain confirm and cancel callbacks do nothing.
     */
    private fun showExpendDialog() {
        Analytics.setAnalyticsContinue(
            "alarm", "alarm_screen_press_expend",
            "alarm_screen_press_expend"
        )

        val dialog = DialogFragmentCounterParty()
        dialog.setSecondaryVisibility(View.GONE).setClickListener(object : DialogFragmentCounterParty.ClickListener {
            override fun onCancelClick(view: View) {
            }

            override fun onConfirmClick(view: View) {
            }

            // The person string is saved as given, before the status change is persisted in the
            // same update.
            override fun onPersonSelected(person: String) {
                if (check != null) {
                    check!!.setPerson(person)
                    check!!.setStatus(5)
                    database!!.checkDao().update(check!!)
                }
                AppUtils.showToast(
                    AppUtils.getString(
                        this@ActivityAlarm,
                        R.string.action_check_expend
                    ),
                    this@ActivityAlarm
                )
                AppUtils.stopAlarmService(applicationContext)
                cancelAlarmNotification()
                finish()
            }
        })

        dialog.show(this.supportFragmentManager, "dilalog")
    }

    /**
     * The pass outcome writes status 3. It is the only outcome that also cancels the scheduled
     * alarm through AppUtils.cancelScheduledAlarm.
     */
    private fun showPassDialog() {
        val dialog = DialogFragmentAlert()
        Analytics.setAnalyticsContinue(
            "alarm", "alarm_screen_press_to_pass_status",
            "alarm_screen_press_to_pass_status"
        )

        dialog.setSecondaryVisibility(View.GONE)
            .setTitle(getString(R.string.alarm_dialog_pass_check))
            .setMessage(getString(R.string.body_pass_alarm))
            .setConfirmText(getString(R.string.action_continue))
            .setClickListener(object : DialogFragmentAlert.ClickListener {
                override fun onCancelClick(view: View) {
                }

                override fun onConfirmClick(view: View) {
                    if (check != null) {
                        check!!.setStatus(3)
                        database!!.checkDao().update(check!!)
                    }
                    AppUtils.showToast(
                        getString(R.string.action_check_pass),
                        this@ActivityAlarm
                    )
                    // Here the notification and sound are cleared before the service stops. The
                    // order differs from the back and expend handlers.
                    cancelAlarmNotification()
                    AppUtils.stopAlarmService(applicationContext)
                    AppUtils.cancelScheduledAlarm(applicationContext)
                    finish()
                }

                override fun onCloseClick(view: View) {
                }
            })
        dialog.show(this.supportFragmentManager, "dilalog")
    }

    /**
     * The refund outcome writes status 4, then clears the notification and sound and stops the
     * alarm service. The scheduled alarm is left in place.
     */
    private fun showRefundDialog() {
        val dialog = DialogFragmentAlert()
        Analytics.setAnalyticsContinue(
            "alarm", "alarm_screen_press_refund",
            "alarm_screen_press_refund"
        )

        dialog.setSecondaryVisibility(View.GONE)
            .setTitle(getString(R.string.alarm_refund_dialog_text))
            .setMessage(getString(R.string.body_refund_alarm))
            .setConfirmText(getString(R.string.action_continue))
            .setClickListener(object : DialogFragmentAlert.ClickListener {
                override fun onCancelClick(view: View) {
                }

                override fun onConfirmClick(view: View) {
                    if (check != null) {
                        check!!.setStatus(4)
                        database!!.checkDao().update(check!!)
                    }
                    AppUtils.showToast(
                        AppUtils.getString(applicationContext, R.string.action_check_refunded),
                        this@ActivityAlarm
                    )
                    cancelAlarmNotification()
                    AppUtils.stopAlarmService(applicationContext)
                    finish()
                }

                override fun onCloseClick(view: View) {
                }
            })
        dialog.show(this.supportFragmentManager, "dilalog")
    }

    /**
     * This override has an empty body and does not call super, so nothing is written to the
     * persistent bundle.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
    }

    /**
     * The title is built around the check's name. Confirming opens the dialer with a "tel:" URI
     * from check.phone, which only pre-fills the number and does not place the call.
     */
    private fun openDialogToCall(check: Check) {
        val dialog = DialogFragmentAlert()
        dialog.setTitle(" آیا می خواهید با  " + check.name + " تماس برقرار کنید ؟")
            .setMessage(getString(R.string.body_call_alarm))
            .setSecondaryVisibility(View.GONE)
            .setConfirmText(getString(R.string.action_continue))
            .setClickListener(object : DialogFragmentAlert.ClickListener {
                override fun onCancelClick(view: View) {
                }

                override fun onConfirmClick(view: View) {
                    val callIntent = Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:" + check.phone)
                    )
                    startActivity(callIntent)
                }

                override fun onCloseClick(view: View) {
                }
            })
        dialog.show(this.supportFragmentManager, "callinDialog")
    }

    private fun startMainActivity() {
        val intent = Intent(this, ActivityMain::class.java)
        startActivity(intent)
    }

    /**
     * Uses the saved "KEY_RINGTONE_ALARM" URI when present. For example, a null preference goes
     * straight to the system default alarm sound.
     */
    private fun startRingtone() {
        val preferences = AppPreferences(this)
        val ringtonePath = preferences.getString("KEY_RINGTONE_ALARM")

        mediaPlayer = MediaPlayer()
        var uri: Uri
        if (ringtonePath != null) {
            uri = Uri.parse(ringtonePath)
        } else {
            uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        }
        // Any failure with the saved URI retries with the default alarm URI. If that also throws
        // IOException, the method returns with a player that has no data source and never starts.
        try {
            mediaPlayer!!.setDataSource(this, uri)
        } catch (e: Exception) {
            // Fall back to the default alarm sound if the saved one can't be used
            try {
                mediaPlayer!!.setDataSource(
                    this,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                )
            } catch (e1: IOException) {
                e1.printStackTrace()
                return
            }
        }

        // Routed to the alarm stream, so the alarm volume applies rather than media volume. The
        // sound plays once, not looped.
        mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_ALARM)
        mediaPlayer!!.setLooping(false)
        // A partial wake lock keeps the CPU awake while the sound plays. This needs the WAKE_LOCK
        // permission.
        mediaPlayer!!.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK)
        try {
            // A synchronous prepare. On IOException the player is left unstarted and stopRingtone
            // may still be called on it later.
            mediaPlayer!!.prepare()
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
        mediaPlayer!!.start()
    }

    /**
     * Needs check to be non-null, because the action button's branch dereferences it. onCreate
     * guarantees this by returning early when loading fails.
     */
    private fun setupListeners() {
        binding.buttonSilent.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Analytics.setAnalyticsContinue(
                    "alarm", "alarm_screen_press_silent",
                    "alarm_screen_press_silent"
                )
                stopRingtone()
            }
        })

        binding.buttonClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Analytics.setAnalyticsContinue(
                    "alarm", "alarm_screen_press_close",
                    "alarm_screen_press_close"
                )
                stopRingtone()
                finish()
            }
        })

        binding.buttonCall.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A null or empty phone shows a toast instead of the dialog. In both cases the
                // sound is stopped.
                if (check == null || check!!.getPhone() == null || check!!.getPhone()!!.length == 0) {
                    AppUtils.showToast(R.string.no_call_number, getApplicationContext())
                } else {
                    openDialogToCall(check!!)
                }
                stopRingtone()
            }
        })

        // Type 1 turns the action button into the counter-party picker. Any other type makes it a
        // refund button.
        if (check!!.getType() == 1) {
            binding.buttonAction.setText(
                AppUtils.getString(
                    this,
                    R.string.action_counter_party
                )
            )
            binding.buttonAction.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showExpendDialog()
                }
            })
        } else {
            binding.buttonAction.setText(AppUtils.getString(this, R.string.action_refund))
            binding.buttonAction.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    showRefundDialog()
                }
            })
        }

        binding.buttonBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showBackDialog()
            }
        })

        binding.buttonPass.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showPassDialog()
            }
        })
    }

    /**
     * Only stops playback. Release happens in onDestroy, so the player can be stopped several
     * times before then.
     */
    private fun stopRingtone() {
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
        }
    }

    /**
     * The flag is static and nothing in this class sets it back to true. Once any configuration
     * change occurs, later launches in the same process start no sound.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ringtoneEnabled = false
    }

    /**
     * The window is made full width and wrap-content, and touches outside it don't finish the
     * activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenName("Alarm")
        showOverLockScreen()

        // The binding is inflated before loadCheck. The early return below then still leaves a
        // content view set.
        _binding = ActivityAlarmBinding.inflate(getLayoutInflater())
        setContentView(binding.getRoot())
        setFinishOnTouchOutside(false)
        getWindow().setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        database = AppDatabase.getInstance(this)
        loadCheck(getIntent().getExtras())
        // Stops setup when loading failed. setupListeners would otherwise throw on check!!.
        if (check == null) return

        val extras = getIntent().getExtras()
        if (extras != null) {
            // The "NOTY_OFF" extra defaults to false, so a notification is posted unless the
            // sender explicitly set it.
            val notificationOff = extras.getBoolean("NOTY_OFF")
            if (check != null && !notificationOff) {
                NotificationHelper.showNotification(this, check!!.getId(), check!!.getType())
            }
        }

        if (ringtoneEnabled) {
            startRingtone()
        }
        // Listeners are wired before populateViews, and both read the same loaded check.
        setupListeners()
        populateViews()
    }

    /**
     * Stops the sound, releases and clears the player, drops the binding, and clears this check's
     * notification again. This covers exits that bypass the dialogs, such as the close button.
     */
    override fun onDestroy() {
        super.onDestroy()
        stopRingtone()
        mediaPlayer?.release()
        mediaPlayer = null
        _binding = null
        if (check != null) {
            NotificationHelper.cancelNotification(applicationContext, check!!.getId())
        }
    }

    /**
     * Either volume key silences the alarm. The event is still passed to super, so the volume
     * change also happens.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            stopRingtone()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Holds the process-wide ringtone switch that onConfigurationChanged clears and onCreate
     * reads.
     */
    companion object {
        // Cleared after a configuration change so the ringtone is not started again
        private var ringtoneEnabled = true
    }
}
