/*
 * Hosts SignUpVerifyOTPFragment_new in the common container layout, passing it the registration
 * data and launch flags taken from the starting intent.
 */
package com.norroria.app;

import android.os.Bundle;

import com.norroria.Data.RegistrationUserData;
import com.norroria.R;

public class SignUpVerifyOTPActivity extends BaseActivity {

    private RegistrationUserData registrationUserData;
    private boolean innerlaunch;
    private boolean forCart;

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        Bundle extra = getBundleFromIntent(this);
        if (extra != null && extra.containsKey("DATA")) {
            registrationUserData  =(RegistrationUserData) extra.getSerializable("DATA");

            // The flags are read only when DATA is present. Otherwise they stay false and a null
            // registrationUserData is passed to the fragment.
            if (extra != null && extra.containsKey("inner_launch")) {
                innerlaunch = extra.getBoolean("inner_launch",false);
                forCart = extra.getBoolean("is_cart",false);
            }
        }
        setActionBarTitle(getString(R.string.title_signup_verify_otp));
        setShow_home(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, SignUpVerifyOTPFragment_new.newInstance(registrationUserData,innerlaunch,forCart)).commit();

    }

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }



}
