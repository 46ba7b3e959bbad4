/*
 * Static helpers that read build, package, resource and screen facts from Android for the rest of
 * the app. Package lookups share one pattern: ask PackageManager about the app's own package and
 * fall back to a default ("0", 0 or "") when NameNotFoundException is thrown. Screen helpers mask
 * Configuration.screenLayout down to its size bits and read densityDpi. Two public static flags,
 * ready and firstRun, hold process-wide state that any caller can write. checkAsync blocks its
 * caller until a background check finishes.
 */
package com.brabetix.streaming.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.brabetix.streaming.ks.R;

import java.util.concurrent.ExecutionException;

public final class DeviceInfo {

    /**
     * Reads the public ready field, which can also be written directly, so this getter and the
     * field always agree.
     */
    public static boolean isReady() {
        return ready;
    }

    public static String getVersionName(Context context) {
        String result = "0";
        // A lookup failure leaves the "0" default untouched, because versionNameOr only overwrites
        // it on success.
        return versionNameOr(context, result);
    }

    public static int getVersionCode(Context context) {
        int result = 0;
        try {
            // versionCode is the int field of PackageInfo; on failure the method returns 0.
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    public static String getPackageName(Context context) {
        String name = "";
        try {
            name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return name;
    }

    public static boolean isBrokerTest(Context context){
        // Exact, case-sensitive match, so "yes" or "Yes" in the resource count as false.
        return context.getString(R.string.broker_test).equals("YES");
    }

    public static String isCustomize(Context context){
        // Returns the raw resource text; despite the is- prefix it is a String, not a boolean.
        return context.getString(R.string.is_customize);
    }

    /**
     * "TEST" for a broker test build (broker_test is "YES"), otherwise "PRODUCTION".
     */
    public static String getEnvironment(Context context){
        return isBrokerTest(context) ? "TEST" : "PRODUCTION";
    }

    /**
     * The app needs Android 4.1 (API 16) or later.
     */
    public static boolean isCompatible(Context context){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static String getPlatform(Context context){
        return context.getString(R.string.platform);
    }

    private static String versionNameOr(Context context, String result) {
        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return result;
    }

    public static boolean isDebuggable(Context context) {
        // Tests the FLAG_DEBUGGABLE bit in the app's manifest flags, which debug builds normally
        // set.
        return 0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the brand when the model already starts with it. Manufacturer "abc"
        // with model "abc Z1" gives "Abc Z1", and with model "Z1" it gives "Abc Z1". The test is
        // case-sensitive.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isTablet(Context context) {
        int screenSize = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Counts as a tablet when the size is large or xlarge, or normal at high density or above.
        // Normal at 320 dpi gives true, normal at 160 dpi gives false, and small is always false.
        return !(screenSize <= Configuration.SCREENLAYOUT_SIZE_NORMAL
                && !(screenSize == Configuration.SCREENLAYOUT_SIZE_NORMAL && densityDpi >= DisplayMetrics.DENSITY_HIGH));
    }

    public static String getDensityName(Context context) {
        String densityName = "Unknown";
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Only exact bucket values match, so in-between densities such as 400 dpi fall to
        // "Unknown".
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_TV:
                densityName = "TV";
                break;

            case DisplayMetrics.DENSITY_LOW:
                densityName = "LDPI";
                break;

            case DisplayMetrics.DENSITY_MEDIUM:
                densityName = "MDPI";
                break;

            case DisplayMetrics.DENSITY_HIGH:
                densityName = "HDPI";
                break;

            case DisplayMetrics.DENSITY_XHIGH:
                densityName = "XHDPI";
                break;

            case DisplayMetrics.DENSITY_XXHIGH:
                densityName = "XXHDPI";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                densityName = "XXXHDPI";
                break;

            default:
                densityName = "Unknown";
        }
        return densityName;
    }

    public static String getChannelCode() {
        // Fixed value, independent of device and context.
        return "011";
    }


    public static String getScreenSizeName(Context context) {
        String screenSize = "undefined";
        // Masking leaves only the size bits; SCREENLAYOUT_SIZE_UNDEFINED and any value not listed
        // keep "undefined".
        switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                screenSize = "large";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                screenSize = "normal";
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                screenSize = "small";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                screenSize = "xlarge";
                break;
        }

        return screenSize;
    }

    private static String capitalize(String str) {
        // Null or empty gives "", and only the first character is changed, e.g. "abc" gives "Abc".
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    public static boolean checkAsync(Context context){
        try {
            RunningAppCheckTask runningAppCheckTask = new RunningAppCheckTask();
            // get() blocks the calling thread until the task finishes. An interrupted or failed
            // task is printed and reported as false, the same as a task that returns false.
            boolean isTaskRunning = runningAppCheckTask.execute(context).get();
            return isTaskRunning;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Public and mutable with no synchronization; isReady reads it but this class never sets it.
     */
    public static boolean ready = false;
    public static boolean firstRun = false;

    public static boolean isAutoRotateEnabled(Context context){
        boolean isEnabled = false;
        if(context != null){
            new StringBuilder("Data: ").append(Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
            // The system setting is read with default 0, so true only when it is exactly 1. A null
            // context skips the read and gives false.
            isEnabled = (Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1);
        }
        return isEnabled;
    }
}
