/*
 * Example: with items "Small", "Large", "Select size", getCount gives 2, so the drop-down lists
 * only Small and Large, and setting the spinner to index 2 draws "Select size" as a hint. An empty
 * list gives a count of 0 rather than -1.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner adapter for the pre-order form. The last item of the list is the hint: it is left out
 * of the count, so the drop-down lists only the real options, but the spinner can still be set to
 * it, and then shows it as hint text (an empty choice).
 */
public class PreOrderSpinnerAdapter extends ArrayAdapter<String> {

    public PreOrderSpinnerAdapter(Context context, int layoutRes, ArrayList<String> items) {
        super(context, layoutRes, items);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        return count > 0 ? count - 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // The hint's index equals the reduced count. getItem still reads from the full list, so
        // the hint text is found. The text is cleared so that only the hint shows.
        if (position == getCount()) {
            view.setText("");
            view.setHint(getItem(position));
        }
        return view;
    }
}
