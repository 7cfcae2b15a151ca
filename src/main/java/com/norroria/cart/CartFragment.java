/*
 * Shows the shopping cart and lets the user edit items, apply or remove a coupon, choose loyalty
 * points to redeem and proceed to checkout. Every cart load and item change (fetch, remove, move
 * to wishlist, quantity update, and row actions from CartAdapter) reports back through
 * getcart_callback, which calls setData to render the cart and then applyRedeemPoints to recompute
 * totals for the current slider value. The state shared by these steps is cartviewdata,
 * redeemPoints and maxredeempoints. Proceeding first runs a server stock check, and only a
 * successful check opens the checkout screen or, for a guest, the login screen.
 */
package com.norroria.cart;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.appyvet.rangebar.RangeBar;
import com.norroria.Data.ErrorBannerData;
import com.norroria.Data.ProductStock;
import com.norroria.R;
import com.norroria.adapter.CartAdapter;
import com.norroria.app.BaseFragment;
import com.norroria.app.CartLoginSignUpActivity;
import com.norroria.app.CheckoutActivity;
import com.norroria.app.ErrorFragmentEmpty;
import com.norroria.constant.AppConstant;
import com.norroria.constant.Utils;
import com.norroria.helper.ExpandableHeightListView;
import com.norroria.helper.TmHelper;
import com.norroria.seekbar.RangeBarFormatter;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;
import com.norroria.utils.AlertUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Cart Fragment Class
 */

public class CartFragment extends BaseFragment implements View.OnClickListener, RangeBar.OnRangeBarChangeListener {

    private ExpandableHeightListView cart_order_lv;
    private CartAdapter adapter;
    private ProgressBar progress;
    /**
     * Each request kind keeps its own client so that starting a new request of that kind cancels
     * the one still running; onDestroy cancels them all.
     */
    private ServiceClient remove_client, getcart_client, update_client, moveWishlistClient, removeWishlistClient, stock_client, promoClient;
    private TextView error_textview, points_diff, spendpoints, spendpoints_title, earnpoints, earnpoints_title, points_txt5, subtotal_btn, reward_val, reward_title;
    private TextView mypoints, grandtotal_val, grandtotal_title, discount_title, discount_val, subtotl_title, subtotl_val, subtotal_items, subtotal_amt;
    private RelativeLayout layout, seekbar_layout, points_layout;
    /**
     * Refreshed on every getData; it decides whether the points section is shown and which screen
     * follows a successful stock check.
     */
    private boolean userLogged;
    private RangeBar rangeSeekBar;
    private TextView seekbarMax, points_txt3;
    private RelativeLayout disc_layout;
    private TextView discount_msg;
    private TextView disc_edt;
    Button discbtn, discrmvbtn;
    /**
     * Latest cart returned by the server, replaced by each successful callback and changed in
     * place by the coupon, redeem and proceed actions before it is sent to the stock check and
     * checkout.
     */
    private CartViewData cartviewdata;
    /**
     * Shared by getCart, the item actions and the adapter. Any status other than a
     * case-insensitive "true" is treated as failure and shows the empty-cart screen.
     */
    private ServiceClient.ServiceCallBack getcart_callback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String status, Object data) {
            if (status.equalsIgnoreCase("true")) {
                discount_msg.setVisibility(View.GONE);
                cartviewdata = (CartViewData) data;
                // Clearing the cap lets the new totals decide again whether the chosen points
                // would take the grand total to zero.
                maxredeempoints = -1;
                setData(cartviewdata);
                if(cartviewdata.isSuccess()){
                    applyRedeemPoints(redeemPoints);
                }
            } else {
                // On failure the app-wide cart is emptied so it matches the empty-cart screen
                // shown next.
                CartApplication.getCart().setCartItems(new ArrayList<ProCartBean>());
                // commitAllowingStateLoss keeps the replace from throwing if the response arrives
                // after the activity has saved its state.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, ErrorFragmentEmpty.newInstance("My Cart", (ErrorBannerData) data, getActivity().getString(R.string.cart_empty_error_msg), R.mipmap.error_empty_emoticon300, true)).commitAllowingStateLoss();
            }
        }
    };
    /**
     * Right-pin value of the slider, kept across reloads so that each new cart response reapplies
     * the same redemption; 0 means no points are used.
     */
    private int redeemPoints = 0;
    /**
     * -1 means no cap. applyRedeemPoints sets it to the point value that brought the grand total
     * to zero or below, and onRangeChangeListener then refuses values above it.
     */
    private int maxredeempoints=-1;
    /**
     * Result of the stock check started by the proceed button. Both success branches finish the
     * host activity after starting the next screen.
     */
    private ServiceClient.ServiceCallBack stock_callback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String status, Object data) {
            if (status.equalsIgnoreCase("true")) {

                if (userLogged) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userCartData", cartviewdata);
                    gotoActivity(CheckoutActivity.class, bundle);
                    getActivity().finish();
                } else {
                    Bundle bundle = new Bundle();
                    // Guests get the grand total as currently displayed; for guests
                    // applyRedeemPoints leaves that view unchanged, so it holds the value set by
                    // setData.
                    cartviewdata.setGrandTotal(grandtotal_val.getText().toString());
                    bundle.putSerializable("DATA", cartviewdata);
                    gotoActivity(CartLoginSignUpActivity.class, bundle);
                    getActivity().finish();
                }
            } else {
                if (data != null) {
                    ProductStock sto = (ProductStock) data;

                    // When both messages have text they are joined with the twoline_string
                    // resource; otherwise the one with text is shown, and with neither nothing is
                    // shown.
                    if (sto.getOutofstock_message() != null && sto.getOutofstock_message().length() > 0 && sto.getQuantity_message() != null && sto.getQuantity_message().length() > 0) {
                        Toast.makeText(getActivity(), getString(R.string.twoline_string, sto.getOutofstock_message(), sto.getQuantity_message()), Toast.LENGTH_LONG).show();
                    } else if (sto.getOutofstock_message() != null && sto.getOutofstock_message().length() > 0) {
                        Toast.makeText(getActivity(), sto.getOutofstock_message(), Toast.LENGTH_LONG).show();
                    } else if (sto.getQuantity_message() != null && sto.getQuantity_message().length() > 0) {
                        Toast.makeText(getActivity(), sto.getQuantity_message(), Toast.LENGTH_LONG).show();
                    }
                }
                // The cart is reloaded after every failed check, even with no stock data, which
                // disables the proceed button again until fresh data arrives.
                getData();
            }
        }
    };
    /**
     * The coupon result replaces the cart data and shows the server message. A failed call clears
     * the stored code and enables the proceed button again when the cart has items.
     */
    private ServiceClient.ServiceCallBack promocallback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String status, Object data) {
            if (status.equalsIgnoreCase("true")) {
                cartviewdata = (CartViewData) data;
                discount_msg.setText(cartviewdata.getCouponmessage());
                discount_msg.setVisibility(View.VISIBLE);
                showApplyBtn(false);
                setData(cartviewdata);
                if(cartviewdata.isSuccess()){
                    applyRedeemPoints(redeemPoints);
                }
            } else {
                cartviewdata.setCouponcode("");
                boolean hasItems = cartviewdata.getCartItems() != null && cartviewdata.getCartItems().size() > 0;
                subtotal_btn.setEnabled(hasItems);
                subtotal_btn.setClickable(hasItems);
            }
        }
    };
    /**
     * Undoes the coupon on success: the apply button returns, the redeem cap is cleared and the
     * new cart is rendered. On failure nothing is changed here, so the proceed button keeps the
     * disabled state set before the request.
     */
    private ServiceClient.ServiceCallBack removepromocallback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String status, Object data) {
            if (status.equalsIgnoreCase("true")) {
                discount_msg.setVisibility(View.GONE);
                showApplyBtn(true);
                maxredeempoints = -1;
                cartviewdata = (CartViewData) data;
                setData(cartviewdata);
                if(cartviewdata.isSuccess()){
                    applyRedeemPoints(redeemPoints);
                }
            }
        }
    };

    public CartFragment() {
        // Required empty public constructor
    }


    public static Fragment newInstance() {
        CartFragment fragment = new CartFragment();
        return fragment;
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_cart;
    }

    @Override
    public void customOnCreateView(View v, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(v);
    }


    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.CART;
    }

    /**
     * The cart is fetched again each time the fragment comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        getData();
    }


    /**
     * Needs initView to have run, because it uses subtotal_btn. The proceed button stays disabled
     * until setData receives a cart with items.
     */
    private void getData() {
        userLogged = Utils.isUserLoggedIn(getActivity());
        subtotal_btn.setEnabled(false);
        subtotal_btn.setClickable(false);

        if (getcart_client != null) {
            getcart_client.cancelService();
        }
        getcart_client = TmService.getCart(getActivity(), progress, getcart_callback);
    }

    /**
     * Binds every view this fragment uses and sets up the points slider and click handlers.
     */
    private void initView(View v) {
        cart_order_lv = (ExpandableHeightListView) v.findViewById(R.id.cart_orderlistview);
        mypoints = (TextView) v.findViewById(R.id.points_txt2);
        layout = (RelativeLayout) v.findViewById(R.id.cart_lay);
        progress = getProgressBar();

        error_textview = (TextView) v.findViewById(R.id.error_textview);
        points_diff = (TextView) v.findViewById(R.id.points_txt);
        rangeSeekBar = (RangeBar) v.findViewById(R.id.seekBar);
        points_layout = (RelativeLayout) v.findViewById(R.id.pointslay);
        seekbar_layout = (RelativeLayout) v.findViewById(R.id.seekBarlay);
        seekbarMax = (TextView) v.findViewById(R.id.seekBarMax);

        disc_layout = (RelativeLayout) v.findViewById(R.id.discountlay);
        discount_msg = (TextView) v.findViewById(R.id.discount_msg);

        subtotl_val = (TextView) v.findViewById(R.id.subtotl_val);
        subtotl_title = (TextView) v.findViewById(R.id.subtotl_txt);
        points_txt3 = (TextView) v.findViewById(R.id.points_txt3);
        points_txt5 = (TextView) v.findViewById(R.id.points_txt5);

        spendpoints = (TextView) v.findViewById(R.id.spendpoints_val);
        spendpoints_title = (TextView) v.findViewById(R.id.spendpoints_txt);
        earnpoints = (TextView) v.findViewById(R.id.earnpoints_val);
        earnpoints_title = (TextView) v.findViewById(R.id.earnpoints_txt);
        reward_val = (TextView) v.findViewById(R.id.reward_val);
        reward_title = (TextView) v.findViewById(R.id.reward_txt);

        grandtotal_val = (TextView) v.findViewById(R.id.grandtotal_val);
        grandtotal_title = (TextView) v.findViewById(R.id.grandtotal_txt);

        discount_val = (TextView) v.findViewById(R.id.discount_val);
        discount_title = (TextView) v.findViewById(R.id.discount_txt);
        disc_edt = (EditText) v.findViewById(R.id.discount_edt);
        discbtn = (Button) v.findViewById(R.id.discount_btn);
        discrmvbtn = (Button) v.findViewById(R.id.discount_rmvbtn);

        subtotal_items = (TextView) v.findViewById(R.id.subtotal_txt);
        subtotal_amt = (TextView) v.findViewById(R.id.subtotal_proceed_txt1);
        subtotal_btn = (Button) v.findViewById(R.id.subtotalproceed_btn);


        rangeSeekBar.setTickStart(0);
        rangeSeekBar.setDrawTicks(true);
        rangeSeekBar.setPinTextFormatter(new RangeBarFormatter());
        // With the range disabled the bar has a single pin, and its right pin value is the chosen
        // number of points.
        rangeSeekBar.setRangeBarEnabled(false);
        rangeSeekBar.setBarColor(getResources().getColor(R.color.colorAccent));
        rangeSeekBar.setOnRangeBarChangeListener(this);
        rangeSeekBar.setSeekPinByIndex(0);

        points_txt3.setText(getString(R.string.cart_point_txt3, "0"));
        subtotal_btn.setOnClickListener(this);
        // The button stays unclickable until a cart with items has loaded.
        subtotal_btn.setClickable(false);
        discbtn.setOnClickListener(this);
        discrmvbtn.setOnClickListener(this);
    }


    /**
     * Renders a cart response. For example, 80 spend points show the "need 20 more" text and hide
     * the slider. With 1,250 points and a redeemable maximum of 500, the slider runs from 0 to 500
     * in steps of 100.
     */
    private void setData(CartViewData cartItems) {
        this.cartviewdata = cartItems;

        if (cartItems.isSuccess()) {
            layout.setVisibility(View.VISIBLE);
            error_textview.setVisibility(View.GONE);

            mypoints.setText(getString(R.string.cart_point_txt2, "" + cartItems.getSpend_points()));

            if (cartItems.getSpend_points() < 100) {
                points_diff.setText(getString(R.string.cart_point_txt4, (100 - cartItems.getSpend_points())));
                points_diff.setVisibility(View.VISIBLE);
                seekbar_layout.setVisibility(View.GONE);
            } else {
                points_diff.setVisibility(View.GONE);
                int red_points=getMaxRedeemablePoints(cartItems.getGrandTotalwithoutCurrency());
                // getMaxRedeemablePoints returns a multiple of 100, so this test hides the slider
                // only when the result is 0.
                if (red_points>= 10) {
                    rangeSeekBar.setTickEnd(red_points);
                    rangeSeekBar.setTickInterval(100);
                    seekbarMax.setText(red_points + "");
                    seekbar_layout.setVisibility(View.VISIBLE);
                } else {
                    seekbar_layout.setVisibility(View.GONE);
                }
            }

            if (cartItems.getCartItems() != null && cartItems.getCartItems().size() != 0) {
                // The one-item and many-item cases differ only in the string resource used; both
                // enable the proceed button.
                if (cartItems.getCartItems().size() == 1) {
                    subtotal_items.setText(getString(R.string.cart_subtotal_txt1, cartItems.getCartItems().size()));
                    subtotal_btn.setEnabled(true);
                    subtotal_btn.setClickable(true);
                } else {
                    subtotal_items.setText(getString(R.string.cart_subtotal_txt2, cartItems.getCartItems().size()));
                    subtotal_btn.setEnabled(true);
                    subtotal_btn.setClickable(true);
                }
            } else {
                subtotal_items.setText(getString(R.string.cart_subtotal_txt1, 0));
                subtotal_btn.setEnabled(false);
                subtotal_btn.setClickable(false);
            }


            // An applied coupon is shown in the field, which is then locked, and the remove button
            // replaces the apply button.
            if (cartItems.getCouponcode() != null && cartItems.getCouponcode().length() > 0) {
                disc_edt.setText(cartItems.getCouponcode());
                showApplyBtn(false);
            } else {
                disc_edt.setText("");
                showApplyBtn(true);
            }

            // The same view is passed as both title and value, so the subtotal text is simply
            // shown or hidden.
            setIfHave(subtotal_amt, subtotal_amt, cartItems.getGrandTotal());
            setIfHave(discount_title, discount_val, cartItems.getDiscount());
            setIfHave(subtotl_title, subtotl_val, cartItems.getSubtotal());
            // If the earned points come back null, the text becomes "null Points" and setIfHave
            // hides the row.
            setIfHave(earnpoints_title, earnpoints, cartItems.getEran_points() + " Points");
            setIfHave(grandtotal_title, grandtotal_val,""+cartItems.getGrandTotal());

            // A new adapter is built only when the cart has items. It receives this fragment and
            // getcart_callback, so row actions reload through the same path.
            if (cartItems.getCartItems() != null && cartItems.getCartItems().size() > 0) {
                adapter = new CartAdapter(CartFragment.this, getActivity(), cartItems.getCartItems(), progress, getcart_callback,userLogged);
                cart_order_lv.setAdapter(adapter);
            }

            // Keeps the app-wide cart in step with the server list.
            CartApplication.getCart().setCartItems(cartItems.getCartItems());
        } else {
            layout.setVisibility(View.GONE);
            error_textview.setVisibility(View.VISIBLE);
            error_textview.setText(cartItems.getMessage());
        }
        // Runs for both success and failure responses, so guests never see the points section.
        if (userLogged) {
            points_layout.setVisibility(View.VISIBLE);
        } else {
            points_layout.setVisibility(View.GONE);
        }

    }

    /**
     * Each 100 points are worth redeem_constant currency units, as applyRedeemPoints computes.
     * Example: 1,234 points are floored to 1,200. A total of 49.3 is rounded up to 50 and becomes
     * 5000; 5000 / 10 = 500, rounded up to hundreds stays 500. Since 500 < 1200, the method
     * returns 500.
     */
    private int getMaxRedeemablePoints(float grandTotal){
        int spendPoints=cartviewdata.getSpend_points();
        // Integer division drops the part below 100, so only whole hundreds can be redeemed.
        spendPoints=(spendPoints/100)*100;
        double total=Math.ceil(1*grandTotal)*100;
        double RedeemConstant= cartviewdata.getRedeem_constant();
        float redeemablePoints=(float)(Math.ceil((float)(total/RedeemConstant)/100)*100);
        Log.i("total",""+Math.ceil(grandTotal));
        Log.i("redeemablePoints",""+redeemablePoints);
        if(redeemablePoints<spendPoints){
            spendPoints=(int)redeemablePoints;
        }

        return spendPoints;
    }
    /**
     * Shows the title and value only when data has real text. Null, empty, or any string
     * containing "null" (such as "null Points" or "-null") hides both views.
     */
    public void setIfHave(TextView title, TextView val, String data) {

        if (data != null && data.length() > 0 && !data.equalsIgnoreCase("null") && !data.contains("null")) {
            title.setVisibility(View.VISIBLE);
            val.setVisibility(View.VISIBLE);
            val.setText(data);
        } else {
            title.setVisibility(View.GONE);
            val.setVisibility(View.GONE);
        }
    }

    /**
     * Same check as the two-view overload, but the text is wrapped in the cart_point_txt5
     * resource.
     */
    public void setIfHave(TextView val, String data) {

        if (data != null && data.length() > 0 && !data.equalsIgnoreCase("null") && !data.contains("null")) {
            val.setVisibility(View.VISIBLE);
            val.setText(getString(R.string.cart_point_txt5, data));
        } else {
            val.setVisibility(View.GONE);
        }
    }


    /**
     * Sends the current coupon code with the item, and the result is rendered by getcart_callback
     * like a normal load.
     */
    public void removeItem(ProCartBean id) {
        if (removeWishlistClient != null) {
            removeWishlistClient.cancelService();
        }
        removeWishlistClient = TmService.removeCartItem(getActivity(), progress, getcart_callback, id, cartviewdata.getCouponcode());
    }


    public void moveItemToWishlist(ProCartBean id) {
        if (moveWishlistClient != null) {
            moveWishlistClient.cancelService();
        }
        moveWishlistClient = TmService.moveCartItem2Wish(getActivity(), progress, getcart_callback, id, cartviewdata.getCouponcode());
    }

    /**
     * flag is passed to TmService unchanged, together with the current coupon code.
     */
    public void updateItems(ArrayList<ProCartBean> cartItems, int flag) {
        if (update_client != null) {
            update_client.cancelService();
        }
        update_client = TmService.updateCartQty(getActivity(), progress, getcart_callback, cartItems, cartviewdata.getCouponcode(), flag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discount_btn:
                // Codes shorter than two characters are ignored without any message.
                if (disc_edt.getText() != null && disc_edt.length() > 1) {
                    cartviewdata.setCouponcode(disc_edt.getText() + "");
                    // Proceed stays disabled during the coupon request; setData re-enables it on
                    // success, and promocallback does so on failure.
                    subtotal_btn.setEnabled(false);
                    subtotal_btn.setClickable(false);

                    if (promoClient != null) {
                        promoClient.cancelService();
                    }
                    promoClient = TmService.applyDiscountCart(getActivity(), progress, promocallback, cartviewdata);
                }
                break;
            case R.id.subtotalproceed_btn:
                // The slider's points are copied into the cart before the stock check. Logged-in
                // users also get the points and the redeem discount text saved through Utils.
                cartviewdata.setRedeem_points(redeemPoints);
                if (userLogged) {
                    Utils.saveSpendPoints(getActivity(), redeemPoints);
                    Utils.saveSpenddiscount(getActivity(), cartviewdata.getRedeem_discount());
                    checkProductStock(cartviewdata);
                } else {
                    checkProductStock(cartviewdata);
                }
                break;
            case R.id.discount_rmvbtn:
                // The coupon is cleared locally before the server confirms; removepromocallback
                // then renders the cart returned by the server.
                cartviewdata.setCouponcode("");
                disc_edt.setText("");
                subtotal_btn.setEnabled(false);
                subtotal_btn.setClickable(false);
                if (remove_client != null) {
                    remove_client.cancelService();
                }
                remove_client = TmService.removeDiscountCart(getActivity(), progress, removepromocallback);
                break;
        }
    }


    /**
     * Only the latest stock check stays active; an earlier one still running is cancelled first.
     */
    private void checkProductStock(CartViewData datap) {
        if (stock_client != null) {
            stock_client.cancelService();
        }
        stock_client = TmService.checkProductStock(getActivity(), progress, stock_callback, datap);

    }

    /**
     * Anchors the coupon field to whichever button is visible. addRule replaces any earlier rule
     * for the same verb, so switching back and forth does not stack rules. The field is locked
     * while a coupon is applied.
     */
    private void showApplyBtn(boolean show) {
        if (show) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) disc_edt.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, R.id.discount_btn);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.discount_btn);
            disc_edt.setLayoutParams(params);

            discrmvbtn.setVisibility(View.GONE);
            discbtn.setVisibility(View.VISIBLE);
            disc_edt.setEnabled(true);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) disc_edt.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, R.id.discount_rmvbtn);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.discount_rmvbtn);
            disc_edt.setLayoutParams(params);

            discrmvbtn.setVisibility(View.VISIBLE);
            discbtn.setVisibility(View.GONE);
            disc_edt.setEnabled(false);
        }
    }

    /**
     * Re-renders from the locally held cart and its computed cost without calling the server.
     */
    public void updateOfflineData(ArrayList<ProCartBean> cart_items) {
        cartviewdata.setCartItems(cart_items);
        cartviewdata.setGrandTotal(CartApplication.getCart().getcost());
        setData(cartviewdata);
    }
    /**
     * Click handler for the redeem-cap dialog; it takes no action.
     */
    AlertUtil.ConnectionDialogClickListener listener = new AlertUtil.ConnectionDialogClickListener() {
        @Override
        public void dialogClicklistener(int requestCode, int which) {

        }
    };
    /**
     * Ignored until the first cart has loaded.
     */
    @Override
    public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
        if(cartviewdata!=null) {
            this.redeemPoints=Integer.parseInt(rightPinValue);
            // Above the cap, the dialog shows the cap, the pin is moved back to it and earned
            // points are set to "0 Points". The method returns without recomputing totals.
            if(maxredeempoints!=-1 && Integer.parseInt(rightPinValue)>maxredeempoints){
                AlertUtil.showDialogwithNeutralButton(getActivity(),getString(R.string.errore_dialog_title),getString(R.string.errore_dialog_msg,""+maxredeempoints),getString(R.string.ok),listener,101).show();
                rangeSeekBar.setSeekPinByValue(maxredeempoints);
                setIfHave(earnpoints_title, earnpoints, "0 Points");
                return;
            }
            // Zero points passes null, which hides the spend row.
            if (redeemPoints != 0) {
                setIfHave(spendpoints_title, spendpoints, redeemPoints + " Points");
            } else {
                setIfHave(spendpoints_title, spendpoints, null);
            }

            points_txt3.setText(getString(R.string.cart_point_txt3, rightPinValue));
            applyRedeemPoints(redeemPoints);
        }
    }
    /**
     * Example: redeem_constant 10 and 250 points give 10 * (250 / 100) = 20, because the integer
     * division drops the leftover 50. A grand total "USD 1,234.50" then becomes 1234.50 - 20 =
     * 1214.50.
     */
    private void applyRedeemPoints(int redeemPoints){
        int reward_point = cartviewdata.getRedeem_constant() * (redeemPoints / 100);
        String[] grand_total = cartviewdata.getGrandTotal().split(" ");
        String currency = grand_total[0];
        String granfAmount=grand_total[1];
        // If the second token is empty (a double space gives "USD", "", "12.00") or there are more
        // than two tokens, the third token is used as the amount.
        if(granfAmount==null||granfAmount.length()==0||grand_total.length>2){
            granfAmount=grand_total[2];
        }
        granfAmount=granfAmount.replace(",", "");
        float grand_total_val=Float.parseFloat(granfAmount) - reward_point;
        // A null discount makes both reward rows hide, through the "-null" and null checks in
        // setIfHave.
        if (reward_point == 0) {
            cartviewdata.setRedeem_discount(null);
        } else {
            cartviewdata.setRedeem_discount(currency + " " + String.format("%.2f", reward_point * 1f));
        }

        // When the points cover the whole total, the current value becomes the cap and the total
        // is clamped to 0. The discount is then shown as the subtotal less the coupon discount.
        if(grand_total_val<=0){
            maxredeempoints=redeemPoints;
            grand_total_val=0;
            cartviewdata.setRedeem_discount(currency + " " + String.format("%.2f", getRedeemDiscountOnGrandTotal(cartviewdata.getSubtotal(),cartviewdata.getDiscount())));
        }
        // Locale.US makes the decimal separator a dot before comma grouping is applied, whatever
        // the device locale.
        String base_Grand_total=TmHelper.getCommaSeparateNumber(String.format(Locale.US, "%.2f", grand_total_val));


        setIfHave(reward_title, reward_val, "-" + cartviewdata.getRedeem_discount());
        setIfHave(points_txt5, cartviewdata.getRedeem_discount());

        // Only logged-in users get the reduced total and the recalculated earned points; guests
        // keep the totals shown by setData.
        if (Utils.isUserLoggedIn(getActivity())) {
            setIfHave(grandtotal_title, grandtotal_val, currency + " " + base_Grand_total);
            setIfHave(earnpoints_title, earnpoints, cartviewdata.getEarnPointFromGrandTotal(grand_total_val) + " Points");
            subtotal_amt.setText(currency + " " + base_Grand_total);
        }
    }
    /**
     * Parses the amount with the same token rule as applyRedeemPoints. Math.abs makes "USD -5.00"
     * and "USD 5.00" both subtract 5, so subtotal "USD 30.00" gives 25. A null or empty discount
     * subtracts 0.
     */
    public Float getRedeemDiscountOnGrandTotal(String subTotal,String  discount){

        Float disc=0f;
        String[] sub_total = subTotal.split(" ");
        String currency = sub_total[0];
        String subTotalAmount=sub_total[1];
        if(subTotalAmount==null||subTotalAmount.length()==0||sub_total.length>2){
            subTotalAmount=sub_total[2];
        }
        float subTotalValue=Float.parseFloat(subTotalAmount.replace(",", ""));
        if(discount!=null&&discount.length()>0){
            String[] red_discount = discount.split(" ");
            String redeemAmount=red_discount[1];
            if(redeemAmount==null||redeemAmount.length()==0||red_discount.length>2){
                redeemAmount=red_discount[2];
            }
            disc=Math.abs(Float.parseFloat(redeemAmount.replace(",", "")));
        }

        return subTotalValue-disc;
    }
    /**
     * All running requests, including the stock and promo requests, are cancelled here so their
     * callbacks do not run after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getcart_client != null) {
            getcart_client.cancelService();
        }
        if (remove_client != null) {
            remove_client.cancelService();
        }
        if (removeWishlistClient != null) {
            removeWishlistClient.cancelService();
        }
        if (moveWishlistClient != null) {
            moveWishlistClient.cancelService();
        }
        if (update_client != null) {
            update_client.cancelService();
        }
        if (stock_client != null) {
            stock_client.cancelService();
        }
        if (promoClient != null) {
            promoClient.cancelService();
        }
    }

    /**
     * Turns "USD 12.00" into "-USD 12.00", using the same rule for choosing the amount token.
     */
    private String getDiscount(String discount) {
        String[] discounts = discount.split(" ");
        String currency = discounts[0];
        String granfAmount=discounts[1];
        if(granfAmount==null||granfAmount.length()==0||discounts.length>2){
            granfAmount=discounts[2];
        }
        return "-"+currency + " " + granfAmount;
    }
}
