package com.telvafen.servicestaff.utils;

import android.content.Context;

/**
 * Converts dp and sp sizes to pixels for the current screen.
 */
public class MaDensityUtils {

    /**
     * dp to whole pixels, rounded: 10dp is 20px at density 2.
     */
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * sp to whole pixels, rounded; follows the user's font size setting.
     */
    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }
}
