/*
 * Builds and posts due-date notifications for a check in two variants: an ongoing alarm and a
 * reminder that can be dismissed. Each public show method reads the saved ringtone from
 * PreferenceStore and wraps an activity intent in a pending intent from AlarmScheduler. It then
 * writes a title and text from the check's type, amount and bank, and fills a NotificationCompat
 * builder with a bank-logo large icon and an optional dial action. postNotification then creates
 * the builder's channel on Oreo and later, just before posting. Both variants post under check.id,
 * so cancelNotification with that id removes whichever one is showing.
 */
package app.channel

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.alarm.AlarmScheduler
import app.bank.BankLogoMapper
import app.util2.PreferenceStore
import app.util2.DeviceUtils
import app.util2.formatAmount
import app.util2.UiUtils.getColor
import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.BankModel
import salami.shahab.checkman.data.local.model.CheckModel
import salami.shahab.checkman.ui.activities.ActivityReminder
import salami.shahab.checkman.ui.activities.alarm.ActivityAlarm

object CheckNotifier {

    // Create large icon from drawable resource
    private fun createLargeIcon(context: Context, model: BankModel?): Bitmap {
        // Every failure path ends at the launcher icon: a null model or picName, a mapper result
        // that is null or 0, a missing drawable, or any exception while converting. For example, a
        // picName that the mapper maps to 0 fails takeIf, so ic_launcher is used.
        return try {
            val logoResId = model?.picName?.let { picName ->
                BankLogoMapper.INSTANCE.getBankLogo(picName)?.takeIf { it != 0 } ?: R.mipmap.ic_launcher
            } ?: R.mipmap.ic_launcher

            val drawable = ContextCompat.getDrawable(context, logoResId)
                ?: ContextCompat.getDrawable(context, R.mipmap.ic_launcher)!!
            drawable.toBitmap()
        } catch (e: Exception) {
            e.printStackTrace()
            // Fallback to default app icon
            ContextCompat.getDrawable(context, R.mipmap.ic_launcher)!!.toBitmap()
        }
    }

    /**
     * Retrieves the selected ringtone URI for the given channel type.
     *
     * @param context The context to access preferences and RingtoneManager
     * @param isSimpleReminder Type of ringtone to retrieve (true for check reminder, false for alarm)
     */
    private fun getRingtoneUri(
        context: Context,
        isSimpleReminder: Boolean
    ): Uri {
        val preferenceStore = PreferenceStore(context)
        // The alarm and the reminder read separate preference keys and fall back to different
        // system default sound types.
        val ringtoneKey = if (isSimpleReminder) "KEY_RINGTONE_REMINDER" else "KEY_RINGTONE_ALARM"
        val defaultType = if (isSimpleReminder) RingtoneManager.TYPE_NOTIFICATION else RingtoneManager.TYPE_ALARM

        val ringtonePath = preferenceStore.getString(ringtoneKey)
        // A null or empty stored value means no choice was saved, so the system default of that
        // type is returned; any other value is parsed as stored.
        return if (ringtonePath.isNullOrEmpty()) {
            RingtoneManager.getDefaultUri(defaultType)
        } else {
            Uri.parse(ringtonePath)
        }
    }

    // Post notification based on OS version
    private fun postNotification(
        mBuilder: NotificationCompat.Builder,
        context: Context,
        notificationId: Int,
        ringtoneUri: Uri?
    ) {
        // From Oreo on, a notification is only shown once its channel exists, so the channel is
        // built from the notification's own channel id and registered just before notify.
        if (DeviceUtils.isAtLeastOreo()) {
            val notificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager

            // Alarm and reminder each use their own channel id, taken from the builder. Once the
            // channel exists, creating it again does not change its sound or importance. The
            // ringtone passed when the channel is first created stays in effect.
            val notification = mBuilder.build()
            // The channel's visible name depends on the id: the alarm id gets alarm_for_check, and
            // any other id, such as the reminder's, gets notification_check.
            val channel = NotificationChannel(
                notification.channelId,
                context.getString(
                    if (notification.channelId == "CheckAlarm_WithSound_v2") R.string.alarm_for_check
                    else R.string.notification_check
                ),
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                enableLights(true)
                enableVibration(true)
                lightColor = context.getColor(R.color.colorPrimary)
                description = context.getString(R.string.notification_check)
                lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC

                // With a null URI no sound is set here and the channel keeps the system default; a
                // non-null URI plays with alarm usage attributes for both variants.
                ringtoneUri?.let {
                    setSound(
                        it,
                        AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_ALARM)
                            .build()
                    )
                }
            }

            notificationManager.createNotificationChannel(channel)
            notificationManager.notify(notificationId, notification)
        } else if (NotificationPermission.canPostNotifications(context)) {
            NotificationManagerCompat.from(context).notify(notificationId, mBuilder.build())
        }
    }

    /**
     * Notification ids are check ids here, so passing a check's id removes its alarm or reminder,
     * including the ongoing alarm that the user cannot swipe away.
     */
    fun cancelNotification(ctx: Context, notificationId: Int) {
        val notificationManager = ctx.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager
        notificationManager.cancel(notificationId)
    }

    fun showCheckAlarm(context: Context, check: CheckModel, model: BankModel?) {
        val ringtoneUri = getRingtoneUri(context, isSimpleReminder = false)

        // Create alarm intent
        val intent = Intent(context, ActivityAlarm::class.java).apply {
            putExtra("intent.extra.check.id", check.id)
            putExtra("NOTY_OFF", false)
            // NEW_TASK lets the activity start from a context that is not an activity; CLEAR_TOP
            // with SINGLE_TOP reuses an existing ActivityAlarm instead of stacking a new one.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NO_USER_ACTION or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // FLAG_UPDATE_CURRENT, when it matches an existing pending intent, replaces that intent's
        // extras with these, so a repeat alarm for a check does not keep stale values.
        val alarmPendingIntent = AlarmScheduler.getActivityPendingIntent(
            context, check.id, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        // Type 1 marks a check to receive; every other value counts as a check to pay, which picks
        // both the title string and the accent color.
        val isIncomingCheck = check.type == 1
        val title = if (isIncomingCheck) {
            "${context.getString(R.string.due_date_recieve_check)}: ${check.payTo}"
        } else {
            "${context.getString(R.string.due_date_pay_check)}: ${check.payTo}"
        }

        val amountFormatted = formatAmount(check.amount)
        val bankName = model?.name ?: context.getString(R.string.bank_)
        // The text is the formatted amount, a fixed currency word and the bank name, joined as
        // shown.
        val contentText = "$amountFormatted \u0631\u06cc\u0627\u0644 - $bankName"

        // Build notification
        val mBuilder = NotificationCompat.Builder(context, "CheckAlarm_WithSound_v2").apply {
            setSmallIcon(R.drawable.ic_check_add_noty)
            priority = NotificationCompat.PRIORITY_MAX
            setCategory(NotificationCompat.CATEGORY_ALARM)
            // Ongoing and not auto-cancelled, the alarm stays until cancelNotification is called
            // with the check id.
            setAutoCancel(false)
            setOngoing(true)
            setTicker(title)

            val colorId = if (isIncomingCheck) R.color.get else R.color.pay
            val color = try {
                getColor(context, colorId)
            } catch (e: Exception) {
                getColor(context, R.color.colorPrimary)
            }
            setColor(color)
            setColorized(true)

            // Set large icon
            setLargeIcon(createLargeIcon(context, model))

            setContentTitle(title)
            setContentText(contentText)

            // The expanded view adds the description on its own line; a null description leaves
            // that line empty.
            val bigTextStyle = NotificationCompat.BigTextStyle().bigText(
                "$contentText\n${check.description ?: ""}\n${context.getString(R.string.see_more_details)}"
            )
            setStyle(bigTextStyle)

            // Add call action if phone number exists
            if (!check.phoneNumber.isNullOrEmpty()) {
                val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${check.phoneNumber}"))
                val flags = PendingIntent.FLAG_IMMUTABLE
                val callPendingIntent = PendingIntent.getActivity(
                    context, check.id, callIntent, flags
                )
                addAction(android.R.drawable.ic_menu_call, "\u062a\u0645\u0627\u0633 \u0628\u0627 ${check.payTo}", callPendingIntent)
            }

            // setSound matters only below Oreo; from Oreo on, the channel sound set in
            // postNotification is used.
            setSound(ringtoneUri)
            setFullScreenIntent(alarmPendingIntent, true)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setContentIntent(alarmPendingIntent)
            setWhen(System.currentTimeMillis())
        }

        // check.id doubles as the notification id, so a new alarm for the same check replaces the
        // one already shown.
        postNotification(mBuilder, context, check.id, ringtoneUri)
    }

    fun showCheckReminder(context: Context, check: CheckModel, model: BankModel?) {
        // Reminder type: an empty setting falls back to the system notification sound. From Oreo
        // on, the reminder channel keeps whatever sound it was created with.
        val ringtoneUri = getRingtoneUri(context, isSimpleReminder = true)

        // Create reminder intent
        val intent = Intent(context, ActivityReminder::class.java).apply {
            putExtra("intent.extra.check.id", check.id)
            putExtra("NOTY_OFF", false)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_NO_USER_ACTION or
                    Intent.FLAG_ACTIVITY_NEW_TASK
        }

        val alarmPendingIntent = AlarmScheduler.getActivityPendingIntent(
            context, check.id, intent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        val isIncomingCheck = check.type == 1
        val title = if (isIncomingCheck) {
            "${context.getString(R.string.pre_reminder_get_check)}: ${check.payTo}"
        } else {
            "${context.getString(R.string.pre_remider_pay_check)}: ${check.payTo}"
        }

        val amountFormatted = formatAmount(check.amount)
        // Unlike the alarm, a missing bank gives an empty name, so the text becomes the amount
        // followed by " - ".
        val bankName = model?.name ?: ""
        val contentText = "$amountFormatted - $bankName"

        // Build notification
        val mBuilder = NotificationCompat.Builder(context, "CheckReminder_WithSound").apply {
            setSmallIcon(R.drawable.ic_check_add_noty)
            priority = NotificationCompat.PRIORITY_MAX
            setCategory(NotificationCompat.CATEGORY_ALARM)
            // Unlike the alarm it is not ongoing, so the user can swipe it away, but tapping it
            // does not dismiss it.
            setAutoCancel(false)
            setTicker(title)

            val colorId = if (isIncomingCheck) R.color.get else R.color.pay
            val color = try {
                getColor(context, colorId)
            } catch (e: Exception) {
                getColor(context, R.color.colorPrimary)
            }
            setColor(color)
            setColorized(true)

            // Set large icon
            setLargeIcon(createLargeIcon(context, model))

            setContentTitle(title)
            setContentText(contentText)

            // The expanded text leaves out the check description that the alarm shows.
            val bigTextStyle = NotificationCompat.BigTextStyle().bigText(
                "$contentText\n${context.getString(R.string.see_more_details)}"
            )
            setStyle(bigTextStyle)

            // Add call action if phone number exists
            if (!check.phoneNumber.isNullOrEmpty()) {
                val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${check.phoneNumber}"))
                val flags = PendingIntent.FLAG_IMMUTABLE
                val callPendingIntent = PendingIntent.getActivity(
                    context, check.id, callIntent, flags
                )
                addAction(android.R.drawable.ic_menu_call, "\u062a\u0645\u0627\u0633", callPendingIntent)
            }

            setSound(ringtoneUri)
            setFullScreenIntent(alarmPendingIntent, true)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setContentIntent(alarmPendingIntent)
            setWhen(System.currentTimeMillis())
        }

        // Posting under check.id replaces an alarm already showing for the same check, and the
        // other way round.
        postNotification(mBuilder, context, check.id, ringtoneUri)
    }
}
