/*
 * Reacts to alarm and reminder broadcasts for a single check. It reads the check id extra and
 * loads the check with its bank from CheckRepository on the IO dispatcher. CheckNotifier then
 * shows an alarm or a reminder, depending on the action. goAsync keeps the broadcast alive until
 * that background work ends.
 */
package salami.shahab.checkman.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.channel.CheckNotifier
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import app.repository.CheckRepository

class AlarmsReceiver() : BroadcastReceiver() {

    companion object {
        const val ACTION_FIRED_ALARM = "salami.shahab.checkman.ACTION_FIRED_ALARM"
        const val ACTION_FIRED_REMINDER = "salami.shahab.checkman.ACTION_FIRED_REMINDER"
        const val EXTRA_ID = "intent.extra.check.id"
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AlarmsReceiverEntryPoint {
        fun checkRepository(): CheckRepository
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // 0 is the value returned when the extra is missing, so it doubles as "no check", and such
        // intents are dropped.
        val checkID = intent.getIntExtra(EXTRA_ID, 0)
        Logger.i("onReceive: Action=$action, ID=$checkID")
        if (checkID == 0) return

        val entryPoint = EntryPointAccessors.fromApplication(
            context, AlarmsReceiverEntryPoint::class.java
        )

        val repo = entryPoint.checkRepository()
        // This must be finished on every path. The finally block does so after an early return, a
        // caught exception or normal completion.
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A check that is not found ends the work silently. An action matching neither
                // constant loads the check but shows nothing.
                val checkAndModel = repo.getCheckAndBank(checkID) ?: return@launch
                if (action == ACTION_FIRED_ALARM) {
                    CheckNotifier.showCheckAlarm(context, checkAndModel.check, checkAndModel.bank)
                } else if (action == ACTION_FIRED_REMINDER) {
                    CheckNotifier.showCheckReminder(context, checkAndModel.check, checkAndModel.bank)
                }
            } catch (e: Exception) {
                Logger.d(e,"Error in AlarmsReceiver")
            } finally {
                pending.finish()
            }

        }
    }


}
