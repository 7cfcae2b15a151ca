/*
 * Shows each address from the given list as a row with a full name, a formatted address and a
 * radio button, reusing row views through a Holder kept as the view's tag. The list reference is
 * stored rather than copied, so removals made here also change the caller's list. onClick opens
 * AddAddressActivity for a view with the edit_address id, taking the address from that view's tag.
 * delete_callback removes the row at the position a service hands back.
 */
package com.norroria.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norroria.Data.AddressBookData;
import com.norroria.R;
import com.norroria.app.AddAddressActivity;
import com.norroria.app.BaseActivity;
import com.norroria.service.ServiceClient;

import java.util.List;

/**
 * <p>
 *     BillingAddressAdapter is used to adapt billing addresses in a ListView
 * </p>
 */
public class BillingAddressAdapter extends BaseAdapter implements View.OnClickListener{

    private Context context;
    LayoutInflater inflater;
    private List<AddressBookData> addressBookDataArrayList;
    private AddressBookData selected_address;
    private ServiceClient delete_client;


    public BillingAddressAdapter(Context context, List<AddressBookData> addressBookDataArrayList) {
        this.context = context;
        this.addressBookDataArrayList = addressBookDataArrayList;
        inflater  = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return addressBookDataArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the AddressBookData.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }



    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final AddressBookData mdata = addressBookDataArrayList.get(position);
        final Holder holder;
        if(view== null)
        {
            holder= new Holder();
            view =  inflater.inflate(R.layout.billin_lv_item,null);
            holder.title = (TextView) view.findViewById(R.id.billing_title);
            holder.address = (TextView) view.findViewById(R.id.billing_address);
            holder.radioButton= (RadioButton) view.findViewById(R.id.billing_radio);
            view.setTag(holder);
        }
        else
        {
            holder = (Holder) view.getTag();
        }
        holder.address.setText(mdata.getFormatedAddress());
        holder.title.setText(mdata.getFullName());
        // Each bind retags the radio button with its row's address, so a recycled button always
        // carries the data it currently shows.
        holder.radioButton.setTag(mdata);
        return  view;
    }

    @Override
    public void onClick(View view) {
        // Only views with the edit_address id react, and their tag must hold an AddressBookData.
        // It goes into the bundle as "DATA" with "flag" set to true, and the context must be a
        // BaseActivity.
        if(view.getId()==R.id.edit_address)
        {
            Bundle bundle = new Bundle();
            bundle.putSerializable("DATA",(AddressBookData) view.getTag());
            bundle.putBoolean("flag",true);
            ((BaseActivity)context).goToActivity(AddAddressActivity.class,bundle);
        }
    }

    public AddressBookData getSelected_address() {
        return selected_address;
    }

    private class Holder
    {
        public RadioButton radioButton;
        public TextView title;
        public TextView address;
    }

    ServiceClient.ServiceCallBack delete_callback= new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String flag, Object data) {
            // The flag is compared ignoring case, and data must be an Integer row index. Unboxing
            // it to int makes remove drop by index, so a data value of 2 removes the third address
            // before the list redraws.
            if(flag.equalsIgnoreCase("true"))
            {
                Log.i("AdditioAddressAdapter","Godd");
                int pos =(Integer)data;
                addressBookDataArrayList.remove(pos);
                notifyDataSetChanged();
            }
        }
    };

}
