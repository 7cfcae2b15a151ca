/*
 * Lists the items of one order, each row showing the name, price, quantity and subtotal strings
 * from an OrderedItem. Rows reuse recycled views through a holder cached in the view's tag. The
 * adapter has no click handling.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norroria.Data.OrderDetailData;
import com.norroria.R;

import java.util.ArrayList;

public class OrderDetailItemAdapter extends BaseAdapter {
    private ArrayList<OrderDetailData.OrderedItem> orderDataArrayList;
    private Context context;
    LayoutInflater inflater;

    public OrderDetailItemAdapter(Context context, ArrayList<OrderDetailData.OrderedItem> orderDataArrayList) {
        this.context = context;
        this.orderDataArrayList = orderDataArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return orderDataArrayList.size();
    }

    /**
     * Returns the position itself rather than the OrderedItem.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A new row is inflated and its views are looked up only when no recycled view is given;
     * otherwise the holder is read back from the tag. Every field is then set again, so no value
     * from an earlier row is left behind.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        OrderDetailData.OrderedItem data = orderDataArrayList.get(position);
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.orderdetail_list_item, null);
            holder.productName = (TextView) convertView.findViewById(R.id.order_product_name);
            holder.price = (TextView) convertView.findViewById(R.id.order_product_price);
            holder.quantity = (TextView) convertView.findViewById(R.id.order_product_qty);
            holder.subtotal = (TextView) convertView.findViewById(R.id.order_subtotal);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.productName.setText(data.getName());
        holder.price.setText(data.getPrice());
        holder.quantity.setText(data.getQty());
        holder.subtotal.setText(data.getSubtotal());

        return convertView;
    }

    /**
     * Holds the four text fields, saving repeated findViewById calls on reuse.
     */
    private class Holder {
        private TextView productName;
        private TextView price;
        private TextView quantity;
        private TextView subtotal;
    }
}
