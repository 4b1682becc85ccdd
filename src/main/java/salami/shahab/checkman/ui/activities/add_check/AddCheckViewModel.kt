/*
 * Backs the add/edit check screen: validates the entered check, then inserts or updates it,
 * schedules its alarm and reminder, and signals the screen to close. The view first loads the
 * check with setCurrentCheckFromExtractsAndSelectBank, may call setEditMode or
 * setForceToAddRepeatedCheckNumber, then calls checkValidationAndAddOrUpdateCheck. Validation
 * posts exactly one ValidationState, either the first failed rule or success. On success, addCheck
 * or updateCheck runs in viewModelScope, writes through the repositories and subscription store,
 * and posts closeActivity.
 */
package salami.shahab.checkman.ui.activities.add_check

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import app.alarm.AlarmScheduler
import app.prefs.SubscriptionStore
import app.prefs.UserPrefs
import app.repository.BankRepository
import app.repository.CheckBookRepository
import app.repository.CheckRepository
import app.util2.Analytics
import app.util2.UiUtils.getFreeSpace
import app.util2.UiUtils.getString
import app.util2.UiUtils.showToast

import flags.ChecksChangeFlag
import logging.Logger
import calendar.PersianDate as PersianCalendar

import java.util.Calendar

import javax.inject.Inject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.BankModel
import salami.shahab.checkman.data.local.model.CheckModel
import salami.shahab.checkman.data.local.model.FromBundle
import salami.shahab.checkman.ui.activities.MyActivity
import salami.shahab.checkman.ui.fragments.dialog.DialogFragmentAlert

/**
 * Hilt supplies the repositories, preference stores and application context; the context is used
 * for alarms, toasts and the checks-changed flag, while dialogs and settings screens use the
 * passed MyActivity.
 */
@HiltViewModel
class AddCheckViewModel @Inject constructor(
        @ApplicationContext
    private val context: Context,
    val repCheck: CheckRepository,
    val repBank: BankRepository,
    val coroutineScope: CoroutineScope,
    private val repCheckBook: CheckBookRepository,
    private val userPreferencesRepository: UserPrefs,
    private val subscriptionRepository: SubscriptionStore
) : ViewModel() {

    // =================================================================
    // 1. State Management
    // =================================================================

    var bankModel: BankModel? = null // نگهداری بانک اصلی
        /**
         * Changed only by selectedBank or selectBankById; while null, validation stops with
         * BANK_NOT_SELECTED.
         */
        private set
    /**
     * Set once by setEditMode and never cleared; it picks updateCheck over addCheck, skips the
     * usage limit, and lets a check keep its own number.
     */
    private var isEdit = false ;
    /**
     * Once true, the repeated check number rule is skipped for every later validation on this
     * ViewModel.
     */
    private var isForceToAddRepeatedCheckNumber = false;

     // Event for navigation
     val closeActivity = MutableLiveData<Boolean>()


    private val _validationState = MutableLiveData<ValidationState>()
    val validationState: LiveData<ValidationState> = _validationState

    // =================================================================
    // 2. Validation Logic
    // =================================================================

    var currentCheckModel =
        CheckModel()
            /**
             * Replaced only from a Bundle; amount, reminderDay and checkNumber are read from it
             * during validation, so they must be filled before validating.
             */
            private set

    enum class ValidationError {
        NO_SPACE,
        AMOUNT_EMPTY,
        AMOUNT_ZERO,
        BANK_NOT_SELECTED,
        NAME_EMPTY,
        NAME_TOO_SHORT,
        INVALID_REMINDER_DATE,
        INVALID_SAYADI_NUMBER,
        INVALID_NATIONAL_CODE,
        INVALID_DUE_DATE,
        REPEATED_CHECK_NUMBER,
        USAGE_LIMIT_REACHED
    }

    /**
     * NO_SPACE, REPEATED_CHECK_NUMBER and USAGE_LIMIT_REACHED are posted with no field, so the
     * view has nothing to focus for them.
     */
    enum class ValidationField {
        AMOUNT,
        BANK,
        NAME,
        REMINDER_DAY,
        SAYADI_NUMBER,
        DATE_PAYMENT,
        NATIONAL_CODE
    }

    /**
     * equals and hashCode compare all three fields, so two states with the same values count as
     * equal.
     */
    class ValidationState(
        val isValid: Boolean,
        val errorType: ValidationError? = null,
        val fieldToFocus: ValidationField? = null
    ) {
        override fun toString(): String =
            "ValidationState(isValid=$isValid, errorType=$errorType, fieldToFocus=$fieldToFocus)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ValidationState) return false

            if (isValid != other.isValid) return false
            if (errorType != other.errorType) return false
            if (fieldToFocus != other.fieldToFocus) return false

            return true
        }

        override fun hashCode(): Int {
            var result = isValid.hashCode()
            result = 31 * result + (errorType?.hashCode() ?: 0)
            result = 31 * result + (fieldToFocus?.hashCode() ?: 0)
            return result
        }
    }

    // =================================================================
    // 3. Public Functions (The View will use these)
    // =================================================================
    private fun activeAlarmAndReminder(currentCheckModel: CheckModel) {
        // The log treats "00:0" as alarm off, and then neither alarm nor reminder is scheduled;
        // reminderDay 0 schedules only the alarm.
        if (currentCheckModel.alarmTime != "00:0") {
            Logger.debug(">>> Setting Alarm for ID: ${currentCheckModel.id} at Time: ${currentCheckModel.alarmTime}")
            AlarmScheduler.scheduleAlarm(context, currentCheckModel)

            if (currentCheckModel.reminderDay != 0) {
                Logger.debug(">>> Setting Reminder for ID: ${currentCheckModel.id} (Day: ${currentCheckModel.reminderDay})")
                AlarmScheduler.scheduleReminder(context, currentCheckModel)
            } else {
                Logger.debug(">>> Reminder is set for SAME DAY (Day: 0)")
            }
        } else {
            Logger.debug(">>> Alarm is OFF for ID: ${currentCheckModel.id}")
        }
    }
    /**
     * Returns the repository's insert result, which addCheck turns into the new id with toInt().
     */
    private fun addCheckToDataBase(currentCheckModel: CheckModel) =
            repCheck.addCheck(currentCheckModel)

    /**
     * updateCheck calls this before activeAlarmAndReminder so the old times, keyed by id, are
     * removed before the new ones are scheduled.
     */
    private fun deactivateLastAlarm(currentCheckModel: CheckModel) {
        AlarmScheduler.cancelAlarm(context, currentCheckModel.id)
        AlarmScheduler.cancelReminder(context, currentCheckModel.id)
        Logger.debug(">>> Old Alarm Cancelled for ID: ${currentCheckModel.id}")
    }

    /**
     * The usage counter and last-added time are stored before the insert, so they are already
     * written if the insert throws.
     */
    fun addCheck() {
        viewModelScope.launch {
            try {
                storeCheckLimitCounter()
                storeLastTimeCheckAdded()

                // The id must be set before scheduling, because alarms and reminders are later
                // cancelled by this id.
                val newId = addCheckToDataBase(currentCheckModel).toInt()
                currentCheckModel.id = newId

                Logger.debug(">>> New Check Inserted. New ID: $newId | DueDate: ${currentCheckModel.dueDate}")

                activeAlarmAndReminder(currentCheckModel)

                Analytics.reportCustomEvent(
                        "Check_event",
                        "check_add",
                        "check_add"
                )
                Analytics.reportCheck(currentCheckModel)

                Logger.debug(">>> Add to Active Done completely for ID: $newId")

                showToast(R.string.check_saved, context)

                ChecksChangeFlag.setChecksChanged(context, true)
                closeActivity.postValue(true)
            } catch (e: Exception) {
                // Cancellation is passed on. Other failures are logged and shown in a toast, and
                // closeActivity is not posted.
                if (e is CancellationException) throw e
                Logger.error(e, ">>> Add Check FAILED")
                // The raw exception message is shown; toString() is used when the message is null.
                Toast.makeText(context, e.localizedMessage ?: e.toString(), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Rules run in a fixed order and the first failure wins; for example, an empty name with a
     * past reminder date reports only NAME_EMPTY. Results use setValue, so calls belong on the
     * main thread. A true result means the save was launched, not that it finished.
     */
    suspend fun checkValidationAndAddOrUpdateCheck(
        activity: MyActivity,
        isToggleReminderEnabled: Boolean,
        isToggleAlarmEnabled: Boolean,
        dueDateCalendar: Calendar,
        amount: String,
        name: String,
        sayadiNumber: String,
        nationalCode: String
    ): Boolean {

        // اول DB: فضا
        if (!hasFreeSpace(activity)) {
            // hasFreeSpace has already shown its own dialog, so no field is focused.
            _validationState.value =
                    ValidationState(false, ValidationError.NO_SPACE, null)
            return false
        }

        // مبلغ خالی
        if (amount.isEmpty()) {
            _validationState.value =
                    ValidationState(false, ValidationError.AMOUNT_EMPTY, ValidationField.AMOUNT)
            return false
        }

        // مبلغ صفر
        if (currentCheckModel.amount < 1) {
            _validationState.value =
                    ValidationState(false, ValidationError.AMOUNT_ZERO, ValidationField.AMOUNT)
            return false
        }

        // بانک انتخاب نشده
        if (bankModel == null) {
            _validationState.value =
                    ValidationState(false, ValidationError.BANK_NOT_SELECTED, ValidationField.BANK)
            return false
        }

        // نام خالی
        if (name.isEmpty()) {
            _validationState.value =
                    ValidationState(false, ValidationError.NAME_EMPTY, ValidationField.NAME)
            return false
        }

        // A one-character name such as "A" fails here.
        if (name.length < 2) {
            _validationState.value =
                    ValidationState(false, ValidationError.NAME_TOO_SHORT, ValidationField.NAME)
            return false
        }

        // بررسی زمان سررسید گذشته
        if (dueDateCalendar.timeInMillis < System.currentTimeMillis() && isToggleAlarmEnabled) {
            _validationState.value =
                    ValidationState(false, ValidationError.INVALID_DUE_DATE, ValidationField.DATE_PAYMENT)
            return false
        }

        // بررسی تاریخ یادآوری
        val isReminderDateValid = if (isToggleReminderEnabled) {
            // تبدیل زمان سررسید به PersianCalendar
            val dueDatePersian = PersianCalendar(dueDateCalendar.timeInMillis)
            // کم کردن reminderDay
            dueDatePersian.add(Calendar.DAY_OF_MONTH, -currentCheckModel.reminderDay)
            // بررسی اینکه تاریخ محاسبه شده از زمان فعلی گذشته نباشد
            dueDatePersian.timeInMillis >= System.currentTimeMillis()
        } else {
            // اگر یادآوری غیرفعال باشد، این بررسی انجام نمی‌شود
            true
        }

        // For example, a due date 5 days ahead with reminderDay 7 gives a reminder 2 days in the
        // past, which fails here.
        if (!isReminderDateValid && isToggleReminderEnabled) {
            _validationState.value =
                ValidationState(false, ValidationError.INVALID_REMINDER_DATE, ValidationField.REMINDER_DAY)
            return false
        }

        // شماره صیادی نامعتبر
        if (sayadiNumber.isNotEmpty() && !isValidateSayadiNumber(sayadiNumber)) {
            _validationState.value =
                    ValidationState(false, ValidationError.INVALID_SAYADI_NUMBER, ValidationField.SAYADI_NUMBER)
            return false
        }

        // The national code is optional; when present, it needs at least 8 characters.
        if (nationalCode.isNotEmpty() && !isValidIdenticalCode(nationalCode)) {
            _validationState.value =
                    ValidationState(false, ValidationError.INVALID_NATIONAL_CODE, ValidationField.NATIONAL_CODE)
            return false
        }

        // شماره چک تکراری
        if (currentCheckModel.checkNumber > 1) {
            // Check numbers 0 and 1 skip this lookup completely.
            val repeatedCheck = isRepeatedCheckNumber(currentCheckModel.checkNumber)
            Logger.info("isForceToAddRepeatedCheckNumber =$isForceToAddRepeatedCheckNumber")
            Logger.info("repeatedCheck =$repeatedCheck")
            Logger.info("currentCheckModel.id =${currentCheckModel.id}")
            Logger.info("isEdit=$isEdit")
            if (!isForceToAddRepeatedCheckNumber && repeatedCheck != null   ) {
                // When editing check 12, a match with id 12 is its own row and passes; a match
                // with any other id fails.
                if (!isEdit || isEdit && repeatedCheck.id != currentCheckModel.id) {
                    _validationState.value =
                            ValidationState(false, ValidationError.REPEATED_CHECK_NUMBER, null)
                    return false
                }
            }
        }

        // محدودیت استفاده
        val limitReached = isUsageLimitReached()
        // Only new checks count against the limit; edits always pass this rule.
        if (limitReached && !isEdit) {
            _validationState.value =
                    ValidationState(false, ValidationError.USAGE_LIMIT_REACHED, null)
            return false
        }

        // اگر همه چیز معتبر بود
        _validationState.value = ValidationState(true, null, null)

        // Both branches only launch a coroutine, so this returns before the database write
        // finishes.
        if (isEdit) updateCheck() else addCheck()

        return true
    }

    /**
     * Returns true only when getFreeSpace() is above 1; otherwise it shows a dialog whose positive
     * button opens settings and returns false.
     */
    private fun hasFreeSpace(activity: MyActivity): Boolean {
        val freeSpace = getFreeSpace()
        Logger.info("hasFreeSpace: $freeSpace")
        if (freeSpace > 1) {
            return true
        } else {
            val dialogFragmentAlert = DialogFragmentAlert()
                dialogFragmentAlert.setDesc(activity.getString(R.string.dialog_not_free_space))
                    .setPosText(getString(activity,R.string.ok))
                    .setNegText(getString(activity,R.string.dialog_not_free_space_YES))
                    .setListener(
                object : DialogFragmentAlert.ClickListener {
                    override fun onClickPositive(view: View) {
                        openSettingActivity(activity)
                    }
                    override fun onClickNegative(view: View) {}

                    override fun onClickNever(view: View) {}
                })
            dialogFragmentAlert.show(activity.supportFragmentManager, "dialogFull")
        }
        return false
    }
    private fun openSettingActivity(activity: MyActivity ) {
        // If the internal storage settings screen cannot be started, the general settings screen
        // is opened instead.
        try {
            val intent = Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS)
            activity.startActivity(intent)
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
            activity.startActivity(Intent(Settings.ACTION_SETTINGS))
        }
    }

    /**
     * Increments the usage counter as addCheck does, then cancels and reschedules alarms with the
     * edited values; there is no catch here, so closeActivity is posted only if every step
     * completes.
     */
    fun updateCheck() {
        viewModelScope.launch {
            storeCheckLimitCounter()
            updateCheckInDatabase(currentCheckModel)
            deactivateLastAlarm(currentCheckModel)
            activeAlarmAndReminder(currentCheckModel)
            ChecksChangeFlag.setChecksChanged(context, true)
            showToast(R.string.check_edited, context)
            Analytics.reportCheck(currentCheckModel)
            Analytics.reportCustomEvent(
                "Check_event",
                "check_edite" ,
                "check_edite"
            )
            closeActivity.postValue(true)
        }
    }

    private fun updateCheckInDatabase(currentCheckModel: CheckModel) =
            repCheck.updateCheck(currentCheckModel)

    /**
     * A null Bundle becomes an empty one, and the bank is then loaded from the model's bank_id.
     */
    suspend fun setCurrentCheckFromExtractsAndSelectBank(extras: Bundle?) {
        currentCheckModel = CheckModel().FromBundle(extras ?: Bundle())
        selectBankById(currentCheckModel.bank_id)
    }

    fun getActiveCheckbooks() = repCheckBook.getActiveCheckbooks()

    fun selectedBank(bankModel: BankModel) {
        this.bankModel = bankModel
    }

    /**
     * Whatever the repository returns replaces any bank chosen earlier.
     */
    suspend fun selectBankById(bankId: Int) {
        bankModel = repBank.getBankById(bankId)
    }

    private suspend fun storeCheckLimitCounter() = subscriptionRepository.incrementCheckCount()

    suspend fun getCheckAddedLimitation() = subscriptionRepository.getMonthlyCheckCount()

    private suspend fun storeLastTimeCheckAdded() {
        userPreferencesRepository.setLastCheckTimestamp(System.currentTimeMillis())
    }

    fun getCheckbookCount() = repCheckBook.getCheckbookCount()
    fun setForceToAddRepeatedCheckNumber() {
        isForceToAddRepeatedCheckNumber = true

    }
    fun setEditMode() {
        isEdit = true;
    }
    fun isRepeatedCheckNumber(checkNumber: Int) = repCheck.getRepeatedCheck(checkNumber)
    /**
     * A valid subscription always bypasses the limit; otherwise a monthly count of 35 passes and
     * 36 is blocked.
     */
    suspend fun isUsageLimitReached(): Boolean {
        if (  subscriptionRepository.getSubscription().isValid())
            return false;
       return getCheckAddedLimitation() > 35;

    }

    /**
     * Only length is checked: "12345678" passes, while "1234567", an empty string and null fail.
     */
    fun isValidIdenticalCode(identicalCode: String?): Boolean {
        return   !(identicalCode.isNullOrEmpty() || identicalCode.length < 8)
    }
    /**
     * Only the length is checked, with no check on content.
     */
    fun isValidateSayadiNumber(sayadiNumber: String?): Boolean {
        return   !(sayadiNumber.isNullOrEmpty() || sayadiNumber.length != 16)
    }

}
