package com.telvafen.servicestaff.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Checks used by the dispatch and order screens: empty server values, picture URLs versus local
 * file paths, password strength, the day difference of two "yyyy-MM-dd" filter dates,
 * rounding a money amount to cents, and comparing version names.
 */
public class StringUtils {

    /**
     * True for null, blank text and the text "null" (what a missing value becomes after
     * {@code value + ""}).
     */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0 || "null".equalsIgnoreCase(value.trim());
    }

    /**
     * True for an http or https address; anything else is a local file path.
     */
    public static boolean isUrl(String value) {
        if (value == null) {
            return false;
        }
        String lower = value.trim().toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /**
     * Password strength: at least one letter and at least one digit. The length (8 to 16) is
     * checked by the caller.
     */
    public static boolean ispsd(String password) {
        if (password == null) {
            return false;
        }
        return password.matches(".*[A-Za-z].*") && password.matches(".*\\d.*");
    }

    /**
     * Days from startDate to endDate, both "yyyy-MM-dd": "2024-03-01" to "2024-03-05" gives 4,
     * the other way round -4. A negative result means the start is after the end. 0 when either
     * date is empty or cannot be read, so no order is enforced then.
     */
    public static long calDateDifferentDay(String startDate, String endDate) {
        if (isEmpty(startDate) || isEmpty(endDate)) {
            return 0;
        }
        // Read as UTC midnights so every day is exactly 24 hours long.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            long start = format.parse(startDate.trim()).getTime();
            long end = format.parse(endDate.trim()).getTime();
            return (end - start) / (24L * 60 * 60 * 1000);
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Compares two dot-separated version names one part at a time, numerically where both parts
     * are numbers, so "1.2" is lower than "1.10". A missing part counts as 0.
     */
    public static int compareVersion(String version, String other) {
        String[] parts = version.split("\\.");
        String[] otherParts = other.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            String part = i < parts.length ? parts[i].trim() : "0";
            String otherPart = i < otherParts.length ? otherParts[i].trim() : "0";
            int result;
            try {
                result = Long.compare(Long.parseLong(part), Long.parseLong(otherPart));
            } catch (NumberFormatException e) {
                result = part.compareTo(otherPart);
            }
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    /**
     * The amount rounded half up to two decimals, e.g. 100.005 gives 100.01 and 19.994 gives
     * 19.99.
     */
    public static double setMoney(double money) {
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
