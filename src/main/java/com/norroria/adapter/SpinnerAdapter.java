/*
 * Shows a list of strings in a spinner and adds one hint string as a hidden last item. The spinner
 * can display the hint when closed, but the hint never appears among the choices. getCount leaves
 * the hint out. getView puts it in the text view's hint slot when asked for that position. An
 * optional flag makes both the hint and the text white.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class SpinnerAdapter extends ArrayAdapter<String> {
    String hint;
    Context context;
    boolean white_hint;
    LayoutInflater inflater;

    public SpinnerAdapter(Context context, int resourceId, List<String> objects, String hint) {
        super(context, resourceId);
        this.hint = hint;
        this.context = context;

        // Items go in first and the hint last, so the hint sits at index objects.size(), which is
        // exactly what getCount returns. For example, three items give a count of 3 and put the
        // hint at index 3.
        addAll(objects);
        add(hint);
    }

    public SpinnerAdapter(Context context, int resourceId, boolean white_hint, List<String> objects, String hint) {
        super(context, resourceId);
        this.hint = hint;
        this.context = context;
        this.white_hint = white_hint;

        addAll(objects);
        add(hint);
    }

    @Override
    public int getCount() {
        return super.getCount() - 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view=super.getView(position, convertView, parent);
        // Only the hidden hint entry has a position equal to getCount(). Its text is cleared and
        // the string is set as the hint instead.
        if(position==getCount()) {
            ((TextView)view.findViewById(android.R.id.text1)).setText("");
            ((TextView)view.findViewById(android.R.id.text1)).setHint(getItem(getCount()));

        }
        if(white_hint){
            ((TextView)view.findViewById(android.R.id.text1)).setHintTextColor(context.getResources().getColor(android.R.color.white)); //"hint" color
            ((TextView)view.findViewById(android.R.id.text1)).setTextColor(context.getResources().getColor(android.R.color.white));
        }


        return view;
    }

}
