/*
 * Supplies a RecyclerView with product thumbnails from HomePageData.CategoryProduct entries,
 * loading each image URL through the universal image loader. Besides the list, the constructor
 * takes a position that every bind writes into the thumbnail's tag. Clicks on an item view go
 * through its ViewHolder to the listener set through setOnItemClickListener, along with the
 * holder's position.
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

public class HomeBrandsAdapter extends RecyclerView.Adapter<HomeBrandsAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageThumb;

        public ViewHolder(View v) {
            super(v);
            imageThumb = (ImageView) v.findViewById(R.id.imageThumb);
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

    private ArrayList<HomePageData.CategoryProduct> brands = new ArrayList<HomePageData.CategoryProduct>();
    /**
     * This value is given once in the constructor, and no method here changes it.
     */
    private int position;

    public HomeBrandsAdapter(ArrayList<HomePageData.CategoryProduct> brands,int position) {
        this.brands = brands;
        this.position = position;
        imageLoader = ImageLoader.getInstance();
    }


    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    private OnItemClickListener mItemClickListener;

    @Override
    public int getItemCount() {
        return this.brands.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_brand_thumbnail_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // The tag holds the constructor's position, not i. Every thumbnail of one adapter
        // therefore carries the same tag value.
        viewHolder.imageThumb.setTag(position);
        // The image is loaded on every bind, so a recycled holder replaces the previous product's
        // image with the one at index i.
        imageLoader.displayImage(brands.get(i).getImgUrl(), viewHolder.imageThumb);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
