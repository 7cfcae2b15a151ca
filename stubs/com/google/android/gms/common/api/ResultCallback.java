// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth 20.7.0), which can't sign
// anyone in here (it needs Google Play services on the device): the callback of a
// PendingResult.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
