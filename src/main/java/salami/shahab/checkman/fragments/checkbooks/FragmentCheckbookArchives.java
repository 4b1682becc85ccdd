/*
 * Read-only list of checkbooks fetched with getCheckBooksWithBanks(CheckBook.defaultCount), using
 * the same layout as FragmentCheckbookActives. The list is loaded once each time the view is
 * created and is not refreshed afterwards. No scroll listener or add dialog is attached.
 */
package salami.shahab.checkman.fragments.checkbooks;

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
import salami.shahab.checkman.fragments.MyFragment;
import salami.shahab.checkman.helper.View.AATextView;

public class FragmentCheckbookArchives extends MyFragment {

    /**
     * Set by setEmptyText before onCreateView and passed to the adapter as its summary view.
     */
    private AATextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logScreenView("CheckBook_Archive");

        View view = inflater.inflate(R.layout.fragment_check_book, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_checkbook);

        AATextView txt_no_chekbook = view.findViewById(R.id.txtNoCheckbook);

        emptyView = view.findViewById(R.id.viewNoData);
        FloatingActionButton addButton = view.findViewById(R.id.fabAdd);
        addButton.h();
        recyclerView.setLayoutManager(new LinearLayoutManager(w()));

        // The argument differs from the active list, which passes CheckBook.counter.
        List checkbooks = new DataBaseHelper(w()).getCheckBooksWithBanks(CheckBook.defaultCount);
        updateEmptyState(txt_no_chekbook, checkbooks);


        AdapterCheckbook adapter = new AdapterCheckbook(checkbooks, o());
        adapter.setSummaryView(emptyText);
        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * An empty list shows the no-data views with the no_archive_checkbooks text; otherwise both
     * views are hidden.
     */
    private void updateEmptyState(AATextView txt_no_chekbook, List checkbooks) {
        if (checkbooks.size() == 0) {
            txt_no_chekbook.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.VISIBLE);
            txt_no_chekbook.setText(a0(R.string.no_archive_checkbooks));
        } else {
            txt_no_chekbook.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public FragmentCheckbookArchives setEmptyText(AATextView emptyText) {
        this.emptyText = emptyText;
        return this;
    }

    /**
     * Assigned in onCreateView and read by updateEmptyState, which must run after that assignment.
     */
    private View emptyView;
}
