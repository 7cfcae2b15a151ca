/*
 * Shows one horizontal strip of category products, each row with an image loaded through the
 * shared Universal Image Loader instance, a name, the final price and, when it differs, the old
 * price struck through. The constructor fixes listpostion, the index of the strip this adapter
 * serves, and every holder copies it, so a click reports both which strip and which item inside it
 * was touched. The listener is optional and can be set at any time; clicks before that are
 * ignored.
 */
package com.norroria.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.HomePageData;
import com.norroria.R;

import java.util.ArrayList;

public class HomeCategoryProductRecylerAdapter extends RecyclerView.Adapter<HomeCategoryProductRecylerAdapter.ViewHolder> {

    /**
     * Replaced by the constructor's list reference, so changes the caller makes to that list show
     * on the next bind or notify.
     */
    private ArrayList<HomePageData.CategoryProduct> categoryProducts = new ArrayList<HomePageData.CategoryProduct>();
    private ImageLoader imageLoader;

    /**
     * Index of the enclosing strip, the same for every row of this adapter.
     */
    public int listpostion;

    public interface OnItemClickListener {
        public void onItemClick(View view, int listpositon, int position);
    }

    /**
     * Each adapter keeps its own listener.
     */
    private OnItemClickListener mItemClickListener;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageThumb;
        public TextView  productName;
        private int listposition;
        public TextView finalPrice;
        public TextView price;


        public ViewHolder(View v, int listposition) {
            super(v);
            imageThumb = (ImageView) v.findViewById(R.id.imageThumb4);
            productName = (TextView) v.findViewById(R.id.category_product_name);
            finalPrice = (TextView) v.findViewById(R.id.category_product_finalprice);
            price = (TextView) v.findViewById(R.id.category_product_price);
            v.setOnClickListener(this);
            this.listposition = listposition;
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // Passes the strip index captured at creation and the holder's current adapter
                // position, e.g. the third item of strip 2 gives (view, 2, 2).
                mItemClickListener.onItemClick(view,listposition, getPosition());
            }
        }
    }

    public HomeCategoryProductRecylerAdapter(ArrayList<HomePageData.CategoryProduct> categoryProducts, int listpostion) {
        this.categoryProducts = categoryProducts;
        this.listpostion = listpostion;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getItemCount() {
        return categoryProducts.size();
    }

    @Override
    public HomeCategoryProductRecylerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.home_categoryproduct_thumbnail_list_item, viewGroup, false);
        ViewHolder vh = new ViewHolder(v,listpostion);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // Tags the image with the strip index, not the item index.
        viewHolder.imageThumb.setTag(listpostion);
        imageLoader.displayImage(categoryProducts.get(i).getImgUrl(),viewHolder.imageThumb);
        viewHolder.productName.setText(categoryProducts.get(i).getProductName());
        viewHolder.finalPrice.setText(categoryProducts.get(i).getFinalPrice());
        // Prices are compared as strings ignoring case, so a final price "499" against a price
        // "799" shows 499 plus a struck 799, while equal strings hide the old price.
        if (!categoryProducts.get(i).getFinalPrice().equalsIgnoreCase(categoryProducts.get(i).getPrice())) {
            // The price view is hidden again below when the prices match, so a recycled holder
            // does not keep a struck-through price from an earlier item.
            viewHolder.price.setVisibility(View.VISIBLE);
            viewHolder.price.setText(categoryProducts.get(i).getPrice());
            // The strike flag is ORed in and never cleared; rows with equal prices hide this view
            // instead.
            viewHolder.price.setPaintFlags(viewHolder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            viewHolder.price.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(final HomeCategoryProductRecylerAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
