/*
 * Shows up to two bottom banners from the home page data in a grid. Each cell loads its banner
 * image through the application's Volley image loader and keeps its position as a tag. A tap reads
 * that position back and opens the banner target via TmHelper with the banner's product id,
 * category id and search URL.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.HomePageData;
import com.norroria.R;
import com.norroria.TMApplication;
import com.norroria.helper.TmHelper;

import java.util.ArrayList;

public class AdvertisementGridAdapter extends BaseAdapter implements View.OnClickListener {
	private ArrayList<HomePageData.BottomBanner> bottomBanners;
	ImageLoader imgloader;
	private final com.android.volley.toolbox.ImageLoader volleyImageLoader;
	Context context;
	LayoutInflater inflater;

	public AdvertisementGridAdapter(Context context, ArrayList<HomePageData.BottomBanner> bottomBanners) {
		this.context = context;

		this.bottomBanners = bottomBanners;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imgloader = ImageLoader.getInstance();
		volleyImageLoader = TMApplication.serviceManager().getVolleyImageLoader();
	}

	@Override
	public int getCount() {
		// Caps the cell count at two: 5 banners give 2 cells, 1 banner gives 1, and an empty list
		// gives 0.
		return bottomBanners.size() <= 2 ? bottomBanners.size() : 2;
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		final HomePageData.BottomBanner data = bottomBanners.get(position);

		Holder holder;
		View view = convertView;

		// A view is inflated only when no convertView is given; image and tag are set on every call.
		if (view == null) {
			holder = new Holder();
			view = inflater.inflate(R.layout.home_advertisement_grid_item, null);
			holder.product_img = (NetworkImageView) view.findViewById(R.id.image_advertisement_new);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		TMApplication.serviceManager().loadImage(holder.product_img, volleyImageLoader, data.getUrl());

		// The position is set again on every bind, since a recycled view may still carry an
		// earlier cell's tag.
		holder.product_img.setTag(position);
		holder.product_img.setOnClickListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		HomePageData.BottomBanner data = bottomBanners.get(position);

		String product_id = data.getProductId();
		// Concatenating with "" converts the category id to a String for the helper.
		String category_id = data.getCategoryId() + "";
		String searchKeyword = data.getSearchUrl();

		TmHelper.gotoBannerActivity(context, product_id, category_id, searchKeyword);

	}

	private class Holder {
		private NetworkImageView product_img;
	}
}
