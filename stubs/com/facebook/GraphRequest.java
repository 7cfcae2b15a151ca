// Stand-in for the Facebook Login SDK (com.facebook.android:facebook-login 16.0.0), which can't be
// used here (it needs androidx activity 1.2 / fragment 1.3 and a network sign-in): Graph requests,
// answered from the signed-in account instead of the Graph server. "me" gives the account's
// profile (the email only with the "email" permission); DELETE "me/permissions" revokes the
// permissions of the token. Answers arrive on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters != null ? parameters : new Bundle();
        this.httpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (callback != null) {
                    callback.onCompleted(response.getJSONObject(), response);
                }
            }
        });
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Unlike the SDK, which sends the request on a background thread and returns a
     * GraphRequestAsyncTask, the answer is built at once on the calling thread and only the
     * callback is posted to the main thread.
     */
    public void executeAsync() {
        final GraphResponse response = new GraphResponse(answer());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onCompleted(response);
                }
            }
        });
    }

    private JSONObject answer() {
        // Only a token of the signed-in account is accepted.
        if (accessToken == null || accessToken != AccessToken.getCurrentAccessToken()) {
            // A token other than the very current object, even one for the same account, gets a
            // null object here, with no Graph error such as the SDK would report.
            return null;
        }
        String path = graphPath.replaceAll("^/+|/+$", "");
        try {
            if (httpMethod == HttpMethod.DELETE && path.equals("me/permissions")) {
                accessToken.getPermissions().clear();
                return new JSONObject().put("success", true);
            }
            if (httpMethod == HttpMethod.GET && path.equals("me")) {
                String fields = parameters.getString("fields", "id,name");
                JSONObject me = new JSONObject();
                for (String field : fields.split(",")) {
                    switch (field.trim()) {
                        case "id":
                            me.put("id", accessToken.getUserId());
                            break;
                        case "name":
                            me.put("name", (accessToken.firstName + " " + accessToken.lastName).trim());
                            break;
                        case "first_name":
                            me.put("first_name", accessToken.firstName);
                            break;
                        case "last_name":
                            me.put("last_name", accessToken.lastName);
                            break;
                        case "email":
                            if (accessToken.getPermissions().contains("email")) {
                                me.put("email", accessToken.email);
                            }
                            break;
                    }
                }
                return me;
            }
        } catch (JSONException e) {
            return null;
        }
        return null;
    }
}
