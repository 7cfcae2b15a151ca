/*
 * Keeps one process-wide cart in static state and owns the app's lazily built Volley request queue
 * and image loader. The static helpers all read the shared Cart, so every screen sees the same
 * items, and setCart swaps that Cart for all of them. The networking helpers reach the queue
 * through sInstance, which is set only in onCreate, so they work only once the Application has
 * been created. The image loader is built on first use from that same queue and a bitmap cache
 * bound to this Application.
 */
package com.norroria.cart;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.norroria.network.LruBitmapCache;
import com.norroria.network.OkHttpStack;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

public class CartApplication extends Application {
    //Class for storing Cart Items Globally and retrieving them
    private static Cart cart = new Cart();
    private static ArrayList<ProCartBean> cartItems = new ArrayList<>();
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private LruBitmapCache mLruBitmapCache;
    private static CartApplication sInstance;

    public static ArrayList<ProCartBean> getCartItems() {
        // Points the static list at the current cart's own list object, so callers that modify the
        // result modify the cart itself.
        cartItems = getCart().getCartItems();
        return cartItems;
    }
    public static void setCart(Cart cart) {
        CartApplication.cart = cart;
    }

    public static Cart getCart() {

        return cart;
    }

    static void updateCart() {

        // Only logs the item count when the cart is non-empty and changes no state.
        if (getCart().getLength() > 0)

            Log.e("hi", "" + getCart().getLength());

    }

    public static boolean isInCart(int p) {
        //True if item in cart
        for (ProCartBean cartItem : getCart().getCartItems()) {
            Log.i("Log", "cart product: " + cartItem.getName() + " current Product: " + p);
            // The long product id is compared with the int argument after widening, so 42L matches
            // p = 42.
            if (cartItem.getProductId() == p) {
                return true;
            }

        }
        return false;
    }
    public static boolean isInCartAdd(int p, String simple, String option,String congattribute, boolean matchOptions) {
        //True if item in cart
        for (ProCartBean cartItem : getCart().getCartItems()) {
            String simpleProductId=cartItem.getSimpleProductId();
            String optionId=cartItem.getOptionId();
            String configAttributeId=cartItem.getCongattributeId();
            Log.i("Log", "cart product: " + cartItem.getName() + " current Product: " + p);
            if (cartItem.getProductId() == p) {
                // With matchOptions false, any line with the same product id counts. With it true,
                // the simple product, option and config attribute ids must also match ignoring
                // case, and the stored ids must be non-null or equalsIgnoreCase throws.
                if(!matchOptions)return true;
                if(simpleProductId.equalsIgnoreCase(simple) &&
                        optionId.equalsIgnoreCase(option)&&
                        configAttributeId.equalsIgnoreCase(congattribute)
                )
                {
                    return true;
                }
            }

        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static CartApplication getInstance() {
        return sInstance;
    }

    @NonNull
    public RequestQueue getVolleyRequestQueue() {
        if (mRequestQueue == null) {
            // The queue is built once on the first call and then reused, and it sends requests
            // through an OkHttp-backed stack.
            mRequestQueue = Volley.newRequestQueue(this, new OkHttpStack(new OkHttpClient()));
        }

        return mRequestQueue;
    }

    private static void addRequest(@NonNull Request<?> request) {
        getInstance().getVolleyRequestQueue().add(request);
    }

    public static void addRequest(@NonNull Request<?> request, @NonNull String tag) {
        // cancelAllRequests matches requests by the tag set here.
        request.setTag(tag);
        addRequest(request);
    }

    public static void cancelAllRequests(@NonNull String tag) {
        getInstance().getVolleyRequestQueue().cancelAll(tag);
    }

    @NonNull
    public ImageLoader getVolleyImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(getVolleyRequestQueue(), getInstance().getVolleyImageCache());
        }

        return mImageLoader;
    }

    @NonNull
    private LruBitmapCache getVolleyImageCache() {
        if (mLruBitmapCache == null) {
            mLruBitmapCache = new LruBitmapCache(sInstance);
        }

        return mLruBitmapCache;
    }
}
