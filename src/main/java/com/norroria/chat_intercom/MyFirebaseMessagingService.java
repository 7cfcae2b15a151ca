/*
 * Receives Firebase Cloud Messaging messages and, when one carries a data payload, pulls its data,
 * title, text and optional image fields and passes them with the application context to
 * NotiHelper.processNotification.
 */
package com.norroria.chat_intercom;

import android.util.Log;

import com.android.volley.VolleyLog;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norroria.helper.NotiHelper;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(VolleyLog.TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> params = remoteMessage.getData();


            Log.d("params", " " + remoteMessage.getData());
            if (params != null) {
                try {
                    // Map lookups are case-sensitive, so the payload must use exactly these keys;
                    // a missing key yields null.
                    String data = params.get(UrlConstants.KEY_Noti_DATA);
                    String title = params.get(UrlConstants.KEY_Title);
                    // containsKey makes the absent-image case explicit; it becomes null just as a
                    // plain get would.
                    String image = params.containsKey(UrlConstants.KEY_IMAGE) ? params.get(UrlConstants.KEY_IMAGE) : null;
                    String text = params.get(UrlConstants.KEY_Text);

                    NotiHelper.processNotification(getApplicationContext(), title, text, data, image);

                } catch (Exception e) {
                    // Any failure while reading fields or processing the notification is only
                    // logged, so a malformed payload does not stop the service.
                    e.printStackTrace();
                }
            }

        }
    }

    private void showNotification() {
        getSampleNotification();

    }

    private void getSampleNotification() {
        String title = "Hello";
        String desc = "New Notification";

        String data = "{\"Type\":" + 101 + ",\"CatId\":" + 226 + "}";
        NotiHelper.processNotification(getApplicationContext(), title, desc, data, null);
    }
}
