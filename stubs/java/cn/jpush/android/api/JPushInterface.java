/*
 * Stand-in for the JPush SDK (cn.jpush.android), written for this project from the calls the
 * project makes. It is not that SDK: there is no push service here.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Push registration without a push service: the registration id is made once and kept in the
 * app's shared preferences, and the alias is only stored there.
 */
public class JPushInterface {

    private static final String PREFS = "standin_push";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";

    /**
     * Makes sure this installation has its registration id.
     */
    public static void init(Context context) {
        getRegistrationID(context);
    }

    /**
     * The id of this installation; the same on every call.
     */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }

    /**
     * Stores the alias ("" clears it) and tells the callback, when there is one.
     */
    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ALIAS, alias).apply();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, alias);
                }
            });
        }
    }
}
