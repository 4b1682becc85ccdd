/*
 * Receives a broadcast and only writes two marker lines through the logger, the second carrying
 * the intent's action; it does no other work.
 */
package salami.shahab.checkman.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import logging.Logger

class ReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        Logger.log("*************************************************************")

        Logger.write("**************************************************************inent=${intent.action}")
    }


    companion object {
        /**
         * An action string constant; onReceive never compares against it.
         */
        val ACTION_PLAY_SOUND = "com.example.checkman.receivers.REMIND_CHECK"
    }

}
