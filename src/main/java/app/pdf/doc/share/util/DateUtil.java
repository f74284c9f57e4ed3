package app.pdf.doc.share.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Date helpers: formatting, parsing and day/week comparisons in the device's time zone.
 */
public class DateUtil {
    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    private static final long WEEK = 7 * DAY;

    /** "yyyy-MM-dd HH:mm". */
    public static String formatDate(Date date) {
        return formatDateWithPattern(date, "yyyy-MM-dd HH:mm");
    }

    public static String formatDateWithPattern(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentDateString() {
        return formatDateWithPattern(new Date(), "yyyy-MM-dd");
    }

    /** Null when the text does not match the pattern. */
    public static Date parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /** "Just now", the time of day, "yesterday" or the date, as the file lists show it. */
    public static String formatRelativeTimeMillis(long time) {
        return AppUtils.formatTimestamp(time);
    }

    /** Calendar days between the two times, counted from midnight; never negative. */
    public static int daysBetween(long time1, long time2) {
        return (int) Math.abs(Math.round((startOfDay(time1) - startOfDay(time2)) / (double) DAY));
    }

    public static long toMinutes(long millis) {
        return TimeUnit.MILLISECONDS.toMinutes(millis);
    }

    public static boolean isToday(long time) {
        return startOfDay(time) == startOfDay(System.currentTimeMillis());
    }

    public static boolean isSameDay(Date date1, Date date2) {
        return startOfDay(date1.getTime()) == startOfDay(date2.getTime());
    }

    /** date2 falls on the calendar day after date1. */
    public static boolean isNextDay(Date date1, Date date2) {
        return daysBetween(date2.getTime(), date1.getTime()) == 1 && date2.after(date1);
    }

    /** Within the last 7 days. */
    public static boolean isWithinWeek(long time) {
        return System.currentTimeMillis() - time <= WEEK;
    }

    public static boolean isOlderThanWeek(long time) {
        return !isWithinWeek(time);
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
