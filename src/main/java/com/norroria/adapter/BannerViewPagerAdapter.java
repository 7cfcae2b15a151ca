/*
 * Pages through home banner images in a ViewPager that loops by reporting far more pages than
 * there are banners. Each page position is reduced modulo the banner count to pick an image, which
 * is loaded through the application's Volley image loader. The page's image keeps that real index
 * as a tag, and clicks pass it to an optional ViewPagerItemClickListener. getRealCount gives the
 * true banner count to the looping indicator.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.HomePageData;
import com.norroria.R;
import com.norroria.TMApplication;
import com.viewpagerindicator.LoopingPagerAdapter;

import java.util.ArrayList;

public class BannerViewPagerAdapter extends PagerAdapter implements View.OnClickListener, LoopingPagerAdapter{
	Context context;
	ArrayList<HomePageData.Banner> image_list;
	LayoutInflater inflater;
	ImageLoader imgloader;
	private final com.android.volley.toolbox.ImageLoader volleyImageLoader;
	ViewPagerItemClickListener listener;
	boolean transparent_background=false;
	/**
	 * Starts at 100 and is multiplied by the banner count only in the four-argument constructor.
	 * The two-argument constructor leaves it at 100, with no listener and an opaque background.
	 */
	int fake_size=100;



	public BannerViewPagerAdapter(Context context, ArrayList<HomePageData.Banner> image_list, ViewPagerItemClickListener listener, boolean transparent_background ) {
		this.context = context;
		this.image_list = image_list;
		this.listener = listener;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imgloader = ImageLoader.getInstance();
		volleyImageLoader = TMApplication.serviceManager().getVolleyImageLoader();
		this.transparent_background = transparent_background;
		fake_size*=image_list.size();
	}

	public BannerViewPagerAdapter(Context context, ArrayList<HomePageData.Banner> image_list) {
		this.context = context;
		this.image_list = image_list;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imgloader = ImageLoader.getInstance();
		volleyImageLoader = TMApplication.serviceManager().getVolleyImageLoader();

	}

	@Override
	public int getCount() {
		// Example: 3 banners give a fake_size of 300 and 600 pages.
		return fake_size*2;

	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == (View) arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Page 7 with 3 banners shows banner 1; the tag stores this index, not the page position.
		int index=position%image_list.size();
		final String image_name = image_list.get(index).getUrl();
		View	view;
		if(transparent_background){
			view = inflater.inflate(R.layout.viewpager_item_trans, null);
		}
		else {
			view = inflater.inflate(R.layout.viewpager_item, null);
		}
		NetworkImageView imageView = (NetworkImageView) view.findViewById(R.id.viewpager_image_item);
		TMApplication.serviceManager().loadImage(imageView, volleyImageLoader, image_name);
		imageView.setTag(index);
		imageView.setOnClickListener(this);

		// The page view is added to the container here, and destroyItem removes the same object
		// returned below.
		container.addView(view);

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Remove the page view from the container
		container.removeView((View)object);

	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.viewpager_image_item){
			// Without a listener, as with the two-argument constructor, clicks are ignored.
			if(listener!=null)
				listener.onViewPagerClick((Integer)v.getTag(), v);
		}
	}
	public static interface ViewPagerItemClickListener{
		public void onViewPagerClick(int position, View v);
	}

	@Override
	public int getRealCount() {
		return image_list.size();
	}

	public int getFake_size() {
		return fake_size;
	}
}
