/*
 * Runs the screen that adds a new check record, or copies, edits or pays an existing one, and
 * stores it with its alarm and reminder. onCreate builds the form, restores the last used alarm
 * time and binds the listeners. readIntentData then may load a CheckModel from the intent extras
 * and push it into the form through populateData. Picker and dialog callbacks write into shared
 * state (dueDateCalendar, saveDateCalendar, hour, minute, selectedBank, fromCheckbook and check)
 * that the save path reads. Saving runs saveCheck, then fillCheckFromForm, then validateInput,
 * then inserts or updates the database row, schedules alarms through AlarmHelper and finishes. A
 * KEY_LIMITED counter in TinyDB counts saves and edits, and validation blocks saving once it
 * passes 35 unless Helper.checkDatabaseSignature returns true.
 */
package salami.shahab.checkman.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

import java.util.Calendar;

import animation.TextAnimator;
import databinding.ActivityAddBinding;
import dialogs.BankPickerDialog;
import dialogs.CheckbookPickerDialog;
import dialogs.PermissionDialog;
import logging.Logger;

import salami.shahab.checkman.BaseApplication;
import salami.shahab.checkman.R;
import salami.shahab.checkman.DataBase.roomDatabases.AppDatabase;
import salami.shahab.checkman.DataBase.roomDatabases.model.BankModel;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel;
import salami.shahab.checkman.fragments.FragmentMains;
import salami.shahab.checkman.fragments.dialog.DialogFragmentAlert;
import salami.shahab.checkman.helper.CheckPermissions;
import salami.shahab.checkman.helper.EventHelper;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.TimeUtil;
import salami.shahab.checkman.helper.TinyDB;
import salami.shahab.checkman.helper.View.AANumberPicker;
import salami.shahab.checkman.helper.alarm.AlarmHelper;
import salami.shahab.checkman.helper.mycalendar.date.DatePickerDialog;
import salami.shahab.checkman.helper.mycalendar.time.RadialPickerLayout;
import salami.shahab.checkman.helper.mycalendar.time.TimePickerDialog;
import salami.shahab.checkman.helper.mycalendar.utils.PersianCalendar;

/**
 * Owns a single CheckModel for its whole life. Fields hold what the pickers chose until
 * fillCheckFromForm copies them into the model just before validation.
 */
public class ActivityAdd extends MyActivity {

    private final String tag = this.getClass().getSimpleName();
    /**
     * Both date picker dialogs are kept in fields so onConfigurationChanged can dismiss any that
     * is open and onDestroy can drop them.
     */
    private DatePickerDialog saveDatePickerDialog;
    private DatePickerDialog paymentDatePickerDialog;
    /**
     * Set only by intent action 11. It makes saveCheck update the row instead of inserting one,
     * and lets the duplicate check ignore a match that is the same check.
     */
    private boolean isEditing;
    /**
     * The record being built. It starts blank from the constructor and is replaced by the extras
     * for copy, edit and pay actions.
     */
    private CheckModel check;
    /**
     * Holds the payment date and the alarm hour and minute. Its millis become the check's
     * paymentDate and the base for the reminder check in validateInput.
     */
    private PersianCalendar dueDateCalendar;
    private PersianCalendar saveDateCalendar;
    /**
     * Preferences used here: KEY_LIMITED (save count), KEY_LAST_ADD (time of the last insert) and
     * KEY_TIME (last alarm time as "H:M").
     */
    private TinyDB prefs;
    /**
     * Defaults to 9:30 until restoreTime overwrites hour and minute from KEY_TIME during onCreate.
     */
    private int hour = 9;
    private int minute = 30;
    /**
     * Computed only in validateInput, and only while the reminder switch is on. It is read a few
     * lines later in that same method.
     */
    private boolean isReminderInFuture = true;
    /**
     * Set to true only when the duplicate dialog is confirmed, and never set back. After one
     * confirmation, later saves on this screen skip the duplicate number lookup.
     */
    private boolean skipDuplicateCheck = false;
    /**
     * Must be non-null to pass validation. It is set by the bank picker, the checkbook picker or a
     * bank lookup from the loaded check's bank id.
     */
    private BankModel selectedBank;
    private CheckbookPickerDialog bankPickerDialog;
    private AppDatabase database;
    /**
     * Replaced by a new picker each time showReminderDayPicker runs. onReminderDaySet reads
     * whichever instance was shown last.
     */
    private AANumberPicker reminderDayPicker;
    /**
     * The two request codes tell apart the contact-picker result and the keypad result in
     * onActivityResult.
     */
    private final int contactRequestCode = 55;
    private final int keypadRequestCode = 66;
    /**
     * Passed to updateDateColor before it is set to true. So the first onAlarmToggled call,
     * including one fired by setChecked in bindListeners, never shows the wrong-date snackbar.
     */
    private boolean alarmToggledBefore = false;
    private ActivityAddBinding binding;
    /**
     * True while the check number and bank come from a checkbook. It locks the bank picker and the
     * number field, and makes the checkbook button undo the choice.
     */
    private boolean fromCheckbook;
    /**
     * Records that READ_CONTACTS was already requested once from this screen. See
     * requestContactsPermission.
     */
    private boolean contactsAsked = false;

    /**
     * A blank model here means listeners that write into check before readIntentData runs
     * (reminder toggles, type selection) always have a target.
     */
    public ActivityAdd() {
        check = new CheckModel();
    }

    /**
     * Reads dueDateCalendar, so it can run only after onCreate has created that calendar.
     */
    private void logState() {
        Logger.i(hour + ":" + minute);
        Logger.i("now=\t\t\t\t" + new PersianCalendar(System.currentTimeMillis()).toDateTimeString());
        Logger.i("dueDateCalendar=\t" + dueDateCalendar.toDateTimeString());
    }

    /**
     * Focuses the view, then asks the input method to toggle the soft keyboard. It leads the user
     * to the next field after a bank pick or a keypad result.
     */
    private void focusAndShowKeyboard(View view) {
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * 0 selects the payment radio and 1 the get radio. Any other value changes nothing. A get
     * check hides the checkbook button and clears checkBookId, so a received check is never tied
     * to a checkbook. For a payment check the button is shown only when no checkbook is already
     * chosen, so its clear icon is not hidden.
     */
    private void selectCheckType(int type) {
        if (type == 0) {
            binding.radioGet.setChecked(false);
            binding.radioPayment.setChecked(true);
            binding.edtName.setHint(getResources().getString(R.string.add_to));
            check.setIsGet(0);
            if (!fromCheckbook) binding.btnCheckbook.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            binding.radioGet.setChecked(true);
            binding.radioPayment.setChecked(false);
            binding.edtName.setHint(getResources().getString(R.string.add_from));
            check.setIsGet(1);
            binding.btnCheckbook.setVisibility(View.GONE);
            check.setCheckBookId(0);
        }
    }

    /**
     * Needs check's id to be set first, as saveToActive and updateCheck do. A reminder is
     * scheduled only when the alarm switch is also on. Exceptions are printed and swallowed, so a
     * scheduling failure does not stop the save from finishing.
     */
    private void scheduleAlarms() {
        try {
            if (binding.switchAlarm.isChecked()) {
                Logger.d("alram was set ");
                AlarmHelper.setAlarm(getApplicationContext(), check);
                if (binding.switchReminder.isChecked()) {
                    Logger.d("Reminder was set");
                    AlarmHelper.setReminder(getApplicationContext(), check);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the due date to the chosen alarm time. For example, hour 9 and minute 30 give 09:30:00
     * on the same day. Every path that changes the date or the time calls this so the two stay
     * together.
     */
    private void applyTimeToDueDate() {
        dueDateCalendar.set(Calendar.HOUR_OF_DAY, this.hour);
        dueDateCalendar.set(Calendar.MINUTE, this.minute);
        dueDateCalendar.set(Calendar.SECOND, 0);
        Logger.d("Time is set " + hour + ":" + minute);
    }

    /**
     * switchAlarm.setChecked(true) comes after its listener is registered, so a state change
     * styles the alarm row through onAlarmToggled. onCreate calls this after restoreTime, so that
     * colouring sees the restored time.
     */
    private void bindListeners() {
        binding.txtReminderDays.setOnClickListener(this::showReminderDayPicker);
        binding.txtAlarmTime.setOnClickListener(this::showTimePicker);
        binding.switchReminder.setOnCheckedChangeListener(this::onReminderToggled);
        binding.switchAlarm.setOnCheckedChangeListener(this::onAlarmToggled);
        binding.switchAlarm.setChecked(true);
        binding.btnMoreInfo.setOnClickListener(this::onAddMoreClicked);
        binding.txtAmount.setOnClickListener(this::onKeypadClicked);
        binding.btnContact.setOnClickListener(this::onContactClicked);
        binding.btnSave.setOnClickListener(this::onSaveClicked);
    }

    private void setupHeader() {
        binding.txtTitle.setText(getString(R.string.add_check));
        binding.btnClose.setOnClickListener(this::onCloseClicked);
    }

    private void setupCheckbookButton() {
        binding.btnCheckbook.setOnClickListener(this::onCheckbookClicked);
    }

    private void showMessage(int messageId) {
        Helper.showResourceToast(messageId, getApplicationContext());
    }

    /**
     * The counter is read before the update and incremented after it, so edits count toward the
     * KEY_LIMITED limit just as new saves do.
     */
    private void updateEditedCheck() {
        int limitedCheckCount = prefs.getInt("KEY_LIMITED", 0);
        updateCheck();
        prefs.putInt("KEY_LIMITED", limitedCheckCount + 1);
        showMessage(R.string.check_edited);
    }

    /**
     * A due time already past while the alarm is on paints the date and time in the plain text
     * colour. Otherwise they get the primary colour. For example, due today at 09:30 with the
     * clock at 10:00 counts as past. The snackbar appears only when the caller passes true.
     */
    private void updateDateColor(boolean alarmToggleBefore) {
        logState();
        if ((dueDateCalendar.getTimeInMillis() < System.currentTimeMillis()) && binding.switchAlarm.isChecked()) {
            binding.txtDatePayment.setTextColor(Helper.getColor(getApplicationContext(), R.color.text));
            binding.txtAlarmTime.setTextColor(Helper.getColor(getApplicationContext(), R.color.text));
            if (alarmToggleBefore) {
                Helper.showCustomSnackbar(binding.root, Helper.getString2(getApplicationContext(), R.string.wrong_date), Toast.LENGTH_SHORT, getApplicationContext());
            }
        } else {
            binding.txtDatePayment.setTextColor(Helper.getColor(getApplicationContext(), R.color.colorPrimary));
            binding.txtAlarmTime.setTextColor(Helper.getColor(getApplicationContext(), R.color.colorPrimary));
        }
    }

    /**
     * Increments the save counter and stamps KEY_LAST_ADD only after saveToActive returns without
     * throwing.
     */
    private void saveNewCheck() {
        int limitedCheckCount = prefs.getInt("KEY_LIMITED", 0);
        saveToActive();
        prefs.putInt("KEY_LIMITED", limitedCheckCount + 1);
        prefs.putLong("KEY_LAST_ADD", System.currentTimeMillis());
        showMessage(R.string.check_saved);
    }

    /**
     * Logs the add event, then a second event named by type: getIsGet() of 1 logs CheckGet,
     * anything else CheckPay.
     */
    private void saveToActive() {
        EventHelper.logEvent("Check", "Add", "Add");
        String name = check.getIsGet() == 1 ? "CheckGet" : "CheckPay";
        EventHelper.logEvent(name, name, name);
        // The DAO returns the new row id as a long, which is narrowed to int here. It is copied
        // into check only when the alarm is on, because the alarm and reminder need the id.
        int checkId = (int) AppDatabase.getInstance(getApplicationContext()).getCheckDao().insert(check);
        if (binding.switchAlarm.isChecked()) {
            check.setCheckId(checkId);
            scheduleAlarms();
        }
        Logger.d("add to Active Done  ");
    }

    /**
     * Highlights the view, converts its drawing rect into the scroll view's coordinates, then
     * scrolls so the view's top sits at the top of the visible area.
     */
    private void scrollToView(View view) {
        new TextAnimator().highlight(view);
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        binding.scrollView.offsetDescendantRectToMyCoords(view, rect);
        binding.scrollView.scrollTo(0, rect.top);
    }

    /**
     * Confirming sets skipDuplicateCheck and calls saveCheck again. That reruns fillCheckFromForm
     * and every other validation, and skips only the duplicate number lookup. Declining leaves the
     * form as it is.
     */
    private void showDuplicateDialog() {
        DialogFragmentAlert alert = new DialogFragmentAlert();
        alert.setTitle(getString(R.string.check_number_is_repeated)).setMessage("پیشتر چکی با شماره " + check.getCheckNumber() + " ثبت شده است، از ثبت این مورد اطمینان دارید؟ ").setPositiveText(getString(R.string.add_check)).setNegativeText(getString(R.string.no)).setListener(new DialogFragmentAlert.ClickListener() {
            @Override
            public void onNegativeClick(View v) {

            }

            @Override
            public void onPositiveClick(View v) {
                skipDuplicateCheck = true;
                saveCheck();
            }

            @Override
            public void onNeutralClick(View v) {

            }
        });
        alert.s2(T(), "diloag_checknumber");
    }

    /**
     * Cancels the old alarm and reminder by the check's id before the row is updated, then
     * schedules again from the current switches. Turning the alarm off while editing therefore
     * removes it. The broadcast comes last so listeners see the updated row.
     */
    private void updateCheck() {
        EventHelper.logEvent("Check", "Add", "Edit");
        EventHelper.logEvent("CheckEdited", "CheckEdited", "CheckEdited");
        AlarmHelper.cancelAlarm(this, check.getCheckId());
        AlarmHelper.cancelReminder(this, check.getCheckId());
        database.getCheckDao().update(check);
        scheduleAlarms();
        Helper.sendChecksBroadcast(this);
    }

    /**
     * KEY_TIME is stored as "H:M" without zero padding. For example "9:5" splits into hour 9 and
     * minute 5. Unlike setTime, this neither writes check's alarm time nor stores the value again.
     */
    private void restoreTime() {
        String time = prefs.getString("KEY_TIME", "9:30");
        binding.txtAlarmTime.setText(new TimeUtil().formatTime(time));
        String[] split = time.split(":");
        this.hour = Integer.parseInt(split[0]);
        this.minute = Integer.parseInt(split[1]);
        applyTimeToDueDate();
    }

    /**
     * Updates the label, hour, minute and check's alarm time, and stores the time under KEY_TIME
     * so the next new check starts with it. It then moves the due date to that time and recolours
     * it, showing the snackbar only if applyColor is true.
     */
    private void setTime(String time, boolean applyColor) {
        binding.txtAlarmTime.setText(new TimeUtil().formatTime(time));
        String[] split = time.split(":");
        hour = Integer.parseInt(split[0]);
        minute = Integer.parseInt(split[1]);
        check.setAlarmTime(time);
        prefs.putString("KEY_TIME", hour + ":" + minute);
        applyTimeToDueDate();
        updateDateColor(applyColor);
    }

    /**
     * Copies every form field into check just before validation. Unparsable numbers fall back to
     * 0, and validateInput then rejects an amount below 1.
     */
    private void fillCheckFromForm() {
        check.setName(binding.edtName.getText().toString());
        try {
            String s = binding.txtAmount.getText().toString();
            if (s == null || s.length() <= 0) {
                check.setAmount(0);
            } else {
                // Grouping commas are removed before parsing. For example "1,250,000" becomes
                // 1250000.0.
                check.setAmount(Double.parseDouble(binding.txtAmount.getText().toString().replace(",", "")));
            }
        } catch (NumberFormatException e) {
            Logger.error(e, "NumberFormatException for amount");
            check.setAmount(0);
        }

        // Removes commas, double quotes, backticks, single quotes, newlines and semicolons from
        // the description.
        check.setDescription(binding.edtDescription.getText().toString().replaceAll("[,\"`'\n;]", ""));

        check.setPaymentDate(dueDateCalendar.getTimeInMillis());
        check.setSaveDate(saveDateCalendar.getTimeInMillis());

        // Overwritten a few lines below, where the alarm switch decides between the label text and
        // "00:0".
        check.setAlarmTime(binding.txtAlarmTime.getText().toString());

        check.setPhone(binding.edtPhone.getText().toString());
        try {
            String checkNumber = binding.edtCheckNumber.getText().toString();
            if (checkNumber.length() > 0) {
                check.setCheckNumber(Integer.parseInt(checkNumber));
            } else {
                check.setCheckNumber(0);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            check.setCheckNumber(0);
        }

        // With no bank selected, check keeps whatever bank id it already had. validateInput
        // rejects that case anyway.
        if (selectedBank != null) {
            check.setBank(selectedBank.getId());
        }
        // "00:0" marks a check without an alarm
        check.setAlarmTime(binding.switchAlarm.isChecked() ? binding.txtAlarmTime.getText().toString() : "00:0");

        // An enabled reminder with no day picked defaults to 1. A disabled reminder stores 0,
        // which populateData later reads as "no reminder".
        if (binding.switchReminder.isChecked()) {

            if (check.getReminderDay() != 0) {
                check.setReminderDay(check.getReminderDay());
            } else {
                check.setReminderDay(1);// default reminder day is one day before
            }
        } else {
            check.setReminderDay(0);
        }
    }

    /**
     * Runs last in onCreate, so values from a loaded check replace the defaults that restoreTime
     * and bindListeners set. A missing ACTION reads as 0, which matches no case and leaves the
     * blank new-check form.
     */
    private void readIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            switch (extras.getInt("ACTION")) {
                // Copy: the id is reset to 0 and isEditing stays false, so saving inserts a new
                // row built from the source check's fields.
                case 10:
                    showMessage(R.string.copy_check);
                    Logger.log("action: copy");
                    check = new CheckModel(extras);
                    check.setCheckId(0);
                    selectedBank = database.getBankDao().findById(check.getBank());
                    populateData();
                    break;
                // Edit: the id is kept, and isEditing makes saveCheck update that row and lets the
                // duplicate check accept the check's own number.
                case 11:
                    this.isEditing = true;
                    Logger.log("action: Edit");
                    check = new CheckModel(extras);
                    selectedBank = database.getBankDao().findById(check.getBank());
                    populateData();
                    binding.txtTitle.setText(getString(R.string.edit_check));
                    break;
                // Pay: the existing check is loaded with its id kept. The type selector and
                // checkbook button are hidden, and isEditing stays false, so saving takes the
                // insert path.
                case 22:
                    Logger.log("action: pay check");
                    check = new CheckModel(extras);
                    binding.btnCheckbook.setVisibility(View.INVISIBLE);
                    selectedBank = database.getBankDao().findById(check.getBank());
                    binding.txtTitle.setText(getString(R.string.pay_check));
                    binding.layoutCheckType.setVisibility(View.GONE);
                    populateData();
                    break;
                // Widget launch: only the theme and the close button's look change. No check data
                // is loaded.
                case 44:
                    Logger.log("action: widget");
                    this.setTheme(R.style.AppTheme_Dialog);
                    binding.btnClose.setImageResource(R.drawable.ic_clear_black_36dp);
                    binding.btnClose.setColorFilter(Helper.getColor(getApplicationContext(), R.color.white));
                    break;
            }

        }
    }

    /**
     * Any value above 1 from Helper.getInternalFreeSpace passes. Otherwise an alert is shown and
     * false is returned, and validateInput adds its own toast.
     */
    private boolean checkFreeSpace() {
        float space = Helper.getInternalFreeSpace();
        Logger.log("hasFreeSpace: " + space);
        if (space > 1) {
            return true;
        }

        DialogFragmentAlert alert = new DialogFragmentAlert();
        alert.setMessage(getResources().getString(R.string.dialog_not_free_space)).setPositiveText(Helper.getString2(getApplicationContext(), R.string.ok)).setNegativeText(Helper.getString2(getApplicationContext(), R.string.dialog_not_free_space_YES)).setListener(new DialogFragmentAlert.ClickListener() {
            @Override
            public void onNegativeClick(View v) {
                // Tries the internal storage settings screen first. If starting it throws, the
                // general settings screen opens instead.
                try {
                    startActivityForResult(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS), 0);
                } catch (Exception e) {
                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                }
            }

            @Override
            public void onPositiveClick(View v) {

            }

            @Override
            public void onNeutralClick(View v) {

            }
        });
        alert.s2(T(), "dialogFull");

        return false;
    }

    /**
     * Builds a single picker and reuses it on every tap of the bank field.
     */
    private void setupBankSelector() {
        final BankPickerDialog picker = new BankPickerDialog(getActivity());
        picker.setListener(this::onBankSelected);
        binding.txtBank.setOnClickListener(v -> onBankPickerClick(picker, v));
    }

    /**
     * The picker hands back an Object, which is cast to BankModel, shown, and followed by focus
     * moving to the name field.
     */
    private void onBankSelected(Object bank) {
        selectedBank = (BankModel) bank;
        binding.txtBank.setText(selectedBank.getName());
        focusAndShowKeyboard(binding.edtName);
    }

    /**
     * While the bank comes from a checkbook it cannot be changed here. The user must first clear
     * the checkbook choice.
     */
    private void onBankPickerClick(BankPickerDialog picker, View view) {
        if (!fromCheckbook) {
            picker.showDialog();
        } else {
            showMessage(R.string.select_from_checkbook_cant_change_bank);
        }
    }

    /**
     * The alarm hour and minute are applied again after the new date is set, so the due time stays
     * equal to the chosen alarm time. The date is then recoloured with the snackbar allowed.
     */
    private void onPaymentDateSet(DatePickerDialog dialog, int year, int month, int day) {
        dueDateCalendar.setPersianDate(year, month, day);
        applyTimeToDueDate();
        binding.txtDatePayment.setText(getResources().getString(R.string.date_payment) + dueDateCalendar.getDateString());
        updateDateColor(true);
        logState();
    }

    /**
     * The save date's time is fixed at 10:00:00 whatever the picker gives. It is written into
     * check at once and again by fillCheckFromForm.
     */
    private void onSaveDateSet(DatePickerDialog dialog, int year, int month, int day) {
        saveDateCalendar.setPersianDate(year, month, day);
        saveDateCalendar.set(Calendar.HOUR_OF_DAY, 10);
        saveDateCalendar.set(Calendar.MINUTE, 0);
        saveDateCalendar.set(Calendar.SECOND, 0);
        binding.txtDateSave.setText(getResources().getString(R.string.date_save) + saveDateCalendar.getDateString());
        binding.txtDateSave.setTextColor(Helper.getColor(getApplicationContext(), R.color.colorPrimary));
        check.setSaveDate(saveDateCalendar.getTimeInMillis());
    }

    private void openBuyPage(View view) {
        startActivity(new Intent(this, ActivityBuy.class));
        EventHelper.logEvent("Buy", "click Buy from snack", "clicked");
        finish();
    }

    /**
     * The picker index starts at 0, so one is added. Index 0 means one day before, and index 2
     * means three days before.
     */
    private void onReminderDaySet(DialogInterface dialog, int which) {
        binding.txtReminderDays.setText(String.format("%d روز قبل", (reminderDayPicker.getValue() + 1)));
        binding.txtReminderDays.setTextColor(Helper.getColor(getApplicationContext(), R.color.colorPrimary));
        check.setReminderDay(reminderDayPicker.getValue() + 1);
        EventHelper.logEvent("Reminder", "Select Day", String.valueOf(check.getReminderDay()));
    }

    /**
     * The range 0 to length-1 of R.array.days maps each index to one displayed label. A fresh
     * picker is built on every tap, so the earlier choice is not shown.
     */
    private void showReminderDayPicker(View v) {
        this.reminderDayPicker = new AANumberPicker(getApplicationContext());
        String[] displayedValues = getResources().getStringArray(R.array.days);
        reminderDayPicker.setMinValue(0);
        reminderDayPicker.setMaxValue(displayedValues.length - 1);
        reminderDayPicker.setDisplayedValues(displayedValues);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("پیش یادآور");
        dialogBuilder.setView(reminderDayPicker);
        dialogBuilder.setPositiveButton(getString(android.R.string.ok), this::onReminderDaySet);
        dialogBuilder.show();
    }

    /**
     * Numbers are joined without zero padding. For example 8 and 5 give "8:5", the same form that
     * restoreTime parses.
     */
    private void onAlarmTimeSet(RadialPickerLayout view, int hourOfDay, int minuteOfHour) {
        String time = String.format("%s:%s", hourOfDay, minuteOfHour);
        setTime(time, true);
        EventHelper.logEvent("Check", "Alarm time select", hour + ":" + minute);
    }

    /**
     * Opens in 24-hour mode at the current hour and minute.
     */
    private void showTimePicker(View v) {
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this::onAlarmTimeSet, hour, minute, true);
        timePickerDialog.show(getFragmentManager(), "time");
    }

    /**
     * Turning the reminder off sets reminderDay to 0 at once, so a day picked earlier is dropped.
     */
    private void onReminderToggled(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            binding.imgReminder.setImageResource(R.drawable.ic_access_alarms_black_24dp);
            binding.imgReminder.setColorFilter(Helper.getColor(getApplicationContext(), R.color.colorPrimary));
            binding.switchReminder.setTextColor(Helper.getColor(getApplicationContext(), R.color.colorPrimary));
            binding.txtReminderDays.setVisibility(View.VISIBLE);
        } else {
            binding.imgReminder.setColorFilter(Helper.getColor(getApplicationContext(), R.color.black));
            binding.switchReminder.setTextColor(Helper.getColor(getApplicationContext(), R.color.normal_text));
            binding.imgReminder.setImageResource(R.drawable.ic_alarm_off_black_24dp);
            binding.txtReminderDays.setVisibility(View.INVISIBLE);
            check.setReminderDay(0);
        }
    }

    /**
     * Colouring runs before the flag is set, so the first toggle never shows the snackbar. Turning
     * the alarm off also disables and unchecks the reminder, which runs onReminderToggled and
     * clears the reminder day.
     */
    private void onAlarmToggled(CompoundButton buttonView, boolean isChecked) {
        updateDateColor(alarmToggledBefore);
        alarmToggledBefore = true;
        if (isChecked) {
            binding.imgAlarm.setImageResource(R.drawable.ic_access_alarms_black_24dp);
            binding.imgAlarm.setColorFilter(Helper.getColor(getApplicationContext(), R.color.colorPrimary));
            binding.switchAlarm.setTextColor(Helper.getColor(getApplicationContext(), R.color.colorPrimary));
            binding.txtAlarmTime.setVisibility(View.VISIBLE);
            binding.switchReminder.setEnabled(true);
        } else {
            binding.txtAlarmTime.setVisibility(View.GONE);
            binding.imgAlarm.setColorFilter(Helper.getColor(getApplicationContext(), R.color.text));
            binding.imgAlarm.setImageResource(R.drawable.ic_alarm_off_black_24dp);
            binding.switchAlarm.setText(getResources().getString(R.string.aralmDeactive));
            binding.switchAlarm.setTextColor(Helper.getColor(getApplicationContext(), R.color.normal_text));
            binding.switchReminder.setEnabled(false);
            binding.switchReminder.setChecked(false);
        }
    }

    private void onAddMoreClicked(View view) {
        toggleExtraInfo();
    }

    private void onKeypadClicked(View view) {
        openKeypad();
    }

    /**
     * From Android 10 the permission is checked first, and the explanation dialog is shown if it
     * is missing. On older versions the picker opens directly.
     */
    private void onContactClicked(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!CheckPermissions.isGranted(4, getActivity())) {
                requestContactsPermission();
            } else {
                pickContact();
            }
        } else pickContact();
    }

    private void onSaveClicked(View view) {
        saveCheck();
    }

    private void onCloseClicked(View view) {
        finish();
    }

    /**
     * Takes the check number, checkbook id and bank from the chosen checkbook entry. It locks the
     * number field and switches the button to a clear icon, so the next tap undoes the choice.
     */
    private void onBankChosen(CheckModel.CheckAndBank checkAndBank) {
        fromCheckbook = true;
        check.setCheckNumber(checkAndBank.getCheckModel().getCheckNumber());
        check.setCheckBookId(checkAndBank.getCheckModel().getCheckBookId());
        binding.edtCheckNumber.setText(String.valueOf(check.getCheckNumber()));
        selectedBank = checkAndBank.getBank();
        binding.txtBank.setText(selectedBank.getName());
        binding.btnCheckbook.setImageResource(R.drawable.ic_clear_black_36dp);
        binding.edtCheckNumber.setEnabled(false);
    }

    /**
     * Works as a toggle on fromCheckbook. With no checkbooks stored, a message is shown and
     * nothing opens. Clearing resets the number and checkbook id to 0 and unlocks the number
     * field.
     */
    private void onCheckbookClicked(View view) {
        if (!fromCheckbook) {
            int count = AppDatabase.getInstance(getApplicationContext()).getCheckBookDao().count();
            if (count == 0) {
                showMessage(R.string.not_have_any_checkbook);
                return;
            }
            bankPickerDialog = new CheckbookPickerDialog(this);
            bankPickerDialog.setListener(bank -> onBankChosen(bank));
            bankPickerDialog.showDialog();
        } else {
            fromCheckbook = false;
            check.setCheckNumber(0);
            check.setCheckBookId(0);
            binding.edtCheckNumber.setText("");
            binding.edtCheckNumber.setEnabled(true);
            binding.btnCheckbook.setImageResource(R.drawable.ic_checkbook);
        }
    }

    /**
     * The exact-alarm ability is checked before anything else, even when the alarm switch is off.
     * Without it no save happens, and from Android 12 the permission dialog is offered. In edit
     * mode the activity finishes even when the update throws.
     */
    private void saveCheck() {
        if (Helper.canScheduleExactAlarms(getApplicationContext())) {
            fillCheckFromForm();
            if (validateInput()) {
                if (!isEditing) {
                    saveNewCheck();
                } else {
                    try {
                        updateEditedCheck();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        finish();
                    }
                }
                finish();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                requestAlarmPermission();
            } else {
                Helper.showActivityToast("خطا رخ داد", this);
            }
        }
    }

    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", "com.example.checkman", null);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Asking for the phone content type makes the picked row carry the NUMBER column that
     * onActivityResult reads.
     */
    private void pickContact() {
        try {
            Uri uri = Uri.parse("content://contacts");
            Intent intent = new Intent(Intent.ACTION_PICK, uri);
            intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
            startActivityForResult(intent, contactRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only from saveCheck on Android 12 and later. Dismissing the dialog leaves the form
     * unsaved.
     */
    private void requestAlarmPermission() {
        PermissionDialog permissionDialog = new PermissionDialog(getActivity());
        permissionDialog.setDismissible(true);
        permissionDialog.setMessage(getString(R.string.permission_alarm));
        permissionDialog.setPositiveText(getString(R.string.do_permission));
        permissionDialog.setListener(new PermissionDialog.ClickListener() {
            @Override
            public void onNegativeClick(View v) {
            }

            @Override
            public void onPositiveClick(View v) {
                // On Android 12 (S) and later, the exact-alarm settings screen opens.
                // Otherwise the permission is requested.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    Helper.openExactAlarmSettings(getActivity());
                } else
                    CheckPermissions.request(getActivity(), "android.permission.SCHEDULE_EXACT_ALARM");
            }

            @Override
            public void onNeutralClick(View v) {
            }
        });
        permissionDialog.showDialog();
    }

    /**
     * contactsAsked is needed because the rationale check returns false both before the first
     * request and after a permanent denial. The flag tells the two cases apart.
     */
    private void requestContactsPermission() {
        PermissionDialog permissionDialog = new PermissionDialog(getActivity());
        permissionDialog.setDismissible(true);
        permissionDialog.setMessage(getString(R.string.permission_select_contact));
        permissionDialog.setPositiveText(getString(R.string.do_permission));
        permissionDialog.setListener(new PermissionDialog.ClickListener() {
            @Override
            public void onNegativeClick(View v) {
            }

            @Override
            public void onPositiveClick(View v) {
                // When a rationale should be shown, or it was not yet asked on this screen, the
                // permission is requested. Otherwise the app settings screen opens, where it can
                // be granted by hand.
                if (ActivityAdd.this.shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS) || !contactsAsked) {
                    contactsAsked = true;
                    CheckPermissions.request(getActivity(), Manifest.permission.READ_CONTACTS);
                } else openAppSettings();
            }

            @Override
            public void onNeutralClick(View v) {
            }
        });
        permissionDialog.showDialog();
    }

    /**
     * Acts only while the more-info button is visible. It then hides the button and removes its
     * listener, so later calls from populateData or a contact pick do nothing. The panel becomes
     * visible when the animation starts and fades from the alpha 0 set in onCreate.
     */
    private void toggleExtraInfo() {
        EventHelper.logEvent("Check", "Pressed", "to add more information");
        if (binding.layoutMoreButton.getVisibility() == View.VISIBLE) {
            binding.layoutMoreInfo.animate().translationY(binding.layoutMoreInfo.getHeight()).alpha(1).setDuration(500).setInterpolator(new l0.a_2()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    binding.layoutMoreInfo.setVisibility(View.VISIBLE);
                }
            });

            binding.layoutMoreButton.setVisibility(View.GONE);
            binding.btnMoreInfo.setOnClickListener(null);
        }
    }

    /**
     * The snackbar stays until dismissed. Its action opens the purchase screen and closes this
     * one.
     */
    private void showLimitedMessage() {
        Helper.showSnackbarWithAction(binding.root, getResources().getString(R.string.limited), getResources().getString(R.string.pro), this, Snackbar.LENGTH_INDEFINITE, view -> openBuyPage(view));
    }

    /**
     * A field holding 0 or null counts as unset and keeps the form default. A past payment date is
     * shown without the primary colour. setTime here also stores the loaded alarm time under
     * KEY_TIME.
     */
    private void populateData() {
        if (check.getSaveDate() != 0) {
            Logger.log("populateData: save date = " + check.getSaveDate());
            saveDateCalendar = Helper.createPersianCalendar((long) check.getSaveDate());
            binding.txtDateSave.setText(getResources().getString(R.string.date_save_) + " " + saveDateCalendar.getDateString());
            binding.txtDateSave.setTextColor(Helper.getColor(this, R.color.colorPrimary));
        }

        if (check.getPaymentDate() != 0) {
            dueDateCalendar = Helper.createPersianCalendar((long) check.getPaymentDate());
            if (dueDateCalendar.getTimeInMillis() > System.currentTimeMillis()) {
                binding.txtDatePayment.setText(getString(R.string.date_payment) + dueDateCalendar.getDateString());
                binding.txtDatePayment.setTextColor(Helper.getColor(this, R.color.colorPrimary));
            } else binding.txtDatePayment.setText(getString(R.string.date_payment) + dueDateCalendar.getDateString());
        }
        if (check.getCheckNumber() != 0) {
            binding.edtCheckNumber.setText(String.valueOf(check.getCheckNumber()));
        }
        if (check.getAmount() != 0) {
            binding.txtAmount.setText(BaseApplication.amountFormat.format(check.getAmount()));
            binding.txtAmount.setTextColor(Helper.getColor(this, R.color.colorPrimary));
        }
        if (selectedBank != null) {
            binding.txtBank.setText(selectedBank.getName());
        }
        if (check.getName() != null) {
            binding.edtName.setText(check.getName());
        }
        if (check.getDescription() != null) {
            binding.edtDescription.setText(check.getDescription());
        }
        if (check.getPhone() != null) {
            binding.edtPhone.setText(check.getPhone());
        }
        // "00:0" or null means the check had no alarm, so both switches are turned off.
        if (check.getAlarmTime() != null && !check.getAlarmTime().equals("00:0")) {
            setTime(check.getAlarmTime(), false);
            binding.switchAlarm.setChecked(true);
            if (check.getReminderDay() != 0) {
                binding.txtReminderDays.setText(String.valueOf(check.getReminderDay() + " روز قبل"));
                binding.txtReminderDays.setTextColor(Helper.getColor(this, R.color.colorPrimary));
                binding.switchReminder.setChecked(true);
            } else binding.switchReminder.setChecked(false);
        } else {
            binding.switchAlarm.setChecked(false);
            binding.switchReminder.setChecked(false);
        }
        // The extra-info panel is expanded when any field it holds has a value. Description and
        // phone count when non-null, even if empty.
        if (check.getCheckNumber() != 0 || check.getDescription() != null || check.getPhone() != null) {
            toggleExtraInfo();
        }

        // The checkbook lock applies only to payment checks. selectCheckType runs after it so the
        // checkbook button keeps its clear icon.
        if (check.getCheckBookId() != 0 && check.getIsGet() == 0) {
            binding.btnCheckbook.setImageResource(R.drawable.ic_clear_black_36dp);
            binding.edtCheckNumber.setEnabled(false);
            fromCheckbook = true;
        }

        selectCheckType(check.getIsGet());
    }

    /**
     * Checks run in a fixed order, and the first failure shows a message, scrolls to the field and
     * returns false. It relies on fillCheckFromForm having run first, since it reads check's
     * amount, number and reminder day.
     */
    public boolean validateInput() {
        if (binding.switchReminder.isChecked()) {
            applyTimeToDueDate();
            // The reminder moment is the due time minus reminderDay days. For example, due in two
            // days at 09:30 with a three-day reminder gives a moment one day ago, so the check
            // fails.
            PersianCalendar preReminderDate = new PersianCalendar(dueDateCalendar.getTimeInMillis());
            preReminderDate.add(Calendar.DAY_OF_MONTH, -check.getReminderDay());
            isReminderInFuture = preReminderDate.getTimeInMillis() >= System.currentTimeMillis();
            Logger.d(hour + ":" + minute + " days=" + check.getReminderDay() + " preReminderDate is =" + preReminderDate.toDateTimeString() + " now=" + new PersianCalendar(System.currentTimeMillis()).toDateTimeString());
        }
        String inputAmount = binding.txtAmount.getText().toString();
        String name = binding.edtName.getText().toString();

        if (!checkFreeSpace()) {
            showMessage(R.string.add_no_space);
            EventHelper.logEvent("storage", "space", "noSpace");
            return false;
        }
        if (inputAmount.length() == 0) {
            showMessage(R.string.add_number_to_short);
            scrollToView(binding.txtAmount);
            return false;
        }
        if (check.getAmount() < 1) {
            showMessage(R.string.add_number_not_be_zero);
            scrollToView(binding.layoutAmount);
            return false;
        }
        if (selectedBank == null) {
            showMessage(R.string.add_bank_not_select);
            scrollToView(binding.txtBank);
            return false;
        }
        if (name.length() == 0) {
            showMessage(R.string.add_payto_not_added);
            scrollToView(binding.edtName);
            return false;
        }
        if (name.length() < 2) {
            showMessage(R.string.add_payto_to_short);
            scrollToView(binding.edtName);
            return false;
        }
        if (binding.switchReminder.isChecked() && !isReminderInFuture) {
            showMessage(R.string.add_number_wrong);
            scrollToView(binding.txtReminderDays);
            return false;
        }
        if ((dueDateCalendar.getTimeInMillis() < System.currentTimeMillis()) && binding.switchAlarm.isChecked()) {
            Helper.showCustomSnackbar(binding.root, Helper.getString2(getApplicationContext(), R.string.wrong_date), Toast.LENGTH_SHORT, getApplicationContext());
            scrollToView(binding.txtDatePayment);
            return false;
        }
        // Only numbers above 1 are looked up. In edit mode a match with the same id is the check
        // itself and is allowed.
        if (check.getCheckNumber() > 1) {
            CheckModel foundCheck = database.getCheckDao().findByCheckNumber(check.getCheckNumber());
            if (!skipDuplicateCheck && foundCheck != null) {
                if (!isEditing) {
                    showDuplicateDialog();
                    return false;
                } else if (foundCheck.getCheckId() != check.getCheckId()) {
                    showDuplicateDialog();
                    return false;
                }
            }
        }
        // More than 35 stored saves blocks further saving unless the signature check reports the
        // full version.
        boolean fullVersion = Helper.checkDatabaseSignature();
        if (prefs.getInt("KEY_LIMITED", 0) > 35 && !fullVersion) {
            EventHelper.logEvent("Buy", "Show message", "Show limited message in snackbar");
            showLimitedMessage();
            return false;
        }

        return true;
    }

    /**
     * Results other than RESULT_OK are ignored. A contact result fills name and phone from the
     * first row and expands the extra panel. Failures there are printed and the form is left as it
     * was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == contactRequestCode) {
            try {
                Uri result = data.getData();
                Cursor cursor = managedQuery(result, null, null, null, null);
                cursor.moveToFirst();
                String number = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)).toString();
                binding.edtName.setText(name);
                binding.edtPhone.setText(number);
                toggleExtraInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == keypadRequestCode) {
            // The keypad returns its text under NUMBER, which becomes the amount label as is.
            // Commas are removed later by fillCheckFromForm. Focus then moves on to the bank
            // field.
            binding.txtAmount.setText(data.getStringExtra("NUMBER"));
            binding.txtAmount.setTextColor(Helper.getColor(this, R.color.colorPrimary));
            focusAndShowKeyboard(binding.txtBank);
        }
    }

    /**
     * Opens the date picker at the current due date. onPaymentDateSet writes the result back.
     */
    public void onClickDatePayment(View view) {
        paymentDatePickerDialog = DatePickerDialog.newInstance(this::onPaymentDateSet, dueDateCalendar.getPersianYear(), dueDateCalendar.getPersianMonth(), dueDateCalendar.getPersianDay());
        paymentDatePickerDialog.show(getFragmentManager(), "txt_date_payment");
    }

    public void onClickDateSave(View view) {
        saveDatePickerDialog = DatePickerDialog.newInstance(this::onSaveDateSet, saveDateCalendar.getPersianYear(), saveDateCalendar.getPersianMonth(), saveDateCalendar.getPersianDay());
        saveDatePickerDialog.show(getFragmentManager(), "txt_date_drag");
    }

    public void onClickGet(View view) {
        selectCheckType(1);
    }

    public void onClickPayment(View view) {
        selectCheckType(0);
    }

    /**
     * Open date pickers are dismissed on a configuration change, so none stays on screen with
     * stale callbacks.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (saveDatePickerDialog != null) saveDatePickerDialog.dismiss();
        if (paymentDatePickerDialog != null) paymentDatePickerDialog.dismiss();
    }

    /**
     * The order matters. The binding, database and both calendars must exist before anything reads
     * them. prefs must exist before restoreTime. readIntentData runs last so a loaded check
     * overrides the defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        database = AppDatabase.getInstance(this);
        setupHeader();
        dueDateCalendar = new PersianCalendar(System.currentTimeMillis());
        saveDateCalendar = new PersianCalendar(System.currentTimeMillis());
        prefs = new TinyDB(getApplicationContext());
        setupBankSelector();
        setupCheckbookButton();

        binding.txtDateSave.setText(getString(R.string.date_save_) + dueDateCalendar.getDateString());
        binding.txtDatePayment.setText(getString(R.string.date_payment) + saveDateCalendar.getDateString());
        binding.txtDateSave.setTextColor(Helper.getColor(this, R.color.colorPrimary));
        // The extra-info panel starts transparent so toggleExtraInfo can fade it in.
        binding.layoutMoreInfo.animate().alpha(0);
        // Page 0 of the main screen opens the form as a get check (type 1). Any other page opens
        // it as a payment check.
        selectCheckType(FragmentMains.currentPage == 0 ? 1 : 0);

        reminderDayPicker = new AANumberPicker(this);

        restoreTime();
        bindListeners();
        readIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The binding is dropped here so the destroyed view tree is not kept. No callback may
        // touch binding after this point.
        binding = null;
        saveDatePickerDialog = null;
        paymentDatePickerDialog = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The database handle is fetched again on every resume.
        database = AppDatabase.getInstance(this);
    }

    /**
     * Passes any amount already entered as AMOUNT. The keypad's answer arrives through
     * keypadRequestCode in onActivityResult.
     */
    public void openKeypad() {
        Intent intent = new Intent(this, ActivityKeypad.class);
        String amount = binding.txtAmount.getText().toString();
        if (amount.length() != 0) intent.putExtra("AMOUNT", amount);
        startActivityForResult(intent, keypadRequestCode);
    }
}
