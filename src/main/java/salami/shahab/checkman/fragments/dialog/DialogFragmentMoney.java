/*
 * Lets the user pick a money unit, stored as 0 for none, 1 for toman or 2 for rial under
 * KEY_UNIT_MONEY in TinyDB. The stored value preselects a radio button and seeds the unit field.
 * Row taps update unit, and the done button runs saveUnit, which writes unit, sends an analytics
 * event, notifies the listener and dismisses. The radio listener only keeps the three buttons
 * mutually exclusive and does not assign unit.
 */
package salami.shahab.checkman.fragments.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.DialogFragment;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.EventHelper;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.TinyDB;

public class DialogFragmentMoney extends MyDialogFragment {

    /**
     * Holds the pending selection (0 none, 1 toman, 2 rial), which the click handlers share and
     * saveUnit reads.
     */
    private int unit;
    private onSelectListener listener ;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FragmentDialog);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_money, container, false);
        getDialog().setCanceledOnTouchOutside(false);

        logDialogView("Select Unit of money");

        getDialog().setCanceledOnTouchOutside(false);

        View fabDone = rootView.findViewById(R.id.fab_done);

        View viewNone = rootView.findViewById(R.id.viewNone);
        View viewRial = rootView.findViewById(R.id.viewRial);
        View viewToman = rootView.findViewById(R.id.viewToman);

        TinyDB tinyDB = new TinyDB(getContext());
        // Seeds unit from storage. A stored value other than 0, 1 or 2 checks no button, but it is
        // saved back unchanged if done is pressed without a row tap.
        unit = tinyDB.getInt("KEY_UNIT_MONEY");

        final AppCompatRadioButton no = (AppCompatRadioButton) rootView.findViewById(R.id.rd_no);
        final AppCompatRadioButton toman = (AppCompatRadioButton) rootView.findViewById(R.id.rd_toman);
        final AppCompatRadioButton rial = (AppCompatRadioButton) rootView.findViewById(R.id.rd_rial);

        // The lambda captures tinyDB, so saveUnit writes through the same instance used for
        // reading.
        fabDone.setOnClickListener(view -> saveUnit(tinyDB, view));

        switch (unit) {
            case 0:
                no.setChecked(true);
                break;
            case 1:
                toman.setChecked(true);
                break;
            case 2:
                rial.setChecked(true);
                break;
        }

        View.OnClickListener listenerTypeItem = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, tapping viewRial checks rial, whose check change runs listenerRadio
                // to uncheck the others, and then sets unit to 2.
                switch (v.getId()) {
                    case R.id.viewNone:
                        no.setChecked(true);
                        unit = 0;
                        break;
                    case R.id.viewRial:
                        rial.setChecked(true);
                        unit = 2;
                        break;
                    case R.id.viewToman:
                        toman.setChecked(true);
                        unit = 1;
                        break;
                }
            }
        };

        // The listeners are detached while unchecking so the setChecked calls do not re-enter this
        // method, then the same instance is reattached. isChecked is ignored.
        CompoundButton.OnCheckedChangeListener listenerRadio = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // remove all listeners first
                no.setOnCheckedChangeListener(null);
                rial.setOnCheckedChangeListener(null);
                toman.setOnCheckedChangeListener(null);

                // set all buttons unchecked
                no.setChecked(false);
                rial.setChecked(false);
                toman.setChecked(false);

                // checked view
                buttonView.setChecked(true); // checked view

                // reset all check listener
                no.setOnCheckedChangeListener(this);
                rial.setOnCheckedChangeListener(this);
                toman.setOnCheckedChangeListener(this);
            }
        };

        // These listeners are attached after the stored unit is checked, so preselection does not
        // run this listener.
        no.setOnCheckedChangeListener(listenerRadio);
        rial.setOnCheckedChangeListener(listenerRadio);
        toman.setOnCheckedChangeListener(listenerRadio);

        viewNone.setOnClickListener(listenerTypeItem);
        viewRial.setOnClickListener(listenerTypeItem);
        viewToman.setOnClickListener(listenerTypeItem);

        return rootView;
    }

    /**
     * Persists unit first, then sends the event with the label from Helper.getMoneyUnit, calls the
     * optional listener and closes the dialog.
     */
    private void saveUnit(TinyDB tinyDB, View v) {
        tinyDB.putInt("KEY_UNIT_MONEY", unit);
        EventHelper.sendEvent("Unit Money", "selected", Helper.getMoneyUnit(getContext()));
        if ( listener != null ) listener.onSelect();
        dismiss();
    }

    public void setOnSelectListener (onSelectListener listener) {this.listener = listener;}

    public interface onSelectListener {
        void onSelect();
    }
}
