/*
 * Fills grid cells for hot-selling products: name, final price, the old price struck through when
 * it differs, and an image loaded via the application's Volley image loader. Each cell's views are
 * found once and kept in a Holder stored as the view's tag; getView refills every field for the
 * product at the requested index.
 */
package com.norroria.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.HomePageData;
import com.norroria.R;
import com.norroria.TMApplication;

import java.util.ArrayList;

public class HomeHotSellingGridAdapter extends BaseAdapter {

    Context context;
    /**
     * Held by reference; the grid size follows its size at each getCount call.
     */
    ArrayList<HomePageData.HotSelling> hotSellingArrayList;
    LayoutInflater inflater;
    ImageLoader imgloader;
    private final com.android.volley.toolbox.ImageLoader imgLoader1;


    public HomeHotSellingGridAdapter(Context context, ArrayList<HomePageData.HotSelling> hotSellingArrayList)
    {
        this.context = context;
        this.hotSellingArrayList = hotSellingArrayList;
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        imgloader = ImageLoader.getInstance();
        imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();
    }

    @Override
    public int getCount() {
        return hotSellingArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index itself, boxed, rather than the product.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        HomePageData.HotSelling hotSellingProduct = hotSellingArrayList.get(i);

        // Views are inflated once and reused; every call fills the view for the current product.
        Holder holder = null;
        if (view==null) {
            holder = new Holder();
            // Inflated with no parent, so the root element's layout parameters are dropped.
            View v = inflater.inflate(R.layout.home_hotselling_grid_item, null);
            holder.productName = (TextView) v.findViewById(R.id.hotselling_product_name);
            holder.finalPrice = (TextView) v.findViewById(R.id.hotselling_product_final_price);
            holder.price = (TextView) v.findViewById(R.id.hotselling_product_price);
            holder.product_img = (NetworkImageView) v.findViewById(R.id.hotselling_product_img);
            v.setTag(holder);
            // The new view is returned at the end, and later reuse finds the Holder in its tag.
            view = v;
        } else {
            holder = (Holder) view.getTag();
        }

        holder.productName.setText(hotSellingProduct.getProductName());
        holder.finalPrice.setText(hotSellingProduct.getFinalPrice());
        // A string compare ignoring case: "150" against "200" shows a struck 200, while "150"
        // against "150" hides the old price so a reused cell loses any earlier one.
        if (!hotSellingProduct.getFinalPrice().equalsIgnoreCase(hotSellingProduct.getPrice())) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(hotSellingProduct.getPrice());
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.price.setVisibility(View.GONE);
        }
        // Started on each call so a reused cell replaces the previous product's image.
        TMApplication.serviceManager().loadImage(holder.product_img, imgLoader1, hotSellingProduct.getImgUrl());

        return view;
    }

    private class Holder {
        private TextView productName;
        private TextView finalPrice;
        private TextView price;
        private NetworkImageView product_img;

    }
}
