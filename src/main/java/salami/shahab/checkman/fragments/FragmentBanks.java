/*
 * Lists the bank records stored in the Room database and lets the user add or edit them through
 * DialogBank. loadBanks reads every bank from the bank DAO and sets a fresh AdapterBankModels on
 * the ListView. It runs when the view is created and again from each dialog's change callback, so
 * the list shows the saved change. Tapping a bank opens the edit dialog unless its state is 0; in
 * that case a toast shows the defaultbank_cant_remove message. A title view handed in beforehand
 * gets the bank-management heading.
 */
package salami.shahab.checkman.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import dialog.DialogBank;
import salami.shahab.checkman.Adapter.AdapterBankModels;
import salami.shahab.checkman.DataBase.roomDatabases.AppDatabase;
import salami.shahab.checkman.DataBase.roomDatabases.model.BankModel;
import salami.shahab.checkman.R;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.View.AATextView;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentBanks extends MyFragment {

    private ListView bankList;
    /**
     * Supplied by the host through setTitleView and may stay null, in which case no heading is
     * set.
     */
    private AATextView titleView;

    public FragmentBanks() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_banks, container, false);
        bankList = view.findViewById(R.id.listViewBank);
        FloatingActionButton fab = view.findViewById(R.id.fabAddBank);
        // Takes effect only if setTitleView was called before onCreateView.
        if (titleView != null) titleView.setText(R.string.bank_managment);
        fab.setOnClickListener(this::onAddBankClick);
        // bankList must already be assigned, because loadBanks sets its adapter.
        loadBanks();
        return view;
    }

    private void onAddBankClick(View v) {
        DialogBank dialog = new DialogBank(o());
        dialog.setOnChangeListener(this::reloadBanksAfterAdd);
        dialog.show();
    }


    private void reloadBanksAfterAdd() {
        loadBanks();
    }

    private void onBankItemClick(Object o) {
        // A bank with state 0 is never opened for editing. Any other bank opens the dialog
        // pre-filled through setBank.
        if (((BankModel) o).getState()!=  0) {
            DialogBank dialog = new DialogBank(o());
            dialog.setBank(((BankModel) o));
            dialog.setOnChangeListener(this::reloadBanksAfterRemove);
            dialog.show();
        } else {
            Helper.showActivityToast(a0(R.string.defaultbank_cant_remove), o());
        }

    }

    private void reloadBanksAfterRemove() {
        loadBanks();
    }


    private void loadBanks() {
        // The raw list from the DAO goes to the adapter unchanged.
        List banks = AppDatabase.getInstance(w()).getBankDao().getAll();
        AdapterBankModels adapter = new AdapterBankModels(o(), R.layout.item_bank, R.id.txt_bank, banks);
        bankList.setAdapter(adapter);
        // Every reload creates a new adapter, so the select listener is registered again each
        // time.
        adapter.setSelectListener(this::onBankItemClick);
    }


    /**
     * Returns this so the title view can be set in the same expression that creates the fragment.
     */
    public FragmentBanks setTitleView(AATextView titleView) {
        this.titleView = titleView;
        return this;
    }
}
