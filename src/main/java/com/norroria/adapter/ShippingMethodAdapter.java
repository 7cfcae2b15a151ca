/*
 * Shows the checkout's shipping methods as a single-choice radio list. The selection lives in
 * selected_pos and is mirrored into the shared CheckoutData. getView checks only the row at
 * selected_pos and tags both the row and its radio button with the row index. onClick reads that
 * index, stores it through setSelected_pos and calls notifyDataSetChanged, so every visible row
 * redraws its radio state. Any other holder of the same CheckoutData sees the new position.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norroria.Data.CheckoutData;
import com.norroria.R;

import java.util.ArrayList;

/**
 * Shipping methods of the checkout as a radio list. Tapping a row checks it and stores its position
 * as the chosen shipping method on the shared CheckoutData.
 */
public class ShippingMethodAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    LayoutInflater inflater;
    private ArrayList<CheckoutData.ShippingMethod> shippingMethods;
    private CheckoutData data;
    /**
     * Index into shippingMethods, kept equal to the data's shipping position by setSelected_pos.
     */
    private int selected_pos;

    public ShippingMethodAdapter(Context context, ArrayList<CheckoutData.ShippingMethod> shippingMethods, CheckoutData data) {
        this.context = context;
        this.shippingMethods = shippingMethods;
        this.data = data;
        // The list opens on the choice already stored (the first method by default).
        this.selected_pos = data.getShippingpos();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return shippingMethods.size();
    }

    @Override
    public Object getItem(int position) {
        return shippingMethods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.shipping_method_lv_item, null);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.shipping_radio);
            holder.title = (TextView) convertView.findViewById(R.id.shipping_title);
            holder.price = (TextView) convertView.findViewById(R.id.shipping_price);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        CheckoutData.ShippingMethod method = shippingMethods.get(position);
        holder.title.setText(method.getTitle());
        holder.price.setText(method.getTypeAndPrice());
        // Set on every bind so a recycled row drops a check it showed for another position; only
        // one row matches selected_pos.
        holder.radioButton.setChecked(position == selected_pos);
        // The row and its radio button both select the method; the tag carries the row index.
        holder.radioButton.setTag(position);
        holder.radioButton.setOnClickListener(this);
        // Stored under a resource-id key because the row's plain tag already holds the Holder.
        convertView.setTag(R.id.shipping_radio, position);
        convertView.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // A radio button keeps the index in its plain tag and a row keeps it under the
        // shipping_radio key; tapping either part of row 2 yields 2.
        Object tag = v.getId() == R.id.shipping_radio ? v.getTag() : v.getTag(R.id.shipping_radio);
        setSelected_pos((Integer) tag);
        // Redraws all rows so the previously chosen one is unchecked.
        notifyDataSetChanged();
    }

    /**
     * Also usable from outside, but it doesn't redraw; callers other than onClick need
     * notifyDataSetChanged.
     */
    public void setSelected_pos(int selected_pos) {
        this.selected_pos = selected_pos;
        data.setShippingpos(selected_pos);
    }

    private class Holder {
        private RadioButton radioButton;
        private TextView title;
        private TextView price;
    }
}
