/*
 * Feeds a vertical RecyclerView whose rows come from a list of ParentModel items. Position 0
 * becomes a header with a banner pager, a category grid and a horizontal brand list. While data
 * loads, the last position can become a progress row, and every other position is a section that
 * hosts its own nested RecyclerView with a grid, list or single-column child adapter.
 * getItemViewType picks a layout code, onCreateViewHolder inflates the matching layout and stamps
 * the holder with a type tag, and onBindViewHolder branches on that tag. All click handlers share
 * one one-second debounce timestamp, and before navigating each one copies this adapter's rows
 * into the hosting fragment's list.
 */
package com.norroria.expandablerecyclernested;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norroria.Data.HomePageData;
import com.norroria.R;
import com.norroria.adapter.CategoryGridAdapter;
import com.norroria.adapter.HomeBrandsRecyclerAdapter;
import com.norroria.app.AllCategoryActivity;
import com.norroria.app.HomeFragment_InfiniteWithSlider;
import com.norroria.app.ProductListingActivity;
import com.norroria.helper.ExpandableHeightGridView;
import com.norroria.helper.TmHelper;
import com.norroria.sql.TMDbHelper;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the home page list.
 * <p>
 * Contains a RecyclerView for each parent row, and so this technique
 * is known as Nested RecyclerViews.
 */
public class ParentAdapter extends RecyclerView.Adapter<ParentAdapter.ViewHolder> {

    /**
     * Holder-type tags stored in ViewHolder.type by onCreateViewHolder; onBindViewHolder branches
     * on these, not on the view-type codes returned by getItemViewType.
     */
    private final int TYPE_NOT_EMPTY = 102;
    private final int TYPE_LOADING = 103;
    private final int TYPE_FIRST_ROW = 104;

    /**
     * View-type codes from getItemViewType. Only LIST_LOADING is tested in onCreateViewHolder;
     * LIST_NOT_EMPTY, like any code other than 0 and LIST_LOADING, falls through to the item-row
     * layout.
     */
    private static final int LIST_NOT_EMPTY = 901;
    private static final int LIST_LOADING = 903;
    /**
     * Compared with ParentModel.getChild_type() to choose the nested layout; any value other than
     * TYPE_GRID and TYPE_LIST, not only TYPE_SINGLE, is bound as a single-column row.
     */
    public static final int TYPE_GRID = 1;
    public static final int TYPE_LIST = 2;
    public static final int TYPE_SINGLE = 3;
    /**
     * One decoration instance shared by every grid row; it is removed before each item-row bind
     * and re-added only in the grid branch, so one RecyclerView never holds it twice.
     */
    ItemDecorationAlbumColumns decorationAlbumColumns = new ItemDecorationAlbumColumns(30, 2);
    /**
     * Read only by getItemViewType, to turn the last row into a progress row.
     */
    private boolean isLoading;
    /**
     * Each adapter keeps its own listener.
     */
    private OnItemClickListener mItemClickListener;
    /**
     * Used for resources and to start activities from click handlers.
     */
    private Context context;

    /**
     * Needed by the header row, whose child fragment manager feeds the banner pager and which
     * listens to the brand list's layout, and by every click handler set in onBindViewHolder; the
     * one-argument constructor leaves it null, so that adapter must not bind position 0 or take
     * clicks.
     */
    private HomeFragment_InfiniteWithSlider homeFragment_infiniteWithSlider;
    /**
     * Shared debounce time for all click handlers. It starts at construction, so clicks in the
     * first second are ignored; e.g. built at t, a click at t+400 ms returns early, while one at
     * t+1200 ms goes through and becomes the new reference.
     */
    private long mLastClickTime = System.currentTimeMillis();

    /**
     * Rows in display order. Position 0 must hold the header data, and while loading the last
     * element is a placeholder for the progress row, since every position, the loading one
     * included, is read from this list.
     */
    private List<ParentModel> dataList;

    public ParentAdapter(Context context) {
        dataList = new ArrayList<>();
        this.context = context;
    }

    /**
     * Use this form when the list shows the header row or takes clicks, as both reach the
     * fragment.
     */
    public ParentAdapter(Context context, HomeFragment_InfiniteWithSlider homeFragment_infiniteWithSlider) {
        dataList = new ArrayList<>();
        this.context = context;
        this.homeFragment_infiniteWithSlider = homeFragment_infiniteWithSlider;
    }

    @NonNull
    @Override

    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        View view;

        // viewType 0 comes only from position 0 in getItemViewType, so only the header gets this
        // layout.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.infinite_home_parent_first_row, parent, false);
            viewHolder = new ViewHolder(view);
            viewHolder.type = TYPE_FIRST_ROW;
        } else if (viewType == LIST_LOADING) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar, parent, false);
            viewHolder = new ViewHolder(view);
            viewHolder.type = TYPE_LOADING;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.infinite_home_parent_item_row, parent, false);
            viewHolder = new ViewHolder(view);
            viewHolder.type = TYPE_NOT_EMPTY;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        // Read before the type check, so the loading row also needs a model in dataList even
        // though its content is not used.
        ParentModel parentModel = dataList.get(position);
        if (viewHolder.type == TYPE_FIRST_ROW) {

            // isRecyclable starts true and is cleared at the end of this block, so only the first
            // bind of this header holder builds the banner, categories and brands; later binds,
            // such as after notifyDataSetChanged, keep what is shown and ignore any new header
            // data.
            if (viewHolder.isRecyclable) {

                //init bannerPager & run banner
                BannerSlidePagerAdapter bannerSlidePagerAdapter = new BannerSlidePagerAdapter(homeFragment_infiniteWithSlider.getChildFragmentManager());

                viewHolder.bannerPager.setAdapter(bannerSlidePagerAdapter);

                // setViewPager for indicator
                viewHolder.pager_indicator.setViewPager(viewHolder.bannerPager);

                // indicator colours
                viewHolder.pager_indicator.setPageColor(context.getResources().getColor(R.color.windowBackground));
                viewHolder.pager_indicator.setFillColor(context.getResources().getColor(R.color.button_color));
                // For the header, position is 0, so the pager id becomes 1.
                viewHolder.bannerPager.setId(position + 1);

                // Banner entries come from the header model's data, handed over together with the
                // pager they fill.
                bannerSlidePagerAdapter.addDataTOBanner(parentModel.getHomePageData().getAllData().getBanner(), viewHolder.bannerPager);

                //init category list  & add data to view
                final ArrayList categoryList = TMDbHelper.getCategoryData(context);

                // A null or empty category list hides the whole category section rather than
                // showing an empty grid.
                if (categoryList != null && categoryList.size() > 0) {

                    // init gridLayout (category) & add data to view
                    viewHolder.home_category_lay.setVisibility(View.VISIBLE);
                    CategoryGridAdapter categoryGridAdapter = new CategoryGridAdapter(viewHolder.categoryGridView.getContext(), categoryList);
                    viewHolder.categoryGridView.setExpanded(true);
                    viewHolder.categoryGridView.setAdapter(categoryGridAdapter);

                    categoryGridAdapter.setOnItemClickListener(new com.norroria.adapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int childPosition) {

                            // Same debounce as every handler here: under 1000 ms since the last
                            // accepted click, the click is dropped and the timestamp is left
                            // unchanged.
                            long currentTimeMillis = System.currentTimeMillis();
                            if (currentTimeMillis - mLastClickTime < 1000) {
                                return;
                            }
                            mLastClickTime = currentTimeMillis;
                            // Before leaving the screen, the fragment's isLoadingApi flag is reset
                            // and its list is refilled from this adapter's rows; the same steps
                            // precede every navigation below.
                            homeFragment_infiniteWithSlider.isLoadingApi = false;
                            homeFragment_infiniteWithSlider.dataList.clear();
                            homeFragment_infiniteWithSlider.dataList.addAll(getDataList());

                            Log.i("categoryGridAdapter", "" + childPosition);

                            Bundle bundle = new Bundle();
                            // AllCategoryActivity receives the tapped index as position and the
                            // full category list as DATA.
                            bundle.putInt("position", childPosition);
                            bundle.putSerializable("DATA", categoryList);

                            homeFragment_infiniteWithSlider.gotoActivity(AllCategoryActivity.class, bundle);

                        }
                    });

                } else {
                    viewHolder.home_category_lay.setVisibility(View.GONE);
                }


                // init  brandsLayoutManager  & add data to view
                if (parentModel.getHomePageData().getAllData().getBrand() != null &&
                        parentModel.getHomePageData().getAllData().getBrand().size() > 0) {

                    // Shown only when the header data has a non-null, non-empty brand list;
                    // otherwise the section is hidden.
                    viewHolder.home_brand_lay.setVisibility(View.VISIBLE);

                    viewHolder.recyclerViewBrands.setHasFixedSize(true);
                    // Horizontal layout, so brands scroll sideways inside the vertical home list.
                    LinearLayoutManager brandsLayoutManager = new LinearLayoutManager(context);
                    brandsLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    viewHolder.recyclerViewBrands.setLayoutManager(brandsLayoutManager);

                    HomeBrandsRecyclerAdapter brandsAdapter = new HomeBrandsRecyclerAdapter(parentModel.getHomePageData().getAllData().getBrand());
                    viewHolder.recyclerViewBrands.setAdapter(brandsAdapter);
                    // The fragment is registered as a global layout listener on the brand list;
                    // thanks to the isRecyclable guard this happens on the first header bind only.
                    viewHolder.recyclerViewBrands.getViewTreeObserver().addOnGlobalLayoutListener(homeFragment_infiniteWithSlider);

                    brandsAdapter.setOnItemClickListener(new HomeBrandsRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int childPosition) {

                            long currentTimeMillis = System.currentTimeMillis();
                            if (currentTimeMillis - mLastClickTime < 1000) {
                                return;
                            }
                            mLastClickTime = currentTimeMillis;
                            homeFragment_infiniteWithSlider.isLoadingApi = false;
                            homeFragment_infiniteWithSlider.dataList.clear();
                            homeFragment_infiniteWithSlider.dataList.addAll(getDataList());

                            // The chosen brand's url yields the search text after the first "q=":
                            // e.g. "list?q=shoes" gives "shoes". If "q=" is absent, indexOf
                            // returns -1 and the substring starts at index 1, so "abc" becomes
                            // "bc".
                            HomePageData.Brand otherCategoriesBrand =
                                    parentModel.getHomePageData().getAllData().getBrand().get(childPosition);


                            // search query follows the "q=" parameter of the brand url
                            String searchUrl = (otherCategoriesBrand.getUrl()).substring(
                                    (otherCategoriesBrand.getUrl()).indexOf("q=") + 2);

                            Log.i("searchUrl_Home", searchUrl);

                            // ProductListingActivity gets the query inside a Bundle stored under
                            // the DATA extra, not as a direct extra.
                            Intent intent = new Intent(context, ProductListingActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("searchUrl", searchUrl + "");
                            intent.putExtra("DATA", bundle);
                            context.startActivity(intent);
                        }
                    });

                    Log.i("LastVisibleItemPos1", "" + brandsLayoutManager.findLastVisibleItemPosition());
                    Log.i("FirstVisibleItemPos1", "" + brandsLayoutManager.findFirstVisibleItemPosition());
                } else {
                    viewHolder.home_brand_lay.setVisibility(View.GONE);
                }
                // Clears only this adapter's own flag; the call leaves RecyclerView's recycling of
                // the holder unchanged.
                viewHolder.setRecyclable(false);
            }
        } else if (viewHolder.type == TYPE_LOADING) {
            // The progress row has no data to bind; it only shows an indeterminate spinner.
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setIndeterminate(true);
        } else {

            // A recycled item holder may carry the grid decoration from an earlier bind; removing
            // it first keeps spacing from stacking and keeps it off list and single rows.
            if (viewHolder.recyclerView != null) {
                viewHolder.recyclerView.removeItemDecoration(decorationAlbumColumns);
            }
            if (parentModel.getChild_type() == TYPE_GRID) {
                // The tag lets ViewHolder.onClick report this position to the adapter's listener;
                // only item rows are tagged, so taps on the header and progress rows reach no
                // listener.
                viewHolder.parentView.setTag(position);
                if (parentModel.isShowHeaderTitle()) {
                    viewHolder.header_title_txt.setVisibility(View.VISIBLE);
                    viewHolder.header_title_txt.setText(parentModel.getHeader_title());
                } else
                    viewHolder.header_title_txt.setVisibility(View.GONE);

                // When shown, the bottom label gets its own tag and click handler; otherwise it is
                // hidden, so a recycled holder does not keep a previous row's label.
                if (parentModel.isShowBottomLabel()) {
                    viewHolder.bottom_label_layout.setVisibility(View.VISIBLE);
                    viewHolder.bottom_label_txt.setText(parentModel.getBottom_label());
                    viewHolder.bottom_label_layout.setTag(position);
                    viewHolder.bottom_label_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            long currentTimeMillis = System.currentTimeMillis();
                            if (currentTimeMillis - mLastClickTime < 1000) {
                                return;
                            }
                            mLastClickTime = currentTimeMillis;
                            homeFragment_infiniteWithSlider.isLoadingApi = false;
                            homeFragment_infiniteWithSlider.dataList.clear();
                            homeFragment_infiniteWithSlider.dataList.addAll(getDataList());
                            // Position is read back from the tag set at bind time and used to look
                            // up the section's product, category and search url.
                            int position = (int) v.getTag();
                            Log.i("ParentAdapterGrid", position + "");
                            TmHelper.gotoBannerActivity(context, dataList.get(position).getProductId(),
                                    dataList.get(position).getCategoryId(), dataList.get(position).getSearchUrl());

                        }
                    });
                } else
                    viewHolder.bottom_label_layout.setVisibility(View.GONE);

                viewHolder.recyclerView.setHasFixedSize(true);
                // Two-column grid for TYPE_GRID sections.
                GridLayoutManager gridManager = new GridLayoutManager(viewHolder.recyclerView.getContext(), 2);
                viewHolder.recyclerView.setLayoutManager(gridManager);
                viewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
                viewHolder.recyclerView.addItemDecoration(decorationAlbumColumns);

                // A new child adapter is made on each bind and given this row's position, which it
                // hands back as parentPosition on clicks.
                ChildAdapterGrid childAdapterGrid = new ChildAdapterGrid(parentModel.getChildList(), viewHolder.recyclerView.getContext(), position);
                viewHolder.recyclerView.setAdapter(childAdapterGrid);

                childAdapterGrid.setOnItemClickListener(new ChildAdapterGrid.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int childPosition, int parentPosition) {

                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - mLastClickTime < 1000) {
                            return;
                        }
                        mLastClickTime = currentTimeMillis;
                        homeFragment_infiniteWithSlider.isLoadingApi = false;
                        homeFragment_infiniteWithSlider.dataList.clear();
                        homeFragment_infiniteWithSlider.dataList.addAll(getDataList());

                        Log.i("ParentPositionGrid", "" + parentPosition);
                        Log.i("childPositionGrid", "" + childPosition);


                        // parentPosition selects the section in dataList and childPosition the
                        // item within that section's child list.
                        TmHelper.gotoBannerActivity(context, dataList.get(parentPosition).getChildList().get(childPosition).getProductId(),
                                dataList.get(parentPosition).getChildList().get(childPosition).getCategoryId(),
                                dataList.get(parentPosition).getChildList().get(childPosition).getSearchUrl());

                    }
                });

            } else if (parentModel.getChild_type() == TYPE_LIST) {
                // Header title and bottom label follow the same rules as in the grid branch.
                viewHolder.parentView.setTag(position);
                if (parentModel.isShowHeaderTitle()) {
                    viewHolder.header_title_txt.setVisibility(View.VISIBLE);
                    viewHolder.header_title_txt.setText(parentModel.getHeader_title());
                } else
                    viewHolder.header_title_txt.setVisibility(View.GONE);

                if (parentModel.isShowBottomLabel()) {
                    viewHolder.bottom_label_layout.setVisibility(View.VISIBLE);
                    viewHolder.bottom_label_txt.setText(parentModel.getBottom_label());
                    viewHolder.bottom_label_layout.setTag(position);
                    viewHolder.bottom_label_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            long currentTimeMillis = System.currentTimeMillis();
                            if (currentTimeMillis - mLastClickTime < 1000) {
                                return;
                            }
                            mLastClickTime = currentTimeMillis;
                            homeFragment_infiniteWithSlider.isLoadingApi = false;
                            homeFragment_infiniteWithSlider.dataList.clear();
                            homeFragment_infiniteWithSlider.dataList.addAll(getDataList());

                            int position = (int) v.getTag();
                            Log.i("ParentAdapterList", position + "");

                            TmHelper.gotoBannerActivity(context, dataList.get(position).getProductId(),
                                    dataList.get(position).getCategoryId(), dataList.get(position).getSearchUrl());


                        }
                    });
                } else
                    viewHolder.bottom_label_layout.setVisibility(View.GONE);

                viewHolder.recyclerView.setHasFixedSize(true);
                // Vertical list, with no item animator or decoration set here.
                LinearLayoutManager listLayoutManager = new LinearLayoutManager(viewHolder.recyclerView.getContext());
                listLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                viewHolder.recyclerView.setLayoutManager(listLayoutManager);

                ChildAdapterList childAdapterList = new ChildAdapterList(parentModel.getChildList(), viewHolder.recyclerView.getContext(), position);
                viewHolder.recyclerView.setAdapter(childAdapterList);

                childAdapterList.setOnItemClickListener(new ChildAdapterList.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int childPosition, int parentPosition) {

                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - mLastClickTime < 1000) {
                            return;
                        }
                        mLastClickTime = currentTimeMillis;
                        homeFragment_infiniteWithSlider.isLoadingApi = false;
                        homeFragment_infiniteWithSlider.dataList.clear();
                        homeFragment_infiniteWithSlider.dataList.addAll(getDataList());

                        Log.i("parentPositionList", "" + parentPosition);
                        Log.i("childPositionList", "" + childPosition);

                        TmHelper.gotoBannerActivity(context, dataList.get(parentPosition).getChildList().get(childPosition).getProductId(),
                                dataList.get(parentPosition).getChildList().get(childPosition).getCategoryId(),
                                dataList.get(parentPosition).getChildList().get(childPosition).getSearchUrl());


                    }
                });


            } else {//single
                // Same header, label and click handling as the other branches; only the child
                // layout differs.
                viewHolder.parentView.setTag(position);
                if (parentModel.isShowHeaderTitle()) {
                    viewHolder.header_title_txt.setVisibility(View.VISIBLE);
                    viewHolder.header_title_txt.setText(parentModel.getHeader_title());
                } else
                    viewHolder.header_title_txt.setVisibility(View.GONE);

                if (parentModel.isShowBottomLabel()) {
                    viewHolder.bottom_label_layout.setVisibility(View.VISIBLE);
                    viewHolder.bottom_label_txt.setText(parentModel.getBottom_label());
                    viewHolder.bottom_label_layout.setTag(position);
                    viewHolder.bottom_label_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            long currentTimeMillis = System.currentTimeMillis();
                            if (currentTimeMillis - mLastClickTime < 1000) {
                                return;
                            }
                            mLastClickTime = currentTimeMillis;
                            homeFragment_infiniteWithSlider.isLoadingApi = false;
                            homeFragment_infiniteWithSlider.dataList.clear();
                            homeFragment_infiniteWithSlider.dataList.addAll(getDataList());


                            int position = (int) v.getTag();
                            Log.i("ParentAdapterSingle", position + "");

                            TmHelper.gotoBannerActivity(context, dataList.get(position).getProductId(),
                                    dataList.get(position).getCategoryId(), dataList.get(position).getSearchUrl());

                        }
                    });
                } else
                    viewHolder.bottom_label_layout.setVisibility(View.GONE);

                viewHolder.recyclerView.setHasFixedSize(true);
                // A one-column grid lays the children out one per row.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(viewHolder.recyclerView.getContext(), 1);
                viewHolder.recyclerView.setLayoutManager(gridLayoutManager);
                viewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());

                ChildAdapterSingle childAdapterSingle = new ChildAdapterSingle(parentModel.getChildList(), viewHolder.recyclerView.getContext(), position);
                viewHolder.recyclerView.setAdapter(childAdapterSingle);

                childAdapterSingle.setOnItemClickListener(new ChildAdapterSingle.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int childPosition, int parentPosition) {

                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - mLastClickTime < 1000) {
                            return;
                        }
                        mLastClickTime = currentTimeMillis;
                        homeFragment_infiniteWithSlider.isLoadingApi = false;
                        homeFragment_infiniteWithSlider.dataList.clear();
                        homeFragment_infiniteWithSlider.dataList.addAll(getDataList());

                        Log.i("parentPositionSingle", "" + parentPosition);
                        Log.i("childPositionSingle", "" + childPosition);

                        TmHelper.gotoBannerActivity(context, dataList.get(parentPosition).getChildList().get(childPosition).getProductId(),
                                dataList.get(parentPosition).getChildList().get(childPosition).getCategoryId(),
                                dataList.get(parentPosition).getChildList().get(childPosition).getSearchUrl());

                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts every model, including the header at 0 and any loading placeholder at the end.
        return dataList.size();
    }

    /**
     * The listener receives taps on item rows through ViewHolder.onClick, with the position taken
     * from the row's tag.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * The view holder used for the first row, the loading row and the parent rows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * One of TYPE_FIRST_ROW, TYPE_LOADING or TYPE_NOT_EMPTY, set by onCreateViewHolder right
         * after construction.
         */
        public int type;
        public View parentView;
        public RecyclerView recyclerView;
        public TextView header_title_txt;
        public TextView bottom_label_txt;
        public ProgressBar progressBar;
        public LinearLayout bottom_label_layout;
        public CirclePageIndicator pager_indicator;
        public ViewPager bannerPager;
        public RelativeLayout rootLayout;
        public RecyclerView recyclerViewBrands;
        public ListView listView;
        public ExpandableHeightGridView categoryGridView;
        public RelativeLayout home_advertisement_lay;
        public RelativeLayout home_brand_lay;
        public RelativeLayout home_category_lay;
        /**
         * Starts true for every holder; only the header bind clears it.
         */
        public boolean isRecyclable = true;


        /**
         * Looks up every possible child view by id in whichever layout was inflated; findViewById
         * returns null for ids absent from that layout, so each holder has only the fields of its
         * own row kind set.
         */
        public ViewHolder(View v) {
            super(v);
            parentView = v;
            progressBar = v.findViewById(R.id.progress_bar);
            header_title_txt = v.findViewById(R.id.header_title_txt);
            bottom_label_txt = v.findViewById(R.id.bottom_label_txt);
            recyclerView = v.findViewById(R.id.rv_child);
            bottom_label_layout = v.findViewById(R.id.bottom_label_layout);
            pager_indicator = v.findViewById(R.id.indicator);
            bannerPager = v.findViewById(R.id.bannerPager);
            rootLayout = v.findViewById(R.id.rootLayout);
            recyclerViewBrands = v.findViewById(R.id.home_recyclerViewBrand);
            listView = v.findViewById(R.id.home_category_lv);
            categoryGridView = v.findViewById(R.id.home_category_gv);
            home_advertisement_lay = v.findViewById(R.id.home_advertisement_lay);
            home_brand_lay = v.findViewById(R.id.home_brand_lay);
            home_category_lay = v.findViewById(R.id.home_category_lay);


            // Every holder listens on its root view, but onClick acts only when that root carries
            // a position tag.
            parentView.setOnClickListener(this);
        }

        public void setRecyclable(boolean recyclable) {
            isRecyclable = recyclable;
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                Object tag = view.getTag();
                // A missing tag maps to NO_POSITION and the tap is ignored; otherwise the tag is
                // the position stored at bind.
                int position = tag == null ? RecyclerView.NO_POSITION : (int) tag;
                if (position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(view, position);
                }
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header, even while loading.
        if (position == 0) {
            return 0;
        }

        // With loading on, the last position becomes the progress row; e.g. with 5 models and
        // loading set, position 4 is LIST_LOADING. If the list holds only the header, position 0
        // wins and no progress row appears.
        if (position == dataList.size() - 1 && isLoading()) {
            return LIST_LOADING;
        } else {
            return LIST_NOT_EMPTY;
        }
    }

    private boolean isLoading() {
        return isLoading;
    }

    /**
     * Only changes what getItemViewType returns; the adapter issues no notify, so the flag takes
     * effect only when affected rows are rebound.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    /**
     * Null or empty input is ignored. Otherwise the models are appended and the whole list is
     * rebound, with the header holder skipping its setup on rebind.
     */
    public void addDataListToList(List<ParentModel> newDataList) {
        if (newDataList != null && newDataList.size() > 0) {
            dataList.addAll(newDataList);
            notifyDataSetChanged();
        }
    }


    /**
     * Returns the adapter's own list, not a copy; the click handlers copy from it into the
     * fragment's list, and changes made through it need a notify to be shown.
     */
    public List<ParentModel> getDataList() {
        return dataList;
    }


}
