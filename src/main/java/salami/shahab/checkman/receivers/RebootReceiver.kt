/*
 * On each broadcast it receives, it logs and reports the event, reloads the database, re-arms the
 * auto-backup alarm from the stored preference, then schedules the add-check alarm. The backup
 * step catches its own errors, so a failure there still lets the add-check alarm be scheduled. An
 * exception from the reload skips both later steps, and the outer catch only logs it.
 */
package salami.shahab.checkman.receivers

import android.content.Context
import android.content.Intent

import dagger.hilt.android.AndroidEntryPoint

import logging.Logger

import app.util2.Analytics
import app.util2.PreferenceStore

import app.alarm.AlarmScheduler

import database.DatabaseManager

@AndroidEntryPoint
class RebootReceiver : Hilt_RebootReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        val action = intent.action
        Logger.tag("RebootReceiver").i("System Rebooted. Action=$action")
        
        Analytics.reportCustomEvent("Receiver", "Reboot", "Reboot")
        
        try {
            DatabaseManager.reload(context)

            scheduleAutoBackup(context)
            
            AlarmScheduler.scheduleAddCheckAlarm(context)

        } catch (e: Exception) {
            Logger.d(e, "Error inside RebootReceiver")
        }
    }

    private fun scheduleAutoBackup(context: Context) {
        Logger.i("Initializing Auto-Backup schedule...")
        try {
            val pref = PreferenceStore(context)
            // If 5 comes back (the default passed here), or any value outside 1–4, the lookup
            // below yields null and no backup alarm is set.
            val backupPrefInt = pref.getInt("AUTO_BACKUP", 5)
            
            // Backup interval in days for each preference value; any other value schedules nothing
            val days = when (backupPrefInt) {
                1 -> 1L
                2 -> 7L 
                3 -> 30L
                4 -> 365L
                else -> null
            }

            if (days != null) {
                 // Days are converted to milliseconds, e.g. value 2 gives 7 * 86,400,000 =
                 // 604,800,000 ms.
                 AlarmScheduler.scheduleBackupAlarm(context, days * 24 * 60 * 60 * 1000L)
            }
        } catch (e: Exception) {
            Logger.d(e, "Failed to set auto-backup alarm")
        }
    }
}
