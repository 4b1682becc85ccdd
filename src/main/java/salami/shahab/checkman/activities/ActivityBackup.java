/*
 * Manages copies of the app's SQLite database file. It lists backup files from a folder, creates
 * named copies there, exports a chosen copy to a document the user picks, imports a picked ".ckmn"
 * document and writes it over the live database, and schedules or runs an automatic backup. Click
 * listeners open dialogs or system pickers, and picker results come back through onActivityResult,
 * keyed by two request codes. File copies run on background threads and report back through
 * runOnUiThread. Every copy path first destroys the AppDatabase instance, and the fields
 * backupFile and progressDialog carry state between a picker launch and its result, and between
 * the background and UI steps.
 */
package salami.shahab.checkman.activities;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import databinding.ActivityBackupBinding;
import dialogs.AutoBackupDialog;
import dialogs.LoadingDialog;

import logging.Logger;
import salami.shahab.checkman.Adapter.AdapterBackups;
import salami.shahab.checkman.BaseApplication;
import salami.shahab.checkman.DataBase.roomDatabases.AppDatabase;
import salami.shahab.checkman.R;
import salami.shahab.checkman.fragments.dialog.DialogFragmentAlert;
import salami.shahab.checkman.helper.CheckemanTester;
import salami.shahab.checkman.helper.Helper;
import salami.shahab.checkman.helper.TinyDB;
import salami.shahab.checkman.helper.View.AAButton;
import salami.shahab.checkman.helper.View.AAEditText;
import salami.shahab.checkman.helper.View.AATextView;
import salami.shahab.checkman.helper.alarm.AlarmHelper;
import salami.shahab.checkman.helper.mycalendar.utils.PersianCalendar;
import salami.shahab.checkman.receivers.BackUpReceiver;

public class ActivityBackup extends MyActivity {

    private ActivityBackupBinding binding;
    /**
     * Set by onExportFileSelected and read later in writeBackupToUri, so it must still point at
     * the chosen file when the create-document result arrives.
     */
    private File backupFile;
    /**
     * The two request codes let onActivityResult tell an import pick from an export target pick.
     */
    private final int openFileRequestCode = 51;
    private final int createFileRequestCode = 1093;
    /**
     * Formats to at most two decimals, dropping trailing zeros, so 1.5 prints as "1.5" and 2.0 as
     * "2".
     */
    private static final DecimalFormat sizeFormat = new DecimalFormat("#.##");
    /**
     * Public and static so scheduleAutoBackup, a static method, can build its PendingIntent with
     * it.
     */
    public static int alarmRequestCode = 99999901;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be set before refreshBackupList and setClickListener run, because both
        // read its views.
        binding = ActivityBackupBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle();
        refreshBackupList();
        setClickListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every result, cancelled ones and the settings screen opened with request code 0
        // included, so the list reflects any file change.
        refreshBackupList();
        // data is read only on RESULT_OK, the case where the picker returned a document Uri.
        if (requestCode == openFileRequestCode && resultCode == android.app.Activity.RESULT_OK) {
            Uri selectedfile = data.getData();
            importBackupFromUri(selectedfile);
            Logger.log("onActivityResult: ");
        } else if (requestCode == createFileRequestCode && resultCode == android.app.Activity.RESULT_OK) {
            Uri selectedfile = data.getData();
            writeBackupToUri(selectedfile);
        }

    }

    private void setClickListener() {
        binding.createBackupButton.setOnClickListener(v -> showCreateBackupDialog(v));
        binding.createBackupButton.setOnLongClickListener(v -> onTestRunLongClick(v));
        binding.emptyText.setOnClickListener(v -> onBackupListRefreshClick(v));
        binding.importBackupButton.setOnClickListener(v -> openImportPicker(v));
        binding.autoBackupButton.setOnClickListener(v -> showAutoBackupDialog(v));
        // The long-press handler returns true, so it consumes the event and nothing else reacts.
        binding.autoBackupButton.setOnLongClickListener(v-> onAutoBackupLongClick(v));

    }

    private boolean onAutoBackupLongClick(View v){
        return true;
    }

    /**
     * Holds its dialog in a field so the button handlers, set up after create(), can dismiss it.
     */
    private class AlertSelectName {
        private AlertDialog dialog;

        public void show() {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            // Get the layout inflater
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View view = inflater.inflate(R.layout.dialog_select_backup_name, null);
            builder.setView(view);
            // Create the AlertDialog object
            dialog = builder.create();
            // Not cancelable, so only the Create and Close buttons close it.
            dialog.setCancelable(false);

            AAEditText editText = view.findViewById(R.id.edt_name);
            AAButton create = view.findViewById(R.id.btnCreate);
            AAButton close = view.findViewById(R.id.btnClose);
            String name = buildDefaultBackupName();
            editText.setText(name);
            // Moves the cursor to the end of the prefilled default name so typing appends to it.
            editText.setSelection(name.length());

            create.setOnClickListener(v -> onCreateClick(editText, v));
            close.setOnClickListener(v -> onCloseClick(v));

            dialog.show();

        }

        private void onCloseClick(View v) {
            dialog.dismiss();
        }

        private void onCreateClick(AAEditText editText, View v) {
            String backupName = editText.getText().toString();
            // The name needs at least three characters; for example "ab" shows the wrong-name
            // toast and "abc" goes on.
            if (backupName.length() > 2) {

                // The name dialog is dismissed only when the space check passes. Otherwise it
                // stays open behind the alert that checkFreeSpace shows.
                if (checkFreeSpace()) {
                    dialog.dismiss();
                    final LoadingDialog progressDialog = new LoadingDialog(getActivity(), getActivity().getString(R.string.stay_relax), getActivity().getString(R.string.creating_report));
                    progressDialog.showDialog();
                    // The copy runs off the UI thread, and its results come back through
                    // runOnUiThread.
                    new Thread(() -> createBackupWithName(backupName, progressDialog)).start();
                }
            } else
                Helper.showActivityToast(getActivity().getResources().getString(R.string.wrong_name), getActivity());
        }

        private void createBackupWithName(String backupName, LoadingDialog progressDialog) {

            try {
                // writeBackupFile rethrows a failed copy as IllegalStateException, which lands in
                // the catch below, so the progress dialog is dismissed without the success toast.
                // If the databases folder does not exist, no exception is raised and the success
                // path runs.
                runBackupInBackground(backupName);
                runOnUiThread(() -> onBackupCreated(progressDialog));
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> progressDialog.dismissDialog());
            }
        }

        private void onBackupCreated(LoadingDialog progressDialog) {
            Helper.showResourceToast(R.string.backup_file_created, getActivity());
            refreshBackupList();
            progressDialog.dismissDialog();
        }


    }

    private String buildDefaultBackupName() {
        com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar persianCalendar =
                new com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar(System.currentTimeMillis());
        // The default name is the picker library's PersianCalendar string with every "/" and " "
        // turned into "_".
        return persianCalendar.l()
                .replaceAll("/", "_")
                .replaceAll(" ", "_");
    }

    private void showCreateBackupDialog(View v) {
        new AlertSelectName().show();

    }

    private void showAutoBackupDialog(View v) {
        showAutoBackupPeriodDialog();
    }

    private void showAutoBackupPeriodDialog() {
        AutoBackupDialog dialog = new AutoBackupDialog(getActivity());
        dialog.setAutoDismiss(true);
        dialog.setOnOptionSelectedListener(option -> onAutoBackupPeriodSelected(option));
        dialog.showDialog();
    }

    /**
     * The option argument is not read. The label is rebuilt from the stored AUTO_BACKUP value.
     */
    private void onAutoBackupPeriodSelected(Object option) {
        updateAutoBackupLabel();
    }

    /**
     * Static, so it needs no activity instance. The copy runs on a new thread, and failures only
     * go to the log.
     */
    public static void startAutoBackup() {
        Thread thread = new Thread(() -> {
            copyDatabaseToAutoBackup();
        });
        thread.start();
    }

    public static void scheduleAutoBackup(Context context, long intervalMillis) {
        Intent intent = new Intent(context, BackUpReceiver.class);
        // FLAG_UPDATE_CURRENT with the fixed alarmRequestCode reuses the same PendingIntent, so a
        // new schedule replaces the extras of an earlier one.
        PendingIntent pendingIntentStartAlarm = AlarmHelper.getBroadcast(context, alarmRequestCode, intent,PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP with System.currentTimeMillis() as the trigger makes the first broadcast to
        // BackUpReceiver fire now. It then repeats every intervalMillis.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), intervalMillis, pendingIntentStartAlarm);
    }
    private static void copyDatabaseToAutoBackup() {
        // Destroying the Room instance first means no open connection is changing the file while
        // its bytes are copied.
        AppDatabase.destroyInstance(); // close logic database connection
        final String inFilePath = "/data/data/salami.shahab.checkman/databases/";
        String srDBName = "checkman.db";
        File currentDB = new File(inFilePath, srDBName);

        // The name is fixed, so each automatic run overwrites the previous "autobackup.ckmn" in
        // the folder that listBackupFiles scans.
        String name = "autobackup" + ".ckmn";
        File autoBackup = new File(BaseApplication.d, name);
        // With no database file present, nothing is written and nothing is logged.
        if (currentDB.exists()) {
            try (FileChannel src = new FileInputStream(currentDB).getChannel();
                 FileChannel dst = new FileOutputStream(autoBackup).getChannel()) {
                // Copies src.size() bytes starting at offset 0, so the result is a byte-for-byte
                // copy of checkman.db.
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();

                Log.i("ActivityBackup", "*************** Auto backup create successful  **********************");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("LOG", "auto backup failed with this reason: ", e);
            }
        }
    }

    private void onBackArrowClick(View v) {
        onBackPressed();
    }


    private void setTitle() {
        AATextView txt_title = findViewById(R.id.txt_title);
        ImageView titleBarBackArrow = findViewById(R.id.title_back_arrow);

        txt_title.setText(getString(R.string.action_backup));

        titleBarBackArrow.setOnClickListener(v -> onBackArrowClick(v));
    }

    private void onBackupListRefreshClick(View v) {
        refreshBackupList();
    }

    private boolean onTestRunLongClick(View v) {
        Helper.showActivityToast("متد تست اجرا شد.", getActivity());
        new CheckemanTester(getActivity());
        return true;
    }

    @Override
    protected void onResume() {
        // The label is refreshed on every resume, so a setting changed elsewhere shows up when the
        // user returns.
        updateAutoBackupLabel();
        super.onResume();
    }

    private void updateAutoBackupLabel() {
        TinyDB tinyDB = new TinyDB(this);
        // The default is 5 when nothing is stored. Values 1 to 4 append a daily, weekly, monthly
        // or yearly period label and 5 an "off" label; any other value leaves the text as it was.
        int tag = tinyDB.getInt("AUTO_BACKUP", 5);
        switch (tag) {
            case 1:
                binding.autoBackupText.setText(getResources().getString(R.string.create_autoBackup) + "(هر روز)");
                break;
            case 2:
                binding.autoBackupText.setText(getResources().getString(R.string.create_autoBackup) + "(هر هفته)");
                break;
            case 3:
                binding.autoBackupText.setText(getResources().getString(R.string.create_autoBackup) + "(هر ماه)");
                break;
            case 4:
                binding.autoBackupText.setText(getResources().getString(R.string.create_autoBackup) + "(هر سال)");
                break;
            case 5:
                binding.autoBackupText.setText(getResources().getString(R.string.create_autoBackup) + "(خاموش)");
                break;
        }
    }

    private void openImportPicker(View v) {
        Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        // Any MIME type is allowed here. The ".ckmn" extension is checked afterwards in
        // importBackupFromUri.
        i.setType("*/*");
        i.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(i, openFileRequestCode);
    }

    private void importBackupFromUri(Uri uri) {
        String fileName = queryDisplayName(uri);

        // Stored in the field so the background restore steps and the UI callbacks they post can
        // dismiss the same dialog.
        progressDialog = new LoadingDialog(this, getResources().getString(R.string.backup_stay_relax), getResources().getString(R.string.backup_restoring_title_desc));
        progressDialog.showDialog();

        // Only a display name ending in ".ckmn" starts the restore thread. ".sqlite" files still
        // appear in the list but are not imported from here.
        if (fileName.endsWith(".ckmn"))
            new Thread(() -> importAndRestore(uri, fileName)).start();
        else {
            progressDialog.dismissDialog();
            Helper.showResourceToast(R.string.not_select_with_correct_format, getActivity());
        }

    }

    private void refreshBackupList() {
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(binding.backupsRecycler.getContext(), DividerItemDecoration.VERTICAL);
        // A divider is added only when none exists yet, so repeated refreshes do not stack
        // dividers.
        if (binding.backupsRecycler.getItemDecorationCount() == 0)
            binding.backupsRecycler.addItemDecoration(mDividerItemDecoration);

        binding.backupsRecycler.setLayoutManager(new LinearLayoutManager(this));
        List<AdapterBackups.BackUpModel> files = listBackupFiles();
        // A new adapter is built on each refresh from a fresh scan of the folder.
        AdapterBackups adapterBackups = new AdapterBackups(files, this);
        adapterBackups.setSelectListener(o -> onBackupListChanged(o));
        adapterBackups.setFileSelectListener(f -> onExportFileSelected(f));
        binding.backupsRecycler.setAdapter(adapterBackups);

        // An empty folder, or a missing one, shows the empty-state text. Tapping that text calls
        // refreshBackupList again.
        if(files.size() == 0){
            binding.emptyText.setText(R.string.dont_hove_any_back_ups);
            binding.emptyText.setVisibility(View.VISIBLE);
            binding.backupsRecycler.setVisibility(View.GONE);
        }else {
            binding.emptyText.setVisibility(View.GONE);
            binding.backupsRecycler.setVisibility(View.VISIBLE);
        }

    }

    private void onExportFileSelected(File f) {
        backupFile = f;
        exportBackupFile();
    }

    private void exportBackupFile() {
        if (backupFile.exists()) {
            // The FileProvider Uri, with authority package name plus ".provider", is only a
            // starting location for the picker. EXTRA_TITLE suggests the same file name.
            Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", backupFile);
            Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_TITLE, backupFile.getName());
            intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
            startActivityForResult(intent, createFileRequestCode);

        } else
            Helper.showResourceToast(R.string.no_found, getActivity());

    }

    private void writeBackupToUri(Uri uri) {
        try (OutputStream out = getContentResolver().openOutputStream(uri);
             FileInputStream in = new FileInputStream(backupFile)) {
            // The buffer is sized to the whole file, cast to int, and written in one call.
            byte[] buf = new byte[(int) backupFile.length()];
            in.read(buf, 0, buf.length);
            out.write(buf);
            out.flush();
            out.close();
            Helper.showResourceToast(R.string.save_done, getActivity());
        } catch (IOException e) {
            // A failed export is only logged; no toast is shown.
            Logger.logError(e, "onActivityResult: ");
        }
    }

    private List listBackupFiles() {
        List files = new ArrayList<AdapterBackups.BackUpModel>();
        File file = new File(BaseApplication.d);
        if (file.exists()) {
            // Only ".sqlite" and ".ckmn" files are listed. Each entry's date is its last-modified
            // time as a Persian date, and the File goes with the model so export can use it.
            for (File f : file.listFiles()) {
                if (f.getPath().endsWith(".sqlite") || f.getPath().endsWith(".ckmn")) {
                    PersianCalendar persianCalendar = new PersianCalendar(f.lastModified());

                    AdapterBackups.BackUpModel backUpModel = new AdapterBackups.BackUpModel(f.getName(), persianCalendar.getPersianDate());
                    backUpModel.setFile(f);
                    files.add(backUpModel);
                }
            }
        }
        return files;
    }

    private void onBackupListChanged(Object newBackup) {
        refreshBackupList();
    }

    private void importAndRestore(Uri uri, String fileName) {
        // A null return means the copy failed and copyUriToBackupFile already posted its error
        // toast, so this method only dismisses the progress dialog.
        File copied = copyUriToBackupFile(uri, fileName);
        if (copied == null) {
            runOnUiThread(() -> progressDialog.dismissDialog());
            return;
        }
        // restoreDatabase does not rethrow, so onRestoreFinished is posted after a failed restore
        // as well.
        restoreDatabase(copied);
        runOnUiThread(() -> onRestoreFinished());
    }

    private void onRestoreFinished() {

        refreshBackupList();
        progressDialog.dismissDialog();
        Helper.showActivityToast(getResources().getString(R.string.restore), this);
    }

    private File copyUriToBackupFile(Uri uri, String fileName) {
        // Used first as the folder path so mkdirs can create it, then reassigned to the file
        // inside it.
        File targetFile = new File(BaseApplication.d);
        targetFile.mkdirs();

        try (ParcelFileDescriptor pfd = getApplicationContext().getContentResolver().
                    openFileDescriptor(uri, "r")) {

            FileDescriptor fd = pfd.getFileDescriptor();

            // getName() keeps only the last path segment, so "a/b.ckmn" becomes "b.ckmn". A file
            // with that name already in the folder is overwritten.
            targetFile = new File(BaseApplication.d, new File(fileName).getName());
            try (FileChannel src = new FileInputStream(fd).getChannel();
                 FileChannel dst = new FileOutputStream(targetFile).getChannel()) {
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
            }
            Logger.log("copy database done!");

        } catch (IOException e) {
            Logger.logError(e, "copy failed: ");
            e.printStackTrace();
            getActivity().runOnUiThread(() -> {
                showRetryBackupMessage();
            });
            // null tells importAndRestore to stop before touching the live database.
            return null;
        }
        return targetFile;
    }

    LoadingDialog progressDialog;

    /**
     * Writes the backup's bytes over checkman.db after closing the Room instance, so the next
     * database access reopens the restored file.
     */
    private void restoreDatabase(File backupFile) {
        AppDatabase.destroyInstance(); // close logic database connection

        final String inFilePath = "/data/data/salami.shahab.checkman/databases/";
        String srDBName = "checkman.db";
        File currentDB = new File(inFilePath, srDBName);
        // A missing backup file skips the copy, and the broadcast below is still sent.
        if (backupFile.exists()) {
            try (FileChannel src = new FileInputStream(backupFile).getChannel();
                 FileChannel dst = new FileOutputStream(currentDB).getChannel()) {
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();

            } catch (Exception e) {
                e.printStackTrace();
                // The failure is shown on the UI thread because this runs on the restore thread.
                runOnUiThread(() -> {
                    showRestoreFailed();
                });
                Logger.logError(e, "restore data failed");
            }
        }
        // Sent whether the copy succeeded, failed or was skipped.
        Helper.sendChecksBroadcast(this);
    }

    private void showRestoreFailed() {
        progressDialog.dismissDialog();
        Helper.showResourceToast(R.string.backup_faild, getActivity());
    }

    private void showRetryBackupMessage() {
        Helper.showActivityToast("پشتیبان گیری با خطا مواجه شد دوباره امتحان کنید", getActivity());
    }

    private boolean checkFreeSpace() {
        float spaceAvilable = Helper.getExternalFreeSpace();
        Logger.log("hasFreeSpace: " + spaceAvilable);
        // The free-space value must be above 2. Exactly 2 or less opens the alert and returns
        // false.
        if (spaceAvilable > 2) {
            return true;
        } else {
            DialogFragmentAlert dlg = new DialogFragmentAlert();
            dlg.setMessage(getResources().getString(R.string.dialog_not_free_space_backup))
                    .setPositiveText(Helper.getString2(getApplicationContext(), R.string.ok))
                    .setNegativeText(Helper.getString2(getApplicationContext(), R.string.dialog_not_free_space_YES))
                    .setListener(new DialogFragmentAlert.ClickListener() {
                        @Override
                        public void onPositiveClick(View v) {

                        }

                        @Override
                        public void onNegativeClick(View v) {
                            try {
                                // Opens the internal storage settings screen and falls back to the
                                // general settings screen if that intent throws. Request code 0
                                // only triggers the list refresh in onActivityResult.
                                startActivityForResult(new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS), 0);
                            } catch (Exception e) {
                                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                            }
                        }

                        @Override
                        public void onNeverClick(View v) {

                        }
                    });
            dlg.show(getSupportFragmentManager(), "dialogFull");
            return false;
        }
    }

    private void runBackupInBackground(String name) {
        writeBackupFile(name);

    }


    private void writeBackupFile(String baseName) {
        // The file is copied after the Room instance is closed, as in the other copy paths.
        AppDatabase.destroyInstance(); // close  logic database connection
        String inFilePath = "/data/data/salami.shahab.checkman/databases/";
        File src = new File(inFilePath);

        File targetFile = new File(BaseApplication.d);
        targetFile.mkdirs();
        Logger.logDebug("target=" + targetFile.getAbsolutePath());
        // Only the databases folder is checked here. A missing checkman.db inside it throws when
        // the stream opens, and that exception goes to the catch below.
        if (src.exists()) {
            try (FileChannel srcChannel = new FileInputStream(new File(src, "checkman.db")).getChannel();
                 FileChannel dstChannel = new FileOutputStream(new File(BaseApplication.d, baseName + ".ckmn")).getChannel()) {
                dstChannel.transferFrom(srcChannel, 0, srcChannel.size());
                srcChannel.close();
                dstChannel.close();

            } catch (IOException e) {
                e.printStackTrace();
                getActivity().runOnUiThread(() -> {
                    showBackupFailed();
                });
                // The failure toast is posted first. Rethrowing then lets createBackupWithName
                // skip its success path.
                throw new IllegalStateException(e);
            }

            Logger.log("createBackUp: Finished");
            File f = new File(BaseApplication.d, baseName + ".ckmn");
            // formatFileSize throws if the file is not a regular file. Here it has just been
            // written.
            Log.d("check  ", " backup file address=" + f.getAbsolutePath() + " size=" + formatFileSize(f));
        }

    }

    private void showBackupFailed() {
        Helper.showResourceToast(R.string.backup_faild, getActivity());
    }

    public String formatFileSize(File file) {
        // Throws for a directory or a missing path.
        if (!file.isFile())
            throw new IllegalArgumentException("Expected a file");
        final double length = file.length();
        // The thresholds are strict. 1,572,864 bytes gives 1,572,864 / 1,048,576 = "1.5 MiB", 2048
        // bytes gives "2 KiB", and exactly 1024 bytes gives "1024 B".
        if (length > 1024 * 1024) {
            return sizeFormat.format(length / (1024 * 1024)) + " MiB";
        }
        if (length > 1024) {
            return sizeFormat.format(length / 1024) + " KiB";
        }
        return sizeFormat.format(length) + " B";
    }

    private String queryDisplayName(Uri uri) {
        // Reads DISPLAY_NAME from the first row. The try-with-resources closes the cursor after
        // the name is returned.
        try (Cursor cursor = getContentResolver().query(uri, null, null, null, null)) {
            int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            cursor.moveToFirst();
            return cursor.getString(index);
        }
    }
}
