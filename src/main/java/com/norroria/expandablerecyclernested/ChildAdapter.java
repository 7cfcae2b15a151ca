/*
 * Shows a list of ChildModel items inside one row of a nested RecyclerView, using a grid, list or
 * single-item layout picked by child_type at construction. Each bound view carries its adapter
 * position in its tag. During binding, the adapter's click listener is copied into the holder, so
 * a click reports that tagged position. parentPosition records which outer row owns this adapter.
 */
package com.norroria.expandablerecyclernested;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.norroria.R;
import com.norroria.TMApplication;

import java.util.List;

public class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ViewHolder> {



    List<ChildModel> dataList; Context context;
    private final com.android.volley.toolbox.ImageLoader imgLoader1;
    private int child_type;
    public int parentPosition;
    ImageLoader imgloader;


    public ChildAdapter(List<ChildModel> data, Context ctx, int child_type, int position) {
        dataList = data;
        this.context = ctx;
        imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();
        this.child_type = child_type;
        this.parentPosition = position;
    }



    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView textView,product_name;
        public ImageView imageView,product_img1;;
        public NetworkImageView product_img;
        public View parentView;
        /**
         * Set by onBindViewHolder; it stays null until the holder is first bound.
         */
        private OnItemClickListener mItemClickListener;

        public ViewHolder(View v) {
            super(v);
            this.parentView = v;
            product_img1 = (ImageView) v.findViewById(R.id.product_img1);
            product_name = (TextView) v.findViewById(R.id.product_name);
            product_img = (NetworkImageView) v.findViewById(R.id.product_img);

            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // Uses the position stored in the tag at bind time rather than asking the
                // RecyclerView for the current one.
                final int position = (int) view.getTag();
                if (position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(view, position);
                }
            }
        }
    }


    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item_view;
        // child_type 1 inflates the grid row, 2 the list row, and any other value the single-item
        // row. The choice is fixed for the adapter, so viewType is not used.
        if(child_type==1) {
            item_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.infinite_home_child_grid_item_row, parent, false);
        }else if(child_type==2) {
            item_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.infinite_home_child_list_item_row, parent, false);
        }else
            {
            item_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.infinite_home_child_single_item_row, parent, false);
        }
        ViewHolder vh = new ViewHolder(item_view);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final ChildModel data_row = dataList.get(position);
        holder.parentView.setTag(position);
        // Because the listener is copied here, one set after a holder is bound reaches that holder
        // only at its next bind.
        holder.mItemClickListener = mItemClickListener;


        holder.product_name.setText(data_row.getTitle());

        // Picasso loads the image asynchronously into product_img1 with no placeholder.
        Picasso.with(context).load(data_row.getImage())
                .into(holder.product_img1);
    }

    @Override
    public int getItemCount() {
        // The count is the size of the list passed to the constructor, the same list that
        // getDataList returns.
        return dataList.size();
    }


    public List<ChildModel> getDataList() {
        return dataList;
    }
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * This instance field is what onBindViewHolder copies into each holder.
     */
    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {

        this.mItemClickListener = mItemClickListener;
    }
}
