package salami.shahab.checkman.ui.activities

import android.app.KeyguardManager
import android.content.res.Configuration
import android.os.Bundle
import android.os.PersistableBundle
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import calendar.PersianDate
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ActivityReminderBinding
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.channel.CheckNotifier
import app.repository.BankRepository
import app.repository.CheckRepository
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.BankModel
import salami.shahab.checkman.data.local.model.CheckModel
import app.util2.Analytics
import app.util2.DeviceUtils
import app.util2.UiUtils
import app.util2.formatAmount
import app.util2.setIconByName

@AndroidEntryPoint
class ActivityReminder : Hilt_ActivityReminder() {

    @Inject
    lateinit var checkRepository: CheckRepository

    @Inject
    lateinit var bankRepository: BankRepository

    var check: CheckModel? = null

    private var bankModel: BankModel? = null

    private var _binding: ActivityReminderBinding? = null
    /**
     * Only valid between the inflate in onCreate and onDestroy; any access outside that window
     * throws.
     */
    private val binding get() = _binding!!


    /**
     * Cancels the notification associated with the current check.
     * Does nothing while no check is loaded.
     */
    private fun cancelNotification() {
        check?.let {
            CheckNotifier.cancelNotification(applicationContext, it.id)
        }
    }


    /**
     * Cancels the notification for the check id in the intent, shows the message
     * and closes the screen.
     */
    private fun handleDataLoadFailure(message: String) {
        // Cancel the notification for the check id in the intent, if any
        intent.extras?.let {
            // getInt returns 0 when the key is absent, so notification id 0 is cancelled in that
            // case.
            val checkId = it.getInt("intent.extra.check.id")
            CheckNotifier.cancelNotification(applicationContext, checkId)
        }

        UiUtils.showToast(message, this)
        finish()
    }

    private fun handleToWhenDeviceLock() {

        // Newer platforms use the activity methods, and older ones fall back to the equivalent
        // window flags.
        if (DeviceUtils.supportsShowWhenLocked()) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val km = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
            // With no callback the outcome is not observed; a secure lock still asks the user to
            // authenticate.
            km.requestDismissKeyguard(this, null)
        } else {
            // FLAG_KEEP_SCREEN_ON also keeps the display awake for as long as this window is
            // shown.
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }

    }

    private fun initialsUi() {

        //// amount & bank ////
        binding.amountText.text = check?.let { it.amount.formatAmount() }
        // bankModel stays null when getBankById finds no bank, so a generic bank label is shown
        // instead.
        bankModel?.let {
            binding.bankText.text = it.name
            binding.bankImage.setIconByName(it.picName)
        } ?: run {
            binding.bankText.setText(R.string.bank_)
        }


        //// pay to & get ///
        // type 1: a check to receive
        if (check!!.type == 1)
            // Any type other than 1 is treated as a payment.
            binding.nameText.text = getString(R.string.get_from) + " " + check!!.payTo
        else
            binding.nameText.text = "%s %s".format(getString(R.string.pay_to), check!!.payTo)

        //// desc ////
        binding.descText.text = check!!.description

        //// pay date ////
        val today = PersianDate(check!!.dueDate.toLong())

        // A positive difference shows that many days, zero shows the today label and a negative
        // one shows the passed label; the days are counted between the two dates.
        val difD = ChronoUnit.DAYS.between(LocalDate.now(), today.toZonedDateTime().toLocalDate()).toInt()

        //// date ////
        val dateText = when {
            difD > 0 -> "${today.dateString()} (${difD.toString()}روز دیگر) "
            difD == 0 -> "${today.dateString()} (امروز) "
            else -> "${today.dateString()} ( تاریخ چک رد شده) "
        }

        binding.dateText.text = dateText

        //// color depend on check type ////
        if (check!!.type == 1) {
            val color = UiUtils.getColor(this@ActivityReminder, R.color.get)
            binding.amountText.setTextColor(color)
            binding.unitText.setTextColor(color)
            binding.amountImage.setColorFilter(color)
            binding.titleText.text = getString(R.string.reminder) + getString(R.string.receive)
        } else {
            val color = UiUtils.getColor(this@ActivityReminder, R.color.pay)
            binding.unitText.setTextColor(color)
            binding.amountText.setTextColor(color)
            binding.amountImage.setColorFilter(color)
            binding.titleText.text = getString(R.string.reminder) + getString(R.string.payment)
        }


    }

    /**
     * Loads check and bank data from the repository and updates the UI.
     */
    private fun loadData(extras: Bundle?) {
        // Guard clause: Ensure we have the necessary intent data
        if (extras == null || !extras.containsKey("intent.extra.check.id")) {
            handleDataLoadFailure("اطلاعات یادآور ناقص است.")
            return
        }
        val checkId = extras.getInt("intent.extra.check.id")

        // lifecycleScope cancels this work when the activity is destroyed. Code after each
        // withContext resumes on the main thread, so the UI can be touched there.
        lifecycleScope.launch {
            try {
                // Fetch the check on an IO dispatcher
                val checkResult = withContext(Dispatchers.IO) {
                    checkRepository.findCheckById(checkId)
                }

                val checkModel = checkResult ?: run {
                    handleDataLoadFailure("یادآور پیدا نشد. ممکن است چک حذف شده باشد.")
                    // Leaves the coroutine so that initialsUi never runs with a null check.
                    return@launch
                }

                // Set before the bank lookup, so cancelNotification works even if that lookup
                // fails.
                this@ActivityReminder.check = checkModel

                // Fetch the associated bank data
                val bankResult = withContext(Dispatchers.IO) {
                    bankRepository.getBankById(checkModel.bank_id)
                }
                this@ActivityReminder.bankModel = bankResult

                // Finally, update the UI
                initialsUi()

            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Report as a non-fatal crash in FirebaseCrashlytics
                FirebaseCrashlytics.getInstance().recordException(e)
                // Any failure, including one inside initialsUi, closes the screen with a message.
                handleDataLoadFailure("خطا در بارگذاری اطلاعات چک.")
            }
        }
    }

    private fun setOnClicks() {
        binding.doneButton.setColorFilter(UiUtils.getColor(this, R.color.colorPrimary))

        // Done and close act the same; they differ only in the analytics event.
        binding.doneButton.setOnClickListener {
            Analytics.reportCustomEvent("reminder", "reminder_press_done", "reminder_press_done")
            cancelNotification()
            finish()
        }

        binding.cancelButton.setOnClickListener {
            Analytics.reportCustomEvent(
                "reminder",
                "reminder_screen_press_close",
                "reminder_screen_press_close"
            )
            cancelNotification()
            finish()
        }

        binding.silentButton.setOnClickListener {
            Analytics.reportCustomEvent(
                "reminder",
                "reminder_screen_press_silent",
                "reminder_screen_press_silent"
            )
            // Silences the notification but leaves the screen open.
            cancelNotification()
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setScreenName("Reminder")


        // Runs before setContentView so the lock-screen behaviour applies before the window is
        // shown.
        handleToWhenDeviceLock()
        _binding = ActivityReminderBinding.inflate(layoutInflater)
        setContentView(binding.rootContainer)

        // Loading is asynchronous, so the buttons work before data arrives; cancelNotification
        // does nothing until the check is set.
        loadData(intent.extras)

        // A touch outside the window does not close the reminder.
        setFinishOnTouchOutside(false)
        window.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )


        setOnClicks()

    }

    override fun onDestroy() {
        // Cancel the notification when the activity is destroyed, in case the user
        // dismisses the activity another way (e.g., by pressing the Back button)
        cancelNotification()
        // Runs after cancelNotification, which uses the check and not the binding.
        _binding = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        // No state is saved for this screen
    }


}
