/*
 * Renders wishlist rows into a list, each showing the product image, name, prices, an editable
 * quantity, an add-to-cart button and a remove icon. Quantity edits are written back into the
 * row's WishlistData by a text watcher and a focus listener, both finding the row through the
 * position stored as the field's tag. Taps on the two buttons go to the adapter's own onClick,
 * which stores the tapped position in addToCartpos or wishlistpos; the service callbacks read
 * those fields later, when the response arrives. Logged-in users go through remote services,
 * others through the local database and an offline service. When a call fails or the list ends up
 * empty, the activity's container is replaced by an error fragment or a new wishlist fragment.
 */
package com.norroria.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.ErrorBannerData;
import com.norroria.Data.MyWishlistData;
import com.norroria.Data.MyWishlistData.WishlistData;
import com.norroria.Data.WishlistOfflineResponse;
import com.norroria.R;
import com.norroria.app.ErrorFragmentEmpty;
import com.norroria.app.MyWishlistActivity;
import com.norroria.app.MyWishlistFragment;
import com.norroria.cart.CartApplication;
import com.norroria.cart.ProCartBean;
import com.norroria.constant.Utils;
import com.norroria.helper.TmHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;
import com.norroria.sql.TMDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The context passed in must be a MyWishlistActivity, because the callbacks cast it to one to swap
 * fragments.
 */
public class MyWishlistAdapter extends BaseAdapter implements OnClickListener {
    Context context;
    LayoutInflater inflater;
    List<WishlistData> ad_list;
    MyWishlistFragment myWishlistFragment;
    ImageLoader imgLoader;
    private ProCartBean bean;
    /**
     * Positions of the last tapped remove and add-to-cart buttons. They are shared with the
     * callbacks, so a second tap before a response arrives overwrites the position that response
     * will act on.
     */
    private int wishlistpos, addToCartpos;

    /**
     * One client is kept per operation so a repeated tap can cancel the request still pending
     * before starting a new one.
     */
    private ServiceClient removeFromWishlist_Client, errorPage_client;
    private ServiceClient addCart_Client, addToCartOffline_client;
    private ProgressBar progressBar;


    /**
     * Used only after an offline removal leaves the local wishlist empty. On "true" it shows the
     * empty-wishlist error fragment with the returned banner data; any other response code does
     * nothing.
     */
    private ServiceClient.ServiceCallBack errorBanner_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String responseCode, Object responseObj) {
            if (responseCode.equalsIgnoreCase("true")) {
                // commitAllowingStateLoss lets the replace go ahead even if the activity has
                // already saved its state, where a plain commit would throw.
                ErrorFragmentEmpty errorFragment = ErrorFragmentEmpty.newInstance("My Wishlist", (ErrorBannerData) responseObj, context.getString(R.string.wishlist_empty_error_msg), R.mipmap.empty_wishlist_emoticon300);
                ((MyWishlistActivity) context).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, errorFragment).commitAllowingStateLoss();
            }
        }
    };

    /**
     * The list is held by reference, so the removals and quantity updates made here change the
     * caller's list as well.
     */
    public MyWishlistAdapter(Context context, List<WishlistData> ad_list,
                             ProgressBar progressBar, MyWishlistFragment myWishlistFragment) {
        this.context = context;
        this.ad_list = ad_list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgLoader = ImageLoader.getInstance();
        this.progressBar = progressBar;
        this.myWishlistFragment = myWishlistFragment;
    }

    @Override
    public int getCount() {
        return ad_list.size();
    }

    /**
     * Returns the position itself, not the WishlistData; callers that need the item must index
     * getWishList().
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        ImageView imgview;
        TextView title;
        TextView price;
        TextView finalPrice;
        TextView earnpoints;
        EditText quantity_edt;
        public TextView addToCart;
        TextView outOfStock;
        ImageView removeWishlist_img;
        TextView size;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final WishlistData data = ad_list.get(pos);
        // The text watcher is attached only when a row is first inflated, so a recycled row never
        // gains a second watcher.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mywishlist_list_item, null);
            holder = new ViewHolder();
            holder.imgview = (ImageView) convertView.findViewById(R.id.adlistitem_img);
            holder.title = (TextView) convertView.findViewById(R.id.productlistitem_title);
            holder.finalPrice = (TextView) convertView.findViewById(R.id.productlistitem_finalprice);
            holder.price = (TextView) convertView.findViewById(R.id.productlistitem_price);
            holder.earnpoints = (TextView) convertView.findViewById(R.id.productlistitem_earnpoints);
            holder.quantity_edt = (EditText) convertView.findViewById(R.id.whishlist_quantity);
            holder.addToCart = (TextView) convertView.findViewById(R.id.add_to_cart_btn);
            holder.outOfStock = (TextView) convertView.findViewById(R.id.out_of_stock);
            holder.removeWishlist_img = (ImageView) convertView.findViewById(R.id.removewishlist_img);
            holder.size = (TextView) convertView.findViewById(R.id.configurable_size_label);
            convertView.setTag(holder);
            final EditText qtyEdt = holder.quantity_edt;
            qtyEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The position is read from the tag rather than captured, because this same
                    // field is rebound to other rows as views are recycled.
                    Integer position = (Integer) qtyEdt.getTag();
                    // The null check covers a change before any tag is set; the size check skips a
                    // tag that points past the end after a removal.
                    if (position != null && position < ad_list.size()) {
                        ad_list.get(position).setQty(s.toString());
                    }
                }
            });
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //ADD Click Listener to Every List Item
        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, pos);
                }
            }
        });

        imgLoader.displayImage(data.getImgUrl(), holder.imgview);
        holder.title.setText(data.getProductName());
        holder.finalPrice.setText(data.getFinalPrice());

        // Prices are compared as strings, ignoring case. For example, a final "8.00" against a
        // price "10.00" shows both, with "10.00" struck through; equal strings hide the old price.
        if (!data.getFinalPrice().equalsIgnoreCase(data.getPrice())) {
            holder.price.setVisibility(View.VISIBLE);
            holder.price.setText(data.getPrice());
            holder.price
                    .setPaintFlags(holder.price.getPaintFlags()
                            | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.price.setVisibility(View.GONE);
        }

        // The tag must be set before setText, because setText fires afterTextChanged. Tag first
        // means the row's own quantity is written back to itself; the other way round, the
        // previous row's item would receive this row's quantity.
        holder.quantity_edt.setTag(Integer.valueOf(pos));
       holder.quantity_edt.setText(data.getQty());
        holder.quantity_edt.setSelectAllOnFocus(true);
        holder.quantity_edt.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("hasFocus", hasFocus + "");
                // The quantity is also copied into the data when focus leaves the field.
                if (!hasFocus && (Integer) v.getTag() < ad_list.size()) {
                    int position = (Integer) v.getTag();

                    Log.i("position", position + "");

                    EditText Caption = (EditText) v;

                    Log.i("Caption", Caption.getText().toString() + "");
                    ad_list.get(position).setQty(Caption.getText().toString());
                }
            }

        });

        // INVISIBLE keeps the button's space in the layout, while the out-of-stock label appears
        // in its place.
        if (data.isOutOfStock()) {
            holder.outOfStock.setVisibility(View.VISIBLE);
            holder.addToCart.setVisibility(View.INVISIBLE);
        } else {
            holder.outOfStock.setVisibility(View.GONE);
            holder.addToCart.setVisibility(View.VISIBLE);
        }
        // These tags let the one shared onClick find which row was tapped.
        holder.removeWishlist_img.setTag(Integer.valueOf(pos));
        holder.addToCart.setTag(Integer.valueOf(pos));
        holder.removeWishlist_img.setOnClickListener(this);
        holder.addToCart.setOnClickListener(this);

        // When isCart() is true, the title is cut to one line to make room for a "label: option"
        // line built from the configurable and option labels.
        if (data.isCart()) {
            holder.title.setSingleLine(true);
            holder.title.setMaxLines(1);
            holder.size.setVisibility(View.VISIBLE);
            holder.size.setText(data.getConfigurableLabel() + ": " + data.getOptionLable());
        } else {
            holder.size.setVisibility(View.GONE);
            holder.title.setSingleLine(false);
            holder.title.setMaxLines(2);
        }
        return convertView;
    }

    /**
     * On success, the response carries the refreshed wishlist. Only when its size differs from the
     * current list is bean added to the local cart and the list swapped. The add is skipped when a
     * cart item already has the same product id. The buttons are re-enabled on success whether or
     * not the sizes differ.
     */
    ServiceClient.ServiceCallBack addCartFromWishlist_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String responseCode, Object responseObj) {
            if (responseCode.equalsIgnoreCase("true")) {
                MyWishlistData wishlistData = (MyWishlistData) responseObj;
                if (wishlistData.getWishlistData().size() != ad_list.size()) {
                    if (CartApplication.getCart().getCartItems() != null && CartApplication.getCart().getCartItems().size() > 0) {
                        boolean isPresent = false;
                        // The id is read before setAd_list replaces the list, so addToCartpos
                        // still indexes the list the tap came from.
                        String id = ad_list.get(addToCartpos).getProductId();
                        for (ProCartBean item : CartApplication.getCart().getCartItems()) {
                            // Both ids are compared as strings, ignoring case; the cart item's id
                            // is turned into a string by concatenating it with "".
                            if (id.equalsIgnoreCase("" + item.getProductId())) {
                                isPresent = true;
                                break;
                            }
                        }
                        if (!isPresent)
                            CartApplication.getCart().addToCart(bean);
                    } else {
                        CartApplication.getCart().addToCart(bean);
                    }
                    setAd_list(wishlistData.getWishlistData());
                    notifyDataSetChanged();
                }
                myWishlistFragment.enable_btn();
            } else {
                ErrorFragmentEmpty errorFragment = ErrorFragmentEmpty.newInstance("My Wishlist", (ErrorBannerData) responseObj, context.getString(R.string.wishlist_empty_error_msg), R.mipmap.empty_wishlist_emoticon300);
                ((MyWishlistActivity) context).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, errorFragment).commitAllowingStateLoss();
            }
        }
    };
    /**
     * Once the server confirms, the row at the stored wishlistpos is dropped from the list without
     * reloading the wishlist.
     */
    ServiceClient.ServiceCallBack removeFromWishlist_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String responseCode, Object responseObj) {
            if (responseCode.equalsIgnoreCase("true")) {
                ad_list.remove(wishlistpos);
                myWishlistFragment.enable_btn();
                notifyDataSetChanged();
            } else {
                ErrorFragmentEmpty errorFragment = ErrorFragmentEmpty.newInstance("My Wishlist", (ErrorBannerData) responseObj, context.getString(R.string.wishlist_empty_error_msg), R.mipmap.empty_wishlist_emoticon300);
                ((MyWishlistActivity) context).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, errorFragment).commitAllowingStateLoss();
            }
        }
    };

    /**
     * Both branches disable the fragment's buttons before starting work. Only the success paths of
     * the callbacks, or the offline removal path, enable them again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_to_cart_btn:
                Log.i("addtocart", "onClick");
                addToCartpos = (Integer) v.getTag();
                Log.i("addToCartpos", addToCartpos + "");
                final WishlistData data = ad_list.get(addToCartpos);
                // A configurable product for which isCart() is false only gets a toast: no request
                // is sent, and the buttons are not disabled.
                if (data.isconfigurable() && !data.isCart()) {
                    Toast.makeText(context, "Please choose option for this product.", Toast.LENGTH_LONG).show();
                } else {
                    myWishlistFragment.disable_btn();
                    if (Utils.isUserLoggedIn(context)) {
                        // The cart bean is built now so that the callback can add it to the local
                        // cart once the move succeeds.
                        bean = new ProCartBean(data);
                        if (addCart_Client != null) {
                            addCart_Client.cancelService();
                        }
                        addCart_Client = TmService.moveWishlistToCart(context, progressBar, addCartFromWishlist_callback, ad_list.get(addToCartpos));
                    } else {
                        // The offline service takes a list, so the single tapped item is wrapped
                        // in a new one-element list.
                        List<WishlistData> item=new ArrayList<WishlistData>();
                        item.clear();
                        item.add(data);
                        if (addToCartOffline_client != null) {
                            addToCartOffline_client.cancelService();
                        }
                        addToCartOffline_client = TmService.addToCartOfflineFromWishlist(context, progressBar, addCartFromWishlist_offline_callback, item);
                    }
                }
                break;
            case R.id.removewishlist_img:
                wishlistpos = (Integer) v.getTag();
                Log.i("wishlistpos", wishlistpos + "");
                myWishlistFragment.disable_btn();
                if (Utils.isUserLoggedIn(context)) {
                    if (removeFromWishlist_Client != null) {
                        removeFromWishlist_Client.cancelService();
                    }

                    // The remote removal is sent with a null progress bar.
                    removeFromWishlist_Client = TmHelper.removeFromWishlist(context, null, removeFromWishlist_callback, ad_list.get(wishlistpos).getProductId() + "");
                } else {
                    // For a guest, the row is deleted from the local database and from the list at
                    // once, with no server round trip.
                    TMDbHelper.deleteWishlistItemById(context, ad_list.get(wishlistpos).getProductId() + "");
                    Toast.makeText(context, context.getString(R.string.remove_wishlist_msg), Toast.LENGTH_LONG).show();
                    ad_list.remove(wishlistpos);

                    // Emptiness is judged by re-reading the database, not by the size of ad_list.
                    // An empty result fetches the error banner, which then replaces the screen
                    // through errorBanner_callback.
                    List<WishlistData> tempList = TMDbHelper.getWishlistData(context);
                    if (tempList.size() > 0) {
                        myWishlistFragment.enable_btn();
                    } else {
                        if (errorPage_client != null) {
                            errorPage_client.cancelService();
                        }
                        errorPage_client = TmService.getErrorBanner(context, progressBar, errorBanner_callback);
                    }
                    notifyDataSetChanged();
                }
                break;
        }
    }

    public List<WishlistData> getWishList() {
        return ad_list;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged, as the add-to-cart
     * callback does.
     */
    public void setAd_list(List<WishlistData> ad_list) {
        this.ad_list = ad_list;
    }


    /**
     * Each adapter keeps its own listener.
     */
    private OnItemClickListener mItemClickListener;

    /**
     * May stay null; row clicks check for null before forwarding.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mItemClickListener = onItemClickListener;
    }

    /**
     * On success, the moved product is deleted from the local database using the position stored
     * at tap time, and its row is dropped. The database is then re-read: if items remain, the list
     * refreshes; if not, an error fragment is built from the banner in the response. On failure, a
     * new wishlist fragment replaces the container, which reloads the screen.
     */
    ServiceClient.ServiceCallBack  addCartFromWishlist_offline_callback=new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String responseCode,
                                               Object responseObj) {
            if (responseCode.equalsIgnoreCase("true")) {
                Log.i("MyWishlistAdapter", "welcome_callback");
                WishlistOfflineResponse data = (WishlistOfflineResponse) responseObj;
                TMDbHelper.deleteWishlistItemById(context, ad_list.get(addToCartpos).getProductId()+"");
                Toast.makeText(context,"Product has been moved to cart." , Toast.LENGTH_LONG).show();
                ad_list.remove(addToCartpos);
                List<WishlistData> tempList = TMDbHelper.getWishlistData(context);
                if (tempList.size() > 0) {
                    myWishlistFragment.enable_btn();
                    notifyDataSetChanged();
                } else {
                    ErrorBannerData obj=new ErrorBannerData(data.getErrorbanner());
                    ErrorFragmentEmpty errorFragment = ErrorFragmentEmpty.newInstance("My Wishlist", obj, context.getString(R.string.wishlist_empty_error_msg), R.mipmap.empty_wishlist_emoticon300);
                    ((MyWishlistActivity) context).getSupportFragmentManager().beginTransaction()
                            .replace(R.id.container, errorFragment).commitAllowingStateLoss();
                }
            } else {
                MyWishlistFragment wishlistFragment = (MyWishlistFragment) MyWishlistFragment.newInstance();
                ((MyWishlistActivity) context).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, wishlistFragment).commitAllowingStateLoss();
            }
        }
    };

}
