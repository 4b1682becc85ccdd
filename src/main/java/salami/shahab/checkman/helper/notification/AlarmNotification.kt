/*
 * Builds and posts due-date and pre-reminder notifications for a check, and cancels them by id.
 * Each public show method builds an intent to its own activity carrying the check id and wraps it
 * in a pending intent. It fills a NotificationCompat builder and hands it to showNotification,
 * which sets up the shared channel on Oreo and later and then posts. The check id is also the
 * notification id, so the same id later finds the notification for cancelNotification.
 */
package salami.shahab.checkman.helper.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import logging.Logger
import salami.shahab.checkman.R
import salami.shahab.checkman.activities.ActivityAlarm
import salami.shahab.checkman.activities.ActivityReminder
import salami.shahab.checkman.helper.Helper
import salami.shahab.checkman.helper.Oreo
import salami.shahab.checkman.helper.alarm.AlarmHelper

object AlarmNotification {

    /**
     * The channel created in showNotification and every builder share this id, so both must keep
     * the same value or posts on Oreo and later will point at a channel that does not exist.
     */
    private const val CHANNEL_ID = "CheckAlarm"

    /**
     * Pass the check id that was given to showAlarmNotification or showReminderNotification. For
     * example, check 7 is posted as notification 7, so cancelNotification(ctx, 7) removes it.
     */
    fun cancelNotification(ctx: Context, notificationId: Int) {
        val notificationManager =
            ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(notificationId)
    }

    /**
     * Posting again with an id that is already shown replaces that notification rather than adding
     * a second one.
     */
    private fun showNotification(mBuilder: NotificationCompat.Builder, context: Context, notificationId: Int, sound: Uri?) {
        if (Oreo.isOreoOrLater()) {
            // Oreo and later need a channel before posting
            val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel = NotificationChannel(CHANNEL_ID, context.getString(R.string.alarm_for_check), importance)
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(true)
            notificationChannel.lightColor = context.getColor(R.color.colorPrimary)
            notificationChannel.description = context.getString(R.string.notification_check)
            // Sound is set only when one is given. Both callers pass null, so the channel keeps
            // its default sound.
            sound?.also {
                notificationChannel.setSound(it, null)
            }
            notificationChannel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
            // Creating a channel whose id already exists does not fail, so running this step on
            // every post is harmless. Importance set here applies only the first time the channel
            // is created.
            mNotificationManager.createNotificationChannel(notificationChannel)
            mNotificationManager.notify(
                notificationId,
                mBuilder.build()
            )
        } else if (NotificationSettings.areNotificationsEnabled(context)) {
            val mNotificationManagerCompat = NotificationManagerCompat.from(context)
            mNotificationManagerCompat.notify(
                notificationId,
                mBuilder.build()
            )
        }
    }

    /**
     * Opens ActivityAlarm when tapped. checkType selects the receive or pay text.
     */
    fun showAlarmNotification(context: Context, id: Int, checkType: Int) {
        val intent = Intent(context, ActivityAlarm::class.java)
        intent.putExtra("intent.extra.check.id", id)
        intent.putExtra("NOTY_OFF", false)
        // NEW_TASK lets the activity start from outside an activity context. CLEAR_TOP reuses a
        // running instance instead of stacking another one.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        val pendingIntent =
            AlarmHelper.getPendingIntent(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val mBuilder =
            NotificationCompat.Builder(
                context,
                CHANNEL_ID
            )
        mBuilder.l(context.resources.getString(R.string.see_more_details))
        mBuilder.u(NotificationCompat.PRIORITY_HIGH)
        mBuilder.f(false)
        mBuilder.j(true)
        mBuilder.z(context.resources.getString(R.string.check_duedate))
        mBuilder.i(Helper.getColor(context, R.color.colorPrimary))
        mBuilder.k(pendingIntent)
        mBuilder.C(System.currentTimeMillis())
        mBuilder.x(null)
        mBuilder.g(NotificationCompat.CATEGORY_REMINDER)
        mBuilder.w(R.drawable.ic_check_add_noty)
        mBuilder.setLargeIcon(
            BitmapFactory.decodeResource(
                context.resources,
                R.mipmap.ic_launcher
            )
        )
        Logger.log("Reminder Id of notfy= $id")
        // This block runs only in the pre-Oreo branch of the Oreo helper.
        Oreo.runBeforeOreo {
            mBuilder.u(NotificationCompat.PRIORITY_MAX)
        }
        mBuilder.i(Helper.getColor(context, R.color.colorAccent))
        // checkType 1 means a check to receive, anything else a check to pay
        mBuilder.m(
            context.getString(if (checkType == 1) R.string.due_date_recieve_check else R.string.due_date_pay_check)
        )
        showNotification(mBuilder, context, id, null)
    }

    /**
     * Follows the same path as showAlarmNotification, but opens ActivityReminder and uses the
     * pre-reminder strings. It has no pre-Oreo priority step and no second colour call.
     */
    fun showReminderNotification(context: Context, id: Int, checkType: Int) {
        val intent = Intent(context, ActivityReminder::class.java)
        intent.putExtra("intent.extra.check.id", id)
        intent.putExtra("NOTY_OFF", false)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        val pendingIntent =
            AlarmHelper.getPendingIntent(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        Logger.log("Reminder Id of notify= $id")
        val mBuilder =
            NotificationCompat.Builder(
                context,
                CHANNEL_ID
            )
        mBuilder.l(context.resources.getString(R.string.see_more_details))
        mBuilder.u(NotificationCompat.PRIORITY_HIGH)
        mBuilder.f(false)
        mBuilder.j(true)
        mBuilder.z(context.getString(R.string.pre_reminder_check))
        mBuilder.i(Helper.getColor(context, R.color.colorPrimary))
        mBuilder.k(pendingIntent)
        mBuilder.C(System.currentTimeMillis())
        mBuilder.x(null)
        mBuilder.g(NotificationCompat.CATEGORY_REMINDER)
        mBuilder.w(R.drawable.ic_check_add_noty)
        mBuilder.setLargeIcon(
            BitmapFactory.decodeResource(
                context.resources,
                R.mipmap.ic_launcher
            )
        )
        // Here too, checkType 1 picks the receive text and any other value the pay text.
        mBuilder.m(
            context.getString(if (checkType == 1) R.string.pre_reminder_get_check else R.string.pre_remider_pay_check)
        )
        showNotification(mBuilder, context, id, null)
    }
}
