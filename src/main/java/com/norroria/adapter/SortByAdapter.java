/*
 * Fills the sort dialog's list from a list of names and leaves the click handling to the caller's
 * listener. getView inflates a row once and attaches the listener to both the radio button and the
 * name. On each bind it refreshes the text, the checked state from Utils.getSortByValue and the
 * Integer index tags, which the caller reads to learn which row was tapped.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norroria.R;
import com.norroria.constant.Utils;

import java.util.ArrayList;

/**
 * Rows of the sort dialog: a radio button and the sort name. Both views get the caller's click
 * listener and the row index as an Integer tag; the saved sort choice is shown checked.
 */
public class SortByAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> items;
    /**
     * Shared by every row; it can tell rows apart only by the Integer tag of the clicked view.
     */
    View.OnClickListener onClickListener;
    LayoutInflater inflater;

    public SortByAdapter(Context context, ArrayList<String> items, View.OnClickListener onClickListener) {
        this.context = context;
        this.items = items;
        this.onClickListener = onClickListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sortby_list_item, null);
            holder = new ViewHolder();
            holder.radioBtn = (RadioButton) convertView.findViewById(R.id.radio_btn);
            holder.name = (TextView) convertView.findViewById(R.id.sortby_name);
            // Attached once when the row is created; only the tags set below change on later
            // binds.
            holder.radioBtn.setOnClickListener(onClickListener);
            holder.name.setOnClickListener(onClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(items.get(position));
        // The saved sort index follows the order of AppConstant.getSortByItems.
        holder.radioBtn.setChecked(position == Utils.getSortByValue(context));
        // Set on every bind so a recycled row reports its current position.
        holder.radioBtn.setTag(position);
        // The name carries the same index, so a tap on the text means the same as a tap on the
        // button.
        holder.name.setTag(position);
        return convertView;
    }

    public class ViewHolder {
        RadioButton radioBtn;
        TextView name;
    }
}
