/*
 * Renders the price ranges of a GiftFinderData object as grid cells, with background and text
 * colours marking the selected one. The price list is taken once from getLabelprice in the
 * constructor. The selected index and both colour strings are read from the same GiftFinderData on
 * every bind, so after the caller changes the selected position and refreshes the grid, the
 * highlight moves. Clicks reach the listener set through setOnItemClickListener, along with the
 * bound position.
 */
package com.norroria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norroria.Data.GiftFinderData;
import com.norroria.R;

import java.util.ArrayList;

public class GiftPriceGridAdapter extends BaseAdapter {
    Context context;
    ArrayList<GiftFinderData.LabelPrice> labelPriceArrayList;
    private OnItemClickListener mItemClickListener;
    LayoutInflater inflater;

    private GiftFinderData giftFinderData;

    public GiftPriceGridAdapter(Context context,GiftFinderData giftFinderData) {

        this.context = context;
        this.giftFinderData=giftFinderData;
        this.labelPriceArrayList =giftFinderData.getLabelprice();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        // The count follows the price list, so an empty list gives an empty grid.
        return labelPriceArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than the LabelPrice at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View view, final ViewGroup parent) {


        GiftFinderData.LabelPrice labelPrice=labelPriceArrayList.get(position);

       View vi=view;
        Holder holder;
        // New views are inflated; recycled views reuse their holder and are filled in again
        if (vi == null) {
            holder = new Holder();
            vi = inflater.inflate(R.layout.gift_price_grid_item, null);

            holder.text=(TextView) vi.findViewById(R.id.price_txt);
            vi.setTag(holder);
        } else {
            holder = (Holder) vi.getTag();
        }

            // mutate gives this cell its own background drawable, so recolouring one cell does not
            // recolour others built from the same resource. getCurrent picks the drawable for the
            // view's present state, and the cast needs that drawable to be a GradientDrawable.
            GradientDrawable drawable = (GradientDrawable) holder.text.getBackground().getCurrent().mutate();

            // Both branches set the background and the text colour, so a recycled cell never keeps
            // the previous item's highlight. Color.parseColor throws IllegalArgumentException if a
            // colour string cannot be parsed.
            if(giftFinderData.getSelected_price_pos()==position) {
                drawable.setColor((Color.parseColor(giftFinderData.getSelected())));
                holder.text.setTextColor(context.getResources().getColor(R.color.white));
            }
            else
            {
                drawable.setColor((Color.parseColor(giftFinderData.getUnselected())));
                holder.text.setTextColor(context.getResources().getColor(R.color.black));
            }

            holder.text.setText(labelPrice.getTitle());





            // The listener is set again each time the view is bound, so clicks report the position
            // the view currently shows.
            vi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, position);
                    }
                }
            });



        return vi;
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    private class Holder {

        private TextView text;
    }
}
