/*
 * Shows one category of checks, chosen by listType, in a RecyclerView, with an empty-state view
 * and All/Get/Pay chips that filter the list. onCreateView only builds the views. Loading happens
 * in b1, which calls loadChecks to read checks through DataBaseHelper and build the adapter, then
 * setupChipButtons, which for list types other than 0 and 1 simulates a tap on All and reloads
 * through loadChecksByFilter. These steps share checks, adapter and binding, and N0 clears all
 * three. When ActivityMain.isPremium is false, both load paths store 36 under KEY_LIMITED if the
 * last check's id is above 35.
 */
package salami.shahab.checkman.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

import databinding.ListCheckBinding;

import salami.shahab.checkman.Adapter.AdapterCheckMain;
import salami.shahab.checkman.DataBase.roomDatabases.DataBaseHelper;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel;
import salami.shahab.checkman.R;
import salami.shahab.checkman.activities.ActivityMain;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.TinyDB;
import salami.shahab.checkman.helper.View.WrapContentLinearLayoutManager;

/**
 * Fragment for Viewing a RecyclerView of Checks
 */
public class FragmentListCheckMain extends MyFragment {


    /**
     * Replaced on every load, and the adapter is handed the new list through its constructor or
     * setChecks.
     */
    private List<CheckModel.CheckAndBank> checks = new ArrayList<>();
    private AdapterCheckMain adapter;
    /**
     * Set through setListType before the fragment is shown; if never set it stays 0, which hides
     * the chips.
     */
    private int listType;
    /**
     * Null until onCreateView and again after N0.
     */
    private ListCheckBinding binding = null;

    /**
     * initialization
     */
    public FragmentListCheckMain() { }


    /*
     * Setting views display rules
     */
    private void updateEmptyView() {
        // The empty view shows only when no checks were loaded.
        if (checks.size() != 0) {
            binding.emptyView.setVisibility(View.GONE);
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment and loading some elements
        binding = ListCheckBinding.inflate(I());
        RecyclerView recyclerView = binding.recyclerView;
        // setting a linear layoutManager
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(w(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        setRecyclerView(recyclerView);
        Logger.debug("onCreateView: ");
        return binding.getRoot();
    }

    @Override
    public void N0() {
        super.N0();
        adapter = null;
        // All three references are dropped, so a later load needs onCreateView to create binding
        // again.
        checks = null;
        binding = null;
    }

    @Override
    public void b1() {
        super.b1();
        //loading the fragment content
        loadChecks();
        setupChipButtons();
    }

    /**
     * Which type of the checks to load
     * @return this fragment
     */
    public FragmentListCheckMain setListType(int listType) {
        // Returns this so a caller can create and configure the fragment in one expression, as
        // FragmentArchive does.
        this.listType = listType;
        return this;
    }

    /**
     * initialize and style chip tab buttons
     */
    private void setupChipButtons() {
        // Types 0 and 1 hide the chip row. Every other type gets the chip listeners, and types 2
        // to 5 also make the row visible.
        if (listType != 0 && listType != 1) {
            if (listType == 2 || listType == 3 || listType == 4 || listType == 5) {
                binding.chipsLayout.setVisibility(View.VISIBLE);
            }
            View.OnClickListener clickListener = this::onChipClick;
            binding.txtChipsAll.setOnClickListener(clickListener);
            binding.txtChipsGet.setOnClickListener(clickListener);
            binding.txtChipsPay.setOnClickListener(clickListener);
            // Calling the listener directly selects All as if it were tapped, so each load starts
            // with filter 11 and All highlighted.
            clickListener.onClick(binding.txtChipsAll);
            return;
        }
        binding.chipsLayout.setVisibility(View.GONE);
    }

    /**
     * Loading checks from sqlite
     */
    private void loadChecks() {
        try {
            TinyDB tinyDB = new TinyDB(w());
            // Sort type, 0 by default, is passed to the adapter; DataBaseHelper also gets the
            // TinyDB instance for its own settings.
            int sortType = tinyDB.getInt("KEY_DATE_TYPE", 0);
            setTitleForType(listType);
            checks = new DataBaseHelper(w()).getChecks(tinyDB, listType);
            adapter = new AdapterCheckMain(o(), checks, sortType, listType);
            // Any exception in this block is printed, and the method goes on with whatever checks
            // holds.
            adapter.setFragmentManager(u());
            binding.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the last check's id is tested: an id of 40 stores 36 under KEY_LIMITED, while an id
        // of 35 leaves it untouched. Nothing here resets the value.
        if (!ActivityMain.isPremium) {
            if (checks.size() != 0) {
                if (checks.get(checks.size() - 1).getCheck().getId() > 35) {
                    new TinyDB(w()).putInt("KEY_LIMITED", 36);
                }
            }
        }
        updateEmptyView();
    }

    private void loadChecksByFilter(int filter) {
        try {
            // Filter codes come from onChipClick: 11 for All, 1 for Get and 0 for Pay. The list
            // type still applies.
            checks = new DataBaseHelper(w()).getChecksByFilter(new TinyDB(w()), listType, filter);
            // Reuses the adapter from loadChecks instead of building a new one, so its sort type
            // and fragment manager stay set.
            adapter.setChecks(checks);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!ActivityMain.isPremium) {
            if (checks.size() != 0) {
                if (checks.get(checks.size() - 1).getCheck().getId() > 35) {
                    new TinyDB(w()).putInt("KEY_LIMITED", 36);
                }
            }
        }
        updateEmptyView();
    }

    private void onChipClick(View v) {
        // Each branch loads with its filter, then gives the tapped chip colorPrimary text and the
        // selected background, and turns the other two grey on the plain background.
        switch (v.getId()) {
            case R.id.txtChipsAll:
                loadChecksByFilter(11);
                binding.txtChipsAll.setTextColor(Helper.getColor(w(), R.color.colorPrimary));
                binding.txtChipsGet.setTextColor(Helper.getColor(w(), R.color.md_grey_700));
                binding.txtChipsPay.setTextColor(Helper.getColor(w(), R.color.md_grey_700));
                binding.txtChipsAll.setBackgroundDrawable(T().getDrawable(R.drawable.chips_back_selected));
                binding.txtChipsGet.setBackgroundDrawable(T().getDrawable(R.drawable.chips_back));
                binding.txtChipsPay.setBackgroundDrawable(T().getDrawable(R.drawable.chips_back));
                break;
            case R.id.txtChipsGet:
                loadChecksByFilter(1);
                binding.txtChipsGet.setTextColor(Helper.getColor(w(), R.color.colorPrimary));
                binding.txtChipsPay.setTextColor(Helper.getColor(w(), R.color.md_grey_700));
                binding.txtChipsAll.setTextColor(Helper.getColor(w(), R.color.md_grey_700));
                binding.txtChipsGet.setBackgroundDrawable(T().getDrawable(R.drawable.chips_back_selected));
                binding.txtChipsAll.setBackgroundDrawable(T().getDrawable(R.drawable.chips_back));
                binding.txtChipsPay.setBackgroundDrawable(T().getDrawable(R.drawable.chips_back));
                break;
            case R.id.txtChipsPay:
                loadChecksByFilter(0);
                binding.txtChipsPay.setTextColor(Helper.getColor(w(), R.color.colorPrimary));
                binding.txtChipsGet.setTextColor(Helper.getColor(w(), R.color.md_grey_700));
                binding.txtChipsAll.setTextColor(Helper.getColor(w(), R.color.md_grey_700));
                binding.txtChipsPay.setBackgroundDrawable(T().getDrawable(R.drawable.chips_back_selected));
                binding.txtChipsAll.setBackgroundDrawable(T().getDrawable(R.drawable.chips_back));
                binding.txtChipsGet.setBackgroundDrawable(T().getDrawable(R.drawable.chips_back));
                break;
        }
    }

    /**
     * This is for what type the checks will load
     * @param t type of the fragment
     */
    private void setTitleForType(int t) {

        // Only sets the screen name. A type outside 0 to 5 leaves it as it was.
        switch (t) {
            case 0:
                setScreenName("TYPE_PAY");
                break;
            case 1:
                setScreenName("TYPE_GET");
                break;
            case 2:
                setScreenName("STATUS_BACK");
                break;
            case 3:
                setScreenName("STATUS_PASS");
                break;
            case 4:
                setScreenName("STATUS_REFUND");
                break;
            case 5:
                setScreenName("STATUS_EXPEND");
                break;
        }

    }


}
