/*
 * Opens ProductListingFragment in one of three modes taken from the launch bundle: a category with
 * subcategory, a search keyword, or a search URL. The modes are checked in that order, and the
 * values not chosen are left null.
 */
package com.norroria.app;

import android.os.Bundle;
import android.util.Log;

import com.norroria.R;

public class ProductListingActivity extends BaseActivity{
	
	private String cat_id;
	private String subcat_id;
	private String searchUrl;
	private String searchKeyword;
	@Override
	int customSetContentView() {
		return R.layout.activity_common_container;
	}

	@Override
	void customOnCreate(Bundle savedInstanceState) {
		Bundle bundle = getBundleFromIntent(this); 
		if(bundle!=null){
			// Only the first matching key counts; a bundle holding both CategoryId and
			// search_keyword opens the category.
			if(bundle.containsKey("CategoryId")){
				cat_id = bundle.getString("CategoryId");
				subcat_id = bundle.getString("SubCatId");
			}else if(bundle.containsKey("search_keyword")){
				searchKeyword = bundle.getString("search_keyword");

			}else{
				// Any other bundle is read as a search URL, which is null if that key is absent
				// too.
				searchUrl=bundle.getString("searchUrl");

			}
		}
		
		getSupportFragmentManager().beginTransaction().replace(R.id.container,ProductListingFragment.newInstance(cat_id, subcat_id, searchUrl,searchKeyword)).commit();
		// Prefixing "" makes a null id log as "null".
		Log.i("cat_id", ""+cat_id);
		Log.i("subcat_id", ""+subcat_id);
	}
}
