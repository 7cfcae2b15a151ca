/*
 * Drives a vertical list of home-page rows, each drawn either as a loading spinner or as a section
 * whose nested RecyclerView shows the row's children as a two-column grid, a vertical list or a
 * one-column grid. Rows arrive in pages through addDataListToList, and setLoading decides whether
 * the last row is bound as the spinner. getItemViewType picks the layout, onCreateViewHolder
 * records the matching kind in ViewHolder.type, and onBindViewHolder branches on that field and
 * then on the row's child type. Taps on a bottom label or a child are looked up in dataList and
 * handed to TmHelper.gotoBannerActivity, while taps on a whole row go to the registered
 * OnItemClickListener.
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

public class ParentAdapter_withSlider extends RecyclerView.Adapter<ParentAdapter_withSlider.ViewHolder> {

    /**
     * Child layout kinds compared against ParentModel.getChild_type(); ParentDataFactory uses the
     * same values when it builds sample rows, and any value other than TYPE_GRID or TYPE_LIST is
     * drawn by the one-column branch.
     */
    public static final int TYPE_GRID = 1;
    public static final int TYPE_LIST = 2;
    public static final int TYPE_SINGLE = 3;
    /**
     * Holder kinds stored in ViewHolder.type; onBindViewHolder branches on these rather than on
     * the adapter view type.
     */
    private final int SLIDER_VIEW = 101;
    private final int TYPE_NOT_EMPTY = 102;
    private final int TYPE_LOADING = 103;
    /**
     * Adapter view types returned by getItemViewType; onCreateViewHolder tests only for
     * LIST_LOADING and SLIDER_VIEW, so LIST_NOT_EMPTY falls through to the section layout.
     */
    private static final int LIST_NOT_EMPTY = 901;
    private static final int LIST_LOADING = 903;

    private Context context;
    private OnItemClickListener mItemClickListener;
    /**
     * Backing rows, empty at construction and grown only by addDataListToList; the click handlers
     * read it at tap time using the position they are given.
     */
    private List<ParentModel> dataList;
    /**
     * When true, the last row of dataList is bound as the loading spinner instead of a section.
     */
    private boolean isLoading;

    /**
     * A single decoration instance shared by every holder, so onBindViewHolder can remove it by
     * reference before each bind and add it back only for grid rows.
     */
    ItemDecorationAlbumColumns decorationAlbumColumns = new ItemDecorationAlbumColumns(30, 2);

    /**
     * Starts with no rows; the context is kept for the banner navigation done from click handlers.
     */
    public ParentAdapter_withSlider(Context context){
        this.dataList = new ArrayList<>();
        this.context = context;

    }

    // inflate the layout_ from xml and return the holder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        ViewHolder holder=null;

        // The spinner holder is tagged TYPE_LOADING so binding shows the progress bar without
        // consulting the view type again.
        if (viewType == LIST_LOADING) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar, parent, false);
            holder = new ViewHolder(view);
            holder.type =TYPE_LOADING;

        } else {
            // Every other view type, including LIST_NOT_EMPTY, gets the section layout with
            // header, nested list and bottom label.
            if(viewType == SLIDER_VIEW){
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.infinite_home_parent_first_row, parent, false);
                holder = new ViewHolder(view);
                holder.type =SLIDER_VIEW;
            }else{
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.infinite_home_parent_item_row, parent, false);
                holder = new ViewHolder(view);
                holder.type=TYPE_NOT_EMPTY;
            }

        }
        return holder;
    }

    /**
     * Binds one row by the kind stored in the holder. The row model is read first even for the
     * spinner, because the spinner occupies the position of the last data row. Section rows reset
     * the shared decoration, fill the header and bottom label, then get a new layout manager and a
     * new child adapter that match the row's child type.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final   ParentModel parentModel = dataList.get(position);


            // The spinner needs only to be made visible and animating; no row data is shown.
            if (holder.type == TYPE_LOADING) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.progressBar.setIndeterminate(true);
            }else {
                    // Slider holders are left as inflated; nothing is bound into them here.
                    if (holder.type == SLIDER_VIEW) {


                } else {
                        // Removing first keeps a recycled holder that last showed a grid from
                        // carrying the spacing onto a list or single row, and stops grid rows from
                        // stacking a second copy. The null check covers layouts without an
                        // rv_child view.
                        if (holder.recyclerView != null) {
                            holder.recyclerView.removeItemDecoration(decorationAlbumColumns);
                        }
                        // Grid branch; the whole row is tagged with its position so
                        // ViewHolder.onClick can report it.
                        if (parentModel.getChild_type() == ParentAdapter_withSlider.TYPE_GRID ) {
                            //include only Grid Layout
                            holder.parentView.setTag(position);

                            // Visibility is set in both cases because holders are recycled, so a
                            // row without a header must hide a title left visible by an earlier
                            // row.
                            if (parentModel.isShowHeaderTitle()) {
                                holder.header_title_txt.setVisibility(View.VISIBLE);
                                holder.header_title_txt.setText(parentModel.getHeader_title());

                            } else {
                                holder.header_title_txt.setVisibility(View.GONE);
                            }

                            if (parentModel.isShowBottomLabel()) {
                                holder.bottom_label_layout.setVisibility(View.VISIBLE);
                                holder.bottom_label_txt.setText(parentModel.getBottom_label());
                                // The position is stored on the label view and read back when it
                                // is clicked, so the listener always uses the position from the
                                // latest bind.
                                holder.bottom_label_layout.setTag(position);
                                holder.bottom_label_layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        int parentPosition = (int) view.getTag();
                                        Log.i("ParentAdapterGrid", "" + parentPosition);
                                        // Uses the parent row's own product id, category id and
                                        // search URL, not those of any child.
                                        TmHelper.gotoBannerActivity(context, dataList.get(parentPosition).getProductId(), dataList.get(parentPosition).getCategoryId(), dataList.get(parentPosition).getSearchUrl());
                                    }
                                });
                            } else {
                                holder.bottom_label_layout.setVisibility(View.GONE);
                            }

                            holder.recyclerView.setHasFixedSize(true);
                            // A new manager with span count 2 is built on every bind, so children
                            // sit two per line; four children, as ParentDataFactory gives grid
                            // rows, form two lines of two.
                            GridLayoutManager manager = new GridLayoutManager(holder.recyclerView.getContext(), 2);
                            holder.recyclerView.setLayoutManager(manager);
                            holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
                            // Added after the removal above, so a grid row carries exactly one
                            // copy of the shared decoration.
                            holder.recyclerView.addItemDecoration(decorationAlbumColumns);

                            // The child adapter gets this row's position so it can hand it back
                            // with the child index when a child is tapped.
                            ChildAdapterGrid childAdapterGrid = new ChildAdapterGrid(parentModel.getChildList(), holder.recyclerView.getContext(), position);
                            holder.recyclerView.setAdapter(childAdapterGrid);
                            childAdapterGrid.setOnItemClickListener(new ChildAdapterGrid.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int childPosition, int parentPosition) {
                                    Log.i("ParentPositionGrid", "" + parentPosition);
                                    Log.i("childPositionGrid", "" + childPosition);
                                    // The tapped child is found by both indices, e.g.
                                    // parentPosition 2 and childPosition 1 read
                                    // dataList.get(2).getChildList().get(1), and that child's ids
                                    // go to the banner screen.
                                    TmHelper.gotoBannerActivity(context, dataList.get(parentPosition).getChildList().get(childPosition).getProductId(),
                                            dataList.get(parentPosition).getChildList().get(childPosition).getCategoryId(),
                                            dataList.get(parentPosition).getChildList().get(childPosition).getSearchUrl());

                                }
                            });



                        } else if (parentModel.getChild_type() == ParentAdapter_withSlider.TYPE_LIST) {

                            //setting view option to each parent
                            holder.parentView.setTag(position);

                            if (parentModel.isShowHeaderTitle()) {
                                holder.header_title_txt.setVisibility(View.VISIBLE);
                                holder.header_title_txt.setText(parentModel.getHeader_title());
                            } else {
                                holder.header_title_txt.setVisibility(View.GONE);
                            }
                            if (parentModel.isShowBottomLabel()) {
                                holder.bottom_label_layout.setVisibility(View.VISIBLE);
                                holder.bottom_label_txt.setText(parentModel.getBottom_label());
                                holder.bottom_label_layout.setTag(position);
                                holder.bottom_label_layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        int parentPosition = (int) view.getTag();
                                        Log.i("ParentAdapterList", "" + parentPosition);
                                        TmHelper.gotoBannerActivity(context, dataList.get(parentPosition).getProductId(), dataList.get(parentPosition).getCategoryId(), dataList.get(parentPosition).getSearchUrl());
                                    }
                                });

                            } else {
                                holder.bottom_label_layout.setVisibility(View.GONE);

                            }

                            // adapter of child recycler view such as list type grid etc
                            holder.recyclerView.setHasFixedSize(true);
                            // A vertical manager stacks list children one per line; this branch
                            // sets no item animator, unlike the grid and single branches.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(holder.recyclerView.getContext());
                            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            holder.recyclerView.setLayoutManager(layoutManager);
                            ChildAdapterList childAdapterList = new ChildAdapterList(parentModel.getChildList(), holder.recyclerView.getContext(), position);
                            holder.recyclerView.setAdapter(childAdapterList);
                            childAdapterList.setOnItemClickListener(new ChildAdapterList.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int childPosition, int parentPosition) {
                                    Log.i("parentPositionList", "" + parentPosition);
                                    Log.i("childPositionList", "" + childPosition);
                                    TmHelper.gotoBannerActivity(context, dataList.get(parentPosition).getChildList().get(childPosition).getProductId(),
                                            dataList.get(parentPosition).getChildList().get(childPosition).getCategoryId(),
                                            dataList.get(parentPosition).getChildList().get(childPosition).getSearchUrl()
                                    );
                                }
                            });
                        } else {
                            //setting view option to each parent
                            holder.parentView.setTag(position);

                            if (parentModel.isShowHeaderTitle()) {
                                holder.header_title_txt.setVisibility(View.VISIBLE);
                                holder.header_title_txt.setText(parentModel.getHeader_title());
                            } else {
                                holder.header_title_txt.setVisibility(View.GONE);
                            }
                            if (parentModel.isShowBottomLabel()) {
                                holder.bottom_label_layout.setVisibility(View.VISIBLE);
                                holder.bottom_label_txt.setText(parentModel.getBottom_label());
                                holder.bottom_label_layout.setTag(position);
                                holder.bottom_label_layout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        int parentPosition = (int) view.getTag();
                                        Log.i("ParentAdapterSingle", "" + parentPosition);
                                        TmHelper.gotoBannerActivity(context, dataList.get(parentPosition).getProductId(), dataList.get(parentPosition).getCategoryId(), dataList.get(parentPosition).getSearchUrl());
                                    }
                                });
                            } else {
                                holder.bottom_label_layout.setVisibility(View.GONE);
                            }


                            holder.recyclerView.setHasFixedSize(true);
                            // Span count 1 turns the grid manager into a single column; this
                            // branch serves every child type other than TYPE_GRID and TYPE_LIST.
                            GridLayoutManager manager = new GridLayoutManager(holder.recyclerView.getContext(), 1);
                            holder.recyclerView.setLayoutManager(manager);
                            holder.recyclerView.setItemAnimator(new DefaultItemAnimator());
                            ChildAdapterSingle childAdapterSingle = new ChildAdapterSingle(parentModel.getChildList(), holder.recyclerView.getContext(), position);
                            holder.recyclerView.setAdapter(childAdapterSingle);
                            childAdapterSingle.setOnItemClickListener(new ChildAdapterSingle.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int childPosition, int parentPosition) {
                                    Log.i("parentPositionSingle", "" + parentPosition);
                                    Log.i("childPositionSingle", "" + childPosition);
                                    TmHelper.gotoBannerActivity(context,
                                            dataList.get(parentPosition).getChildList().get(childPosition).getProductId(),
                                            dataList.get(parentPosition).getChildList().get(childPosition).getCategoryId(),
                                            dataList.get(parentPosition).getChildList().get(childPosition).getSearchUrl()
                                    );
                                }
                            });
                        }
                    }
            }
        }


    /**
     * Counts only dataList; the spinner is not an extra row but the last data row bound
     * differently while loading.
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * One holder class serves every layout; ids absent from the inflated layout leave their fields
     * null, so each bind branch must touch only the views its layout provides. onCreateViewHolder
     * sets type right after construction.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
             implements View.OnClickListener{

        public View parentView;
        public ProgressBar progressBar;
        public TextView header_title_txt, bottom_label_txt;
        public RecyclerView recyclerView;
        public LinearLayout bottom_label_layout;
        public int type;


        public ViewHolder(View itemView) {
            super(itemView);
            this.parentView = itemView;
            progressBar = itemView.findViewById(R.id.progress_bar);
            header_title_txt = itemView.findViewById(R.id.header_title_txt);
            bottom_label_txt = itemView.findViewById(R.id.bottom_label_txt);
            recyclerView = itemView.findViewById(R.id.rv_child);
            bottom_label_layout = itemView.findViewById(R.id.bottom_label_layout);
            // The whole row is clickable; onClick reads the position tag that binding set on this
            // same view.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null && view.getTag() instanceof Integer) {
                // Rows that were never tagged, such as the loading row, are ignored.
                int pos = (int) view.getTag();
                if (pos != RecyclerView.NO_POSITION) {
                    // NO_POSITION is skipped so a stale or missing position is never reported.
                    mItemClickListener.onItemClick(view, pos);
                }
            }
        }
    }


    /**
     * Callback for taps on a whole row; pos is the position stored in the row's tag at its last
     * bind.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    // allows clicks events to be caught setOnItemClickListener
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    /**
     * Appends a page after the existing rows and rebinds every row with notifyDataSetChanged; a
     * null or empty page is ignored and triggers no refresh.
     */
    public void addDataListToList(List<ParentModel> dataListFromFetchMoreData) {
        if (dataListFromFetchMoreData != null && dataListFromFetchMoreData.size() > 0) {
            dataList.addAll(dataListFromFetchMoreData);
            notifyDataSetChanged();
        }
    }

    /**
     * With five rows and isLoading true, position 4 gets LIST_LOADING and positions 0 to 3 get
     * LIST_NOT_EMPTY; with isLoading false all get LIST_NOT_EMPTY. On an empty list size minus one
     * is -1, which no position matches.
     */
    @Override
    public int getItemViewType(int position) {
        return position == dataList.size() - 1 && isLoading() ? LIST_LOADING : LIST_NOT_EMPTY;
    }


    private boolean isLoading() {
        return isLoading;
    }

    /**
     * Only stores the flag; nothing is notified, so the change shows on the next bind of the last
     * row, such as the refresh addDataListToList triggers.
     */
    public void setLoading(boolean loading) {
        this.isLoading = loading;
    }
}
