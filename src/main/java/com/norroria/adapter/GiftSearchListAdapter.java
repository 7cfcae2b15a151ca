/*
 * Binds search results to list rows showing an image, the name, the final and original prices,
 * points, a rating and an offer badge. getView inflates a row once, caches its widgets in a
 * ViewHolder kept as the view's tag, and installs one click listener per row. Each bind then
 * refreshes every widget and writes the row's position into the title's tag, which that listener
 * reads. The product list is held by reference and returned by getProductList. Row clicks reach
 * the listener set through setOnItemClickListener.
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

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.GiftSearchData;
import com.norroria.R;
import com.norroria.TMApplication;

import java.util.List;

public class GiftSearchListAdapter extends BaseAdapter {

    List<GiftSearchData.SearchProduct> ad_list;
    Context context;
    LayoutInflater inflater;
    ImageLoader imgLoader;
    private OnItemClickListener mItemClickListener;
    public class ViewHolder {
        TextView title;

        NetworkImageView imgview;

        RatingBar ratingBar;
        TextView finalPrice;
        TextView price;
        TextView earnpoints;
        TextView outOfStock;
        TextView discount_txt1;
        ImageView discount_img1;
    }
    /**
     * This is the Volley loader from the application's service manager. The service manager's
     * loadImage uses it for each row's NetworkImageView.
     */
    private final com.android.volley.toolbox.ImageLoader imgLoader1;


    public GiftSearchListAdapter(Context context, List<GiftSearchData.SearchProduct> ad_list) {

        this.context = context;
        this.ad_list = ad_list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgLoader = ImageLoader.getInstance();
        imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();

    }

    @Override
    public int getCount() {

        return ad_list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View vi, ViewGroup parent) {
        ViewHolder holder;

        GiftSearchData.SearchProduct product = ad_list.get(pos);

        if (vi == null) {
            vi = inflater.inflate(R.layout.gift_search_list_item, null);
            holder = new ViewHolder();


            holder.imgview = (NetworkImageView) vi.findViewById(R.id.adlistitem_img);

            holder.title = (TextView) vi
                    .findViewById(R.id.productlistitem_title);

            holder.finalPrice = (TextView) vi
                    .findViewById(R.id.productlistitem_finalprice);
            holder.price = (TextView) vi
                    .findViewById(R.id.productlistitem_price);
            holder.earnpoints = (TextView) vi
                    .findViewById(R.id.productlistitem_earnpoints);
            holder.ratingBar = (RatingBar) vi.findViewById(R.id.rating_bar);
            holder.outOfStock = (TextView) vi.findViewById(R.id.out_of_stock);

            holder.discount_txt1 = (TextView) vi.findViewById(R.id.discount_txt1);
            holder.discount_img1 = (ImageView) vi.findViewById(R.id.discount_img1);
            vi.setTag(holder);

            // The click listener is attached only when the view is first inflated; it reads the
            // row's current position from the title's tag, set on every bind.
            vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, (Integer) ((ViewHolder) v.getTag()).title.getTag());
                    }
                }
            });


        } else {
            holder = (ViewHolder) vi.getTag();
        }


        // The image is reloaded on every bind, so a recycled row shows the current product's image
        // instead of the previous one's.
        TMApplication.serviceManager().loadImage(holder.imgview,imgLoader1,product.getImgUrl());

        holder.title.setText(product.getProductName());
        // This tag must be written on every bind. The click listener is created only once per
        // inflated row, so without it the listener would report the position the row first showed.
        holder.title.setTag(pos);


        // The check below compares the two price texts, ignoring case. "500" and "500" hide the
        // original price, but "500" and "500.00" show it. Both strings must be non-null.
        holder.finalPrice.setText(product.getFinalPrice());

        // Show the struck-through original price only when it differs from the final price
        if (!product.getFinalPrice().equalsIgnoreCase(product.getPrice())) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(product.getPrice());
            // The strike-through flag is OR-ed onto the existing paint flags. The view is visible
            // only when the prices differ, so every visible original price is struck through.
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.price.setVisibility(View.GONE);
        }


        // The label is built in code from the points value, so 25 gives "Earn 25 Points".
        holder.earnpoints.setText("Earn " + product.getEarnPoints() + " Points");


        // Only the exact text "0" hides the bar. Any other value must parse as a float, or
        // parseFloat throws NumberFormatException.
        if (product.getRating().equalsIgnoreCase("0")) {
            holder.ratingBar.setVisibility(View.GONE);
        } else {
            holder.ratingBar.setVisibility(View.VISIBLE);
            // Rating comes as a percentage; scale it to five stars
            float r = Float.parseFloat(product.getRating());
            // The rating is scaled from a 100-point value to five stars. For example, "80" gives
            // 80 * 5 / 100 = 4.0 stars and "50" gives 2.5.
            r = r * 5 / 100;
            holder.ratingBar.setRating(r);
        }


        // An offer that is empty or only whitespace hides both the badge image and its text.
        // Otherwise both are shown, with the untrimmed offer text.
        if (product.getOffer().trim().equals("") && product.getOffer().trim().length() < 1) {
            holder.discount_img1.setVisibility(View.GONE);
            holder.discount_txt1.setVisibility(View.GONE);
        } else {
            holder.discount_img1.setVisibility(View.VISIBLE);
            holder.discount_txt1.setVisibility(View.VISIBLE);
            holder.discount_txt1.setText(product.getOffer());
        }

        return vi;
    }

    public List<GiftSearchData.SearchProduct> getProductList() {
        return ad_list;
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


}
