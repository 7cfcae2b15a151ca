/*
 * Feeds a ViewPager one page per image URL. It inflates a page layout, or a transparent variant,
 * and loads the image through the shared Universal Image Loader instance. Taps are reported with
 * the page position to an optional listener. The position travels in the image view's tag, which
 * is set when the page is made.
 */
package com.norroria.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.R;

import java.util.ArrayList;

public class ImageViewPagerAdapter extends PagerAdapter implements View.OnClickListener {
    Context context;
    ArrayList<String> image_list;
    LayoutInflater inflater;
    ImageLoader imgloader;
    ViewPagerItemClickListener listener;
    /**
     * Set only through the four-argument constructor. The two-argument one leaves it false and the
     * listener null, so taps do nothing.
     */
    boolean transparent_background = false;


    public ImageViewPagerAdapter(Context context, ArrayList<String> image_list) {
        this.context = context;
        this.image_list = image_list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgloader = ImageLoader.getInstance();
    }

    public ImageViewPagerAdapter(Context context, ArrayList<String> image_list, ViewPagerItemClickListener listener, boolean transparent_background) {
        this.context = context;
        this.image_list = image_list;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgloader = ImageLoader.getInstance();
        this.transparent_background = transparent_background;

    }

    public interface ViewPagerItemClickListener {
        void onViewPagerClick(int position, View view);
    }

    @Override
    public int getCount() {
        return image_list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its inflated layout, as returned by instantiateItem.
        return view == (View) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        String image_path = image_list.get(position);

        View imageLayout = null;
        if (transparent_background) {
            imageLayout = inflater.inflate(R.layout.viewpager_item_trans, null);
        } else {
            imageLayout = inflater.inflate(R.layout.viewpager_item, null);
        }


        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.viewpager_image_item);
        imgloader.displayImage(image_path, imageView);



        // onClick reads the tag back as an Integer to report the position.
        imageView.setTag(position);
        imageView.setOnClickListener(this);
        // PagerAdapter leaves adding the view to the caller's code; destroyItem removes the same
        // view.
        container.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        // The id check limits reports to the image view, the only view given this listener here.
        if (v.getId() == R.id.viewpager_image_item) {
            if (listener != null) {
                listener.onViewPagerClick((Integer) v.getTag(), v);
            }


        }
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public ArrayList<String> getImage_list() {
        return image_list;
    }
}
