/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics), written for this project from the
 * calls the project makes. It is not that SDK: nothing is recorded or sent.
 */
package com.umeng.analytics;

import android.content.Context;

/**
 * Page and process events for analytics; the stand-in ignores them.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }
}
