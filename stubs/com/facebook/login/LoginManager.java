// Stand-in for the Facebook Login SDK (com.facebook.android:facebook-login 16.0.0), which can't be
// used here (it needs androidx activity 1.2 / fragment 1.3 and a network sign-in): turns the
// answer of the log-in screen into the current access token of the account the user gave, and
// logs out.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.UUID;

public class LoginManager {

    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logOut() {
        // The SDK also clears the current profile; here only the token is cleared.
        AccessToken.setCurrentAccessToken(null);
    }

    public void onActivityResult(int resultCode, Intent data, Collection<String> permissions, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra(FacebookActivity.EXTRA_EMAIL)) {
            String email = data.getStringExtra(FacebookActivity.EXTRA_EMAIL);
            // The same e-mail always gives the same user id.
            String userId = UUID.nameUUIDFromBytes(("facebook:" + email).getBytes(StandardCharsets.UTF_8)).toString();
            AccessToken token = new AccessToken(userId, permissions,
                    data.getStringExtra(FacebookActivity.EXTRA_FIRST_NAME),
                    data.getStringExtra(FacebookActivity.EXTRA_LAST_NAME), email);
            AccessToken.setCurrentAccessToken(token);
            // Empty here, unlike the SDK's result, which holds the new token and the granted
            // permissions; read getCurrentAccessToken instead.
            callback.onSuccess(new LoginResult());
        } else {
            callback.onError(new FacebookException("Log in failed"));
        }
    }
}
