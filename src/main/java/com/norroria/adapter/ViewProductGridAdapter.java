/*
 * Shows products in a grid with name, prices, image, rating, earn-points text, an out-of-stock
 * label and a wishlist heart, and toggles the heart on tap. For signed-in users, the toggle goes
 * through server requests whose callbacks update the product's flag. For signed-out users, it goes
 * through a local wishlist table, whose product ids are read once in the constructor into
 * productIdList. Each bind writes the position into the heart's tag, and both the heart's click
 * handler and the cell click listener read it back. measureItems measures one inflated cell per
 * product at a given width.
 */
package com.norroria.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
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
import com.norroria.sql.TMDbHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ViewProductGridAdapter extends BaseAdapter implements View.OnClickListener {

    Context context;
    LayoutInflater inflater;
    ArrayList<ProductData> ad_list;
    /**
     * Keeps one pending request per kind. A new tap of the same kind cancels the earlier request
     * before replacing it.
     */
    private ServiceClient addToWishlist_Client;
    private ServiceClient removeFromWishlist_Client;
    /**
     * Per-instance listener for taps on grid items.
     */
    private OnItemClickListener mItemClickListener;
    ImageLoader imgloader;
    /**
     * Most recent tapped position; each pending request kind keeps its own position for its callback.
     */
    private int wishlistpos;
    /**
     * Copied from wishlistpos when an add request starts, so the add callback marks the product
     * tapped for that request even if a removal is tapped in the meantime.
     */
    private int addWishlistPos;
    /**
     * Copied from wishlistpos when a removal request starts, and read by the removal callback.
     */
    private int removeWishlistPos;
    /**
     * Wishlist product ids from the local table, loaded in the constructor. Signed-out removals in
     * onClick also drop the id from this list.
     */
    private ArrayList<Integer> productIdList;



    public ViewProductGridAdapter(Context context, ArrayList<ProductData> list) {
        this.context = context;
        this.ad_list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgloader=ImageLoader.getInstance();
        productIdList = TMDbHelper.getProductIdListFromWishlist(context);
    }


    @Override
    public int getCount() {
        return ad_list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the ProductData at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        Holder holder=null;
        View view=convertView;
        final ProductData data=ad_list.get(position);
        if (view == null){
            holder=new Holder();
            // The cell is inflated against the grid with attachToRoot false. Its layout attributes
            // are resolved for the grid, while the grid itself adds the view.
            view=inflater.inflate(R.layout.view_product_grid_item,parent,false);
            holder.productName = (TextView) view.findViewById(R.id.product_name);
            holder.finalPrice = (TextView) view.findViewById(R.id.product_final_price);
            holder.price = (TextView) view.findViewById(R.id.product_price);
            holder.product_img = (ImageView) view.findViewById(R.id.product_img);
            holder.rating_point = (TextView) view.findViewById(R.id.rating_point);
            holder.wishlist_img = (ImageView) view.findViewById(R.id.wishlist_img);
            holder.outOfStock=(TextView)view.findViewById(R.id.out_of_stock);
            holder.earnpoints=(TextView)view.findViewById(R.id.productlistitem_earnpoints);


            view.setTag(holder);
            // Reads the cell's current position from the heart's tag, set on every getView, so
            // recycled cells report the item they show.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mItemClickListener!=null)
                    {
                        mItemClickListener.onItemClick(view, (Integer) ((Holder) view.getTag()).wishlist_img.getTag());
                    }
                }
            });


        }
        else
            holder=(Holder)view.getTag();


        if(data.isOutOfStock()){
            holder.outOfStock.setVisibility(View.VISIBLE);
        }
        else {
            holder.outOfStock.setVisibility(View.GONE);
        }


        holder.productName.setText(data.getProductName());
        holder.finalPrice.setText(data.getFinalPrice());


        // The original price is shown struck through only when it differs from the final price as
        // text, ignoring case. Equal strings hide it.
        if(!data.getFinalPrice().equalsIgnoreCase(data.getPrice())) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(data.getPrice());
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else {
            holder.price.setVisibility(View.GONE);
        }

        imgloader.displayImage(data.getImg_url(),holder.product_img);

        holder.earnpoints.setText("Earn "+data.getEarnPoints()+" Points");
        // A rating of exactly "0" hides the label. Otherwise the rating is parsed, scaled by 5/100
        // and printed with one decimal in the default locale. For example, "90" gives 4.5 and
        // shows "4.5 *". A non-numeric rating throws NumberFormatException.
        if (data.getRating().equalsIgnoreCase("0")) {
            holder.rating_point.setVisibility(View.GONE);
        } else {
            holder.rating_point.setVisibility(View.VISIBLE);
            float r_point= Float.parseFloat(data.getRating())*5/100;
            DecimalFormat df = new DecimalFormat("#.#");
            String s = String.format("%.1f", r_point);
            holder.rating_point.setText(s + " *");

        }
        // The tag is set on every bind, so a recycled cell reports its current position to both
        // click paths.
        holder.wishlist_img.setTag(position);
        // Signed-out users have no server flag, so products whose id is in productIdList are
        // marked as in the wishlist. This block only sets the flag and never clears it.
        if (!Utils.isUserLoggedIn(context)) {
            Log.i("not login", "ss");
            if (productIdList.contains(data.getProductId())) {
                data.setInWishlist(true);
                ad_list.get(position).setInWishlist(true);
            }
        }
        if (data.isInWishlist()) {
            holder.wishlist_img.setImageResource(R.mipmap.wishlist);
        } else {

            holder.wishlist_img.setImageResource(R.mipmap.wishlist1);
        }

        // Heart taps go to this adapter's onClick rather than to the cell listener.
        holder.wishlist_img.setOnClickListener(this);

        return view;
    }

    /**
     * Returns the list the adapter draws from, so changes made through it show after the next
     * notifyDataSetChanged.
     */
    public List<ProductData> getProductList() {
        return ad_list;
    }


    private class Holder{
        private TextView productName;
        private TextView finalPrice;
        private TextView price;
        private ImageView product_img;
        TextView rating_point;
        ImageView wishlist_img;
        TextView outOfStock;
        TextView earnpoints;

    }

    @Override
    public void onClick(View view) {
        // The heart's tag holds its cell's position, set in getView. For example, tapping the
        // heart in the third cell gives 2.
        wishlistpos = (int) view.getTag();
        // For signed-in users, the request kind follows the product's current flag. The flag
        // changes only when the server replies "true", and the heart stays unchanged until then.
        if (Utils.isUserLoggedIn(context)) {
            if (ad_list.get(wishlistpos).isInWishlist()) {
                if (removeFromWishlist_Client != null) {
                    removeFromWishlist_Client.cancelService();
                }
                removeWishlistPos = wishlistpos;
                removeFromWishlist_Client = TmHelper.removeFromWishlist(context, null, removeFromWishlist_callback, "" + ad_list.get(wishlistpos).getProductId());
            } else {
                if (addToWishlist_Client != null) {
                    addToWishlist_Client.cancelService();
                }
                ArrayList<String> productIds = new ArrayList<>();
                productIds.add("" + ad_list.get(wishlistpos).getProductId());
                addWishlistPos = wishlistpos;
                addToWishlist_Client = TmHelper.addToWishlist(context, null, addToWishlist_callback, productIds);
            }
        } else {
            // For signed-out users, the local table and the in-memory flag change at once and the
            // grid is redrawn, with no server call.
            if (ad_list.get(wishlistpos).isInWishlist()) {
                //Remove the product from Wishlist
                Log.i("isInWishlist", "true");
                TMDbHelper.deleteWishlistItemById(context, "" + ad_list.get(wishlistpos).getProductId());
                // The cast selects remove(Object), so the id is removed by value instead of being
                // treated as an index.
                productIdList.remove((Object) ad_list.get(wishlistpos).getProductId());
                Toast.makeText(context, context.getString(R.string.remove_wishlist_msg), Toast.LENGTH_LONG).show();
                ad_list.get(wishlistpos).setInWishlist(false);
                notifyDataSetChanged();
            } else {
                //Add the product to  Wishlist
                ProductData data = ad_list.get(wishlistpos);
                MyWishlistData myWishlistData = new MyWishlistData();
                TMDbHelper.insertWishlistItem(myWishlistData.new WishlistData
                        ("" + data.getProductId(),
                                data.getProductName(), "1", data.getPrice(), data.getImg_url(),
                                "" + data.getEarnPoints(), data.getSpecialPrice(), data.getFinalPrice(), "",data.isOutOfStock()), context);
                Toast.makeText(context, context.getString(R.string.add_wishlist_msg), Toast.LENGTH_LONG).show();
                ad_list.get(wishlistpos).setInWishlist(true);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Runs when the add request ends. Only a reply equal to "true", ignoring case, marks the
     * product at addWishlistPos and redraws the grid; any other reply leaves it unchanged.
     */
    ServiceClient.ServiceCallBack addToWishlist_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String data, Object objArr) {
            if (data.equalsIgnoreCase("true")) {
                ad_list.get(addWishlistPos).setInWishlist(true);
                notifyDataSetChanged();
            }
        }
    };

    /**
     * Runs when the removal request ends. Only a reply of "true", ignoring case, clears the flag
     * of the product at removeWishlistPos and redraws the grid.
     */
    ServiceClient.ServiceCallBack removeFromWishlist_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String data, Object objArr) {
            if (data.equalsIgnoreCase("true")) {
                ad_list.get(removeWishlistPos).setInWishlist(false);
                notifyDataSetChanged();
            }

        }
    };
    /**
     * Inflates a single cell layout and measures it once per product, setting the product's
     * position before each pass. The width is fixed at gridWidth and the height is left unbounded,
     * so each pass yields the cell's natural height for that position.
     */
    public void measureItems(int gridWidth) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        GridViewItemLayout item = (GridViewItemLayout) inflater.inflate(
                R.layout.view_product_grid_item, null);

        int widthSpec = MeasureSpec.makeMeasureSpec(gridWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        for (int i = 0; i < ad_list.size(); i++) {
            item.setPosition(i);
            // requestLayout before each measure forces the reused view to run its measure again.
            // Otherwise unchanged specs would let it keep the previous pass's size.
            item.requestLayout();
            item.measure(widthSpec, heightSpec);

        }

    }

    /**
     * Replaces any earlier listener. With none set, cell taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener)
    {
        this.mItemClickListener=mItemClickListener;
    }
}
