/*
 * Shows a swipeable pager of images from a URL list passed in the intent's "DATA" bundle. It opens
 * at a given position and can link a dot indicator to the pager.
 */
package com.norroria.chat;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.norroria.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class ImageViewPagerActivity extends AppCompatActivity {
    private CirclePageIndicator mIndicator;
    private ViewPager viewpager;
    private ArrayList<CampaignsData> datalist;
    int currentpos;
    ArrayList<String> img_url_list;
    boolean showCirclepager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_view_pager_layout);

        img_url_list = (ArrayList<String>) getIntent().getBundleExtra("DATA").getSerializable("ImageUrl");
        currentpos = getIntent().getBundleExtra("DATA").getInt("position", 0);
        // When the keys are absent, the position defaults to 0 and the indicator defaults to
        // shown. The "DATA" bundle itself must be present, because each lookup dereferences it.
        showCirclepager = getIntent().getBundleExtra("DATA").getBoolean("boolean", true);
        viewpager = (ViewPager) findViewById(R.id.image_view_pager);
        viewpager.setAdapter(new ImageViewPagerAdapter(this, img_url_list));
        viewpager.setCurrentItem(currentpos);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // When false, the indicator is never bound to the pager.
        if (showCirclepager)
            mIndicator.setViewPager(viewpager);
    }
}
