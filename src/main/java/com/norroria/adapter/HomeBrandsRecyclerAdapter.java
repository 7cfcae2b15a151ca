/*
 * Supplies a RecyclerView with brand logos from HomePageData.Brand entries. Each logo is loaded by
 * URL through the universal image loader when its holder is bound. Each ViewHolder listens for
 * clicks on its item view and passes its position to the listener registered with
 * setOnItemClickListener.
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

public class HomeBrandsRecyclerAdapter extends RecyclerView.Adapter<HomeBrandsRecyclerAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageThumb;

        public ViewHolder(View v) {
            super(v);
            // The id looked up here is imageThumb2, so the inflated item layout must contain a
            // view with that id, or imageThumb stays null.
            imageThumb = (ImageView) v.findViewById(R.id.imageThumb2);
            v.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // A click does nothing until a listener is set.
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    private ImageLoader imageLoader;

    private ArrayList<HomePageData.Brand> brand = new ArrayList<HomePageData.Brand>();

    public HomeBrandsRecyclerAdapter(ArrayList<HomePageData.Brand> brand) {
        // The caller's list is kept by reference, and getItemCount and onBindViewHolder read it
        // directly.
        this.brand = brand;
        imageLoader = ImageLoader.getInstance();
    }


    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    private OnItemClickListener mItemClickListener;

    @Override
    public int getItemCount() {
        return this.brand.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_brands_thumbnail_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The image is loaded on every bind, so a recycled holder replaces the previous brand's
        // logo.
        imageLoader.displayImage(brand.get(i).getImgUrl(), viewHolder.imageThumb);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
