/*
 * Posts, and later removes, a reminder asking the user to add a check. A broadcast with no action
 * or with ACTION_SET_REMINDER first checks the stored reminder type and the last-added timestamp.
 * It then builds a notification whose add action opens ActivityAddWidget and whose dismiss action
 * broadcasts ACTION_DISMISS back to this receiver. Any other action cancels the notification. The
 * companion id serves as both the notification id and the request code of both pending intents, so
 * cancel and notify address the same notification.
 */
package salami.shahab.checkman.receivers

import app.alarm.AlarmScheduler
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.prefs.UserPrefs
import salami.shahab.checkman.R
import salami.shahab.checkman.widget.ActivityAddWidget
import app.util2.Analytics
import app.util2.PreferenceStore
import app.util2.UiUtils
import java.util.Calendar

class AddCheckReceiver() : BroadcastReceiver() {

    /**
     * Used both as the channel id and as the channel's visible name.
     */
    private val CHANNEL_ID_REMIND_TO_ADD="RemindToAdd"

    companion object {
        private const val TAG = "AddCheckReceiver"
        var ACTION_SET_REMINDER = "salami.shahab.checkman.receivers.ACTION_SET_REMINDER"
        var ACTION_DISMISS = "salami.shahab.checkman.receivers.ACTION_DISMISS"
        /**
         * onReceive's cancel only reaches a notification that was posted under this same value.
         */
        var id: Int = 22445445
    }


    /**
     * Android O and later need a channel before notifying, and creating one that already exists is
     * allowed, so calling this on every notification is harmless. On those versions the channel's
     * null sound governs, so the builder's setSound below only has an effect on older versions.
     */
    private fun createChannelId(context: Context) {
        val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(CHANNEL_ID_REMIND_TO_ADD, CHANNEL_ID_REMIND_TO_ADD, importance)
            val description = context.getString(R.string.remind_to_add)
            mChannel.setDescription(description)
            mChannel.setSound(null, null)
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    private fun createNotification(context: Context) {
        val ref = Intent(context, ActivityAddWidget::class.java)
        ref.putExtra("ACTION", 44)
        ref.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ref.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val mNotificationManager = context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val addPendingIntent: PendingIntent? = AlarmScheduler
            .getActivityPendingIntent(context, id, ref, PendingIntent.FLAG_UPDATE_CURRENT)
        // This throwaway Notification exists only to compute the defaults flags with vibration
        // added.
        val notificationDefaults = Notification().apply {
            defaults = defaults or Notification.DEFAULT_VIBRATE
        }
        val intentReminder = Intent(context, AddCheckReceiver::class.java)
            .setAction(ACTION_DISMISS)
        val removePendingIntent: PendingIntent = AlarmScheduler.getBroadcastPendingIntent(context, id, intentReminder, PendingIntent.FLAG_UPDATE_CURRENT)!!
        createChannelId(context)
        val mBuilder = NotificationCompat.Builder(context, CHANNEL_ID_REMIND_TO_ADD)
        mBuilder.setDefaults(notificationDefaults.defaults)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setTicker(getTextReminder(context))
            .setAutoCancel(true)
            .addAction(R.drawable.ic_add_black_24dp, "افزودن", addPendingIntent)
            .addAction(R.drawable.ic_clear_black_36dp, "بیخیال", removePendingIntent)
            .setWhen(System.currentTimeMillis())
            .setContentIntent(addPendingIntent)

        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX)
        mBuilder.setSmallIcon(R.drawable.ic_check_add_noty)
        mBuilder.setColor(
            UiUtils.getColor(context, R.color.colorPrimary))

        // The same reminder text serves as both ticker and title.
        mBuilder.setContentTitle(getTextReminder(context))
        mNotificationManager.notify(id, mBuilder.build())
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface AddCheckReceiverEntryPoint {
        fun userPreferencesRepository(): UserPrefs
    }

    /**
     * Returns true when onReceive should show the reminder. Any reminder type other than 1 always
     * shows it. For type 1, it shows once 24 hours or more have passed since the last added check.
     */
    private suspend fun dontAddCheckToday(context: Context, userPreferencesRepository: UserPrefs): Boolean {
        val prefStore = PreferenceStore(context)
        val nReminderType = prefStore.getInt("KEY_ADD_REMINDER", 0)
        return if (nReminderType != 1) {
            true
        } else {
            // first() suspends until the preference flow emits, and reads a single value.
            val lastAddTimeInMillis = userPreferencesRepository.lastCheckTimestampFlow.first()
            val lastAddTime = Calendar.getInstance()
            lastAddTime.setTimeInMillis(lastAddTimeInMillis)
            val now = Calendar.getInstance()
            now.setTimeInMillis(System.currentTimeMillis())
            // The difference is in milliseconds. For example, a check added 23 hours ago gives
            // 82,800,000, which is below the 86,400,000 threshold, so the result is false and
            // onReceive shows nothing.
            val differenceMin = System.currentTimeMillis() - lastAddTimeInMillis
            // at least one day since the last added check
            differenceMin >= 60 * 1000 * 60 * 24
        }
    }

    /**
     * Type 2 gives the weekly text and type 3 the monthly text. Type 1, the default 0 and any
     * unknown value all give the daily text.
     */
    private fun getTextReminder(context: Context): String {
        val nReminderType = PreferenceStore(context).getInt("KEY_ADD_REMINDER", 0)
        val txt = when (nReminderType) {
            1 -> context.getString(R.string.add_check_today)
            2 -> context.getString(R.string.add_check_week)
            3 -> context.getString(R.string.add_check_month)
            else -> context.getString(R.string.add_check_today)
        }
        return txt
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // A missing action is handled the same way as ACTION_SET_REMINDER.
        if (action == null || action == ACTION_SET_REMINDER) {
            // The event is reported before the timing check, so it is counted even when no
            // notification follows.
            Analytics.reportCustomEvent("Show Noty", "Add Check noty", "show")
            val hiltEntryPoint = EntryPointAccessors.fromApplication(
                context, AddCheckReceiverEntryPoint::class.java
            )
            val userPreferencesRepository = hiltEntryPoint.userPreferencesRepository()
            // runBlocking makes onReceive wait for the suspend check, because without goAsync the
            // receiver's work has to finish before onReceive returns.
            val mustNot = runBlocking { dontAddCheckToday(context, userPreferencesRepository) }
            if (!mustNot) return
            // createNotification does not suspend, so this simply runs it on the current thread.
            runBlocking { createNotification(context) }
        } else { //  dismiss
            val mNotificationManager = context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Tapping the content also removes the notification, through setAutoCancel.
            mNotificationManager.cancel(id)
        }
    }
}
