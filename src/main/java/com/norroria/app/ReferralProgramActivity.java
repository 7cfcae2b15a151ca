/*
 * Hosts the referral program screen: it sets the title and home button, then places a new
 * ReferralProgramFragment_new into the container layout.
 */
package com.norroria.app;

import android.os.Bundle;

import com.norroria.R;

public class ReferralProgramActivity extends BaseActivity {

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        setActionBarTitle(getString(R.string.title_referral_program));
        setShow_home(true);

        // replace swaps out any fragment already sitting in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, ReferralProgramFragment_new.newInstance()).commit();
    }
}
