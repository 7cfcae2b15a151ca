/*
 * Hosts a ForgotPasswordFragment in the shared container layout, with the forgot-password title
 * set and the home button hidden.
 */
package com.norroria.app;

import android.os.Bundle;

import com.norroria.R;

public class ForgotPasswordActivity extends BaseActivity {

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        setActionBarTitle(getString(R.string.title_forgot_pass));
        setShow_home(false);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, ForgotPasswordFragment.newInstance()).commit();
    }

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }
}
