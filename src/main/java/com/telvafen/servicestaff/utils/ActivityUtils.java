package com.telvafen.servicestaff.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * Opens screens and reads back the single extra passed with them. Every screen opened here gets
 * its value under one fixed key per type ("extra:string_key", "extra:boolean_key",
 * "extra:integer_key", "extra:serializable_key"), the same keys other screens put by hand.
 * overlay opens a screen on top of the caller, forward opens it and closes the caller, and
 * startForResult opens it for a result.
 */
public class ActivityUtils {

    public static final String EXTRA_STRING = "extra:string_key";
    public static final String EXTRA_BOOLEAN = "extra:boolean_key";
    public static final String EXTRA_INTEGER = "extra:integer_key";
    public static final String EXTRA_SERIALIZABLE = "extra:serializable_key";

    public static void overlay(Context context, Class<? extends Activity> targetClass) {
        context.startActivity(new Intent(context, targetClass));
    }

    public static void overlay(Context context, Class<? extends Activity> targetClass, String extra) {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra(EXTRA_STRING, extra);
        context.startActivity(intent);
    }

    public static void overlay(Context context, Class<? extends Activity> targetClass, String extra, boolean flag) {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra(EXTRA_STRING, extra);
        intent.putExtra(EXTRA_BOOLEAN, flag);
        context.startActivity(intent);
    }

    public static void overlay(Context context, Class<? extends Activity> targetClass, boolean flag) {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra(EXTRA_BOOLEAN, flag);
        context.startActivity(intent);
    }

    public static void overlay(Context context, Class<? extends Activity> targetClass, int extra) {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra(EXTRA_INTEGER, extra);
        context.startActivity(intent);
    }

    public static void overlay(Context context, Class<? extends Activity> targetClass, Serializable extra) {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra(EXTRA_SERIALIZABLE, extra);
        context.startActivity(intent);
    }

    public static void overlay(Context context, Class<? extends Activity> targetClass, Serializable extra, boolean flag) {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra(EXTRA_SERIALIZABLE, extra);
        intent.putExtra(EXTRA_BOOLEAN, flag);
        context.startActivity(intent);
    }

    /**
     * Opens the target and closes the calling screen.
     */
    public static void forward(Activity activity, Class<? extends Activity> targetClass) {
        activity.startActivity(new Intent(activity, targetClass));
        activity.finish();
    }

    /**
     * Opens the target with a string extra and closes the calling screen.
     */
    public static void forward(Activity activity, Class<? extends Activity> targetClass, String extra) {
        Intent intent = new Intent(activity, targetClass);
        intent.putExtra(EXTRA_STRING, extra);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void startForResult(Activity activity, Class<? extends Activity> targetClass, int requestCode) {
        activity.startActivityForResult(new Intent(activity, targetClass), requestCode);
    }

    public static void startForResult(Activity activity, Class<? extends Activity> targetClass, int requestCode, String extra) {
        Intent intent = new Intent(activity, targetClass);
        intent.putExtra(EXTRA_STRING, extra);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The string extra, or null when the screen was opened without one.
     */
    public static String getStringExtra(Activity activity) {
        return getStringExtra(activity.getIntent());
    }

    public static String getStringExtra(Intent intent) {
        return intent == null ? null : intent.getStringExtra(EXTRA_STRING);
    }

    /**
     * The boolean extra; false when absent.
     */
    public static boolean getBooleanExtra(Activity activity) {
        Intent intent = activity.getIntent();
        return intent != null && intent.getBooleanExtra(EXTRA_BOOLEAN, false);
    }

    /**
     * The int extra; 0 when absent.
     */
    public static int getIntegerExtra(Activity activity) {
        Intent intent = activity.getIntent();
        return intent == null ? 0 : intent.getIntExtra(EXTRA_INTEGER, 0);
    }

    public static Serializable getSerializableExtra(Activity activity) {
        Intent intent = activity.getIntent();
        return intent == null ? null : intent.getSerializableExtra(EXTRA_SERIALIZABLE);
    }
}
