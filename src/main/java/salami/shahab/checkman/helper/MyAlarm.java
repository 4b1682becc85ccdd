/*
 * Cancels the alarm and reminder PendingIntents of a Check. The request code comes from createId,
 * which derives it from the check's number and id when the type is 1. The action strings and
 * target activities are the same as in AlarmHelper, so a cancel here matches a PendingIntent made
 * there only when the request code is also the same.
 */
package salami.shahab.checkman.helper;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import salami.shahab.checkman.DataBase.Check;
import salami.shahab.checkman.activities.ActivityAlarm;
import salami.shahab.checkman.activities.ActivityReminder;

public class MyAlarm {

    private String tag = MyAlarm.class.getSimpleName();
    private String alarmAction = "com.example.checkman.ACTION_SET_ALARM";
    private String reminderAction = "com.example.checkman.ACTION_SET_REMINDER";

    /**
     * For type 1, the code is the back half of the number followed by the id. Number 12345 with id
     * 7 gives "123457", length 6, and substring(3, 6) yields 457. The double-to-int cast saturates
     * at Integer.MAX_VALUE for tails too long for an int.
     */
    public static int createId(Check check){
        int id;
        if(check.getType()==1) {
            // Request code is taken from the tail of the concatenated number and id
            String stringId = String.valueOf("" + check.getNumber() + check.getId());
            int length = stringId.length();

            try {
                id = (int) Double.parseDouble(stringId.substring(length / 2, length));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // This fallback uses the last third when the back half is not numeric. "AB1A2"
                // with id 3 gives "AB1A23": "A23" fails and "23" becomes the code. A failure here
                // reaches the caller.
                id = Integer.parseInt(stringId.substring(length - length / 3, length));
            }
        }
        else {
            // Other types use the stored id unchanged.
            id = check.getId();
        }
        Log.d("MyAlarm","Create id="+id+"  last id="+check.getId());
        return  id ;
    }


    public void deActiveAlarm(Context context, Check check){
        Log.i(tag, "******deActiveAlarm**************");
        Intent intent1 = new Intent(context, ActivityAlarm.class);
        int id = createId(check);
        intent1.setAction(alarmAction);

        // FLAG_CANCEL_CURRENT replaces any existing PendingIntent for this code with an equal new
        // one, which AlarmManager.cancel still matches because extras play no part.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent1, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        Log.d(tag, "DeActive alarm where  id= "+id);

    }

    /**
     * Returns this so calls can be chained.
     */
    public MyAlarm deActiveReminder(Context context, Check check){
        Log.i(tag, "******deActiveReminder**************");

        int id = createId(check);
        Intent intent = new Intent(context, ActivityReminder.class);
        intent.setAction(reminderAction);

        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        Log.d(tag, "DeActive Reminder where  id= "+id);

        return this;
    }


}
