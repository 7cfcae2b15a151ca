/*
 * Pages through a list of image URLs in a ViewPager, inflating one page per URL and loading it
 * into a NetworkImageView through the application's Volley image loader. instantiateItem returns
 * the page view itself as the key object. isViewFromObject therefore compares by identity, and
 * destroyItem removes that same view from the container. Image taps come to this adapter's
 * onClick, which passes the page index to an optional ViewPagerItemClickListener.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.R;
import com.norroria.TMApplication;

import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter implements OnClickListener {

	Context context;
	List<String> image_list;
	LayoutInflater inflater;
	ImageLoader imgloader; 
	ViewPagerItemClickListener listener;
	private final com.android.volley.toolbox.ImageLoader volleyImageLoader;
	boolean transparent_background=false;
	
	/**
	 * This constructor sets no click listener and uses the opaque page layout, so taps on images
	 * are ignored.
	 */
	public ImageViewPagerAdapter(Context context, List<String> image_list) {
		super();
		this.context = context;
		this.image_list = image_list;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imgloader=ImageLoader.getInstance();
		volleyImageLoader = TMApplication.serviceManager().getVolleyImageLoader();
	}

	/**
	 * transparent_background picks the viewpager_item_trans layout instead of viewpager_item for
	 * every page.
	 */
	public ImageViewPagerAdapter(Context context, List<String> image_list, ViewPagerItemClickListener listener,boolean transparent_background) {
		super();
		this.context = context;
		this.image_list = image_list;
		this.listener = listener;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imgloader=ImageLoader.getInstance();
		volleyImageLoader = TMApplication.serviceManager().getVolleyImageLoader();
		this.transparent_background=transparent_background;
		
	}

	@Override
	public int getCount() {
		return image_list.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == ((View) arg1);
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		
		String img = image_list.get(position);
		
		View view;
		if(transparent_background){
			view = inflater.inflate(R.layout.viewpager_item_trans, null);
			}
		else{
			view = inflater.inflate(R.layout.viewpager_item, null);
			}
		
		NetworkImageView imgview=(NetworkImageView)view.findViewById(R.id.viewpager_image_item);
		
		TMApplication.serviceManager().loadImage(imgview, volleyImageLoader, img);

		// The position is stored on the image view so onClick can report which page was tapped.
		imgview.setTag(position);
		imgview.setOnClickListener(this);

		container.addView(view);
		
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
		container.removeView((View) object);
	}

	@Override
	public void onClick(View v) 
	{
		// Only the page image id is handled; clicks from any other view fall through the switch
		// with no effect.
		switch (v.getId()) 
		{
			case R.id.viewpager_image_item:
				if (listener != null) 
				{
					listener.onViewPagerClick((Integer)v.getTag(), v);
				}
				break;
		}
	}

	public interface ViewPagerItemClickListener
	{
		void onViewPagerClick(int index, View v);
	}
}
