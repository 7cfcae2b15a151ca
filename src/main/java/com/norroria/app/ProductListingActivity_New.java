/*
 * Opens ProductListingFragment_New for a category with subcategory when the launch bundle has
 * CategoryId, and otherwise for a search URL.
 */
package com.norroria.app;

import android.os.Bundle;
import android.util.Log;

import com.norroria.R;

public class ProductListingActivity_New extends BaseActivity {

    private String cat_id;
    private String subcat_id;
    private String searchUrl;

    @Override
    int customSetContentView() {
        return R.layout.activity_common_container;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        Bundle bundle = getBundleFromIntent(this);
        if (bundle != null) {
            if (bundle.containsKey("CategoryId")) {
                cat_id = bundle.getString("CategoryId");
                subcat_id = bundle.getString("SubCatId");
            } else {
                // Without CategoryId the search URL is read even if absent, giving null; a null
                // bundle leaves all three values null.
                searchUrl = bundle.getString("searchUrl");
            }
        }


        // The fragment receives whichever values were set, with the others still null.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, ProductListingFragment_New.newInstance(cat_id, subcat_id, searchUrl)).commit();
        Log.i("cat_id", "" + cat_id);
        Log.i("subcat_id", "" + subcat_id);
    }
}
