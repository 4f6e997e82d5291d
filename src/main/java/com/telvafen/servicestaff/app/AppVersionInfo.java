/*
 * Both public getters share one private lookup of the app's own package, so a failed lookup hands
 * them a null PackageInfo to turn into their defaults.
 */
package com.telvafen.servicestaff.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Reads the installed app's version name and code from the package manager.
 */
public class AppVersionInfo {

    /**
     * 获取应用版本名称，读取失败时返回空字符串
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A null versionName also becomes "", since a package need not declare a name.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 获取应用版本号，读取失败时返回0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package record, which already holds versionName and
            // versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
