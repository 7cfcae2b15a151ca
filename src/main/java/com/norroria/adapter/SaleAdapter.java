/*
 * Binds a list of sale products to list rows. getCount and getItem read straight from the shared
 * list. getView inflates a row once, caches its child views in a ViewHolder stored as the row's
 * tag, then refills every field on each bind. Because rows are recycled, every optional view (old
 * price, out-of-stock label, offer, rating bar) is set to visible or gone on every bind, never
 * only shown. A row click goes to the listener set by setOnItemClickListener, with the position
 * kept in the holder; with no listener set, clicks do nothing.
 */
package com.norroria.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.SaleData;
import com.norroria.R;

import java.util.ArrayList;

/**
 * Adapter for the sale product list; each row shows image, prices, points, stock, offer and
 * rating of one sale product.
 */
public class SaleAdapter extends BaseAdapter {

    /**
     * Null until setOnItemClickListener is called; it is checked at click time, so it can be set
     * after rows already exist.
     */
    private OnItemClickListener mItemClickListener;
    Context context;
    /**
     * Held by reference: changes the caller makes, or makes through getData_list, show up after
     * notifyDataSetChanged.
     */
    ArrayList<SaleData.SaleProductData> data_list;
    LayoutInflater inflater;
    ImageLoader imgLoader;

    public SaleAdapter(Context context, ArrayList<SaleData.SaleProductData> data_list) {
        this.context = context;
        this.data_list = data_list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The library's shared loader instance, used by every row of this adapter.
        imgLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return data_list.size();
    }

    @Override
    public Object getItem(int position) {
        return data_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when rows before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // An index outside the list throws before any row is inflated.
        SaleData.SaleProductData data = data_list.get(position);

        if (convertView == null) {
            // With a null root the inflater ignores the layout root's own layout_ attributes; the
            // list gives the row its params.
            convertView = inflater.inflate(R.layout.sale_product_list_item, null);
            holder = new ViewHolder();
            holder.imgview = (ImageView) convertView.findViewById(R.id.saleitem_img);
            holder.title = (TextView) convertView.findViewById(R.id.saleitem_title);
            holder.finalPrice = (TextView) convertView.findViewById(R.id.sale_finalprice);
            holder.price = (TextView) convertView.findViewById(R.id.sale_price);
            holder.earnpoints = (TextView) convertView.findViewById(R.id.sale_earnpoints);
            holder.outOfStock = (TextView) convertView.findViewById(R.id.out_of_stock);
            holder.discount_txt1 = (TextView) convertView.findViewById(R.id.discount_txt1);
            holder.discount_img1 = (ImageView) convertView.findViewById(R.id.discount_img1);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar);
            // The holder as tag lets a recycled row skip the findViewById calls and lets the click
            // listener find the current position.
            convertView.setTag(holder);
            // Attached once per new row; it reads the position from the tag at click time rather
            // than capturing it here.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // The row's current position is kept in the holder, so recycled rows
                        // report the item they show.
                        mItemClickListener.onItemClick(v, ((ViewHolder) v.getTag()).position);
                    }
                }
            });
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rewritten on every bind, also for recycled rows, so a click reports the item now shown.
        holder.position = position;

        // The library loads the image from the URL into the row's view.
        imgLoader.displayImage(data.getImgUrl(), holder.imgview);
        holder.title.setText(data.getProductName());
        holder.finalPrice.setText(data.getFinalPrice());

        // The original price is shown struck through only when it differs from the final price.
        if (!data.getFinalPrice().equalsIgnoreCase(data.getPrice())) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(data.getPrice());
            // The strike flag is ORed into the existing flags; on rows where both prices match,
            // the view is hidden, so a flag left on a recycled view is never seen.
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.price.setVisibility(View.GONE);
        }

        // Built here as text: 25 points shows "Earn 25 Points".
        holder.earnpoints.setText("Earn " + data.getEarnPoints() + " Points");

        if (data.isOutOfStock()) {
            holder.outOfStock.setVisibility(View.VISIBLE);
        } else {
            holder.outOfStock.setVisibility(View.GONE);
        }

        // An offer of only spaces counts as no offer.
        if (data.getOffer() == null || data.getOffer().trim().length() < 1) {
            holder.discount_img1.setVisibility(View.GONE);
            holder.discount_txt1.setVisibility(View.GONE);
        } else {
            holder.discount_img1.setVisibility(View.VISIBLE);
            holder.discount_txt1.setVisibility(View.VISIBLE);
            holder.discount_txt1.setText(data.getOffer());
        }

        // Rating is 0 to 100 text; "0" hides the bar, other values become stars (80 -> 4.0).
        if (data.getRating() == null || data.getRating().equalsIgnoreCase("0")) {
            holder.ratingBar.setVisibility(View.GONE);
        } else {
            holder.ratingBar.setVisibility(View.VISIBLE);
            // A rating of "50" gives 50 * 5 / 100 = 2.5 stars; the float multiply runs first, so
            // the fraction is kept.
            holder.ratingBar.setRating(Float.parseFloat(data.getRating()) * 5 / 100);
        }

        return convertView;
    }

    /**
     * One per inflated row; the view references stay fixed while position is rewritten on each
     * bind.
     */
    public class ViewHolder {
        int position;
        ImageView imgview, discount_img1;
        TextView title, finalPrice, price, earnpoints, outOfStock, discount_txt1;
        RatingBar ratingBar;
    }

    /**
     * The live list: rows added to it show after notifyDataSetChanged.
     */
    public ArrayList<SaleData.SaleProductData> getData_list() {
        return data_list;
    }

    /**
     * Replaces any earlier listener; passing null turns row clicks off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }
}
