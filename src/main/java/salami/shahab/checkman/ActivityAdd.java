/*
 * Runs the screen for entering a new check, or editing one passed in through intent extras, by
 * collecting the counterparty, amount, bank, dates, an alarm time and an optional reminder offset.
 * onCreate wires the widgets, turns the alarm on by default, starts a background contact load for
 * name and phone suggestions, and only then fills the form from the extras when they exist.
 * onClickAdd reads the form, checks the fields in a fixed order, and then inserts or updates a row
 * through AlarmRepository, scheduling alarms through AlarmScheduler when the payment date is still
 * ahead. The toggles and the save methods share the isAlarmOn, isReminderOn and type fields.
 */
package salami.shahab.checkman;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatDelegate;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.firebase.crash.FirebaseCrash;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import salami.shahab.checkman.adapter.BankAdapter;
import salami.shahab.checkman.animation.AnimationHelper;
import salami.shahab.checkman.animation.AnimationType;
import salami.shahab.checkman.dialog.PermissionDialog;
import salami.shahab.checkman.helper.AATextView;
import salami.shahab.checkman.helper.AppPreferences;
import salami.shahab.checkman.helper.AppUtils;
import salami.shahab.checkman.helper.DatabaseHelper;
import salami.shahab.checkman.helper.PermissionUtils;
import salami.shahab.checkman.model.AlarmInfo;
import salami.shahab.checkman.model.AlarmRepository;
import salami.shahab.checkman.model.checkName;

public class ActivityAdd
        extends BaseActivity {

    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables referenced from resources can be used by the compat widgets on this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Log tag taken from the runtime class name.
     */
    String tag = getClass().getSimpleName();

    AutoCompleteTextView nameInput, numberInput;
    private AutoCompleteTextView bankInput;
    private EditText descriptionInput, accountInput;
    private ScrollView scrollContainer;
    FloatingActionButton fabAdd;
    Context appContext;
    private ImageView reminderIcon, alarmIcon;
    /**
     * Neither field is read or written by the code in this class.
     */
    String savedKey, savedValue;
    /**
     * "00:0" is the marker stored when the alarm is off. onClickAdd overwrites alarmTime with the
     * text of timeText, and populateFromIntent overwrites it with the stored value.
     */
    private String alarmTime = "00:0", amount, nameText, description = "", bankName = "";
    private TextView payButton, getButton, dayText, alarmText, amountView;
    TextView receiveDateText, paymentDateText, timeText, reminderDayTimeText;
    /**
     * Holds the chosen payment moment. onCreate creates it with no arguments, and
     * populateFromIntent replaces it with one built from the stored milliseconds; the save, update
     * and alarm code read getTimeInMillis from it.
     */
    com.mohamadamin.persianmaterialdatetimepicker.a.b paymentDate;
    /**
     * Both start false. onCreate calls setAlarmState, which flips isAlarmOn to true, so a new
     * check starts with the alarm on and the reminder off.
     */
    boolean isAlarmOn = false, isReminderOn = false;
    /**
     * Backing list for the single contact suggestion adapter; ContactLoader replaces its contents
     * in place, so the adapter keeps the same list instance.
     */
    private ArrayList<Map<String, String>> contactList;
    /**
     * Filled by loadBanks in resource order, so the position of each entry matches the index used
     * to pick its bank_ drawable.
     */
    private ArrayList<checkName> bankList = new ArrayList<>();
    /**
     * Kept as fields rather than locals so that onCancelled can close whichever cursor the
     * background query left open.
     */
    private Cursor contactsCursor, phoneCursor;
    private LinearLayout alarmButton;
    private AlarmRepository checkManager;
    private ContactLoader contactLoader;
    /**
     * type is 3 until the user picks a mode, then 0 for pay or 1 for get, and onClickAdd refuses
     * to save while it is still 3. In edit mode originalReminderDays holds the type the check was
     * loaded with, and updateExistingCheck compares it with type to choose between updating and
     * moving the row.
     */
    private int type = 3, checkId, originalReminderDays;
    /**
     * Number of days before the payment date that the reminder fires; it starts at 1 and is
     * replaced by the stored value in edit mode.
     */
    int reminderDays = 1;
    private long checkTimeMillis = 0;
    /**
     * isReminderValid starts true and is only recomputed in onClickAdd while the reminder is on,
     * so a value set by an earlier click stays until the next check runs. isFutureDate is true
     * when the payment time is not earlier than the moment of the click.
     */
    private boolean isEditMode, isReminderValid = true, isFutureDate;
    private Handler hideHandler;
    DatabaseHelper dbHelper;

    /**
     * Receive date as the text shown after the label. It starts as today's text from the date
     * object and is replaced from the extras in edit mode.
     */
    String receiveDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews, since every findViewById call there depends on
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        initViews();
        appContext = this;
        setupTitleBar();
        // A fresh date object is used both for the payment date and, just below, for the default
        // receive date text, so both start with the same value.
        paymentDate = new com.mohamadamin.persianmaterialdatetimepicker.a.b();
        loadBanks();
        checkManager = new AlarmRepository();
        receiveDateText.setText(getResources().getString(R.string.date_receive) + paymentDate.h());
        paymentDateText.setText(getResources().getString(R.string.date_payment) + paymentDate.h());
        receiveDateText.setTextColor(AppUtils.resolveColor(ActivityAdd.this, R.color.colorPrimary));
        // receiveDate stores only the date text without the label, which is the form saved with
        // the check.
        receiveDate = paymentDate.h();
        //hide reminder option on default
        LinearLayout r = (LinearLayout) findViewById(R.id.lil_Reminder);
        // The reminder row starts disabled; setAlarmState enables it when the alarm turns on, so a
        // reminder can only be turned on under an active alarm.
        r.setEnabled(false);
        reminderIcon.setColorFilter(AppUtils.resolveColor(ActivityAdd.this, R.color.black));
        reminderDayTimeText.setVisibility(View.INVISIBLE);
        reminderIcon.setImageResource(R.drawable.ic_alarm_off_black_24dp);
        reminderIcon.setColorFilter(AppUtils.resolveColor(ActivityAdd.this, R.color.deActive));
        dayText.setText(getResources().getString(R.string.aralmRemiandDeactive));
        dayText.setTextColor(AppUtils.resolveColor(ActivityAdd.this, R.color.deActive));
        // Since isAlarmOn is still false here, this call takes the branch that turns the alarm on
        // and enables the reminder row.
        setAlarmState(true);
        alarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setAlarmState branches on the isAlarmOn field, so each tap switches the alarm to
                // the opposite state.
                setAlarmState(isAlarmOn);
            }
        });
        //toggle reminder
        r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current flag, so a tap turns the reminder on when it is off and off
                // when it is on.
                setReminderState(isReminderOn);
            }
        });
        //load contact
        contactList = new ArrayList<>();
        // Starts the asynchronous load before the adapter is built; the adapter wraps the same
        // contactList and is notified once ContactLoader has filled it.
        loadContacts();
        // Each row maps the contact keys Name, Phone and Type onto three text views of the contact
        // row layout.
        SimpleAdapter adapter = new SimpleAdapter(appContext, contactList,
                R.layout.contact,
                new String[]{"Name", "Phone", "Type"},
                new int[]{R.id.txt_name, R.id.txt_phone, R.id.txt_desc});

        // The same adapter instance serves both fields, so one notifyDataSetChanged in
        // ContactLoader refreshes both suggestion lists.
        nameInput.setAdapter(adapter);
        numberInput.setAdapter(adapter);
        //create database
        dbHelper = new DatabaseHelper(this);
        // choose reminder days
        reminderDayTimeText.setOnClickListener(new ReminderDaysClickListener(this));
        //add a time section
        AppPreferences sharedPreferences = new AppPreferences(this);
        int mCalendarHour = 0, mCalenderMin = 0;
        // The default alarm time comes from preferences, falling back to "9:30", which splits into
        // hour 9 and minute 30 for the time picker listener.
        String savedTime = sharedPreferences.readString("KEY_TIME", "9:30");
        if (savedTime != null) {
            timeText.setText(savedTime);
            // The stored text must have the form hour:minute; without a colon tempList[1] does not
            // exist, and a non-numeric part makes parseInt throw.
            String[] tempList = savedTime.split(":");
            mCalendarHour = Integer.parseInt(tempList[0]);
            mCalenderMin = Integer.parseInt(tempList[1]);
        }
        timeText.setOnClickListener(new TimeClickListener(this, sharedPreferences, mCalendarHour, mCalenderMin));
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPayMode();
            }
        });
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setGetMode();
            }
        });
        // Runs last so that, in edit mode, the stored values overwrite the defaults set above,
        // including the alarm state that was just turned on.
        populateFromIntent();

    }

    //Init views by find view events
    private void initViews() {
        // Looks up every widget the rest of the class uses and sets the suggestion threshold to
        // one typed character, so that suggestions appear after a single letter.
        fabAdd = (FloatingActionButton) findViewById(R.id.fab_add);
        payButton = (TextView) findViewById(R.id.txt_pay);
        getButton = (TextView) findViewById(R.id.txt_get);
        receiveDateText = (TextView) findViewById(R.id.txt_date_recive);
        paymentDateText = (TextView) findViewById(R.id.txt_date_payment);
        timeText = (TextView) findViewById(R.id.txt_time);
        dayText = (TextView) findViewById(R.id.txt_day);
        amountView = (TextView) findViewById(R.id.txt_amount);
        alarmText = (TextView) findViewById(R.id.txt_alarmText);
        reminderDayTimeText = (TextView) findViewById(R.id.txt_day_time);
        scrollContainer = (ScrollView) findViewById(R.id.scrollView);
        descriptionInput = (EditText) findViewById(R.id.edt_desc);
        accountInput = (EditText) findViewById(R.id.edt_account_number);
        scrollContainer = (ScrollView) findViewById(R.id.scrollView);
        nameInput = (AutoCompleteTextView) findViewById(R.id.act_names);
        numberInput = (AutoCompleteTextView) findViewById(R.id.act_number);
        bankInput = (AutoCompleteTextView) findViewById(R.id.act_bank);
        nameInput.setThreshold(1);
        numberInput.setThreshold(1);
        bankInput.setThreshold(1);
        alarmIcon = (ImageView) findViewById(R.id.img_alarm);
        reminderIcon = (ImageView) findViewById(R.id.img_day);
        alarmButton = (LinearLayout) findViewById(R.id.ll_setAram);
        // Returning false leaves the touch unconsumed, so the scroll view keeps its normal
        // scrolling.
        scrollContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });

    }


    //Set up Alarm
    private void setAlarmState(boolean isOn) {
        // The isOn parameter is not read; the branch is chosen by the isAlarmOn field. Turning the
        // alarm on enables the reminder row but shows it as off, while turning the alarm off also
        // disables the reminder row, hides the day text and clears isReminderOn.
        LinearLayout r = (LinearLayout) findViewById(R.id.lil_Reminder);
        if (!isAlarmOn) {
            r.setEnabled(true);
            alarmIcon.setImageResource(R.drawable.ic_alarm_black_24dp);
            alarmIcon.setColorFilter(AppUtils.resolveColor(getApplicationContext(), R.color.colorPrimary));
            alarmText.setText(getResources().getString(R.string.alarmActive));
            alarmText.setTextColor(AppUtils.resolveColor(getApplicationContext(), R.color.colorPrimary));
            timeText.setVisibility(View.VISIBLE);
            isAlarmOn = true;
            reminderIcon.setColorFilter(AppUtils.resolveColor(getApplicationContext(), R.color.black));
            dayText.setTextColor(AppUtils.resolveColor(getApplicationContext(), R.color.normal_text));
            reminderIcon.setImageResource(R.drawable.ic_alarm_off_black_24dp);

        } else {
            timeText.setVisibility(View.GONE);
            alarmIcon.setColorFilter(AppUtils.resolveColor(getApplicationContext(), R.color.black));
            alarmIcon.setImageResource(R.drawable.ic_alarm_off_black_24dp);
            alarmText.setText(getResources().getString(R.string.aralmDeactive));
            alarmText.setTextColor(AppUtils.resolveColor(getApplicationContext(), R.color.normal_text));
            isAlarmOn = false;
            r.setEnabled(false);
            reminderIcon.setColorFilter(AppUtils.resolveColor(getApplicationContext(), R.color.black));
            reminderDayTimeText.setVisibility(View.INVISIBLE);
            reminderIcon.setImageResource(R.drawable.ic_alarm_off_black_24dp);
            reminderIcon.setColorFilter(AppUtils.resolveColor(getApplicationContext(), R.color.deActive));
            dayText.setText(getResources().getString(R.string.aralmRemiandDeactive));
            dayText.setTextColor(AppUtils.resolveColor(getApplicationContext(), R.color.deActive));
            isReminderOn = false;

        }


    }

    /**
     * Toggles the reminder according to the flag passed in: false shows the day-count text and
     * sets isReminderOn, true hides that text and clears the flag.
     */
    private void setReminderState(boolean isOn) {
        if (!isOn) {
            reminderIcon.setImageResource(R.drawable.ic_alarm_black_24dp);
            reminderIcon.setColorFilter(AppUtils.resolveColor(getApplicationContext(), R.color.colorPrimary));
            dayText.setText(getResources().getString(R.string.aralmRemiandActive));
            dayText.setTextColor(AppUtils.resolveColor(getApplicationContext(), R.color.colorPrimary));
            reminderDayTimeText.setVisibility(View.VISIBLE);
            isReminderOn = true;

        } else {
            reminderIcon.setColorFilter(AppUtils.resolveColor(getApplicationContext(), R.color.black));
            dayText.setTextColor(AppUtils.resolveColor(getApplicationContext(), R.color.normal_text));
            reminderIcon.setImageResource(R.drawable.ic_alarm_off_black_24dp);
            reminderDayTimeText.setVisibility(View.INVISIBLE);
            dayText.setText(getResources().getString(R.string.aralmRemiandDeactive));
            isReminderOn = false;
        }
    }


    //Set check to pay mode
    final void setPayMode() {
        // Type 0 is the pay mode. It highlights the pay button, clears the get button and sets the
        // name hint to the "to" wording.
        type = 0;
        payButton.setBackgroundColor(AppUtils.resolveColor(ActivityAdd.this, R.color.pay));
        payButton.setTextColor(AppUtils.resolveColor(ActivityAdd.this, R.color.white));
        getButton.setBackgroundColor(AppUtils.resolveColor(ActivityAdd.this, android.R.color.transparent));
        getButton.setTextColor(AppUtils.resolveColor(ActivityAdd.this, R.color.text));
        nameInput.setHint(getResources().getString(R.string.add_to));
    }


    //Set check to get mode
    final void setGetMode() {
        // Type 1 is the get mode, which mirrors setPayMode with the buttons swapped and the "from"
        // wording as the hint.
        type = 1;
        getButton.setBackgroundColor(AppUtils.resolveColor(ActivityAdd.this, R.color.get));
        getButton.setTextColor(AppUtils.resolveColor(ActivityAdd.this, R.color.white));
        payButton.setBackgroundColor(AppUtils.resolveColor(ActivityAdd.this, android.R.color.transparent));
        payButton.setTextColor(AppUtils.resolveColor(ActivityAdd.this, R.color.text));
        nameInput.setHint(getResources().getString(R.string.add_from));


    }

    private void loadBanks() {
        // Pairs each bank name with the drawable named bank_ followed by its array index. For the
        // entry at index 5 the lookup is bank_5; getIdentifier returns 0 when no drawable has that
        // name.
        String[] tempList = getResources().getStringArray(R.array.banks);
        for (int i = 0; i < tempList.length; i++) {
            bankList.add(new checkName(tempList[i],
                    getResources().getIdentifier("bank_" + i, "drawable", getPackageName())));
        }
        BankAdapter itemsAdapter = new BankAdapter(this,
                R.layout.item_bank,
                R.id.txt_bank,
                bankList);
        bankInput.setAdapter(itemsAdapter);

    }


    // contact loader task
    private void loadContacts() {

        // Request code 4 is the one PermissionUtils checks for the contacts permission here.
        // Without that permission no loader is created, so contactLoader stays null and onResume
        // never starts one.
        if (PermissionUtils.hasPermission(4, this)) contactLoader = (ContactLoader) new ContactLoader().execute();
        else {
            PermissionDialog f = new PermissionDialog();
            f.setRequestCode(4);
            f.setTitle(getResources().getString(R.string.pre_contact));
            f.setMessage(getResources().getString(R.string.pre_contact_error));
            f.show(getSupportFragmentManager(), "balala");
        }
        // Picking a suggestion in the name field fills the phone field from the same contact row
        // and moves focus to the payment date.
        nameInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                numberInput.setFocusable(true);
                HashMap<String, String> temp = (HashMap<String, String>) adapterView.getItemAtPosition(i);
                numberInput.setText(temp.get("Phone"));
                paymentDateText.requestFocus();


            }
        });
        // Picking a suggestion in the phone field fills the name field and moves focus on to the
        // account number.
        numberInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                nameInput.setFocusable(true);
                HashMap<String, String> temp = (HashMap<String, String>) adapterView.getItemAtPosition(i);
                nameInput.setText(temp.get("Name"));
                accountInput.requestFocus();

            }
        });


    }


    // calculator for amount
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the keypad is started for a result here, with request code 1, so any RESULT_OK is
        // read as its NUMBER extra. Focus then moves to the bank field and the soft keyboard is
        // toggled so that typing can continue.
        if (resultCode == Activity.RESULT_OK) {

            amountView.setText(data.getStringExtra("NUMBER"));
            amountView.setTextColor(AppUtils.resolveColor(ActivityAdd.this, R.color.colorPrimaryDark));
            bankInput.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPause and onDestroy cancel the loader, so coming back to the screen starts a fresh
        // load; a loader that finished normally is not cancelled and is left alone.
        if (contactLoader != null && contactLoader.isCancelled()) contactLoader = (ContactLoader) new ContactLoader().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels with interruption so the background query stops, and onCancelled closes any open
        // cursors.
        if (contactLoader != null) contactLoader.cancel(true);
    }


    /**
     * Opens the keypad with the current amount text, when there is one, so that editing starts
     * from that value.
     */
    public void onClickAmount(View view) {
        Intent i = new Intent(this, ActivityKeypad.class);
        if (amountView.getText().length() != 0) i.putExtra("AMOUNT", amountView.getText().toString());
        startActivityForResult(i, 1);
    }

    /**
     * The receive date picker always opens on a new date object, not on the stored receiveDate,
     * and that same object is handed to the listener that gets the choice.
     */
    public void onClickDateDrag(View view) {
        com.mohamadamin.persianmaterialdatetimepicker.a.b defDate = new com.mohamadamin.persianmaterialdatetimepicker.a.b();
        com.mohamadamin.persianmaterialdatetimepicker.date.b datePickerDialog = com.mohamadamin.persianmaterialdatetimepicker.date.b.a(
                new ReceiveDateSetListener(this, defDate), defDate.b(), defDate.c(), defDate.e());
        datePickerDialog.show(getFragmentManager(), "txt_date_drag");


    }

    /**
     * The payment date picker opens on the current paymentDate, so after a choice or in edit mode
     * it starts from that date.
     */
    public void onClickDatePayment(View view) {
        com.mohamadamin.persianmaterialdatetimepicker.date.b d = com.mohamadamin.persianmaterialdatetimepicker.date.b.a(
                new PaymentDateSetListener(this), paymentDate.b(), paymentDate.c(), paymentDate.e());
        d.show(getFragmentManager(), "txt_date_payment");
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stopping the contact load here keeps it from running while the screen is not in the
        // foreground; onResume starts it again.
        if (contactLoader != null) contactLoader.cancel(true);
    }

    //setup view of title bar
    private void setupTitleBar() {
        // Reuses the shared title bar: it sets the add-check title and turns the back arrow into a
        // white close icon that acts as the back button.
        AATextView titleText = (AATextView) findViewById(R.id.txt_title);
        ImageView backArrow = (ImageView) findViewById(R.id.title_back_arrow);
        titleText.setText(getString(R.string.add_check));
        backArrow.setImageResource(R.drawable.ic_clear_black_36dp);
        backArrow.setColorFilter(AppUtils.resolveColor(ActivityAdd.this, R.color.white));
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }


    //Validating form inputs and saving the check
    public void onClickAdd(View view) {
        // Reads every form value into fields first, because saveNewCheck, updateExistingCheck and
        // scheduleAlarms read those fields rather than the widgets.
        bankName = bankInput.getText().toString();
        nameText = nameInput.getText().toString();
        amount = amountView.getText().toString();
        // Removes commas, double quotes, backticks, apostrophes, newlines and semicolons from the
        // description before it is stored.
        description = descriptionInput.getText().toString().replaceAll("[,\"`'\n;]", "");
        checkTimeMillis = paymentDate.getTimeInMillis();
        alarmTime = timeText.getText().toString();

        // The same comparison appears again in the validation chain, where it only blocks saving
        // while the alarm is on. This flag only decides whether alarms are scheduled after a save.
        if (paymentDate.getTimeInMillis() < System.currentTimeMillis()) {
            isFutureDate = false;
        } else {
            isFutureDate = true;
        }
        if ((bankInput.getText().toString().length()) > 2) {
        }
        if (isReminderOn) {
            // The reminder moment is the payment moment moved back by reminderDays along the
            // day-of-year field. For a payment on day 40 with reminderDays 3, y is 37, and if that
            // moment is already past, the save is blocked below.
            com.mohamadamin.persianmaterialdatetimepicker.a.b reminderDate = new com.mohamadamin.persianmaterialdatetimepicker.a.b(paymentDate.getTimeInMillis());
            Log.d(tag, "onClickAdd: payment date =" + paymentDate.g());
            int s = reminderDate.get(Calendar.DAY_OF_YEAR);
            int r = reminderDays;
            int y = s - r;
            Log.d(tag, "onClickAdd:  s=" + s + " r=" + r + " y=" + y);
            reminderDate.set(Calendar.DAY_OF_YEAR, y);
            Log.d(tag, "onClickAdd: reminde date  = " + reminderDate.g());
            com.mohamadamin.persianmaterialdatetimepicker.a.b now = new com.mohamadamin.persianmaterialdatetimepicker.a.b();
            // A reminder that would fire in the past is flagged by shaking the day text and
            // showing a message. The add and edit branches below then skip saving while the flag
            // is false.
            if (reminderDate.getTimeInMillis() < now.getTimeInMillis()) {
                isReminderValid = false;
                AnimationHelper.with(AnimationType.shake).duration(500).playOn(reminderDayTimeText);
                AppUtils.showSnackbar(findViewById(R.id.root),
                        getResources().getString(R.string.wrong_remider), Snackbar.LENGTH_SHORT, ActivityAdd.this);
            } else {
                isReminderValid = true;
            }

        }
        //validate required fields
        if (type == 3) {
            AnimationHelper.with(AnimationType.shake).duration(500).playOn(findViewById(R.id.ll_isget));
            scrollToView(findViewById(R.id.ll_isget));
        } else if (amount.length() < 3) {
            AnimationHelper.with(AnimationType.shake).duration(500).playOn(findViewById(R.id.ll_amount));
            scrollToView(findViewById(R.id.ll_amount));
        } else if (nameText.length() == 0) {
            AnimationHelper.with(AnimationType.shake).duration(500).playOn(findViewById(R.id.ll_name));
            scrollToView(findViewById(R.id.ll_name));
        } else if (bankName.length() < 3) {
            AnimationHelper.with(AnimationType.shake).duration(500).playOn(findViewById(R.id.ll_bank));
            scrollToView(findViewById(R.id.ll_bank));
        } else if (paymentDate.getTimeInMillis() < System.currentTimeMillis() && isAlarmOn) {
            AnimationHelper.with(AnimationType.shake).duration(500).playOn(findViewById(R.id.ll_date_pay));
            scrollToView(findViewById(R.id.ll_date_pay));
            AppUtils.showSnackbar(findViewById(R.id.root),
                    AppUtils.getStringResource(appContext, R.string.wrong_date), Snackbar.LENGTH_LONG, appContext);
        } else {
            // The stored bank value is the typed name, a comma, then the value that
            // checkName.findByName gives for it; populateFromIntent splits on that comma to show
            // only the name.
            checkName branchName = checkName.findByName(bankInput.getText().toString());
            bankName = bankInput.getText().toString() + "," + branchName.getValue();
            AppPreferences sharedPreferences = new AppPreferences(this);
            boolean isPremeium = AppUtils.isPremium();
            // free version allows a limited number of saved checks
            int limited = sharedPreferences.readInt("KEY_LIMITED", 0);
            if (limited > 70 && !isPremeium) {
                AlarmApplication.getInstance().trackEvent("Buy", "Show Limited", "show Limited");
                AppUtils.showActionSnackbar(findViewById(R.id.root),
                        getResources().getString(R.string.limited), getResources().getString(R.string.pro),
                        this, Snackbar.LENGTH_INDEFINITE, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(ActivityAdd.this, ActivityPRO.class));

                            }
                        });

            } else {
                if (!isEditMode) {
                    if (isReminderValid) {
                        // The row is inserted first so that getLastId can return its id for the
                        // alarm schedule. The counter goes up only when the reminder check passed.
                        saveNewCheck();
                        limited++;
                        sharedPreferences.writeInt("KEY_LIMITED", limited);
                        if (isFutureDate) {
                            // Alarms are set only for a future payment date; a past date is saved
                            // without any alarm.
                            scheduleAlarms(checkManager.getLastId(type));
                        } else {
                            Log.d(tag, "onClickAdd: Date IS wrong'");
                        }


                        AppUtils.showToast(getResources().getString(R.string.check_saved), this);
                        finish();
                    }


                } else {
                    // finish runs before the toast. A failed update is logged and reported, and
                    // the method returns before the counter write or finish, so the screen stays
                    // open with the edits in place.
                    if (isEditMode && isReminderValid) {
                        try {
                            updateExistingCheck();
                            limited++;
                            sharedPreferences.writeInt("KEY_LIMITED", limited);
                            finish();
                            AppUtils.showToast(getResources().getString(R.string.check_edited), this);
                        } catch (Exception e) {
                            Log.e("check edite", e.getMessage());
                            AlarmApplication.getInstance().trackException(e);
                            FirebaseCrash.logcat(Log.ERROR, tag, "Try to edite");
                            FirebaseCrash.report(e);

                            return;

                        }
                    }
                }
            }
        }

    }

    //Scroll the form to the view's position inside it
    private void scrollToView(View view) {
        // Gets the view's bounds in its own coordinates, converts them into the scroll view's
        // coordinates and scrolls so the view's top is at the top of the visible area.
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        scrollContainer.offsetDescendantRectToMyCoords(view, rect);
        scrollContainer.scrollTo(0, rect.top);
    }


    //Populate setting layout from the MainActivity to edite a exist check .
    private void populateFromIntent() {
        // Extras are present only when an existing check is being edited; a null bundle means a
        // new check, and the mode is then taken from the current page of ActivityMain.
        Bundle recDataBundle = getIntent().getExtras();

        AlarmInfo alarmInfo = new AlarmInfo(recDataBundle);
        if (recDataBundle != null) {
            nameText = alarmInfo.getName();
            bankName = alarmInfo.getBank();
            String phone = alarmInfo.getPhone();
            description = alarmInfo.getDescription();
            alarmTime = alarmInfo.getAlarmTime();
            reminderDays = alarmInfo.getReminderDays();
            amount = alarmInfo.getAmount();
            receiveDate = alarmInfo.getReceiveDate();
            checkTimeMillis = alarmInfo.getPaymentMillis();
            String account = alarmInfo.getAccount();
            type = alarmInfo.getType();
            checkId = alarmInfo.getId();

            // The loaded type is kept here so that updateExistingCheck can tell whether the user
            // switched between pay and get.
            originalReminderDays = type;
            AATextView titleText = (AATextView) findViewById(R.id.txt_title);
            titleText.setText(getResources().getString(R.string.edite_check));
            accountInput.setText(account);
            isEditMode = true;
            // The stored amount must be a number once commas are removed, otherwise parseLong
            // throws; it is shown again in the app's amount format.
            amountView.setText(AlarmApplication.amountFormat.format(Long.parseLong(amount.replaceAll(",", ""))));
            nameInput.setText(nameText);
            numberInput.setText(phone);
            paymentDate = new com.mohamadamin.persianmaterialdatetimepicker.a.b(checkTimeMillis);
            paymentDateText.setText(getResources().getString(R.string.date_payment) + paymentDate.h());
            receiveDateText.setText(getResources().getString(R.string.date_receive) + receiveDate);
            amountView.setTextColor(AppUtils.resolveColor(ActivityAdd.this, R.color.colorPrimary));
            nameInput.setTextColor(AppUtils.resolveColor(ActivityAdd.this, R.color.colorPrimary));
            // The bank field shows only the part before the first comma of the stored value,
            // dropping the suffix that onClickAdd adds.
            String[] tempdata = bankName.split(",");
            bankInput.setText(tempdata[0]);
            numberInput.setTextColor(AppUtils.resolveColor(ActivityAdd.this, R.color.colorPrimary));
            paymentDateText.setTextColor(AppUtils.resolveColor(ActivityAdd.this, R.color.colorPrimary));
            receiveDateText.setTextColor(AppUtils.resolveColor(ActivityAdd.this, R.color.colorPrimary));
            descriptionInput.setTextColor(AppUtils.resolveColor(ActivityAdd.this, R.color.colorPrimary));
            descriptionInput.setText(description);
            // A stored reminderDays of 0 means no reminder, because the save methods write 0 when
            // it is off; any other value turns the reminder on and shows the day count with a
            // "days before" label.
            if (reminderDays != 0) {
                reminderDayTimeText.setText(
                        (String) (reminderDays + " روز قبل"));
                reminderDayTimeText.setVisibility(View.VISIBLE);
                reminderIcon.setImageResource(R.drawable.ic_alarm_black_24dp);
                reminderIcon.setColorFilter(AppUtils.resolveColor(ActivityAdd.this, R.color.colorPrimary));
                dayText.setText(getResources().getString(R.string.aralmRemiandActive));
                dayText.setTextColor(AppUtils.resolveColor(ActivityAdd.this, R.color.colorPrimary));
                LinearLayout r = (LinearLayout) findViewById(R.id.lil_Reminder);
                r.setEnabled(true);
                reminderDayTimeText.setTextColor(AppUtils.resolveColor(ActivityAdd.this, R.color.colorPrimary));
                isReminderOn = true;


            }

            // In edit mode the stored time is shown, and the alarm is marked on unless the stored
            // time is "00:0", the value written when the alarm is off.
            if (!alarmTime.equals("00:0")) {

                timeText.setText(alarmTime);
                alarmButton.setVisibility(View.VISIBLE);
                timeText.setVisibility(View.VISIBLE);
                alarmIcon.setImageResource(R.drawable.ic_alarm_black_24dp);
                alarmIcon.setColorFilter(AppUtils.resolveColor(ActivityAdd.this, R.color.colorPrimary));
                alarmText.setText(getResources().getString(R.string.alarmActive));
                alarmText.setTextColor(AppUtils.resolveColor(ActivityAdd.this, R.color.colorPrimary));
                timeText.setTextColor(AppUtils.resolveColor(ActivityAdd.this, R.color.colorPrimary));
                isAlarmOn = true;


            } else if (isAlarmOn) {
                // Reached for a stored alarm time of "00:0" while the alarm is on from onCreate,
                // so this call takes the branch that turns the alarm and the reminder off.
                setAlarmState(isAlarmOn);
            }
            // In edit mode any type other than 1 is shown as pay, so a loaded check never stays at
            // the unset value 3.
            if (type == 1) {
                setGetMode();

            } else {
                setPayMode();
            }

        } else {

            // Page 1 starts the form in pay mode and page 2 in get mode; any other page leaves
            // type at 3, so the user has to pick a mode before onClickAdd will save.
            int agr = ActivityMain.pageIndex;
            switch (agr) {
                case 1:
                    setPayMode();
                    break;
                case 2:
                    setGetMode();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Builds a new record from the fields onClickAdd filled. Commas are removed from the amount,
     * the reminder days are stored as 0 when the reminder is off, and the time as "00:0" when the
     * alarm is off; the type then chooses the get or the pay insert.
     */
    private void saveNewCheck() {
        AlarmInfo alarmInfo = new AlarmInfo();
        alarmInfo.setName(nameText);
        alarmInfo.setAmount(amount.replace(",", ""));
        alarmInfo.setAccount(accountInput.getText().toString());
        alarmInfo.setDescription(description);
        alarmInfo.setPhone(numberInput.getText().toString());
        alarmInfo.setBank(bankName);
        alarmInfo.setReceiveDate(receiveDate);
        alarmInfo.setPaymentMillis(paymentDate.getTimeInMillis());
        if (isReminderOn) {
            alarmInfo.setReminderDays(reminderDays);
        } else {
            alarmInfo.setReminderDays(0);
        }
        if (isAlarmOn) {
            alarmInfo.setAlarmTime(alarmTime);
        } else {
            alarmInfo.setAlarmTime("00:0");
        }
        if (type == 1) {
            checkManager.insertGetCheck(alarmInfo);
        } else {
            checkManager.insertPayCheck(alarmInfo);
        }
        Log.d("check", "add to Active Done  " + "");
    }


    /**
     * Builds the same record as saveNewCheck, but it carries the existing checkId and the current
     * type.
     */
    private void updateExistingCheck() {
        AlarmInfo alarm = new AlarmInfo();
        alarm.setId(checkId);
        alarm.setName(nameText);
        alarm.setAmount(amount.replace(",", ""));
        alarm.setDescription(description);
        alarm.setPhone(numberInput.getText().toString());
        alarm.setBank(bankName);
        alarm.setAccount(accountInput.getText().toString());
        alarm.setReceiveDate(receiveDate);
        alarm.setPaymentMillis(paymentDate.getTimeInMillis());
        alarm.setType(type);
        if (isReminderOn) {
            alarm.setReminderDays(reminderDays);
        } else {
            alarm.setReminderDays(0);
        }
        if (isAlarmOn) {
            alarm.setAlarmTime(alarmTime);
        } else {
            alarm.setAlarmTime("00:0");
        }
        AlarmScheduler alarmScheduler = new AlarmScheduler();

        // When the type is unchanged the row is updated where it is. Old alarms are cancelled and
        // set again only for a future date, so a check moved into the past keeps the alarms it
        // already had.
        if (originalReminderDays == type) {
            if (type == 1) {
                checkManager.updateGetCheck(alarm);
            } else {
                checkManager.updatePayCheck(alarm);
            }
            if (isFutureDate) {
                alarmScheduler.cancelAlarm(appContext, checkId);
                alarmScheduler.cancelReminder(appContext, checkId);
                scheduleAlarms(checkId);
            }
        } else {
            // When the type changed, the old type is put back on the alarm for the cancel and
            // delete calls. The new type is restored, the row is inserted again, and for a future
            // date new alarms are set under the new row's id.
            alarm.setType(originalReminderDays);
            alarmScheduler.cancelAlarm(appContext, alarm.getId());
            alarmScheduler.cancelReminder(appContext, alarm.getId());
            checkManager.deleteCheck(alarm, this);
            alarm.setType(type);
            if (type == 1) {
                checkManager.insertGetCheck(alarm);
            } else {
                checkManager.insertPayCheck(alarm);
            }
            if (isFutureDate) {
                scheduleAlarms(checkManager.getLastId(type));
            }
        }
    }


    /**
     * Does nothing when the alarm is off. Otherwise it builds the alarm record under the given id
     * and sets the main alarm; when the reminder is on it adds the day offset and sets a separate
     * reminder on the same record.
     */
    private void scheduleAlarms(final int checkId) {
        AlarmInfo alarm = new AlarmInfo();

        if (isAlarmOn) {
            alarm.setId(checkId);
            alarm.setName(nameText);
            alarm.setAmount(amount);
            alarm.setDescription(description);
            alarm.setAlarmTime(alarmTime);
            alarm.setPhone(numberInput.getText().toString());
            alarm.setBank(bankName);
            alarm.setAccount(accountInput.getText().toString());
            alarm.setReceiveDate(receiveDate);
            alarm.setPaymentMillis(paymentDate.getTimeInMillis());
            Log.d(tag, "setAlarm: ");

            AlarmScheduler alarmScheduler = new AlarmScheduler();
            alarmScheduler.setAlarm(appContext, alarm);


            if (isReminderOn) {
                Log.d(tag, "setAlarm Reminder: ");
                alarm.setReminderDays(reminderDays);
                AlarmScheduler alarmSchedulerReminder = new AlarmScheduler();
                alarmSchedulerReminder.setReminder(appContext, alarm);

            }
        }

    }


    //To display floated add button
    final void showFab() {
        // Animates the button to full size and opacity, and marks it visible only when the
        // animation ends.
        fabAdd.animate().scaleX(1).scaleY(1).alpha(1)
                .setDuration(300)
                .setInterpolator(new AnticipateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        fabAdd.setVisibility(View.VISIBLE);
                    }
                });

    }

    //To hide float add button and run a delayed task after 4 seconds
    final void hideFabDelayed() {

        // Shrinks and fades the button, then marks it gone when the animation ends.
        fabAdd.animate().scaleX(0).scaleY(0).alpha(0)
                .setDuration(200)
                .setInterpolator(new android.support.v4.view.b.a())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        fabAdd.setVisibility(View.GONE);
                    }
                });
        hideHandler = new Handler();
        // After 4000 ms, and only on API levels below HONEYCOMB_MR1, the button's animation is
        // cleared and it is hidden directly.
        hideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != fabAdd && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
                    fabAdd.clearAnimation();
                    fabAdd.setVisibility(View.GONE);

                }
            }
        }, 4000);


    }


    /**
     * Reads every contact that has at least one phone number and builds one Name, Phone and Type
     * map per number, so a contact with two numbers gives two suggestions.
     */
    public class ContactLoader extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {

            // Entries are collected in a new list so that a repeated run does not duplicate them.
            ArrayList<Map<String, String>> loaded = new ArrayList<>();
            // Both queries ask for all columns and then look each needed column up by name.
            contactsCursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            while (contactsCursor.moveToNext()) {
                String name = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String contactID = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts._ID));
                // HAS_PHONE_NUMBER is read as text and parsed; only contacts whose value is above
                // 0 get the per-contact phone query.
                if (Integer.parseInt(contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactID}, null);
                    while (phoneCursor.moveToNext()) {
                        String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        String phoneType =
                                phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

                        HashMap<String, String> namePhoneType = new HashMap<>();
                        namePhoneType.put("Name", name);
                        namePhoneType.put("Phone", phoneNumber);
                        // Phone type codes 3, 1 and 2 are the ContactsContract work, home and
                        // mobile types, and each gets its own label; every other code gets a
                        // general label.
                        if (phoneType.equals("3")) {
                            namePhoneType.put("Type", "محل کار");
                        } else if (phoneType.equals("1")) {
                            namePhoneType.put("Type", "خانه");
                        } else if (phoneType.equals("2")) {
                            namePhoneType.put("Type", "موبایل");
                        } else
                            namePhoneType.put("Type", "دیگر");
                        loaded.add(namePhoneType);
                    }
                    phoneCursor.close();
                }
            }
            contactsCursor.close();

            return loaded;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.d("checkdone", "done");
            // Runs on the main thread, where it swaps the list contents and notifies the shared
            // adapter so both fields see the new suggestions.
            contactList.clear();
            contactList.addAll((ArrayList<Map<String, String>>) o);
            ((SimpleAdapter) nameInput.getAdapter()).notifyDataSetChanged();
            startManagingCursor(contactsCursor);
        }

        @Override
        protected void onCancelled() {
            // Closes only the cursors that are still open, so a cancel during either query does
            // not leave them open.
            super.onCancelled();
            Log.d("check cancel", "cancelled");
            if (phoneCursor != null && !phoneCursor.isClosed()) phoneCursor.close();
            if (contactsCursor != null && !contactsCursor.isClosed()) contactsCursor.close();
        }

    }


}
