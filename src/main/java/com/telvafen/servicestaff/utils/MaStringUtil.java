package com.telvafen.servicestaff.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.regex.Pattern;

/**
 * String helpers for server values and form input: emptiness checks (jsonIsEmpty also treats the
 * text "null" that missing JSON fields turn into as empty), money with a fixed number of
 * decimals, 1-based item numbers in Chinese numerals ("项目一"), joining picture keys and address
 * parts, and the phone number check.
 */
public class MaStringUtil {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};

    /** Mobile numbers: 11 digits starting 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Land lines: optional area code 0xx or 0xxx (with or without "-"), then 7 or 8 digits. */
    private static final Pattern PHONE = Pattern.compile("^(0\\d{2,3}-?)?[2-9]\\d{6,7}$");

    /**
     * True for null or text of length 0. Any other value, a number included, is judged by its
     * text.
     */
    public static boolean isEmpty(Object value) {
        return value == null || String.valueOf(value).length() == 0;
    }

    /**
     * True for null, blank text and the text "null".
     */
    public static boolean jsonIsEmpty(String value) {
        return value == null || value.trim().length() == 0 || "null".equalsIgnoreCase(value.trim());
    }

    /**
     * The values joined directly, each one that jsonIsEmpty judges empty left out; for a single
     * value that is the value or "". Used for request parameters and address texts.
     */
    public static String stringsIsEmpty(String... values) {
        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            if (!jsonIsEmpty(value)) {
                sb.append(value);
            }
        }
        return sb.toString();
    }

    /**
     * Joins the parts directly, leaving out empty ones, e.g. an address from province down to
     * the house number.
     */
    public static String stringsAdd(String... parts) {
        return stringsIsEmpty(parts);
    }

    /**
     * Joins the list with the separator, e.g. picture keys "a,b,c"; "" for an empty list.
     */
    public static String list2String(List<String> list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    /**
     * The amount with exactly scale decimals, rounded half up, without grouping: "30" gives
     * "30.00", "12.345" gives "12.35", "-5" gives "-5.00". An empty amount counts as 0.
     */
    public static String consumeFormat(String money, int scale) {
        BigDecimal value = jsonIsEmpty(money) ? BigDecimal.ZERO : new BigDecimal(money.trim());
        return value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The number in Chinese numerals: 1 "一", 10 "十", 12 "十二", 20 "二十", 105 "一百零五",
     * 1010 "一千零一十".
     */
    public static String formatInteger(int number) {
        if (number < 0) {
            return "负" + formatInteger(-number);
        }
        if (number == 0) {
            return DIGITS[0];
        }
        if (number >= 10000) {
            int high = number / 10000;
            int low = number % 10000;
            String result = formatInteger(high) + "万";
            if (low == 0) {
                return result;
            }
            return result + (low < 1000 ? DIGITS[0] : "") + belowTenThousand(low, false);
        }
        return belowTenThousand(number, true);
    }

    private static String belowTenThousand(int number, boolean leading) {
        StringBuilder sb = new StringBuilder();
        boolean pendingZero = false;
        boolean started = false;
        for (int unit = 3; unit >= 0; unit--) {
            int divisor = (int) Math.pow(10, unit);
            int digit = number / divisor % 10;
            if (digit == 0) {
                if (started) {
                    pendingZero = true;
                }
                continue;
            }
            if (pendingZero) {
                sb.append(DIGITS[0]);
                pendingZero = false;
            }
            // "十二" rather than "一十二" when the number starts at the tens.
            if (!(leading && !started && unit == 1 && digit == 1)) {
                sb.append(DIGITS[digit]);
            }
            sb.append(UNITS[unit]);
            started = true;
        }
        return sb.toString();
    }

    /**
     * True for a mainland mobile number or a land line number.
     */
    public static boolean isMobileOrPhone(String number) {
        if (number == null) {
            return false;
        }
        return MOBILE.matcher(number).matches() || PHONE.matcher(number).matches();
    }
}
