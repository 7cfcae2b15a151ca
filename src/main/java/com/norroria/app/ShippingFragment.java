/*
 * A checkout step that lists shipping methods and then fetches payment methods. It reads the
 * CheckoutData held by the host CheckoutActivity and marks tab 1. It then shows the shipping
 * methods already stored there, or requests them from the service. Each successful reply stores
 * its list in that data, writes the data back to the activity, then either fills the list or moves
 * on to PaymentFragment. A failed reply carrying a ProductStock shows its stock messages, opens
 * the cart and finishes the checkout activity. Each service client is cancelled before it is
 * reused and again in onDestroy.
 */
package com.norroria.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.norroria.Data.CheckoutData;
import com.norroria.Data.ProductStock;
import com.norroria.R;
import com.norroria.adapter.ShippingMethodAdapter;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

import java.util.ArrayList;

public class ShippingFragment extends BaseFragment implements View.OnClickListener {
    public static ShippingFragment newInstance() {
        return new ShippingFragment();
    }

    private ShippingMethodAdapter adapter;
    private ListView shippin_lv;
    /**
     * Each request's client is kept so that it can be cancelled.
     */
    private ServiceClient client, payment_client, shipping_client;
    private ProgressBar progress;
    /**
     * Shared with CheckoutActivity. The callbacks change it and push it back through
     * setCheckoutData.
     */
    private CheckoutData data;

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    @Override
    public void customOnCreateView(View your_view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(your_view);
        View view = getActivity().getCurrentFocus();
        // The keyboard is hidden only if some view has focus, and any exception while hiding it is
        // printed and ignored.
        if (view != null) {
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A non-empty stored list is shown without a network call. An empty or missing list
        // triggers a shipping request.
        if (data != null && data.getShipping_method() != null && data.getShipping_method().size() > 0) {
            setData();
        } else {
            getShippingMethod();
        }
    }

    private void initView(View your_view) {
        // Both casts require the host to be a CheckoutActivity.
        data = ((CheckoutActivity) getActivity()).getCheckoutData();
        ((CheckoutActivity) getActivity()).clickingOnTab(1);
        progress = getProgressBar();
        shippin_lv = (ListView) your_view.findViewById(R.id.shipping_listview);
        your_view.findViewById(R.id.shipping_proceed).setOnClickListener(this);
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_shipping;
    }

    private void setData() {
        // The adapter gets the whole CheckoutData as well as the method list.
        adapter = new ShippingMethodAdapter(getActivity(), data.getShipping_method(), data);
        shippin_lv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The data is re-read because the activity's copy may have been replaced, and the stored
        // shipping position is applied to the adapter so the selection shows again.
        data = ((CheckoutActivity) getActivity()).getCheckoutData();
        if (adapter != null) {
            adapter.setSelected_pos(data.getShippingpos());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shipping_proceed:
                getPaymentMethod();
                break;
        }
    }

    private void getPaymentMethod() {
        if (payment_client != null) {
            // A pending payment request is cancelled, so repeated taps on proceed leave only the
            // latest one running.
            payment_client.cancelService();
        }
        payment_client = TmService.getPayment(getActivity(), progress, payment_callback, data);
    }

    /**
     * shipping_client is cancelled here too, so a late shipping reply cannot reach
     * shipping_callback after this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (client != null) {
            client.cancelService();
        }
        if (payment_client != null) {
            payment_client.cancelService();
        }
        if (shipping_client != null) {
            shipping_client.cancelService();
        }
    }

    private ServiceClient.ServiceCallBack payment_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String result, Object resultObject) {
            // Success is the result string "true", compared ignoring case, and the payload is then
            // treated as the list of payment methods.
            if (result.equalsIgnoreCase("true")) {
                data.setPayment_method((ArrayList) resultObject);
                ((CheckoutActivity) getActivity()).setCheckoutData(data);
                ((BaseActivity) getActivity()).navigateToFragment(getActivity(), PaymentFragment.newInstance());
            } else {
                if (resultObject != null) {
                    ProductStock stock = (ProductStock) resultObject;
                    // Both messages non-empty gives one toast joining them through twoline_string.
                    // If only one is set, that one is shown. With neither set there is no toast,
                    // but the user still goes to the cart.
                    if ((stock.getOutofstock_message() != null && stock.getOutofstock_message().length() > 0) && (stock.getQuantity_message() != null && stock.getQuantity_message().length() > 0)) {
                        Toast.makeText(getActivity(), getString(R.string.twoline_string, stock.getOutofstock_message(), stock.getQuantity_message()), Toast.LENGTH_LONG).show();
                    } else if (stock.getOutofstock_message() != null && stock.getOutofstock_message().length() > 0) {
                        Toast.makeText(getActivity(), stock.getOutofstock_message(), Toast.LENGTH_LONG).show();
                    } else if (stock.getQuantity_message() != null && stock.getQuantity_message().length() > 0) {
                        Toast.makeText(getActivity(), stock.getQuantity_message(), Toast.LENGTH_LONG).show();
                    }
                    gotoActivity(CartActivity.class, null);
                    // The checkout activity is finished after opening the cart, so checkout is
                    // left entirely.
                    getActivity().finish();
                } else {
                    // A failure with no payload also returns to the cart, without a message.
                    gotoActivity(CartActivity.class, null);
                    getActivity().finish();
                }


            }
        }
    };

    private void getShippingMethod() {
        if (shipping_client != null) {
            shipping_client.cancelService();
        }
        shipping_client = TmService.getShipping(getActivity(), progress, shipping_callback, data);
    }

    ServiceClient.ServiceCallBack shipping_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String result, Object resultObject) {
            if (result.equalsIgnoreCase("true")) {
                data.setShipping_method((ArrayList) resultObject);
                ((CheckoutActivity) getActivity()).setCheckoutData(data);
                // The list is built only after the fetched methods are stored in data, because
                // setData reads them from there.
                setData();
            } else {
                // Unlike the payment callback, a failure with a null payload does nothing here,
                // and the user stays on this screen.
                if (resultObject != null) {
                    ProductStock stock = (ProductStock) resultObject;
                    if ((stock.getOutofstock_message() != null && stock.getOutofstock_message().length() > 0) && (stock.getQuantity_message() != null && stock.getQuantity_message().length() > 0)) {
                        Toast.makeText(getActivity(), getString(R.string.twoline_string, stock.getOutofstock_message(), stock.getQuantity_message()), Toast.LENGTH_LONG).show();
                    } else if (stock.getOutofstock_message() != null && stock.getOutofstock_message().length() > 0) {
                        Toast.makeText(getActivity(), stock.getOutofstock_message(), Toast.LENGTH_LONG).show();
                    } else if (stock.getQuantity_message() != null && stock.getQuantity_message().length() > 0) {
                        Toast.makeText(getActivity(), stock.getQuantity_message(), Toast.LENGTH_LONG).show();
                    }
                    gotoActivity(CartActivity.class, null);
                    getActivity().finish();
                }
            }
        }
    };
}
