/*
 * Manages database backup, restore and the period of automatic backups. Backup, restore and the
 * auto-backup popup each run only when PermissionUtils grants permission code 3; otherwise they
 * show the same PermissionDialog. The chosen period is an int stored in AppPreferences under
 * AUTO_BACKUP, from 1 to 5 with 5 as the default. That value labels the screen and preselects the
 * popup's radio button, and saveAutoBackupPeriod writes it. The static methods schedule a
 * repeating AlarmManager broadcast to BackUpReciver or run BackupTask on a new thread, and need no
 * activity instance.
 */
package salami.shahab.checkman;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.io.File;

import salami.shahab.checkman.c.AlarmRepository;
import salami.shahab.checkman.d.AlertDialogFragment;
import salami.shahab.checkman.d.PermissionDialog;
import salami.shahab.checkman.helper.AATextView;
import salami.shahab.checkman.helper.AppPreferences;
import salami.shahab.checkman.helper.AppUtils;
import salami.shahab.checkman.helper.PermissionUtils;
import salami.shahab.checkman.receivers.BackUpReciver;

public class ActivityBackup extends BaseActivity {
    /**
     * Action of the broadcast that resetAlarms sends.
     */
    private final String resetAction = "salami.shahab.checkman.RESET_ALARMS";
    private LayoutInflater layoutInflater;
    /**
     * Holds the latest auto-backup popup; each onClickBackUpAuto call replaces it, and it stays
     * null until the first one.
     */
    PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);
        setupTitleBar();
        layoutInflater = LayoutInflater.from(this);
    }

    private void updateAutoBackupLabel() {
        final AppPreferences pm = new AppPreferences(this);
        AATextView autoBackup = (AATextView) findViewById(R.id.txt_auto_backup);
        // An unset key reads as 5; stored values outside 1 to 5 match no case and leave the label
        // text unchanged.
        int autoId = pm.getInt("AUTO_BACKUP", 5);
        switch (autoId) {

            case 1:// day
                autoBackup.setText(String.valueOf(getResources().getString(R.string.autoBackup) + "(هر روز)"));
                break;
            case 2:// week
                autoBackup.setText(String.valueOf(getResources().getString(R.string.autoBackup) + "(هر هفته)"));
                break;
            case 3:// month
                autoBackup.setText(String.valueOf(getResources().getString(R.string.autoBackup) + "(هر ماه)"));
                break;
            case 4://year
                autoBackup.setText(String.valueOf(getResources().getString(R.string.autoBackup) + "(هر سال)"));
                break;
            case 5://never
                autoBackup.setText(String.valueOf(getResources().getString(R.string.autoBackup) + "(خاموش)"));
                break;
        }
    }

    private void setupTitleBar() {
        AATextView title = (AATextView) findViewById(R.id.txt_title);
        final ImageView mBackArrow = (ImageView) findViewById(R.id.title_back_arrow);
        title.setText(getString(R.string.action_backup));
        mBackArrow.setOnClickListener(new BackArrowClickListener2(this));

    }

    /**
     * Backup is confirmed through a dialog; BackupConfirmListener receives this activity and is
     * run when the user confirms.
     */
    public void onClickBackUp(View v) {
        if (PermissionUtils.checkPermission(3, ActivityBackup.this)) {
            AlertDialogFragment aadf = new AlertDialogFragment();
            aadf.setTitle(getResources().getString(R.string.dialog_backup_title));
            aadf.setDescription(getResources().getString(R.string.dialog_backup_desc));
            aadf.setOnConfirmListener(new BackupConfirmListener(this));
            aadf.show(getSupportFragmentManager(), "dialog");
        } else {
            showPermissionDialog();
        }
    }

    /**
     * Shared by all three actions; it asks for the permission with code 3, the same code they
     * check.
     */
    private void showPermissionDialog() {
        PermissionDialog permissionDialog = new PermissionDialog();
        permissionDialog.setPermissionCode(3);
        permissionDialog.setMessage(getResources().getString(R.string.pre_write));
        permissionDialog.setErrorMessage(getResources().getString(R.string.pre_write_error));
        permissionDialog.show(getSupportFragmentManager(), "permissions");
    }


    public void onClickRestore(View view) {

        if (PermissionUtils.checkPermission(3, ActivityBackup.this)) {
            // Restore needs the file BackupDatabase.sqlite in AlarmRepository.backupDir; when it
            // is missing, only a snackbar appears and no dialog opens.
            File file = new File(AlarmRepository.backupDir + "/BackupDatabase.sqlite");
            if (file.exists()) {
                AlertDialogFragment aadf = new AlertDialogFragment();
                aadf.setTitle(getResources().getString(R.string.dialog_restore_title));
                aadf.setDescription(getResources().getString(R.string.dialog_restore_desc));
                aadf.setOnConfirmListener(new RestoreConfirmListener(this));
                aadf.show(getSupportFragmentManager(), "dialog");
            } else {
                AppUtils.showSnackbar(findViewById(R.id.root), getResources().getString(R.string.no_backup), 0, ActivityBackup.this);
            }
        } else {
            showPermissionDialog();
        }
    }

    public void onClickBackUpAuto(View view) {
        if (PermissionUtils.checkPermission(3, ActivityBackup.this)) {
            View popupView = layoutInflater.inflate(R.layout.popup_select_auto_backup, null);
            // The popup fills the screen, and the frame with id mainmenu acts as its backdrop;
            // PopupMenuClickListener receives that frame.
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
            Button btn_cancel = (Button) popupView.findViewById(R.id.btn_no);
            AppPreferences pm = new AppPreferences(this);
            int autoId = pm.getInt("AUTO_BACKUP", 5);
            // Preselects the radio button that matches the stored period, so the popup opens on
            // the current choice; a value outside 1 to 5 leaves none checked.
            switch (autoId) {
                case 1:// day
                    RadioButton radio = (RadioButton) popupView.findViewById(R.id.rd_day);
                    radio.setChecked(true);
                    break;
                case 2:// week
                    RadioButton radio2 = (RadioButton) popupView.findViewById(R.id.rd_week);
                    radio2.setChecked(true);
                    break;
                case 3:// month
                    RadioButton radio3 = (RadioButton) popupView.findViewById(R.id.rd_month);
                    radio3.setChecked(true);
                    break;
                case 4://year
                    RadioButton radio4 = (RadioButton) popupView.findViewById(R.id.rd_year);
                    radio4.setChecked(true);
                    break;
                case 5://never
                    RadioButton radio5 = (RadioButton) popupView.findViewById(R.id.rd_never);
                    radio5.setChecked(true);
                    break;
            }
            btn_cancel.setOnClickListener(new PopupCancelClickListener(this));
            final FrameLayout main = (FrameLayout) popupView.findViewById(R.id.mainmenu);
            RadioGroup radioGroup = (RadioGroup) popupView.findViewById(R.id.radioGroup);
            main.setOnClickListener(new PopupMenuClickListener(this, main));
            // The checked-change listener is attached after the preselection above, so setting the
            // initial radio button does not fire it.
            radioGroup.setOnCheckedChangeListener(new AutoBackupCheckedListener(this));
            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // Alpha 150 out of 255 makes the backdrop partly transparent; this is set on the
            // frame's background drawable after the popup is shown.
            main.getBackground().setAlpha(150);
        } else {
            showPermissionDialog();
        }
    }

    /**
     * Uses request code 1 with no flags, so it matches and cancels only an alarm that
     * scheduleBackupAlarm set with alarmId 1; alarms with other ids stay scheduled.
     */
    public void cancelBackupAlarm() {
        Intent service = new Intent(this, BackUpReciver.class);
        int id = 1;
        // must match the broadcast PendingIntent created in scheduleBackupAlarm
        PendingIntent pending = PendingIntent.getBroadcast(this, id, service, 0);
        AlarmManager alarm = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarm.cancel(pending);
        Log.d("LOGS", "  cancel where  id= " + id);
    }

    @Override
    protected void onResume() {
        // Refreshes the label each time the screen returns to the foreground, so a period saved
        // elsewhere is shown.
        updateAutoBackupLabel();
        super.onResume();
    }

    final void resetAlarms() {
        // ResetAlarmsTask runs on its own thread, and the broadcast goes out right after start
        // without waiting for the task to finish.
        new Thread(new ResetAlarmsTask(this)).start();
        Intent startNotificationService = new Intent(resetAction);
        sendBroadcast(startNotificationService);
    }

    /**
     * The first trigger is now, so the first backup broadcast fires at once and then every
     * repeatNum milliseconds; 86400000 gives one a day. Scheduling again with the same alarmId
     * yields an equal PendingIntent, so AlarmManager replaces the earlier alarm rather than adding
     * a second.
     */
    public static void scheduleBackupAlarm(Context context, int alarmId, long repeatNum) {
        long now = System.currentTimeMillis();
        Intent service = new Intent(context, BackUpReciver.class);
        PendingIntent pending = PendingIntent.getBroadcast(context, alarmId, service, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        alarm.setRepeating(AlarmManager.RTC_WAKEUP, now, repeatNum, pending);
        Log.d("check  ", "setAlaramBackup Done  id=>" + alarmId + "  repatTime =" + String.valueOf(repeatNum));
    }

    /**
     * Returns at once; BackupTask runs on a new plain thread, so the caller gets no signal when it
     * ends or fails.
     */
    public static void runBackupInBackground() {
        new Thread(new BackupTask()).start();
    }

    /**
     * Saves the period and redraws the label at once, because onResume does not run while the
     * popup covers the screen.
     */
    final void saveAutoBackupPeriod(int periodId) {
        AppPreferences pm = new AppPreferences(ActivityBackup.this);
        pm.putInt("AUTO_BACKUP", periodId);
        updateAutoBackupLabel();
    }
}
