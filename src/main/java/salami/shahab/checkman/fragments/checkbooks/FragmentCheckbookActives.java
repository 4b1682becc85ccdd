/*
 * Lists checkbooks fetched with getCheckBooksWithBanks(CheckBook.counter) and lets the user add
 * one. onCreateView loads the list, shows or hides the empty-state views and creates the adapter.
 * It also registers the fragment as its own scroll listener, so MyFragment's RecyclerView
 * callbacks reach onScrolledUp and onScrolledDown. Tapping the add button opens
 * DialogFragmentAddCheckbook, and when that dialog is dismissed the list is reloaded and the empty
 * state recomputed.
 */
package salami.shahab.checkman.fragments.checkbooks;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import salami.shahab.checkman.R;
import salami.shahab.checkman.Adapter.AdapterCheckbook;
import salami.shahab.checkman.DataBase.roomDatabases.DataBaseHelper;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckBook;
import salami.shahab.checkman.activities.ActivityMain;
import salami.shahab.checkman.fragments.MyFragment;
import salami.shahab.checkman.helper.View.AATextView;

public class FragmentCheckbookActives extends MyFragment implements MyFragment.OnScrollListener {

    private AdapterCheckbook adapter;
    /**
     * Raw List, replaced on each loadCheckbooks call and shared with the adapter.
     */
    private List checkbooks;
    private FloatingActionButton addButton;
    private View emptyView;
    /**
     * Set by setEmptyText before the view is created and handed to the adapter as its summary
     * view.
     */
    private AATextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_check_book, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_checkbook);

        AATextView txt_no_chekbook = view.findViewById(R.id.txtNoCheckbook);

        emptyView = view.findViewById(R.id.viewNoData);
        addButton = view.findViewById(R.id.fabAdd);
        recyclerView.setLayoutManager(new LinearLayoutManager(w()));

        // adapter is still null on this first call, so loadCheckbooks only fills the field; the
        // adapter is built from that list next.
        loadCheckbooks();
        updateEmptyState(txt_no_chekbook, checkbooks);

        adapter = new AdapterCheckbook(checkbooks, o());
        adapter.setSummaryView(emptyText);
        recyclerView.setAdapter(adapter);

        if (addButton != null) {
            addButton.setOnClickListener(v -> onAddClicked(txt_no_chekbook, v));
        }
        // The order of these two calls does not matter, because the listener field is read only
        // when scroll events arrive.
        attachScrollListener(recyclerView);
        setOnScrollListener(this);
        return view;
    }

    private void updateEmptyState(AATextView txt_no_chekbook, List checkbooks) {
        if (checkbooks.size() == 0) {
            txt_no_chekbook.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            txt_no_chekbook.setText(a0(R.string.no_checkbook));
            return;
        }
        txt_no_chekbook.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onScrolledDown() {
        addButton.h();
    }

    @Override
    public void onScrolledUp() {
        addButton.m();
    }

    private void onAddClicked(AATextView txt_no_chekbook, View v) {
        DialogFragmentAddCheckbook dialog = new DialogFragmentAddCheckbook();
        // The reload runs on any dismissal, whether the dialog saved or was cancelled.
        dialog.setOnDismissListener(di -> onCheckbookDialogDismissed(txt_no_chekbook, di));
        dialog.s2(ActivityMain.fragmentManager, "dilagAddCheckbook");
    }

    private void onCheckbookDialogDismissed(AATextView txt_no_chekbook, DialogInterface di) {
        loadCheckbooks();
        updateEmptyState(txt_no_chekbook, checkbooks);
    }

    /**
     * On later calls the new list is pushed into the existing adapter before j() is called on it.
     */
    private void loadCheckbooks() {
        List checkBooks = new DataBaseHelper(w()).getCheckBooksWithBanks(CheckBook.counter);
        checkbooks = checkBooks;
        if (adapter != null) {
            adapter.setCheckBooks(checkbooks);
            adapter.j();
        }
    }

    /**
     * Returns this for chaining; it must be called before onCreateView for the value to reach the
     * adapter.
     */
    public FragmentCheckbookActives setEmptyText(AATextView emptyText) {
        this.emptyText = emptyText;
        return this;
    }
}
