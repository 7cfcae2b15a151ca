package com.norroria.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norroria.Data.CheckoutData;
import com.norroria.R;

import java.util.ArrayList;

/**
 * Checkout step that lists the payment methods loaded by ShippingFragment. The checked one is
 * stored as the chosen payment method; proceed goes to ReviewFragment.
 */
public class PaymentFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView payment_lv;
    private CheckoutData data;

    public static PaymentFragment newInstance() {
        return new PaymentFragment();
    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_payment;
    }

    @Override
    public void customOnCreateView(View v, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((CheckoutActivity) getActivity()).clickingOnTab(2);
        data = ((CheckoutActivity) getActivity()).getCheckoutData();
        payment_lv = (ListView) v.findViewById(R.id.payment_listview);
        v.findViewById(R.id.payment_proceed).setOnClickListener(this);

        ArrayList<String> labels = new ArrayList<>();
        for (CheckoutData.PaymentMethod method : data.getPayment_method()) {
            labels.add(method.getLabel());
        }
        // A list loaded again may be shorter than the stored choice, which then falls back to the first.
        if (data.getPaymentpos() >= labels.size()) {
            data.setPaymentpos(0);
        }
        payment_lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        payment_lv.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, labels));
        payment_lv.setItemChecked(data.getPaymentpos(), true);
        payment_lv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        data.setPaymentpos(position);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.payment_proceed) {
            ((CheckoutActivity) getActivity()).setCheckoutData(data);
            ((BaseActivity) getActivity()).navigateToFragment(getActivity(), ReviewFragment.newInstance());
        }
    }
}
