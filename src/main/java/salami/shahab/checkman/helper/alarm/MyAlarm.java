/*
 * Cancels a check's alarm and reminder, keyed by a request code from generateId rather than always
 * the plain check id. Each cancel method builds a bare intent with the action and activity class
 * used for scheduling, gets a matching PendingIntent with FLAG_CANCEL_CURRENT through AlarmHelper,
 * and passes it to AlarmManager.cancel.
 */
package salami.shahab.checkman.helper.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import c7.a_2;

import salami.shahab.checkman.DataBase.Check;
import salami.shahab.checkman.activities.ActivityAlarm;
import salami.shahab.checkman.activities.ActivityReminder;

/**
 * Cancels the alarm and the reminder of a {@link Check}.
 * Replaced by {@link AlarmHelper}.
 **/
@Deprecated
public class MyAlarm {
    private String tag,alarmAction, reminderAction;

    public MyAlarm(){
        tag = getClass().getSimpleName();
        alarmAction = "salami.shahab.checkman.ACTION_SET_ALARM";
        reminderAction = "salami.shahab.checkman.ACTION_SET_REMINDER";
    }

    /**
     * For type 1 the payment date and check id are joined as text and the back half is parsed;
     * e.g. date 13990512 and id 7 give "139905127", whose last five characters "05127" yield 5127.
     * A double above Integer.MAX_VALUE narrows to MAX_VALUE. If that half fails to parse, the last
     * third is tried with parseInt. Other types use the check id as is.
     */
    public static int generateId(Check check){
        int id = 0;
        if(check.getType() == 1){
            String alarmRecord = "";
            alarmRecord += check.getDatePayment();
            alarmRecord += check.getCheckId();
            String strId = String.valueOf(alarmRecord);
            int length = strId.length();
            //value of id should be less than MAX_INT
            try {
                id = (int) Double.parseDouble(strId.substring(length / 2, length));
            }catch (NumberFormatException e){
                e.printStackTrace();
                id = Integer.parseInt(strId.substring(length - length/3,length));
            }
        }else{
            id = check.getCheckId();
        }
        a_2.d("Create id="+ id +"  last id="+check.getCheckId());
        return id;
    }

    /**
     * Deactive Alarm for check with given data
     *
     * @param context context
     * @param check     {@link Check}
     */
    public void deactiveAlarm(Context context,Check check){
        a_2.g("******deActiveAlarm**************");
        Intent intent = new Intent(context, ActivityAlarm.class);
        int id = generateId(check);
        intent.setAction(alarmAction);
        // Request code comes from generateId, so only an alarm scheduled under that same code
        // matches.
        PendingIntent pendingIntent = AlarmHelper.getActivityPendingIntent(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager  manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntent);
        a_2.d("DeActive alarm where  id= "+id);
    }
    /**
     * Deactive Reminder for check with given data
     *
     * @param context context
     * @param check     {@link Check}
     */
    public MyAlarm deactiveReminder(Context context, Check check) {
        a_2.g("******deActiveReminder**************");
        int id = generateId(check);
        AlarmManager  manager;
        Intent intent = new Intent(context, ActivityReminder.class);
        intent.setAction(reminderAction);
        // Same id rule as deactiveAlarm, with the reminder action and class so the alarm's
        // PendingIntent is left alone.
        PendingIntent pendingIntent = AlarmHelper.getActivityPendingIntent(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntent);
        a_2.d("DeActive Reminder where  id= "+id);
        // Returns this so calls can be chained.
        return this;
    }
}
