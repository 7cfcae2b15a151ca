/*
 * Shows the user's wishlist in a list and lets them save quantity changes or move every item to
 * the cart. Signed-in users get their data from remote calls made through TmService, while guests
 * read and write the local database through TMDbHelper. setData builds the adapter and shows the
 * button row when items exist; otherwise it requests an error banner, whose callback swaps this
 * fragment for an empty-state fragment. Each kind of request keeps its own ServiceClient field, so
 * a repeated request cancels the earlier one first and onDestroy cancels whatever is still
 * pending. The button row is hidden while a request runs and is shown again by its callback or by
 * the guest-only branches.
 */
package com.norroria.app;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norroria.Data.ErrorBannerData;
import com.norroria.Data.MyWishlistData;
import com.norroria.Data.WishlistOfflineResponse;
import com.norroria.R;
import com.norroria.adapter.MyWishlistAdapter;
import com.norroria.adapter.OnItemClickListener;
import com.norroria.constant.AppConstant;
import com.norroria.constant.Utils;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;
import com.norroria.sql.TMDbHelper;

import java.util.ArrayList;
import java.util.List;

public class MyWishlistFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, View.OnClickListener
{
    private ListView listView;
    private Button updateWishlist_btn, addAllToCart_btn, shareWishlist_btn;
    private ProgressBar progressBar;
    /**
     * One client per request kind, so each can be cancelled on its own before it is reissued and
     * again in onDestroy.
     */
    private ServiceClient client, update_client, errorPage_client, addToCartOffline_client, moveWishlistClient;
    private MyWishlistAdapter wishlistAdapter;
    private ArrayList<MyWishlistData.WishlistData> wishlistDataArrayList;
    private MyWishlistData myWishlistData;
    private RelativeLayout rootLayout;
    private TextView errorTextView;
    /**
     * Set to true in onClick when any guest item is configurable. Nothing in this class sets it
     * back to false, so later add-to-cart toasts from this instance keep the configurable-product
     * prefix.
     */
    private boolean isConfigurable_msg_flag = false;
    private LinearLayout button_lay;

    /**
     * Hides the whole button row rather than disabling single buttons. onClick calls this before
     * starting work, and enable_btn is what brings the row back.
     */
    public void disable_btn()
    {
        button_lay.setVisibility(View.GONE);
    }

    public void enable_btn()
    {
        button_lay.setVisibility(View.VISIBLE);
    }

    public static Fragment newInstance()
    {
        Fragment fragment = new MyWishlistFragment();


        return fragment;
    }

    /**
     * On success, the adapter's list is replaced with the list from the returned MyWishlistData
     * and the buttons come back. On failure, the payload is cast to ErrorBannerData and an
     * empty-state fragment replaces this one in R.id.container, so the buttons stay hidden.
     */
    public ServiceClient.ServiceCallBack movewishlist_callback = new ServiceClient.ServiceCallBack()
    {

        @Override
        public void performThisWhenServiceEnds(String success, Object object)
        {
            if (success.equalsIgnoreCase("true"))
            {

                myWishlistData = (MyWishlistData) object;
                wishlistDataArrayList = myWishlistData.getWishlistData();
                wishlistAdapter.setAd_list(wishlistDataArrayList);
                wishlistAdapter.notifyDataSetChanged();
                enable_btn();

            } else
            {
                Fragment fragment = ErrorFragmentEmpty.newInstance("My Wishlist", (ErrorBannerData) object, getActivity().getString(R.string.wishlist_empty_error_msg), R.mipmap.empty_wishlist_emoticon300);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
            }


        }
    };
    /**
     * Acts only on success. If the banner call fails, nothing happens and the view stays as it is,
     * with the button row still hidden.
     */
    private ServiceClient.ServiceCallBack errorBanner_callback = new ServiceClient.ServiceCallBack()
    {

        @Override
        public void performThisWhenServiceEnds(String success, Object object)
        {
            if (success.equalsIgnoreCase("true"))
            {


                Fragment fragment = ErrorFragmentEmpty.newInstance("My Wishlist", (ErrorBannerData) object, getActivity().getString(R.string.wishlist_empty_error_msg), R.mipmap.empty_wishlist_emoticon300);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
            }


        }
    };
    /**
     * Hands a successful list to setData. An empty list there then triggers the error-banner
     * request. A failure goes straight to the empty-state fragment.
     */
    ServiceClient.ServiceCallBack wishlist_callback = new ServiceClient.ServiceCallBack()
    {

        @Override
        public void performThisWhenServiceEnds(String success, Object object)
        {
            if (success.equalsIgnoreCase("true"))
            {

                myWishlistData = (MyWishlistData) object;
                wishlistDataArrayList = myWishlistData.getWishlistData();
                setData(wishlistDataArrayList);

            } else
            {
                Fragment fragment = ErrorFragmentEmpty.newInstance("My Wishlist", (ErrorBannerData) object, getActivity().getString(R.string.wishlist_empty_error_msg), R.mipmap.empty_wishlist_emoticon300);
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
            }


        }
    };
    /**
     * Shows the buttons again whatever the outcome. The success branch adds nothing beyond that.
     */
    ServiceClient.ServiceCallBack update_callback = new ServiceClient.ServiceCallBack()
    {

        @Override
        public void performThisWhenServiceEnds(String success, Object object)
        {


            enable_btn();
            if (success.equalsIgnoreCase("true"))
            {
            }


        }
    };
    /**
     * Receives the result of a guest add-to-cart. When isSuccess() is false, only the products
     * listed in getSuccessproduct are deleted from the local table and the adapter reloads from
     * it. When it is true, the whole local table is cleared and the empty-state fragment is shown
     * with the response's banner.
     */
    ServiceClient.ServiceCallBack addCartFromWishlist_offline_callback = new ServiceClient.ServiceCallBack()
    {

        @Override
        public void performThisWhenServiceEnds(String success, Object object)
        {
            if (success.equalsIgnoreCase("true"))
            {

                Log.i("MyWishlistAdapter", "welcome_callback");
                WishlistOfflineResponse addCartresponse = (WishlistOfflineResponse) object;
                if (!addCartresponse.isSuccess())
                {
                    for (WishlistOfflineResponse.Product product : addCartresponse.getSuccessproduct())
                    {

                        TMDbHelper.deleteWishlistItemById(getActivity(), product.getProductId());


                    }
                    wishlistAdapter.setAd_list(TMDbHelper.getWishlistData(getActivity()));

                } else
                {
                    TMDbHelper.deleteWishlistTable(getActivity());
                    ErrorBannerData errorBanner =new ErrorBannerData(addCartresponse.getErrorbanner());
                    Fragment fragment = ErrorFragmentEmpty.newInstance("My Wishlist", errorBanner, getActivity().getString(R.string.wishlist_empty_error_msg), R.mipmap.empty_wishlist_emoticon300);
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
                }
                // A message containing a newline is split at its first newline into the two
                // arguments of twoline_string. For example, "Added 2\nFailed 1" becomes "Added 2"
                // and "Failed 1". With the configurable flag set, configurable_product_msg is
                // prefixed to the first part.
                if (addCartresponse.getMessage().contains("\n"))
                {
                    if (!isConfigurable_msg_flag)
                    {
                        showLongToast(getString(R.string.twoline_string, addCartresponse.getMessage().substring(0, addCartresponse.getMessage().indexOf("\n")), addCartresponse.getMessage().substring(addCartresponse.getMessage().indexOf("\n") + 1)));
                    } else
                    {
                        showLongToast(getString(R.string.twoline_string, getString(R.string.configurable_product_msg) + " \n " + addCartresponse.getMessage().substring(0, addCartresponse.getMessage().indexOf("\n")), addCartresponse.getMessage().substring(addCartresponse.getMessage().indexOf("\n") + 1)));

                    }
                } else
                {
                    if (isConfigurable_msg_flag)
                    {

                        showLongToast(getString(R.string.configurable_product_msg) + " \n " + addCartresponse.getMessage());
                    } else
                    {
                        showLongToast(addCartresponse.getMessage());
                    }
                }
                wishlistAdapter.notifyDataSetChanged();

            } else
            {
                Log.i("MyWishlistFragment", "Unable to add any product");

                // When the call reports failure, a fresh MyWishlistFragment replaces this one,
                // which reloads the list from scratch.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, MyWishlistFragment.newInstance()).commitAllowingStateLoss();
            }
            // Runs on both branches, even after this fragment has been replaced.
            enable_btn();

        }
    };
    /**
     * Starts at construction time, not zero. A tap 400 ms after the fragment is created gives an
     * elapsed time of 400, which is under 1000, so that tap is ignored too.
     */
    private long mLastClickTime = System.currentTimeMillis();

    /**
     * Binds the views and starts loading. setClickable(false) must come after setOnClickListener,
     * because setting a listener makes the view clickable again. The buttons only become
     * clickable, and the row visible, once setData finds items.
     */
    @Override
    public void customOnCreateView(View layout, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootLayout = (RelativeLayout) layout.findViewById(R.id.rootLayout);
        errorTextView = (TextView) layout.findViewById(R.id.error_textview);
        button_lay = (LinearLayout) layout.findViewById(R.id.button_lay);
        progressBar = getProgressBar();
        listView = (ListView) layout.findViewById(R.id.mywishlist_lv);
        updateWishlist_btn = (Button) layout.findViewById(R.id.update_wishlist_btn);
        addAllToCart_btn = (Button) layout.findViewById(R.id.addtocart_btn);
        shareWishlist_btn = (Button) layout.findViewById(R.id.share_wishlist_btn);
        updateWishlist_btn.setOnClickListener(this);
        addAllToCart_btn.setOnClickListener(this);
        shareWishlist_btn.setOnClickListener(this);
        updateWishlist_btn.setClickable(false);
        addAllToCart_btn.setClickable(false);
        button_lay.setVisibility(View.GONE);
        getData();


    }

    @Override
    public int inflateView()
    {
        return R.layout.fragment_mywishlist;
    }

    @Override
    protected String getAnalyticsName()
    {
        return AppConstant.GAnalyticsKeys.WISHLIST;
    }

    @Override
    public void onResume()
    {
        super.onResume();


    }

    /**
     * Signed-in users fetch asynchronously and setData runs from wishlist_callback. Guests read
     * the local table and call setData at once.
     */
    private void getData()
    {
        if (Utils.isUserLoggedIn(getActivity()))
        {
            // Cancels any earlier wishlist fetch so that only the newest response reaches
            // wishlist_callback.
            if (client != null)

                client.cancelService();

            client = TmService.getWishlistData(getActivity(), progressBar, wishlist_callback);
        } else
        {
            wishlistDataArrayList = TMDbHelper.getWishlistData(getActivity());
            Log.i("wishlist_size", "" + wishlistDataArrayList.size());
            setData(wishlistDataArrayList);


        }

    }

    @Override
    public void onPause()
    {
        super.onPause();

    }


    /**
     * Builds a new adapter on every call. A null or empty list leads instead to the error-banner
     * request.
     */
    private void setData(ArrayList<MyWishlistData.WishlistData> wishlistDataArrayList)
    {


        if (wishlistDataArrayList != null && wishlistDataArrayList.size() > 0)
        {

            updateWishlist_btn.setClickable(true);
            addAllToCart_btn.setClickable(true);
            // Starts as true and flips on the first item in stock. For example, if both of two
            // items are out of stock, the flag stays true, "add all to cart" is hidden and the
            // update button's weight becomes 3.
            boolean isallOutOfStock = true;
            for (MyWishlistData.WishlistData wishlistData : wishlistDataArrayList)
            {
                if (!wishlistData.isOutOfStock())
                {
                    isallOutOfStock = false;
                    break;
                }

            }
            if (isallOutOfStock)
            {
                addAllToCart_btn.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) updateWishlist_btn.getLayoutParams();
                params.weight = 3;
                updateWishlist_btn.setLayoutParams(params);

            } else
                addAllToCart_btn.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.VISIBLE);
            errorTextView.setVisibility(View.GONE);
            button_lay.setVisibility(View.VISIBLE);
            wishlistAdapter = new MyWishlistAdapter(getActivity(), wishlistDataArrayList, progressBar, this);
            listView.setAdapter(wishlistAdapter);
            wishlistAdapter.setOnItemClickListener(onItemClickListener);
        } else
        {
            if (errorPage_client != null)

                errorPage_client.cancelService();

            errorPage_client = TmService.getErrorBanner(getActivity(), progressBar, errorBanner_callback);

        }
    }

    /**
     * Click handler attached to the adapter. It reads the tapped item from the adapter's current
     * list, so it stays correct after the list is swapped, and it drops taps that come within one
     * second of the last accepted one.
     */
    OnItemClickListener onItemClickListener = new OnItemClickListener()
    {
        @Override
        public void onItemClick(View view, int position)
        {
            long currentClickTime = System.currentTimeMillis();
            long elapsedTime = currentClickTime - mLastClickTime;
            //if click is fast, then ignore
            if (elapsedTime < 1000L)
                return;
            mLastClickTime = currentClickTime;

            Bundle b = new Bundle();
            // The product id is turned into a string by concatenation before being put into the
            // extras for ProductDetailActivity.
            b.putString("ProductId", "" + (wishlistAdapter.getWishList().get(position)).getProductId());
            gotoActivity(ProductDetailActivity.class, b);


        }
    };

    /**
     * Reads the item from myWishlistData, which is assigned only in the service callbacks, so
     * position indexes the last server response rather than the adapter's list. No debounce is
     * applied here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Bundle b = new Bundle();
        b.putString("ProductId", "" + (myWishlistData.getWishlistData().get(position)).getProductId());
        gotoActivity(ProductDetailActivity.class, b);


    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.update_wishlist_btn:
                listView.requestFocus();
                disable_btn();
                updateWishlist();
                break;
            // Signed-in users send the adapter's whole list to the server. Guests first count the
            // configurable items, because only those trigger configurable_product_msg.
            case R.id.addtocart_btn:

                disable_btn();
                if (Utils.isUserLoggedIn(getActivity()))
                {
                    if (moveWishlistClient != null)

                        moveWishlistClient.cancelService();

                    moveWishlistClient = TmService.moveAllWishlistToCart(getActivity(), progressBar, movewishlist_callback, wishlistAdapter.getWishList());
                } else
                {
                    List<MyWishlistData.WishlistData> wishlistDatas_local = wishlistAdapter.getWishList();
                    int countConfigProdct = 0;
                    for (MyWishlistData.WishlistData wishlistData : wishlistAdapter.getWishList())
                    {
                        if (wishlistData.isconfigurable())
                        {
                            countConfigProdct = countConfigProdct + 1;
                            isConfigurable_msg_flag = true;
                        }


                    }
                    // If every item is configurable, no request is sent: only a toast is shown and
                    // the buttons come back. For example, 3 of 3 configurable takes this branch,
                    // while 1 of 3 sends all 3 items and sets the flag. An empty list also lands
                    // here, since 0 equals 0.
                    if (wishlistDatas_local.size() == countConfigProdct)
                    {
                        Toast.makeText(getActivity(), R.string.configurable_product_msg, Toast.LENGTH_LONG).show();
                        enable_btn();

                    } else
                    {
                        if (addToCartOffline_client != null)

                            addToCartOffline_client.cancelService();

                        addToCartOffline_client = TmService.addToCartOfflineFromWishlist(getActivity(), progressBar, addCartFromWishlist_offline_callback, wishlistDatas_local);

                    }


                }

                break;
            case R.id.share_wishlist_btn:
                // Only shows a placeholder toast and does not call enable_btn, so the button row
                // stays as it was.
                showShortToast("WIP for share Wishlist");

                break;

        }
    }

    /**
     * Sends the adapter's current quantities to the server for signed-in users, and the buttons
     * return in update_callback. For guests, the quantities are written to the local table and the
     * buttons return at once, with no network call.
     */
    private void updateWishlist()
    {
        List<MyWishlistData.WishlistData> wishlistDatas_local = wishlistAdapter.getWishList();
        if (Utils.isUserLoggedIn(getActivity()))
        {
            if (update_client != null)

                update_client.cancelService();

            update_client = TmService.updateMyWishlistService(getActivity(), progressBar, update_callback, wishlistDatas_local);
        } else
        {
            TMDbHelper.updateWishlistQTYById(getActivity(), wishlistDatas_local);

            showLongToast(getString(R.string.wishlist_update_msg));
            enable_btn();

        }

    }

    /**
     * Pending requests are cancelled so their callbacks do not call getActivity() or replace
     * fragments after this fragment is destroyed.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (client != null)

            client.cancelService();
        if (update_client != null)

            update_client.cancelService();
        if (errorPage_client != null)

            errorPage_client.cancelService();

        if (moveWishlistClient != null)
            moveWishlistClient.cancelService();
        if (addToCartOffline_client != null)
            addToCartOffline_client.cancelService();
    }


}
