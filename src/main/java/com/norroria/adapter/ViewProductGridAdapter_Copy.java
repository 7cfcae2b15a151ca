/*
 * Binds a list of products to grid cells and lets a heart icon on each cell toggle that product's
 * wishlist state. getView fills each cell and stores the cell's position on the heart view.
 * onClick reads that position back and takes one of two paths. For a logged-in user it starts an
 * add or remove request through TmHelper, and the matching callback flips the product's flag and
 * redraws. For a guest it writes the local wishlist table through TmHelper's database helper at
 * once and redraws.
 */
package com.norroria.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.MyWishlistData;
import com.norroria.Data.ProductData;
import com.norroria.R;
import com.norroria.constant.Utils;
import com.norroria.helper.TmHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.ServiceClient.ServiceCallBack;
import com.norroria.sql.TMDbHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ViewProductGridAdapter_Copy extends BaseAdapter implements View.OnClickListener
{
    /**
     * The products shown. getCount, getView and onClick index straight into it, and getProductList
     * returns this same list object.
     */
    ArrayList<ProductData> ad_list;
    LayoutInflater inflater;
    ImageLoader imgloader;
    Context context;
    /**
     * This holds the position of the last tapped heart, used while handling that tap.
     */
    private int wishlistpos;
    /**
     * These are the products of the add and remove requests currently running. Each callback
     * updates its own product when the service replies.
     */
    private ProductData addingProduct, removingProduct;
    /**
     * Product ids from the local wishlist table, read once in the constructor. getView uses them
     * to mark guest products, and a guest removal also drops the id here.
     */
    private ArrayList<Integer> productIdList;
    /**
     * Handles of running requests. onClick cancels the earlier request of the same kind before
     * starting another, so a new tap replaces a pending one.
     */
    private ServiceClient addToWishlist_Client, removeFromWishlist_Client;
    ServiceCallBack addToWishlist_callback = new ServiceCallBack()
    {
        @Override
        public void performThisWhenServiceEnds(String result, Object flag)
        {
            // Only a reply of "true", in any letter case, changes the product; any other reply
            // leaves the heart as it was.
            if (result.equalsIgnoreCase("true"))
            {
                addingProduct.setInWishlist(true);
                notifyDataSetChanged();
            }
        }
    };
    ServiceCallBack removeFromWishlist_callback = new ServiceCallBack()
    {
        @Override
        public void performThisWhenServiceEnds(String result, Object flag)
        {
            if (result.equalsIgnoreCase("true"))
            {
                removingProduct.setInWishlist(false);
                notifyDataSetChanged();
            }
        }
    };

    public ViewProductGridAdapter_Copy(Context ctx,ArrayList<ProductData> ad_list)
    {
        this.context = ctx;
        this.ad_list = ad_list;
        inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgloader = ImageLoader.getInstance();
        productIdList = TMDbHelper.getProductIdListFromWishlist(context);
    }

    @Override
    public int getCount()
    {
        return ad_list.size();
    }

    /**
     * Returns the position itself, boxed, not the product; the products are reached through
     * getProductList.
     */
    @Override
    public Object getItem(int position)
    {
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ProductData object = ad_list.get(position);
        Holder holder = null;
        // A null convertView means no recycled cell, so one is inflated, its views are looked up
        // once and kept in a Holder tag. Recycled cells reuse that Holder, which is why every view
        // below is set again on each call.
        if (convertView == null)
        {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.view_product_grid_item,parent,false);
            holder.productName = (TextView)convertView.findViewById(R.id.product_name);
            holder.finalPrice = (TextView)convertView.findViewById(R.id.product_final_price);
            holder.price = (TextView)convertView.findViewById(R.id.product_price);
            holder.product_img = (ImageView) convertView.findViewById(R.id.product_img);
            holder.rating_point = (TextView) convertView.findViewById(R.id.rating_point);
            holder.wishlist_img = (ImageView) convertView.findViewById(R.id.wishlist_img);
            holder.outOfStock = (TextView) convertView.findViewById(R.id.out_of_stock);
            holder.earnpoints = (TextView) convertView.findViewById(R.id.productlistitem_earnpoints);
            convertView.setTag(holder);
        }
        else
        {
            holder = (Holder)convertView.getTag();
        }

        if (object.isOutOfStock())
            holder.outOfStock.setVisibility(View.VISIBLE);
        else
            holder.outOfStock.setVisibility(View.GONE);

        holder.productName.setText(object.getProductName());
        holder.finalPrice.setText(object.getFinalPrice());
        // Prices are compared as strings, ignoring case; when they differ, e.g. final "80" and
        // price "100", the old price is shown struck through beside the final one.
        if (!object.getFinalPrice().equalsIgnoreCase(object.getPrice()))
        {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(object.getPrice());
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else
        {
            holder.price.setVisibility(View.GONE);
        }
        imgloader.displayImage(object.getImg_url(), holder.product_img);
        holder.earnpoints.setText("Earn " + object.getEarnPoints() + " Points");

        // Only the exact string "0" hides the rating; any other text is parsed, and text that is
        // not a number makes parseFloat throw NumberFormatException.
        if (object.getRating().equalsIgnoreCase("0"))
            holder.rating_point.setVisibility(View.GONE);
        else
        {
            holder.rating_point.setVisibility(View.VISIBLE);
            // rating arrives as a percentage, shown on a 5-point scale
            float rating_value = Float.parseFloat(object.getRating()) * 5 / 100;
            DecimalFormat df = new DecimalFormat("#.#");
            // For example a rating of "70" gives 70 * 5 / 100 = 3.5, shown as "3.5 *"; %.1f rounds
            // to one decimal.
            holder.rating_point.setText(String.format("%.1f", rating_value) + " *");
        }

        // The position is stored again on every bind because recycled cells move between
        // positions, and onClick depends on it to find the tapped product.
        holder.wishlist_img.setTag(position);

        // Guest products whose id is in the local list get their flag set; this only ever sets it
        // to true, and clearing it is left to onClick.
        if (!Utils.isUserLoggedIn(context))
        {
            Log.i("not login", "ss");
            if (productIdList.contains(object.getProductId()))
            {
                object.setInWishlist(true);
                ad_list.get(position).setInWishlist(true);
            }
        }

        if (object.isInWishlist())
            holder.wishlist_img.setImageResource(R.mipmap.wishlist);
        else
            holder.wishlist_img.setImageResource(R.mipmap.wishlist1);

        holder.wishlist_img.setOnClickListener(this);
        return convertView;
    }

    public List<ProductData> getProductList()
    {
        return ad_list;
    }

    private class Holder
    {
        private TextView productName, finalPrice, price, rating_point, outOfStock,earnpoints;
        private ImageView product_img, wishlist_img;
    }

    @Override
    public void onClick(View v)
    {
            // The tag set in getView is an Integer, unboxed by this cast.
            wishlistpos = (int) v.getTag();
            if (Utils.isUserLoggedIn(context))
            {
                if (ad_list.get(wishlistpos).isInWishlist())
                {
                    if (removeFromWishlist_Client != null)
                        removeFromWishlist_Client.cancelService();
                    // The product object is saved before the request so the callback updates that
                    // product and not whatever sits at wishlistpos when the reply arrives.
                    removingProduct = ad_list.get(wishlistpos);
                    removeFromWishlist_Client = TmHelper.removeFromWishlist(context, null, removeFromWishlist_callback, ad_list.get(wishlistpos).getProductId() + "");
                }
                else
                {
                    if (addToWishlist_Client != null)
                        addToWishlist_Client.cancelService();
                    // The add request takes a list of id strings; here it holds only the tapped
                    // product's id.
                    ArrayList<String> list = new ArrayList<>();
                    list.add(ad_list.get(wishlistpos).getProductId() + "");
                    addingProduct = ad_list.get(wishlistpos);
                    addToWishlist_Client = TmHelper.addToWishlist(context, null, addToWishlist_callback, list);
                }
            }
            else
            {
                // guests keep their wishlist in the local database
                if (ad_list.get(wishlistpos).isInWishlist())
                {
                    Log.i("isInWishlist", "true");
                    TMDbHelper.deleteWishlistItemById(context, ad_list.get(wishlistpos).getProductId() + "");
                    // Integer.valueOf makes this remove(Object), deleting the id by value; passing
                    // the int would remove by index instead.
                    productIdList.remove(Integer.valueOf(ad_list.get(wishlistpos).getProductId()));
                    Toast.makeText(context, context.getString(R.string.remove_wishlist_msg), Toast.LENGTH_LONG).show();
                    ad_list.get(wishlistpos).setInWishlist(false);
                    notifyDataSetChanged();
                }
                else
                {
                    ProductData data = ad_list.get(wishlistpos);
                    MyWishlistData myWishlistData = new MyWishlistData();
                    // A local wishlist row is built from the tapped product's fields, with its id
                    // and earn points turned into strings.
                    MyWishlistData.WishlistData wishlistData = myWishlistData.new WishlistData(data.getProductId() + "", data.getProductName(), "1", data.getPrice(), data.getImg_url(), data.getEarnPoints() + "", data.getSpecialPrice(), data.getFinalPrice(), "", data.isOutOfStock());
                    TMDbHelper.insertWishlistItem(wishlistData, context);
                    Toast.makeText(context, context.getString(R.string.add_wishlist_msg), Toast.LENGTH_LONG).show();
                    // Guests see the change at once, with no server round trip, since the local
                    // insert above has already run.
                    ad_list.get(wishlistpos).setInWishlist(true);
                    notifyDataSetChanged();
                }
            }
        }
}
