/*
 * Lets the user choose one of four date display formats, each previewed with today's Persian date,
 * and stores the choice as an int from 0 to 3 under KEY_DATE_TYPE. The stored value preselects a
 * radio. Tapping a row or a radio updates currentDateType while keeping a single radio checked.
 * Only fab_done saves: it writes the value, reports it through event(), notifies the select
 * listener and dismisses. Closing the dialog any other way saves nothing.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;

import calendar.PersianDate;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import dagger.hilt.android.AndroidEntryPoint;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.View.AATextView;

import app.util2.Analytics;
import app.util2.PreferenceStore;

@AndroidEntryPoint
public class DialogFragmentDateType extends Hilt_DialogFragmentDateType {

    private onSelectListener selectListener;
   /**
    * Shared by the row and radio listeners and read by fab_done. The values are 0 for day, day
    * name, month and year; 1 for day, month name and year; 2 for the numeric date; and 3 for the
    * numeric date with dashes.
    */
   private int currentDateType = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FragmentDialog);

    }

    @SuppressLint("SuspiciousIndentation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_date_type, container, false);
        setScreenName("dialog_Date_Type");

        // Tapping outside does not close the dialog, so fab_done is the usual way out and the only
        // one that saves.
        getDialog().setCanceledOnTouchOutside(false);

        // Get field from view
        final FloatingActionButton fab_done = convertView.findViewById(R.id.fab_done);
        final View view_kamel = convertView.findViewById(R.id.view_kamel);
        final View view_mah = convertView.findViewById(R.id.view_mah);
        final View view_adad_1 = convertView.findViewById(R.id.view_adad_1);
        final View view_adad = convertView.findViewById(R.id.view_adad);

        final AppCompatRadioButton rd_kamel = convertView.findViewById(R.id.rd_kamel);
        final AppCompatRadioButton rd_mah = convertView.findViewById(R.id.rd_mah);
        final AppCompatRadioButton rd_adad = convertView.findViewById(R.id.rd_adad);
        final AppCompatRadioButton rd_adad_1 = convertView.findViewById(R.id.rd_adad_1);

        final AATextView txt_month_year = convertView.findViewById(R.id.txt_month_year);
        final AATextView txt_day = convertView.findViewById(R.id.txt_day);
        final AATextView txt_day_name = convertView.findViewById(R.id.txt_day_name);
        final AATextView txt_mah = convertView.findViewById(R.id.txt_mah);
        final AATextView txt_adad = convertView.findViewById(R.id.txt_adad);
        final AATextView txt_adad_1 = convertView.findViewById(R.id.txt_adad_1);

        final PreferenceStore tinyDB = new PreferenceStore(getContext());
        PersianDate today = new PersianDate();
        // Each row previews today's date in its own format. Type 3 shows the same numeric text as
        // type 2, with every "/" replaced by "-".
        txt_day.setText(String.valueOf(" "+today.getDayOfMonth()));
        txt_day_name.setText(String.valueOf(today.getDayName()));
        txt_month_year.setText(String.valueOf(today.getMonthName() + " " + today.getYear()));
        txt_mah.setText(today.getDayOfMonth() + " " + today.getMonthName() + " " + today.getYear());
        txt_adad.setText(today.getNumericDate());
        txt_adad_1.setText(today.getNumericDate().replaceAll("/", "-"));

        // A missing key gives 0. A stored value outside 0 to 3 matches no case, so all radios
        // start unchecked and fab_done saves that value back unchanged unless the user picks a
        // format.
        currentDateType = tinyDB.getInt("KEY_DATE_TYPE",0);

            //check startup current date type

        switch (currentDateType) {
            // These setChecked calls run before any listener is attached below, so preselection
            // changes nothing stored and fires no callback.
            case 0:
                rd_kamel.setChecked(true);
                break;
            case 1:
                rd_mah.setChecked(true);
                break;
            case 2:
                rd_adad.setChecked(true);
                break;
            case 3:
                rd_adad_1.setChecked(true);
                break;
        }



        // Tapping a row, or its radio above, changes currentDateType. The mapping is not in row order:
        // view_adad_1 gives 3 and view_adad gives 2.
        View.OnClickListener optionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row ids map to their radios. When that radio was not already checked, setChecked
                // also fires checkedChangeListener, which unchecks the other three and sets the
                // same currentDateType.
                switch (v.getId()) {
                    case R.id.view_kamel:
                        rd_kamel.setChecked(true);
                       currentDateType = 0;
                        break;
                    case R.id.view_mah:
                        rd_mah.setChecked(true);
                       currentDateType = 1;
                        break;
                    case R.id.view_adad_1:
                        rd_adad_1.setChecked(true);
                       currentDateType = 3;
                        break;
                    case R.id.view_adad:
                        rd_adad.setChecked(true);
                       currentDateType = 2;
                        break;
                }
            }
        };

        // Keeps exactly one radio checked. It first removes itself from all four radios, because
        // each setChecked below would otherwise call onCheckedChanged again and recurse. It then
        // clears all four, sets the changed radio back on, sets currentDateType from it and
        // reattaches itself. isChecked is ignored, so any change leaves buttonView checked.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                rd_mah.setOnCheckedChangeListener(null);
                rd_adad.setOnCheckedChangeListener(null);
                rd_kamel.setOnCheckedChangeListener(null);
                rd_adad_1.setOnCheckedChangeListener(null);

                rd_mah.setChecked(false);
                rd_adad.setChecked(false);
                rd_kamel.setChecked(false);
                rd_adad_1.setChecked(false);

                buttonView.setChecked(true);
                if (buttonView == rd_kamel) currentDateType = 0;
                else if (buttonView == rd_mah) currentDateType = 1;
                else if (buttonView == rd_adad) currentDateType = 2;
                else if (buttonView == rd_adad_1) currentDateType = 3;

                rd_mah.setOnCheckedChangeListener(this);
                rd_adad.setOnCheckedChangeListener(this);
                rd_kamel.setOnCheckedChangeListener(this);
                rd_adad_1.setOnCheckedChangeListener(this);
            }
        };


        fab_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Saves first, so event() reports the value just stored, and the select listener
               // runs only after the new format is in preferences.
               tinyDB.putInt("KEY_DATE_TYPE",currentDateType);
                event();

                if (selectListener != null)
                    selectListener.onSelect();
                dismiss();
            }
        });

        // All four radios share this one listener instance, which onCheckedChanged detaches and
        // reattaches through this.
        rd_kamel.setOnCheckedChangeListener(checkedChangeListener);
        rd_mah.setOnCheckedChangeListener(checkedChangeListener);
        rd_adad.setOnCheckedChangeListener(checkedChangeListener);
        rd_adad_1.setOnCheckedChangeListener(checkedChangeListener);

        view_kamel.setOnClickListener(optionClickListener);
        view_mah.setOnClickListener(optionClickListener);
        view_adad_1.setOnClickListener(optionClickListener);
        view_adad.setOnClickListener(optionClickListener);

        return convertView;
    }

    /**
     * Optional, and read only when fab_done is tapped, so set it before the dialog is used.
     */
    public void setSelectListener(onSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface onSelectListener {
        void onSelect();
    }



    /**
     * Maps each of 0 to 3 to an analytics label under Calendar and Model. Any other value reports
     * nothing.
     */
    private void event() { // always after setting new date type
        switch (currentDateType) {
            case 0:
                Analytics.reportCustomEvent("Calendar", "Model", "Full_Date_names");
                break;
            case 1:
                Analytics.reportCustomEvent("Calendar", "Model", "Month_name");
                break;
            case 2:
                Analytics.reportCustomEvent("Calendar", "Model", "Number");
                break;
            case 3:
                Analytics.reportCustomEvent("Calendar", "Model", "Number_with_dash");
                break;
        }
    }

}
