/*
 * Hosts a SaleFragment in the shared container layout, replacing whatever the container held.
 */
package com.norroria.app;

import android.os.Bundle;

import com.norroria.R;

public class SaleActivity extends BaseActivity {

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, SaleFragment.newInstance()).commit();
    }
}
