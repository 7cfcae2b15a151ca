/*
 * Feeds the nested list inside one section of the home feed, picking one of three row layouts per
 * item from that item's type and filling each with a name and an image loaded through the
 * application's Volley image loader. It plugs into BaseRecyclerViewAdapter_new through hooks:
 * oncreateViewHolder inflates a view, getViewHolder wraps it, onbindViewHolder fills it, and
 * initObjectList exposes dataList, the one list all hooks and the add methods share. Clicks read
 * the position back from a tag set at bind time.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.norroria.Data.HomeChildDataInfinite;
import com.norroria.R;
import com.norroria.TMApplication;

import java.util.ArrayList;
import java.util.List;

public class HomeChildRecyclerAdapter_Infinite extends BaseRecyclerViewAdapter_new {

    /**
     * Shared by binding, view-type lookup and the three add methods; initObjectList returns this
     * same instance.
     */
    List<HomeChildDataInfinite> dataList =  new ArrayList<>();
    /**
     * Each adapter keeps its own listener.
     */
    private OnItemClickListener mItemClickListener;
    private final ImageLoader imgLoader1;
    Context context;
    public static final int TYPE_GRID = 1;
    public static final int TYPE_LIST = 2;
    public static final int TYPE_SINGLE = 3;

    public HomeChildRecyclerAdapter_Infinite(Context context) {
        this.context = context;
        imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();
    }

    @Override
    protected ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected View oncreateViewHolder(ViewGroup parent, int viewType) {

        // viewType comes from getItemviewType, so any value other than 1 or 2 falls to the
        // single-item layout.
        if (viewType==TYPE_GRID)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.homeinfinite_child_grid_item_row, parent, false);
            return v;

        }else if (viewType==TYPE_LIST)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.homeinfinite_child_list_item_row, parent, false);
            return v;
        }else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.homeinfinite_child_single_item_row, parent, false);
            return v;
        }
    }

    @Override
    public void onbindViewHolder(BaseRecyclerViewAdapter_new.ViewHolder holder, int position) {
        // The base holder's holder field is cast back to this class's ViewHolder, which assumes it
        // was made by getViewHolder above.
        ViewHolder holder1 = (ViewHolder)holder.holder;
        HomeChildDataInfinite data = dataList.get(position);
        if (data != null) {
            holder1.product_name.setText(data.getName());
            TMApplication.serviceManager().loadImage(holder1.product_img, imgLoader1, data.getImage_url());
            // Stores the bound position on the row; onClick reads it back from here.
            holder1.parentView.setTag(position);
        }
    }

    @Override
    public List initObjectList() {
        return dataList;
    }


    public class ViewHolder extends BaseRecyclerViewAdapter_new.ViewHolder implements View.OnClickListener {


        public View parentView;
        public TextView product_name;
        public NetworkImageView product_img;
        public ViewHolder(View v)
        {
            super(v);
            parentView  = v;
            product_name = (TextView) v.findViewById(R.id.product_name);
            product_img = (NetworkImageView) v.findViewById(R.id.product_img);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // Reads the position stored at bind time; a tag of -1 is not passed on.
                int pos = (Integer) v.getTag();
                if (pos!=-1) {
                    mItemClickListener.onItemClick(v, pos);
                }
            }
        }
    }


    public void addDataToList(HomeChildDataInfinite data)
    {
        if (data !=null)
        {
            // Inserts at the front, so the new item shows first and every existing item moves down
            // one.
            dataList.add(0,data);
            notifyDataSetChanged();
        }

    }

    public void addDataListToList(List<HomeChildDataInfinite> data)
    {
        // A null or empty list leaves the current items in place rather than clearing them.
        if (data !=null && data.size()>0)
        {
            // Replaces the contents in place, keeping the same list instance that initObjectList
            // returns.
            dataList.clear();
            dataList.addAll(data);
            notifyDataSetChanged();
        }

    }

    public void addDataListToList_new(List<HomeChildDataInfinite> data)
    {
        if (data !=null && data.size()>0)
        {
            // Appends after existing items, e.g. 6 items plus 4 gives the new ones positions 6 to
            // 9.
            dataList.addAll(data);
            notifyDataSetChanged();
        }

    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int pos);
    }

    public void setOnItemClickListener(final HomeChildRecyclerAdapter_Infinite.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemviewType(int position) {

        // Type 1 maps to grid, 2 to list, and any other value such as 0 or 5 to single.
        if (dataList.get(position).getType()==TYPE_GRID)
            return TYPE_GRID;
        else if (dataList.get(position).getType()==TYPE_LIST)
            return TYPE_LIST;
        else return TYPE_SINGLE;

    }

}
