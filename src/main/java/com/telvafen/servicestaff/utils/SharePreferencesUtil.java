package com.telvafen.servicestaff.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Everything the app keeps between runs, in one SharedPreferences file: the signed-in account
 * (user name, password, token), the server address chosen on the environment screen, the
 * customer list filter, the pending push-notice flag and the day the update dialog was last
 * shown. clearUser removes only the account, so the server address and the filter survive a
 * sign-out.
 */
public class SharePreferencesUtil {

    private static final String FILE_NAME = "servicestaff_preferences";

    private static final String KEY_USER = "user";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_API_URL = "api_url";
    private static final String KEY_NOTICE_TO_MESSAGE = "notice_to_message";
    private static final String KEY_APP_UPDATE_TIME_STAMP = "app_update_time_stamp";
    private static final String KEY_BOOK_STATUS = "filter_hide_have_book";
    private static final String KEY_SERVE_STATUS = "filter_hide_have_serve";
    private static final String KEY_BIND_CARD_STATUS = "filter_hide_bind_card";
    private static final String KEY_DISABLE_LEVELS = "filter_disable_levels";
    private static final String KEY_DISABLE_LEVEL_MINCES = "filter_disable_level_minces";
    private static final String KEY_DISABLE_CATEGORYS = "filter_disable_categorys";
    private static final String KEY_FILTER_START_TIME = "filter_start_time";
    private static final String KEY_FILTER_END_TIME = "filter_end_time";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Saves the account that just signed in.
     */
    public static void setUsername(Context context, String user, String password) {
        sp(context).edit().putString(KEY_USER, user).putString(KEY_PASSWORD, password).apply();
    }

    /**
     * The stored user name, or null when nobody is signed in.
     */
    public static String getUser(Context context) {
        return sp(context).getString(KEY_USER, null);
    }

    /**
     * The stored password, or null when nobody is signed in.
     */
    public static String getPassword(Context context) {
        return sp(context).getString(KEY_PASSWORD, null);
    }

    public static void setToken(Context context, String token) {
        sp(context).edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * Forgets the account (user name, password and token).
     */
    public static void clearUser(Context context) {
        sp(context).edit().remove(KEY_USER).remove(KEY_PASSWORD).remove(KEY_TOKEN).apply();
    }

    /**
     * Saves the server address (base url plus version path) chosen on the environment screen.
     */
    public static void setApiUrl(Context context, String apiUrl) {
        sp(context).edit().putString(KEY_API_URL, apiUrl).apply();
    }

    /**
     * The saved server address, or null when none was chosen yet.
     */
    public static String getApiUrl(Context context) {
        return sp(context).getString(KEY_API_URL, null);
    }

    /**
     * Marks that a tapped push notice should open the message list; the value is the notice's
     * type code.
     */
    public static void setNoticeToMessage(Context context, String typeCode) {
        sp(context).edit().putString(KEY_NOTICE_TO_MESSAGE, typeCode).apply();
    }

    /**
     * The pending notice's type code, or null when there is none.
     */
    public static String getNoticeToMessage(Context context) {
        return sp(context).getString(KEY_NOTICE_TO_MESSAGE, null);
    }

    public static void clearNoticeToMessage(Context context) {
        sp(context).edit().remove(KEY_NOTICE_TO_MESSAGE).apply();
    }

    /**
     * When the optional-update dialog was last shown, in milliseconds; 0 when never.
     */
    public static long getAppUpdateTimeStamp(Context context) {
        return sp(context).getLong(KEY_APP_UPDATE_TIME_STAMP, 0L);
    }

    public static void setAppUpdateTimeStamp(Context context, long milliseconds) {
        sp(context).edit().putLong(KEY_APP_UPDATE_TIME_STAMP, milliseconds).apply();
    }

    /**
     * "Hide customers who already have a booking" filter flag: 1 on, 0 off.
     */
    public static void setBookStaus(Context context, int status) {
        sp(context).edit().putInt(KEY_BOOK_STATUS, status).apply();
    }

    public static int getBookStaus(Context context) {
        return sp(context).getInt(KEY_BOOK_STATUS, 0);
    }

    /**
     * "Hide customers already served" filter flag: 1 on, 0 off.
     */
    public static void setServeStaus(Context context, int status) {
        sp(context).edit().putInt(KEY_SERVE_STATUS, status).apply();
    }

    public static int getServeStaus(Context context) {
        return sp(context).getInt(KEY_SERVE_STATUS, 0);
    }

    /**
     * "Hide customers without a bound care card" filter flag: 1 on, 0 off.
     */
    public static void setBindCardStatue(Context context, int status) {
        sp(context).edit().putInt(KEY_BIND_CARD_STATUS, status).apply();
    }

    public static int getBindCardStatue(Context context) {
        return sp(context).getInt(KEY_BIND_CARD_STATUS, 0);
    }

    public static void setDisableLevels(Context context, Set<String> levels) {
        putSet(context, KEY_DISABLE_LEVELS, levels);
    }

    public static Set<String> getDisableLevels(Context context) {
        return getSet(context, KEY_DISABLE_LEVELS);
    }

    public static void setDisableLevelMinces(Context context, Set<String> levelMinces) {
        putSet(context, KEY_DISABLE_LEVEL_MINCES, levelMinces);
    }

    public static Set<String> getDisableLevelMinces(Context context) {
        return getSet(context, KEY_DISABLE_LEVEL_MINCES);
    }

    public static void setDisableCategorys(Context context, Set<String> categorys) {
        putSet(context, KEY_DISABLE_CATEGORYS, categorys);
    }

    public static Set<String> getDisableCategorys(Context context) {
        return getSet(context, KEY_DISABLE_CATEGORYS);
    }

    /**
     * Start date of the customer filter as shown in its text view; "" when unset.
     */
    public static void setFilterStartTime(Context context, String time) {
        sp(context).edit().putString(KEY_FILTER_START_TIME, time).apply();
    }

    public static String getFilterStartTime(Context context) {
        return sp(context).getString(KEY_FILTER_START_TIME, "");
    }

    public static void setFilterEndTime(Context context, String time) {
        sp(context).edit().putString(KEY_FILTER_END_TIME, time).apply();
    }

    public static String getFilterEndTime(Context context) {
        return sp(context).getString(KEY_FILTER_END_TIME, "");
    }

    private static void putSet(Context context, String key, Set<String> values) {
        // A copy is stored: the caller passes the filter's live set, which it keeps changing.
        sp(context).edit().putStringSet(key, values == null ? new HashSet<String>() : new HashSet<>(values)).apply();
    }

    private static Set<String> getSet(Context context, String key) {
        // The set SharedPreferences returns must not be modified, so a copy is handed out.
        return new HashSet<>(sp(context).getStringSet(key, new HashSet<String>()));
    }
}
