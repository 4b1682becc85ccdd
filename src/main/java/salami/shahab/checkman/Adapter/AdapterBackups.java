/*
 * Lists backup files and lets each row delete, restore, share or hand off its file. A restore runs
 * on a background thread. It calls AppDatabase.destroyInstance and copies the chosen file over a
 * database file. For a non-".sqlite" file it then broadcasts through Helper.sendChecksBroadcast.
 * For a ".sqlite" file it copies into a separate legacy file and runs MigrationDatabase on another
 * thread before broadcasting. A delete removes only the file, not the list element, and then calls
 * the OnSelect listener with null. The FragmentActivity held as fragmentManager serves as context,
 * resource source and UI-thread runner.
 */
package salami.shahab.checkman.Adapter;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.List;

import dialogs.ConfirmDialog;
import dialogs.LoadingDialog;

import salami.shahab.checkman.DataBase.MigrationDatabase;
import salami.shahab.checkman.DataBase.roomDatabases.AppDatabase;
import salami.shahab.checkman.R;
import salami.shahab.checkman.fragments.dialog.DialogFragmentAlert;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.OnSelect;
import salami.shahab.checkman.helper.View.AATextView;

public class AdapterBackups extends RecyclerView.Adapter {



    /**
     * Each element is cast to BackUpModel wherever it is read.
     */
    private final List backups;
    /**
     * An activity, used for strings, toasts, dialogs, the share chooser and runOnUiThread.
     */
    private final FragmentActivity fragmentManager;
    private OnSelect selectListener;

    /**
     * Receives the row's file when the save icon is tapped. onFileShare calls it without a null
     * check, so it must be set before that icon is used.
     */
    private OnSelectFile fileSelectListener;

    public interface OnSelectFile{
        void onFileSelected(File file);
    }

    public AdapterBackups(List backups, FragmentActivity fragmentManager) {
        this.backups = backups;
        this.fragmentManager = fragmentManager;
    }

    public void setSelectListener(OnSelect selectListener) {
        this.selectListener = selectListener;
    }

    public void setFileSelectListener(OnSelectFile selectListener) {
        this.fileSelectListener = selectListener;
    }

    @Override
    public int getItemCount() {
        return backups.size();
    }

    /**
     * Called after a backup file is deleted and when a restore target is missing. It does nothing
     * if no listener is set.
     */
    private void notifySelection(){
        if (selectListener != null)
            selectListener.onSelect(null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The element is fetched with holder.k() instead of the position argument.
        BackUpModel backUpModel = (BackUpModel) backups.get(holder.k());

        ViewHolderBackups viewHolderBackups = (ViewHolderBackups) holder;

        viewHolderBackups.dateText.setText( backUpModel.getDate() );
        viewHolderBackups.nameText.setText( backUpModel.getName() );

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated with a null parent, so layout_ attributes on the layout's root are not applied.
        View v = inflater.inflate(R.layout.item_backups, null);
        return new ViewHolderBackups(v);
    }

    class ViewHolderBackups extends RecyclerView.ViewHolder{
        AATextView dateText;
        AATextView nameText;
        LoadingDialog progressDialog;
        /**
         * Written by copyDatabase on the background thread and read by showUpdatingDialog on the
         * UI thread. It decides whether a progress dialog is shown.
         */
        boolean needsMigration = false;

        private ViewHolderBackups(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.txtDate);
            nameText = itemView.findViewById(R.id.txtName);

            View imgRemove = itemView.findViewById(R.id.imgRemove);
            View img_share = itemView.findViewById(R.id.img_share);
            View img_save  = itemView.findViewById(R.id.img_save);

            // Row tap restores, the remove icon deletes, the share icon opens the system chooser,
            // and the save icon passes the file to fileSelectListener.
            imgRemove.setOnClickListener(this::onRemoveClick);
            itemView.setOnClickListener(this::onItemClick);
            img_share.setOnClickListener(this::onShareClick);
            img_save.setOnClickListener(this::onSaveClick);

        }

        private void onRemoveClick(View view){
            confirmRemove();
        }

        private void onItemClick(View view){
            confirmRestore();
        }

        private void onShareClick(View view){
            shareFile();
        }

        private void onSaveClick(View view){
            onFileShare();
        }

        /**
         * Runs on the UI thread after the copy. A LoadingDialog is created only when migration
         * follows, and onDatabaseUpdated dismisses it later.
         */
        private void showUpdatingDialog(){
            Helper.showActivityToast(fragmentManager.getResources().getString(R.string.restore), fragmentManager);
            if (needsMigration) {
                progressDialog = new LoadingDialog(fragmentManager, fragmentManager.getString(R.string.updating), fragmentManager.getString(R.string.updating_database));
                progressDialog.show();
            }
        }

        /**
         * Reached only on the migration path, where progressDialog exists. showUpdatingDialog was
         * queued with runOnUiThread before the migration thread started, and this method is queued
         * only after migrate returns, so it runs second.
         */
        private void onDatabaseUpdated(){
            progressDialog.dismiss();
            Helper.showActivityToast(fragmentManager.getString(R.string.database_was_update), fragmentManager);
            Helper.sendChecksBroadcast(fragmentManager);
        }

        /**
         * Runs on its own thread, and onDatabaseUpdated is queued only after migrate returns.
         */
        private void runMigration(MigrationDatabase migrationDatabase){
            migrationDatabase.migrate(fragmentManager);
            fragmentManager.runOnUiThread(this::onDatabaseUpdated);
        }

        private void copyDatabase(File sourceFile){

            // destroyInstance runs before the target database file is overwritten.
            AppDatabase.destroyInstance();

            File backupDB;

            // old ".sqlite" backups go to the legacy database and are migrated afterwards
            if (sourceFile.getName().contains(".sqlite")){
                needsMigration = true;
                backupDB = new File("/data/data/salami.shahab.checkman/", "CheckMan.sqlite");
            }else {
                needsMigration = false;
                // The test is a substring check. For example, "backup.sqlite.bak" also takes the
                // legacy path, while every other name overwrites checkman.db in the databases
                // directory.
                backupDB = new File("/data/data/salami.shahab.checkman/databases/", "checkman.db");
            }

            // confirmRestore already checked that the file exists. If it is gone by now, no copy
            // is made, but the dialog step and the broadcast or migration still follow.
            if (sourceFile.exists()) {
                // try-with-resources closes both channels even when the transfer throws.
                try (FileChannel src = new FileInputStream(sourceFile).getChannel();
                     FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                    // Copies the whole source from offset 0. An exception is printed and the
                    // restore stops there.
                    dst.transferFrom(src, 0, src.size());
                } catch (Exception e){
                    e.printStackTrace();
                    return;
                }
            }

            // Posted to the UI thread because copyDatabase runs on the thread started by
            // restoreInBackground.
            fragmentManager.runOnUiThread(this::showUpdatingDialog);

            if (needsMigration){
                MigrationDatabase migrationDatabase = new MigrationDatabase();
                // Migration runs on a further thread, so copyDatabase returns at once. Completion
                // is reported through runMigration.
                new Thread(() -> runMigration(migrationDatabase)).start();
            }else{
                // Without migration, the broadcast is sent straight from the background thread.
                Helper.sendChecksBroadcast(fragmentManager);
            }

        }

        private void confirmRemove(){

            ConfirmDialog confirmDialog = new ConfirmDialog(fragmentManager);

            confirmDialog.setMessage(fragmentManager.getString(R.string.are_your_shure));
            confirmDialog.setTitle(fragmentManager.getString(R.string.remove));
            confirmDialog.setListener(new ConfirmDialog.ClickListener() {
                @Override
                public void onNegativeClick(View view) {

                }

                @Override
                public void onPositiveClick(View view) {
                    ((BackUpModel) backups.get(ViewHolderBackups.this.k())).getFile().delete();
                    notifySelection();
                    Helper.showResourceToast(R.string.removed_backup, fragmentManager);
                }

                @Override
                public void onNeutralClick(View view) {

                }
            });
            confirmDialog.show();

        }

        private void confirmRestore(){

            // Existence is checked before any dialog, so a missing file produces a toast and the
            // select notification instead of a prompt.
            File file = ((BackUpModel) backups.get(k())).getFile();

            if (file.exists()) {

                DialogFragmentAlert dialogFragmentAlert = new DialogFragmentAlert();
                Resources resources = fragmentManager.getResources();

                dialogFragmentAlert.setTitle(resources.getString(R.string.dialog_restore_title));
                dialogFragmentAlert.setMessage(resources.getString(R.string.dialog_restore_desc));
                dialogFragmentAlert.setListener(new DialogFragmentAlert.ClickListener() {
                    @Override
                    public void onPositiveClick(View view) {
                        // The background copy starts only after the user confirms.
                        restoreInBackground(file);
                    }

                    @Override
                    public void onNegativeClick(View view) {
                    }

                    @Override
                    public void onNeverClick(View view) {
                    }
                });

                dialogFragmentAlert.s2(fragmentManager.T(), "dialog");
            }else {
                Helper.showActivityToast(fragmentManager.getResources().getString(R.string.no_backup), fragmentManager);
                notifySelection();
            }

        }

        /**
         * Starts copyDatabase on a new thread, and nothing waits for it to finish.
         */
        private void restoreInBackground(File sourceFile){
            new Thread(() -> copyDatabase(sourceFile)).start();
        }

        private void onFileShare(){
            File file = ((BackUpModel) backups.get(k())).getFile();

            fileSelectListener.onFileSelected(file);
        }

        private void shareFile(){

            File file = ((BackUpModel) backups.get(k())).getFile();
            // The authority is the package name plus ".provider". getUriForFile throws if no
            // matching FileProvider is declared.
            Uri uri = FileProvider.getUriForFile(fragmentManager, fragmentManager.getPackageName()+".provider", file);


            if (file.exists()) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("*/*");

                intent.putExtra(Intent.EXTRA_STREAM, uri);
                try {
                    // A failure to start the chooser is caught and shows the same not-found toast
                    // as a missing file.
                    fragmentManager.startActivity(Intent.createChooser(intent, fragmentManager.getString(R.string.choose_for_share)));
                }catch (Exception e){
                    e.printStackTrace();
                    Helper.showResourceToast(R.string.no_found, fragmentManager);
                }
            }else {
                Helper.showResourceToast(R.string.no_found, fragmentManager);
            }

        }

    }

    /**
     * Row data: a display name and a date string from the constructor. The file is attached
     * separately through setFile and stays null until then.
     */
    public static class BackUpModel {
        private File file;
        private String date;
        private String name;

        public BackUpModel(String name, String createdDateStr) {
            this.name = name;
            this.date = createdDateStr;
        }

        public String getDate() {
            return date;
        }

        public File getFile() {
            return file;
        }

        public void setFile(File file) {
            this.file = file;
        }

        public String getName() {
            return name;
        }
    }
}
