/*
 * Hosts the product reviews screen, inflating the shared container layout and placing a new
 * MyProductReviewsFragment into R.id.container.
 */
package com.norroria.app;

import android.os.Bundle;

import com.norroria.R;

public class MyProductReviewsActivity  extends BaseActivity {

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {

        getSupportFragmentManager().beginTransaction().replace(R.id.container, MyProductReviewsFragment.newInstance()).commit();
    }

}
