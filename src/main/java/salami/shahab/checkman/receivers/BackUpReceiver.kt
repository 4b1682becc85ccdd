/*
 * Runs an automatic backup whenever its broadcast arrives, recording an analytics event first.
 * Exceptions thrown by createAutoBackUp are printed and go no further than onReceive.
 */
package salami.shahab.checkman.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import salami.shahab.checkman.ui.activities.ActivityBackup
import app.util2.Analytics

class BackUpReceiver : BroadcastReceiver() {


    override fun onReceive(context: Context, intent: Intent) {
        Analytics.reportCustomEvent("Receiver", "Auto Back Up", "Auto Back Up")
        try {
            ActivityBackup.createAutoBackUp(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
