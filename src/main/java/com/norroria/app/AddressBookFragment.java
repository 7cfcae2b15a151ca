/*
 * Shows the user's address book. It fetches the addresses through a service client, fills the
 * default billing and shipping fields and a list of additional addresses, and opens
 * AddAddressActivity for every add, edit or change. customOnCreateView builds the views and starts
 * the first fetch. The callback either renders the list or, on failure, swaps this screen for the
 * add-address form. The client field keeps the running request so a later fetch or onDestroy can
 * cancel it.
 */
package com.norroria.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norroria.Data.AddressBookData;
import com.norroria.R;
import com.norroria.adapter.AdditionalAddressAdapter;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

import java.util.ArrayList;

public class AddressBookFragment extends BaseFragment implements View.OnClickListener {
    /**
     * One request code is used for every launch of the address form, so onActivityResult reloads
     * after adds, edits and changes alike.
     */
    private static final int ADD_ADDRESS_REQUEST = 901;
    private TextView billingAdd, shippingAdd, errorTextview, changeBillingAdd, chnageShippingAdd, addNewAddress;
    private ListView listView;
    private ProgressBar progress;
    private AdditionalAddressAdapter addressAdapter;
    private RelativeLayout rootLayout;
    private ServiceClient client;
    /**
     * This is the last list returned by the service. onClick reads entries 0 and 1 from it, so it
     * must be loaded before a change link is tapped.
     */
    private ArrayList<AddressBookData> addressBookDataArrayList;
    public static Fragment newInstance() {
        return new AddressBookFragment();
    }

    @Override
    public void customOnCreateView(View view, LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        initView(view);
        getData();
    }

    private void initView(View v) {
        rootLayout = (RelativeLayout) v.findViewById(R.id.rootLayout);
        // The content stays hidden until setData has filled it, so empty fields never show while
        // the request runs.
        rootLayout.setVisibility(View.GONE);
        errorTextview = (TextView) v.findViewById(R.id.error_textview);
        progress = getProgressBar();
        billingAdd = (TextView) v.findViewById(R.id.billing_address);
        shippingAdd = (TextView) v.findViewById(R.id.shipping_address);
        changeBillingAdd = (TextView) v.findViewById(R.id.change_billing_address);
        changeBillingAdd.setOnClickListener(this);
        chnageShippingAdd = (TextView) v.findViewById(R.id.change_shipping_address);
        chnageShippingAdd.setOnClickListener(this);
        addNewAddress = (TextView) v.findViewById(R.id.addnewaddress_btn);
        addNewAddress.setOnClickListener(this);
        listView = (ListView) v.findViewById(R.id.additional_address_lv);
    }
    @Override
    protected String getAnalyticsName() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void getData() {
        // Any request still held is cancelled before another starts, since onActivityResult can
        // call this while an earlier fetch runs.
        if (client != null)
            client.cancelService();
        client = TmService.getAddressBookData(getActivity(), progress, address_callback);
    }

    ServiceClient.ServiceCallBack address_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String str, Object data) {
            // The service reports success as the string "true", compared ignoring case; on
            // success, data is cast unchecked to the address list.
            if (str.equalsIgnoreCase("true")) {
                addressBookDataArrayList = (ArrayList<AddressBookData>) data;
                setData(addressBookDataArrayList);
            } else {
                showLongToast(getString(R.string.address_not_found_msg));
                getActivity().finish();
                // ID 1 marks the launch made when no address book could be loaded.
                Bundle bundle = new Bundle();
                bundle.putInt("ID",1);
                // The form answers the screen that opened the book (the dashboard reloads on RESULT_OK).
                getActivity().startActivity(new Intent(getActivity(), AddAddressActivity.class).putExtra("DATA", bundle)
                        .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
            }
        }
    };

    // Index 0 is the default billing address, index 1 the default shipping address, the rest are additional ones.
    private void setData(ArrayList<AddressBookData> addressBookDataList) {
        // An id that is blank after trimming means no default is set, so the placeholder message
        // is shown. Indices 0 and 1 are read unconditionally, so the list needs at least two
        // entries.
        if(addressBookDataList.get(0).getAddressId().trim().equalsIgnoreCase(""))
            billingAdd.setText(getString(R.string.error_default_billing_add));
        else
            billingAdd.setText(addressBookDataList.get(0).getFormatedAddress());

        if(addressBookDataList.get(1).getAddressId().trim().equalsIgnoreCase(""))
            shippingAdd.setText(getString(R.string.error_default_shipping_add));
        else
            shippingAdd.setText(addressBookDataList.get(1).getFormatedAddress());

        // A list of 2 shows the empty message and hides the list. A list of 5 gives the adapter
        // subList(2, 5), three entries.
        if(addressBookDataList.size() < 3){
            errorTextview.setText(getString(R.string.error_addtional_add));
            errorTextview.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }else{
            errorTextview.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            addressAdapter = new AdditionalAddressAdapter(getActivity(),this,addressBookDataList.subList(2,addressBookDataList.size()),progress);
            listView.setAdapter(addressAdapter);
        }

        rootLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.change_billing_address){
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBilling",true);
            bundle.putInt("ID",4);
            // If the billing id (trimmed) equals the shipping id (ignoring case), the form is told
            // this address is also the shipping one. For example, both ids "17" give isShipping
            // true.
            if(addressBookDataArrayList.get(0).getAddressId().trim().equalsIgnoreCase(addressBookDataArrayList.get(1).getAddressId()))
                bundle.putBoolean("isShipping",true);
            else
                bundle.putBoolean("isShipping",false);
            bundle.putSerializable("DATA", addressBookDataArrayList.get(0));
            Intent intent = new Intent(getActivity(), AddAddressActivity.class);
            intent.putExtra("DATA",bundle);
            startActivityForResult(intent,ADD_ADDRESS_REQUEST);
        }else if(v.getId() == R.id.change_shipping_address){
            Bundle bundle = new Bundle();
            bundle.putBoolean("isShipping",true);
            // ID 5 mirrors the billing branch, passing entry 1 and setting isBilling when the two
            // ids match.
            bundle.putInt("ID",5);
            if(addressBookDataArrayList.get(0).getAddressId().trim().equalsIgnoreCase(addressBookDataArrayList.get(1).getAddressId()))
                bundle.putBoolean("isBilling",true);
            else
                bundle.putBoolean("isBilling",false);
            bundle.putSerializable("DATA", addressBookDataArrayList.get(1));
            Intent intent = new Intent(getActivity(), AddAddressActivity.class);
            intent.putExtra("DATA",bundle);
            startActivityForResult(intent,ADD_ADDRESS_REQUEST);
        }else if(v.getId() == R.id.addnewaddress_btn){
            Bundle bundle = new Bundle();
            // ID 2 opens an empty form, with no address passed.
            bundle.putInt("ID",2);
            Intent intent = new Intent(getActivity(), AddAddressActivity.class);
            intent.putExtra("DATA",bundle);
            startActivityForResult(intent,ADD_ADDRESS_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The data is reloaded, and the same result is passed up to the host activity so it knows
        // addresses changed.
        if (requestCode == ADD_ADDRESS_REQUEST && resultCode == Activity.RESULT_OK) {
            getData();
            getActivity().setResult(Activity.RESULT_OK, null);
        }
    }

    /**
     * Opens the form with ID 3 for the given address under the shared request code, so a saved
     * edit also reloads the list.
     */
    public void editAddress(AddressBookData updatedeData){
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", updatedeData);
        bundle.putInt("ID",3);
        Intent intent = new Intent(getActivity(), AddAddressActivity.class);
        intent.putExtra("DATA",bundle);
        startActivityForResult(intent,ADD_ADDRESS_REQUEST);
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_address_book;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any fetch still held when the fragment is destroyed.
        if (client != null)
            client.cancelService();
    }

}
