/*
 * Runs the app's backup when a broadcast arrives and logs the event first.
 */
package salami.shahab.checkman.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;

import salami.shahab.checkman.ActivityBackup;

public class BackUpReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("LOG","Auto Back Up: ");
        try {
            // An IOException from the backup is only printed, so onReceive still returns normally.
            ActivityBackup.runBackupInBackground();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
