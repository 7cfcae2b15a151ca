/*
 * Hosts the address book fragment in the shared container layout, using replace so the container
 * holds only that fragment.
 */
package com.norroria.app;

import android.os.Bundle;

import com.norroria.R;

public class AddressBookActivity extends BaseActivity {

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                AddressBookFragment.newInstance()).commit();


    }

}
