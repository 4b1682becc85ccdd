/*
 * Lets the user choose a sort field and direction, held in sortType and sortOrder, and on apply
 * writes them to TinyDB under KEY_SORT_TYPE and KEY_SORT_TARTIB before notifying the listener.
 * onCreateView reads the saved pair, checks the matching radios and wires three input paths: row
 * clicks into onOptionClicked, field radio changes and direction radio changes. All three write
 * the same two fields, and refreshLabels chooses the direction label text from the field.
 * setOnSelectListener must be called before apply is tapped, because onApplyClicked calls the
 * listener with no null check.
 */
package salami.shahab.checkman.fragments.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import databinding.DialogSortBinding;

import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.EventHelper;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.TinyDB;

public class DialogFragmentSort extends MyDialogFragment {

    /**
     * Fired after the choice is stored; it carries no data, so the receiver reads the new values
     * back from TinyDB.
     */
    public interface onSelectListener {
        void onSelect();
    }

    // sortOrder: 11 = descending, 22 = ascending
    private int sortType = 0, sortOrder = 0;
    private onSelectListener listener;
    /**
     * Assigned in onCreateView; every handler and refreshLabels use it, so none of them may run
     * before the view exists.
     */
    private DialogSortBinding binding;

    @Override
    public void G0(Bundle savedInstanceState) {
        super.G0(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FragmentDialog);
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Row taps change sortType and sortOrder; field radio taps also change sortType. Field codes: 0 date, 1 name, 2
     * amount, 3 bank, 4 check number. An unmatched id leaves both values as they were, but the
     * labels are still refreshed.
     */
    private void onOptionClicked(View view) {
        // Calling setChecked on a radio here also fires its change listener whenever the checked
        // state flips, which writes the same value again and unchecks the other radios in that
        // group.
        switch (view.getId()) {
            case R.id.view_date:
                sortType = 0;
                binding.radioDate.setChecked(true);
                break;
            case R.id.viewCheckNumber:
                sortType = 4;
                binding.radioCheckNumber.setChecked(true);
                break;
            case R.id.view_name:
                sortType = 1;
                binding.radioName.setChecked(true);
                break;
            case R.id.view_amount:
                sortType = 2;
                binding.radioAmount.setChecked(true);
                break;
            case R.id.view_bank:
                sortType = 3;
                binding.radioBank.setChecked(true);
                break;
            case R.id.view_asc:
                sortOrder = 22;
                binding.radioAsc.setChecked(true);
                break;
            case R.id.view_dsc:
                sortOrder = 11;
                binding.radioDsc.setChecked(true);
                break;
        }
        // Direction rows pass through here as well; since the labels depend only on sortType, they
        // come out unchanged.
        refreshLabels(sortType);
    }

    /**
     * Both values are written before the listener runs, so it reads the new choice; sortType 2
     * with sortOrder 11 logs "amount" and "amount DSC", and any order other than 11 logs the
     * ascending text.
     */
    private void onApplyClicked(TinyDB db, View view) {
        db.putInt("KEY_SORT_TYPE", sortType);
        db.putInt("KEY_SORT_TARTIB", sortOrder);
        listener.onSelect();
        // A sortType outside 0 to 4 logs no event, though it is still saved and the listener still
        // runs.
        if (sortType == 0) {
            EventHelper.logEvent("Sort", "Date Payment", sortOrder == 11 ? "Date DSC" : "Date ASC");
        } else if (sortType == 1) {
            EventHelper.logEvent("Sort", "name", sortOrder == 11 ? "name DSC" : "name ASC");
        } else if (sortType == 2) {
            EventHelper.logEvent("Sort", "amount", sortOrder == 11 ? "amount DSC" : "amount ASC");
        } else if (sortType == 3) {
            EventHelper.logEvent("Sort", "Bank", sortOrder == 11 ? "Bank DSC" : "Bank ASC");
        } else if (sortType == 4) {
            EventHelper.logEvent("Sort", "checkNumber", sortOrder == 11 ? "checkNumber DSC" : "checkNumber ASC");
        }

        g2();
    }

    /**
     * A type outside 0 to 4 matches no case and leaves both labels as they were.
     */
    private void refreshLabels(int type_sort) {
        switch (type_sort) {
            case 0:
                binding.txtDsc.setText(Helper.getString2(w(), R.string.dsc_payment));
                binding.txtAsc.setText(Helper.getString2(w(), R.string.asc_payment));
                break;
            // bank sorting shares the name labels
            case 1:
            case 3:
                binding.txtDsc.setText(Helper.getString2(w(), R.string.dsc_name));
                binding.txtAsc.setText(Helper.getString2(w(), R.string.asc_name));
                break;
            case 2:
                binding.txtDsc.setText(Helper.getString2(w(), R.string.dsc_amount));
                binding.txtAsc.setText(Helper.getString2(w(), R.string.asc_amount));
                break;
            // Check-number sorting reuses the amount labels.
            case 4:
                binding.txtDsc.setText(Helper.getString2(w(), R.string.dsc_amount));
                binding.txtAsc.setText(Helper.getString2(w(), R.string.asc_amount));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogSortBinding.inflate(inflater, container, false);
        logDialogView("Sort");
        i2().setCanceledOnTouchOutside(false);
        TinyDB db = new TinyDB(w());
        // When nothing is stored, the defaults are field 0 (date) and order 22 (ascending).
        sortType = db.getInt("KEY_SORT_TYPE", 0);
        sortOrder = db.getInt("KEY_SORT_TARTIB", 22);

        refreshLabels(sortType);

        // A stored value outside 0 to 4 leaves no field radio checked, while sortType keeps that
        // value until the user picks one.
        switch (sortType) {
            case 0:
                binding.radioDate.setChecked(true);
                break;
            case 1:
                binding.radioName.setChecked(true);
                break;
            case 3:
                binding.radioBank.setChecked(true);
                break;
            case 2:
                binding.radioAmount.setChecked(true);
                break;
            case 4:
                binding.radioCheckNumber.setChecked(true);
                break;
        }

        switch (sortOrder) {
            case 11:
                binding.radioDsc.setChecked(true);
                break;
            case 22:
                binding.radioAsc.setChecked(true);
                break;
        }

        View.OnClickListener listener = this::onOptionClicked;

        // Makes the five field radios behave as a single choice: it first detaches itself from all
        // of them so the setChecked(false) calls below cannot re-enter it, then sets sortType from
        // the radio that fired and reattaches.
        CompoundButton.OnCheckedChangeListener checkedTypeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.radioDate.setOnCheckedChangeListener(null);
                binding.radioBank.setOnCheckedChangeListener(null);
                binding.radioName.setOnCheckedChangeListener(null);
                binding.radioAmount.setOnCheckedChangeListener(null);
                binding.radioDate.setOnCheckedChangeListener(null);
                binding.radioCheckNumber.setOnCheckedChangeListener(null);

                binding.radioDate.setChecked(false);
                binding.radioBank.setChecked(false);
                binding.radioName.setChecked(false);
                binding.radioAmount.setChecked(false);
                binding.radioCheckNumber.setChecked(false);

                // A buttonView that is not one of the five radios leaves sortType unchanged.
                if (buttonView == binding.radioDate) sortType = 0;
                else if (buttonView == binding.radioName) sortType = 1;
                else if (buttonView == binding.radioAmount) sortType = 2;
                else if (buttonView == binding.radioBank) sortType = 3;
                else if (buttonView == binding.radioCheckNumber) sortType = 4;

                refreshLabels(sortType);

                // This runs even when the event was an uncheck (isChecked is ignored), so a field
                // radio cannot be left unchecked by tapping it again.
                buttonView.setChecked(true);

                binding.radioDate.setOnCheckedChangeListener(this);
                binding.radioBank.setOnCheckedChangeListener(this);
                binding.radioName.setOnCheckedChangeListener(this);
                binding.radioAmount.setOnCheckedChangeListener(this);
                binding.radioCheckNumber.setOnCheckedChangeListener(this);
            }
        };

        // Same detach, uncheck, check, reattach pattern for the two direction radios.
        CompoundButton.OnCheckedChangeListener checkedOrderListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                binding.radioAsc.setOnCheckedChangeListener(null);
                binding.radioDsc.setOnCheckedChangeListener(null);
                binding.radioAsc.setChecked(false);
                binding.radioDsc.setChecked(false);
                buttonView.setChecked(true);
                // radioDsc maps to 11, and any other radio maps to 22.
                sortOrder = buttonView == binding.radioDsc ? 11 : 22;
                binding.radioAsc.setOnCheckedChangeListener(this);
                binding.radioDsc.setOnCheckedChangeListener(this);
            }
        };

        // The direction radios set sortOrder the same way the row click handler does.
        binding.btnApply.setOnClickListener(view -> onApplyClicked(db, view));

        // The change listeners are attached only after the initial setChecked calls above, so
        // restoring the saved state does not run them.
        binding.radioName.setOnCheckedChangeListener(checkedTypeListener);
        binding.radioDate.setOnCheckedChangeListener(checkedTypeListener);
        binding.radioBank.setOnCheckedChangeListener(checkedTypeListener);
        binding.radioAmount.setOnCheckedChangeListener(checkedTypeListener);
        binding.radioCheckNumber.setOnCheckedChangeListener(checkedTypeListener);

        binding.radioAsc.setOnCheckedChangeListener(checkedOrderListener);
        binding.radioDsc.setOnCheckedChangeListener(checkedOrderListener);

        // All seven rows share one handler, which tells them apart by view id.
        binding.viewName.setOnClickListener(listener);
        binding.viewDate.setOnClickListener(listener);
        binding.viewBank.setOnClickListener(listener);
        binding.viewAmount.setOnClickListener(listener);
        binding.viewDsc.setOnClickListener(listener);
        binding.viewAsc.setOnClickListener(listener);
        binding.viewCheckNumber.setOnClickListener(listener);

        return binding.getRoot();
    }
}
