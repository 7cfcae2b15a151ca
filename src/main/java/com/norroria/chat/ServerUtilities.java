/*
 * Drops this device's push id on the device side only: it logs the id being dropped, then clears
 * both the stored copy and the in-memory copy, and finally resets the registrar's
 * registered-on-server flag.
 */
package com.norroria.chat;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

/**
 * Keeps the shop server's view of this device's push id in step with the push service.
 */
public final class ServerUtilities {

    private static final String TAG = "ServerUtilities";

    /**
     * The servers have no call to drop an id, so the id is dropped on the device: the stored
     * Gcm_regid is cleared (the app sends it to the shop server only when it is set) and the
     * device is marked as not registered on the server.
     */
    public static void unregister(Context context, String regId) {
        // The id is logged before it is cleared, so the log keeps the value that was dropped.
        Log.i(TAG, "unregistering device (regId = " + regId + ")");
        Utils.saveGcmId(context, "");
        // The in-memory copy is cleared as well, so code reading CommonUtilities.regId cannot pick
        // up the old id.
        CommonUtilities.regId = null;
        GCMRegistrar.setRegisteredOnServer(context, false);
    }
}
