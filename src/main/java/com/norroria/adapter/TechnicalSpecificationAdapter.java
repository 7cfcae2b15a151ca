/*
 * Lists technical specification entries, one row per entry, each showing a label and a value. Rows
 * are recycled through a Holder kept in the row's tag. Each view is looked up once, and only the
 * two texts change on later binds. getCount follows the list size directly, so an empty list shows
 * no rows.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norroria.Data.TechnicalSpecificationData;
import com.norroria.R;

import java.util.ArrayList;

public class TechnicalSpecificationAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<TechnicalSpecificationData> technicalSpecificationDatas;
    LayoutInflater inflater;


    public TechnicalSpecificationAdapter(Context context,ArrayList<TechnicalSpecificationData> technicalSpecificationDatas) {
        this.context=context;
        this.technicalSpecificationDatas=technicalSpecificationDatas;
        inflater=(LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return technicalSpecificationDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the TechnicalSpecificationData at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        View view = convertView;

        TechnicalSpecificationData technicalSpecificationData=technicalSpecificationDatas.get(position);

        if (view == null) {
            holder = new Holder();
            // The row is inflated with a null parent, so layout attributes on the row layout's
            // root are not resolved against the list.
            view = inflater.inflate(R.layout.tech_specification_list_item, null);
            holder.lable= (TextView) view.findViewById(R.id.lable);
            holder.value= (TextView) view.findViewById(R.id.value);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        // Both texts are set on every bind, so a recycled row never shows the previous entry's
        // label or value.
        holder.lable.setText(technicalSpecificationData.getLable());
        holder.value.setText(technicalSpecificationData.getValue());



        return view;
    }

    private class Holder {

        /**
         * Filled once when a row is inflated; the row's tag then holds it for reuse.
         */
        public TextView lable,value;
    }

}
