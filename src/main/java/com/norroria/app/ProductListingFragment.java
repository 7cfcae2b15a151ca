/*
 * Shows a paged product catalogue for a category or a search, with list or grid display, sorting
 * and filtering. Every full reload goes through getDataFromService, which resets paging, clears
 * datalist and calls callService, and the shared callback passes each returned page to the paging
 * list view. onLoadMoreItems requests further pages with the same filter, sort and search values.
 * Filter results, sort choices and an OK result from the product detail screen each restart
 * loading from the first page. Both adapters are built over the same datalist.
 */
package com.norroria.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norroria.Data.FilterData;
import com.norroria.Data.ProductData;
import com.norroria.Data.ProductListingData;
import com.norroria.R;
import com.norroria.adapter.OnItemClickListener;
import com.norroria.adapter.SortByAdapter;
import com.norroria.adapter.ViewProductGridAdapter;
import com.norroria.adapter.ViewProductListAdapter;
import com.norroria.constant.AppConstant;
import com.norroria.constant.Utils;
import com.norroria.helper.ExpandableHeightListView;
import com.norroria.paging.BasePagingListview;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

import java.util.ArrayList;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Acts as the row-click listener, the pagination listener of the paging list, and the click
 * handler for the refine, sort and layout buttons.
 */
public class ProductListingFragment extends BaseFragment implements AdapterView.OnItemClickListener, BasePagingListview.PaginationListener, View.OnClickListener {

    private ProductListingData productListingData;
    private GridView gridView;
    private BasePagingListview listView;
    private ViewProductListAdapter viewProductAdapter;
    private RelativeLayout  filter_lay, sort_lay, liststyle_lay;
    private ProgressBar progressBar;
    private ViewProductGridAdapter productGridAdapter;
    private ViewProductListAdapter productListAdapter;
    private String cat_id, subcat_id,searchUrl=null,searchKeyword=null;
    /**
     * These two codes let onActivityResult tell a filter result apart from a product-detail
     * result.
     */
    private static final int FILTER_REQUEST_CODE = 109;
    private static final int DETAIL_REQUEST_CODE = 110;
    /**
     * 0 means the paging list is shown and any other value means the grid, and the liststyle
     * button toggles it between 0 and 1.
     */
    private int listStyle_flag = 0;
    /**
     * Null until FilterActivity first returns. It is passed to every request and sent back to the
     * filter screen so that screen receives the current selections.
     */
    private ArrayList<FilterData.FieldsData> filter_data;
    private TextView error_text,error_textview,filter_img,sort_img;
    private ScrollView error_scrollview;
    private ImageView listStyle_img;
    /**
     * Both stay null until a sort is picked, then apply to every later reload and page request.
     */
    private String sortby = null;
    private String orderby = null;
    private AlertDialog alert;
    private AlertDialog dialogListView;
    private SortByAdapter adapter1;
    private ArrayList<ProductData> datalist;
    /**
     * Sort dialog rows carry their position as the view tag, and tapping either the name or the
     * radio button sorts by that position.
     */
    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int index = (Integer) v.getTag();
            switch (v.getId()) {
                case R.id.sortby_name:

                    adapter1.notifyDataSetChanged();
                    sortData(index);
                    break;
                case R.id.radio_btn:

                    adapter1.notifyDataSetChanged();
                    sortData(index);

                    break;
            }
        }
    };
    private ServiceClient serviceClient;
    /**
     * On success the page is appended. On failure the empty-result message appears only if nothing
     * has loaded yet, so a failed later page leaves the shown items in place.
     */
    ServiceClient.ServiceCallBack allproduct_callBack = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String success, Object response) {
            if (success.equalsIgnoreCase("true")) {
                productListingData = (ProductListingData) response;
                // The page is handed to the paging list, which fills datalist and tracks the total.
                // In grid mode the grid is then shown again, with its adapter rebuilt over datalist.
                listView.addDataToList(productListingData.getProductDataArrayList(), productListingData.getTotal());
                if (listStyle_flag != 0)
                    setData();
                // The buttons are enabled only here because gotoFilterActivity reads
                // productListingData, which this callback sets.
                liststyle_lay.setClickable(true);
                sort_lay.setClickable(true);
                filter_lay.setClickable(true);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // The 500 ms delay can outlast the fragment, so the showcase runs only
                            // while it is still attached to an activity.
                            if (getActivity() != null && isAdded()) {

                                showHomeShowCase();
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }

                    }
                }, 500);

            } else if (datalist.isEmpty()) {
                onListEmpty(true);
            }
        }

    };
    /**
     * Starts at creation time, so taps within the first second are ignored as well: created at t,
     * tapped at t+400, 400 < 1000, so the tap does nothing.
     */
    private long mLastClickTime = System.currentTimeMillis();
    OnItemClickListener onItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(View view, int positionImage) {
            // ignore repeated taps within one second
            long now = System.currentTimeMillis();
            if (now - mLastClickTime < 1000) {
                return;
            }

            mLastClickTime = now;
            // Guards against a position past the end of datalist, which can happen just after a
            // reload has cleared it.
            if (datalist != null && datalist.size() > positionImage) {
                Bundle bundle = new Bundle();
                bundle.putString("ProductId", datalist.get(positionImage).getProductId() + "");
                bundle.putBoolean("isconfigurable",datalist.get(positionImage).isconfigurable());

                Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
                intent.putExtra("DATA", bundle);
                startActivityForResult(intent, DETAIL_REQUEST_CODE);
            }

        }
    };

    ArrayList<ProductData> productdata;




    /**
     * The four values are stored under the keys that onCreate reads back, and any of them may be
     * null.
     */
    public static ProductListingFragment newInstance(String param1, String param2, String param3, String seachKeyword) {
        ProductListingFragment fragment = new ProductListingFragment();
        Bundle args = new Bundle();
        Log.i("productListingFragment", param1 + "");
        args.putString("CategoryId", param1);
        args.putString("SubCatId", param2);
        args.putString("searchUrl", param3);
        args.putString("search_keyword", seachKeyword);
        fragment.setArguments(args);
        return fragment;
    }

    public ProductListingFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before the view exists, so that initList can bind the adapter to it.
        datalist= new ArrayList<ProductData>();
        // Assumes arguments were set, as newInstance does. A fragment built with the bare
        // constructor has none to read.
        if (getArguments().containsKey("CategoryId"))
            cat_id = getArguments().getString("CategoryId");
        if (getArguments().containsKey("SubCatId"))
            subcat_id = getArguments().getString("SubCatId");

        if (getArguments().containsKey("searchUrl"))
            searchUrl = getArguments().getString("searchUrl");

        if (getArguments().containsKey("search_keyword"))
            searchKeyword = getArguments().getString("search_keyword");
    }


    /**
     * The previous request client, if any, is told to cancel first, so a reload started while a
     * page is loading does not leave two requests running. The search keyword is taken from the
     * field, not from a parameter.
     */
    private void callService(ArrayList<FilterData.FieldsData> filterdata, int start, int limit, String sortby, String orderby, String searchUrl) {
        if (serviceClient != null)
            serviceClient.cancelService();
        serviceClient = TmService.getProductListingPageData(getActivity(), progressBar, allproduct_callBack, cat_id, start, filterdata, limit, sortby, orderby, searchUrl, searchKeyword);
    }


    @Override
    public void customOnCreateView(View v, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        error_text = v.findViewById(R.id.error_text);
        error_scrollview = v.findViewById(R.id.error_scrollview);
        listView = v.findViewById(R.id.allproduct_lv);
        gridView = v.findViewById(R.id.allproduct_gv);
        progressBar = v.findViewById(R.id.progressBar);
        filter_lay = v.findViewById(R.id.refine_lay);
        filter_img = v.findViewById(R.id.refine_text);
        sort_img = v.findViewById(R.id.sort_txt);
        sort_lay = v.findViewById(R.id.sort_lay);
        liststyle_lay = v.findViewById(R.id.liststyle_lay);
        error_textview = v.findViewById(R.id.error_textview);
        error_textview.setVisibility(View.GONE);
        listStyle_img = v.findViewById(R.id.liststyle_img);
        liststyle_lay.setOnClickListener(this);
        sort_lay.setOnClickListener(this);
        filter_lay.setOnClickListener(this);
        // Kept unclickable until the first successful response enables them.
        liststyle_lay.setClickable(false);
        sort_lay.setClickable(false);
        filter_lay.setClickable(false);



        // The adapter is bound before the first load so that the returned page has a list to go
        // into.
        initList();
        getDataFromService();


    }

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.PRODUCT_LISTING;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initList() {
        viewProductAdapter = new ViewProductListAdapter(getActivity(), datalist, progressBar);
        // Pages are requested 30 items at a time.
        listView.initList(viewProductAdapter, this, 30);
        viewProductAdapter.setOnItemClickListener(onItemClickListener);
    }


    @Override
    public int inflateView() {
        return R.layout.fragment_product_listing1;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refine_lay:
                gotoFilterActivity();
                break;
            case R.id.sort_lay:
                sortDailog1();

                break;
            case R.id.liststyle_lay:
                // Only the display mode and icon change here. setData rebinds the existing
                // datalist without a new request.
                if (listStyle_flag == 0) {
                    listStyle_flag = 1;
                    listStyle_img.setImageResource(R.mipmap.grid);

                } else {
                    listStyle_flag = 0;
                    listStyle_img.setImageResource(R.mipmap.list);

                }
                setData();
                break;
        }
    }

    private void gotoFilterActivity() {
        Intent mIntent = new Intent(getActivity(), FilterActivity.class);
        Bundle mBundle = new Bundle();
        // productListingData is non-null here because this button stays unclickable until a
        // response arrives.
        mBundle.putSerializable("DATA", productListingData.getFieldsDataArrayList());
        mBundle.putSerializable("filter_Key", filter_data);
        mIntent.putExtra("DATA", mBundle);
        startActivityForResult(mIntent, FILTER_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILTER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            processFiltering(data);
        }else if(requestCode == DETAIL_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            // Returning OK from the detail screen rebinds the list and reloads from the first
            // page.
            initList();
            getDataFromService();
        }
    }

    private void processFiltering(Intent data) {
        // Replaces the whole selection with what the filter screen returned, which becomes null if
        // that extra is absent.
        filter_data = (ArrayList<FilterData.FieldsData>) data.getSerializableExtra("filter_Key");

        initList();
        getDataFromService();


    }

    /**
     * A new dialog and adapter are built on each tap, and the shared onClick uses whichever
     * adapter was built last.
     */
    private void sortDailog1() {
        ArrayList arrayList = AppConstant.getSortByItems(getActivity());
        Log.i("dialog",arrayList+"");
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        builder1.setTitle(getString(R.string.sortby_title));
        final ExpandableHeightListView list = new ExpandableHeightListView(getActivity());
         adapter1 = new SortByAdapter(getActivity(), arrayList, onClick);
        list.setPadding(25, 25, 25, 25);
        list.setAdapter(adapter1);
        builder1.setView(list);
        dialogListView = builder1.create();
        dialogListView.show();

    }

    /**
     * Position 4 only closes the dialog and keeps the current sort. Other positions map to a field
     * and an order, and the pair is stored as a code: price desc 0, price asc 1, name asc 2, name
     * desc 3, anything else 0. For example, a row mapping to "name" and "asc" saves 2 and then
     * reloads.
     */
    private void sortData(int which) {
        Log.i("OnItemClick", "" + which);

        if (which != 4) {
            Log.i("Position", "" + which);

            sortby = AppConstant.getSortByValueFromSortByAdapterPosition(which);
            orderby = AppConstant.getOrderValueFromSortByAdapterPosition(which);
            if (sortby.equals("price") && orderby.equals("desc")) {
                Utils.saveSortByValue(getActivity(), 0);

            } else if (sortby.equals("price") && orderby.equals("asc")) {
                Utils.saveSortByValue(getActivity(), 1);

            } else if (sortby.equals("name") && orderby.equals("desc")) {
                Utils.saveSortByValue(getActivity(), 3);

            } else if (sortby.equals("name") && orderby.equals("asc")) {
                Utils.saveSortByValue(getActivity(), 2);

            } else {
                Utils.saveSortByValue(getActivity(), 0);

            }
            // A new sort order makes earlier pages invalid, so loading restarts from the first
            // page.
            getDataFromService();

        }

        // Runs for every position, including 4, so any choice closes the dialog.
        if (dialogListView != null && dialogListView.isShowing())
            dialogListView.cancel();

    }

    /**
     * Switches which of the two views is visible and builds a fresh adapter for the visible one
     * over the current datalist.
     */
    private void setData() {
        if (listStyle_flag == 0) {
            gridView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            setDataList();
        } else {
            listView.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            setDataGrid();

        }

    }

    /**
     * Repeats initList, giving the list a new adapter over datalist with a page size of 30.
     */
    private void setDataList() {
        viewProductAdapter = new ViewProductListAdapter(getActivity(), datalist, progressBar);
        listView.initList(viewProductAdapter, this, 30);
        viewProductAdapter.setOnItemClickListener(onItemClickListener);

    }

    /**
     * The grid gets no paging listener, so it shows only what the paging list has already loaded
     * into datalist.
     */
    private void setDataGrid() {
        productGridAdapter = new ViewProductGridAdapter(getActivity(), datalist);
        gridView.setAdapter(productGridAdapter);
        productGridAdapter.setOnItemClickListener(onItemClickListener);
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any outstanding request client when the fragment is destroyed.
        if (serviceClient != null)
            serviceClient.cancelService();
    }

    /**
     * The order matters. initPaging resets the paging position before getStart and getLimit are
     * read, and datalist is cleared so the new first page does not follow stale items.
     */
    private void getDataFromService() {
        Log.i("getDataFromService","called");
        // The error area shows the loading text while the first page is fetched.
        error_text.setText("Loading... Please Wait");
        error_scrollview.setVisibility(View.VISIBLE);
        listView.initPaging();
        datalist.clear();
        callService(filter_data, listView.getStart(), listView.getLimit(), sortby, orderby, searchUrl);

    }


    /**
     * Same navigation as onItemClickListener but without the one-second tap filter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View viewsClick, final int positionImage, long id) {
        Bundle bundle = new Bundle();
        if (datalist != null && datalist.size() > positionImage) {
            bundle.putString("ProductId", datalist.get(positionImage).getProductId() + "");
            bundle.putBoolean("isconfigurable",datalist.get(positionImage).isconfigurable());
            Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
            intent.putExtra("DATA", bundle);
            startActivityForResult(intent, DETAIL_REQUEST_CODE);
        }
    }


    /**
     * Start and limit come from the paging list's current position, and the filter, sort and
     * search state are reused so later pages match the first.
     */
    @Override
    public void onLoadMoreItems() {
        Log.i("Load More Items", "Called");
        callService(filter_data, listView.getStart(), listView.getLimit(), sortby, orderby,searchUrl);
    }


    @Override
    public void onListEmpty(boolean error) {
        Log.i("onListEmpty","Called");
        // The hint to refine appears only when at least one filter field is active.
        if (error) {
            error_scrollview.setVisibility(View.VISIBLE);
            if(filter_data!=null && filter_data.size()>0){
                error_text.setText("No Result Found \n Refine Your Criteria");
            }else{
                error_text.setText("No Result Found");
            }


        } else
            error_scrollview.setVisibility(View.GONE);
    }

    /**
     * Appends a further page to the list adapter's product list and redraws the list.
     */
    @Override
    public void addDatatoAdapter(ArrayList data) {
        Log.i("addDatatoAdapter","Called");
        viewProductAdapter.getProductList().addAll(data);
        viewProductAdapter.notifyDataSetChanged();
    }

    /**
     * The refine and sort steps are always added. The wishlist step is added only when a row with
     * a wishlist icon is present in the list.
     */
    private void showHomeShowCase() {

        ShowcaseConfig config = new ShowcaseConfig();

        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), "LIST_SHOWCASE");

        sequence.setConfig(config);

        sequence.addSequenceItem(filter_img, getString(R.string.showcase_list_refine), getString(R.string.gotit));
        sequence.addSequenceItem(sort_img, getString(R.string.showcase_list_sort), getString(R.string.gotit));

        if(listView.findViewById(R.id.wishlist_img)!=null)
            sequence.addSequenceItem(listView.findViewById(R.id.wishlist_img), getString(R.string.showcase_list_wishlist), getString(R.string.gotit));

        sequence.start();


    }
}
