package com.telvafen.servicestaff.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Display helpers for customer and card data: masked phone and ID card numbers, values with a
 * unit appended, amounts with two decimals, simple input checks (digits, Chinese text), and the
 * permission and WeChat-installed checks.
 */
public class Utils {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * dp to whole pixels for this screen.
     */
    public static int dip2px(Context context, float dpValue) {
        return MaDensityUtils.dp2px(context, dpValue);
    }

    /**
     * True when the permission is already granted.
     */
    public static boolean checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when WeChat is installed.
     */
    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The value, or defaultValue when the value is null.
     */
    public static String noNullString(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }

    /**
     * The value followed by the unit ("70" and "岁" give "70岁"), or "" when the value is empty.
     */
    public static String saveAppendUnit(Object value, String unit) {
        return saveAppendUnit(value, unit, "");
    }

    /**
     * The value followed by the unit, or emptyText when the value is null, blank or "null".
     */
    public static String saveAppendUnit(Object value, String unit, String emptyText) {
        if (value == null || MaStringUtil.jsonIsEmpty(String.valueOf(value))) {
            return emptyText;
        }
        return value + unit;
    }

    /**
     * The amount with two decimals, rounded half up: "12.5" gives "12.50". Empty counts as 0.
     */
    public static String amountKeep2Decimal(String amount) {
        return MaStringUtil.consumeFormat(amount, 2);
    }

    /**
     * Masks the middle of each comma-separated phone number: "13812345678" gives
     * "138****5678". The first three and last four characters stay; numbers shorter than eight
     * characters are shown as they are. Null stays null.
     */
    public static String getHideMobilePhone(String phone) {
        if (phone == null) {
            return null;
        }
        String[] phones = phone.split(",", -1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < phones.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(hideMiddle(phones[i], 3, 4));
        }
        return sb.toString();
    }

    /**
     * Each number masked as in getHideMobilePhone.
     */
    public static String[] getHideMobilePhoneArray(String[] phones) {
        String[] result = new String[phones.length];
        for (int i = 0; i < phones.length; i++) {
            result[i] = getHideMobilePhone(phones[i]);
        }
        return result;
    }

    /**
     * Masks an ID card number between its first six and last four characters:
     * "350102199001011234" gives "350102********1234". Shorter numbers are shown as they are.
     */
    public static String getHideIdCardNo(String idCardNo) {
        if (idCardNo == null) {
            return null;
        }
        return hideMiddle(idCardNo, 6, 4);
    }

    private static String hideMiddle(String text, int keepStart, int keepEnd) {
        if (text.length() <= keepStart + keepEnd) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.substring(0, keepStart));
        for (int i = keepStart; i < text.length() - keepEnd; i++) {
            sb.append('*');
        }
        return sb.append(text.substring(text.length() - keepEnd)).toString();
    }

    /**
     * True for a plain decimal number such as "3", "1.5" or "-2".
     */
    public static boolean isNum(String value) {
        return value != null && value.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * True when the text is only Chinese characters (and not empty).
     */
    public static boolean isChinese(String text) {
        return text != null && text.matches("[\\u4e00-\\u9fa5]+");
    }
}
