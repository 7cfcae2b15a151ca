/*
 * Renders gift style labels as grid cells, each with an image and a title whose colours mark the
 * selected label. The selected index is fixed in selected_pos when the adapter is built, and
 * nothing here changes it, so moving the highlight needs a new adapter. The selected and
 * unselected colour strings still come from GiftFinderData on each bind. Cells are recycled
 * through a Holder kept as the view's tag. Clicks reach the listener set through
 * setOnItemClickListener, along with the bound position.
 */
package com.norroria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.GiftFinderData;
import com.norroria.R;
import com.norroria.TMApplication;

import java.util.ArrayList;

public class GiftStyleGridAdapter extends BaseAdapter {
    Context context;
    ArrayList<GiftFinderData.Label> labelArrayList;
    private OnItemClickListener mItemClickListener;
    LayoutInflater inflater;
    private GiftFinderData giftFinderData;
    /**
     * This index is compared with each bound position, so a value outside 0 to getCount() - 1
     * highlights no cell.
     */
    private int selected_pos;
    ImageLoader imgloader;
    private final com.android.volley.toolbox.ImageLoader imgLoader1;

    public GiftStyleGridAdapter(Context context, ArrayList<GiftFinderData.Label> labelArrayList, GiftFinderData giftFinderData,int selected_pos) {

        this.context = context;
        this.labelArrayList =labelArrayList;
        this.giftFinderData=giftFinderData;
        this.selected_pos=selected_pos;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        imgloader =  ImageLoader.getInstance();
        imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();
    }

    @Override
    public int getCount() {

        // The count follows the label list, so an empty list gives an empty grid.
        return labelArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index rather than the Label at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View view, final ViewGroup parent) {


        // The position must lie inside the list, or get throws IndexOutOfBoundsException.
        GiftFinderData.Label label= labelArrayList.get(position);

       View vi=view;
        Holder holder;
        // A recycled view is reused; every view is filled in for the current position
        if (vi == null) {
            holder = new Holder();
            vi = inflater.inflate(R.layout.gift_style_grid_item, null);

            holder.text=(TextView) vi.findViewById(R.id.style_txt);
            holder.product_img=(NetworkImageView) vi.findViewById(R.id.style_img);
            vi.setTag(holder);
        } else {
            holder = (Holder) vi.getTag();
        }

            // The image is loaded for the current position each time the view is bound.
            TMApplication.serviceManager().loadImage(holder.product_img,imgLoader1,label.getImage());

            // Both branches set the background and text colours, so a recycled cell does not keep
            // the previous label's highlight. Color.parseColor throws IllegalArgumentException on
            // a colour string it cannot parse.
            if(selected_pos==position) {
                holder.text.setBackgroundColor((Color.parseColor(giftFinderData.getSelected())));
                holder.text.setTextColor(context.getResources().getColor(R.color.white));
            }
            else
            {
                holder.text.setBackgroundColor((Color.parseColor(giftFinderData.getUnselected())));
                holder.text.setTextColor(context.getResources().getColor(R.color.black));
            }

            holder.text.setText(label.getTitle());





            // The click listener reports the position the view is currently bound to.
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
        private NetworkImageView product_img;
    }
}
