/*
 * Hosts a HotSellingFragment in the shared container layout, replacing the container's current
 * fragment when the activity is created.
 */
package com.norroria.app;

import android.os.Bundle;

import com.norroria.R;

public class HotSellingActivity extends BaseActivity{
    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container,HotSellingFragment.newInstance()).commit();
    }
}
