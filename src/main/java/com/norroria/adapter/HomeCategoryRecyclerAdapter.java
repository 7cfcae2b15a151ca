/*
 * Shows category tiles, each an image loaded by the shared Universal Image Loader and an
 * upper-cased category name, and forwards taps to an optional listener with the tapped adapter
 * position.
 */
package com.norroria.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.CategoryData;
import com.norroria.R;

import java.util.ArrayList;

public class HomeCategoryRecyclerAdapter extends RecyclerView.Adapter<HomeCategoryRecyclerAdapter.ViewHolder> {


    /**
     * Replaced by the constructor's list reference, which binding reads directly.
     */
    private ArrayList<CategoryData> brands = new ArrayList<CategoryData>();
    private ImageLoader imageLoader;

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Each adapter keeps its own listener.
     */
    private OnItemClickListener mItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageThumb;
        public TextView  category_name;

        public ViewHolder(View v) {
            super(v);
            imageThumb = (ImageView) v.findViewById(R.id.imageThumb1);
            category_name = (TextView) v.findViewById(R.id.category_name);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            if (mItemClickListener != null) {
                // Reports only the adapter position; the listener must look up the category in its
                // own copy of the list.
                mItemClickListener.onItemClick(view, getPosition());
            }
        }
    }

    public HomeCategoryRecyclerAdapter(ArrayList<CategoryData> brands) {
        this.brands = brands;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemCount() {
        // Reports three rows fewer than the list holds, so the last three categories are never
        // bound: 10 categories give 7 tiles, indexes 0 to 6.
        return (brands.size()-3);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        imageLoader.displayImage(brands.get(i).getImage(),viewHolder.imageThumb);
        // Upper-cased with the device's default locale.
        viewHolder.category_name.setText(brands.get(i).getCategoryName().toUpperCase());
        // Logs each bound position under the tag "position".
        Log.i("position",""+i);
    }

    @Override
    public HomeCategoryRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_category_thumbnail_list_item, viewGroup, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


}
