/*
 * Builds the outer home feed, where each row is a section with a header, a "view all" line and its
 * own nested RecyclerView of child items. It plugs into BaseRecyclerViewPaginationAdapter through
 * hooks: oncreateViewHolder inflates a row, getViewHolder wraps it, onbindViewHolder fills it,
 * initObjectList exposes dataList, and isLoading reports the load state. Each bind creates a fresh
 * HomeChildRecyclerAdapter_Infinite with its own layout manager, chosen by the section type, and
 * hands it that section's child list. Child taps are only logged.
 */
package com.norroria.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norroria.Data.HomeParentDataInfinite;
import com.norroria.R;

import java.util.ArrayList;
import java.util.List;

public class HomeParentRecyclerAdapter_Infinite extends BaseRecyclerViewPaginationAdapter {

    /**
     * The one list read by binding, getItemviewType and initObjectList, and changed by the add
     * methods.
     */
    List<HomeParentDataInfinite> dataList =  new ArrayList<>();
    Context context;
    public static final int TYPE_GRID = 1;
    public static final int TYPE_LIST = 2;
    public static final int TYPE_SINGLE = 3;

    public HomeParentRecyclerAdapter_Infinite(Context context) {
        this.context = context;
    }

    @Override
    protected ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected View oncreateViewHolder(ViewGroup parent, int viewType) {

        // All three branches inflate the same row layout; the section type only changes the nested
        // list's layout manager at bind time.
        if (viewType==TYPE_GRID)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.homeinfinite_parent_item_row, parent, false);
            return v;

        }else if (viewType==TYPE_LIST)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.homeinfinite_parent_item_row, parent, false);
            return v;
        }else {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.homeinfinite_parent_item_row, parent, false);
            return v;
        }
    }

    @Override
    public void onbindViewHolder(BaseRecyclerViewPaginationAdapter.ViewHolder holder, int position) {
        // Casts the base holder's holder field back to this class's ViewHolder, as created in
        // getViewHolder.
        ViewHolder holder1 = (ViewHolder)holder.holder;
        HomeParentDataInfinite data = dataList.get(position);
        if (data != null) {

            // Type 1 gets a two-column grid, type 2 a vertical linear list, and any other type a
            // one-column grid.
            if (data.getType()==TYPE_GRID)
            {
                holder1.header_txt.setText(data.getHeader_title());
                holder1.bottom_viewall_txt.setText(data.getViewAll_title());
                // A new child adapter and layout manager are made on every bind, so a recycled row
                // drops the previous section's nested list entirely.
                HomeChildRecyclerAdapter_Infinite childRecyclerViewAdapter = new HomeChildRecyclerAdapter_Infinite(context);
                GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 2);
                holder1.parnet_recyclerview.setHasFixedSize(true);
                holder1.parnet_recyclerview.setLayoutManager(linearLayoutManager);
                holder1.parnet_recyclerview.setItemAnimator(new DefaultItemAnimator());
                // Freezing suppresses the nested list's own scrolling and touch handling, leaving
                // scrolling to the outer feed.
                holder1.parnet_recyclerview.setLayoutFrozen(true);
                holder1.parnet_recyclerview.setAdapter(childRecyclerViewAdapter);
                // Fills the fresh child adapter; a null or empty child list leaves it empty.
                childRecyclerViewAdapter.addDataListToList(data.getHomeChildDataInfiniteList());
                childRecyclerViewAdapter.setOnItemClickListener(new HomeChildRecyclerAdapter_Infinite.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Log.i("onItemClick","Position :"+position);
                        // The child row's tag is its child position as set in the child adapter,
                        // so both logs show the same index, e.g. 3 and 3.
                        int data = (Integer)view.getTag();
                        Log.i("onItemClick","Pos :"+data);
                    }
                });


            }else if (data.getType()==TYPE_LIST)
            {
                holder1.header_txt.setText(data.getHeader_title());
                holder1.bottom_viewall_txt.setText(data.getViewAll_title());
                HomeChildRecyclerAdapter_Infinite childRecyclerViewAdapter = new HomeChildRecyclerAdapter_Infinite(context);
                // A LinearLayoutManager built from just a context lays items out vertically.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                holder1.parnet_recyclerview.setHasFixedSize(true);
                holder1.parnet_recyclerview.setLayoutManager(linearLayoutManager);
                holder1.parnet_recyclerview.setLayoutFrozen(true);
                holder1.parnet_recyclerview.setItemAnimator(new DefaultItemAnimator());
                holder1.parnet_recyclerview.setAdapter(childRecyclerViewAdapter);
                childRecyclerViewAdapter.addDataListToList(data.getHomeChildDataInfiniteList());
                childRecyclerViewAdapter.setOnItemClickListener(new HomeChildRecyclerAdapter_Infinite.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Log.i("onItemClick","Position :"+position);
                        int data = (Integer)view.getTag();
                        Log.i("onItemClick","Pos :"+data);
                    }
                });
            }else {

                holder1.header_txt.setText(data.getHeader_title());
                holder1.bottom_viewall_txt.setText(data.getViewAll_title());
                HomeChildRecyclerAdapter_Infinite childRecyclerViewAdapter = new HomeChildRecyclerAdapter_Infinite(context);
                // A one-column grid places one item per row, like a list but through the grid
                // manager.
                GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 1);
                holder1.parnet_recyclerview.setHasFixedSize(true);
                holder1.parnet_recyclerview.setLayoutManager(linearLayoutManager);
                holder1.parnet_recyclerview.setLayoutFrozen(true);
                holder1.parnet_recyclerview.setItemAnimator(new DefaultItemAnimator());
                holder1.parnet_recyclerview.setAdapter(childRecyclerViewAdapter);
                childRecyclerViewAdapter.addDataListToList(data.getHomeChildDataInfiniteList());
                childRecyclerViewAdapter.setOnItemClickListener(new HomeChildRecyclerAdapter_Infinite.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Log.i("onItemClick","Position :"+position);
                        int data = (Integer)view.getTag();
                        Log.i("onItemClick","Pos :"+data);
                    }
                });
            }

            // Stores the section position on the row view.
            holder1.parentView.setTag(position);
        }
    }

    @Override
    public List initObjectList() {
        return dataList;
    }


    public class ViewHolder extends BaseRecyclerViewPaginationAdapter.ViewHolder {

        public View parentView;
        public RecyclerView parnet_recyclerview;
        public TextView header_txt;
        public TextView bottom_viewall_txt;

        public ViewHolder(View v)
        {
            super(v);
            parentView  = v;
            parnet_recyclerview = (RecyclerView) v.findViewById(R.id.parnet_recyclerview);
            header_txt = (TextView) v.findViewById(R.id.header_txt);
            bottom_viewall_txt = (TextView) v.findViewById(R.id.bottom_viewall_txt);
        }
    }


    public void addDataToList(HomeParentDataInfinite data)
    {
        if (data !=null)
        {
            // Inserts at the front, shifting every existing section down one position.
            dataList.add(0,data);
            notifyDataSetChanged();
        }

    }

    public void addDataListToList(List<HomeParentDataInfinite> data)
    {
        // Ignores null or empty input, so the feed cannot be emptied through this method.
        if (data !=null && data.size()>0)
        {
            dataList.clear();
            dataList.addAll(data);
            notifyDataSetChanged();
        }

    }


    public void addDataListToList_new(List<HomeParentDataInfinite> data)
    {
        if (data !=null && data.size()>0)
        {
            // Appends sections after the current ones, e.g. 5 sections plus 3 places the new ones
            // at positions 5 to 7.
            dataList.addAll(data);
            notifyDataSetChanged();
        }

    }

    @Override
    boolean isLoading() {
        // Always reports that no load is in progress.
        return false;
    }

    @Override
    public int getItemviewType(int position) {

        // Same mapping as the child adapter: 1 is grid, 2 is list, anything else is single.
        if (dataList.get(position).getType()==TYPE_GRID)
            return TYPE_GRID;
        else if (dataList.get(position).getType()==TYPE_LIST)
            return TYPE_LIST;
        else return TYPE_SINGLE;

    }
}
