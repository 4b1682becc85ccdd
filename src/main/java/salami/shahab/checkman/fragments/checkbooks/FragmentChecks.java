/*
 * Shows the checks of one checkbook in a list and offers archive, edit, delete and help actions on
 * it. The owner must call setCheckbookId, and optionally setArchived and setTitleView, before the
 * views are used. loadChecks reads the checkbook by that id, and onCreateOptionsMenu reads the
 * flag. onCreateView only builds the list layout; each time b1 runs, loadChecks queries the
 * database, builds a fresh adapter and rewrites the title. The same reload runs when the adapter
 * asks for a refresh and when the edit dialog is dismissed, so the list and title follow changes
 * made there.
 */
package salami.shahab.checkman.fragments.checkbooks;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import databinding.FragmentChecksBinding;

import salami.shahab.checkman.Adapter.AdapterSelectChecks;
import salami.shahab.checkman.DataBase.roomDatabases.AppDatabase;
import salami.shahab.checkman.DataBase.roomDatabases.DataBaseHelper;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckBook;
import salami.shahab.checkman.DataBase.roomDatabases.model.CheckBookAndBank;
import salami.shahab.checkman.R;
import salami.shahab.checkman.activities.ActivityMain;
import salami.shahab.checkman.fragments.MyFragment;
import salami.shahab.checkman.fragments.dialog.DialogFragmentAlert;
import salami.shahab.checkman.fragments.dialog.DialogFragmentShowHelp;
import salami.shahab.checkman.fragments.dialog.MyDialogFragment;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.View.AATextView;

public class FragmentChecks extends MyFragment {

    /**
     * Database id of the checkbook to show; it stays 0 until setCheckbookId is called.
     */
    private int checkbookId;

    private FragmentChecksBinding binding;

    private AATextView titleView;
    private boolean archived;
    /**
     * Set by loadChecks and read by the menu actions, so archive, edit and delete act on the
     * record from the most recent load.
     */
    private CheckBookAndBank checkbook;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentChecksBinding.inflate(inflater, container, false);
        setupRecyclerView();
        return binding.getRoot();
    }

    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(I1()));
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(I1(), LinearLayoutManager.VERTICAL));
    }

    @Override
    public void b1() {
        super.b1();
        loadChecks();
    }

    private void refreshChecks() {
        loadChecks();
    }

    /**
     * Reads the checkbook on the calling thread and asks DataBaseHelper to expand it into list
     * entries. It then replaces the adapter outright rather than updating the old one. The title
     * is taken from the freshly loaded record, so a rename made in the edit dialog appears after
     * the reload.
     */
    private void loadChecks() {
        AppDatabase appDatabase = AppDatabase.getInstance(w());
        checkbook = appDatabase.getCheckBookDao().findById(checkbookId);
        DataBaseHelper dataBaseHelper = new DataBaseHelper(appDatabase);
        List entities = dataBaseHelper.buildChecksForBook(checkbook);

        AdapterSelectChecks adapterSelectCheque = new AdapterSelectChecks(entities, o());
        // The adapter can ask this fragment to rerun the whole load through refreshChecks.
        adapterSelectCheque.setRefreshListener(this::refreshChecks);
        binding.recyclerView.setAdapter(adapterSelectCheque);
        if (titleView != null)
            titleView.setText(checkbook.getCheckBook().getTitle());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_checkbook, menu);
        MenuItem menuItem = menu.findItem(R.id.action_premium);
        MenuItem action_archive = menu.findItem(R.id.action_archived);
        MenuItem item = (menu.findItem(R.id.action_help_icon));
        if (item != null)
            item.setVisible(true);
        // The archive action shows only when setArchived(true) was called before the menu was
        // built, and the premium action is hidden once ActivityMain.premium is true.
        action_archive.setVisible(archived);
        menuItem.setVisible(!ActivityMain.premium);
    }

    @Override
    public boolean U0(final MenuItem item) {

        DialogFragmentAlert fragmentAlert;
        MyDialogFragment dialogFragment;
        FragmentManager fragmentManager;
        String tag;
        // Every branch breaks and falls through to super.U0, so the return value always comes from
        // the base class, even for items handled here.
        switch (item.getItemId()) {

            case R.id.action_archived:
                fragmentAlert = new DialogFragmentAlert();
                fragmentAlert.setMessage(getString(R.string.checkbook_to_archive))
                        .setPositiveText(Helper.getString2(w(), R.string.to_archive))
                        .setListener(new DialogFragmentAlert.ClickListener() {
                            @Override
                            public void onNegativeClick(View v) {

                            }

                            @Override
                            public void onPositiveClick(View v) {
                                AppDatabase appDatabase = AppDatabase.getInstance(w());
                                // Archiving writes CheckBook.defaultCount into the checkbook's
                                // state and persists it with update; the row is kept, unlike in
                                // the delete branch below.
                                checkbook.getCheckBook().setState(CheckBook.defaultCount);
                                appDatabase.getCheckBookDao().update(checkbook.getCheckBook());
                                Helper.showActivityToast(getString(R.string.checkbook_save_to_archived), o());
                                // b1 is then called on the result of F(), the same method name
                                // this fragment uses to reload itself.
                                F().b1();
                            }

                            @Override
                            public void onNeverClick(View v) {

                            }
                        })
                        .s2(F(), "remove");

                break;
            case R.id.action_edit:
                DialogFragmentAddCheckbook addCheckbook = new DialogFragmentAddCheckbook();
                dialogFragment = addCheckbook;
                // Edit mode is switched on before the checkbook is handed over. The dismiss
                // listener reloads this fragment so saved changes show in the list and title.
                addCheckbook.enableEditMode();
                addCheckbook.setCheckbook(checkbook.getCheckBook());
                addCheckbook.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        loadChecks();
                    }
                });
                fragmentManager = N();
                tag = "dialogEdit";
                dialogFragment.s2(fragmentManager, tag);
                break;
            case R.id.action_help_icon:
                String URL = Helper.getString2(I1(), R.string.uri_checkbook);
                dialogFragment = new DialogFragmentShowHelp(URL).setText(Helper.getString2(w(), R.string.uri_checkbook_title));
                fragmentManager = F();
                tag = "help";
                dialogFragment.s2(fragmentManager, tag);
                break;
            case R.id.action_remove:
                fragmentAlert = new DialogFragmentAlert();
                fragmentAlert.setPositiveText(Helper.getString2(w(), R.string.action_delet)).setMessage(Helper.getString2(w(), R.string.remove_checkbook_desc))
                        .setListener(new DialogFragmentAlert.ClickListener() {
                            @Override
                            public void onNegativeClick(View v) {

                            }

                            @Override
                            public void onPositiveClick(View v) {
                                AppDatabase appDatabase = AppDatabase.getInstance(w());
                                // Deletes the row of the checkbook loaded last; this fragment is
                                // not reloaded here, only b1 on F() runs.
                                appDatabase.getCheckBookDao().delete(checkbook.getCheckBook());
                                Helper.showActivityToast(getString(R.string.checkbooke_removed), o());
                                F().b1();
                            }

                            @Override
                            public void onNeverClick(View v) {

                            }
                        }).s2(F(), "remove");

                break;
            default:
                break;
        }
        return super.U0(item);
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    public FragmentChecks setTitleView(AATextView titleView) {
        this.titleView = titleView;
        return this;
    }

    public void setCheckbookId(int id) {
        this.checkbookId = id;
    }
}
