package com.telvafen.servicestaff.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text helpers for the server's time strings. The server sends times as
 * "yyyy-MM-dd HH:mm:ss" (order lists send "yyyy-MM-dd HH:mm"); screens show parts of them such as
 * "MM-dd HH:mm", "yyyy-MM-dd E" or "yyyy年MM月". Patterns are read with the Chinese locale, so
 * "E" gives "周一" to "周日" on every device. Text that does not match its pattern gives null.
 */
public class MaDateUtil {

    /** The server's full time pattern, used when no input pattern is given. */
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    private static Date parse(String strDate, String pattern) {
        if (strDate == null) {
            return null;
        }
        try {
            return format(pattern).parse(strDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Reads strDate with inFormat and writes it with outFormat, e.g. "2024-03-05 09:30:00",
     * "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" gives "2024-03-05 09:30". Null when strDate does
     * not match inFormat.
     */
    public static String getStringByFormat(String strDate, String inFormat, String outFormat) {
        Date date = parse(strDate, inFormat);
        return date == null ? null : format(outFormat).format(date);
    }

    /**
     * Reads a full server time ("yyyy-MM-dd HH:mm:ss") and writes it with format. Null when the
     * text is not a full server time.
     */
    public static String getStringByFormat(String strDate, String format) {
        return getStringByFormat(strDate, DATE_TIME_PATTERN, format);
    }

    /**
     * Writes a millisecond time with format.
     */
    public static String getStringByFormat(long milliseconds, String format) {
        return format(format).format(new Date(milliseconds));
    }

    /**
     * The device's current time written with format.
     */
    public static String getCurrentDate(String format) {
        return getStringByFormat(System.currentTimeMillis(), format);
    }

    /**
     * The time as a Unix timestamp in seconds, as text; "0" when the text does not match format.
     * Differences of two such values are durations in seconds (see formatTime).
     */
    public static String date2TimeStamp(String date, String format) {
        Date d = parse(date, format);
        return d == null ? "0" : String.valueOf(d.getTime() / 1000);
    }

    /**
     * The time in milliseconds.
     */
    public static long dateToStamp(String date, String format) throws ParseException {
        return format(format).parse(date).getTime();
    }

    /**
     * Whole minutes from startMillis to endMillis; negative when end is before start.
     */
    public static long getOffectMinutes(long startMillis, long endMillis) {
        return (endMillis - startMillis) / (60 * 1000);
    }

    /**
     * A duration in seconds as "2小时5分钟", or "5分钟" below one hour. Seconds are dropped.
     */
    public static String formatTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        return minutes + "分钟";
    }

    /**
     * Whether the millisecond time falls on the device's current day.
     */
    public static boolean isToday(long milliseconds) {
        return isSameDay(milliseconds, System.currentTimeMillis());
    }

    /**
     * Whether two millisecond times fall on the same calendar day.
     */
    private static boolean isSameDay(long first, long second) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(first);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The weekday of strDate read with format, "周一" to "周日"; null when it does not match.
     */
    public static String getWeekdayName(String strDate, String format) {
        Date date = parse(strDate, format);
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * How long until the service time (a full server time) from now. See
     * {@link #formatDateStr2Desc(String, long)}.
     */
    public static String formatDateStr2Desc(String serveTime) {
        return formatDateStr2Desc(serveTime, System.currentTimeMillis());
    }

    /**
     * How long from nowMillis until the service time: "N分钟后开始服务" below one hour (minutes
     * rounded up), "N小时后开始服务" below one day, otherwise "N天后开始服务". Empty when the time
     * has passed or cannot be read. Only the under-an-hour text contains "分钟".
     */
    public static String formatDateStr2Desc(String serveTime, long nowMillis) {
        Date date = parse(serveTime, DATE_TIME_PATTERN);
        if (date == null) {
            return "";
        }
        long diff = date.getTime() - nowMillis;
        if (diff <= 0) {
            return "";
        }
        long minute = 60 * 1000;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < hour) {
            return (diff + minute - 1) / minute + "分钟后开始服务";
        } else if (diff < day) {
            return diff / hour + "小时后开始服务";
        }
        return diff / day + "天后开始服务";
    }
}
