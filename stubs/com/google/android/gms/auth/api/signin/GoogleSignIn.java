// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth 20.7.0), which can't sign
// anyone in here (it needs Google Play services on the device): reads the answer of
// the sign-in screen and keeps the account last signed in, until it is signed out.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class GoogleSignIn {

    private static GoogleSignInAccount lastSignedInAccount;

    private GoogleSignIn() {
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInResult result = resultFromIntent(data);
        if (result.isSuccess()) {
            return new Task<>(result.getSignInAccount(), null);
        }
        return new Task<>(null, new ApiException(result.getStatus()));
    }

    /**
     * The account last signed in, or null.
     */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // The context is ignored and the account lives only in a static field, so it is lost when
        // the process ends, unlike the library, which keeps the signed-in account in the app's
        // storage.
        return lastSignedInAccount;
    }

    /**
     * Forgets the account last signed in (the stand-in's sign-out and revoke).
     */
    public static void signOut() {
        lastSignedInAccount = null;
    }

    static GoogleSignInResult resultFromIntent(Intent data) {
        if (data == null) {
            return new GoogleSignInResult(null, Status.RESULT_INTERNAL_ERROR);
        }
        int resultCode = data.getIntExtra(SignInHubActivity.EXTRA_RESULT_CODE, Activity.RESULT_CANCELED);
        String email = data.getStringExtra(SignInHubActivity.EXTRA_EMAIL);
        if (resultCode != Activity.RESULT_OK || email == null) {
            // 12501: the user cancelled the sign-in.
            return new GoogleSignInResult(null, new Status(12501));
        }
        // The same e-mail always gives the same account id.
        String id = UUID.nameUUIDFromBytes(("google:" + email).getBytes(StandardCharsets.UTF_8)).toString();
        GoogleSignInAccount account = new GoogleSignInAccount(id,
                data.getBooleanExtra(SignInHubActivity.EXTRA_EMAIL_REQUESTED, false) ? email : null,
                data.getStringExtra(SignInHubActivity.EXTRA_GIVEN_NAME),
                data.getStringExtra(SignInHubActivity.EXTRA_FAMILY_NAME));
        lastSignedInAccount = account;
        return new GoogleSignInResult(account, Status.RESULT_SUCCESS);
    }
}
