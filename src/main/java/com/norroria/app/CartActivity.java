package com.norroria.app;

import android.os.Bundle;

import com.norroria.R;
import com.norroria.cart.CartFragment;

/**
 * Hosts the cart (cart.CartFragment). CartAdapter uses this activity to open products and to close
 * the cart.
 */
public class CartActivity extends BaseActivity {

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, CartFragment.newInstance()).commit();
    }

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }
}
