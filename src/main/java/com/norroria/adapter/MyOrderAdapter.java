/*
 * Lists the user's orders, one row per OrderData, with increment id, formatted date, ship-to text,
 * total and status, plus a "View Order" link. The adapter is also the link's click handler.
 * getView stores the row position in the link's tag. onClick reads that tag back, looks up the
 * order and opens OrderDetailActivity with the order id in a Bundle.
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
import java.util.List;

public class MyOrderAdapter extends BaseAdapter implements View.OnClickListener
{
	private Context context;
    private ArrayList<OrderData> orderDataArrayList;
    LayoutInflater inflater;

    public MyOrderAdapter(Context context, ArrayList<OrderData> orderDataArrayList) {
        super();
        this.context = context;
        this.orderDataArrayList = orderDataArrayList;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return orderDataArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the OrderData; getProductList exposes the underlying list.
        return i;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        OrderData orderData = orderDataArrayList.get(i);

        Holder holder;
        if (view == null) {
        	holder=new Holder();
        	view=inflater.inflate(R.layout.myorder_list_item, null);
        	holder.orderId=(TextView) view.findViewById(R.id.myorder_incrementId);
            holder. date=(TextView) view.findViewById(R.id.myorder_date);
            holder.shipto=(TextView) view.findViewById(R.id.myorder_shipto);
            holder.total=(TextView) view.findViewById(R.id.myorder_total);
            holder.status=(TextView) view.findViewById(R.id.myorder_status);
            holder.viewAll=(TextView) view.findViewById(R.id.myorder_viewall);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        // The raw order date is formatted by TmHelper.getDate before display.
        String dateString = TmHelper.getDate(orderData.getOrderDate());

        holder.orderId.setText(orderData.getIncrementId());
        holder.date.setText(dateString);
        holder.shipto.setText(orderData.getOrderShipTo());
        holder.total.setText(orderData.getOrderTotal());
        holder.status.setText(orderData.getOrderStatus());
        holder.viewAll.setText("View Order");
        // Tag and listener are reset on every bind, so a recycled row's link reports its current
        // position rather than the one it was first inflated for.
        holder.viewAll.setTag(i);
        holder.viewAll.setOnClickListener(this);
        return view;
    }
    
    private class Holder
	{
    	private TextView orderId, date, shipto, total, status, viewAll;
    }

    @Override
    public void onClick(View v)
    {
        // The tag holds the position set in getView and is used as an index into
        // orderDataArrayList.
        int i = (Integer) v.getTag();

        Bundle bundle = new Bundle();

        // The row passes the order id, not the increment id it displays, under the "order_id" key.
        // The context must be a BaseActivity, or the cast in the next step throws
        // ClassCastException.
        bundle.putString("order_id", orderDataArrayList.get(i).getOrderId());

        ((BaseActivity)context).goToActivity(OrderDetailActivity.class, bundle);
    }
	
    public List<OrderData> getProductList() {
		return orderDataArrayList;
	}
}
