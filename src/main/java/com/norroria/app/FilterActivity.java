/*
 * Unpacks the field list and the current selections from the intent's "DATA" bundle and shows them
 * in a FilterFragment inside the shared container layout.
 */
package com.norroria.app;

import android.os.Bundle;

import com.norroria.Data.FilterData;
import com.norroria.R;

import java.util.ArrayList;

public class FilterActivity extends BaseActivity{

    private ArrayList<FilterData.FieldsData> fieldsDataArrayList;
    private ArrayList<FilterData.FieldsData> selectedDataArrayList;

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {

        Bundle bundle=getIntent().getBundleExtra("DATA");
        // When the bundle is absent, both lists stay null and the fragment is created with nulls.
        if (bundle!=null){
             fieldsDataArrayList = (ArrayList<FilterData.FieldsData>) bundle.getSerializable("DATA");
             selectedDataArrayList = (ArrayList<FilterData.FieldsData>) bundle.getSerializable("filter_Key");

        }

        getSupportFragmentManager().beginTransaction().replace(R.id.container,FilterFragment.newInstance(fieldsDataArrayList,selectedDataArrayList)).commit();
    }


}
