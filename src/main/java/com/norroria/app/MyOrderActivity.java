/*
 * Hosts a MyOrderFragment in the shared container layout. The order screen's content lives
 * entirely in that fragment.
 */
package com.norroria.app;

import android.os.Bundle;

import com.norroria.R;

public class MyOrderActivity extends BaseActivity {


    @Override
    void customOnCreate(Bundle savedInstanceState) {

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, MyOrderFragment.newInstance()).commit();
    }


    @Override
    int  customSetContentView(){
        return  R.layout.activity_common_container;
    }
}
