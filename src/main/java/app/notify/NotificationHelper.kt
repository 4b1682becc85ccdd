/*
 * Builds and posts a notification for a PushMessage; tapping it opens ActivityMain with the
 * message's type and link as extras. showMessage assembles the builder and the tap intent.
 * postNotification then posts through NotificationManager on API 26 and above, or through
 * NotificationManagerCompat on older versions. Both paths use the same id, so each new message
 * replaces the one shown before.
 */
package app.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat.Builder
import androidx.core.app.NotificationManagerCompat
import app.alarm.AlarmScheduler
import salami.shahab.checkman.R
import salami.shahab.checkman.ui.main.ActivityMain

object NotificationHelper {
    private fun postNotification(context: Context, mBuilder: Builder) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26, and the channel must be registered and set on the
        // builder before build, or the notification is not shown.
        if (Build.VERSION.SDK_INT >= 26) {
            val notificationService =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val id = "News"
            var notificationChannel =
                NotificationChannel(id, "واپسین بروزرسانی های چک‌من", NotificationManager.IMPORTANCE_DEFAULT)
            notificationChannel.description = "برای نمایش اعلان واپسین اطلاعیه های چک‌من"
            notificationService.createNotificationChannel(notificationChannel)
            mBuilder.setChannelId(id)
            notificationService.notify(2314, mBuilder.build())
        } else {
            NotificationManagerCompat.from(context).notify(2314, mBuilder.build())
        }
    }

    fun showMessage(context: Context, title: String?, AppType: Int, showMessages: PushMessage) {
        val resources = context.resources
        // Defaults -1 turns on all default sound, vibration and lights, priority 1 is high, and
        // AppType becomes the number shown on the notification.
        val mBuilder = Builder(context).setDefaults(-1).setSmallIcon(R.drawable.ic_check_add_noty)
            .setContentTitle(showMessages.title).setContentText(showMessages.text)
            .setPriority(1).setNumber(AppType)
        val notificationIntent = Intent(context, ActivityMain::class.java)
        notificationIntent.putExtras(showMessages.getBundle())
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val contentIntent =
            AlarmScheduler.getActivityPendingIntent(
                context,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        mBuilder.setContentIntent(contentIntent).setAutoCancel(true)
        postNotification(context, mBuilder)
    }
}
