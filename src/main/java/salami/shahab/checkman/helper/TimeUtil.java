/*
 * Day arithmetic on PersianCalendar values from the date-time picker library, plus relative day
 * labels and HH:mm normalisation. getRelativeDayLabel calls daysFromNow and, depending on n(),
 * chooses its label either by comparing DAY_OF_YEAR or from that day count. Both day counts divide
 * a millisecond difference by 86,400,000, truncating toward zero, and return 0 on any exception.
 * The class holds no state, so one instance can serve every caller.
 */
package salami.shahab.checkman.helper;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final  class TimeUtil {

    /**
     * Moves a copy of now to the input's hour and minute with zero seconds, so the difference is
     * close to whole days. An input tomorrow at 09:30 gives about 86,400,000 ms and returns 1, and
     * past dates give negative counts.
     */
    public final int daysFromNow(PersianCalendar inputCalendar) {

        try {
            PersianCalendar today = new PersianCalendar(System.currentTimeMillis());
            today.set(PersianCalendar.AM_PM, PersianCalendar.AM);
            // HOUR_OF_DAY is set after AM_PM, so the 24-hour value decides the hour.
            today.set(PersianCalendar.HOUR_OF_DAY, inputCalendar.get(PersianCalendar.HOUR_OF_DAY));
            today.set(PersianCalendar.MINUTE, inputCalendar.get(PersianCalendar.MINUTE));
            today.set(PersianCalendar.SECOND, 0);
            long dateTimeInMiliseconds = inputCalendar.getTimeInMillis() - today.getTimeInMillis();
            return (int) (dateTimeInMiliseconds / 86400000L);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    /**
     * Pins both instants to 10:00:00.000 on their own days so only the dates differ; the result is
     * positive when date1 is later. For example, date1 on the 3rd at 18:00 and date2 on the 1st at
     * 07:00 both become 10:00 and give 2.
     */
    public final int daysBetween(long date1 , long date2) {
        try {
            PersianCalendar d1 = new PersianCalendar(date1);
            d1.set(PersianCalendar.AM_PM, PersianCalendar.AM);
            d1.set(PersianCalendar.HOUR_OF_DAY, 10);
            d1.set(PersianCalendar.MINUTE, 0);
            d1.set(PersianCalendar.MILLISECOND, 0);
            d1.set(PersianCalendar.SECOND, 0);
            PersianCalendar d2 = new PersianCalendar(date2);
            d2.set(PersianCalendar.AM_PM, PersianCalendar.AM);
            d2.set(PersianCalendar.HOUR_OF_DAY, 10);
            d2.set(PersianCalendar.MINUTE, 0);
            d2.set(PersianCalendar.MILLISECOND, 0);
            d2.set(PersianCalendar.SECOND, 0);
            long dateTimeInMiliseconds = d1.getTimeInMillis() - d2.getTimeInMillis();
            return (int) (dateTimeInMiliseconds / 86400000L);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final String getRelativeDayLabel(long dateTimeInMillis) {
        String relativeDay = "";
        PersianCalendar calender = new PersianCalendar(dateTimeInMillis);
        PersianCalendar today = new PersianCalendar();
        int diff = daysFromNow(calender);

            if (calender.n() == today.n()) {
                // Equal DAY_OF_YEAR gives the same-day label. Today being one greater means the
                // date was the previous day, and one less means the next day.
                if (calender.get(PersianCalendar.DAY_OF_YEAR) == today.get(PersianCalendar.DAY_OF_YEAR)) {
                    relativeDay = "\u0627\u0645\u0631\u0648\u0632";
                } else if (calender.get(PersianCalendar.DAY_OF_YEAR) + 1 == today.get(PersianCalendar.DAY_OF_YEAR)) {
                    relativeDay = "\u062f\u06cc\u0631\u0648\u0632";
                } else if (calender.get(PersianCalendar.DAY_OF_YEAR) - 1 == today.get(PersianCalendar.DAY_OF_YEAR)) {
                    relativeDay = "\u0641\u0631\u062f\u0627";
                } else if (diff > 0) {
                    relativeDay = diff + " \u0631\u0648\u0632 \u062f\u06cc\u06af\u0631 ";
                } else if (diff < 0) {
                    relativeDay = Math.abs(diff) + " \u0631\u0648\u0632 \u0642\u0628\u0644";
                }
            } else if (diff == 1) {
                relativeDay = "\u0641\u0631\u062f\u0627";
            } else if (diff == -1) {
                relativeDay = "\u062f\u06cc\u0631\u0648\u0632";
            } else if (diff > 0) {
                relativeDay = diff + " \u0631\u0648\u0632 \u062f\u06cc\u06af\u0631 ";
            } else if (diff < 0) {
                relativeDay = Math.abs(diff) + " \u0631\u0648\u0632 \u0642\u0628\u0644";
            }


        return relativeDay;
    }

    /**
     * Parses and re-formats with the same HH:mm pattern, which pads single digits, so "9:5"
     * becomes "09:05". Text that cannot be parsed is returned unchanged.
     */
    public final String formatTime(String time) {
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
            Date dt = sdf1.parse(time);
            return (sdf2.format(dt));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
}
