/*
 * Reads device and app facts: manufacturer and model strings, Android version checks, the app's
 * version name and code from the package manager, and whether the app's configured locale is
 * Chinese or mainland Chinese.
 */
package com.h3c.babyrecorder.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.support.v4.os.BuildCompat;

import com.h3c.babyrecorder.BaseApplication;

public class DeviceHelper {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static boolean isXiaomi() {
        // Exact, case-sensitive match against Build.MANUFACTURER, so each vendor string must keep
        // its own casing, lowercase for samsung.
        return getManufacturer().equals("Xiaomi");
    }
    public static boolean isSamsung() {
        return getManufacturer().equals("samsung");
    }
    public static boolean isMeizu() {
        return getManufacturer().equals("Meizu");
    }


    public static boolean isUpAsN() {
        return BuildCompat.isAtLeastN();
    }

    public static boolean isUpAsM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isUpAs16() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static String getOSName() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getAppVersionName(Context context) {
        // Stays null if the package lookup throws.
        String versionname = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionname = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionname;
    }
    public static int getAppVersionCode(Context context) {
        // Returns 0 if the package lookup throws.
        int versioncode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versioncode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versioncode;
    }

    public static boolean isMainland() {
        // Needs both language zh and country CN in the application's configured locale; a zh
        // locale for another country is not mainland.
        return isChinese() && BaseApplication.getInstance().getResources().getConfiguration().locale.getCountry().equalsIgnoreCase("CN");
    }

    public static boolean isChinese() {
        return BaseApplication.getInstance().getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase("zh");
    }

}
