/*
 * Hosts the daily deals list: it uses the shared container layout and, on creation, replaces its
 * container view with a new DailyDealsFragment.
 */
package com.norroria.app;

import android.os.Bundle;

import com.norroria.R;

public class DailyDealsActivity extends BaseActivity {

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction().
                replace(R.id.container, DailyDealsFragment.newInstance()).commit();
    }

}
