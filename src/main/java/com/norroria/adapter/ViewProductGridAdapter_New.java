/*
 * Binds products to either one-column list rows or two-column grid cells, chosen by noOfColumns,
 * and lets a heart icon toggle each product's wishlist state. getView inflates a fresh row for the
 * current column count, fills it, and stores the row's position on the heart. onClick reads that
 * position back. Logged-in users get an add or remove request through TmHelper, which shows the
 * given progress bar, and the matching callback flips the product's flag and redraws. Guests have
 * the local wishlist table changed at once. The guest ids are read from that table when the
 * adapter is built.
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
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.MyWishlistData;
import com.norroria.Data.ProductData;
import com.norroria.R;
import com.norroria.TMApplication;
import com.norroria.constant.Utils;
import com.norroria.helper.TmHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.ServiceClient.ServiceCallBack;
import com.norroria.sql.TMDbHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ViewProductGridAdapter_New extends BaseAdapter implements View.OnClickListener
{
    ArrayList<ProductData> ad_list;
    LayoutInflater inflater;
    ImageLoader imgloader;
    Context context;
    /**
     * Position of the last tapped heart, read from the view's tag in onClick.
     */
    private int wishlistpos;
    /**
     * Product ids from the local wishlist table, read once in the constructor. Only guest removals
     * in onClick change it afterwards.
     */
    private ArrayList<Integer> productIdList;
    /**
     * Handles of running requests, kept so onClick can cancel an earlier request of the same kind
     * before starting a new one.
     */
    private ServiceClient addToWishlist_Client, removeFromWishlist_Client;
    /**
     * Products sent with the current add and remove requests; the callbacks update these objects,
     * not the product at wishlistpos.
     */
    private ProductData addToWishlistItem, removeFromWishlistItem;
    /**
     * 1 selects the list row layout and 2 the grid cell layout.
     */
    private int noOfColumns ;
    /**
     * Passed to every server wishlist request started in onClick.
     */
    private ProgressBar progressBar;
    /**
     * Taken from the application's service manager and used with loadImage to fill each row's
     * NetworkImageView.
     */
    private final com.android.volley.toolbox.ImageLoader volleyImageLoader;

    /**
     * This updates the product that was sent with the current add request.
     */
    ServiceCallBack addToWishlist_callback = new ServiceCallBack()
    {
        @Override
        public void performThisWhenServiceEnds(String result, Object flag)
        {
            // Any reply other than "true", in any letter case, leaves the heart unchanged.
            if (result.equalsIgnoreCase("true"))
            {
                addToWishlistItem.setInWishlist(true);
                notifyDataSetChanged();
            }
        }
    };

    ServiceCallBack removeFromWishlist_callback = new ServiceCallBack()
    {
        @Override
        public void performThisWhenServiceEnds(String result, Object flag)
        {
            // Mirrors the add callback: only a reply of "true" clears the flag and redraws.
            if (result.equalsIgnoreCase("true"))
            {
                removeFromWishlistItem.setInWishlist(false);
                notifyDataSetChanged();
            }
        }
    };

    public ViewProductGridAdapter_New(Context ctx, ArrayList<ProductData> ad_list, ProgressBar progressBar, int noOfColumns)
    {
        this.context = ctx;
        this.ad_list = ad_list;
        inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgloader = ImageLoader.getInstance();
        // Read once here, so rows reflect the local wishlist as it was when the adapter was built,
        // plus removals made through onClick.
        productIdList = TMDbHelper.getProductIdListFromWishlist(context);
        this.noOfColumns = noOfColumns;
        this.progressBar = progressBar;
        volleyImageLoader = TMApplication.serviceManager().getVolleyImageLoader();
    }

    @Override
    public int getCount()
    {
        return ad_list.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the boxed position, not the product; the products are reached through
        // getProductList.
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

        // a fresh row is inflated each time since the layout depends on the column count
        holder = new Holder();
        // Only 1 and 2 select a layout. For any other value nothing is inflated, the holder stays
        // empty, and the convertView passed in is returned unchanged.
        if (noOfColumns == 1)
        {
            // The list row shows the rating with a RatingBar, while the grid cell below uses a
            // text view, so each layout fills a different holder field.
            convertView = inflater.inflate(R.layout.view_product_list_item, parent, false);
            holder.imgview = (NetworkImageView) convertView.findViewById(R.id.adlistitem_img);
            holder.title = (TextView) convertView.findViewById(R.id.productlistitem_title);
            holder.finalPrice = (TextView) convertView.findViewById(R.id.productlistitem_finalprice);
            holder.price = (TextView) convertView.findViewById(R.id.productlistitem_price);
            holder.earnpoints = (TextView) convertView.findViewById(R.id.productlistitem_earnpoints);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating_bar);
            holder.wishlist_img = (ImageView) convertView.findViewById(R.id.wishlist_img);
            holder.outOfStock = (TextView) convertView.findViewById(R.id.out_of_stock);
            holder.discount_txt1 = (TextView) convertView.findViewById(R.id.discount_txt1);
            holder.discount_img1 = (ImageView) convertView.findViewById(R.id.discount_img1);
        }
        else if (noOfColumns == 2)
        {
            convertView = inflater.inflate(R.layout.view_product_grid_item, parent, false);
            holder.imgview = (NetworkImageView) convertView.findViewById(R.id.adlistitem_img);
            holder.title = (TextView)convertView.findViewById(R.id.productlistitem_title);
            holder.finalPrice = (TextView)convertView.findViewById(R.id.productlistitem_finalprice);
            holder.price = (TextView)convertView.findViewById(R.id.productlistitem_price);
            holder.earnpoints = (TextView) convertView.findViewById(R.id.productlistitem_earnpoints);
            holder.rating_point = (TextView) convertView.findViewById(R.id.rating_point);
            holder.wishlist_img = (ImageView) convertView.findViewById(R.id.wishlist_img);
            holder.outOfStock = (TextView) convertView.findViewById(R.id.out_of_stock);
            holder.discount_txt1 = (TextView) convertView.findViewById(R.id.discount_txt1);
            holder.discount_img1 = (ImageView) convertView.findViewById(R.id.discount_img1);
        }


        // Binding is repeated per layout because the rating view differs and the grid hides an
        // equal price differently.
        if (noOfColumns == 1)
        {
            if (object.isOutOfStock())
                holder.outOfStock.setVisibility(View.VISIBLE);
            else
                holder.outOfStock.setVisibility(View.GONE);

            TMApplication.serviceManager().loadImage(holder.imgview, volleyImageLoader, object.getImg_url());
            holder.title.setText(object.getProductName());
            holder.finalPrice.setText(object.getFinalPrice());

            // Prices are compared as strings, ignoring case. For example final "80" and price
            // "100" differ, so "100" is shown struck through.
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
            holder.earnpoints.setText("Earn " + object.getEarnPoints() + " Points");
            // Only the exact string "0" hides the stars; other text is parsed, and text that is
            // not a number makes parseFloat throw NumberFormatException.
            if (object.getRating().equalsIgnoreCase("0"))
                holder.ratingBar.setVisibility(View.GONE);
            else
            {
                holder.ratingBar.setVisibility(View.VISIBLE);
                // rating arrives as a percentage, shown on a 5-point scale
                float rating_value = Float.parseFloat(object.getRating()) * 5 / 100;
                // For example a rating of "90" becomes 90 * 5 / 100 = 4.5 stars.
                holder.ratingBar.setRating(rating_value);
            }

            // An offer that trims to empty, such as "  ", hides the discount badge and text. Any
            // other offer is shown as it is, without trimming.
            if (object.getOffer().trim().equals("") && object.getOffer().trim().length()<1)
            {
                holder.discount_img1.setVisibility(View.GONE);
                holder.discount_txt1.setVisibility(View.GONE);
            }
            else
            {
                holder.discount_img1.setVisibility(View.VISIBLE);
                holder.discount_txt1.setVisibility(View.VISIBLE);
                holder.discount_txt1.setText(object.getOffer());
            }

            // The position goes on the heart so onClick can find the product.
            holder.wishlist_img.setTag(position);
            // Guest products whose id is in the local list are marked; this only ever sets the
            // flag to true.
            if (!Utils.isUserLoggedIn(context))
            {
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
        }
        else if (noOfColumns==2)
        {
            if (object.isOutOfStock())
                holder.outOfStock.setVisibility(View.VISIBLE);
            else
                holder.outOfStock.setVisibility(View.GONE);
            TMApplication.serviceManager().loadImage(holder.imgview, volleyImageLoader, object.getImg_url());
            holder.title.setText(object.getProductName());
            holder.finalPrice.setText(object.getFinalPrice());

            if (!object.getFinalPrice().equalsIgnoreCase(object.getPrice()))
            {
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText(object.getPrice());
                holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            else
            {
                // INVISIBLE keeps the price's space in the grid cell, whereas the list row uses
                // GONE and collapses it.
                holder.price.setVisibility(View.INVISIBLE);
            }
            holder.earnpoints.setText("Earn "+object.getEarnPoints()+" Points");
            if (object.getRating().equalsIgnoreCase("0"))
                holder.rating_point.setVisibility(View.GONE);
            else
            {
                holder.rating_point.setVisibility(View.VISIBLE);
                float rating_value = Float.parseFloat(object.getRating())*5/100;
                DecimalFormat df = new DecimalFormat("#.#");
                // For example "70" gives 3.5, shown as "3.5 *"; %.1f rounds to one decimal.
                holder.rating_point.setText(String.format("%.1f",rating_value)+" *");
            }
            if (object.getOffer().trim().equals("") && object.getOffer().trim().length()<1)
            {
                holder.discount_img1.setVisibility(View.GONE);
                holder.discount_txt1.setVisibility(View.GONE);
            }
            else
            {
                holder.discount_img1.setVisibility(View.VISIBLE);
                holder.discount_txt1.setVisibility(View.VISIBLE);
                holder.discount_txt1.setText(object.getOffer());
            }

            holder.wishlist_img.setTag(position);
            if (!Utils.isUserLoggedIn(context))
            {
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

        }

        // A new row is returned on every call for column counts 1 and 2, since the incoming
        // convertView is never reused.
        return convertView;
    }

    public List<ProductData> getProductList()
    {
        return ad_list;
    }

    private class Holder
    {
        private TextView title, finalPrice, price, rating_point, outOfStock,earnpoints,discount_txt1;
        private NetworkImageView imgview;
        private ImageView wishlist_img,discount_img1;
        RatingBar ratingBar;
    }

    @Override
    public void onClick(View v)
    {
        // This is the position set as the tag in getView. The tapped product is kept for the
        // callbacks.
        wishlistpos = (int) v.getTag();
        // Logged-in users change the server wishlist, and the flag only flips when the callback
        // reports success.
        if (Utils.isUserLoggedIn(context))
        {
            if (ad_list.get(wishlistpos).isInWishlist())
            {
                // Cancelling first means a quick second tap replaces the pending remove request
                // rather than running beside it.
                if (removeFromWishlist_Client != null)
                {
                    removeFromWishlist_Client.cancelService();
                }
                removeFromWishlistItem = ad_list.get(wishlistpos);
                // The product id is turned into a string by concatenation before it is sent.
                removeFromWishlist_Client = TmHelper.removeFromWishlist(context, progressBar, removeFromWishlist_callback, ad_list.get(wishlistpos).getProductId()+"");
            }
            else
            {
                if (addToWishlist_Client != null)
                {
                    addToWishlist_Client.cancelService();
                }
                ArrayList<String> list = new ArrayList<>();
                // The add request takes a list of id strings; here it holds only the tapped
                // product's id.
                list.add(ad_list.get(wishlistpos).getProductId()+"");
                addToWishlistItem = ad_list.get(wishlistpos);
                addToWishlist_Client = TmHelper.addToWishlist(context, progressBar, addToWishlist_callback, list);
            }
        }
        else
        {
            // guests keep their wishlist in the local database
            if (ad_list.get(wishlistpos).isInWishlist())
            {
                Log.i("isInWishlist","true");
                TMDbHelper.deleteWishlistItemById(context, ad_list.get(wishlistpos).getProductId() + "");
                // Integer.valueOf makes this remove(Object), deleting the id by value; passing the
                // int would remove by index.
                productIdList.remove(Integer.valueOf(ad_list.get(wishlistpos).getProductId()));
                Toast.makeText(context,context.getString(R.string.remove_wishlist_msg), Toast.LENGTH_LONG).show();
                ad_list.get(wishlistpos).setInWishlist(false);
                notifyDataSetChanged();
            }
            else
            {
                ProductData data = ad_list.get(wishlistpos);
                MyWishlistData myWishlistData = new MyWishlistData();
                // A local wishlist row is built from the tapped product's fields, with its id and
                // earn points as strings.
                MyWishlistData.WishlistData wishlistData = myWishlistData.new WishlistData(data.getProductId() + "", data.getProductName(), "1", data.getPrice(), data.getImg_url(), data.getEarnPoints() + "", data.getSpecialPrice(), data.getFinalPrice(), "", data.isOutOfStock());
                TMDbHelper.insertWishlistItem(wishlistData, context);
                Toast.makeText(context,context.getString(R.string.add_wishlist_msg), Toast.LENGTH_LONG).show();
                // The flag is set right after the local insert, so guests see the filled heart on
                // the redraw with no server round trip.
                ad_list.get(wishlistpos).setInWishlist(true);
                notifyDataSetChanged();
            }
        }
    }

    public int getNoOfColumns() {
        return noOfColumns;
    }

    /**
     * Rows already drawn keep their old layout until the next getView, so a change here shows only
     * after the list is redrawn, for example through notifyDataSetChanged.
     */
    public void setNoOfColumns(int noOfColumns) {
        this.noOfColumns = noOfColumns;
    }
}
