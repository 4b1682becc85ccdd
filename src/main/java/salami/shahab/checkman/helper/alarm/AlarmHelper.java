/*
 * Schedules and cancels the two timed events of a check: an alarm that opens ActivityAlarm on the
 * payment date and a reminder that opens ActivityReminder a set number of days earlier, both at
 * the check's alarm time of day. The static methods forward to one Companion instance that does
 * the work. Each event is keyed by a PendingIntent whose request code is the check id and whose
 * action and target class tell alarm and reminder apart, so scheduling first probes with
 * FLAG_NO_CREATE, and cancelling rebuilds the matching intent.
 */
package salami.shahab.checkman.helper.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import b5.j_2;

import c7.a_2;

import java.util.Calendar;
import java.util.Collection;

import salami.shahab.checkman.DataBase.roomDatabases.model.CheckModel;
import salami.shahab.checkman.R;
import salami.shahab.checkman.activities.ActivityAlarm;
import salami.shahab.checkman.activities.ActivityReminder;
import salami.shahab.checkman.helper.Oreo;
import salami.shahab.checkman.helper.mycalendar.utils.PersianCalendar;

import v5.e_2;

/**
 * Helper class for scheduling and canceling the alarms and reminders of checks.
 * <p>
 * This class makes heavy use of the {@link AlarmManager} system service to
 * set and cancel alarms.
 */
public abstract class AlarmHelper {
	/**
	 * Sole Companion instance; its constructor is private, so every static entry point shares it.
	 */
	public static final Companion companion = new Companion();

	public static final void activeAlarm(Context context, CheckModel check) {
		companion.activeAlarm(context, check);
	}

	public static final void activeReminderAlarm(Context context, CheckModel check) {
		companion.activeReminderAlarm(context, check);
	}

	public static final void cancelAlarm(Context context, int alarmCode) {
		companion.cancelAlarm(context, alarmCode);
	}

	public static final void cancelReminder(Context context, int reminderNotifyId) {
		companion.cancelReminder(context, reminderNotifyId);
	}

	public static final PendingIntent getActivityPendingIntent(Context context, int requestCode, Intent intent, int flag) {
		return companion.getActivityPendingIntent(context, requestCode, intent, flag);
	}

	public static final PendingIntent getBroadcastPendingIntent(Context context, int requestCode, Intent intent, int flag) {
		return companion.getBroadcastPendingIntent(context, requestCode, intent, flag);
	}

	public static final class Companion {

		private Companion() {
		}

		/**
		 * Payment date set to the check's alarm time; e.g. alarm time "18:15" yields that day at
		 * 18:15:00.
		 */
		private Calendar getAlarmCalendar(CheckModel check) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis((long) check.getPaymentDate());
			return applyTime(check.getAlarmTime(), calendar);
		}

		private Calendar getReminderCalendar(CheckModel check) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis((long) check.getPaymentDate());
			// Steps back reminderDay days before the clock is set; reminderDay 3 with alarm time
			// "08:30" gives 08:30 three days before payment, with Calendar rolling month and year
			// as needed.
			calendar.add(Calendar.DAY_OF_MONTH, -check.getReminderDay());
			return applyTime(check.getAlarmTime(), calendar);
		}

		/**
		 * A null time, or one of two characters or fewer, keeps the 9:00 default. If only the
		 * minute fails to parse, the parsed hour stays and minute stays 0, e.g. "7:x" gives 7:00.
		 * Seconds are zeroed and the calendar is changed in place and returned.
		 */
		private Calendar applyTime(String time, Calendar calendar) {
			int hour = 9, minute = 0;
			if (time != null && time.length() > 2) {
				// split "hour:minute"
				String[] clock = (String[]) ((Collection) e_2.N(time, new String[]{":"}, false, 0, 6, null))
						.toArray(new String[0]);
				try {
					hour = Integer.parseInt(clock[0]);
					minute = Integer.parseInt(clock[1]);
				} catch (NumberFormatException e) {
					a_2.a.n(e, "can't convert time");
				}
			}
			a_2.a.a("hour set=" + hour + ":" + minute);
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, minute);
			calendar.set(Calendar.SECOND, 0);
			return calendar;
		}

		/**
		 * Returns a j_2 of the intent and whether a matching PendingIntent for this check id
		 * already exists. Extras and launch flags take no part in PendingIntent matching, so this
		 * probe matches what activeReminderAlarm schedules; FLAG_NO_CREATE returns null instead of
		 * creating one.
		 */
		private j_2 buildReminderIntent(Context context, CheckModel check) {
			Intent intent = new Intent(context, ActivityReminder.class);
			intent.setAction("salami.shahab.checkman.ACTION_SET_REMINDER");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtras(check.toBundle());
			boolean intentIsAlreadyActivate = getActivityPendingIntent(context,
							check.getCheckId(),
							intent,
							PendingIntent.FLAG_NO_CREATE)
							!= null;
			return new j_2(intent, intentIsAlreadyActivate);
		}

		/**
		 * Same probe for the alarm: true only while a matching ActivityAlarm PendingIntent with
		 * this check id exists.
		 */
		private boolean alarmIntentExists(Context context, CheckModel check) {
			Intent intent = new Intent(context, ActivityAlarm.class);
			intent.setAction("salami.shahab.checkman.ACTION_SET_ALARM");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			intent.putExtras(check.toBundle());
			return getActivityPendingIntent(context,
							check.getCheckId(),
							intent,
							PendingIntent.FLAG_NO_CREATE)
							!= null;
		}


		public final void activeAlarm(Context context, CheckModel check) {
			a_2.a.g("******ActiveAlarm**************");
			boolean intentIsAlreadyActivate = alarmIntentExists(context, check);
			Calendar calendar = getAlarmCalendar(check);
			// Past times are dropped, since an RTC_WAKEUP alarm set in the past would fire at
			// once.
			if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
				//Calendar was expired
				a_2.a.m("Alarm time was expired| name=" + check.getName());
				return;
			}
			if (!intentIsAlreadyActivate) {
				Intent intent = new Intent("salami.shahab.checkman.ACTION_SET_ALARM");
				intent.setClass(context, ActivityAlarm.class);
				intent.putExtra("intent.extra.check.id", check.getCheckId());
				// Request code is the check id, matching the probe in alarmIntentExists and the
				// alarmCode cancelAlarm expects.
				PendingIntent pendingIntent = PendingIntent.getActivity(context, check.getCheckId(), intent, Oreo.companion.getPendingIntentFlags());
				Object systemService = context.getSystemService(Context.ALARM_SERVICE);
				AlarmManager alarmMgr = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
				if (alarmMgr != null) {
					// setExactAndAllowWhileIdle lets the alarm fire even in Doze idle mode.
					if (Oreo.companion.isMarshmallowOrLater()) {
						alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
						a_2.a.l("setExactAndAllowWhileIdle");
					} else if (Oreo.companion.isLollipopOrLater()) {
						alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
						a_2.a.l("setExact");
					}
					a_2.a.g("Alarm Activate name="
							+ check.getName()
							+ " Id=" + check.getCheckId()
							+ " time=" + new PersianCalendar(calendar.getTimeInMillis()).o()
					);
				} else {
					a_2.a.b("Aram manager is null and reminder not set: ");
					Toast.makeText(context, context.getString(R.string.wrong_in_reminder), Toast.LENGTH_LONG).show();
				}
			} else {
				a_2.a.l("Alarm already activate id=" + check.getCheckId());
			}
		}


		/**
		 * Register reminder alarm.
		 *
		 * @param check   Alarm values
		 * @param context context .
		 */
		public final void activeReminderAlarm(Context context, CheckModel check) {
			a_2.a.a("******ActiveReminderAlarm**************");
			Calendar calendar = getReminderCalendar(check);
			j_2 intentIsAlreadyActivate = buildReminderIntent(context, check);
			Intent intent = (Intent) intentIsAlreadyActivate.a();
			// Scheduling happens only when no matching reminder is pending and its moment is still
			// in the future.
			if (!(Boolean) intentIsAlreadyActivate.b()) {
				if (calendar.getTimeInMillis() > System.currentTimeMillis()) {
					Intent intentReminder = new Intent("salami.shahab.checkman.ACTION_SET_REMINDER");
					intentReminder.setClass(context, ActivityReminder.class);
					intentReminder.putExtra("intent.extra.check.id", check.getCheckId());

					// Shares the check-id request code with the alarm's PendingIntent but differs
					// in action and class, so neither replaces the other.
					PendingIntent pendingIntentReminder = PendingIntent.getActivity(context, check.getCheckId(), intentReminder, Oreo.companion.getPendingIntentFlags());
					// Having no action, this show intent is a separate PendingIntent from the
					// reminder one despite the same request code; the system sends it when the
					// user taps the shown alarm clock.
					Intent intentShowActivityFromOtherActivity = new Intent(context, ActivityReminder.class);
					PendingIntent pendingIntentShow = PendingIntent.getActivity(context, check.getCheckId(), intentShowActivityFromOtherActivity, Oreo.companion.getPendingIntentFlags());
					Object systemService = context.getSystemService(Context.ALARM_SERVICE);
					AlarmManager alarmMgr = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
					if (alarmMgr != null) {
						if (Oreo.companion.isLollipopOrLater()) {
							// setAlarmClock sets an exact alarm that the system also shows to the
							// user as an upcoming alarm clock.
							AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(calendar.getTimeInMillis(), pendingIntentShow);
							alarmMgr.setAlarmClock(alarmClockInfo, pendingIntentReminder);
							a_2.a.l("reminder setAlarmClock");
						} else {
							alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntentReminder);
							a_2.a.l("reminder setAlarmClock");
						}
						a_2.a.a("Reminder is active, name=" + check.getName() + " checkId and alarmId=" + check.getCheckId() + "  (" + check.getReminderDay() + "/days) time=" + new PersianCalendar(calendar.getTimeInMillis()).o());
					} else {
						Toast.makeText(context, context.getString(R.string.wrong_in_reminder), Toast.LENGTH_LONG).show();

						a_2.a.b("Aram manager is null and reminder not set: ");
					}
				} else {
					a_2.a.m("Reminder timer was expired name=" + check.getName() + " reminder=" + check.getReminderDay() + "/days");
				}
			} else {
				a_2.a.a("Reminder already active");
			}

		}

		/**
		 * Cancel alarm.
		 *
		 * @param context   Context.
		 * @param alarmCode notificationCode.
		 */
		public final void cancelAlarm(Context context, int alarmCode) {
			a_2.a.l("******cancelAlarm**************");
			Intent intent = new Intent(context, ActivityAlarm.class);
			intent.setAction("salami.shahab.checkman.ACTION_SET_ALARM");
			// Matching ignores extras, so this bare intent with the same action, class and request
			// code matches the scheduled one. FLAG_CANCEL_CURRENT also cancels that existing
			// PendingIntent, and the fresh one it makes is cancelled with the alarm.
			PendingIntent pendingIntent = getActivityPendingIntent(context, alarmCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			Object systemService = context.getSystemService(Context.ALARM_SERVICE);
			AlarmManager alarmMgr = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
			if (alarmMgr != null) {
				alarmMgr.cancel(pendingIntent);
				// Cancelling the PendingIntent itself keeps later FLAG_NO_CREATE probes from
				// finding it, so the alarm can be scheduled again.
				pendingIntent.cancel();
				a_2.a.l("Alarm canceled , id= " + alarmCode);
			} else {
				a_2.a.m("Alarm not canceled , id=" + alarmCode);
			}
		}

		/**
		 * Cancel reminder.
		 *
		 * @param context          Context.
		 * @param reminderNotifyId reminderNotifyId.
		 */
		public final void cancelReminder(Context context, int reminderNotifyId) {
			a_2.a.l("******cancelReminder**************");
			Intent intent = new Intent(context, ActivityReminder.class);
			intent.setAction("salami.shahab.checkman.ACTION_SET_REMINDER");
			// Matches what activeReminderAlarm scheduled only when reminderNotifyId equals that
			// check's id, since the request code is part of the match.
			PendingIntent pendingIntent = getActivityPendingIntent(context, reminderNotifyId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			Object systemService = context.getSystemService(Context.ALARM_SERVICE);
			AlarmManager alarmMgr = systemService instanceof AlarmManager ? (AlarmManager) systemService : null;
			if (alarmMgr != null) {
				alarmMgr.cancel(pendingIntent);
				pendingIntent.cancel();
				a_2.a.l("reminder canceled id= " + reminderNotifyId);
			} else {
				a_2.a.m("reminder not cancel , id= " + reminderNotifyId);
			}
		}

		public final PendingIntent getActivityPendingIntent(Context context, int requestCode, Intent intent, int flag) {
			PendingIntent pendingIntent;
			// From API 31 a PendingIntent must declare its mutability, so FLAG_MUTABLE is added to
			// the caller's flags; older versions get the flags unchanged.
			if (Build.VERSION.SDK_INT >= 31) {
				pendingIntent =
						PendingIntent.getActivity(
								context,
								requestCode,
								intent,
								flag | PendingIntent.FLAG_MUTABLE
						);
			} else {
				pendingIntent =
						PendingIntent.getActivity(
								context,
								requestCode,
								intent,
								flag
						);
			}
			return pendingIntent;
		}

		public final PendingIntent getBroadcastPendingIntent(Context context, int requestCode, Intent intent, int flag) {

			// Same API 31 mutability rule, for a broadcast target.
			return PendingIntent
					.getBroadcast(
							context,
							requestCode,
							intent,
							Build.VERSION.SDK_INT >= 31
									? flag | PendingIntent.FLAG_MUTABLE
									: flag
					);
		}

	}
}
