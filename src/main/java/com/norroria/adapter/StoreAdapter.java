/*
 * Fills a list of stores, with each row showing the store's image and name. A mark appears on the
 * store whose name matches the one saved through Utils. Rows are recycled through a Holder kept in
 * the view's tag. Each bind writes the row's position into the name view's tag, and the click
 * listener installed at inflation reads it back to report taps to the registered
 * OnItemClickListener.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.norroria.Data.StoreData;
import com.norroria.R;
import com.norroria.TMApplication;
import com.norroria.constant.Utils;

import java.util.ArrayList;

public class StoreAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<StoreData> storeDataArrayList;
    LayoutInflater inflater;
    private final ImageLoader imgLoader1;
    com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    /**
     * Each adapter keeps its own listener.
     */
    private OnItemClickListener mItemClickListener;


    public StoreAdapter(Context context,ArrayList<StoreData> storeDataArrayList) {
        this.context=context;
        this.storeDataArrayList=storeDataArrayList;
        inflater=(LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();

    }

    @Override
    public int getCount() {
        return storeDataArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the StoreData at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        View view = convertView;

        final StoreData storeData=storeDataArrayList.get(position);

        // A null convertView means a fresh row. Otherwise the row is a recycled one whose Holder
        // and click listener are already in place.
        if (view == null) {
            holder = new Holder();
            // The row is inflated with a null parent, so layout attributes on the row layout's
            // root are not resolved against the list.
            view = inflater.inflate(R.layout.store_list_item, null);
            holder.store_img = (ImageView) view.findViewById(R.id.store_flag);
            holder.store_name = (TextView) view.findViewById(R.id.store_name);
            holder.selected_img = (ImageView) view.findViewById(R.id.selected_store);

            view.setTag(holder);

            // The listener is attached only when the row is first inflated; it reads the row's
            // current position from the name's tag, set on every bind.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mItemClickListener!=null)
                    {
                        mItemClickListener.onItemClick(view, (Integer) ((Holder) view.getTag()).store_name.getTag());
                    }
                }
            });
        } else {
            holder = (Holder) view.getTag();
        }


        imageLoader.displayImage(storeData.getStoreImg_url(),holder.store_img);

        holder.store_name.setText(storeData.getStoreName());
        holder.store_name.setTag(position);


        // The mark shows only when the saved store name is non-null and non-empty, the saved store
        // id is above -1, and the names match ignoring case. Every branch sets the visibility, so
        // a recycled row never keeps a stale mark.
        if(Utils.getStoreName(context.getApplicationContext())!=null
                && Utils.getStoreName(context.getApplicationContext()).length()>0 && Utils.getStoreId(context.getApplicationContext())>-1) {

            if(Utils.getStoreName(context).equalsIgnoreCase(storeData.getStoreName())){
                holder.selected_img.setVisibility(View.VISIBLE);
            }
            else {
                holder.selected_img.setVisibility(View.GONE);
            }
        }
        else {
            holder.selected_img.setVisibility(View.GONE);
        }


        return view;
    }
    /**
     * Replaces any earlier listener. While it is null, row taps are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener mItemClickListener)
    {
        this.mItemClickListener=mItemClickListener;
    }

    /**
     * Holds the views looked up once per inflated row and reused on every later bind.
     */
    private class Holder {
        public TextView store_name;
        public ImageView store_img;
        public ImageView selected_img;
    }

}
