/*
 * Runs the billing step of checkout around one CheckoutData shared with CheckoutActivity. On first
 * show it asks TmService for the checkout and stores the result on the activity; on later shows it
 * redraws from what the activity holds. setData chooses what is visible from the selected
 * addresses. Proceed works out whether shipping equals billing, resets the shipping choice and
 * moves on. The running service call is kept in client so it can be cancelled when a new one
 * starts or the fragment is destroyed.
 */
package com.norroria.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norroria.Data.CheckoutData;
import com.norroria.Data.ProductStock;
import com.norroria.R;
import com.norroria.constant.Utils;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

/**
 * First checkout step for a logged-in user: loads the checkout (saved addresses, items, totals)
 * and shows the chosen billing and shipping addresses. Each can be changed to another saved
 * address or edited (CheckoutAddAddressActivity, request 103, handled by CheckoutActivity, which
 * then calls refreshFragment); a new address is typed in GuestBillingFragment. Proceed goes to
 * ShippingFragment.
 */
public class BillingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request code for editing an address; it is public so other classes can match it.
     */
    public static final int REQUEST_ADD_ADDRESS = 103;
    private TextView billing_address, shipping_address, error_text;
    private View billing_change, shipping_change, billing_edit, shipping_edit, proceed_btn, address_layout;
    /**
     * The shared bar from BaseFragment, handed to the service call.
     */
    private ProgressBar progress;
    private ServiceClient client;
    /**
     * The same object the activity holds, until the load callback replaces both with the loaded
     * one.
     */
    private CheckoutData data;

    public BillingFragment() {
        // Required empty public constructor
    }

    public static BillingFragment newInstance() {
        return new BillingFragment();
    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_billing;
    }

    @Override
    public void customOnCreateView(View v, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((CheckoutActivity) getActivity()).clickingOnTab(0);
        // BaseFragment has already made the bar, because it calls customOnCreateView after
        // creating it.
        progress = getProgressBar();
        address_layout = v.findViewById(R.id.billing_address_layout);
        billing_address = (TextView) v.findViewById(R.id.billing_address);
        shipping_address = (TextView) v.findViewById(R.id.shipping_address);
        error_text = (TextView) v.findViewById(R.id.billing_error_text);
        billing_change = v.findViewById(R.id.billing_change);
        shipping_change = v.findViewById(R.id.shipping_change);
        billing_edit = v.findViewById(R.id.billing_edit);
        shipping_edit = v.findViewById(R.id.shipping_edit);
        proceed_btn = v.findViewById(R.id.billing_proceed);
        billing_change.setOnClickListener(this);
        shipping_change.setOnClickListener(this);
        billing_edit.setOnClickListener(this);
        shipping_edit.setOnClickListener(this);
        proceed_btn.setOnClickListener(this);
        v.findViewById(R.id.billing_new_address).setOnClickListener(this);

        // Taken from the activity each time the view is made, so it reflects changes made in later
        // steps.
        data = ((CheckoutActivity) getActivity()).getCheckoutData();
        // The checkout is loaded once; coming back to this step shows the addresses chosen so far.
        if (data.getAddress_book() == null && data.getDefault_billing() == null) {
            getCheckoutData();
        } else {
            setData();
        }
    }

    /**
     * Shows the activity's checkout data again, after an address was edited.
     */
    public void refreshFragment() {
        data = ((CheckoutActivity) getActivity()).getCheckoutData();
        if (getView() != null) {
            setData();
        }
    }

    private void getCheckoutData() {
        // Any earlier request is cancelled first, so only the latest one's callback updates data.
        if (client != null)
            client.cancelService();
        // The spend-points setting goes with the request, and data carries the cart lines the
        // callback copies over.
        client = TmService.getCheckoutData(getActivity(), progress, checkout_callback,
                Utils.getSpendPoints(getActivity()), data);
    }

    /**
     * The loaded checkout replaces the activity's data; the cart lines it was asked for are kept
     * on it, as the later steps send them again.
     */
    private ServiceClient.ServiceCallBack checkout_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String status, Object object) {
            // status is compared as text ignoring case, so "TRUE" also succeeds; any other status
            // with a null object does nothing.
            if (status.equalsIgnoreCase("true")) {
                CheckoutData checkoutData = (CheckoutData) object;
                checkoutData.setCartItems(data.getCartItems());
                // A checkout without an email takes the logged-in user's saved one.
                if (checkoutData.getEmail() == null) {
                    checkoutData.setEmail(Utils.getUserEmail(getActivity()));
                }
                data = checkoutData;
                ((CheckoutActivity) getActivity()).setCheckoutData(data);
                setData();
            } else if (object != null) {
                // A stock problem: its messages are shown and the user goes back to the cart.
                ProductStock stock = (ProductStock) object;
                // With both messages present they share one toast through the two-line string;
                // otherwise whichever one is present is shown.
                if ((stock.getOutofstock_message() != null && stock.getOutofstock_message().length() > 0) && (stock.getQuantity_message() != null && stock.getQuantity_message().length() > 0)) {
                    Toast.makeText(getActivity(), getString(R.string.twoline_string, stock.getOutofstock_message(), stock.getQuantity_message()), Toast.LENGTH_LONG).show();
                } else if (stock.getOutofstock_message() != null && stock.getOutofstock_message().length() > 0) {
                    Toast.makeText(getActivity(), stock.getOutofstock_message(), Toast.LENGTH_LONG).show();
                } else if (stock.getQuantity_message() != null && stock.getQuantity_message().length() > 0) {
                    Toast.makeText(getActivity(), stock.getQuantity_message(), Toast.LENGTH_LONG).show();
                }
                gotoActivity(CartActivity.class, null);
                // Finishing the checkout screen means Back from the cart doesn't return here.
                getActivity().finish();
            }
        }
    };

    private void setData() {
        // Without a saved address only a new one can be entered.
        if (data.getSelected_billing() == null || data.getSelected_shipping() == null) {
            address_layout.setVisibility(View.GONE);
            proceed_btn.setVisibility(View.GONE);
            error_text.setVisibility(View.VISIBLE);
            return;
        }
        error_text.setVisibility(View.GONE);
        address_layout.setVisibility(View.VISIBLE);
        proceed_btn.setVisibility(View.VISIBLE);
        billing_address.setText(data.getFormatedAddress(data.getSelected_billing()));
        shipping_address.setText(data.getFormatedAddress(data.getSelected_shipping()));
        // The picker lists the address book, so with no entries the change buttons are hidden
        // while edit stays available.
        boolean canChange = data.getAddress_book() != null && data.getAddress_book().size() > 0;
        billing_change.setVisibility(canChange ? View.VISIBLE : View.GONE);
        shipping_change.setVisibility(canChange ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.billing_change:
                chooseAddress(true);
                break;
            case R.id.shipping_change:
                chooseAddress(false);
                break;
            case R.id.billing_edit:
                editAddress(true);
                break;
            case R.id.shipping_edit:
                editAddress(false);
                break;
            case R.id.billing_new_address:
                // Shipping methods depend on the shipping address, so they are asked for again.
                data.setShipping_method(null);
                ((BaseActivity) getActivity()).navigateToFragment(getActivity(), GuestBillingFragment.newInstance(data, true));
                break;
            case R.id.billing_proceed:
                CheckoutData.Address billing = data.getSelected_billing();
                CheckoutData.Address shipping = data.getSelected_shipping();
                // The very same object counts as the same address; otherwise both must be saved
                // (not temporary) with equal ids: ids "12" and "12" give true, while a temporary
                // copy of address 12 gives false.
                data.setShippingSame(billing == shipping || (billing.getAddressId() != null
                        && !billing.isTempAddress() && !shipping.isTempAddress()
                        && billing.getAddressId().equals(shipping.getAddressId())));
                // Proceeding always leaves new-address mode and resets the shipping method and its
                // position, so ShippingFragment starts from the first method.
                data.setNew(false);
                data.setShipping_method(null);
                data.setShippingpos(0);
                ((CheckoutActivity) getActivity()).setNew(false);
                ((CheckoutActivity) getActivity()).setCheckoutData(data);
                ((BaseActivity) getActivity()).navigateToFragment(getActivity(), ShippingFragment.newInstance());
                break;
        }
    }

    /**
     * Lists the saved addresses; the one picked becomes the billing or the shipping address.
     */
    private void chooseAddress(final boolean isBilling) {
        new AlertDialog.Builder(getActivity())
                .setTitle(isBilling ? R.string.choose_billing_address : R.string.choose_shipping_address)
                .setItems(data.getAddressStringList().toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CheckoutData.Address address = data.getAddress_book().get(which);
                        if (isBilling)
                            data.setSelected_billing(address);
                        else
                            data.setSelected_shipping(address);
                        // Redraws the address text with the new choice; nothing is sent to the
                        // server here.
                        setData();
                    }
                })
                .show();
    }

    /**
     * The edited copy comes back to CheckoutActivity.onActivityResult, so the activity starts it.
     */
    private void editAddress(boolean isBilling) {
        Intent intent = new Intent(getActivity(), CheckoutAddAddressActivity.class);
        // The whole CheckoutData goes along, and flag tells which address to edit (true for
        // billing).
        intent.putExtra("DATA", data);
        intent.putExtra("flag", isBilling);
        getActivity().startActivityForResult(intent, REQUEST_ADD_ADDRESS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A load still running is cancelled when the fragment goes away.
        if (client != null)
            client.cancelService();
    }
}
