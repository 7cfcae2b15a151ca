/*
 * Lists the categories passed in the starting intent. customOnCreate reads a start position and a
 * serialized category list from the intent bundle. setData then keeps only categories with an id
 * above zero and hands them, with the position, to AllCategoryAdapter.
 */
package com.norroria.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norroria.Data.CategoryData;
import com.norroria.R;
import com.norroria.adapter.AllCategoryAdapter;

import java.util.ArrayList;

public class AllCategoryActivity extends BaseActivity {
    private ListView listView;
    private ProgressBar progressBar;
    private TextView error_txt;
    private AllCategoryAdapter categoryAdapter;
    private int pos;
    private ArrayList<CategoryData> categoryDataArrayList;

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        Bundle bundle = getBundleFromIntent(this);
        if (bundle != null) {
            pos = bundle.getInt("position");
            categoryDataArrayList = (ArrayList<CategoryData>) bundle.getSerializable("DATA");
        }
        initView();
        setData();
    }

    @Override
    int customSetContentView() {
        return R.layout.fragment_allcategory;
    }

    private void initView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        error_txt = (TextView) findViewById(R.id.error_textview);
        listView = (ListView) findViewById(R.id.allcategory_lv);
    }

    private void setData() {
        ArrayList<CategoryData> categoryList = new ArrayList<>();
        // Ids of zero or less are dropped; if none remain, the error text is shown instead of a
        // list.
        for (CategoryData categoryData : categoryDataArrayList) {
            if (categoryData.getCategoryId() > 0)
                categoryList.add(categoryData);
        }
        if (categoryList.size() > 0) {
            categoryAdapter = new AllCategoryAdapter(this, categoryList, pos);
            listView.setAdapter(categoryAdapter);
            // The list scrolls to the start position only when it is below 3; position 5, for
            // example, leaves the list at its top.
            if(pos < 3)
                listView.setSelection(pos);
        }else{
            error_txt.setVisibility(View.VISIBLE);
        }
    }
}
