/*
 * Shows the last checkout step. The fragment is built by newInstance with a success flag and the
 * CheckoutData, and it shows either the order id with the contact number or an error message. It
 * then empties the cart and sends a Google Analytics screen-view hit that lists the ordered
 * products with the chosen payment label. The continue button starts MainActivity with the
 * clear-top and clear-task flags.
 */
package com.norroria.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.norroria.Data.CheckoutData;
import com.norroria.MainActivity;
import com.norroria.R;
import com.norroria.TMApplication;
import com.norroria.cart.CartApplication;
import com.norroria.constant.AppConstant;
import com.norroria.service.ServiceClient;

public class ConfirmFragment extends BaseFragment implements View.OnClickListener {

    CheckoutData data;
    private boolean status;

    /**
     * The "Status" and "DATA" keys must match the ones onCreate reads back.
     */
    public static Fragment newInstance(boolean status, CheckoutData checkoutData) {
        Fragment fragment = new ConfirmFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("Status", status);
        bundle.putSerializable("DATA", checkoutData);
        fragment.setArguments(bundle);

        return fragment;
    }

    private TextView orderId, ordererror;
    private ProgressBar progress;
    private ServiceClient client;

    @Override
    public void onCreate(@Nullable Bundle savedStateInstance) {
        super.onCreate(savedStateInstance);
        // Both values are read once from the arguments, and initView and sendAnalyticsHit rely on
        // them being set.
        data = (CheckoutData) getArguments().getSerializable("DATA");
        status = getArguments().getBoolean("Status");
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_confirmation;
    }

    @Override
    public void customOnCreateView(View v, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(v);
        initData();
        sendAnalyticsHit();
    }

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.CONFIRM;
    }

    private void initView(View v) {
        ((CheckoutActivity) getActivity()).clickingOnTab(4);
        orderId = v.findViewById(R.id.orderIdBrief);
        ordererror = v.findViewById(R.id.orderIderror);
        v.findViewById(R.id.continue_btn).setOnClickListener(this);
        if (status) {
            // The confirm_msg string is formatted with the order id first and the contact number
            // second.
            orderId.setText(getString(R.string.confirm_msg, data.getOrderdata().getOrderid(), data.getOrderdata().getContactNo()));
            orderId.setVisibility(View.VISIBLE);
            ordererror.setVisibility(View.GONE);
        } else {
            orderId.setVisibility(View.GONE);
            ordererror.setVisibility(View.VISIBLE);
        }

        // The cart is emptied whether or not the order succeeded. invalidateOptionsMenu makes the
        // activity rebuild its menu from the emptied cart.
        CartApplication.getCart().setCartEmpty();
        getActivity().invalidateOptionsMenu();

    }

    @Override
    public void onClick(View view) {

        Intent n = new Intent(getActivity(), MainActivity.class);
        // These flags clear the activities above MainActivity and the current task, so Back does
        // not return to the checkout.
        n.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(n);

    }

    private void initData() {

    }

    private void sendAnalyticsHit() {

        HitBuilders.ScreenViewBuilder builder1 = new HitBuilders.ScreenViewBuilder();
        // Each item becomes one Product. Integer.parseInt throws NumberFormatException if a
        // quantity is not a whole number.
        for (CheckoutData.Items items : data.getItemList()) {
            builder1.addProduct(new Product()
                    .setId(items.getProductId())
                    .setName(items.getName())
                    .setQuantity(Integer.parseInt(items.getQty())));

        }

        // The checkout option is the label of the payment method at getPaymentpos, reported as
        // checkout step 1.
        builder1.setProductAction(new ProductAction("checkout").setCheckoutStep(1).setCheckoutOptions(data.getPayment_method().get(data.getPaymentpos()).getLabel()));
        Tracker defaultTracker = ((TMApplication) getActivity().getApplication()).getDefaultTracker();
        // The screen name is set on the shared default tracker before sending, so the hit is
        // recorded under "Order Confirmed".
        defaultTracker.setScreenName("Order Confirmed");
        defaultTracker.send(builder1.build());
    }

    private void sendAnalyticsHit1() {

        HitBuilders.ScreenViewBuilder builder1 = new HitBuilders.ScreenViewBuilder();
        for (CheckoutData.Items items : data.getItemList()) {
            builder1.addProduct(new Product()
                    .setId(items.getProductId())
                    .setName(items.getName())
                    .setQuantity(Integer.parseInt(items.getQty())));

        }

        builder1.setProductAction(new ProductAction("checkout").setCheckoutStep(1).setCheckoutOptions(data.getPayment_method().get(data.getPaymentpos()).getLabel()));
        Tracker defaultTracker = ((TMApplication) getActivity().getApplication()).getDefaultTracker();
        defaultTracker.setScreenName("Order Confirmed");
        defaultTracker.send(builder1.build());
    }

}
