/*
 * Shows a product header with image, name, points, prices and a star rating above tabs holding
 * that product's detail pages. customOnCreate gets the image loader, looks up the views and then
 * fills them from the intent bundle. That bundle must carry the product under DATA, the tab index
 * under SelectedTab and the image URL under ImgUrl. The tab titles come from a string array whose
 * second entry gets the review count appended. The pages come from AppConstant for this product.
 */
package com.norroria.app;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.ProductDetailData;
import com.norroria.R;
import com.norroria.adapter.BaseTabLayout;
import com.norroria.adapter.PagerAdapter;
import com.norroria.constant.AppConstant;

public class ProductSpecificationsPagerActivity extends BaseActivity {

	private BaseTabLayout tabLayout;
	private ViewPager viewPager;
	private ProductDetailData productDetailData;
	private int selectedTab;
	private String image_url;
	private ImageView productImage;
	private TextView title;
	private TextView earnPoints;
	private TextView finalPrice;
	private TextView price;
	private RatingBar ratingBar;

	private ImageLoader imgLoader;
	private String names[];
	@Override
    int customSetContentView() {
        return R.layout.pager_layout_specification;
    }

	@Override
	void customOnCreate(Bundle savedInstanceState) {

		imgLoader=ImageLoader.getInstance();
		initView();
		setData();
	}

	private void initView() {
		tabLayout = (BaseTabLayout) findViewById(R.id.tab_layout);
		viewPager=(ViewPager)findViewById(R.id.pager);
		productImage = (ImageView) findViewById(R.id.product_img);
		title=(TextView)findViewById(R.id.product_title);
		earnPoints=(TextView)findViewById(R.id.product_earnpoints);
		finalPrice=(TextView)findViewById(R.id.product_finalprice);
		price=(TextView)findViewById(R.id.product_price);
		ratingBar=(RatingBar)findViewById(R.id.rating_bar);
	}


	private void setData() {
		productDetailData=(ProductDetailData)getBundleFromIntent(ProductSpecificationsPagerActivity.this).getSerializable("DATA");
		selectedTab = getBundleFromIntent(ProductSpecificationsPagerActivity.this).getInt("SelectedTab");
		image_url=getBundleFromIntent(ProductSpecificationsPagerActivity.this).getString("ImgUrl");
		names=getResources().getStringArray(R.array.tab_fragment_names_resources);
		// The first tab title doubles as the screen title.
		setActionBarTitle(names[0]);
		// For example, 12 reviews append "(12)" to the second title, with no space in between.
		names[1]=names[1]+"("+productDetailData.getReviewsCount()+")";
		tabLayout.initTabLayout(ProductSpecificationsPagerActivity.this, names);
		PagerAdapter adapter = new PagerAdapter
				(getSupportFragmentManager(), tabLayout.getTabCount(),AppConstant.getFragmentListForProductSpecification(productDetailData));
		// The tab to open is looked up by index and selected only after the pager adapter is
		// attached.
		TabLayout.Tab tab = tabLayout.getTabAt(selectedTab);
		tabLayout.setAdapter(viewPager,adapter);
		tab.select();
		imgLoader.displayImage(image_url,productImage);
		title.setText(productDetailData.getProductName());
		earnPoints.setText("Earn "+productDetailData.getEarnPoint()+" Points");
		finalPrice.setText(productDetailData.getFinalPrice());
		// The struck-through original price is shown only when it differs from the final price,
		// compared as text ignoring case.
		if(!productDetailData.getFinalPrice().equalsIgnoreCase(productDetailData.getPrice())){
			price.setVisibility(View.VISIBLE);
			price.setText(productDetailData.getPrice());
			price.setPaintFlags(price.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);
		}
		// rating arrives as a percentage; convert to a 5-star scale
		float rating=((Float.parseFloat(productDetailData.getRating())*5)/100);
		Log.i("Rating",""+rating);
		ratingBar.setRating(rating);
		ratingBar.setStepSize(0.3f);

	}

}
