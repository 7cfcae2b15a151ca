/*
 * Pages a list in a ViewPager and leaves building each page's view to a callback. The callback
 * receives the container, the position and the list. Each page's view is added to the container
 * and returned as its own key. That makes isViewFromObject an identity check and lets destroyItem
 * remove the same view.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    Context context;
    ArrayList array_list;
    public interface ViewPagerOnPageCreated {

        View getView(ViewGroup container, int position, ArrayList array_list);
    }

    ViewPagerOnPageCreated listener;

    public ViewPagerAdapter(Context context, ArrayList array_list, ViewPagerOnPageCreated listener) {
        this.context=context;
        this.array_list=array_list;
        this.listener=listener;
    }

    @Override
    public int getCount() {
        // The list is held by reference. After it changes, notifyDataSetChanged must be called on
        // this adapter before the pager sees the new count.
        return array_list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The callback must return a view with no parent, because addView throws on a view that
        // already has one.
        View itemView = listener.getView(container,position,array_list);

        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
