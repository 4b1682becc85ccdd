/*
 * Schedules and cancels two exact wake-up alarms per check: one opens ActivityAlarm on the check's
 * date, and one opens ActivityReminder a set number of days earlier. Both fire at the check's
 * alarm time, or 09:00 by default. Each alarm is a PendingIntent keyed by the check id as request
 * code, plus a fixed action and target activity, so each activate and deactivate pair must build
 * the same three values to reach the same alarm. Activation does nothing when a matching
 * PendingIntent already exists or the time has passed.
 */
package salami.shahab.checkman.Adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel;
import salami.shahab.checkman.activities.ActivityAlarm;
import salami.shahab.checkman.activities.ActivityReminder;

public class AlarmHelper {

    private static String tag = "AlarmHelper";
    /**
     * The alarm and reminder actions differ, as do their target activities, so one check id can
     * hold an alarm and a reminder at once without one replacing the other.
     */
    private static String alarmAction = "com.example.checkman.ACTION_SET_ALARM";
    private static String reminderAction = "com.example.checkman.ACTION_SET_REMINDER";

    /**
     * Extras are left out because PendingIntent matching ignores them; the target class, action
     * and request code alone find the alarm set by activeAlarm.
     */
    public static void deActiveAlarm(Context context, int id){
        Log.i(tag, "******deActiveAlarm**************");
        Intent intent1 = new Intent(context, ActivityAlarm.class);
        intent1.setAction(alarmAction);

        // FLAG_CANCEL_CURRENT drops any existing PendingIntent for this id and makes an equal new
        // one, which the AlarmManager cancel below still matches. The final cancel drops that new
        // one too, so a later FLAG_NO_CREATE lookup in activeAlarm returns null and the alarm can
        // be scheduled again.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent1, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();

        Log.d(tag, "DeActive alarm where  id= "+id);
    }


    /**
     * Only hour and minute are overwritten on the check's date, so seconds and milliseconds come
     * from getDate unchanged.
     */
    public static void activeAlarm(Context context, CheckModel checkModel) {
        Log.i(tag, "******ActiveAlarm**************");
        Intent intent1 = new Intent(context, ActivityAlarm.class);
        intent1.putExtras(checkModel.toBundle());
        intent1.setAction(alarmAction);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent1.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // The time falls back to 09:00 when it is missing, shorter than three characters or not
        // numeric.
        int minute = 0;
        int hour = 9;
        if (checkModel.getAlarmTime() != null && checkModel.getAlarmTime().length() > 2) {
            String[] parts = checkModel.getAlarmTime().split(":");
            try {
                // Hour and minute change together only when both parse. For "ab:15" the first
                // parse throws and 09:00 stays, while "14:30" gives hour 14 and minute 30.
                int parsedHour = Integer.parseInt(parts[0]);
                minute = Integer.parseInt(parts[1]);
                hour = parsedHour;
            } catch (NumberFormatException ignored) {
            }
        }

        Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        calendar.setTimeInMillis(checkModel.getDate());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);

        Log.i(tag, "ActiveAlarm: " + calendar.getTime().toString());
        // A time already past is skipped, not moved forward.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            Log.w(tag, "Tarikh yad Avari rad shode ast");
            return;

        }
        // Only schedule when no pending intent exists yet for this id
        boolean alarmsUp = (PendingIntent.getActivity(context, checkModel.getId(), intent1,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null);
        // Matching ignores extras, so an edited check keeps its old alarm and bundle until
        // deActiveAlarm has cleared it.
        if (!alarmsUp) {
            PendingIntent pendingIntent1 = PendingIntent.getActivity(context, checkModel.getId(), intent1,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager!=null) {
                // Uses the most exact call the API level offers. On M and later,
                // setExactAndAllowWhileIdle can fire during Doze; KitKat and later need setExact
                // for exact timing; older releases use set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                            pendingIntent1);
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                            pendingIntent1);
                else
                    alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                            pendingIntent1);
            }
            Log.d(tag, "Alarm Activate name=" +checkModel.getName()+ "  Id=" + checkModel.getId());
        }
        else {
            Log.v(tag, "Alarm Pishtar tanzim shode ba id="+checkModel.getId());
        }
    }


    /**
     * Must use the same request code and action as activeReminderAlarm to reach its PendingIntent.
     */
    public static void deActiveReminder(Context context, int checkId){
        Log.i(tag, "******deActiveReminder**************");
        Intent intent = new Intent(context, ActivityReminder.class);
        intent.setAction(reminderAction);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, checkId, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();

        Log.d(tag, "DeActive Reminder where  id= "+checkId);
    }


    /**
     * Fires getReminderDays days before the check's date, at the same hour and minute the main
     * alarm would use.
     */
    public static void activeReminderAlarm(Context context, CheckModel checkModel){
        Log.i(tag, "******ActiveReminderAlarm**************");

        Calendar calendar = Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault());
        calendar.setTimeInMillis(checkModel.getDate());
        // The target day is taken before any field changes. Calendar is lenient by default, so a
        // result below 1 rolls into the previous year: for January 3 with 5 reminder days, day is
        // -2 and the reminder falls on December 29.
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        day -= checkModel.getReminderDays();


        int minute = 0;
        int hour = 9;
        if (checkModel.getAlarmTime() != null && checkModel.getAlarmTime().length() > 2) {
            String[] parts = checkModel.getAlarmTime().split(":");
            try {
                int parsedHour = Integer.parseInt(parts[0]);
                minute = Integer.parseInt(parts[1]);
                hour = parsedHour;
            } catch (NumberFormatException ignored) {
            }
        }

        int checkId = checkModel.getId();
        Log.d(tag, "ActiveReminderAlarm: id="+checkId);
        Intent intent = new Intent(context, ActivityReminder.class);
        intent.putExtras(checkModel.toBundle());
        intent.setAction(reminderAction);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only schedule when no pending intent exists yet for this id
        boolean pendingIntent = (PendingIntent.getActivity(context, checkId, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null);
        if(!pendingIntent){
            calendar.set(Calendar.DAY_OF_YEAR, day);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            // Unlike activeAlarm, the past check here comes after the day shift, so a reminder
            // whose shifted date is past is skipped even when the check itself is still ahead.
            if(calendar.getTimeInMillis()>System.currentTimeMillis()){
                PendingIntent pendingIntent1 = PendingIntent.getActivity(context, checkId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                if (alarmManager!=null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                                pendingIntent1);
                    else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                                pendingIntent1);
                    else
                        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                                pendingIntent1);
                }
                Log.d(tag, "Active Reminder Alarm  well Done name=" +checkModel.getName() +" CheckId="+checkModel.getId()+" AlarmId="+checkId+" "+checkModel.getReminderDays()+" roz ghable");
            }
            else {
                Log.w(tag, "Active Reminder Alarm: Tarikh pishYadAvari rad shode asr " +checkModel.getReminderDays()+" roz ghable");
            }
        }
        else {
            Log.d(tag, "PishYadAvariPishtar tanzim shode ast");
        }

    }
}
