/*
 * Sends a screen-view hit to the application's default analytics tracker, but only when
 * AppConstant.isLIVE is true; otherwise the call does nothing.
 */
package com.norroria.helper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.norroria.TMApplication;
import com.norroria.constant.AppConstant;

public class GAnalyticsUtil {
    private static String TAG = "Analytics";

    public static void sendScreenName(Context ctx,String screenName) {
        // When enabled, ctx must be an Activity whose application is a TMApplication, because both
        // casts are needed to reach the tracker.
        if (AppConstant.isLIVE) {
            // [START screen_view_hit]
            Tracker mTracker = ((TMApplication) ((Activity) ctx).getApplication()).getDefaultTracker();
            Log.i(TAG, "Setting screen name: " + screenName);
            // The tracker keeps this name for the hit sent next; for example, "Cart" is sent as
            // "Screen:Cart".
            mTracker.setScreenName("Screen:" + screenName);
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            // [END screen_view_hit]
        }
    }
}
