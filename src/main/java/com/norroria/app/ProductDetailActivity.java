/*
 * Hosts a ProductDetailFragment for the product id and configurable flag from the launch bundle.
 * On a system or action-bar back press it reports RESULT_OK to the caller when the fragment says
 * something changed, and RESULT_CANCELED otherwise.
 */
package com.norroria.app;

import android.os.Bundle;
import android.util.Log;

import com.norroria.R;

public class ProductDetailActivity extends BaseActivity{
	private ProductDetailFragment proddetailfragment;
	private boolean isConfigurable;
	private String productId;
	
	@Override
	int customSetContentView() {
		return R.layout.activity_common_container;
	}

	@Override
	void customOnCreate(Bundle savedInstanceState) {
		Bundle bundle = getBundleFromIntent(this);
		if(bundle!=null){
			productId = bundle.getString("ProductId");
			// isConfigurable stays false when the key is absent.
			if(bundle.containsKey("isconfigurable")){
				isConfigurable = bundle.getBoolean("isconfigurable");
			}
		}
		Log.i("ProdictId ==> ", productId);		
		
		proddetailfragment = ProductDetailFragment.newInstance(productId,isConfigurable);
		getSupportFragmentManager().beginTransaction().replace(R.id.container,proddetailfragment).commit();
	}
	
	@Override
	public void onBackPressed() {
		handleBackButton();
	}

	@Override
	public void handleActionBarBackPress() {
		handleBackButton();
	}

	private void handleBackButton(){
		// Both back paths come here, so the result is always set before finish.
		if(proddetailfragment.isChange()){
			setResult(RESULT_OK);
		}else{
			setResult(RESULT_CANCELED);
		}
		finish();
	}

}
