/*
 * Restores scheduled work after a broadcast by starting two background threads, each given this
 * receiver. It also offers two methods: one schedules the periodic backup from a stored
 * preference, and the other re-registers alarms whose trigger time has not passed. The context
 * field is shared state that scheduleAutoBackup reads, so onReceive sets it before starting either
 * thread.
 */
package salami.shahab.checkman.receivers;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import salami.shahab.checkman.ActivityBackup;
import salami.shahab.checkman.AlarmScheduler;
import salami.shahab.checkman.data.AlarmInfo;
import salami.shahab.checkman.data.AlarmRepository;
import salami.shahab.checkman.helper.AppPreferences;

public class ResetAlarmReceiver extends BroadcastReceiver {

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        new Thread(new AutoBackupTask(this, context)).start();
        new Thread(new AlarmRestoreTask(this)).start();
    }

    final void scheduleAutoBackup() {
        // A stored value of 1 to 4 selects a daily, weekly, 30-day or 365-day interval. The
        // default of 5, or any other value, schedules nothing.
        int auto_backup = new AppPreferences(context).getInt("AUTO_BACKUP", 5);
        switch (auto_backup) {
            case 1:
                ActivityBackup.scheduleBackupAlarm(context, 1, AlarmManager.INTERVAL_DAY);//daily backup
                break;
            case 2:
                ActivityBackup.scheduleBackupAlarm(context, 1, AlarmManager.INTERVAL_DAY * 7);//weekly backup
                break;
            case 3:
                ActivityBackup.scheduleBackupAlarm(context, 1, (long) AlarmManager.INTERVAL_DAY * 30);//monthly backup
                break;
            case 4:
                ActivityBackup.scheduleBackupAlarm(context, 1, (long) AlarmManager.INTERVAL_DAY * 365);//yearly backup
                break;
            default:
                break;
        }
    }

    final void rescheduleAlarms(Context context) {
        AlarmRepository repository = new AlarmRepository();
        ArrayList<AlarmInfo> alarms = repository.getAlarms();
        alarms.addAll(repository.getRestoredAlarms());
        for (AlarmInfo alarm : alarms) {
            // An alarm is kept only if it has a time, that time is not "00:0", and its trigger
            // time is still later than now.
            if (alarm.getTime() != null && !alarm.getTime().equals("00:0") &&
                    alarm.getTriggerTime() > System.currentTimeMillis()) {

                new AlarmScheduler().schedule(context, alarm);

                // A nonzero repeat type also registers a repeating alarm, on top of the one-shot
                // schedule above.
                if (alarm.getRepeatType() != 0)
                    new AlarmScheduler().scheduleRepeating(context, alarm);
            }
        }
    }
}
