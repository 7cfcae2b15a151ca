// Stand-in for the Facebook Login SDK (com.facebook.android:facebook-login 16.0.0), which can't be
// used here (it needs androidx activity 1.2 / fragment 1.3 and a network sign-in): the callback
// manager that LoginButton registers its log-in callback with.
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.HashMap;
import java.util.Map;

public final class CallbackManagerImpl implements CallbackManager {

    /** Request code of the log-in screen (0xface). */
    public static final int LOGIN_REQUEST_CODE = 0xface;

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callback.onActivityResult(resultCode, data);
        return true;
    }
}
