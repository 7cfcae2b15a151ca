package com.norroria.app;

import android.os.Bundle;

import com.norroria.R;

/**
 * Only hosts PreOrderFragment in the shared container layout.
 */
public class PreOrderActivity extends BaseActivity {

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, PreOrderFragment.newInstance()).commit();
    }
}
