package com.norroria.app;

import android.os.Bundle;

import com.norroria.Data.PreOrderData;
import com.norroria.R;

/**
 * Hosts PreOrderFormFragment for the PreOrderData passed under "DATA".
 */
public class PreOrderFormActivity extends BaseActivity {

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        PreOrderData data = (PreOrderData) getBundleFromIntent(this).getSerializable("DATA");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, PreOrderFormFragment.newInstance(data)).commit();
    }
}
