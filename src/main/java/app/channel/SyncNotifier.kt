/*
 * Posts one fixed notification, with its title and text taken from string resources, on a
 * default-importance channel. show() registers the channel on Oreo and later, builds the
 * notification with the default sound and auto-cancel, and posts it only when POST_NOTIFICATIONS
 * is granted. Every call uses the same id, so a repeat replaces the notification already shown.
 */
package app.channel

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import salami.shahab.checkman.R

class SyncNotifier(private val context: Context) {

    /**
     * This id is also the channel's user-visible name.
     */
    private val channelId = "sync_channel_id"
    private val notificationId = 189878

    /**
     * Runs on every show; registering an id that already exists leaves the importance and sound it
     * was first created with.
     */
    private fun createChannel() {
        val channel = NotificationChannel(
            channelId,
            channelId,
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            description = "Reminder Channel Description"
        }
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    fun show() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        }

        // This sound applies only below Oreo; from Oreo on, the channel's default sound applies.
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notification: Notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.cloud)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.cloud))
            .setContentTitle(context.getString(R.string.update_profile_noty))
            .setContentText(context.getString(R.string.update_profile_desc_noty))
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .build()

        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Returns without posting when the permission is denied; by then the channel has
            // already been created.
            return
        }
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.notify(notificationId, notification)
    }
}
