/*
 * Schedules and cancels the app's AlarmManager work: a repeating "add check" reminder, a repeating
 * backup broadcast, and one exact alarm plus one exact reminder per check, all delivered to
 * broadcast receivers. Every broadcast goes through getBroadcastPendingIntent, so the
 * version-dependent mutability flag is applied in one place. A per-check alarm and a per-check
 * reminder share check.id as request code but use different actions, so both can exist at once and
 * each is cancelled separately. The permission checks feed both the scheduling paths and a dialog
 * that polls once a second until notifications, battery exemption and exact alarms are all
 * allowed.
 */
package app.alarm

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri

import java.util.Calendar
import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import salami.shahab.checkman.R
import salami.shahab.checkman.data.local.model.CheckModel
import salami.shahab.checkman.receivers.AddCheckReceiver
import salami.shahab.checkman.receivers.AlarmsReceiver
import salami.shahab.checkman.receivers.BackUpReceiver
import salami.shahab.checkman.ui.activities.ActivityBackup

import app.ui.binding.PermissionBinding

import app.util2.Analytics
import app.util2.DeviceUtils
import app.util2.PreferenceStore
import app.util2.UiUtils

import calendar.PersianDate
import logging.Logger

/**
 * Holds no state; every member sits in the companion object and takes its Context as a parameter.
 */
abstract class AlarmScheduler {
    companion object {
        fun getBroadcastPendingIntent(
            context: Context?,
            requestCode: Int,
            intent: Intent?,
            flags: Int,
        ): PendingIntent? {
            // From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_MUTABLE is
            // added to whatever flags the caller passes. The result is nullable because callers
            // passing FLAG_NO_CREATE get null when no matching PendingIntent exists.
            val finalFlags = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) flags or PendingIntent.FLAG_MUTABLE else flags
            // A null intent throws NullPointerException here rather than returning null.
            return PendingIntent.getBroadcast(context, requestCode, intent!!, finalFlags)
        }

        @JvmStatic
        fun getActivityPendingIntent(
            context: Context?,
            requestCode: Int,
            intent: Intent?,
            flags: Int,
        ): PendingIntent {
            // Same mutability rule as for broadcasts; here a null result is turned into a
            // NullPointerException by the !! below.
            val finalFlags =
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                    flags or PendingIntent.FLAG_MUTABLE
                } else {
                    flags
                }
            return PendingIntent.getActivity(context, requestCode, intent, finalFlags)!!
        }
        /**
         * Main logic : Set alarm for when add check
         */
        @JvmStatic
        fun scheduleAddCheckAlarm(context: Context) {
            // Clears any earlier add-check alarm first, so changing the hour, minute or mode
            // leaves only one repeating alarm registered.
            cancelAddCheckAlarm(context)

            val preferenceStore = PreferenceStore(context)
            val persianDate = PersianDate()
            persianDate.setTimeZone(TimeZone.getDefault())
            // Hour and minute are stored as strings, so a non-numeric stored value makes toInt
            // throw NumberFormatException. The defaults give 20:30.
            val hour = preferenceStore.getString("KEY_ADD_REMINDER_HOUR", "20")
            persianDate.set(Calendar.HOUR_OF_DAY, hour.toInt())
            val minute = preferenceStore.getString("KEY_ADD_REMINDER_MINUET", "30")
            persianDate.set(Calendar.MINUTE, minute.toInt())

            val add: Long
            // Mode 0 turns the reminder off, 1 is daily, 2 is weekly and 3 is monthly. Any other
            // value falls through with a zero interval.
            val value: Int = preferenceStore.getInt("KEY_ADD_REMINDER", 0)

            when (value) {
                0 -> {
                    cancelAddCheckAlarm(context)
                    Logger.info("setAlarmAddCheck: Alarm add check set off")
                    return
                }
                1 -> {
                    add = 24 * 60 * 60 * 1000 // One day
                    // Moves a time that has already passed today to tomorrow. For example, set for
                    // 20:30 and called at 21:00, the first alarm fires at 20:30 on the next day.
                    if (persianDate.timeInMillis < System.currentTimeMillis()) {
                        persianDate[Calendar.DAY_OF_YEAR] = persianDate[Calendar.DAY_OF_YEAR] + 1
                        Logger.info("setAlarmAddCheck:  yek roz be jolo  borde shod")
                    }
                }
                2 -> {
                    add = (7 * 24 * 60 * 60 * 1000).toLong() // One week
                    // Weekly reminders are pinned to Thursday of the current week. If that
                    // Thursday has already passed, the week number is increased by one.
                    persianDate[Calendar.DAY_OF_WEEK] = Calendar.THURSDAY
                    if (persianDate.timeInMillis < System.currentTimeMillis()) {
                        persianDate[Calendar.WEEK_OF_YEAR] = persianDate[Calendar.WEEK_OF_YEAR] + 1
                        Logger.info("setAlarmAddCheck:  hafte be jolo  borde shod")
                    }
                }
                3 -> {
                    // 30th day of the current Persian month
                    persianDate.setPersianDate(persianDate.persianYear(), persianDate.persianMonth(), 30)
                    if (persianDate.timeInMillis < System.currentTimeMillis()) {
                        persianDate.setPersianDate(persianDate.persianYear(), persianDate.persianMonth() + 1, 30)
                        Logger.info("setAlarmAddCheck: yek mah  jolo  borde shod")
                    }
                    // The Long literal is needed because 30 days in milliseconds is 2,592,000,000,
                    // which is larger than Int.MAX_VALUE. The one-day value (86,400,000) and the
                    // one-week value (604,800,000) still fit in an Int.
                    add = 30L * 24 * 60 * 60 * 1000 // One Month
                }
                else -> {
                    add = 0
                }
            }
            val id = AddCheckReceiver.id
            val intent = Intent(context, AddCheckReceiver::class.java)
            intent.action = AddCheckReceiver.ACTION_SET_REMINDER

            // FLAG_UPDATE_CURRENT reuses the PendingIntent identified by this request code and
            // action, and replaces its extras.
            val pendingIntent = getBroadcastPendingIntent(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT)

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // From Android 4.4 setRepeating is inexact, so the system may batch and shift
            // delivery. Monthly repeats are a fixed 30 days and do not follow calendar month
            // lengths.
            alarmManager.setRepeating(
                AlarmManager.RTC_WAKEUP,
                persianDate.timeInMillis, // first add
                add, // Interval add
                pendingIntent!!
            )

            Logger.info("setAlarmAddCheck Done  id=>$id  repeatTime =$add")
            Logger.info("setAlarmAddCheck: date=: ${persianDate.time}")
            Logger.info("setAlarmAddCheck: date=: ${persianDate.formatDateTime()}")
            Logger.info("setAlarmAddCheck: repeat=" + (((add / 24) / 60) / 60) / 1000)
        }

        private fun cancelAddCheckAlarm(context: Context) {
            // The action and request code must match those used in scheduleAddCheckAlarm, or
            // AlarmManager.cancel finds nothing to remove.
            val intent = Intent(context, AddCheckReceiver::class.java).setAction(AddCheckReceiver.ACTION_SET_REMINDER)
            val pendingIntent = getBroadcastPendingIntent(context, AddCheckReceiver.id, intent, PendingIntent.FLAG_CANCEL_CURRENT)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pendingIntent!!)
        }

        @JvmStatic
        fun scheduleBackupAlarm(context: Context, interval: Long) {
            val backupIntent = Intent(context, BackUpReceiver::class.java)
            // ActivityBackup.AUTOBACKUP_ID is the request code, so calling this again replaces the
            // earlier backup alarm instead of adding a second one.
            val pendingIntent = getBroadcastPendingIntent(context, ActivityBackup.AUTOBACKUP_ID, backupIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // The first backup fires right away, then repeats every interval milliseconds.
            val correction = System.currentTimeMillis()
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, correction, interval, pendingIntent!!)
        }

        /**
         * Only Android 13 and later needs the POST_NOTIFICATIONS runtime permission, so earlier
         * versions always report true. On 13 and later the result is also sent to Analytics on
         * every call.
         */
        fun isNotificationEnabled(context: Context): Boolean {
            var isEnable = true
            if (DeviceUtils.isTiramisuOrLater()) {
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    isEnable = false
                    Analytics.setNotificationsEnabled(false)
                } else {
                    Analytics.setNotificationsEnabled(true)
                }
            }
            Logger.debug("Alarm isNotificationEnable=$isEnable")
            return isEnable
        }

        /**
         * Below Android 6 there is no battery optimization, so this returns true.
         */
        fun isIgnoringBatteryOptimizations(context: Context): Boolean {
            // PowerManager.isIgnoringBatteryOptimizations exists only from Android 6 (API 23).
            val isIgnoringBatteryOptic = if (DeviceUtils.isMarshmallowOrLater()) {
                val packageName = context.packageName
                val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                powerManager.isIgnoringBatteryOptimizations(packageName)
            } else {
                true
            }
            Logger.debug("Alarm isIgnoringBatteryOptic=$isIgnoringBatteryOptic")
            return isIgnoringBatteryOptic
        }

        fun canScheduleExactAlarms(context: Context): Boolean {
            var isGranted = true
            // Before Android 12 (API 31) exact alarms need no grant, so the method returns true.
            if (Build.VERSION.SDK_INT >= 31) {
                // Check if it can schedule exact alarms
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                isGranted = alarmManager.canScheduleExactAlarms()
            }
            return isGranted
        }

        fun hasAlarmPermission(context: Context): Boolean {
            // The && operators short-circuit: once one check fails, the later checks and their
            // debug logs are skipped.
            val isEnable =
                isNotificationEnabled(context) && isIgnoringBatteryOptimizations(context) && canScheduleExactAlarms(context)
            Logger.debug("Alarm hasAlarmPermission=$isEnable")
            return isEnable
        }

        /**
         * Shows a dialog that lets the user grant the permissions needed for alarms.
         * */
        fun showPermissionDialog(activity: Activity): AlertDialog {

            val binding = PermissionBinding.inflate(LayoutInflater.from(activity))
            // Declared before the listeners but assigned after the dialog is shown. The click
            // lambdas capture the variable itself, so a click reads whatever job holds at that
            // moment.
            var job: Job? = null
            // notification permission is needed from Android 13
            if (DeviceUtils.isTiramisuOrLater()) {
                // The notification row is hidden below Android 13. There isNotificationEnabled is
                // always true, so its grant button would be hidden anyway.
                binding.viewNoty.visibility = View.VISIBLE
            } else
                binding.viewNoty.visibility = View.GONE

            // Sets the initial state of the icons and buttons before any polling starts.
            updateViewVisibility(activity, binding)

            // Each grant button is visible only when its check fails. On versions where a check
            // always returns true, its button stays hidden, so the @RequiresApi handlers below are
            // reached only on supported versions.
            binding.btnExactAlarm.setOnClickListener { onExactAlarmClick(activity, job, it) }
            binding.btnGrantPermissionNoty.setOnClickListener { onNotificationClick(activity, job, it) }
            binding.btnGrantPermissionBattery.setOnClickListener { onBatteryClick(activity, job, it) }


            val dialog = AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.reminder_peremision))
                .setView(binding.root)
                .setCancelable(true)
                .show()
            // The poll is LAZY and starts only on the first button click. Later calls to start on
            // an already-running job have no effect.
            job = CoroutineScope(Dispatchers.Main).launch(start = CoroutineStart.LAZY) {
                // Runs on the main thread. Once a second it refreshes the rows, so a permission
                // granted in a system screen shows up when the user comes back.
                while (dialog.isShowing) {
                    Logger.debug("Job is UI Launch")
                    updateViewVisibility(activity, binding)
                    if (hasAlarmPermission(activity)) {
                        UiUtils.showMessage(activity.getString(R.string.all_permission_granted), activity)
                        // Cancellation is cooperative, so the dismiss below still runs. The
                        // coroutine then stops at the next delay.
                        job?.cancel()
                        if (dialog.isShowing) dialog.dismiss()
                    }
                    delay(1000)
                }
            }

            // Closing the dialog any other way also stops the poll, so it does not keep running
            // after the dialog is gone.
            dialog.setOnDismissListener { onDialogDismissed(job, it) }

            return dialog
        }

        private fun onDialogDismissed(job: Job?, dialogInterface: DialogInterface) {
            Logger.debug("job is cancel")
            job?.cancel()
        }

        @RequiresApi(Build.VERSION_CODES.M)
        private fun onBatteryClick(
            activity: Activity,
            job: Job?,
            view: View
        ) {
            // Opens the system screen first, then makes sure the poll is running so the change is
            // picked up on return.
            requestBatteryExemption(activity)
            job?.start() // Start coroutines
        }

        @RequiresApi(Build.VERSION_CODES.M)
        private fun onNotificationClick(
            activity: Activity,
            job: Job?,
            view: View
        ) {
            requestNotificationPermission(activity)
            job?.start() // Start coroutines
        }

        private fun onExactAlarmClick(
            activity: Activity,
            job: Job?,
            view: View
        ) {
            requestExactAlarmPermission(activity)
            job?.start() // Start coroutines
        }

        /**
         * Each check switches between a granted icon and its grant button, so exactly one of the
         * two is visible per row.
         */
        private fun updateViewVisibility(activity: Activity, binding: PermissionBinding) {

            if (isNotificationEnabled(activity)) {
                binding.imgNoty.visibility = View.VISIBLE
                binding.btnGrantPermissionNoty.visibility = View.GONE
            } else {
                binding.imgNoty.visibility = View.GONE
                binding.btnGrantPermissionNoty.visibility = View.VISIBLE
            }

            if (isIgnoringBatteryOptimizations(activity)) {
                binding.imgBattery.visibility = View.VISIBLE
                binding.btnGrantPermissionBattery.visibility = View.GONE
            } else {
                binding.imgBattery.visibility = View.GONE
                binding.btnGrantPermissionBattery.visibility = View.VISIBLE
            }

            if (canScheduleExactAlarms(activity)) {
                binding.imgScheduleExact.visibility = View.VISIBLE
                binding.btnExactAlarm.visibility = View.GONE
            } else {
                binding.imgScheduleExact.visibility = View.GONE
                binding.btnExactAlarm.visibility = View.VISIBLE
            }
        }

        /**
         * @param alarmTime time as "hour:minute" in 24-hour format
         */
        private fun applyAlarmTime(alarmTime: String?, calendar: Calendar): Calendar {
            var hour = 9
            var minute = 0
            // Anything of length two or less, including null, keeps the 09:00 default. "8:30"
            // gives 8 and 30. "10:xx" sets hour 10, then fails on the minute, which keeps its
            // default of 0.
            if (alarmTime != null && alarmTime.length > 2) {
                val time = alarmTime.split(":")
                try {
                    hour = time[0].toInt()
                    minute = time[1].toInt()
                } catch (e: java.lang.NumberFormatException) {
                    Logger.warn(e, "can't convert time")
                }

            }
            calendar[Calendar.HOUR_OF_DAY] = hour
            calendar[Calendar.MINUTE] = minute
            // Seconds are reset to zero. The millisecond field keeps whatever value came from the
            // incoming calendar.
            calendar[Calendar.SECOND] = 0
            return calendar
        }

        /**
         * The due date is read as epoch milliseconds. Only the time of day is replaced by the
         * check's alarm time.
         */
        private fun buildAlarmCalendar(check: CheckModel): Calendar {
            return applyAlarmTime(
                check.alarmTime,
                Calendar.getInstance().apply { timeInMillis = check.dueDate.toLong() }
            )
        }

        private fun buildReminderCalendar(check: CheckModel): Calendar {
            return applyAlarmTime(
                check.alarmTime,
                Calendar.getInstance().apply {
                    timeInMillis = check.dueDate.toLong()
                    // Calendar.add rolls over month boundaries. A due date of the 2nd with
                    // reminderDay 3 gives the 29th, 30th or 31st of the previous month, at the
                    // alarm time.
                    add(Calendar.DAY_OF_MONTH, -check.reminderDay)
                }
            )
        }

        fun scheduleAlarm(context: Context, check: CheckModel) {
            val alarmCalendar = buildAlarmCalendar(check)
            // An alarm whose time has passed is skipped, not fired late.
            if (alarmCalendar.timeInMillis < System.currentTimeMillis()) {
                Logger.debug("ActiveAlarm time was expired| name=${check.payTo}")
                return
            }
            val intent = Intent(context, AlarmsReceiver::class.java).apply {
                // The action keeps this alarm separate from the reminder, which uses the same
                // check.id as request code.
                action = "${context.packageName}.ACTION_FIRED_ALARM"
                // The extra is not part of PendingIntent matching, so cancelAlarm finds this entry
                // using only the action and check.id.
                putExtra("intent.extra.check.id", check.id)
                addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            }
            val pendingIntent = getBroadcastPendingIntent(context, check.id, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            if (alarmManager == null || pendingIntent == null) return

            try {
                val triggerTime = alarmCalendar.timeInMillis
                // On Android 12 and later without the exact-alarm grant, nothing is scheduled and
                // only a warning is logged. There is no inexact fallback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
                    Logger.warn("Cannot schedule exact alarms. Permission revoked.")
                } else if (DeviceUtils.isMarshmallowOrLater()) {
                    // setExactAndAllowWhileIdle also fires during Doze. Plain setExact is used
                    // only before Android 6, which has no Doze.
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        triggerTime,
                        pendingIntent
                    )
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent)
                }

                Logger.info("Alarm Scheduled: ID=${check.id} Time=${PersianDate(triggerTime).formatDate()}")

            } catch (e: SecurityException) {
                // Covers exact-alarm scheduling that the system rejects because the grant is
                // missing.
                Logger.error(e, "Security Exception setting alarm")
            }
        }

        /*
     * Reminder check.reminderDay days before DueDate
     */
        fun scheduleReminder(context: Context, check: CheckModel) {
            // Same flow as scheduleAlarm, but the trigger time is reminderDay days before the due
            // date, and any exception is caught, not only SecurityException.
            val reminderCalendar = buildReminderCalendar(check)

            // If the reminder time has already passed, nothing is scheduled, even when the due
            // date is still ahead.
            if (reminderCalendar.timeInMillis < System.currentTimeMillis()) {
                Logger.debug("Reminder timer was expired name=${check.payTo}")
                return
            }

            val actionReminder = "${context.packageName}.ACTION_FIRED_REMINDER"
            val intent = Intent(context, AlarmsReceiver::class.java).apply {
                action = actionReminder
                putExtra("intent.extra.check.id", check.id)
                addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            }
            val pendingIntent = getBroadcastPendingIntent(
                context,
                check.id,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            if (alarmManager != null && pendingIntent != null) {
                try {
                    val reminderTime = reminderCalendar.timeInMillis
                    // On Android 12 and later the grant is checked first. Without it, the reminder
                    // is skipped and a warning is logged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (alarmManager.canScheduleExactAlarms()) {
                            alarmManager.setExactAndAllowWhileIdle(
                                AlarmManager.RTC_WAKEUP, reminderTime, pendingIntent)
                        } else {
                            Logger.warn("Permission SCHEDULE_EXACT_ALARM not granted for reminder")
                        }
                    } else {

                        if (DeviceUtils.isMarshmallowOrLater()) {
                            alarmManager.setExactAndAllowWhileIdle(
                                AlarmManager.RTC_WAKEUP, reminderTime, pendingIntent)
                        } else {
                            alarmManager.setExact(AlarmManager.RTC_WAKEUP, reminderTime, pendingIntent)
                        }
                    }
                    Logger.verbose("ActiveReminderAlarm SET: name=${check.payTo} Id=${check.id} Time=${PersianDate(reminderTime).formatDate()}")
                } catch (e: Exception) {
                    Logger.error(e, "Error setting reminder alarm")
                }
            } else {
                Logger.warn("AlarmManager is null")
            }
        }


        /**
         * @param checkId id of the check whose alarm is cancelled
         */
        fun cancelAlarm(context: Context, checkId: Int) {
            // 1. Create an intent that identifies the alarm
            val intent = Intent(context, AlarmsReceiver::class.java).apply {
                // The action must match the one scheduleAlarm uses. The extra and flags are not
                // needed, because PendingIntent matching ignores them.
                action = "${context.packageName}.ACTION_FIRED_ALARM"
            }

            // 2. Find the pending intent associated with that ID
            val pendingIntent = getBroadcastPendingIntent(
                context,
                checkId,
                intent,
                PendingIntent.FLAG_NO_CREATE
            )

            if (pendingIntent != null) {
                // 3. Cancel the alarm in the OS
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                alarmManager?.cancel(pendingIntent)
                // Cancelling the PendingIntent as well means a later FLAG_NO_CREATE lookup returns
                // null, so a repeat call only logs.
                pendingIntent.cancel()
                Logger.info("Alarm canceled for checkId=$checkId")
            } else {
                Logger.notice("No active alarm found to cancel for checkId=$checkId")
            }
        }

        /**
         * Removes both the due-date alarm and the reminder for one check. Either one may already
         * be missing; that case is only logged.
         */
        fun cancelCheckAlarm(context: Context, checkId: Int) {
            cancelAlarm(context, checkId)
            cancelReminder(context, checkId)
        }

        /**
         * @param checkId id of the check whose reminder is cancelled
         */
        fun cancelReminder(context: Context, checkId: Int) {
            val intent = Intent(context, AlarmsReceiver::class.java).apply {
                // Must match the action built in scheduleReminder, not the alarm action, or the
                // lookup returns null.
                action = "${context.packageName}.ACTION_FIRED_REMINDER"
            }

            // Only retrieve the intent if it exists (FLAG_NO_CREATE)
            val pendingIntent = getBroadcastPendingIntent(
                context,
                checkId,
                intent,
                PendingIntent.FLAG_NO_CREATE
            )

            if (pendingIntent != null) {
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                alarmManager?.cancel(pendingIntent)
                pendingIntent.cancel()
                Logger.info("Reminder alarm canceled for checkId=$checkId")
            } else {
                Logger.notice("No active reminder alarm found to cancel for checkId=$checkId")
            }
        }

        @RequiresApi(Build.VERSION_CODES.M)
        fun requestBatteryExemption(activity: Activity) {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // The package: URI targets this app, so the system shows its exemption prompt for
                // this app only.
                data = "package:${activity.packageName}".toUri()
            }
            activity.startActivity(intent)
        }

        fun requestNotificationPermission(activity: Activity) {
            // The activity's permission-result callback receives request code 3. The dialog's poll
            // notices the grant whether or not that callback does anything.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                3
            )
        }

        @RequiresApi(Build.VERSION_CODES.S)
        fun requestExactAlarmPermission(context: Context) {
            // This runtime check repeats the @RequiresApi condition. The else branch handles calls
            // made below Android 12 anyway.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM).apply {
                    data = "package:${context.packageName}".toUri()
                }
                // Started without FLAG_ACTIVITY_NEW_TASK. The dialog passes an Activity here,
                // which satisfies that requirement.
                context.startActivity(intent)
            } else {
                Logger.debug("can't requestScheduleExactAlarm")
                // this can not happened because this code is call just for 31
                UiUtils.showToast("این درخواست برای شما فعال هست",context)
            }

        }

    }
}
