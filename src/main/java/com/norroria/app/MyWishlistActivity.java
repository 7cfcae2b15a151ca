package com.norroria.app;

import android.os.Bundle;

import com.norroria.R;

/**
 * Hosts the wishlist. MyWishlistAdapter swaps the fragment in R.id.container for the empty page
 * or a fresh wishlist.
 */
public class MyWishlistActivity extends BaseActivity {

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, MyWishlistFragment.newInstance()).commit();
    }

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }
}
