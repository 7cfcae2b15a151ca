/*
 * Shows the checkout review step: it reads the host checkout activity's CheckoutData, fills the
 * billing, shipping and payment text, the item list and the totals, and places the order when the
 * confirm button is tapped. getGrand_total computes the shown total from the grand total plus
 * shipping, stores it in the shared total field, and toggles the points and discount rows through
 * setIfHave. onClick reads total, writes the earned points and the final total back into the
 * CheckoutData, and starts the order request. The callback then opens payment, moves to the
 * confirm screen, or returns to the cart on failure.
 */
package com.norroria.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norroria.Data.CheckoutData;
import com.norroria.Data.ProductStock;
import com.norroria.R;
import com.norroria.adapter.CheckoutReviewAdapter;
import com.norroria.constant.Utils;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

import java.util.Locale;

/**
 * Also a global layout listener, used once to give the billing and shipping address boxes the same
 * height.
 */
public class ReviewFragment extends BaseFragment implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    private TextView billingAdd, shipping_address, payment_method;
    private TextView itemSubtotal, itemShipHand, itemGrandtotal, itemdiscount, itemSpendpoints, itemearnpoints, itemrewardpoints;
    private TextView itemSpend_title, itemearn_title, itemreward_title, itemdiscount_title;
    private Button confirm_btn;
    private CheckoutReviewAdapter adapter;
    private ServiceClient client;
    private ProgressBar progress;
    private RelativeLayout billing_add_layout, shipping_add_layout;
    private ListView listView;
    private CheckoutData data;

    public static ReviewFragment newInstance() {
        return new ReviewFragment();
    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_checkoutreview;
    }

    @Override
    public void customOnCreateView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(view);
        setData();
        getHeight();
    }

    /**
     * Registers this fragment for the next layout pass only while the observer is still alive;
     * onGlobalLayout removes it again.
     */
    private void getHeight() {
        ViewTreeObserver vto = billing_add_layout.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(this);
        }
    }

    private void initView(View v) {
        ((CheckoutActivity) getActivity()).clickingOnTab(3);
        data = ((CheckoutActivity) getActivity()).getCheckoutData();
        progress = getProgressBar();
        listView = (ListView) v.findViewById(R.id.items_lv);
        billingAdd = (TextView) v.findViewById(R.id.billing_address);
        shipping_address = (TextView) v.findViewById(R.id.shipping_address);
        payment_method = (TextView) v.findViewById(R.id.payment_method);
        itemSubtotal = ((TextView) v.findViewById(R.id.itemSubtotal));
        itemShipHand = ((TextView) v.findViewById(R.id.itemShipHand));
        itemGrandtotal = ((TextView) v.findViewById(R.id.itemGrandtotal));
        itemSpendpoints = (TextView) v.findViewById(R.id.itemSpendpoints);
        itemearnpoints = (TextView) v.findViewById(R.id.itemearnpoints);
        itemrewardpoints = (TextView) v.findViewById(R.id.itemrewardpoints);
        itemdiscount = (TextView) v.findViewById(R.id.itemdiscount);
        itemSpend_title = (TextView) v.findViewById(R.id.itemSpend_title);
        itemearn_title = (TextView) v.findViewById(R.id.itemearn_title);
        itemreward_title = (TextView) v.findViewById(R.id.itemreward_title);
        itemdiscount_title = (TextView) v.findViewById(R.id.itemdiscount_title);
        billing_add_layout = (RelativeLayout) v.findViewById(R.id.billing_add_layout);
        shipping_add_layout = (RelativeLayout) v.findViewById(R.id.shipping_add_layout);
        confirm_btn = (Button) v.findViewById(R.id.review_proceed);
        // The fragment itself handles the confirm tap; no other view here gets this listener.
        confirm_btn.setOnClickListener(this);
    }

    private void setData() {
        billingAdd.setText(data.getFormatedAddress(data.getSelected_billing()));
        shipping_address.setText(data.getFormatedAddress(data.getSelected_shipping()));
        // The selected payment and shipping entries are looked up by stored index, so both lists
        // must hold an entry at that position.
        payment_method.setText(data.getPayment_method().get(data.getPaymentpos()).getLabel());

        itemSubtotal.setText(data.getSubtotal());
        itemShipHand.setText(data.getShipping_method().get(
                data.getShippingpos()).getPrice());
        // Without a grand total the total text keeps its layout value, getGrand_total never runs,
        // total stays null and the points and discount rows keep their layout visibility.
        if (data.getGrand_total() != null) {
            itemGrandtotal.setText(getGrand_total());
        }

        Log.i("error", "" + data.getPayment_method().get(data.getPaymentpos()).getLabel());
        adapter = new CheckoutReviewAdapter(getActivity(),
                data.getItemList());
        listView.setAdapter(adapter);
    }

    /**
     * Null until getGrand_total runs; onClick uses it to tell whether the grand total was parsed.
     */
    private String total;
    /**
     * Request code passed to the host activity's startActivityForResult, so the payment result
     * arrives at the activity rather than this fragment.
     */
    public static final int PAYMENT_REQUEST = 121;

    private String getGrand_total() {

        // Both the grand total and the shipping price must have the form "<coin> <amount>"; a
        // value without a space makes index 1 throw.
        String[] temp = data.getGrand_total().split(" ");
        String coin = temp[0];
        String amount = temp[1];

        String[] temp2 = data.getShipping_method().get(data.getShippingpos()).getPrice().split(" ");
        String ship_amt = temp2[1];

        // Commas are removed so parseFloat accepts grouped numbers, e.g. "1,200.50" becomes
        // "1200.50".
        amount = amount.replace(",", "");
        ship_amt = ship_amt.replace(",", "");

        if (ship_amt == null || ship_amt.length() < 1)
            ship_amt = "0.00";

        // Example: grand total "X 1,200.50" and shipping "X 10.00" give 1210.50, formatted as
        // "1210.50" and returned as "X 1210.50".
        float pricefl = Float.parseFloat(amount) + Float.parseFloat(ship_amt);
        // Locale.US keeps a dot as the decimal separator, so the parseFloat just below can read
        // the string back.
        total = String.format(Locale.US, "%.2f", pricefl);

        // A sum at or below zero is shown as "0.00" rather than a negative total.
        if (Float.parseFloat(total) <= 0)
            total = "0.00";

        // The spend and reward rows appear only when spend points are present and not "0";
        // otherwise both rows are hidden.
        if (data.getSpend_points() != null
                && !data.getSpend_points().equalsIgnoreCase("0")) {
            setIfHave(itemSpend_title, itemSpendpoints, data.getSpend_points() + " Points");
            setIfHave(itemreward_title, itemrewardpoints, getDiscount(Utils.getSpenddiscount(getActivity())));
        }else{
            setIfHave(itemSpend_title, itemSpendpoints, null);
            setIfHave(itemreward_title, itemrewardpoints, null);
        }

        if(Utils.isUserLoggedIn(getActivity())){
            // Earned points come from the grand total amount before shipping is added, not from
            // the shown total.
            setIfHave(itemearn_title, itemearnpoints, data.getEarnPointFromGrandTotal(Float.parseFloat(amount))+ " Points");
        }else{
            setIfHave(itemearn_title, itemearnpoints, null);
        }

        // The discount title is rewritten with the coupon code only when the discount row is
        // actually shown.
        if (setIfHave(itemdiscount_title, itemdiscount, data.getDiscount())) {
            itemdiscount_title.setText(getString(R.string.discount_coupon, data.getCoupon_code()));
        }

        return coin + " " + total;
    }

    /**
     * Shows both views and sets the text when data is usable, else hides both; it returns whether
     * the row is shown. Any text that contains "null" counts as missing, so "5 null" hides the row
     * too.
     */
    public boolean setIfHave(TextView head, TextView value, String data) {
        if (data != null && data.length() > 0 && !data.equalsIgnoreCase("null") && !data.contains("null")) {
            head.setVisibility(View.VISIBLE);
            value.setVisibility(View.VISIBLE);
            value.setText(data);
            return true;
        } else{
            head.setVisibility(View.GONE);
            value.setVisibility(View.GONE);
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.review_proceed) {
            // Nothing in this class makes the button clickable again, so a second tap cannot start
            // another order.
            confirm_btn.setClickable(false);
            // total is set only when getGrand_total ran, which means the grand total text has the
            // "<coin> <amount>" form that this split relies on. Points use the amount before
            // shipping, and only for logged-in users.
            if (total != null && Utils.isUserLoggedIn(getActivity())) {
                String temp[] = data.getGrand_total().split(" ");
                String coin = temp[0];
                String amount = temp[1];
                amount = amount.replace(",", "");
                data.setEran_points(""+data.getEarnPointFromGrandTotal(Float.parseFloat(amount)));
            }
            // The order carries the shown total text, which includes shipping, in place of the
            // original grand total.
            data.setGrand_total(itemGrandtotal.getText() + "");

            // Any request still running is cancelled before a new one is started, so only the
            // latest can call back.
            if (client != null)
                client.cancelService();
            client = TmService.createOrder(getActivity(), progress, createOrderCallback, data, !Utils.isUserLoggedIn(getActivity()), data.isNew());
        }
    }

    /**
     * Status "true" means the object is the updated CheckoutData; any other status means it is a
     * ProductStock or null.
     */
    ServiceClient.ServiceCallBack createOrderCallback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String status, Object object) {
            if (status.equalsIgnoreCase("true")) {
                CheckoutData data = (CheckoutData) object;
                // Only the payment method whose value is "pay_functions" goes to PaymentActivity;
                // every other method goes straight to the confirm screen.
                if (data.getPayment_method().get(data.getPaymentpos()).getValue().equalsIgnoreCase("pay_functions")) {
                    //PayFunctions Payment
                    Intent i = new Intent(getActivity(), PaymentActivity.class);
                    i.putExtra("DATA", data);
                    getActivity().startActivityForResult(i, PAYMENT_REQUEST);
                } else {
                    ((CheckoutActivity) getActivity()).setCheckoutData(data);
                    ((CheckoutActivity) getActivity()).setConfirm(true);
                    ((BaseActivity) getActivity()).navigateToFragment(getActivity(),
                            ConfirmFragment.newInstance(true, data));
                }
            } else {
                // On failure any stock messages are shown as a toast (both joined when both
                // exist), then the user is sent to the cart and this activity is finished; with no
                // object it goes to the cart without a message.
                if (object != null) {
                    ProductStock data = (ProductStock) object;
                    if (data.getOutofstock_message() != null && data.getOutofstock_message().length() > 0 &&
                            data.getQuantity_message() != null && data.getQuantity_message().length() > 0) {
                        Toast.makeText(getActivity(), getString(R.string.twoline_string, data.getOutofstock_message(), data.getQuantity_message()), Toast.LENGTH_LONG).show();
                    } else if (data.getOutofstock_message() != null && data.getOutofstock_message().length() > 0) {
                        Toast.makeText(getActivity(), data.getOutofstock_message(), Toast.LENGTH_LONG).show();
                    } else if (data.getQuantity_message() != null && data.getQuantity_message().length() > 0) {
                        Toast.makeText(getActivity(), data.getQuantity_message(), Toast.LENGTH_LONG).show();
                    }
                    gotoActivity(CartActivity.class, null);
                    getActivity().finish();
                } else {
                    gotoActivity(CartActivity.class, null);
                    getActivity().finish();
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a running order request so its callback does not fire after the fragment is
        // gone.
        if (client != null)
            client.cancelService();
    }

    /**
     * Splits the discount on spaces and returns "-" plus the first token and the next one, using
     * the third token whenever more than two exist; e.g. "A B" gives "-A B".
     */
    private String getDiscount(String discount) {
        String[] temp1 = discount.split(" ");
        String amt = temp1[0];
        String next = temp1[1];
        if(next == null || next.length() == 0 || temp1.length>2)
            next = temp1[2];
        return "-" + amt + " " + next;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first makes the height matching run once, since changing layout
        // params starts another layout pass.
        billing_add_layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The shorter box gets the taller one's height; equal heights are left unchanged.
        if (billing_add_layout.getHeight() > shipping_add_layout.getHeight()) {
            ViewGroup.LayoutParams layoutParams = shipping_add_layout.getLayoutParams();
            layoutParams.height = billing_add_layout.getHeight();
            shipping_add_layout.setLayoutParams(layoutParams);
        } else if (billing_add_layout.getHeight() < shipping_add_layout.getHeight()) {
            ViewGroup.LayoutParams layoutParams = billing_add_layout.getLayoutParams();
            layoutParams.height = shipping_add_layout.getHeight();
            billing_add_layout.setLayoutParams(layoutParams);
        }
    }
}
