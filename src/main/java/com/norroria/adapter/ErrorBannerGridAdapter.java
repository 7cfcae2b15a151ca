/*
 * Shows error banners as grid cells with a title and a remotely loaded image, reusing recycled
 * cells through a Holder stored as the view tag. Clicks are passed to the listener set by
 * setOnItemClickListener along with the cell's position; with no listener set they are ignored.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.ErrorBannerData;
import com.norroria.R;

import java.util.ArrayList;

public class ErrorBannerGridAdapter extends BaseAdapter {
    ArrayList<ErrorBannerData.ErrorBanner> bannerDataArrayList;
    Context context;
    LayoutInflater inflater;
    ImageLoader imgloader;
    /**
     * Each adapter keeps its own listener.
     */
    private OnItemClickListener mItemClickListener;

    public ErrorBannerGridAdapter(Context context, ArrayList<ErrorBannerData.ErrorBanner> cat_info) {
        this.context = context;
        this.bannerDataArrayList = cat_info;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgloader = ImageLoader.getInstance();
    }

    /**
     * Caches the cell's two child views so recycled cells skip findViewById.
     */
    private class Holder {
        private ImageView product_img;
        private TextView cat_name;
    }
    @Override
    public int getCount() {
        return bannerDataArrayList.size();
    }
    @Override
    public Object getItem(int position) {
        // Returns the position rather than the banner; getItemId does the same.
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ErrorBannerData.ErrorBanner data = bannerDataArrayList.get(position);
        final Holder holder;
        // A cell is inflated only when no recycled view is passed; title, image and click listener
        // are bound for every position.
        if (view == null) {
            holder = new Holder();
            view = inflater.inflate(R.layout.error_banner_grid_item, null);

            holder.product_img = (ImageView) view.findViewById(R.id.error_banner_img);
            holder.cat_name = (TextView) view.findViewById(R.id.cat_name);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

            holder.cat_name.setText(data.getTitle());
            imgloader.displayImage(data.getUrl(), holder.product_img);
            // A fresh listener is attached on every bind, capturing this call's position, so a
            // recycled cell reports the banner it now shows. mItemClickListener is read at click
            // time, so a listener set later still applies.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, position);
                    }
                }
            });

        return view;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.mItemClickListener = clickListener;
    }
}
