/*
 * Extends TabLayout to build its tabs from a list of names and keep them in step with a ViewPager.
 * initTabLayout has to run before any tab is selected, because the listener installed by
 * setAdapter reads the saved context and names. Swiping the pager moves the selected tab through
 * TabLayoutOnPageChangeListener. Picking a tab moves the pager and sets the action bar title to
 * that tab's name.
 */
package com.norroria.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class BaseTabLayout extends TabLayout implements TabLayout.OnTabSelectedListener {
        ViewPager pager;
        PagerAdapter adapter;
        String[] tabnames;
        Context context;
    public BaseTabLayout(Context context) {
        super(context);
    }

    public BaseTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initTabLayout(Context context, String ... strings)
    {
        this.context = context;
        // Tab positions index straight into this array, so the names must be in the same order as
        // the pager's pages.
        tabnames= strings;
        for(int i=0;i<this.tabnames.length;i++)
        {
            addTab(newTab().setText(tabnames[i]));
        }
        setTabGravity(GRAVITY_FILL);
    }

    public void setAdapter(ViewPager pager,PagerAdapter adapter) {
            this.pager = pager;
            this.adapter=adapter;
            this.pager.setAdapter(adapter);
            pager.addOnPageChangeListener(new TabLayoutOnPageChangeListener(this));
            // This listener replaces any earlier one. The context must be an AppCompatActivity
            // whose support action bar exists, or the cast or the setTitle call throws.
            setOnTabSelectedListener(new OnTabSelectedListener() {
                @Override
                public void onTabSelected(Tab tab) {
                    pager.setCurrentItem(tab.getPosition());
                    ((AppCompatActivity)context).getSupportActionBar().setTitle(tabnames[tab.getPosition()]);
                }
                @Override
                public void onTabUnselected(Tab tab) {

                }
                @Override
                public void onTabReselected(Tab tab) {

                }
            });
    }

    @Override
    public void onTabSelected(Tab tab) {

    }

    @Override
    public void onTabUnselected(Tab tab) {

    }

    @Override
    public void onTabReselected(Tab tab) {

    }
}
