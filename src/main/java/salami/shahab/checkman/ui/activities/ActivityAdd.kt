/*
 * Drives a single form for creating or changing one check record. onCreate builds the view
 * binding, wires the pickers and switches, and restores the last alarm time from preferences.
 * Depending on the ACTION extra, it then fills the form from a bundled check for edit, copy or
 * pay, or restyles it for the widget entry. The mutable `check` object is the shared state:
 * pickers and switches write parts of it as the user acts, and collectFormData copies the rest
 * from the views just before validateInput runs its ordered rules. Only when validation passes
 * does saveCheck hand the record to CheckViewModel for insert or update and close the screen,
 * while contact and keypad results come back through launchers registered in onCreate.
 */
package salami.shahab.checkman.ui.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import java.util.Calendar

import R.a_2

import dialogs.CheckbookDialog
import dialogs.PermissionDialogBuilder
import dialogs.SpinnerDialog

import scroll.ScrollHelper

import viewmodel.CheckViewModel

import logging.AppLogger

import calendar.DateValue

import model.AlarmCategory
import model.Check
import model.CheckBundleMapper

import databinding.ActivityAddBinding

import utils.Analytics
import utils.AppPreferences
import utils.AppUtils
import utils.PermissionUtils
import utils.TimeFormatter

import picker.ArrayNumberPicker

import premium.PremiumGate

import salami.shahab.checkman.BaseApplication
import salami.shahab.checkman.R
import salami.shahab.checkman.helper.mycalendar.date.DatePickerFragment
import salami.shahab.checkman.helper.mycalendar.time.RadialPickerLayout
import salami.shahab.checkman.helper.mycalendar.time.TimePickerFragment
import salami.shahab.checkman.ui.fragments.FragmentMains
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAlert

/**
 * Every handler below is private and attached in code, except the two date-click methods at the
 * end, which are public and take a View.
 */
class ActivityAdd : Hilt_ActivityAdd() {

    /**
     * Backing field for the binding; it is set in onCreate and nulled in onDestroy, so `binding`
     * throws if read before onCreate or after onDestroy.
     */
    private var _binding: ActivityAddBinding? = null
    private val binding get() = _binding!!

    private lateinit var contactSelectLauncher: ActivityResultLauncher<Intent>
    private lateinit var keypadLauncher: ActivityResultLauncher<Intent>

    /**
     * The date picker references are kept only so onConfigurationChanged can dismiss them and
     * onDestroy can drop them.
     */
    private var saveDatePickerDialog: DatePickerFragment? = null
    private var numberPicker: ArrayNumberPicker? = null
    private var paymentDatePickerDialog: DatePickerFragment? = null
    private var checkbookDialog: CheckbookDialog? = null
    /**
     * Both dates start at the current moment. paymentDate gets the alarm hour and minute applied
     * by applyTimeToCalendar, while saveDate is pinned to 10:00:00 whenever the user picks it.
     */
    private var paymentDate: DateValue = DateValue(System.currentTimeMillis())
    private var saveDate: DateValue = DateValue(System.currentTimeMillis())
    /**
     * Selected bank category. It is null until picked, copied from the bundle's categoryId, or set
     * by a linked checkbook entry, and validateInput refuses to save while it is null.
     */
    private var bank: AlarmCategory? = null
    /**
     * The record being built. The edit, copy and pay actions replace it with the bundled check,
     * and handlers write individual fields into it as the user interacts.
     */
    private var check = Check()
    /**
     * Alarm time of day, defaulting to 9:30; it is overwritten by loadTime from preferences and by
     * setTime.
     */
    private var hour = 9
    private var minute = 30
    private var preferences: AppPreferences? = null
    private val viewModel: CheckViewModel by viewModels()
    /**
     * True only for the edit action. It makes saveCheck update instead of insert, and lets the
     * duplicate-number check ignore the record's own id.
     */
    private var isEditMode = false
    /**
     * Set once the user confirms a duplicate check number. It is never reset, so later saves from
     * this screen skip the duplicate prompt.
     */
    private var isCheckNumberConfirmed = false
    /**
     * True while the check number comes from a checkbook entry; it locks the number field and the
     * bank picker.
     */
    private var isCheckLinked = false
    /**
     * False only for the first onAlarmToggled call, which therefore shows no past-time snackbar.
     */
    private var hasShownReminderMessage = false
    /**
     * Recomputed by validateInput only when the reminder switch is on, and read only in that same
     * case.
     */
    private var isReminderInFuture = true
    /**
     * Records whether the contacts permission was already requested from this screen's dialog.
     */
    private var contactsAsked = false

    /**
     * The binding must be inflated before any view access, and preferences must exist before
     * loadTime, which dereferences it with !!. setCheckType picks type 1 when
     * FragmentMains.selectedTab is 0 and type 0 otherwise. handleIntentAction runs after that, so
     * a bundled check can override the type through populateData. The launchers are registered
     * here during onCreate, which registerForActivityResult requires before the activity starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityAddBinding.inflate(layoutInflater)
        setScreenName("Add_check")
        setContentView(binding.root)
        setupToolbar()
        preferences = AppPreferences(applicationContext)
        setupBankPicker()
        setupSelectCheckbookButton()
        binding.txtDateSave.text = getString(R.string.save_date_label) + paymentDate.toDisplayString()
        binding.txtDatePayment.text = getString(R.string.date_label) + saveDate.toDisplayString()
        binding.txtDateSave.setTextColor(AppUtils.getColor(this, R.color.blue_dark))
        // layoutMore starts fully transparent; hideMoreOptions later fades it to alpha 1 as it is
        // shown.
        binding.layoutMore.animate().alpha(0.0f)
        setCheckType(if (FragmentMains.selectedTab == 0) 1 else 0)

        // This picker is replaced by a new one each time showReminderDayPicker opens.
        numberPicker = ArrayNumberPicker(this)
        loadTime()
        setupListeners()
        handleIntentAction()
        registerActivityLaunchers()
    }

    /**
     * Runs after loadTime, so the time label and hour/minute are already set when the switch
     * callbacks fire.
     */
    private fun setupListeners() {
        binding.txtRemiderDay.setOnClickListener { v -> showReminderDayPicker(v) }
        binding.txtTimePayment.setOnClickListener { v -> showTimePicker(v) }
        // The reminder switch is handled by onBankToggled, which shows or hides the reminder-day
        // row and clears reminderDays when turned off.
        binding.switchReminder.setOnCheckedChangeListener { buttonView, isChecked -> onBankToggled(buttonView, isChecked) }
        binding.switchAlarm.setOnCheckedChangeListener { buttonView, isChecked -> onAlarmToggled(buttonView, isChecked) }
        // This is set after the listener is attached, so if it changes the switch state,
        // onAlarmToggled runs and styles the time row.
        binding.switchAlarm.isChecked = true
        binding.btnMoreView.setOnClickListener { v -> onMoreClicked(v) }
        binding.txtAmount.setOnClickListener { v -> onAmountClicked(v) }
        binding.layoutSelectSayadi.setOnClickListener { v -> onAttachClicked(v) }
        binding.fabSave.setOnClickListener { v -> onSaveClicked(v) }
        binding.switchNotification.setOnCheckedChangeListener { v, isChecked -> onNotificationToggled(v, isChecked) }
        binding.btnTypeOne.setOnClickListener { v -> onCheckTypeOneClicked(v) }
        binding.btnTypeZero.setOnClickListener { v -> onCheckTypeZeroClicked(v) }
        binding.btnAlarmPermission.setOnClickListener { v -> onStoragePermissionClicked(v) }
        binding.btnBankPermission.setOnClickListener { v -> onSettingsPermissionClicked(v) }
    }

    /**
     * Traces the alarm hour and minute, and compares now with paymentDate, to follow the past-time
     * decisions.
     */
    private fun logDateState() {
        AppLogger.trace("$hour:$minute")
        AppLogger.trace("now=\t\t\t\t" + DateValue(System.currentTimeMillis()).toLogString())
        AppLogger.trace("dueDateCalendar=\t" + paymentDate.toLogString())
    }

    /**
     * Copies a bundled check into the views. Each field is written only when it is non-zero or
     * non-null, so empty values leave the defaults set in onCreate. The final setCheckType
     * re-applies the type's radio state and labels after the views are filled.
     */
    private fun populateData() {
        // A value of 0.0 means no stored date, so the current-time default stays.
        if (check.saveDate != 0.0) {
            AppLogger.info("populateData: save date = ${check.saveDate}")
            // Timestamps are stored as Double milliseconds and converted back through toLong.
            saveDate = AppUtils.CalendarInstance(check.saveDate.toLong())
            binding.txtDateSave.text = getString(R.string.due_date) + saveDate.toDisplayString()
            binding.txtDateSave.setTextColor(AppUtils.getColor(this, R.color.blue_dark))
        }

        if (check.paymentDate != 0.0) {
            paymentDate = AppUtils.CalendarInstance(check.paymentDate.toLong())
            // A future payment date is highlighted in dark blue; a past one keeps the label's
            // existing color.
            if (paymentDate.timeInMillis > System.currentTimeMillis()) {
                binding.txtDatePayment.text = getString(R.string.date_label) + paymentDate.toDisplayString()
                binding.txtDatePayment.setTextColor(AppUtils.getColor(this, R.color.blue_dark))
            } else {
                binding.txtDatePayment.text = getString(R.string.date_label) + paymentDate.toDisplayString()
            }
        }

        if (check.checkNumber != 0) {
            binding.editCheckNumber.setText(check.checkNumber.toString())
        }
        if (check.amount != 0.0) {
            binding.txtAmount.setText(BaseApplication.numberFormat().format(check.amount))
            binding.txtAmount.setTextColor(AppUtils.getColor(this, R.color.blue_dark))
        }
        if (bank != null) {
            binding.txtBank.text = bank!!.title
        }
        if (check.name != null) {
            binding.edtName.setText(check.name)
        }
        if (check.title != null) {
            binding.editTitle.setText(check.title)
        }
        if (check.reference != null) {
            binding.editReference.setText(check.reference)
        }
        // Any stored time other than the no-alarm marker turns the alarm on. A non-zero
        // reminderDays, for example 3, is written as a 3-day label and turns the reminder on as
        // well.
        if (check.paymentTime != null && check.paymentTime != "00:0") {
            // Passing false stores the time and recolors the labels without the past-time
            // snackbar.
            setTime(check.paymentTime!!, false)
            binding.switchAlarm.isChecked = true
            if (check.reminderDays != 0) {
                binding.txtRemiderDay.text = check.reminderDays.toString() + " روز قبل"
                binding.txtRemiderDay.setTextColor(AppUtils.getColor(this, R.color.blue_dark))
                binding.switchReminder.isChecked = true
            } else {
                binding.switchReminder.isChecked = false
            }
        } else {
            binding.switchAlarm.isChecked = false
            binding.switchReminder.isChecked = false
        }
        // If any of these optional fields is present, the extra-options panel is opened so the
        // values are visible.
        if (check.checkNumber != 0 || check.title != null || check.reference != null) {
            hideMoreOptions()
        }
        // Only a type-0 check with a linked checkbook entry is shown as linked, which locks the
        // number field and the bank picker.
        if (check.linkedCheckId != 0 && check.checkType == 0) {
            binding.btnSelectCheckbook.setImageResource(R.drawable.ic_check_mark)
            binding.editCheckNumber.isEnabled = false
            isCheckLinked = true
        }

        binding.editSayadi.setText(check.sayadi)
        binding.editNationalCode.setText(check.nationalCode)
        binding.switchNotification.isChecked = check.reminderEnabled
        setCheckType(check.checkType)
    }

    /**
     * Branches on the ACTION extra: 11 edits the bundled check, 10 copies it as a new record, 22
     * opens it for payment, and 44 restyles the screen for the widget entry. Any other value, or
     * no extras at all, leaves a blank form. Edit fills the form itself and returns; copy and pay
     * fall through to the populateData call after the when.
     */
    private fun handleIntentAction() {
        val bundle = intent.extras
        if (bundle != null) {
            when (bundle.getInt("ACTION")) {
                11 -> {
                    isEditMode = true
                    AppLogger.info("action: Edit")
                    // The !! throws if the mapper returns null for this bundle.
                    check = CheckBundleMapper.read(Check(), bundle)!!
                    bank = viewModel.bankById(check.categoryId)
                    populateData()
                    binding.txtTitleToolbar.text = getString(R.string.edit)
                    return
                }
                10 -> {
                    showMessage(R.string.message_copied_check)
                    AppLogger.info("action: copy")
                    check = Check()
                    check = CheckBundleMapper.read(check, bundle)!!
                    // Resetting id to 0 makes saveCheck insert the copy as a new record, since
                    // isEditMode stays false.
                    check.id = 0
                    bank = viewModel.bankById(check.categoryId)
                }
                22 -> {
                    AppLogger.info("action: pay check")
                    check = CheckBundleMapper.read(Check(), bundle)!!
                    // For a check being paid, the checkbook button is hidden and the type-1 button
                    // removed.
                    binding.btnSelectCheckbook.visibility = View.INVISIBLE
                    bank = viewModel.bankById(check.categoryId)
                    binding.txtTitleToolbar.text = getString(R.string.pay_check)
                    binding.btnTypeOne.visibility = View.GONE
                }
                44 -> {
                    // The widget entry only changes the theme and the close icon, and fills no
                    // data.
                    AppLogger.info("action: widget")
                    setTheme(R.style.AppThemeNoActionBar)
                    binding.imgCloseToolbar.setImageResource(R.drawable.ic_check_mark)
                    binding.imgCloseToolbar.setColorFilter(AppUtils.getColor(applicationContext, R.color.md_colorWhite))
                    return
                }
                else -> return
            }
            populateData()
        }
    }

    /**
     * Both launchers use the generic start-for-result contract, so results arrive as
     * ActivityResult and are routed to the handlers below.
     */
    private fun registerActivityLaunchers() {
        contactSelectLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleContactResult(result)
        }
        keypadLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            handleKeypadResult(result)
        }
    }

    /**
     * Reads the first row behind the picked URI. Its display name goes into the name field and its
     * number into the reference field, and the extra-options panel is opened so the reference is
     * visible. Any result other than RESULT_OK, such as a cancelled pick, changes nothing.
     */
    private fun handleContactResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data
            val cursor: Cursor = managedQuery(uri, null, null, null, null)
            cursor.moveToFirst()
            // getColumnIndexOrThrow throws IllegalArgumentException if the number column is
            // absent, while the name column uses plain getColumnIndex.
            val number = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
            val name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)).toString()
            binding.edtName.setText(name)
            binding.editReference.setText(number)
            hideMoreOptions()
        }
    }

    /**
     * The keypad returns the amount text in the NUMBER extra, which replaces the amount field as
     * is before focus moves to the bank field. collectFormData later strips commas before parsing
     * it.
     */
    private fun handleKeypadResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            binding.txtAmount.setText(data!!.getStringExtra("NUMBER"))
            binding.txtAmount.setTextColor(AppUtils.getColor(this, R.color.blue_dark))
            showKeyboardFor(binding.txtBank)
        }
    }

    /**
     * Focus is requested first, so the soft keyboard toggled next targets that view.
     */
    private fun showKeyboardFor(view: View) {
        view.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    private fun setupToolbar() {
        binding.txtTitleToolbar.text = getString(R.string.add_check)
        binding.imgCloseToolbar.setOnClickListener { v -> onBackClicked(v) }
    }

    /**
     * When the classification container is visible, this hides it and slides layoutMore down by
     * its own height while fading it in. It then removes the more button's listener, so the reveal
     * happens once. The analytics event is logged on every call, including later calls that change
     * nothing.
     */
    private fun hideMoreOptions() {
        Analytics.logEvent("Check_event", "press_more", "press_more")
        if (binding.containerClassification.visibility == View.VISIBLE) {
            binding.layoutMore.animate()
                .translationY(binding.layoutMore.height.toFloat())
                .alpha(1.0f)
                .setDuration(500)
                .setInterpolator(a_2())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        // Visibility is switched at animation start, so the fade-in is seen from
                        // its first frame.
                        binding.layoutMore.visibility = View.VISIBLE
                    }
                })
            binding.containerClassification.visibility = View.GONE
            binding.btnMoreView.setOnClickListener(null)
        }
    }

    /**
     * Builds a fresh picker whose indices 0 to n-1 map to the repeat_days labels;
     * onReminderDaySelected turns the chosen index into a day count.
     */
    private fun showReminderDayPicker(v: View) {
        numberPicker = ArrayNumberPicker(applicationContext)
        val repeatDays = resources.getStringArray(R.array.repeat_days)
        numberPicker!!.minValue = 0
        numberPicker!!.maxValue = repeatDays.size - 1
        numberPicker!!.displayedValues = repeatDays
        val builder = AlertDialog.Builder(this)
        builder.setTitle("پیش یادآور")
        builder.setView(numberPicker)
        builder.setPositiveButton(getString(android.R.string.ok)) { dialog, which -> onReminderDaySelected(dialog, which) }
        builder.show()
    }

    /**
     * The day count is index + 1, so index 0 gives 1 day and index 4 gives 5 days. It is written
     * to both the label and check.reminderDays.
     */
    private fun onReminderDaySelected(dialog: DialogInterface, which: Int) {
        binding.txtRemiderDay.text = String.format("%d روز قبل", numberPicker!!.value + 1)
        binding.txtRemiderDay.setTextColor(AppUtils.getColor(applicationContext, R.color.blue_dark))
        check.reminderDays = numberPicker!!.value + 1
        Analytics.logEvent("check_event", "check_select_remider_day", "check_select_remider_day=" + check.reminderDays)
    }

    /**
     * Writes the flag straight into the check and refreshes the switch text for the current check
     * type.
     */
    private fun onNotificationToggled(buttonView: CompoundButton, isChecked: Boolean) {
        check.reminderEnabled = isChecked
        updateReminderLabel(isChecked)
    }

    private fun onCheckTypeOneClicked(v: View) {
        setCheckType(1)
    }

    private fun onCheckTypeZeroClicked(v: View) {
        setCheckType(0)
    }

    /**
     * Both lock buttons only show the unlock snackbar while premium is locked, and do nothing once
     * it is unlocked.
     */
    private fun onStoragePermissionClicked(v: View) {
        if (!PremiumGate.isPremiumUnlocked(this)) {
            showPremiumSnackbar()
        }
    }

    private fun onSettingsPermissionClicked(v: View) {
        if (!PremiumGate.isPremiumUnlocked(this)) {
            showPremiumSnackbar()
        }
    }

    /**
     * Opens the time picker preset to the current hour and minute; the choice comes back through
     * onTimeSet.
     */
    private fun showTimePicker(v: View) {
        TimePickerFragment.newInstance({ view, hourOfDay, minute ->
            onTimeSet(view, hourOfDay, minute)
        }, hour, minute, true).show(supportFragmentManager, "time")
    }

    private fun onTimeSet(view: RadialPickerLayout, hourOfDay: Int, minute: Int) {
        // The string is built without zero padding, so 9:05 becomes 9:5; setTime splits it back
        // into hour and minute.
        setTime("%s:%s".format(hourOfDay, minute), true)
        // This logs this.minute, the field just updated by setTime, not the callback parameter of
        // the same name.
        Analytics.logEvent("Check_event", "Alarm time select", "$hour:${this.minute}")
    }

    /**
     * Turning the reminder switch off clears check.reminderDays to 0 and hides the day row.
     * Turning it on shows the row, and updateReminderColor then replaces the dark blue just set
     * with its premium-dependent gray.
     */
    private fun onBankToggled(buttonView: CompoundButton, isChecked: Boolean) {
        val reminderLock = binding.btnBankPermission
        if (isChecked) {
            reminderLock.setImageResource(R.drawable.ic_unlock_premium)
            reminderLock.setColorFilter(AppUtils.getColor(applicationContext, R.color.blue_dark))
            binding.switchReminder.setTextColor(AppUtils.getColor(applicationContext, R.color.blue_dark))
            binding.txtRemiderDay.visibility = View.VISIBLE
        } else {
            reminderLock.setColorFilter(AppUtils.getColor(applicationContext, R.color.bg_button))
            binding.switchReminder.setTextColor(AppUtils.getColor(applicationContext, R.color.md_colorPrimaryDark))
            reminderLock.setImageResource(R.drawable.ic_lock)
            binding.txtRemiderDay.visibility = View.INVISIBLE
            check.reminderDays = 0
        }
        if (isChecked) {
            updateReminderColor()
        }
    }

    /**
     * updateTimeColors receives the flag's previous value, so the very first call shows no
     * past-time snackbar. Turning the alarm off also unchecks and disables the reminder switch,
     * which fires onBankToggled and clears reminderDays. Turning it on re-enables the reminder
     * switch.
     */
    private fun onAlarmToggled(buttonView: CompoundButton, isChecked: Boolean) {
        updateTimeColors(hasShownReminderMessage)
        hasShownReminderMessage = true
        if (isChecked) {
            binding.btnAlarmPermission.setImageResource(R.drawable.ic_unlock_premium)
            binding.btnAlarmPermission.setColorFilter(AppUtils.getColor(applicationContext, R.color.blue_dark))
            binding.switchAlarm.setTextColor(AppUtils.getColor(applicationContext, R.color.blue_dark))
            binding.txtTimePayment.visibility = View.VISIBLE
            binding.switchReminder.isEnabled = true
        } else {
            binding.txtTimePayment.visibility = View.INVISIBLE
            binding.btnAlarmPermission.setColorFilter(AppUtils.getColor(applicationContext, R.color.gray))
            binding.btnAlarmPermission.setImageResource(R.drawable.ic_lock)
            binding.switchAlarm.text = getString(R.string.reminder_for_payment)
            binding.switchAlarm.setTextColor(AppUtils.getColor(applicationContext, R.color.md_colorPrimaryDark))
            binding.switchReminder.isEnabled = false
            binding.switchReminder.isChecked = false
        }
        // When the alarm ends up on, the premium-dependent color replaces the dark blue set above.
        if (binding.switchAlarm.isChecked) {
            updateAlarmColor()
        }
    }

    private fun onMoreClicked(v: View) {
        hideMoreOptions()
    }

    private fun onAmountClicked(v: View) {
        openKeypad()
    }

    /**
     * On Android 10 and above, a missing PermissionUtils permission for code 4 routes through the
     * explanation dialog. Below Android 10, or with that permission granted, the picker opens
     * directly.
     */
    private fun onAttachClicked(v: View) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !PermissionUtils.hasPermission(4, this)) {
            showContactPermissionDialog()
        } else {
            openContactPicker()
        }
    }

    private fun onSaveClicked(v: View) {
        saveCheck()
    }

    /**
     * One SpinnerDialog is created for the activity's lifetime and reused on each tap.
     */
    private fun setupBankPicker() {
        val bankPickerSpinnerDialog = SpinnerDialog(this)
        bankPickerSpinnerDialog.setOnItemSelected { o -> onBankSelected(o) }
        binding.txtBank.setOnClickListener { view -> onBankPickerClicked(view, bankPickerSpinnerDialog) }
    }

    /**
     * The selected item is cast to AlarmCategory, so the dialog must supply that type; focus then
     * moves to the name field.
     */
    private fun onBankSelected(o: Any) {
        bank = o as AlarmCategory
        binding.txtBank.text = bank!!.title
        showKeyboardFor(binding.edtName)
    }

    /**
     * While a checkbook entry is linked, the bank cannot be changed and a message is shown
     * instead.
     */
    private fun onBankPickerClicked(view: View, bankPickerSpinnerDialog: SpinnerDialog) {
        if (!isCheckLinked) {
            bankPickerSpinnerDialog.show()
        } else {
            showMessage(R.string.message_check_linked)
        }
    }

    /**
     * collectFormData must run first, because validateInput reads check.amount and
     * check.reminderDays, which only collectFormData refreshes from the views. On failure the
     * screen stays open; on success the view model inserts or updates the check and the activity
     * finishes.
     */
    private fun saveCheck() {
        collectFormData()
        if (validateInput()) {
            if (!isEditMode) {
                viewModel.insertCheck(check)
            } else {
                viewModel.updateCheck(check)
            }
            finish()
        }
    }

    private fun setupSelectCheckbookButton() {
        binding.btnSelectCheckbook.setOnClickListener { v -> onSelectCheckbookClicked(v) }
    }

    /**
     * Type 1 checks the type-one radio, uses the payer hint, hides the checkbook button and clears
     * linkedCheckId. Type 0 checks the type-zero radio, uses the receiver hint and shows the
     * button unless already linked. Any other value only refreshes the notification label.
     */
    private fun setCheckType(checkType: Int) {
        when (checkType) {
            0 -> {
                binding.radioTypeOne.isChecked = false
                binding.radioTypeZero.isChecked = true
                binding.edtName.hint = getString(R.string.receiver_name)
                check.checkType = 0
                if (!isCheckLinked) {
                    binding.btnSelectCheckbook.visibility = View.VISIBLE
                }
            }
            1 -> {
                binding.radioTypeOne.isChecked = true
                binding.radioTypeZero.isChecked = false
                binding.edtName.hint = getString(R.string.payer_name)
                check.checkType = 1
                binding.btnSelectCheckbook.visibility = View.GONE
                check.linkedCheckId = 0
            }
        }
        updateReminderLabel(check.reminderEnabled)
    }

    /**
     * Picks one of four labels from the check type and the switch state; for example, type 1 with
     * the switch on uses reminder_for_deposite_checks.
     */
    private fun updateReminderLabel(isChecked: Boolean) {
        val textResId = if (check.checkType == 1) {
            if (isChecked) R.string.reminder_for_deposite_checks else R.string.none_reminder_for_deposite_check
        } else {
            if (isChecked) R.string.reminder_for_receive_checks else R.string.none_reminder_for_receive_check
        }
        binding.switchNotification.text = getString(textResId)
    }

    /**
     * Toggles checkbook linking. When unlinked with no checkbooks, it shows a message. When
     * unlinked with checkbooks, it opens a picker whose callback copies the chosen entry's number,
     * linkedCheckId and bank into the form and locks the number field. Tapping while linked clears
     * the number and link to 0 and unlocks the field, but the bank keeps its last value.
     */
    private fun onSelectCheckbookClicked(v: View) {
        if (!isCheckLinked) {
            if (viewModel.checkbookCount() == 0) {
                showMessage(R.string.no_chequebook_is_defined)
                return
            }
            checkbookDialog = CheckbookDialog(this, viewModel.allCheckbooks()) { it ->
                isCheckLinked = true
                check.checkNumber = it.check.checkNumber
                check.linkedCheckId = it.check.linkedCheckId
                binding.editCheckNumber.setText(check.checkNumber.toString())
                bank = it.bank
                binding.txtBank.text = bank?.title ?: ""
                binding.btnSelectCheckbook.setImageResource(R.drawable.ic_check_mark)
                binding.editCheckNumber.isEnabled = false
            }
            checkbookDialog?.show()
        } else {
            isCheckLinked = false
            check.checkNumber = 0
            check.linkedCheckId = 0
            binding.editCheckNumber.setText("")
            binding.editCheckNumber.isEnabled = true
            binding.btnSelectCheckbook.setImageResource(R.drawable.ic_select_chequbook)
        }
    }

    /**
     * After the day is set, applyTimeToCalendar writes the alarm hour and minute again and zeroes
     * the seconds, so the paymentDate later saved includes the alarm time. The labels are
     * recolored with the snackbar allowed, which warns if that moment is already past.
     */
    private fun onPaymentDateSet(dialog: DatePickerFragment, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        paymentDate.setDate(year, monthOfYear, dayOfMonth)
        applyTimeToCalendar()
        binding.txtDatePayment.text = getString(R.string.date_label) + paymentDate.toDisplayString()
        updateTimeColors(true)
        logDateState()
    }

    /**
     * The save date is fixed to 10:00:00 whatever the current time. It is written into
     * check.saveDate right away and again by collectFormData on save.
     */
    private fun onSaveDateSet(dialog: DatePickerFragment, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        saveDate.setDate(year, monthOfYear, dayOfMonth)
        saveDate.set(Calendar.HOUR_OF_DAY, 10)
        saveDate.set(Calendar.MINUTE, 0)
        saveDate.set(Calendar.SECOND, 0)
        binding.txtDateSave.text = getString(R.string.due_date) + saveDate.toDisplayString()
        binding.txtDateSave.setTextColor(AppUtils.getColor(applicationContext, R.color.blue_dark))
        check.saveDate = saveDate.timeInMillis.toDouble()
    }

    /**
     * Only paymentDate carries the alarm time; saveDate is never passed through here.
     */
    private fun applyTimeToCalendar() {
        paymentDate.set(Calendar.HOUR_OF_DAY, hour)
        paymentDate.set(Calendar.MINUTE, minute)
        paymentDate.set(Calendar.SECOND, 0)
        AppLogger.debug("Time is set $hour:$minute")
    }

    /**
     * Parses an H:M string, so 14:5 gives hour 14 and minute 5. The string is stored in
     * check.paymentTime and under KEY_TIME, so the next loadTime starts from it. A string without
     * a colon makes split[1] throw, and non-digit parts throw NumberFormatException.
     */
    private fun setTime(time: String, isShowSnackbar: Boolean) {
        binding.txtTimePayment.text = TimeFormatter().format(time)
        val split = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        hour = split[0].toInt()
        minute = split[1].toInt()
        check.paymentTime = time
        preferences!!.putString("KEY_TIME", hour.toString() + ":" + minute)
        applyTimeToCalendar()
        updateTimeColors(isShowSnackbar)
    }

    /**
     * Copies every editable view into check just before validation. Commas are removed from the
     * amount before parsing, so 1,250,000 becomes 1250000.0, and an empty or unparsable amount
     * becomes 0.0. An empty or invalid check number is stored as 0, and the field is set to show
     * 0.
     */
    private fun collectFormData() {
        check.name = binding.edtName.text.toString()
        try {
            val amountText = binding.txtAmount.text.toString()
            if (amountText.isNotEmpty()) {
                check.amount = binding.txtAmount.text.toString().replace(",", "").toDouble()
            } else {
                check.amount = 0.0
            }
        } catch (e: NumberFormatException) {
            AppLogger.error(e, "NumberFormatException for amount")
            check.amount = 0.0
        }
        val title = binding.editTitle.text.toString()
        // Strips commas, double and single quotes, backticks, newlines and semicolons, so Rent;
        // May becomes Rent May.
        check.title = title.replace("[,\"`'\n;]".toRegex(), "")
        check.paymentDate = paymentDate.timeInMillis.toDouble()
        check.saveDate = saveDate.timeInMillis.toDouble()
        check.paymentTime = binding.txtTimePayment.text.toString()
        check.reference = binding.editReference.text.toString()
        try {
            val checkNumberText = binding.editCheckNumber.text.toString()
            if (checkNumberText.isNotEmpty()) {
                check.checkNumber = checkNumberText.toInt()
            } else {
                binding.editCheckNumber.setText("0")
                check.checkNumber = 0
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            check.checkNumber = 0
            binding.editCheckNumber.setText("0")
        }
        // With no bank chosen, categoryId keeps whatever the bundled check had, but validateInput
        // stops the save anyway.
        if (bank != null) {
            check.categoryId = bank!!.id
        }
        // "00:0" marks a check without an alarm time
        if (binding.switchAlarm.isChecked) {
            // The time label text, as produced by TimeFormatter, becomes the stored time.
            check.paymentTime = binding.txtTimePayment.text.toString()
        } else {
            check.paymentTime = "00:0"
        }
        // A reminder switched on without a chosen day defaults to 1 day before.
        if (binding.switchReminder.isChecked) {
            check.reminderDays = if (check.reminderDays != 0) check.reminderDays else 1
        } else {
            check.reminderDays = 0
        }
        check.sayadi = binding.editSayadi.text.toString()
        check.nationalCode = binding.editNationalCode.text.toString()
        check.reminderEnabled = binding.switchNotification.isChecked
    }

    /**
     * Runs the rules in a fixed order and stops at the first failure, showing its message and
     * scrolling to the related view. A later rule is only reached once all earlier ones pass. The
     * storage, duplicate-number and free-limit checks return false without scrolling.
     */
    private fun validateInput(): Boolean {
        hideKeyboard()
        var viewToScrollTo: View? = null
        // The reminder moment is paymentDate minus reminderDays. A payment 10 days away with 3
        // reminder days gives a reminder 7 days away, which passes; a payment tomorrow with 3 days
        // gives one 2 days ago, which fails.
        if (binding.switchReminder.isChecked) {
            val calendar = DateValue(paymentDate.timeInMillis)
            calendar.add(Calendar.DATE, -check.reminderDays)
            isReminderInFuture = calendar.timeInMillis >= System.currentTimeMillis()
            AppLogger.debug("$hour:$minute days=${check.reminderDays} preReminderDate is =${calendar.toLogString()}")
        }
        val amount = binding.txtAmount.text.toString()
        val name = binding.edtName.text.toString()
        val checkNumber = binding.editCheckNumber.text.toString()
        val sayadi = binding.editSayadi.text.toString()
        val nationalCode = binding.editNationalCode.text.toString()

        if (!checkFreeSpace()) {
            showMessage(R.string.message_no_space)
            Analytics.logEvent("storage", "space", "noSpace")
            return false
        } else if (amount.isEmpty()) {
            showMessage(R.string.check_amount_alert)
            viewToScrollTo = binding.txtAmount
        } else if (check.amount < 1.0) {
            showMessage(R.string.message_least_amount)
            viewToScrollTo = binding.viewAmount
        } else if (bank == null) {
            showMessage(R.string.please_select_a_bank)
            viewToScrollTo = binding.txtBank
        } else if (name.isEmpty()) {
            showMessage(R.string.checkbook_name_alert)
            viewToScrollTo = binding.edtName
        } else if (name.length < 2) {
            showMessage(R.string.checkbook_name_length_alert)
            viewToScrollTo = binding.edtName
        } else if (binding.switchReminder.isChecked && !isReminderInFuture) {
            showMessage(R.string.non_passed_reminder)
            viewToScrollTo = binding.txtRemiderDay
        } else if (sayadi.isNotEmpty() && !viewModel.isValidSayadi(sayadi)) {
            showMessage(R.string.check_sayadi_invalid)
            viewToScrollTo = binding.SayadiNumberView
        } else if (nationalCode.isNotEmpty() && !viewModel.isValidNationalCode(nationalCode)) {
            showMessage(R.string.check_national_code_invalid)
            viewToScrollTo = binding.viewNationalCode
        } else if (binding.switchAlarm.isChecked && !PremiumGate.isPremiumUnlocked(this)) {
            showPremiumSnackbar()
            viewToScrollTo = binding.llSetAram
        } else if (paymentDate.timeInMillis < System.currentTimeMillis() && binding.switchAlarm.isChecked) {
            AppUtils.showMessageSnackbar(binding.root, AppUtils.getString(applicationContext, R.string.message_invalid_time), 0, applicationContext)
            viewToScrollTo = binding.txtDatePayment
        } else {
            // Numbers 0 and 1 skip the duplicate lookup. An existing check with the same number
            // prompts the user, except in edit mode when the match is the record being edited.
            if (check.checkNumber > 1) {
                val checkWithNumber = viewModel.findCheckByNumber(check.checkNumber)
                if (!isCheckNumberConfirmed && checkWithNumber != null) {
                    if (!isEditMode) {
                        showCheckNumberDialog()
                        return false
                    } else if (checkWithNumber.id != check.id) {
                        showCheckNumberDialog()
                        return false
                    }
                }
            }

            val isPremium = AppUtils.isPremium()
            // Non-premium users are blocked once the stored KEY_LIMITED count exceeds 35: 36 is
            // blocked while 35 passes. Premium here is read from AppUtils, not PremiumGate.
            val limit = preferences!!.getInt("KEY_LIMITED", 0)
            if (limit > 35 && !isPremium) {
                Analytics.logEvent("Buy", "Show message", "Show limited message in snackbar")
                showBuyPremiumSnackbar()
                return false
            }
            return true
        }

        if (viewToScrollTo != null) scrollToView(viewToScrollTo)
        return false
    }

    /**
     * ScrollHelper is called first. The view's bounds are then converted into the scroll view's
     * coordinates, so its top edge scrolls to the top.
     */
    private fun scrollToView(view: View) {
        ScrollHelper().scrollTo(view)
        val rect = Rect()
        view.getDrawingRect(rect)
        binding.scrollView.offsetDescendantRectToMyCoords(view, rect)
        binding.scrollView.scrollTo(0, rect.top)
    }

    /**
     * The second button confirms by setting isCheckNumberConfirmed and calling saveCheck again.
     * That collects the form anew and reruns every rule except the duplicate prompt.
     */
    private fun showCheckNumberDialog() {
        val alert = DialogFragmentAlert()
        alert.setTitle(getString(R.string.title_add_check))
            .setMessage("پیشتر چکی با شماره ${check.checkNumber} ثبت شده است، از ثبت این مورد اطمینان دارید؟ ")
            .setPositiveButton(getString(R.string.add_check))
            .setNegativeButton(getString(R.string.cancel_button_text))
            .setClickListener(object : DialogFragmentAlert.ClickListener {
                override fun onFirstButtonClick(v: View) {}
                override fun onSecondButtonClick(v: View) {
                    isCheckNumberConfirmed = true
                    saveCheck()
                }
                override fun onThirdButtonClick(v: View) {}
            })
        alert.show(supportFragmentManager, "diloag_checknumber")
    }

    /**
     * The snackbar action opens the premium dialog through onAlarmPermissionClicked.
     */
    private fun showPremiumSnackbar() {
        AppUtils.showSnackbarWithAction(binding.root, AppUtils.getString(applicationContext, R.string.message_unlock_required), AppUtils.getString(applicationContext, R.string.action_unlock), applicationContext, BaseTransientBottomBar.LENGTH_LONG) { v -> onAlarmPermissionClicked(v) }
    }

    /**
     * Shown until dismissed; its action leads to the purchase screen.
     */
    private fun showBuyPremiumSnackbar() {
        AppUtils.showSnackbarWithAction(binding.root, getString(R.string.message_buy_snackbar), getString(R.string.buyTxt), this, BaseTransientBottomBar.LENGTH_INDEFINITE) { v -> onBuyPremiumClicked(v) }
    }

    /**
     * If createPremiumDialog returns null, no dismiss listener is set and the colors are not
     * refreshed.
     */
    private fun onAlarmPermissionClicked(v: View) {
        val dialog = PremiumGate.createPremiumDialog(this)
        dialog?.setOnDismissListener { dialogInterface -> onDialogDismissed(dialogInterface) }
    }

    /**
     * A thank-you toast appears only if premium is now unlocked, and both switch rows are
     * recolored to match the new state.
     */
    private fun onDialogDismissed(dialog: DialogInterface) {
        if (PremiumGate.isPremiumUnlocked(this)) {
            AppUtils.showToastMessage(getString(R.string.message_thanks_premium), this)
        }
        updateReminderColor()
        updateAlarmColor()
    }

    /**
     * Unlocked uses gray and locked uses light_gray, for both the reminder switch text and its
     * lock icon.
     */
    private fun updateReminderColor() {
        val color = if (PremiumGate.isPremiumUnlocked(this)) R.color.gray else R.color.light_gray
        binding.switchReminder.setTextColor(ContextCompat.getColor(this, color))
        binding.btnBankPermission.setColorFilter(ContextCompat.getColor(this, color))
    }

    /**
     * Same rule, applied to the alarm switch and its lock icon.
     */
    private fun updateAlarmColor() {
        val color = if (PremiumGate.isPremiumUnlocked(this)) R.color.gray else R.color.light_gray
        binding.switchAlarm.setTextColor(ContextCompat.getColor(this, color))
        binding.btnAlarmPermission.setColorFilter(ContextCompat.getColor(this, color))
    }

    /**
     * Finishing here closes the form without saving it.
     */
    private fun onBuyPremiumClicked(v: View) {
        startActivity(Intent(this, ActivityBuy::class.java))
        Analytics.logEvent("Buy", "click_to_premium_in_add_check_screen", "click_to_premium_in_add_check_screen")
        finish()
    }

    private fun showMessage(messageId: Int) {
        AppUtils.showToastRes(messageId, this)
    }

    private fun onBackClicked(v: View) {
        finish()
    }

    /**
     * A past paymentDate is shown in gray only while the alarm is on; otherwise both labels return
     * to dark blue. The snackbar is optional, so the labels can be recolored silently, as on the
     * first alarm toggle.
     */
    private fun updateTimeColors(isShowSnackbar: Boolean) {
        logDateState()
        if (paymentDate.timeInMillis < System.currentTimeMillis() && binding.switchAlarm.isChecked) {
            binding.txtDatePayment.setTextColor(AppUtils.getColor(applicationContext, R.color.gray))
            binding.txtTimePayment.setTextColor(AppUtils.getColor(applicationContext, R.color.gray))
            if (isShowSnackbar) {
                AppUtils.showMessageSnackbar(binding.root, AppUtils.getString(applicationContext, R.string.message_invalid_time), 0, applicationContext)
            }
        } else {
            binding.txtDatePayment.setTextColor(AppUtils.getColor(applicationContext, R.color.blue_dark))
            binding.txtTimePayment.setTextColor(AppUtils.getColor(applicationContext, R.color.blue_dark))
        }
    }

    /**
     * Requires more than 1 GB free, so exactly 1.0 GB fails. On failure it also shows a dialog
     * whose first button opens the internal storage settings, falling back to the general settings
     * screen if that intent throws.
     */
    private fun checkFreeSpace(): Boolean {
        val freeSpace = AppUtils.freeSpaceGb()
        AppLogger.info("hasFreeSpace: $freeSpace")
        val hasEnoughStorageSpace = 1f < freeSpace
        if (!hasEnoughStorageSpace) {
            val alert = DialogFragmentAlert()
            alert.setMessage(getString(R.string.have_no_space))
                .setPositiveButton(AppUtils.getString(applicationContext, R.string.manage_memory))
                .setNegativeButton(AppUtils.getString(applicationContext, R.string.not_now))
                .setClickListener(object : DialogFragmentAlert.ClickListener {
                    override fun onFirstButtonClick(v: View) {
                        try {
                            startActivityForResult(Intent("android.settings.INTERNAL_STORAGE_SETTINGS"), 0)
                        } catch (e: Exception) {
                            startActivityForResult(Intent("android.settings.SETTINGS"), 0)
                        }
                    }
                    override fun onSecondButtonClick(v: View) {}
                    override fun onThirdButtonClick(v: View) {}
                })
            alert.show(supportFragmentManager, "dialogFull")
        }
        return hasEnoughStorageSpace
    }

    private fun openContactPicker() {
        // The phone content type makes the picker return a phone-data row, which is where
        // handleContactResult reads NUMBER and DISPLAY_NAME.
        val contactPickerIntent = Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"))
        contactPickerIntent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        contactSelectLauncher.launch(contactPickerIntent)
    }

    private fun showContactPermissionDialog() {
        val builder = PermissionDialogBuilder(this)
        builder.setCancelable(true)
        builder.setTitle(getString(R.string.permission_required))
        builder.setMessage(getString(R.string.contacts_permission_required))
        builder.setPositiveAction {
            // shouldShowRequestPermissionRationale is false both before the first request and
            // after a permanent denial, so the first ask on this screen always requests and only
            // later ones go to the app settings screen.
            if (shouldShowRequestPermissionRationale(android.Manifest.permission.READ_CONTACTS) || !contactsAsked) {
                contactsAsked = true
                PermissionUtils.requestPermission(this, android.Manifest.permission.READ_CONTACTS)
            } else {
                openAppDetailsSettings()
            }
        }
        builder.show()
    }

    /**
     * Opens the system application details screen for the package named in the URI, in a new task.
     */
    private fun openAppDetailsSettings() {
        val intent = Intent()
        intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", "com.example.checkman", null)
        intent.data = uri
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * The current amount text, if any, is passed as the AMOUNT extra; the result returns through
     * keypadLauncher to handleKeypadResult.
     */
    private fun openKeypad() {
        val keypadIntent = Intent(this, ActivityKeypad::class.java)
        val amountText = binding.txtAmount.text.toString()
        if (amountText.isNotEmpty()) {
            keypadIntent.putExtra("AMOUNT", amountText)
        }
        keypadLauncher.launch(keypadIntent)
    }

    /**
     * Does nothing when no view has focus.
     */
    private fun hideKeyboard() {
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Falls back to 9:30 when KEY_TIME is unset. setTime stores the value in H:M form, so 18:0
     * gives hour 18 and minute 0. This updates paymentDate and the label, but not
     * check.paymentTime.
     */
    private fun loadTime() {
        val timeString = preferences!!.getString("KEY_TIME", "9:30")
        binding.txtTimePayment.text = TimeFormatter().format(timeString)
        val split = timeString!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        hour = split[0].toInt()
        minute = split[1].toInt()
        applyTimeToCalendar()
    }

    /**
     * Nulling the binding makes any later binding access throw instead of touching destroyed
     * views.
     */
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        saveDatePickerDialog = null
        paymentDatePickerDialog = null
    }

    /**
     * Any open date picker is dismissed on a configuration change. Its reference is kept until
     * replaced or cleared in onDestroy.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        saveDatePickerDialog?.dismiss()
        paymentDatePickerDialog?.dismiss()
    }

    /**
     * Opens a date picker preset to paymentDate's year, month and day; the result goes to
     * onPaymentDateSet.
     */
    fun onClickDatePayment(v: View) {
        paymentDatePickerDialog = DatePickerFragment.newInstance(
            { dialog, year, monthOfYear, dayOfMonth -> onPaymentDateSet(dialog, year, monthOfYear, dayOfMonth) },
            paymentDate.year(), paymentDate.month(), paymentDate.day()
        )
        paymentDatePickerDialog?.show(supportFragmentManager, "txt_date_payment")
    }

    /**
     * Opens a date picker preset to saveDate's year, month and day; the result goes to
     * onSaveDateSet.
     */
    fun onClickDateSave(v: View) {
        saveDatePickerDialog = DatePickerFragment.newInstance(
            { dialog, year, monthOfYear, dayOfMonth -> onSaveDateSet(dialog, year, monthOfYear, dayOfMonth) },
            saveDate.year(), saveDate.month(), saveDate.day()
        )
        saveDatePickerDialog?.show(supportFragmentManager, "txt_date_drag")
    }

    companion object
}
