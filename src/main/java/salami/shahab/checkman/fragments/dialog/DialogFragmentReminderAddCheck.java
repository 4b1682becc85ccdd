/*
 * Lets the user choose how often an add-check reminder fires (off, daily, weekly or monthly) and
 * at what time, both kept in TinyDB. onCreateView reads the saved option and time, checks the
 * matching radio button, and wires the rows and radios so that only one stays checked and option
 * follows it. The done button stores option, calls AddCheckReceiver.scheduleReminder and notifies
 * the listener. A picked time is written to TinyDB as soon as it is chosen, while option is only
 * stored when done is tapped.
 */
package salami.shahab.checkman.fragments.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Objects;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.EventHelper;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.TinyDB;
import salami.shahab.checkman.helper.View.AATextView;
import salami.shahab.checkman.helper.mycalendar.time.RadialPickerLayout;
import salami.shahab.checkman.helper.mycalendar.time.TimePickerDialog;
import salami.shahab.checkman.receivers.AddCheckReceiver;

public class DialogFragmentReminderAddCheck extends MyDialogFragment {
    private onSelectListener selectListener;
    /**
     * Option codes: 0 off, 1 daily, 2 weekly, 3 monthly. The same mapping appears in the initial
     * switch, in ccl and in selectOption, and the value is saved under KEY_ADD_REMINDER.
     */
    private int option = 0;
    /**
     * Hour and minute are held as two-digit strings such as "08", and are parsed back to int when
     * the picker opens.
     */
    private String hour;
    private String minute;

    public void setSelectListener(onSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public void G0(Bundle bundle) {
        super.G0(bundle);
        setStyle(STYLE_NO_TITLE, R.style.FragmentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_reminder, viewGroup, false);
        logDialogView("ReminderCheckAdd");
        i2().setCanceledOnTouchOutside(false);

        FloatingActionButton fabDone = view.findViewById(R.id.fab_done);
        View viewOff = view.findViewById(R.id.viewOff);
        View viewDay = view.findViewById(R.id.viewDay);
        View viewMonth = view.findViewById(R.id.viewMonth);
        View viewWeek = view.findViewById(R.id.viewWeek);
        AppCompatRadioButton rdDaily = view.findViewById(R.id.rd_day);
        AppCompatRadioButton rdMonthly = view.findViewById(R.id.rd_month);
        AppCompatRadioButton rdOff = view.findViewById(R.id.rd_off);
        AppCompatRadioButton rdWeek = view.findViewById(R.id.rd_week);
        AATextView txtTime = view.findViewById(R.id.txt_time);

        TinyDB db = new TinyDB(w());
        // A stored value outside 0 to 3 leaves every radio unchecked, yet option keeps that value
        // and would be saved back unchanged on done.
        option = db.getInt("KEY_ADD_REMINDER", 0);

        // These setChecked calls run before any listener is attached, so they do not trigger ccl.
        switch (option) {
            case 0:
                rdOff.setChecked(true);
                break;
            case 1:
                rdDaily.setChecked(true);
                break;
            case 2:
                rdWeek.setChecked(true);
                break;
            case 3:
                rdMonthly.setChecked(true);
                break;
        }

        // Tapping a whole row behaves like tapping its radio button.
        View.OnClickListener onClickTarget = view1 -> selectOption(rdOff, rdDaily, rdWeek, rdMonthly, view1);

        // Keeps the radio buttons mutually exclusive
        CompoundButton.OnCheckedChangeListener ccl = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Listeners are detached first so that the setChecked calls below do not re-enter
                // this method.
                rdDaily.setOnCheckedChangeListener(null);
                rdMonthly.setOnCheckedChangeListener(null);
                rdOff.setOnCheckedChangeListener(null);
                rdWeek.setOnCheckedChangeListener(null);

                rdDaily.setChecked(false);
                rdMonthly.setChecked(false);
                rdOff.setChecked(false);
                rdWeek.setChecked(false);

                // The source button is checked again whatever the checked argument says, so the
                // button that changed last is the only checked one and option follows it.
                compoundButton.setChecked(true);
                if (compoundButton == rdOff) option = 0;
                else if (compoundButton == rdDaily) option = 1;
                else if (compoundButton == rdWeek) option = 2;
                else if (compoundButton == rdMonthly) option = 3;

                // Reattaches this same listener to all four buttons, ready for the next change.
                rdDaily.setOnCheckedChangeListener(this);
                rdMonthly.setOnCheckedChangeListener(this);
                rdOff.setOnCheckedChangeListener(this);
                rdWeek.setOnCheckedChangeListener(this);
            }
        };

        fabDone.setOnClickListener(view1 -> saveReminder(db, view1));
        rdOff.setOnCheckedChangeListener(ccl);
        rdDaily.setOnCheckedChangeListener(ccl);
        rdMonthly.setOnCheckedChangeListener(ccl);
        rdWeek.setOnCheckedChangeListener(ccl);
        viewDay.setOnClickListener(onClickTarget);
        viewMonth.setOnClickListener(onClickTarget);
        viewOff.setOnClickListener(onClickTarget);
        viewWeek.setOnClickListener(onClickTarget);

        // With nothing stored, the time defaults to 20:30; these are the keys that onTimeSet
        // writes.
        hour = db.getString("KEY_ADD_REMINDER_HOUR", "20");
        minute = db.getString("KEY_ADD_REMINDER_MINUET", "30");

        txtTime.setText(String.format("%s:%s", hour, minute));
        txtTime.setOnClickListener(view1 -> showTimePicker(txtTime, db, view1));
        return view;
    }

    /**
     * A toast appears only when the option is not 0, but scheduleReminder runs for every option,
     * including off. The listener is optional and null-checked, and g2 comes last.
     */
    private void saveReminder(TinyDB db, View view) {
        db.putInt("KEY_ADD_REMINDER", option);
        if (option != 0) {
            Helper.showActivityToast(
                    Helper.getString2(Objects.requireNonNull(w()), R.string.reminder_set),
                    Objects.requireNonNull(o())
            );
        }

        AddCheckReceiver.scheduleReminder(w());
        if (selectListener != null) {
            selectListener.onSelected();
        }
        g2();
    }

    /**
     * Checking a radio here also fires ccl, which sets option as well, so the assignment only
     * repeats it. A view id not in the switch changes nothing.
     */
    private void selectOption(AppCompatRadioButton rdOff, AppCompatRadioButton rdDaily, AppCompatRadioButton rdWeek, AppCompatRadioButton rdMonthly, View view) {
        switch (view.getId()) {
            case R.id.viewDay:
                rdDaily.setChecked(true);
                option = 1;
                break;
            case R.id.viewMonth:
                rdMonthly.setChecked(true);
                option = 3;
                break;
            case R.id.viewOff:
                rdOff.setChecked(true);
                option = 0;
                break;
            case R.id.viewWeek:
                rdWeek.setChecked(true);
                option = 2;
                break;
        }
    }

    private void showTimePicker(AATextView txtTime, TinyDB db, View view) {
        // The picker opens with the current hour and minute parsed from their strings.
        TimePickerDialog dpd = TimePickerDialog.newInstance(
                (radialPickerLayout, hour1, minute1) -> onTimeSet(txtTime, db, radialPickerLayout, hour1, minute1),
                Integer.parseInt(hour),
                Integer.parseInt(minute),
                true
        );
        dpd.show(o().getFragmentManager(), "time");
    }

    private void onTimeSet(AATextView txtTime, TinyDB db, RadialPickerLayout radialPickerLayout, int h, int m) {
        // Pads single digits: h=7 and m=5 give "07" and "05", shown as "07:05"; h=14 stays "14".
        hour = h < 10 ? "0" + h : "" + h;
        minute = m < 10 ? "0" + m : "" + m;

        EventHelper.logEvent("Time Alarm", "alarm Add check ", hour + ":" + minute);

        txtTime.setText(hour + ":" + minute);
        // Saved at once, so a picked time is kept even if done is never tapped.
        db.putString("KEY_ADD_REMINDER_HOUR", hour);
        db.putString("KEY_ADD_REMINDER_MINUET", minute);
    }

    public interface onSelectListener {
        void onSelected();
    }
}
