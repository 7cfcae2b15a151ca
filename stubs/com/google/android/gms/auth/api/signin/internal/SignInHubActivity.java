// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth 20.7.0), which can't sign
// anyone in here (it needs Google Play services on the device): the sign-in screen
// (standin.SignInFormActivity); Back returns the cancelled status. Must be declared in the app's
// manifest.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Intent;
import android.os.Bundle;

import standin.SignInFormActivity;

public class SignInHubActivity extends SignInFormActivity {

    public static final String EXTRA_RESULT_CODE = "signin_result_code";
    public static final String EXTRA_EMAIL_REQUESTED = "signin_email_requested";
    public static final String EXTRA_GIVEN_NAME = "signin_given_name";
    public static final String EXTRA_FAMILY_NAME = "signin_family_name";
    public static final String EXTRA_EMAIL = "signin_email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until the user continues, the answer is "cancelled".
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_RESULT_CODE, RESULT_CANCELED));
    }

    @Override
    protected String title() {
        return "Sign in with Google";
    }

    @Override
    protected Intent account(String firstName, String lastName, String email) {
        return new Intent().putExtra(EXTRA_RESULT_CODE, RESULT_OK)
                .putExtra(EXTRA_EMAIL_REQUESTED, getIntent().getBooleanExtra(EXTRA_EMAIL_REQUESTED, false))
                .putExtra(EXTRA_GIVEN_NAME, firstName).putExtra(EXTRA_FAMILY_NAME, lastName)
                .putExtra(EXTRA_EMAIL, email);
    }
}
