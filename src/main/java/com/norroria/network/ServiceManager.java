/*
 * Central point for network traffic: one lazily created instance holds a single Volley
 * RequestQueue running over OkHttp, an ImageLoader with its bitmap cache, and an optional
 * ProgressBar. Callers build GET requests through getServiceObject, which parses responses with a
 * shared Gson, then tag and queue them; queuing shows the progress bar and the shared error
 * listener hides it. init(Application) or setAppInstance must run before the queue or cache is
 * first built, because both take appInstance. Tags let callers cancel groups of pending requests.
 */
package com.norroria.network;

import android.app.Application;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norroria.R;

import okhttp3.OkHttpClient;

public class ServiceManager {

    /**
     * Built once for the class; every request from getServiceObject parses with it, so DummyObject
     * inside any response type goes through DummyObjectDeserializer.
     */
    private static final Gson gson = new GsonBuilder().registerTypeAdapter(DummyObject.class, new DummyObjectDeserializer()).create();
    /**
     * Context for toasts, the request queue and the bitmap cache; set by init(Application) or
     * setAppInstance and null until then.
     */
    static Application appInstance;
    /**
     * The single instance returned by init and by the fluent setters, which return this static
     * field rather than this.
     */
    static ServiceManager manager;
    private final String TAG = "ServiceManager";
    /**
     * Optional; showProgress and hideProgress do nothing while it is null.
     */
    ProgressBar progressBar;
    private ImageLoader mImageLoader;
    private LruBitmapCache mLruBitmapCache;
    private RequestQueue mRequestQueue;
    //This is error listener to handle any error occurs during Connecting Server
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            error.printStackTrace();
            hideProgress();


            // Checked most specific first: in Volley, NoConnectionError is a subclass of
            // NetworkError and would otherwise get the generic network message.
            if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                Toast.makeText(appInstance, "error network timeout", Toast.LENGTH_LONG).show();
            } else if (error instanceof AuthFailureError) {
                Toast.makeText(appInstance, "AuthFailure Error", Toast.LENGTH_LONG).show();

            } else if (error instanceof ServerError) {
                Toast.makeText(appInstance, "Server Error", Toast.LENGTH_LONG).show();

            } else if (error instanceof NetworkError) {
                Toast.makeText(appInstance, "Network Error", Toast.LENGTH_LONG).show();

            } else if (error instanceof ParseError) {
                Toast.makeText(appInstance, "Parse Error", Toast.LENGTH_LONG).show();

            } else {

                // Any other VolleyError falls back to the app's generic error string resource.
                Toast.makeText(appInstance, R.string.exception_alert_message_error,
                        Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Creates the instance on first call without touching appInstance; the static queue helpers
     * use this form, so they reuse whatever context was set earlier.
     */
    public static ServiceManager init() {
        if (manager == null)
            manager = new ServiceManager();
        return manager;
    }

    /**
     * Unlike init(), replaces appInstance on every call, even when the instance already exists.
     */
    public static ServiceManager init(Application ctx) {
        if (manager == null)
            manager = new ServiceManager();
        appInstance = ctx;
        return manager;
    }

    /**
     * Returns manager as it stands, which is null if neither init form has run yet.
     */
    public static ServiceManager setAppInstance(Application application) {
        appInstance = application;
        return manager;
    }

    public ServiceManager addRequest(String url, Response.Listener listener, Response.ErrorListener errorHandler, TypeToken token, final String TAG, String url_query) {

        // Failures go to the shared errorListener field, which hides the progress bar and shows a
        // toast.
        GsonGetRequest serviceObject = getServiceObject(url, listener, errorListener, token, url_query);
        Log.i(this.TAG, "" + System.currentTimeMillis());
        showProgress();
        // Tags with the TAG parameter, which shadows the logging field, so cancelAllRequest with
        // the same value removes this request.
        addRequest(serviceObject, TAG);
        return manager;
    }


    /**
     * Same steps as addRequest: build the GET request, show progress, then tag and queue it.
     */
    public ServiceManager addRequestInfinitePage(String url, Response.Listener listener, Response.ErrorListener errorHandler, TypeToken token, final String TAG, String url_query) {

        GsonGetRequest serviceObject = getServiceObject(url, listener, errorListener, token, url_query);
        Log.i(this.TAG, "" + System.currentTimeMillis());
        showProgress();
        addRequest(serviceObject, TAG);
        return manager;
    }


    public void showProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }


    public ServiceManager setProgress(ProgressBar pbwait) {
        progressBar = pbwait;
        return manager;
    }

    /**
     * Each tag cancels its own group; passing no tags cancels nothing.
     */
    public void cancelAllRequest(String... TAGS) {
        for (String TAG : TAGS) {
            cancelAllRequests(TAG);
        }
    }

    public ServiceManager cancelExistingRequest(String TAG) {

        cancelAllRequests(TAG);
        return manager;
    }


    //Loads the image into network image view.
    public void loadImage(NetworkImageView networkImageView, ImageLoader imageLoader,String imageUrl) {

        networkImageView.setDefaultImageResId(R.mipmap.default_image);
        networkImageView.setErrorImageResId(R.mipmap.default_image);
        networkImageView.setImageUrl(imageUrl, imageLoader);

    }


    /**
     * Returns instance of Request Queue.
     * lazy initialize the request queue, the boilerplate way
     *
     * @return RequestQueue
     */

    @NonNull
    public RequestQueue getVolleyRequestQueue() {
        // Built from appInstance on first use, so the context must be set before the first request
        // or image load; later calls reuse this queue.
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(appInstance, new OkHttpStack(new OkHttpClient()));
        return mRequestQueue;
    }

    /**
     * Adds the specified request to the global queue
     *
     * @param request <T> request
     */

    private static void addRequest(@NonNull Request<?> request) {

        // Goes through the singleton rather than an instance, so every request lands in one shared
        // queue.
        ServiceManager.init().getVolleyRequestQueue().add(request);
    }

    /**
     * Adds the specified request to the global queue using the given tag
     *
     * @param request <T> request
     */
    public static void addRequest(@NonNull Request<?> request, @NonNull String tag) {

        request.setTag(tag);
        addRequest(request);

    }

    /**
     * Cancels All Pending Request in the Request Queue
     *
     * @param tag Tag
     */

    private static void cancelAllRequests(@NonNull String tag) {

        ServiceManager.init().getVolleyRequestQueue().cancelAll(tag);
    }


    /**
     * Returns instance of ImageLoader initialized with default LruBitmapCache
     *
     * @return ImageLoader
     */

    @NonNull
    public ImageLoader getVolleyImageLoader() {

        // Shares the request queue with ordinary requests; the cache comes from the singleton.
        if (this.mImageLoader == null)
            mImageLoader = new ImageLoader(getVolleyRequestQueue(), ServiceManager.init().getVolleyImageCache());
        return mImageLoader;
    }


    /**
     * Returns the LruBitmapCache used by the ImageLoader, creating it lazily
     *
     * @return LruBitmapCache
     */
    @NonNull
    private LruBitmapCache getVolleyImageCache() {

        // Without a context no cache is created, and the current field value, null on first use,
        // is returned.
        if (appInstance != null) {
            if (mLruBitmapCache == null)
                mLruBitmapCache = new LruBitmapCache(appInstance);
        } else {
            Log.e(TAG, "Service Manager not Intialised in Application");
        }
        return mLruBitmapCache;
    }

    public static GsonGetRequest getServiceObject(String url, @NonNull Response.Listener listener, @NonNull Response.ErrorListener errorListener, TypeToken typeToken, String url_query) {
        // A null query leaves url unchanged; otherwise the two are joined with "?", so url
        // "api/items" with "page=2" gives "api/items?page=2", and url must not already carry a
        // query.
        if (url_query != null) {
            url = url + "?" + url_query;
        }
        Log.i("GetQuery", "" + url);

        return new GsonGetRequest(url, typeToken.getType(), gson, listener, errorListener);


    }


}
