/*
 * Shows the sign-up form in the shared container layout, with a sign-up title and a home button.
 * The "inner_launch" and "is_cart" flags are read only when the intent has "inner_launch",
 * otherwise both stay false, and are passed to SignUpFragment.
 */
package com.norroria.app;

import android.os.Bundle;

import com.norroria.R;

public class SignUpActivity extends BaseActivity {

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    private boolean innerlaunch;
    private boolean forCart;
    @Override
    void customOnCreate(Bundle savedInstanceState) {
        if (getIntent()!=null && getIntent().hasExtra("inner_launch")){
            innerlaunch = getIntent().getBooleanExtra("inner_launch",false);
            forCart = getIntent().getBooleanExtra("is_cart",false);
        }
        setActionBarTitle(getString(R.string.title_signup));
        setShow_home(true);
        // replace puts the fragment into R.id.container, swapping out whatever fragment was there.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, SignUpFragment.newInstance(innerlaunch,forCart)).commit();
    }

}
