package com.norroria.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norroria.Data.CheckoutData;
import com.norroria.Data.OrderDetailData;
import com.norroria.R;
import com.norroria.adapter.OrderDetailItemAdapter;
import com.norroria.adapter.OrderDetailSubtotalAdapter;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

/**
 * One order of the user: loads it by the "order_id" of the "DATA" bundle (from my orders, the
 * dashboard or a push message) and shows its status, methods, addresses, items and totals.
 */
public class OrderDetailActivity extends BaseActivity {

    private ProgressBar progress;
    private TextView increment_id, order_status, about_order, shipping_method, payment_method,
            shipping_address, billing_address;
    private ListView items_lv, subtotal_lv;
    private View root_layout;
    private ServiceClient client;

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        progress = (ProgressBar) findViewById(R.id.progressBar);
        root_layout = findViewById(R.id.orderdetail_root);
        increment_id = (TextView) findViewById(R.id.orderdetail_increment_id);
        order_status = (TextView) findViewById(R.id.orderdetail_status);
        about_order = (TextView) findViewById(R.id.orderdetail_about);
        shipping_method = (TextView) findViewById(R.id.orderdetail_shipping_method);
        payment_method = (TextView) findViewById(R.id.orderdetail_payment_method);
        shipping_address = (TextView) findViewById(R.id.orderdetail_shipping_address);
        billing_address = (TextView) findViewById(R.id.orderdetail_billing_address);
        items_lv = (ListView) findViewById(R.id.orderdetail_items_lv);
        subtotal_lv = (ListView) findViewById(R.id.orderdetail_subtotal_lv);
        // The details stay hidden until the order has loaded.
        root_layout.setVisibility(View.GONE);

        String orderId = getBundleFromIntent(this).getString("order_id");
        client = TmService.getOrderDetailData(this, progress, callback, orderId);
    }

    @Override
    int customSetContentView() {
        return R.layout.activity_order_detail;
    }

    private ServiceClient.ServiceCallBack callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String status, Object data) {
            if (status.equalsIgnoreCase("true")) {
                setData((OrderDetailData) data);
            } else {
                showShortToast(OrderDetailActivity.this, getString(R.string.order_detail_error_msg));
            }
        }
    };

    private void setData(OrderDetailData data) {
        increment_id.setText(getString(R.string.order_detail_order_no, data.getIncrement_id()));
        order_status.setText(data.getOrder_status());
        about_order.setText(data.getAbout_this_order());
        shipping_method.setText(data.getShipping_method());
        payment_method.setText(data.getPayment_method());
        shipping_address.setText(getFormatedAddress(data.getShipping_address()));
        billing_address.setText(getFormatedAddress(data.getBilling_address()));
        if (data.getOrder_items() != null) {
            items_lv.setAdapter(new OrderDetailItemAdapter(this, data.getOrder_items()));
        }
        if (data.getSubTotalArr() != null) {
            subtotal_lv.setAdapter(new OrderDetailSubtotalAdapter(this, data.getSubTotalArr()));
        }
        root_layout.setVisibility(View.VISIBLE);
    }

    /**
     * The address on several lines, as the checkout shows one.
     */
    private String getFormatedAddress(OrderDetailData.ShippingAddress address) {
        if (address == null) {
            return "";
        }
        CheckoutData checkout = new CheckoutData();
        return checkout.getFormatedAddress(checkout.new Address(address.getAddressId(), address.getFirstname(),
                address.getLastname(), address.getCompany(), address.getCity(), address.getCountry(), address.getRegion(),
                address.getPostalcode(), address.getTelephone(), address.getFax(), address.getStreet(), null));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (client != null)
            client.cancelService();
    }
}
