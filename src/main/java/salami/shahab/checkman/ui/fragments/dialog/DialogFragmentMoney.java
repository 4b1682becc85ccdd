/*
 * Shows a dialog for choosing how amounts are labelled: no unit, toman or rial, kept as the int
 * codes 0, 1 and 2 under KEY_UNIT_MONEY in PreferenceStore. onCreateView loads the stored code
 * into currentUnit and checks the matching radio button, and tapping a row sets both the button
 * and currentUnit. The done button writes currentUnit back, reports an analytics event, calls the
 * optional select listener and dismisses, so nothing is saved until it is pressed.
 */
package salami.shahab.checkman.ui.fragments.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatRadioButton;

import dagger.hilt.android.AndroidEntryPoint;

import salami.shahab.checkman.R;

import app.util2.Analytics;
import app.util2.PreferenceStore;
import app.util2.UiUtils;

@AndroidEntryPoint
public class DialogFragmentMoney extends Hilt_DialogFragmentMoney {


    /**
     * Optional callback set from outside; when it is left null the call is skipped.
     */
    private onSelectListener selectListener;
    /**
     * Selected unit code while the dialog is open: 0 for none, 1 for toman, 2 for rial.
     */
    private int currentUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because a DialogFragment style must be applied before its dialog is
        // built.
        setStyle(STYLE_NO_TITLE, R.style.FragmentDialog);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_money, container, false);
        // Outside taps do not close the dialog, so a choice is confirmed through the done button.
        getDialog().setCanceledOnTouchOutside(false);
        setScreenName("Select_Unit_of_money");

        getDialog().setCanceledOnTouchOutside(false);

        View btnSelect = view.findViewById(R.id.fab_done);
        View viewNone=view.findViewById(R.id.viewNone);
        View viewRial=view.findViewById(R.id.viewRial);
        View viewToman=view.findViewById(R.id.viewToman);

        final PreferenceStore tinyDB=new PreferenceStore(getContext());

        // A stored code outside 0 to 2 matches no case in the switch below and leaves every radio
        // button unchecked.
        currentUnit=tinyDB.getInt("KEY_UNIT_MONEY");

        final AppCompatRadioButton rd_no = view.findViewById(R.id.rd_no);
        final AppCompatRadioButton rd_toman = view.findViewById(R.id.rd_toman);
        final AppCompatRadioButton rd_rial = view.findViewById(R.id.rd_rial);

        btnSelect.setOnClickListener(view1 -> {
            // Saved before onSelect runs, so a listener that reads KEY_UNIT_MONEY sees the new
            // code.
            tinyDB.putInt("KEY_UNIT_MONEY", currentUnit);
            Analytics.reportCustomEvent("Unit_Money","unit_money_selected",UiUtils.getMoneyUnit(getContext()));

            if (selectListener != null)
                selectListener.onSelect();
            dismiss();

        });
        switch (currentUnit){
            case 0:
                rd_no.setChecked(true);
                break;
            case 1:
                rd_toman.setChecked(true);
                break;
            case 2:
                rd_rial.setChecked(true);
                break;
        }

        // Rows map to codes by view id; for example, tapping viewRial checks rd_rial and sets
        // currentUnit to 2.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.viewNone:
                        rd_no.setChecked(true);
                        currentUnit=0;
                        break;
                    case R.id.viewRial:
                        rd_rial.setChecked(true);
                        currentUnit=2;
                        break;
                    case R.id.viewToman:
                        rd_toman.setChecked(true);
                        currentUnit=1;
                        break;
                }
            }
        };
        // Keeps exactly one of the three buttons checked. The listeners are detached first because
        // setChecked would otherwise call back into this method. Then every button is cleared and
        // the touched button is checked again, even when the change was an uncheck.
        CompoundButton.OnCheckedChangeListener changeListener=new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                rd_no.setOnCheckedChangeListener(null);
                rd_rial.setOnCheckedChangeListener(null);
                rd_toman.setOnCheckedChangeListener(null);
                rd_no.setChecked(false);
                rd_rial.setChecked(false);
                rd_toman.setChecked(false);
                compoundButton.setChecked(true);
                rd_no.setOnCheckedChangeListener(this);
                rd_rial.setOnCheckedChangeListener(this);
                rd_toman.setOnCheckedChangeListener(this);
            }
        };

        // Attached after the initial switch, so restoring the saved choice fires no callback.
        rd_no.setOnCheckedChangeListener(changeListener);
        rd_rial.setOnCheckedChangeListener(changeListener);
        rd_toman.setOnCheckedChangeListener(changeListener);

        viewNone.setOnClickListener(listener);
        viewRial.setOnClickListener(listener);
        viewToman.setOnClickListener(listener);



        return view;
    }
    public void setSelectListener(onSelectListener listener){
        this.selectListener=listener;
    }

    public interface onSelectListener{
        void onSelect();
    }
}
