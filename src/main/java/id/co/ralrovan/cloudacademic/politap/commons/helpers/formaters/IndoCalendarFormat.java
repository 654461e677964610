/*
 * Formats epoch milliseconds with Indonesian day and month names. It reads fields from a Calendar
 * in the device's default time zone and uses them to index fixed name tables.
 */
package id.co.ralrovan.cloudacademic.politap.commons.helpers.formaters;

import java.util.Calendar;
import java.util.Locale;

/**
 * Indonesian day and month names for dates given as epoch milliseconds, e.g.
 * "Senin, 12 Januari 2015". days is indexed like Schedule.getDay(): 0 = Minggu ... 6 = Sabtu.
 */
public class IndoCalendarFormat {

    public static final String[] days = {"Minggu", "Senin", "Selasa", "Rabu", "Kamis", "Jumat", "Sabtu"};

    public static final String[] shortDays = {"Min", "Sen", "Sel", "Rab", "Kam", "Jum", "Sab"};

    public static final String[] months = {"Januari", "Februari", "Maret", "April", "Mei", "Juni",
            "Juli", "Agustus", "September", "Oktober", "November", "Desember"};

    public static final String[] shortMonths = {"Jan", "Feb", "Mar", "Apr", "Mei", "Jun",
            "Jul", "Agu", "Sep", "Okt", "Nov", "Des"};

    /**
     * A fresh Calendar for each call keeps the static helpers free of shared mutable state.
     */
    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * The day name, e.g. "Senin".
     */
    public static String getDayName(long millis) {
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so subtracting SUNDAY gives an index
        // from 0 to 6; a Monday gives 2 - 1 = 1, which is "Senin".
        return days[calendar(millis).get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
    }

    public static int getDayOfMonth(long millis) {
        return calendar(millis).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The short month name, e.g. "Agu".
     */
    public static String getMonthShortName(long millis) {
        // MONTH is zero-based, so it indexes the table directly: 7 gives "Agu".
        return shortMonths[calendar(millis).get(Calendar.MONTH)];
    }

    /**
     * Day name, day, month name and year, e.g. "Senin, 12 Januari 2015".
     */
    public static String getFullDate(long millis) {
        Calendar c = calendar(millis);
        return days[c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY] + ", " + c.get(Calendar.DAY_OF_MONTH)
                + " " + months[c.get(Calendar.MONTH)] + " " + c.get(Calendar.YEAR);
    }

    /**
     * Short day name and the date in numbers, e.g. "Sen, 12/01/2015".
     */
    public static String getFullDateShortDayMonthNumber(long millis) {
        Calendar c = calendar(millis);
        // Locale.US keeps the digits ASCII whatever the device locale is. MONTH gets +1 here, so
        // MONTH 0 prints "01", and %04d pads the year to four digits.
        return shortDays[c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY] + ", "
                + String.format(Locale.US, "%02d/%02d/%04d", c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR));
    }
}
