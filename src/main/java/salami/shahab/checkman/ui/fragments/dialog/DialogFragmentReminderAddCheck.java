/*
 * Shows a dialog for choosing two things: how often to be reminded to add checks (off, daily,
 * weekly or monthly, stored as codes 0 to 3 under KEY_ADD_REMINDER) and the time of day, stored as
 * two zero-padded strings that default to 20 and 30. Row taps and radio buttons both update
 * currentSelectPeriod, and a chosen time is saved as soon as the picker returns it. The done
 * button saves the period, reports it to analytics and shows a toast unless the reminder is off.
 * It then asks AlarmScheduler to schedule the add-check alarm, calls the optional listener and
 * dismisses.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dagger.hilt.android.AndroidEntryPoint;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AATextView;
import salami.shahab.checkman.helper.mycalendar.time.RadialPickerLayout;
import salami.shahab.checkman.helper.mycalendar.time.TimePickerDialog;

import app.util2.Analytics;
import app.util2.PreferenceStore;
import app.util2.UiUtils;

import app.alarm.AlarmScheduler;

@AndroidEntryPoint
public class DialogFragmentReminderAddCheck extends Hilt_DialogFragmentReminderAddCheck {


    /**
     * Hour text as stored, two digits once the picker has set it; it is parsed back to an int to
     * seed the picker.
     */
    private String hourString;
    private String minuteString;
    private onSelectListener selectListener;

    /**
     * Period code: 0 off, 1 daily, 2 weekly, 3 monthly.
     */
    private int currentSelectPeriod = 0;


    /**
     * Reports the current period by name under Add_check_type; a code outside 0 to 3 reports
     * nothing.
     */
    private void storeEvent() {
        switch (currentSelectPeriod) {
            case 0:
                Analytics.reportCustomEvent("Reminder_add_check", "Add_check_type", "off");
                break;
            case 1:
                Analytics.reportCustomEvent("Reminder_add_check", "Add_check_type", "daily");

                break;

            case 2:
                Analytics.reportCustomEvent("Reminder_add_check", "Add_check_type", "weekly");

                break;
            case 3:
                Analytics.reportCustomEvent("Reminder_add_check", "Add_check_type", "monthly");

                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FragmentDialog);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_reminder, container, false);
        setScreenName("dialog_reminder_to_add_check");

        getDialog().setCanceledOnTouchOutside(false);

        FloatingActionButton btnSelect = view.findViewById(R.id.fab_done);
        View viewOff = view.findViewById(R.id.viewOff);
        View viewDay=view.findViewById(R.id.viewDay);
        View viewMonth=view.findViewById(R.id.viewMonth);
        View viewWeek=view.findViewById(R.id.viewWeek);

        final AppCompatRadioButton rdDay = view.findViewById(R.id.rd_day);
        final AppCompatRadioButton rdMonth = view.findViewById(R.id.rd_month);
        final AppCompatRadioButton rdOff = view.findViewById(R.id.rd_off);
        final AppCompatRadioButton rdWeek = view.findViewById(R.id.rd_week);
        final AATextView time=view.findViewById(R.id.txt_time);


        final PreferenceStore tinyDB = new PreferenceStore(getContext());
        // With nothing stored, the default 0 selects off.
        currentSelectPeriod = tinyDB.getInt("KEY_ADD_REMINDER", 0);

        // Done before the listeners are attached further down, so restoring the choice triggers no
        // callback.
        switch (currentSelectPeriod) {
            case 0:
                rdOff.setChecked(true);
                break;
            case 1:
                rdDay.setChecked(true);
                break;
            case 2:
                rdWeek.setChecked(true);
                break;
            case 3:
                rdMonth.setChecked(true);
                break;
        }

        // Row taps map by view id; for example, viewWeek checks rdWeek and sets the period to 2.
        View.OnClickListener listenerChackert = view1 -> {
            switch (view1.getId()) {
                case R.id.viewDay:
                    rdDay.setChecked(true);
                    currentSelectPeriod = 1;
                    break;
                case R.id.viewMonth:
                    rdMonth.setChecked(true);
                    currentSelectPeriod = 3;
                    break;
                case R.id.viewOff:
                    rdOff.setChecked(true);
                    currentSelectPeriod = 0;
                    break;
                case R.id.viewWeek:
                    rdWeek.setChecked(true);
                    currentSelectPeriod = 2;
                    break;
            }
        };
        //****************************************** select selector Check Box *****************************


        CompoundButton.OnCheckedChangeListener listenerBox = new CompoundButton.OnCheckedChangeListener() {
            // Forces a single selection among the four buttons. The listeners are removed while
            // the buttons are cleared so the setChecked calls do not recurse into this method, and
            // the touched button ends up checked even after an uncheck.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                rdDay.setOnCheckedChangeListener(null);
                rdMonth.setOnCheckedChangeListener(null);
                rdOff.setOnCheckedChangeListener(null);
                rdWeek.setOnCheckedChangeListener(null);
                rdDay.setChecked(false);
                rdMonth.setChecked(false);
                rdOff.setChecked(false);
                rdWeek.setChecked(false);
                compoundButton.setChecked(true);
                // The touched button is compared by identity with the four buttons; for example,
                // rdMonth gives 3.
                if (compoundButton == rdOff) currentSelectPeriod = 0;
                else if (compoundButton == rdDay) currentSelectPeriod = 1;
                else if (compoundButton == rdWeek) currentSelectPeriod = 2;
                else if (compoundButton == rdMonth) currentSelectPeriod = 3;
                rdDay.setOnCheckedChangeListener(this);
                rdMonth.setOnCheckedChangeListener(this);
                rdOff.setOnCheckedChangeListener(this);
                rdWeek.setOnCheckedChangeListener(this);
            }
        };
        btnSelect.setOnClickListener(view1 -> {
            // Written before scheduling, because the scheduler is given only a Context and no
            // period.
            tinyDB.putInt("KEY_ADD_REMINDER", currentSelectPeriod);
            storeEvent();
            if (currentSelectPeriod != 0)
                UiUtils.showToast(UiUtils.getString(getContext(), R.string.reminder_set), getContext());
            // Called for every period, including off.
            AlarmScheduler.scheduleAddCheckAlarm(requireContext());
            if (selectListener != null)
                selectListener.onSelect();
            dismiss();
        });

        rdOff.setOnCheckedChangeListener(listenerBox);
        rdDay.setOnCheckedChangeListener(listenerBox);
        rdMonth.setOnCheckedChangeListener(listenerBox);
        rdWeek.setOnCheckedChangeListener(listenerBox);


        viewDay.setOnClickListener(listenerChackert);
        viewMonth.setOnClickListener(listenerChackert);
        viewOff.setOnClickListener(listenerChackert);
        viewWeek.setOnClickListener(listenerChackert);
        // Stored as strings; with nothing saved, the dialog shows 20:30.
        hourString=tinyDB.getString("KEY_ADD_REMINDER_HOUR","20");
        minuteString=tinyDB.getString("KEY_ADD_REMINDER_MINUET","30");
        String t=hourString+":"+minuteString;
        time.setText(t);
        // Seeds the picker by parsing the stored strings, so "08" becomes 8. Text that is not a
        // whole number would make Integer.parseInt throw NumberFormatException.
        time.setOnClickListener(view12 -> TimePickerDialog.newInstance(
                (RadialPickerLayout view1, int hourOfDay, int minute) -> {
                    // Pads single digits; for example, hour 7 and minute 5 give "07" and "05",
                    // shown as 07:05.
                    hourString=""+hourOfDay;
                    if (hourOfDay<10)
                        hourString="0"+hourOfDay;
                    minuteString=""+minute;
                    if (minute<10)
                        minuteString="0"+minute;

                    Analytics.reportCustomEvent("Time Alarm","alarm Add check ",hourString+":"+minuteString);
                    String time1=hourString+":"+minuteString;
                    time.setText(time1);
                    // Saved at once, independently of the done button.
                    tinyDB.putString("KEY_ADD_REMINDER_HOUR",hourString);
                    tinyDB.putString("KEY_ADD_REMINDER_MINUET",minuteString);
                },
                Integer.parseInt(hourString),
                Integer.parseInt(minuteString),
                true).show(getActivity().getSupportFragmentManager(), "time"));

        return view;
    }

    /**
     * Set before the done button is pressed; it may stay null.
     */
    public void setSelectListener(onSelectListener listener) {
        this.selectListener = listener;
    }

    public interface onSelectListener {
        void onSelect();
    }
}
