/*
 * Shows StateData entries by state name in a spinner and treats the last list entry as a hint
 * rather than a choice. getCount leaves that entry out. getView renders it as hint text when the
 * spinner shows that position. getDropDownView lists the remaining names at 18sp.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norroria.Data.StateData;

import java.util.ArrayList;

public class StateSpinnerAdapter extends ArrayAdapter<StateData> {
    private Context context;
    private ArrayList<StateData> stateDataArrayList;

    public StateSpinnerAdapter(Context context, int textVi, ArrayList<StateData> stateDataArrayList) {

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
    public StateData getItem(int position) {
        return stateDataArrayList.get(position);
    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        View view=super.getView(position, convertView, parent);
        // The row at getCount() is the hint entry. Its text is cleared so the state name shows as
        // a hint instead.
        if(position==getCount()) {
            ((TextView)view.findViewById(android.R.id.text1)).setText("");
            ((TextView)view.findViewById(android.R.id.text1)).setHint(getItem(getCount()).getStateName());

        }else {
            ((TextView)view.findViewById(android.R.id.text1)).setText(stateDataArrayList.get(position).getStateName());
        }
        ((TextView)view.findViewById(android.R.id.text1)).setTextSize(18);

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {


        // The view comes from ArrayAdapter, which writes the item's toString(). The text is then
        // overwritten with the state name, so the entry's name is what the row shows.
        View view=super.getView(position, convertView, parent);

        ((TextView)view.findViewById(android.R.id.text1)).setTextSize(18);

        ((TextView)view.findViewById(android.R.id.text1)).setText(stateDataArrayList.get(position).getStateName());


        return view;
    }

}
