/*
 * Supplies a RecyclerView with one image per bottom banner. Each image is loaded by URL through
 * the universal image loader whenever a holder is bound. Each ViewHolder registers itself as its
 * item view's click listener. It forwards the holder's position to the nested OnItemClickListener
 * registered with setOnItemClickListener.
 */
package com.norroria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.HomePageData;
import com.norroria.R;

import java.util.ArrayList;

public class HomeAdvertisementRecyclerAdapter extends RecyclerView.Adapter<HomeAdvertisementRecyclerAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageThumb;

        public ViewHolder(View v) {
            super(v);
            imageThumb = (ImageView) v.findViewById(R.id.imageThumb);
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // A click does nothing until a listener is set.
            if (mItemClickListener != null) {
                // The holder's position is its index in bottomBanners, so the listener can look up
                // the banner that was tapped.
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    private ImageLoader imageLoader;

    /**
     * The constructor replaces this empty list with the caller's list and keeps that reference.
     * Changes the caller makes to the list appear after the RecyclerView is notified.
     */
    private ArrayList<HomePageData.BottomBanner> bottomBanners = new ArrayList<HomePageData.BottomBanner>();

    public HomeAdvertisementRecyclerAdapter(ArrayList<HomePageData.BottomBanner> bottomBanners) {
        this.bottomBanners = bottomBanners;
        imageLoader = ImageLoader.getInstance();
    }


    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    private OnItemClickListener mItemClickListener;

    @Override
    public int getItemCount() {
        return this.bottomBanners.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_advertisement_thumbnail_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The image is loaded on every bind, so a recycled holder switches to the banner now at
        // index i.
        imageLoader.displayImage(bottomBanners.get(i).getUrl(), viewHolder.imageThumb);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
