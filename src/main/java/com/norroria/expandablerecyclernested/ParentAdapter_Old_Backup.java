/*
 * Adapter for a vertical feed of parent rows. Each row shows an optional header, an optional
 * bottom label and a nested RecyclerView, and the row's child type picks the nested layout and
 * child adapter. Callers append data with addDataListToList and flip the last row into a progress
 * spinner with setLoading. Bottom-label and child-item clicks open TmHelper.gotoBannerActivity
 * with ids read back from dataList. Whole-row clicks go to the registered OnItemClickListener
 * through the position tag set during binding. All rows share dataList, the isLoading flag and one
 * decoration instance.
 */
package com.norroria.expandablerecyclernested;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norroria.R;
import com.norroria.helper.TmHelper;

import java.util.ArrayList;
import java.util.List;

public class ParentAdapter_Old_Backup extends RecyclerView.Adapter<ParentAdapter_Old_Backup.ViewHolder> {
    private List<ParentModel> dataList;
    private Context context;
    /**
     * Each adapter keeps its own listener.
     */
    private OnItemClickListener mItemClickListener;
    /**
     * Read only by getItemViewType. Changing it through setLoading triggers no notify call, so the
     * view type changes on the next rebind.
     */
    private boolean isLoading;
    /**
     * Values compared with ParentModel.getChild_type in onBindViewHolder. Only TYPE_GRID and
     * TYPE_LIST are tested; any other value, TYPE_SINGLE included, falls into the single branch.
     */
    public static final int TYPE_GRID = 1;
    public static final int TYPE_LIST = 2;
    public static final int TYPE_SINGLE = 3;
    /**
     * View type ids returned by getItemViewType. onCreateViewHolder tests only for LIST_LOADING,
     * so every other id inflates the parent row layout.
     */
    private static final int LIST_LOADING = 903;
    private static final int LIST_NOT_EMPTY = 901;
    /**
     * Stored on ViewHolder.type when the holder is created. onBindViewHolder branches on it rather
     * than on the view type.
     */
    private final int TYPE_NOT_EMPTY = 102;
    private final int TYPE_LOADING = 103;

    /**
     * One instance is shared by every row. Each bind removes it before the grid branch adds it
     * back, so no nested list holds it twice, and a recycled grid holder rebound as list or single
     * loses it. It is constructed with 30 and 2.
     */
    ItemDecorationAlbumColumns decorationAlbumColumns = new ItemDecorationAlbumColumns(30, 2);

    /**
     * Starts with an empty list. The context is kept for the navigation calls made in click
     * handlers.
     */
    public ParentAdapter_Old_Backup(Context context) {
        dataList = new ArrayList<>();
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // based on the view type, we will inflate and return the appropriate view holder
        ViewHolder viewHolder = null;

        // inflate corresponding layout
        if (viewType == LIST_LOADING) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.progress_bar, parent, false);
            // Tagging the holder lets onBindViewHolder pick the progress or content branch without
            // the view type.
            viewHolder = new ViewHolder(view);
            viewHolder.type = TYPE_LOADING;
        } else {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.infinite_home_parent_item_row, parent, false);
            viewHolder = new ViewHolder(view);
            viewHolder.type = TYPE_NOT_EMPTY;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is fetched even for the loading row, because the spinner replaces the last real
        // data entry rather than adding an extra row.
        final ParentModel item = dataList.get(position);

        if (holder.type == TYPE_LOADING) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setIndeterminate(true);
        } else {
            // Guarded because a view missing from the inflated layout leaves this field null.
            if (holder.recyclerView != null)
                holder.recyclerView.removeItemDecoration(decorationAlbumColumns);

            //Grid
            if (item.getChild_type() == TYPE_GRID) {
                // ViewHolder.onClick reads this tag to report the row position. A bind that never
                // reaches this point leaves the tag unset, and the click is then ignored.
                holder.parentView.setTag(position);
                if (item.isShowHeaderTitle()) {
                    holder.header_title_txt.setVisibility(View.VISIBLE);
                    holder.header_title_txt.setText(item.getHeader_title());
                } else
                    holder.header_title_txt.setVisibility(View.GONE);

                if (item.isShowBottomLabel()) {
                    holder.bottom_label_layout.setVisibility(View.VISIBLE);
                    holder.bottom_label_txt.setText(item.getBottom_label());
                    holder.bottom_label_layout.setTag(position);

                    // The handler reads the position from the view tag rather than capturing it,
                    // so it always uses the position from the latest bind.
                    holder.bottom_label_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int position = (int) view.getTag();
                            Log.i("ParentAdapterGrid", position + "");
                            TmHelper.gotoBannerActivity(context, dataList.get(position).getProductId(), dataList.get(position).getCategoryId(), dataList.get(position).getSearchUrl());
                        }
                    });
                } else
                    holder.bottom_label_layout.setVisibility(View.GONE);

                // Each bind builds a fresh layout manager and child adapter, so nothing from a
                // recycled holder's previous row carries over.
                holder.recyclerView.setHasFixedSize(true);
                GridLayoutManager mLayoutManager = new GridLayoutManager(holder.recyclerView.getContext(), 2);
                holder.recyclerView.setLayoutManager(mLayoutManager);
                holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
                holder.recyclerView.addItemDecoration(decorationAlbumColumns);

                // The parent position is handed to the child adapter, which passes it back as ppos
                // in its click callback.
                ChildAdapterGrid childAdapter = new ChildAdapterGrid(item.getChildList(), holder.recyclerView.getContext(), position);
                holder.recyclerView.setAdapter(childAdapter);

                childAdapter.setOnItemClickListener(new ChildAdapterGrid.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, int ppos) {
                        Log.i("ParentPositionGrid", ppos + "");
                        Log.i("childPositionGrid", position + "");
                        // ppos picks the parent row and position picks the child. For example,
                        // ppos 3 and position 1 send the ids of
                        // dataList.get(3).getChildList().get(1).
                        TmHelper.gotoBannerActivity(context, dataList.get(ppos).getChildList().get(position).getProductId(), dataList.get(ppos).getChildList().get(position).getCategoryId(), dataList.get(ppos).getChildList().get(position).getSearchUrl());
                    }
                });
            }

            //List Child
            else if (item.getChild_type() == TYPE_LIST) {
                holder.parentView.setTag(position);
                if (item.isShowHeaderTitle()) {
                    holder.header_title_txt.setVisibility(View.VISIBLE);
                    holder.header_title_txt.setText(item.getHeader_title());
                } else
                    holder.header_title_txt.setVisibility(View.GONE);

                if (item.isShowBottomLabel()) {
                    holder.bottom_label_layout.setVisibility(View.VISIBLE);
                    holder.bottom_label_txt.setText(item.getBottom_label());
                    holder.bottom_label_layout.setTag(position);

                    holder.bottom_label_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int position = (int) view.getTag();
                            Log.i("ParentAdapterList", position + "");
                            TmHelper.gotoBannerActivity(context, dataList.get(position).getProductId(), dataList.get(position).getCategoryId(), dataList.get(position).getSearchUrl());
                        }
                    });
                } else
                    holder.bottom_label_layout.setVisibility(View.GONE);

                holder.recyclerView.setHasFixedSize(true);
                // A vertical LinearLayoutManager stacks child items in one column, with no
                // decoration added.
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(holder.recyclerView.getContext());
                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                holder.recyclerView.setLayoutManager(mLayoutManager);

                ChildAdapterList childAdapter = new ChildAdapterList(item.getChildList(), holder.recyclerView.getContext(), position);
                holder.recyclerView.setAdapter(childAdapter);
                childAdapter.setOnItemClickListener(new ChildAdapterList.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, int ppos) {
                        Log.i("parentPositionList", ppos + "");
                        Log.i("childPositionList", position + "");
                        TmHelper.gotoBannerActivity(context, dataList.get(ppos).getChildList().get(position).getProductId(), dataList.get(ppos).getChildList().get(position).getCategoryId(), dataList.get(ppos).getChildList().get(position).getSearchUrl());
                    }
                });
            }

            //single Child
            else {
                // Reached for any child type other than TYPE_GRID and TYPE_LIST.
                holder.parentView.setTag(position);
                if (item.isShowHeaderTitle()) {
                    holder.header_title_txt.setVisibility(View.VISIBLE);
                    holder.header_title_txt.setText(item.getHeader_title());
                } else
                    holder.header_title_txt.setVisibility(View.GONE);

                if (item.isShowBottomLabel()) {
                    holder.bottom_label_layout.setVisibility(View.VISIBLE);
                    holder.bottom_label_txt.setText(item.getBottom_label());
                    holder.bottom_label_layout.setTag(position);

                    holder.bottom_label_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int position = (int) view.getTag();
                            Log.i("ParentAdapterSingle", position + "");
                            TmHelper.gotoBannerActivity(context, dataList.get(position).getProductId(), dataList.get(position).getCategoryId(), dataList.get(position).getSearchUrl());
                        }
                    });
                } else
                    holder.bottom_label_layout.setVisibility(View.GONE);

                holder.recyclerView.setHasFixedSize(true);
                // A one-span GridLayoutManager lays out one child per row, and the shared column
                // decoration is not added here.
                GridLayoutManager mLayoutManager = new GridLayoutManager(holder.recyclerView.getContext(), 1);
                holder.recyclerView.setLayoutManager(mLayoutManager);
                holder.recyclerView.setItemAnimator(new DefaultItemAnimator());

                ChildAdapterSingle childAdapter = new ChildAdapterSingle(item.getChildList(), holder.recyclerView.getContext(), position);
                holder.recyclerView.setAdapter(childAdapter);

                childAdapter.setOnItemClickListener(new ChildAdapterSingle.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position, int ppos) {
                        Log.i("parentPositionSingle", ppos + "");
                        Log.i("childPositionSingle", position + "");
                        TmHelper.gotoBannerActivity(context, dataList.get(ppos).getChildList().get(position).getProductId(), dataList.get(ppos).getChildList().get(position).getCategoryId(), dataList.get(ppos).getChildList().get(position).getSearchUrl());
                    }
                });
            }
        }

    }

    /**
     * Equals the data size. The loading state adds no extra row, it only changes how the last one
     * is drawn.
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * A null or empty list is ignored without a notify call. Otherwise the items are appended and
     * the whole list is refreshed, which also rebinds every row and resets its position tag.
     */
    public void addDataListToList(List<ParentModel> list) {
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
            notifyDataSetChanged();
        }
    }


    /**
     * Receives the clicked row view and the position stored in its tag.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 items and isLoading true, position 9 returns LIST_LOADING and positions
        // 0 to 8 return LIST_NOT_EMPTY. With 0 items the test index is -1, which matches no
        // position.
        return (position == dataList.size() - 1 && isLoading()) ? LIST_LOADING : LIST_NOT_EMPTY;
    }

    private boolean isLoading() {
        return isLoading;
    }

    /**
     * Only the flag changes here. The caller must notify the adapter before the last row changes
     * its view type.
     */
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    /**
     * One holder class serves both layouts. Views that a layout lacks stay null, so progressBar is
     * null for content rows, and the header, label and nested list fields are null for the loading
     * row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View parentView;
        public TextView header_title_txt;
        public TextView bottom_label_txt;
        public RecyclerView recyclerView;
        public LinearLayout bottom_label_layout;
        public ProgressBar progressBar;
        public int type;

        public ViewHolder(View v) {
            super(v);
            parentView = v;
            progressBar = (ProgressBar) v.findViewById(R.id.progress_bar);
            header_title_txt = (TextView) v.findViewById(R.id.header_title_txt);
            bottom_label_txt = (TextView) v.findViewById(R.id.bottom_label_txt);
            recyclerView = (RecyclerView) v.findViewById(R.id.rv_child);
            bottom_label_layout = (LinearLayout) v.findViewById(R.id.bottom_label_layout);
            // The whole row is clickable. The handler below relies on the tag set in
            // onBindViewHolder to know which position was clicked.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null && view.getTag() != null) {
                // The tag is set only when a non-loading row is bound, so a click on a loading row
                // finds no tag and is ignored. The -1 check passes only if a caller
                // stores -1 as the tag.
                final int position = (int) view.getTag();
                if (position != -1)
                    mItemClickListener.onItemClick(view, position);
            }
        }
    }


}
