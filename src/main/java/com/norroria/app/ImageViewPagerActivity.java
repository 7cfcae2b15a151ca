/*
 * Shows a swipeable gallery of image URLs passed in the launching intent, opening on a chosen
 * page, with a circle indicator tied to the pager to mark the current page.
 */
package com.norroria.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.norroria.R;
import com.norroria.adapter.ImageViewPagerAdapter;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class ImageViewPagerActivity extends AppCompatActivity {

    private ViewPager viewpager;
    private CirclePageIndicator mIndicator;
    int currentpos;
    ArrayList<String> img_url_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_view_pager_layout);

        // The URL list arrives as a Serializable extra under "ImageUrl" and supplies the adapter's
        // pages.
        img_url_list = (ArrayList<String>) getIntent().getSerializableExtra("ImageUrl");
        // Falls back to the first page, 0, when no "position" extra is sent.
        currentpos = getIntent().getIntExtra("position", 0);
        viewpager = (ViewPager) findViewById(R.id.image_view_pager);
        viewpager.setAdapter(new ImageViewPagerAdapter(this, img_url_list));
        // The page is selected after the adapter is attached, because the pager has no pages
        // before that.
        viewpager.setCurrentItem(currentpos);

        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // The indicator takes its page count and position from this pager.
        mIndicator.setViewPager(viewpager);
        mIndicator.setPageColor(getResources().getColor(R.color.windowBackground));
        mIndicator.setFillColor(getResources().getColor(R.color.button_color));

    }
}
