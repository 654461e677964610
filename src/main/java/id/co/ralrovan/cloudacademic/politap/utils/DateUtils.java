package id.co.ralrovan.cloudacademic.politap.utils;

import id.co.ralrovan.cloudacademic.politap.commons.helpers.debugs.Logger;
import id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters.IndoCalendarFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {

    /**
     * GMTF +0700
     * 3600000 = 1 Hour
     * 86400000 = 1 Day
     * 604800000 = 1 Week
     * 2592000000 = 1 Month
     * 31556926000 = 1 Year
     */

    public static final long GMT7 = 3600000 * 7;
    /**
     * Offsets below add seven hours to shift UTC millis into GMT+7 before splitting them into
     * days.
     */
    public static final long ONE_HOUR = 3600000;
    /**
     * 86,400,000 ms; the int arithmetic stays in range, so no overflow.
     */
    public static final long DAY_IN_MILLIS = 1000 * 60 * 60 * 24;

    /**
     * @param date = timestamp
     * @return = waktu yang lalu
     */
    public static String countdown(final long date) {

        // Turns a past timestamp into an Indonesian "... ago" label; future times give a negative
        // diff and fall through to "saat ini".
        Date d = new Date(date);

        Calendar cal = Calendar.getInstance();
        cal.setTime(d);

        long diff = Calendar.getInstance().getTimeInMillis() - cal.getTimeInMillis();
        diff = diff / 1000; // convert ms to second

        // diff is in whole seconds here; for example 90,000 s gives 1 day, 0 weeks and 3,600
        // leftover seconds, shown as 1 day.
        long weeks = diff / (86400 * 7);
        long days = diff / 86400; // calc days
        // Leftover seconds within the day, compared with 3600 below to get the hour count.
        long hours = (diff % 86400); // seconds left after whole days
        long minutes = (hours % 3600) / 60; // calc minutes

        String resultCalctime;

        // if diff is 30 days or more, show the full date

        if (days / 30 > 0)
            resultCalctime = IndoCalendarFormat.getFullDate(date);

            // if diff is at least one week
        else if (weeks > 0)
            resultCalctime = weeks + " minggu yang lalu";

            // if diff is at least one day
        else if (days > 0)
            resultCalctime = days + " hari yang lalu";

            // if diff is at least one hour
        else if (hours >= 3600)
            resultCalctime = hours / 3600 + " jam yang lalu";

            // if diff is at least one minute
        else if (minutes > 0)
            resultCalctime = minutes + " menit yang lalu";

        else
            resultCalctime = "saat ini";

        return resultCalctime;
    }

    /**
     * Compares UTC day numbers only, without the GMT+7 shift the long overload applies.
     */
    public static boolean isDateChange(final Date dateNow, final Date dateBefore) {

        Logger.v("DateNow", String.valueOf((int) (dateNow.getTime() / DAY_IN_MILLIS)) + "|" + dateNow.getTime());
        Logger.v("DateBefore", String.valueOf((int) (dateBefore.getTime() / DAY_IN_MILLIS)) + "|" + dateBefore.getTime());
        return (int) (dateNow.getTime() / DAY_IN_MILLIS) != (int) (dateBefore.getTime() / DAY_IN_MILLIS);
    }

    /**
     * Both times are shifted by seven hours so day boundaries fall at local midnight in GMT+7; for
     * example 17:00 UTC becomes the next day.
     */
    public static boolean isDateChange(long postTimestamp, long time) {
        long timestamp = postTimestamp + DateUtils.GMT7;
        long timestampPrev = time + DateUtils.GMT7;
        Logger.v("date", String.valueOf(timestamp) + "|" + String.valueOf(timestampPrev));
        return (int) (timestamp / DAY_IN_MILLIS) != (int) (timestampPrev / DAY_IN_MILLIS);
    }


    /**
     * Shared SimpleDateFormat is not thread-safe, so use it from one thread only.
     */
    public static final SimpleDateFormat dayFormatter = new SimpleDateFormat("EEEE", Locale.US);
    /**
     * Matches weekday names only, so dates exactly a week apart also count as the same day.
     */
    public static boolean isSameWeekday(long firstTimestamp,long comparedTimestamp){
        SimpleDateFormat utcDayFormatter = new SimpleDateFormat("EEEE", Locale.US);
        utcDayFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String first = utcDayFormatter.format(new Date(firstTimestamp + DateUtils.GMT7));
        String compared = utcDayFormatter.format(new Date(comparedTimestamp + DateUtils.GMT7));
        return first.equals(compared);
    }
}
