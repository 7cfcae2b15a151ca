/*
 * Shows one row per order with its increment id, formatted date, ship-to, total and status, plus a
 * "View Order" link. Tapping the link looks up the order at the position stored in the link's tag
 * and opens OrderDetailActivity with that order's id in a bundle under "order_id". The context
 * must be a BaseActivity, since onClick casts it to start the activity.
 */
package com.norroria.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norroria.Data.OrderData;
import com.norroria.R;
import com.norroria.app.BaseActivity;
import com.norroria.app.OrderDetailActivity;
import com.norroria.helper.TmHelper;

import java.util.ArrayList;

public class OrderDashboardAdapter extends BaseAdapter implements View.OnClickListener {
    private ArrayList<OrderData> orderDataArrayList;
    private Context context;
    LayoutInflater inflater;

    public OrderDashboardAdapter(Context context, ArrayList<OrderData> orderDataArrayList) {
        this.context = context;
        this.orderDataArrayList = orderDataArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return orderDataArrayList.size();
    }

    /**
     * Returns the position itself rather than the OrderData.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        OrderData data = orderDataArrayList.get(position);
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.order_dashboard_list_item, null);
            holder.orderId = (TextView) convertView.findViewById(R.id.order_incrementId);
            holder.date = (TextView) convertView.findViewById(R.id.order_date);
            holder.shipto = (TextView) convertView.findViewById(R.id.order_shipto);
            holder.total = (TextView) convertView.findViewById(R.id.order_total);
            holder.status = (TextView) convertView.findViewById(R.id.order_status);
            holder.viewAll = (TextView) convertView.findViewById(R.id.order_viewall);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }


        // The raw order date is formatted by TmHelper.getDate before it is displayed.
        String date=TmHelper.getDate(data.getOrderDate());
        holder.orderId.setText(data.getIncrementId());
        holder.date.setText(date);
        holder.shipto.setText(data.getOrderShipTo());
        holder.total.setText(data.getOrderTotal());
        holder.status.setText(data.getOrderStatus());
        holder.viewAll.setText("View Order");

        // The tag is reset on every bind, so a recycled link always points at the row it now
        // shows.
        holder.viewAll.setTag(Integer.valueOf(position));
        holder.viewAll.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The adapter is the single listener for every link, so the tag is the only way to tell
        // which order was tapped.
        int position=(Integer) v.getTag();
        Bundle bundle=new Bundle();
        // The bundle carries getOrderId, while the row displays getIncrementId; the detail screen
        // receives the first.
        bundle.putString("order_id", orderDataArrayList.get(position).getOrderId());
        ((BaseActivity)context).goToActivity(OrderDetailActivity.class,bundle);
    }

    /**
     * Caches the row's views so a recycled row does not need findViewById again.
     */
    private class Holder {
        private TextView orderId;
        private TextView date;
        private TextView shipto;
        private TextView total;
        private TextView status;
        private TextView viewAll;
    }
}
