/*
 * Runs the screen for adding, copying, editing or paying a check. onCreate wires the view binding,
 * the bank and checkbook pickers, the date and time pickers and the toggles. It then reads the
 * launch intent's ACTION extra and may prefill the form from a check carried in the extras. Form
 * state is split between a few fields (dueDateCalendar, saveDateCalendar, reminderHour,
 * reminderMinute, isSelectCheckbook) and viewModel.currentCheckModel, which the click handlers
 * update as the user edits. On save, extractDataFromUi copies the form into currentCheckModel and
 * hands it, with raw field texts, to the view model. The view model answers through
 * validationState (a toast, premium sheet or repeated-number dialog, plus a scroll to the bad
 * field) and through closeActivity, which finishes the screen.
 */
package salami.shahab.checkman.ui.activities.add_check

import app.alarm.AlarmScheduler
import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import highlight.AmountInputHighlighter
import bank.dialog.BankPickerDialog
import calendar.PersianDate
import app.ui.component.FragmentComposeBottomSheet
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ActivityAddBinding
import dialog.CheckbookDialog
import dialog.PermissionDialogBuilder
import java.util.Calendar
import kotlinx.coroutines.launch
import logging.Logger
import app.navigation.AppScreen
import salami.shahab.checkman.R
import salami.shahab.checkman.helper.View.AANumberPicker
import salami.shahab.checkman.helper.mycalendar.date.DatePickerFragment
import salami.shahab.checkman.helper.mycalendar.time.TimePickerDialog
import salami.shahab.checkman.ui.activities.ActivityKeypad
import salami.shahab.checkman.ui.fragments.FragmentMains
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAlert
import app.util2.AlarmTimeFormatter
import app.util2.Analytics
import util.PermissionHelper
import app.util2.PreferenceStore
import app.util2.UiUtils
import app.util2.applyClippedPaddingBottomAndSides
import app.util2.applyMarginTopAndSides
import app.util2.applyPaddingTopAndSides
import app.util2.formatAmount
import app.util2.parseAmount

/**
 * Hilt entry point, so the viewModels() delegate below can build AddCheckViewModel with its
 * injected dependencies.
 */
@AndroidEntryPoint
open class ActivityAdd : Hilt_ActivityAdd() {
    /**
     * Nullable backing field so onDestroy can release the views; the binding getter throws if it
     * is read before inflate in onCreate or after onDestroy.
     */
    private var _binding: ActivityAddBinding? = null

    private val binding get() = _binding!!

    /**
     * Alarm hour of day, applied to dueDateCalendar by setCalendarTime; the 9:30 defaults match
     * the "9:30" fallback used when no time is stored.
     */
    private var reminderHour = 9

    private var reminderMinute = 30
    /**
     * Stays false until the first change of toggleAlarm, so that first change calls
     * validateDateToMassage(false) and shows no snackbar; every later change passes true.
     */
    private var FirstNotShow = false
    /**
     * Set once the system permission request for contacts has been made on this screen;
     * openDialogToGetPermissionContact uses it to choose between asking again and opening app
     * settings.
     */
    private var contactsAsked = false
    /**
     * Assigned in registerActivityResult during onCreate; openKeypad only runs from a click, which
     * can't happen before that.
     */
    private lateinit var acitivyKeypadLauncher: ActivityResultLauncher<Intent>

    private var alertSelectCheckbook: CheckbookDialog? = null
    private lateinit var contactSelectLauncher: ActivityResultLauncher<Intent>
    /**
     * Kept so onConfigurationChanged can dismiss an open picker and onDestroy can drop it.
     */
    private var datePickerDialogPayments: DatePickerFragment? = null
    private var datePickerDialogSave: DatePickerFragment? = null
    /**
     * Due date; its time of day is replaced by the alarm time in setCalendarTime, and
     * extractDataFromUi copies its millis into currentCheckModel.dueDate at save time.
     */
    private var dueDateCalendar: PersianDate = PersianDate(System.currentTimeMillis())

    /**
     * Save date; onClickDateSave fixes its time to 10:00:00.
     */
    private var saveDateCalendar: PersianDate = PersianDate(System.currentTimeMillis())
    /**
     * True while the check number and bank come from a checkbook entry; it blocks the bank picker,
     * and the checkbook button then clears the choice instead of opening the dialog.
     */
    private var isSelectCheckbook = false
    private var numberPicker: AANumberPicker? = null
    /**
     * Must be set before findOutTimeAndSetTextTime, which dereferences it with !!.
     */
    private var tinyDB: PreferenceStore? = null
    /**
     * Holds currentCheckModel, the shared record that the UI handlers write to and the save path
     * validates.
     */
    private val viewModel: AddCheckViewModel by viewModels()

    companion object

    //region override functions
    protected override fun onCreate(savedInstanceState: Bundle?) {
        // A theme has to be applied before super.onCreate for it to affect this window, so the
        // widget launch (ACTION 44) is checked here, before getExtracts runs.
        if (intent.getIntExtra("ACTION", 0) == 44) setTheme(R.style.AppTheme_Dialog)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Inflated before any binding access; the binding getter throws while _binding is null.
        _binding = ActivityAddBinding.inflate(layoutInflater);
        setScreenName("Add_check")
        setContentView(binding.root)
        setToolbar()
        tinyDB = PreferenceStore(applicationContext)
        // Only attaches click listeners and builds the bank picker; nothing is read from the model
        // yet.
        initialBanks()
        setupSelectCheckbook()

        //init date label
        binding.txtDateSave.text = getString(R.string.date_save_) + dueDateCalendar.formatDate()
        // Both calendars start at the current time here, so the two labels show the same date
        // until a picker or populateData changes them.
        binding.txtDatePayment.text = getString(R.string.date_payment) + saveDateCalendar.formatDate()
        binding.txtDateSave.setTextColor(UiUtils.color(this, R.color.colorPrimary))
        // rowMore starts transparent; openMoreDetails fades it in.
        binding.rowMore.animate().alpha(0.0f)

        // Page 2 (receive) of the main list opens the form as a type 1 check; any other page opens
        // it as type 0.
        if (FragmentMains.page == 2) {
            selectCheckType(1)
        } else {
            selectCheckType(0)
        }
        numberPicker = AANumberPicker(this)
        // Loads the stored alarm time and applies it to dueDateCalendar before any prefill from
        // the intent.
        findOutTimeAndSetTextTime()
        // Ends with toggleAlarm.setChecked(true), which runs the toggle's listener when the state
        // changes.
        setOnClicks()

        // Runs in lifecycleScope, so the prefill is cancelled if the activity is destroyed. It
        // runs on the main thread, but once it suspends, its form updates may land after onCreate
        // returns.
        lifecycleScope.launch {
            getExtracts()
        }

        // Activity-result launchers have to be registered before the activity is started, which is
        // why this happens in onCreate.
        registerActivityResult()
        // Observers are bound to this activity's lifecycle and stop when it is destroyed.
        initObservable()

        // With edge-to-edge drawing, these helpers keep the toolbar, button and scroll content
        // clear of the system bars.
        binding.toolbar.applyPaddingTopAndSides()
        binding.fabAdd.applyMarginTopAndSides()
        binding.scrollView.applyClippedPaddingBottomAndSides()
    }

    //endregion
    override fun onDestroy() {
        super.onDestroy()
        // Clear binding to prevent memory leaks
        _binding = null

        // Drop the references to the date picker dialogs
        datePickerDialogSave = null
        datePickerDialogPayments = null
    }

    /**
     * Highlights the field, then turns its bounds into scrollView coordinates and scrolls so the
     * field's top meets the top of the visible area. For example, a field whose top sits 840 px
     * into the scroll content gives scrollTo(0, 840).
     */
    private fun animateAndScrollToView(view: View) {
        AmountInputHighlighter().highlight(view)
        val rect = Rect()
        view.getDrawingRect(rect)
        binding.scrollView.offsetDescendantRectToMyCoords(view, rect)
        binding.scrollView.scrollTo(0, rect.top)
    }

    /**
     * if user try to save repeated check number, this method will exec
     */
    private fun dialogToSaveRepeatedCheck() {
        val dialog = DialogFragmentAlert()
        // The message embeds the check number currently held in currentCheckModel, which
        // extractDataFromUi set just before validation.
        dialog.setTitle(getString(R.string.check_number_is_repeated))
            .setDesc("پیشتر چکی با شماره " + viewModel.currentCheckModel.checkNumber + " ثبت شده است، از ثبت این مورد اطمینان دارید؟ ")
            .setPosText(getString(R.string.add_check))
            .setNegText(getString(R.string.no))
            .setListener(object : DialogFragmentAlert.ClickListener {
                override fun onClickPositive(view: View) {
                    viewModel.setForceToAddRepeatedCheckNumber()
                    onClickAdd()
                }

                override fun onClickNegative(view: View) {
                }

                override fun onClickNever(view: View) {
                }
            })

        dialog.show(supportFragmentManager, "diloag_checknumber")
    }

    /**
     * ui => CurrentCheckModel
     */
    private fun extractDataFromUi() {
        // Copies every form field into currentCheckModel; onClickAdd calls it right before
        // validation, so edits made after the last save attempt are always picked up.
        viewModel.currentCheckModel.payTo = binding.edtName.text.toString()
        try {
            // Empty text gives amount 0. Text that parseAmount rejects with NumberFormatException
            // is logged and also gives 0, which lets the view model's amount checks report the
            // problem.
            if (binding.txtAmount.text.toString().length > 0) {
                viewModel.currentCheckModel.amount = (binding.txtAmount.text.toString().parseAmount())
            } else {
                viewModel.currentCheckModel.amount = (0.toDouble())
            }
        } catch (e: NumberFormatException) {
            Logger.instance.error(e, "NumberFormatException for amount")
            viewModel.currentCheckModel.amount = (0.toDouble())
        }

        // Removes commas, double quotes, backticks, apostrophes, newlines and semicolons; for
        // example "a,b;c" becomes "abc".
        viewModel.currentCheckModel.description = binding.edtDesc.text.toString().replace("[,\"`'\n;]".toRegex(), "")
        // Dates are stored as epoch milliseconds in Double fields.
        viewModel.currentCheckModel.dueDate = dueDateCalendar.timeInMillis.toDouble()
        viewModel.currentCheckModel.saveDate = saveDateCalendar.timeInMillis.toDouble()
        // Provisional; the alarm toggle check below overwrites alarmTime either way.
        viewModel.currentCheckModel.alarmTime = binding.txtTime.text.toString()
        viewModel.currentCheckModel.phoneNumber = binding.edtNumber.text.toString()

        try {
            val num = binding.edtCheckNumber.text.toString()
            // Empty input becomes 0 and the field is reset to "0". For example "7" gives 7 and
            // "12" gives 12. Text that is not a number, or is past the Int range such as
            // "3000000000", also ends as 0.
            if (num.isNotEmpty()) {
                viewModel.currentCheckModel.checkNumber = num.toInt()
            } else {
                binding.edtCheckNumber.setText("0")
                viewModel.currentCheckModel.checkNumber = 0
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            viewModel.currentCheckModel.checkNumber = 0
            binding.edtCheckNumber.setText("0")
        }

        // With no bank selected, bank_id keeps whatever value the model already had, for example
        // from a copied check.
        viewModel.bankModel?.let { bank ->
            viewModel.currentCheckModel.bank_id = bank.bankID
        }

        if (binding.toggleAlarm.isChecked) {
            viewModel.currentCheckModel.alarmTime = binding.txtTime.text.toString()
        } else {
            // "00:0" marks a check without alarm
            viewModel.currentCheckModel.alarmTime = ("00:0")
        }

        // While the reminder is on, a picked day is kept and an unpicked one (0) defaults to 1
        // day; turning it off stores 0.
        if (binding.toggleReminder.isChecked) {
            viewModel.currentCheckModel.reminderDay = if (viewModel.currentCheckModel.reminderDay != 0) {
                viewModel.currentCheckModel.reminderDay
            } else {
                1
            }
        } else {
            viewModel.currentCheckModel.reminderDay = 0
        }

        viewModel.currentCheckModel.sayadiNumber = binding.edtSayadiNumber.text.toString()
        viewModel.currentCheckModel.nationalCode = binding.edtNationalCode.text.toString()
        viewModel.currentCheckModel.isRegister = binding.swhIsRegister.isChecked
    }

    /**
     * Reads "KEY_TIME" with "9:30" as the fallback, shows it formatted, splits on ':' and sets the
     * hour and minute; "14:5" gives 14 and 5. A value with fewer than two parts, or parts that
     * aren't numbers, throws here.
     */
    private fun findOutTimeAndSetTextTime() {
        val time = tinyDB!!.getString("KEY_TIME", "9:30")
        binding.txtTime.text = AlarmTimeFormatter().format(time)
        val times = time!!.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        reminderHour = times[0].toInt()
        reminderMinute = times[1].toInt()
        setCalendarTime()
    }

    /**
     * With no extras, nothing happens. ACTION 10 copies, 11 edits, 22 pays and 44 comes from the
     * widget, as the log lines name them; any other value leaves the empty add form. The
     * check-based actions load the model and bank from the extras first, then populateData fills
     * the views.
     */
    private suspend fun getExtracts() {
        val extras = intent.extras ?: return
        val action = extras.getInt("ACTION")
        if (action == 10) {
            showToast(R.string.copy_check)
            Logger.instance.info("action: copy")
            viewModel.setCurrentCheckFromExtractsAndSelectBank(extras)
            // Clears the id carried in the extras, so the copy does not keep the source check's
            // id.
            viewModel.currentCheckModel.id = 0
            populateData()
        } else if (action == 11) {
            viewModel.setEditMode()
            Logger.instance.info("action: Edit")
            viewModel.setCurrentCheckFromExtractsAndSelectBank(extras)
            populateData()
            binding.txtTitle.text = (getString(R.string.edit_check))
        } else if (action == 22) {
            Logger.instance.info("action: pay check")
            viewModel.setCurrentCheckFromExtractsAndSelectBank(extras)
            // The pay flow hides the checkbook button and the receive choice, so the check stays
            // on the pay side.
            binding.imgCheckbook.visibility = (View.INVISIBLE)
            binding.txtTitle.text = (getString(R.string.pay_check))
            binding.viewSelectGet.visibility = (View.GONE)
            populateData()
        } else if (action == 44) {
            Logger.instance.info("action: widget")
            // Repeats the dialog theme set before super.onCreate; the widget launch only restyles
            // the back arrow as a white close icon.
            setTheme(R.style.AppTheme_Dialog)
            binding.titleBackArrow.setImageResource(R.drawable.ic_clear_black_36dp)
            binding.titleBackArrow.setColorFilter(UiUtils.color(applicationContext, R.color.white))
        }
    }

    /// check user alarm permission and color the alarm toggle and icon
    private fun handeUiUserCanSetAlarm() {
        // Runs when the alarm toggle turns on and after the permission dialog closes, so the red
        // color reflects the current permission state.
        if (AlarmScheduler.hasAlarmPermission(this)) {
            binding.toggleAlarm.setTextColor(ContextCompat.getColor(this, R.color.text))
            binding.imgAlarm.setColorFilter(ContextCompat.getColor(this, R.color.text))
        } else {
            binding.toggleAlarm.setTextColor(ContextCompat.getColor(this, R.color.md_red_500))
            binding.imgAlarm.setColorFilter(ContextCompat.getColor(this, R.color.md_red_500))
        }
    }

    /// check user alarm permission and color the reminder toggle and icon
    private fun handeUiUserCanSetReminder() {
        if (AlarmScheduler.hasAlarmPermission(this)) {
            binding.toggleReminder.setTextColor(ContextCompat.getColor(this, R.color.text))
            binding.imgDay.setColorFilter(ContextCompat.getColor(this, R.color.text))
        } else {
            binding.toggleReminder.setTextColor(ContextCompat.getColor(this, R.color.md_red_500))
            binding.imgDay.setColorFilter(ContextCompat.getColor(this, R.color.md_red_500))
        }
    }

    // Change Text of RegisterCheck-Switch
    private fun handleIsRegisterCheck(isChecked: Boolean) {
        // Type 1 uses the receive wording and any other type uses the pay wording; the type is
        // read from the model, so callers set it first, as selectCheckType does.
        if (viewModel.currentCheckModel.type == 1){
            if (isChecked) {
                binding.swhIsRegister.text = getString(R.string.register_check_get_done)
            } else {
                binding.swhIsRegister.text = getString(R.string.register_check_get)
            }
        }
        else{
            if (isChecked) {
                binding.swhIsRegister.text = getString(R.string.register_check_pay_done)
            } else {
                binding.swhIsRegister.text = getString(R.string.register_check_pay)
            }
        }
    }

    private fun initObservable() {
        // The view model posts true when the screen should close, for example after a save.
        viewModel.closeActivity.observe(this, Observer {
            if (it)finish()
        })

        // Observe validation state to show error messages and focus the invalid field
        viewModel.validationState.observe(this, Observer { state ->
            if (state != null) {
                if (!state.isValid) {
                    // Handle error message
                    when (state.errorType) {
                        AddCheckViewModel.ValidationError.AMOUNT_EMPTY -> showToast(R.string.add_number_to_short)
                        AddCheckViewModel.ValidationError.AMOUNT_ZERO -> showToast(R.string.add_number_not_be_zero)
                        AddCheckViewModel.ValidationError.BANK_NOT_SELECTED -> showToast(R.string.add_bank_not_select)
                        AddCheckViewModel.ValidationError.NAME_EMPTY -> showToast(R.string.add_payto_not_added)
                        AddCheckViewModel.ValidationError.NAME_TOO_SHORT -> showToast(R.string.add_payto_to_short)
                        AddCheckViewModel.ValidationError.INVALID_REMINDER_DATE -> showToast(R.string.add_number_wrong)
                        AddCheckViewModel.ValidationError.INVALID_SAYADI_NUMBER -> showToast(R.string.validation_sayadi_wrong)
                        AddCheckViewModel.ValidationError.INVALID_NATIONAL_CODE -> showToast(R.string.validation_national_code_short)
                        AddCheckViewModel.ValidationError.INVALID_DUE_DATE -> showToast(R.string.wrong_date)
                        AddCheckViewModel.ValidationError.NO_SPACE -> showToast(R.string.add_no_space)
                        // The usage limit opens the premium bottom sheet instead of a toast.
                        AddCheckViewModel.ValidationError.USAGE_LIMIT_REACHED -> showPremiumRequiredScreen()
                        // A repeated check number asks the user to confirm; see
                        // dialogToSaveRepeatedCheck.
                        AddCheckViewModel.ValidationError.REPEATED_CHECK_NUMBER -> dialogToSaveRepeatedCheck()
                        null -> {
                            Logger.instance.warn("state.errorType is null")
                        }
                    }

                    // When the state names a field, the matching view is highlighted and scrolled
                    // into sight.
                    state.fieldToFocus?.let { viewField ->
                        // Decide which view to animate based on focusField
                        val targetView = when (viewField) {
                            AddCheckViewModel.ValidationField.NAME -> binding.edtName
                            AddCheckViewModel.ValidationField.AMOUNT -> binding.txtAmount
                            AddCheckViewModel.ValidationField.BANK -> binding.txtBank
                            AddCheckViewModel.ValidationField.REMINDER_DAY -> binding.txtRemiderDay
                            AddCheckViewModel.ValidationField.SAYADI_NUMBER -> binding.edtSayadiNumber
                            AddCheckViewModel.ValidationField.DATE_PAYMENT -> binding.txtDatePayment
                            AddCheckViewModel.ValidationField.NATIONAL_CODE -> binding.edtNationalCode
                        }
                        animateAndScrollToView(targetView)
                    }
                }
            }
        })
    }

    private fun initialBanks() {
        // The picker is built once. Its callback shows the bank name, stores bank_id, tells the
        // view model about the bank and moves focus to the name field.
        val bankPicker = BankPickerDialog(this,
            viewModel.repBank,
            viewModel.coroutineScope,
        ) { bankModel ->
            binding.txtBank.text = bankModel.name
            viewModel.currentCheckModel.bank_id = bankModel.bankID
            viewModel.selectedBank(bankModel)
            requestFocus(binding.edtName)
        }
        binding.txtBank.setOnClickListener {
            // While a checkbook entry is chosen the bank comes from that checkbook, so the picker
            // stays closed.
            if (isSelectCheckbook) {
                showToast(R.string.select_from_checkbook_cant_change_bank)
            } else {
                bankPicker.show()
            }
        }
    }

    /**
     * on click button add or button update
     */
    private fun onClickAdd() {
        // Copies the form into the model, then passes toggle states, the due date and raw texts
        // for validation and saving. The outcome comes back only through validationState and
        // closeActivity.
        lifecycleScope.launch {
            extractDataFromUi()
            viewModel.checkValidationAndAddOrUpdateCheck(this@ActivityAdd,
                binding.toggleReminder.isChecked,
                binding.toggleAlarm.isChecked,
                dueDateCalendar,
                binding.txtAmount.text.toString(),
                binding.edtName.text.toString(),
                binding.edtSayadiNumber.text.toString(),
                binding.edtNationalCode.text.toString()
            )
        }
    }

    fun onClickDatePayment(v: View) {
        // Opens on the current due date. After a pick, setCalendarTime re-applies the alarm hour
        // and minute with seconds 0, the label is updated and a past date shows a snackbar. The
        // model's dueDate is only updated later, by extractDataFromUi.
        datePickerDialogPayments =  DatePickerFragment.newInstance(
            { view, year, month, dayOfMonth ->
                dueDateCalendar.setDate(year, month, dayOfMonth)
                setCalendarTime()
                binding.txtDatePayment.text = getString(R.string.date_payment) + dueDateCalendar.formatDate()
                validateDateToMassage(true)
                printDueDate()
            },
            dueDateCalendar.year,
                dueDateCalendar.month,
                dueDateCalendar.day
        )

        datePickerDialogPayments?.show(supportFragmentManager, "txt_date_payment")
    }

    fun onClickDateSave(v: View) {
          // Opens on the current save date. A pick sets the time to 10:00:00 and writes saveDate
          // into the model at once.
          datePickerDialogSave =  DatePickerFragment.newInstance(
                 { view, year, month, dayOfMonth ->
                saveDateCalendar.setDate(year, month, dayOfMonth)
                saveDateCalendar[Calendar.HOUR_OF_DAY] = 10
                saveDateCalendar[Calendar.MINUTE] = 0
                saveDateCalendar[Calendar.SECOND] = 0
                binding.txtDateSave.text = getString(R.string.date_save) + saveDateCalendar.formatDate()
                binding.txtDateSave.setTextColor(UiUtils.color(applicationContext, R.color.colorPrimary))
                viewModel.currentCheckModel.saveDate = saveDateCalendar.timeInMillis.toDouble()
                 },
                 saveDateCalendar.year,
                     saveDateCalendar.month,
                     saveDateCalendar.day
          )
          datePickerDialogSave?.show(supportFragmentManager, "txt_date_drag")
    }

    /**
     * link to application manager
     */
    private fun openAppManager() {
        // Opens this package's app-details settings page, where the user can grant the contacts
        // permission by hand; it runs when the request dialog may no longer appear.
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri = Uri.fromParts("package", "salami.shahab.checkman", null)
        intent.data = uri
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    /**
     * open the contact picker
     */
    private fun openDialogPickContact() {
        // Restricting the type to phone entries makes the picker return a phone data row, which
        // the contact launcher's callback reads for both number and display name.
        val contactPickerIntent =
            Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"))
        contactPickerIntent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        contactSelectLauncher.launch(contactPickerIntent)
    }

    /**
     * if user not allow contact pick, user must allow: manual or link to app settings
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun openDialogToGetPermissionContact() {
        // Only called on API level Q and above, from the phonebook click handler, which satisfies
        // the RequiresApi level.
        val builder = PermissionDialogBuilder(this)
        builder.setCancelable(true)
        builder.setMessage(getString(R.string.permission_select_contact))
        builder.setPositiveText(getString(R.string.do_permission))
        builder.setListener {
            // When this returns false after the permission was already requested once on this
            // screen, the system request dialog may not appear, so the app settings screen is
            // opened instead.
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS) || !contactsAsked) {
                contactsAsked = true
                PermissionHelper.requestPermission(this, Manifest.permission.READ_CONTACTS)
            }
            else openAppManager()
        }
        builder.show()
    }

    private fun openKeypad() {
        // Passes the current amount text as "AMOUNT" when there is one; the keypad's result comes
        // back as "NUMBER" in the keypad launcher's callback.
        val keypadIntent = Intent(this, ActivityKeypad::class.java)
        val amount = binding.txtAmount.text.toString()
        if (amount.length > 0) keypadIntent.putExtra("AMOUNT", amount)
            acitivyKeypadLauncher.launch(keypadIntent)
    }

    /**
     * Works only while moreText is visible. The first call hides moreText and removes the addMore
     * listener, so later calls from populateData or the contact picker do nothing.
     */
    private fun openMoreDetails() {
        Analytics.reportCustomEvent("Check_event", "press_more", "press_more")
        if (binding.moreText.visibility == View.VISIBLE) {
            // Makes rowMore visible when the animation starts, then slides it down by its own
            // height while fading it from 0 to 1 over 500 ms.
            binding.rowMore.animate()
                .translationY(binding.rowMore.height.toFloat())
                .alpha(1.0f)
                .setDuration(500L)
                .setInterpolator(FastOutLinearInInterpolator())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        super.onAnimationStart(animation)
                        binding.rowMore.visibility = View.VISIBLE
                    }
                })
            binding.moreText.visibility = View.GONE
            binding.addMore.setOnClickListener(null)
        }
    }

    /**
     * check mode(add or update) , then view check details
     */
    private fun populateData() {
        // Fills the form from currentCheckModel. Zero and null fields keep the default labels and
        // texts, so a partial record still gives a usable form.
        if (viewModel.currentCheckModel.saveDate != (0.toDouble())) {
            Logger.instance.info("populateData: save date = " + viewModel.currentCheckModel.saveDate)
            saveDateCalendar = UiUtils.calendarFromMillis(viewModel.currentCheckModel.saveDate.toLong())
            binding.txtDateSave.text = getString(R.string.date_save) + saveDateCalendar.formatDate()
            binding.txtDateSave.setTextColor(UiUtils.color(this, R.color.colorPrimary))
        }
        // The due date is replaced before the alarm time is applied below, so the stored date gets
        // the check's own alarm time.
        if (viewModel.currentCheckModel.dueDate != 0.0) {
            dueDateCalendar = UiUtils.calendarFromMillis(viewModel.currentCheckModel.dueDate.toLong())
            // A future due date is shown in the primary color; a past one keeps the label's
            // current color.
            if (dueDateCalendar.timeInMillis > System.currentTimeMillis()) {
                binding.txtDatePayment.text = getString(R.string.date_payment) + dueDateCalendar.formatDate()
                binding.txtDatePayment.setTextColor(UiUtils.color(this, R.color.colorPrimary))
            } else {
                binding.txtDatePayment.text = getString(R.string.date_payment) + dueDateCalendar.formatDate()
            }
        }
        if (viewModel.currentCheckModel.checkNumber != 0) {
            binding.edtCheckNumber.setText(viewModel.currentCheckModel.checkNumber.toString())
        }
        if (viewModel.currentCheckModel.amount != 0.0) {
            binding.txtAmount.text =(formatAmount(viewModel.currentCheckModel.amount) )
            binding.txtAmount.setTextColor(UiUtils.color(this, R.color.colorPrimary))
        }
        viewModel.bankModel?.let {
            binding.txtBank.text = it.name
        }

        viewModel.currentCheckModel.payTo?.let {
            binding.edtName.setText(it)
        }

        viewModel.currentCheckModel.description?.let {
            binding.edtDesc.setText(it)
        }

        viewModel.currentCheckModel.phoneNumber?.let {
            binding.edtNumber.setText(it)
        }

        val alarmTime = viewModel.currentCheckModel.alarmTime
        if (alarmTime != null && alarmTime != "00:0") {
            // Besides setting the hour and minute, this stores the check's alarm time in
            // preferences and the model, so it becomes the default for the next new check.
            findOutTimeAndSetTextTime(alarmTime, false)
            binding.toggleAlarm.setChecked(true)
            if (viewModel.currentCheckModel.reminderDay != 0) {
                // A reminder day is only restored when an alarm time is set; without an alarm both
                // toggles end unchecked.
                binding.txtRemiderDay.text = (viewModel.currentCheckModel.reminderDay.toString() + " روز قبل")
                binding.txtRemiderDay.setTextColor(UiUtils.color(this, R.color.colorPrimary))
                binding.toggleReminder.setChecked(true)
            } else {
                binding.toggleReminder.setChecked(false)
            }
        } else {
            binding.toggleAlarm.setChecked(false)
            binding.toggleReminder.setChecked(false)
        }
        // Expands the extra details section when the check has a number, a description or a phone
        // number.
        if (viewModel.currentCheckModel.checkNumber != 0
            || viewModel.currentCheckModel.description != null
            || viewModel.currentCheckModel.phoneNumber != null
        ) openMoreDetails()
        // The checkbook lock only applies to pay-side (type 0) checks with a checkbook id.
        if (viewModel.currentCheckModel.checkbook_id != 0 && viewModel.currentCheckModel.type == 0) {
            binding.imgCheckbook.setImageResource(R.drawable.ic_clear_black_36dp)
            binding.edtCheckNumber.isEnabled=(false)
            isSelectCheckbook = true
        }
        binding.edtSayadiNumber.setText(viewModel.currentCheckModel.sayadiNumber)
        binding.edtNationalCode.setText(viewModel.currentCheckModel.nationalCode)
        binding.swhIsRegister.isChecked = (viewModel.currentCheckModel.isRegister)
        // Runs last so the radio buttons, name hint and register label match the loaded type; type
        // 1 also clears checkbook_id.
        selectCheckType(viewModel.currentCheckModel.type)
    }

    /**
     * Debug output of the alarm time, the current moment and the due date.
     */
    private fun printDueDate() {
        Logger.instance.print("$reminderHour:$reminderMinute")
        Logger.instance.print("now=\t\t\t\t" + PersianDate(System.currentTimeMillis()).describe())
        Logger.instance.print("dueDateCalendar=\t" + dueDateCalendar.describe())
    }

    /**
     * register contact select activity and  keypad activity
     */
    private fun registerActivityResult() {
        contactSelectLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult())
            { activityResult: ActivityResult ->
                val resultCode = activityResult.resultCode
                if (resultCode == RESULT_OK) {
                    val data = activityResult.data
                    // Reads the first row of the picked contact for its phone number and display
                    // name, fills the name and number fields, then expands the details section.
                    val c = this.managedQuery(data?.data, null, null, null, null)
                    c.moveToFirst()
                    val num = c.getString(c.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    val name = c.getString(c.getColumnIndex
                        (ContactsContract.Contacts.DISPLAY_NAME)).toString()
                    binding.edtName.setText(name)
                    binding.edtNumber.setText(num)
                    openMoreDetails()
                }
            }

        acitivyKeypadLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult())
            { activityResult: ActivityResult ->
                val resultCode = activityResult.resultCode
                if (resultCode == RESULT_OK ) {
                        val data = activityResult.data
                        // The keypad returns the entered amount as "NUMBER"; it is shown in the
                        // primary color and focus moves on to the bank field.
                        binding.txtAmount.text = data!!.getStringExtra("NUMBER")
                        binding.txtAmount.setTextColor(
                            UiUtils.color(this, R.color.colorPrimary)
                        )
                        requestFocus(binding.txtBank)

                }
            }
    }

    /**
     * Focuses the view and asks the input method to show the soft keyboard.
     */
    private fun requestFocus(view: View) {
        view.requestFocus()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 1)
    }

    /**
     * Type 1 (receive) hides the checkbook button and clears checkbook_id. Type 0 (pay) shows the
     * button unless a checkbook entry is already chosen. Any other value only refreshes the
     * register label.
     */
    private fun selectCheckType(checkType: Int) {
        if (checkType == 1) {
            binding.rdbGet.isChecked = true
            binding.rdbPay.isChecked = false
            binding.edtName.hint = getString(R.string.add_from)
            viewModel.currentCheckModel.type = 1
            binding.imgCheckbook.visibility = (View.GONE)
            viewModel.currentCheckModel.checkbook_id =(0)
        } else if (checkType == 0) {
            binding.rdbGet.isChecked = false
            binding.rdbPay.isChecked = true
            binding.edtName.hint = getString(R.string.add_to)
            viewModel.currentCheckModel.type = 0
            if (!isSelectCheckbook) binding.imgCheckbook.visibility = (View.VISIBLE)
        }
        handleIsRegisterCheck(viewModel.currentCheckModel.isRegister)
    }

    /**
     * Sets the due date's time of day to the alarm time with seconds 0; for example 9:30 makes the
     * due date 09:30:00 on its current day.
     */
    private fun setCalendarTime() {
        dueDateCalendar[Calendar.HOUR_OF_DAY] = reminderHour
        dueDateCalendar[Calendar.MINUTE] = reminderMinute
        dueDateCalendar[Calendar.SECOND] = 0
        Logger.instance.debug("Time is set $reminderHour:$reminderMinute")
    }

    private fun setOnClicks() {
        // The picker lists the "days" array by index, and the stored day count is index + 1.
        // Picking the entry at index 1 shows "2" and sets reminderDay to 2.
        binding.txtRemiderDay.setOnClickListener {

            numberPicker = AANumberPicker(applicationContext)

            val stringResourceArray = resources.getStringArray(R.array.days)
            numberPicker!!.minValue = (0)
            numberPicker!!.maxValue = (stringResourceArray.size - 1)
            numberPicker!!.displayedValues = (stringResourceArray)
            val builder = AlertDialog.Builder(this)
            builder.setTitle("پیش یادآور")
            builder.setView(numberPicker)
            builder.setPositiveButton(getString(android.R.string.ok)) { dialog, which ->
                binding.txtRemiderDay.text = String.format("%d روز قبل", numberPicker!!.value + 1)
                binding.txtRemiderDay.setTextColor(UiUtils.color(applicationContext, R.color.colorPrimary))
                viewModel.currentCheckModel.reminderDay = numberPicker!!.value + 1
                Analytics.reportCustomEvent(
                    "check_event",
                    "check_select_remider_day",
                    "check_select_remider_day="+viewModel.currentCheckModel.reminderDay
                )
            }
            builder.show()


        }

        binding.txtTime.setOnClickListener {
            // The 24-hour picker result is joined with "%s:%s", so minutes are not zero-padded:
            // 8:05 becomes "8:5". findOutTimeAndSetTextTime then stores it and warns if the due
            // date is now past.
            val timePickerDialog = TimePickerDialog.newInstance(
               { view, hourOfDay, minute ->
                  val time = String.format("%s:%s", hourOfDay, minute)
                  findOutTimeAndSetTextTime(time, true)
                  Analytics.reportCustomEvent(
                    "Check_event",
                    "Alarm time select",
                    "$reminderHour:$reminderMinute"
                )
                },
                reminderHour,
                reminderMinute,
                  true)

            timePickerDialog.show(supportFragmentManager, "time")
        }
        // Turning the reminder off resets reminderDay to 0, so a later re-enable falls back to 1
        // day in extractDataFromUi unless a day is picked again.
        binding.toggleReminder.setOnCheckedChangeListener { button, isChecked ->
            if (isChecked) {
                binding.imgDay.setImageResource(R.drawable.ic_access_alarms_black_24dp)
                binding.imgDay.setColorFilter(UiUtils.color(applicationContext, R.color.colorPrimary))
                binding.toggleReminder.setTextColor(UiUtils.color(applicationContext, R.color.colorPrimary))
                binding.txtRemiderDay.setVisibility(View.VISIBLE)
                handeUiUserCanSetReminder()
            } else {
                binding.imgDay.setColorFilter(UiUtils.color(applicationContext, R.color.black))
                binding.toggleReminder.setTextColor(UiUtils.color(applicationContext, R.color.normal_text))
                binding.imgDay.setImageResource(R.drawable.ic_alarm_off_black_24dp)
                binding.txtRemiderDay.setVisibility(View.INVISIBLE)
                viewModel.currentCheckModel.reminderDay = 0
            }
        }
        // Checks the due date before updating the UI. Turning the alarm off also disables and
        // unchecks the reminder toggle, which runs its listener and clears reminderDay.
        binding.toggleAlarm.setOnCheckedChangeListener { button, isChecked ->
            validateDateToMassage(FirstNotShow)
            FirstNotShow = true
            if (isChecked) {
                binding.imgAlarm.setImageResource(R.drawable.ic_access_alarms_black_24dp)
                binding.imgAlarm.setColorFilter(UiUtils.color(applicationContext, R.color.colorPrimary))
                binding.toggleAlarm.setTextColor(UiUtils.color(applicationContext, R.color.colorPrimary))
                binding.txtTime.setVisibility(View.VISIBLE)
                binding.toggleReminder.setEnabled(true)
                handeUiUserCanSetAlarm()
            } else {

                binding.txtTime.setVisibility(View.INVISIBLE)
                binding.imgAlarm.setColorFilter(UiUtils.color(applicationContext, R.color.text))
                binding.imgAlarm.setImageResource(R.drawable.ic_alarm_off_black_24dp)
                binding.toggleAlarm.setText(getString(R.string.aralmDeactive))
                binding.toggleAlarm.setTextColor(UiUtils.color(applicationContext, R.color.normal_text))
                binding.toggleReminder.setEnabled(false)
                binding.toggleReminder.setChecked(false)
            }
        }
        // Starts the form with the alarm on; populateData may change this afterwards for a loaded
        // check.
        binding.toggleAlarm.setChecked(true)

        binding.addMore.setOnClickListener  {  openMoreDetails() }
        binding.txtAmount.setOnClickListener { openKeypad() }

        // On Q and above the contacts permission is checked first (PermissionHelper code 4); below
        // Q the picker opens directly.
        binding.viewPhonebook.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (PermissionHelper.hasPermission(4, this))
                    openDialogPickContact()
                else openDialogToGetPermissionContact()
            } else openDialogPickContact()
        }
        binding.fabAdd.setOnClickListener {
           onClickAdd()
        }

        binding.swhIsRegister.setOnCheckedChangeListener { compoundButton, isChecked ->
            viewModel.currentCheckModel.isRegister = (isChecked)
            handleIsRegisterCheck(isChecked)
        }

        binding.viewSelectGet.setOnClickListener{ selectCheckType(1) }
        binding.viewSelectPay.setOnClickListener{ selectCheckType(0) }

        // The alarm and reminder icons only react while the alarm permission is missing, offering
        // the permission snackbar.
        binding.imgAlarm.setOnClickListener {
            if (!AlarmScheduler.hasAlarmPermission(this)) showMessageForAlamPermissions()
        }

        binding.imgDay.setOnClickListener {
            if (!AlarmScheduler.hasAlarmPermission(this)) showMessageForAlamPermissions()
        }
    }

    private fun setToolbar() {
        // Default title; the edit and pay actions in getExtracts replace it.
        binding.txtTitle.text= getString(R.string.add_check)
        binding.titleBackArrow.setOnClickListener {
            finish()
        }
    }

    private fun setupSelectCheckbook() {
        // The same button either opens the checkbook dialog or, when an entry is already chosen,
        // clears it. With no checkbooks a toast is shown instead.
        binding.imgCheckbook.setOnClickListener {
            if (!isSelectCheckbook) {
                if (viewModel.getCheckbookCount()==0){
                    showToast(R.string.not_have_any_checkbook)
                    return@setOnClickListener
                }
                alertSelectCheckbook = CheckbookDialog(this,
                    viewModel.getActiveCheckbooks(),
                    viewModel.repCheck
                ) { checkAndBank ->
                    isSelectCheckbook = true
                    // Takes the check number, checkbook id and bank from the chosen entry, then
                    // locks the number field and shows the clear icon.
                    viewModel.currentCheckModel.checkNumber = checkAndBank.check.checkNumber
                    viewModel.currentCheckModel.checkbook_id = checkAndBank.check.checkbook_id
                    binding.edtCheckNumber.setText(viewModel.currentCheckModel.checkNumber.toString())
                    viewModel.selectedBank(checkAndBank.bank)
                    val bankName = viewModel.bankModel?.let { it.name } ?: ""
                    binding.txtBank.text = bankName
                    binding.imgCheckbook.setImageResource(R.drawable.ic_clear_black_36dp)
                    binding.edtCheckNumber.isEnabled = false
                }
                alertSelectCheckbook?.show()
            } else {

                // Clearing resets the number and checkbook id to 0 and unlocks the field; the bank
                // chosen with the checkbook stays selected.
                isSelectCheckbook = false
                viewModel.currentCheckModel.checkNumber =0
                viewModel.currentCheckModel.checkbook_id = 0
                binding.edtCheckNumber.setText("")
                binding.edtCheckNumber.isEnabled = true
                binding.imgCheckbook.setImageResource(R.drawable.ic_checkbook)
            }
        }
    }

    private fun showMessageForAlamPermissions() {

        // The snackbar action opens the AlarmScheduler permission dialog. When that dialog closes,
        // both toggles are recolored for the new permission state, and a toast confirms when
        // permission was granted.
        UiUtils.showSnackbarWithAction(binding.rootLayout,
            UiUtils.resString(applicationContext, R.string.permission_alarm),
            UiUtils.resString(applicationContext, R.string.permissions),
            applicationContext,
            0)
            {
                val dialog: Dialog? = AlarmScheduler.showPermissionDialog(this)
                dialog?.setOnDismissListener {
                    if (AlarmScheduler.hasAlarmPermission(this@ActivityAdd)) UiUtils.showToast(getString(R.string.all_permission_granted), this@ActivityAdd)
                    handeUiUserCanSetReminder()
                    handeUiUserCanSetAlarm()
                }
            }
    }

    private fun showPremiumRequiredScreen(){
       // Shown when validation reports USAGE_LIMIT_REACHED.
       val bottomSheetFragment = FragmentComposeBottomSheet(AppScreen.PremiumRequiredBottomSheet.name, true)
       bottomSheetFragment.show(supportFragmentManager,"premiumRequired")
    }

    private fun showToast(@StringRes stringId:Int) {
            UiUtils.showToast(stringId, this)
    }

    private fun validateDateToMassage(showMessage: Boolean) {
        // A due date in the past while the alarm is on turns the date and time labels to the text
        // color and, if showMessage, shows a snackbar. Any other case uses the primary color. For
        // example, yesterday at 9:30 with the alarm on is flagged; the same date with the alarm
        // off is not.
        printDueDate()
        if (dueDateCalendar.timeInMillis < System.currentTimeMillis() && binding.toggleAlarm.isChecked) {
           binding.txtDatePayment.setTextColor(UiUtils.color(applicationContext, R.color.text))
            binding.txtTime.setTextColor(UiUtils.color(applicationContext, R.color.text))
            if (showMessage) {
                UiUtils.showSnackbar(binding.rootLayout,
                    UiUtils.resString(applicationContext, R.string.wrong_date),
                    0,
                    applicationContext)
            }
        } else {
            binding.txtDatePayment.setTextColor(UiUtils.color(applicationContext, R.color.colorPrimary))
            binding.txtTime.setTextColor(UiUtils.color(applicationContext, R.color.colorPrimary))
        }
    }



    /**
     * Handles actions when the device configuration changes, such as screen rotation.  Dismisses the
     * shown date picker dialog.
     *
     * @param newConfig the new device configuration
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Both pickers are dismissed on any configuration change; the user reopens one from its
        // label.
        if (datePickerDialogSave != null) {
            datePickerDialogSave?.dismiss()
        }
        if (datePickerDialogPayments != null) {
            datePickerDialogPayments?.dismiss()
        }
    }

    /**
     * Parses the given "h:m" string like the no-argument version, then stores it in the model. It
     * is saved back to preferences as "hour:minute" so the next new check starts from this time,
     * and then the due date is re-checked. For example "14:5" sets 14 and 5 and saves "14:5".
     */
    private fun findOutTimeAndSetTextTime(time: String, showMessage: Boolean) {
        binding.txtTime.text = AlarmTimeFormatter().format(time)
        val times = time.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        reminderHour = times[0].toInt()
        reminderMinute = times[1].toInt()
        viewModel.currentCheckModel.alarmTime = time
        tinyDB?.putString("KEY_TIME", "$reminderHour:$reminderMinute")
        setCalendarTime()
        validateDateToMassage(showMessage)
    }

}
