/*
 * Static helpers that read device identifiers, build and OS versions, the app's own package
 * version and network state. They also start VIEW intents for the Play Store or a browser. No
 * state is kept: each call queries the system again, and every intent comes from newViewIntent.
 */
package com.norroria.utils;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

/**
 * Facts about the device and this app that are sent with server requests, plus the store and
 * browser redirects.
 */
public class DeviceInfoUtil {

    public static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getBrandName(Context context) {
        return Build.BRAND;
    }

    public static String getModelName(Context context) {
        return Build.MODEL;
    }

    /**
     * The Android release, e.g. "14".
     */
    public static String getDeviceAndroidVersionName(Context context) {
        return Build.VERSION.RELEASE;
    }

    public static int getDeviceApiVersion(Context context) {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The IMEI needs READ_PHONE_STATE, and from Android 10 it is given only to privileged apps;
     * when it cannot be read the result is "".
     */
    public static String getDeviceIMEI(Context context) {
        // Checked before touching TelephonyManager, so without the grant the method returns "" and
        // never reaches a SecurityException.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED)
            return "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists from API 26 (O), and older releases use getDeviceId. Either call may
            // return null, which is mapped to "" like the other failures.
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? telephonyManager.getImei() : telephonyManager.getDeviceId();
            return imei != null ? imei : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    private static PackageInfo getSelfPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic PackageInfo, which already carries versionName and
            // versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Cannot happen for the app's own package.
            throw new IllegalStateException(e);
        }
    }

    public static String getSelfVersionName(Context context) {
        return getSelfPackageInfo(context).versionName;
    }

    public static int getSelfVersionCode(Context context) {
        return getSelfPackageInfo(context).versionCode;
    }

    public static boolean isInternetConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when there is no default network, so both a missing network
        // and one that is not connected give false.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Opens the app's page in the Play Store app, or on the Play Store web site when the app is
     * missing.
     */
    public static void redirectToPlayStore(Context context, String appPackage) {
        try {
            context.startActivity(newViewIntent("market://details?id=" + appPackage));
        } catch (ActivityNotFoundException e) {
            context.startActivity(newViewIntent("https://play.google.com/store/apps/details?id=" + appPackage));
        }
    }

    /**
     * Opens the url in a browser (appPackage is not needed for this).
     */
    public static void redirectToWebBrowser(Context context, String appPackage, String url) {
        context.startActivity(newViewIntent(url));
    }

    private static Intent newViewIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity Context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK; with it these helpers work from any context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
