/*
 * Fills grid cells with child products for one parent row of a nested list. Each cell gets a
 * title, a final price, a struck-through original price shown only when it differs, and an image
 * loaded with Picasso. The cell's adapter position is stored as the row view's tag during binding
 * and read back on click. The click is then reported with the parent position that the adapter
 * held when the holder was created.
 */
package com.norroria.expandablerecyclernested;

import android.content.Context;
import android.graphics.Paint;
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

public class ChildAdapterGrid extends RecyclerView.Adapter<ChildAdapterGrid.ViewHolder> {



    List<ChildModel> dataList; Context context;
    private final com.android.volley.toolbox.ImageLoader imgLoader1;
    /**
     * Copied into each ViewHolder when it is created, so a later change to this field reaches only
     * holders created after it.
     */
    public int parentPosition;
    ImageLoader imgloader;


    public ChildAdapterGrid(List<ChildModel> data, Context ctx, int position) {
        dataList = data;
        this.context = ctx;
        imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();
        this.parentPosition = position;
    }



    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView product_name,product_final_price,product_price;
        public ImageView imageView,product_img1;;
        public NetworkImageView product_img;
        public View parentView;
        /**
         * The parent position fixed at creation; onClick reports this value rather than the
         * adapter field.
         */
        private int parentPosition;

        public ViewHolder(View v,int position) {
            super(v);
            this.parentView = v;
            this.parentPosition=position;
            product_img1 = (ImageView) v.findViewById(R.id.product_img1);
            product_name = (TextView) v.findViewById(R.id.product_name);
            product_img = (NetworkImageView) v.findViewById(R.id.product_img);

            product_final_price = (TextView) v.findViewById(R.id.product_final_price);
            product_price = (TextView) v.findViewById(R.id.product_price);

            // The whole cell is the click target, so the position tag is read from this root view.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // The position comes from the tag that onBindViewHolder sets, not from the
                // holder's adapter position. A click before any bind would find no tag to cast.
                final int position = (int) view.getTag();
                if (position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(view, position,parentPosition);
                }
            }
        }
    }


    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item_view;
        item_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.infinite_home_child_grid_item_row, parent, false);
        ViewHolder vh = new ViewHolder(item_view,parentPosition);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final ChildModel data_row = dataList.get(position);
        holder.parentView.setTag(position);

        holder.product_name.setText(data_row.getTitle());
        holder.product_final_price.setText(data_row.getFinalPrice());
        // Show the struck-through original price only when it differs from the final price
        if(data_row.getFinalPrice()!=null && data_row.getPrice()!=null) {
            // The prices are compared as text, ignoring case. A final price of "499" with a price
            // of "599" shows "599" struck through, while equal strings hide the original price.
            if (!data_row.getFinalPrice().equalsIgnoreCase(data_row.getPrice())) {
                holder.product_price.setVisibility(View.VISIBLE);
                holder.product_price.setText(data_row.getPrice());
                holder.product_price.setPaintFlags(holder.product_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.product_price.setVisibility(View.GONE);
            }
        }else{
            // If either price is null, the original-price view is hidden.
            holder.product_price.setVisibility(View.GONE);
        }

        // The image goes into product_img1 with a placeholder while it loads; the NetworkImageView
        // product_img is left untouched by binding.
        Picasso.with(context).load(data_row.getImage())
                .placeholder(R.mipmap.default_image)
                .into(holder.product_img1);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Returns the adapter's own list reference, so changes to it alter what the adapter shows.
     */
    public List<ChildModel> getDataList() {
        return dataList;
    }
    public interface OnItemClickListener {
        public void onItemClick(View view, int position,int parentPosition);
    }

    /**
     * Null until set; clicks are ignored while it is null.
     */
    private OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {

        this.mItemClickListener = mItemClickListener;
    }
}
