/*
 * Fills a plain list of deal-of-the-day rows, one per entry of the given list, with name, final
 * price, the old price struck through when it differs, and an image. Row views are reused through
 * a Holder kept in each view's tag, so every call to getView sets all fields again; images go
 * through the application's Volley image loader via the service manager.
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

public class HomeDealsOfDayAdpater extends BaseAdapter {

    private final com.android.volley.toolbox.ImageLoader imgLoader1;
    ImageLoader imgloader;
    Context context;
    LayoutInflater inflater;
    /**
     * The caller's list, held by reference; getCount reads its size on each call.
     */
    private ArrayList<HomePageData.DealsOfDay> dealsOfDayArrayList;


    public HomeDealsOfDayAdpater(Context context,ArrayList<HomePageData.DealsOfDay> dealsOfDayArrayList) {
        this.context = context;
        this.dealsOfDayArrayList = dealsOfDayArrayList;
        inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        imgloader = ImageLoader.getInstance();
        imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();
    }

    @Override
    public int getCount() {
        return dealsOfDayArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index boxed, not the deal object, so callers of getItem get an Integer.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HomePageData.DealsOfDay dealsOfDayProduct = dealsOfDayArrayList.get(i);
        View vi = view;
        Holder holder = null;
        if (vi == null)
        {
            holder = new Holder();
            // Inflated without a parent, so layout parameters from the row's root element are not
            // applied.
            vi = inflater.inflate(R.layout.home_dealsofday_list_item, null);
            holder.productName = (TextView) vi.findViewById(R.id.product_name);
            holder.finalPrice = (TextView) vi.findViewById(R.id.product_final_price);
            holder.price = (TextView) vi.findViewById(R.id.product_price);
            holder.product_img = (NetworkImageView) vi.findViewById(R.id.product_img);
            vi.setTag(holder);
        }
        else
        {
            // A recycled view carries the Holder set when it was first inflated.
            holder = (Holder) vi.getTag();
        }

        holder.productName.setText(dealsOfDayProduct.getProductName());
        holder.finalPrice.setText(dealsOfDayProduct.getFinalPrice());
        // Compared as strings ignoring case: final "299" against price "499" shows both, while
        // equal strings hide the old price.
        if (!dealsOfDayProduct.getFinalPrice().equalsIgnoreCase(dealsOfDayProduct.getPrice()))
        {
            // Visibility is reset to hidden otherwise, so a recycled row does not keep a price
            // left over from an earlier deal.
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(dealsOfDayProduct.getPrice());
            // Strike-through is ORed in and stays set on the view; rows with matching prices hide
            // it instead.
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else
        {
            holder.price.setVisibility(View.GONE);
        }
        // The image load starts on every call so a recycled row gets the current deal's picture.
        TMApplication.serviceManager().loadImage(holder.product_img, imgLoader1, dealsOfDayProduct.getImgUrl());
        return vi;
    }


    private class Holder {
        private TextView productName;
        private TextView finalPrice;
        private TextView price;
        private NetworkImageView product_img;

    }
}
