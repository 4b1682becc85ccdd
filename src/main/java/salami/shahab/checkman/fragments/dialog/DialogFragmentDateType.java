/*
 * Lets the user pick one of four date display formats, each previewed with today's Persian date,
 * and saves the choice under KEY_DATE_TYPE in TinyDB. The stored type preselects a radio button.
 * Taps on a row or on its radio button update selectedType, and the done button writes it,
 * notifies the listener and dismisses. Types map to buttons as 0 kamel, 1 mah, 2 adad and 3
 * adad_1, and both click handlers use that same mapping.
 */
package salami.shahab.checkman.fragments.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.TinyDB;
import salami.shahab.checkman.helper.View.AATextView;
import salami.shahab.checkman.helper.mycalendar.utils.PersianCalendar;

public class DialogFragmentDateType extends MyDialogFragment {

    private onSelectListener listener ;
    /**
     * Holds the current choice, 0 to 3. It is written to storage only when the done button is
     * pressed, so closing the dialog any other way does not save it.
     */
    private int selectedType = 0;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FragmentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_date_type, container, false);
        logDialogView("DateType");
        // Outside touches do not close this dialog, which leaves the done button as the path that
        // saves.
        getDialog().setCanceledOnTouchOutside(false);

        FloatingActionButton fabDone = rootView.findViewById(R.id.fab_done);

        View viewKamel = rootView.findViewById(R.id.view_kamel);
        View viewMah = rootView.findViewById(R.id.view_mah);
        View viewAdad1 = rootView.findViewById(R.id.view_adad_1);
        View viewAdad = rootView.findViewById(R.id.view_adad);

        AppCompatRadioButton rdKamel = rootView.findViewById(R.id.rd_kamel);
        AppCompatRadioButton rdMah = rootView.findViewById(R.id.rd_mah);
        AppCompatRadioButton rdAdad = rootView.findViewById(R.id.rd_adad);
        AppCompatRadioButton rdAdad1 = rootView.findViewById(R.id.rd_adad_1);

        AATextView txtMahSal = rootView.findViewById(R.id.txt_month_year);
        AATextView txtDay = rootView.findViewById(R.id.txt_day);
        AATextView txtDayName = rootView.findViewById(R.id.txt_day_name);
        AATextView txtMah = rootView.findViewById(R.id.txt_mah);
        AATextView txtAdad = rootView.findViewById(R.id.txt_adad);
        AATextView txtAdad1 = rootView.findViewById(R.id.txt_adad_1);

        TinyDB tinyDB = new TinyDB(getContext());
        PersianCalendar calendar = new PersianCalendar();

        // All six previews come from one PersianCalendar created here, so they show the same
        // current date in different formats. The last one is the short date with each slash
        // replaced by a dash.
        txtDay.setText(String.valueOf(" "+calendar.getPersianDay()));
        txtDayName.setText(String.valueOf(calendar.getPersianWeekDayName()));
        txtMahSal.setText(String.valueOf(calendar.getPersianMonthName() +" "+ calendar.getPersianYear()));
        txtMah.setText(calendar.getPersianDay() + " " + calendar.getPersianMonthName() + " " + calendar.getPersianYear());
        txtAdad.setText(calendar.getPersianShortDate());
        txtAdad1.setText(calendar.getPersianShortDate().replaceAll("/", "-"));

        // Defaults to 0 when nothing is stored. A stored value outside 0 to 3 leaves every button
        // unchecked, while selectedType still holds that value.
        int type = tinyDB.getIntOrDefault("KEY_DATE_TYPE", 0);
        selectedType = type;
        switch (type) {
            case 0:
                rdKamel.setChecked(true);
                break;
            case 1:
                rdMah.setChecked(true);
                break;
            case 2:
                rdAdad.setChecked(true);
                break;
            case 3:
                rdAdad1.setChecked(true);
                break;
        }

        // A row tap checks the row's radio button, which runs listenerRadio synchronously, and
        // then sets selectedType again to the same number.
        View.OnClickListener listenerTypeItem = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.view_kamel:
                        rdKamel.setChecked(true);
                        selectedType = 0;
                        break;
                    case R.id.view_mah:
                        rdMah.setChecked(true);
                        selectedType = 1;
                        break;
                    case R.id.view_adad_1:
                        rdAdad1.setChecked(true);
                        selectedType = 3;
                        break;
                    case R.id.view_adad:
                        rdAdad.setChecked(true);
                        selectedType = 2;
                        break;
                }
            }
        };

        // Runs on every checked-state change, ignores isChecked, and forces the touched button to
        // be the only checked one.
        CompoundButton.OnCheckedChangeListener listenerRadio = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // remove all listeners first
                rdMah.setOnCheckedChangeListener(null);
                rdAdad.setOnCheckedChangeListener(null);
                rdKamel.setOnCheckedChangeListener(null);
                rdAdad1.setOnCheckedChangeListener(null);

                // set all buttons unchecked
                rdMah.setChecked(false);
                rdAdad.setChecked(false);
                rdKamel.setChecked(false);
                rdAdad1.setChecked(false);

                // checked view
                buttonView.setChecked(true); // checked view
                // The listeners are off during the unchecking above because each setChecked would
                // otherwise re-enter this method. For example, tapping rdMah unchecks all four
                // buttons, rechecks rdMah and sets selectedType to 1.
                if (buttonView == rdKamel) selectedType = 0;
                else if (buttonView == rdMah) selectedType = 1;
                else if (buttonView == rdAdad) selectedType = 2;
                else if (buttonView == rdAdad1) selectedType = 3;

                // reset all check listener
                rdMah.setOnCheckedChangeListener(this);
                rdAdad.setOnCheckedChangeListener(this);
                rdKamel.setOnCheckedChangeListener(this);
                rdAdad1.setOnCheckedChangeListener(this);
            }
        };

        // Saving happens only here: selectedType is written to KEY_DATE_TYPE, then the listener is
        // told, then the dialog closes.
        fabDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tinyDB.putInt("KEY_DATE_TYPE", selectedType);
                if ( listener != null ) listener.onSelect();
                dismiss();
            }
        });

        // These listeners are attached after the initial setChecked from storage, so preselecting
        // a button does not run listenerRadio.
        rdKamel.setOnCheckedChangeListener(listenerRadio);
        rdMah.setOnCheckedChangeListener(listenerRadio);
        rdAdad.setOnCheckedChangeListener(listenerRadio);
        rdAdad1.setOnCheckedChangeListener(listenerRadio);

        // view_adad_1 maps to type 3 and view_adad maps to type 2.
        viewKamel.setOnClickListener(listenerTypeItem);
        viewMah.setOnClickListener(listenerTypeItem);
        viewAdad1.setOnClickListener(listenerTypeItem);
        viewAdad.setOnClickListener(listenerTypeItem);

        return rootView;
    }

    /**
     * The listener is optional; when it is unset, done still saves and dismisses without a
     * callback.
     */
    public void setOnSelectListener (onSelectListener listener) {this.listener = listener;}

    public interface onSelectListener {
        void onSelect();
    }
}
