/*
 * Lists label and value pairs from an order's subtotal details, one pair per row, with recycled
 * views reused through a holder. The last row is shown in bold and every other row in the default
 * typeface.
 */
package com.norroria.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norroria.Data.OrderDetailData;
import com.norroria.R;

import java.util.ArrayList;

public class OrderDetailSubtotalAdapter extends BaseAdapter  {
    private ArrayList<OrderDetailData.SubtotalDetail> subtotalDetailArrayList;
    private Context context;
    LayoutInflater inflater;

    public OrderDetailSubtotalAdapter(Context context, ArrayList<OrderDetailData.SubtotalDetail> subtotalDetailArrayList) {
        this.context = context;
        this.subtotalDetailArrayList = subtotalDetailArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return subtotalDetailArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the SubtotalDetail.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        OrderDetailData.SubtotalDetail data = subtotalDetailArrayList.get(position);
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.ordersubtotal_list_item, null);
            holder.label = (TextView) convertView.findViewById(R.id.order_subtotal_lable);
            holder.value = (TextView) convertView.findViewById(R.id.order_subtotal_value);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        holder.label.setText(data.getLabel());
        holder.value.setText(data.getValue());
        // Only the final position is bold. For example, with three entries, position 2 is bold and
        // positions 0 and 1 are plain. An empty list creates no rows, so this check never runs.
        if (position == subtotalDetailArrayList.size()-1) {
            holder.label.setTypeface(null, Typeface.BOLD);
            holder.value.setTypeface(null, Typeface.BOLD);
        } else {
            // Resetting the typeface is needed because a recycled view may have been the bold last
            // row before; without it, that bold would show on an ordinary row.
            holder.label.setTypeface(Typeface.DEFAULT);
            holder.value.setTypeface(Typeface.DEFAULT);
        }
        return convertView;
    }

    /**
     * Caches the label and value views for reuse.
     */
    private class Holder {
        private TextView label;
        private TextView value;
    }
}
