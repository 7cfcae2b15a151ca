// Stand-in for the Facebook Login SDK (com.facebook.android:facebook-login 16.0.0), which can't be
// used here (it needs androidx activity 1.2 / fragment 1.3 and a network sign-in): routes activity
// results to the callbacks registered for their request codes.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    /**
     * Returns true when the result belonged to a registered callback, which has then been told.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
