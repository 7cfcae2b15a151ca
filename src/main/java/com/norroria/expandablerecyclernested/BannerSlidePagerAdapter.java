/*
 * Backs a ViewPager of banner slides and advances it by itself every 4000 ms. Each page is a
 * BannerFragment built from one banner's url, category id, product id and search url. A single
 * Runnable drives the advance. It wraps the page counter back to zero, fits a fixed-speed
 * scroller, moves the pager and re-posts itself on the shared Handler. The pager reference must be
 * set, either by the two-argument constructor or by the two-argument data setter, before the
 * Runnable runs.
 */
package com.norroria.expandablerecyclernested;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norroria.Data.HomePageData;
import com.norroria.app.BannerFragment;
import com.norroria.helper.FixedSpeedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class BannerSlidePagerAdapter extends FragmentStatePagerAdapter {
	int page = 0;
	private ArrayList<HomePageData.Banner> bannerList = new ArrayList<>();
	boolean pagerMoved = false;
	final long ANIM_VIEWPAGER_DELAY = 4000;
	Handler bannerHandler = new Handler();
	private ViewPager bannerPager;
	/**
	 * Each run shows the slide at page and then posts itself again, so one start keeps the
	 * carousel going until its callbacks are removed from bannerHandler.
	 */
	final Runnable animateViewPager = new Runnable() {
		@Override
		public void run() {
			if (null != bannerPager && null != bannerList) {
				bannerPager.setAnimationCacheEnabled(true);
			}
			// The counter is reset before use. With 3 banners, page shows 0, 1 and 2, then reaches
			// 3 and is set back to 0. With an empty list it stays at 0.
			if (page >= bannerList.size()) {
				page = 0;
			}
			setViewPagerScrollSpeed();
			// The post-increment shows the current page, then points page at the next slide for
			// the following tick.
			bannerPager.setCurrentItem(page++, true);
			bannerHandler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
		}
	};
	public BannerSlidePagerAdapter(FragmentManager fm, ViewPager _bannerPager) {
		super(fm);
		this.bannerPager = _bannerPager;
		animateViewPager.run();
	}

	public BannerSlidePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return BannerFragment.newInstance(bannerList.get(position).getUrl(),bannerList.get(position).getCategoryId(),bannerList.get(position).getProductId(),bannerList.get(position).getSearchUrl());
	}

	@Override
	public int getCount() {
		return bannerList.size();
	}

	// Replaces the pager's scroller via reflection to control the slide speed
	private void setViewPagerScrollSpeed() {
		try {
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			// A new scroller is built on every tick and written into the pager's private mScroller
			// field. Any reflection failure is only printed, and the pager keeps its existing
			// scroller.
			FixedSpeedScroller scroller = new FixedSpeedScroller(bannerPager.getContext());
			mScroller.set(bannerPager, scroller);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addDataTOBanner(ArrayList<HomePageData.Banner> bannerDatas){
		this.bannerList = bannerDatas;
		notifyDataSetChanged();
	}
	public void addDataTOBanner(ArrayList<HomePageData.Banner> bannerDatas,ViewPager _bannerPager){
		this.bannerList = bannerDatas;
		this.bannerPager = _bannerPager;
		notifyDataSetChanged();
		animateViewPager.run();
		// The slides stop while the pager is off the window, as when its screen is left, and go
		// on when it is back.
		bannerPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View view) {
				// Clearing pending callbacks before posting keeps a reattach from starting a
				// second chain of ticks next to one still queued.
				bannerHandler.removeCallbacks(animateViewPager);
				bannerHandler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
			}

			@Override
			public void onViewDetachedFromWindow(View view) {
				bannerHandler.removeCallbacks(animateViewPager);
			}
		});
	}
}
