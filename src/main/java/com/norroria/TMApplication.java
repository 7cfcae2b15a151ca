/*
 * Sets up process-wide services when the app starts: an uncaught-exception handler, a static
 * ServiceManager, the shared ImageLoader, a push-id upload and a second ServiceManager from the
 * nested package. Activities register through setCurrentActivity, which also hands the activity to
 * that second manager. Both managers are null until onCreate runs.
 */
package com.norroria;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.koushikdutta.ion.Ion;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.norroria.Exception.MyExceptionHandler;
import com.norroria.constant.Utils;
import com.norroria.network.ServiceManager;
import com.norroria.service.TmService;

public class TMApplication extends MultiDexApplication {
    static ServiceManager serviceManager;
    public MainActivity currentActivity;
    private Tracker mTracker;
    public com.norroria.expandablerecyclernested.ServiceManager serviceManagerNew;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("TMApplication", "onCreate");
        // Installed before anything else, so failures in the rest of startup already reach this
        // handler.
        Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHandler(this));
        serviceManager = ServiceManager.init(this);
        // Every image shows the same default drawable while loading, for an empty URI and on
        // failure. RGB_565 stores two bytes per pixel instead of four, at the cost of
        // transparency.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.default_image)
                .showImageForEmptyUri(R.mipmap.default_image)
                .showImageOnFail(R.mipmap.default_image)
                .cacheOnDisk(true).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        //Create global configuration and initialize ImageLoader with this config
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(defaultOptions)
                .diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileCount(200)
                .build();
        // Must run before any image is displayed, because the shared ImageLoader refuses requests
        // until it is initialized. The disk cache is capped at 50 * 1024 * 1024 = 52,428,800 bytes
        // and at 200 files.
        ImageLoader.getInstance().init(config);
        updateGcmIdToServer();
        initServiceManager();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    private void getSampleNotification() {

    }

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     *
     * @return tracker
     */
    synchronized public Tracker getDefaultTracker() {
        // Synchronized lazy creation: the first caller builds the tracker, and every later call,
        // from any thread, gets the same instance.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            mTracker = analytics.newTracker("UA-00000000-0");
        }
        return mTracker;
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static ServiceManager serviceManager() {
        return serviceManager;
    }

    /**
     * Sends the stored push id only when a non-empty base URL is configured and the id is longer
     * than one character; otherwise it only logs. The two null arguments are passed through
     * unchanged.
     */
    private void updateGcmIdToServer() {

        String gcmid = Utils.getGcmId(this);
        Log.d("updateGcmIdToServer", "Gcm id: " + gcmid);
        if (Utils.getBaseURL(getApplicationContext())!=null && Utils.getBaseURL(getApplicationContext()).length() > 0) {
            if (gcmid != null && gcmid.length() > 1) {
                Log.i("updateGcmIdToServer", "Updating Gcm id To Server");
                TmService.registerGcmIdService(getApplicationContext(),null,null, gcmid);
            } else {
                Log.e("updateGcmIdToServer", "Gcm id Cannot be updated,Either user is not logged in or gcm id is not present");
            }
        } else {
            Log.i("Gcm Regid", " Base Url Null");
        }

        Ion.getDefault(this).configure().setLogging("ION", Log.DEBUG);

    }

    /**
     * Always stores the activity, but passes it on only once initServiceManager has built
     * serviceManagerNew.
     */
    public void setCurrentActivity(MainActivity activity) {
        this.currentActivity = activity;
        if (serviceManagerNew != null) {
            serviceManagerNew.setActivity(activity);
        }
    }

    private void initServiceManager() {
        serviceManagerNew = new com.norroria.expandablerecyclernested.ServiceManager.Builder(this)
                .build();
        Ion.getDefault(this).configure().setLogging("ION", Log.DEBUG);
    }


    /**
     * Requires onCreate to have built serviceManagerNew, since it is used without a null check.
     */
    public void setBaseUrl(String url) {
        serviceManagerNew.changeBaseUrlToThis(url);
    }

}
