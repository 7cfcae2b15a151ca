// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging): one push
// message, read from the extras it arrived with. "from" is the sender; the other plain keys are
// the data payload (keys of the push system itself, "google.*" and "gcm.*", are left out).
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Keys such as collapse_key and message_type stay in the data here, where the library
            // leaves them out.
            if (value instanceof String && !key.equals("from")
                    && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }
}
