/*
 * Shows address state entries by name in a spinner and reserves the last list entry as a hint
 * rather than a choice. getCount leaves that entry out. getView shows it as hint text at that
 * position, and each row is otherwise labelled with the entry's name at 18sp. getDropDownView
 * lists the choices the same way.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norroria.Data.AddAddressData;

import java.util.ArrayList;

public class StateSpinnerAdapter_New extends ArrayAdapter<AddAddressData.AddAddressStateData> {
    private Context context;
    private ArrayList<AddAddressData.AddAddressStateData> stateDataArrayList;

    public StateSpinnerAdapter_New(Context context, int textVi, ArrayList<AddAddressData.AddAddressStateData> stateDataArrayList) {

        super(context, textVi, stateDataArrayList);
        this.context = context;
        this.stateDataArrayList = stateDataArrayList;
    }

    @Override
    public int getCount() {
        // The list must end with the hint entry. With n entries, positions 0 to n-2 are choices
        // and n-1 is the hint. An empty list gives a count of -1.
        return stateDataArrayList.size()-1;
    }

    @Override
    public AddAddressData.AddAddressStateData getItem(int position) {
        return stateDataArrayList.get(position);
    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View view=super.getView(position, convertView, parent);
        // Only the hint entry sits at position getCount(). Its text is cleared and getName() is
        // shown as the hint. Every other position gets its name as the text.
        if(position==getCount()) {
            ((TextView)view.findViewById(android.R.id.text1)).setText("");
            ((TextView)view.findViewById(android.R.id.text1)).setHint(getItem(getCount()).getName());

        }else {
            ((TextView)view.findViewById(android.R.id.text1)).setText(stateDataArrayList.get(position).getName());
        }
        ((TextView)view.findViewById(android.R.id.text1)).setTextSize(18);

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {


        // ArrayAdapter first fills the row with the item's toString(). The next lines overwrite
        // that with getName() and fix the size at 18sp.
        View view=super.getView(position, convertView, parent);

        ((TextView)view.findViewById(android.R.id.text1)).setTextSize(18);

        ((TextView)view.findViewById(android.R.id.text1)).setText(stateDataArrayList.get(position).getName());


        return view;
    }

}
