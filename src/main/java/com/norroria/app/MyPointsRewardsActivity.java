/*
 * Hosts the points and rewards screen by inflating the shared container layout and placing a new
 * MyPointsRewardsFragment into R.id.container.
 */
package com.norroria.app;

import android.os.Bundle;

import com.norroria.R;

public class MyPointsRewardsActivity extends BaseActivity {

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
       
        getSupportFragmentManager().beginTransaction().replace(R.id.container, MyPointsRewardsFragment.newInstance()).commit();
    }

    
}
