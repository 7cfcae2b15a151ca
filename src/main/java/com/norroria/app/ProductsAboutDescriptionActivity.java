/*
 * Shows the content_main layout and does nothing more on creation.
 */
package com.norroria.app;

import android.os.Bundle;

import com.norroria.R;

public class ProductsAboutDescriptionActivity extends BaseActivity{
    @Override
    int customSetContentView() {
        return R.layout.content_main;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {

    }
}
