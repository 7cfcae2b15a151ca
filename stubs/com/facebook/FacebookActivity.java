// Stand-in for the Facebook Login SDK (com.facebook.android:facebook-login 16.0.0), which can't be
// used here (it needs androidx activity 1.2 / fragment 1.3 and a network sign-in): the log-in
// screen (standin.SignInFormActivity). Must be declared in the app's manifest.
package com.facebook;

import android.content.Intent;

import standin.SignInFormActivity;

public class FacebookActivity extends SignInFormActivity {

    public static final String EXTRA_FIRST_NAME = "first_name";
    public static final String EXTRA_LAST_NAME = "last_name";
    public static final String EXTRA_EMAIL = "email";

    @Override
    protected String title() {
        return "Log in with Facebook";
    }

    @Override
    protected Intent account(String firstName, String lastName, String email) {
        // The SDK returns a token from Facebook; here the result holds only the typed names and
        // e-mail.
        return new Intent().putExtra(EXTRA_FIRST_NAME, firstName).putExtra(EXTRA_LAST_NAME, lastName)
                .putExtra(EXTRA_EMAIL, email);
    }
}
