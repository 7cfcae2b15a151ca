/*
 * Shows a paged product grid for a category or search URL and lets the user re-sort it, filter it
 * and switch between one and two columns. The values that newInstance stores as arguments are read
 * back in onCreate. customOnCreateView binds the views, keeps the sort, filter and style buttons
 * disabled and starts loading through getDataFromService. That method resets paging, clears the
 * list and calls callService, which cancels any earlier request before starting a new one. Each
 * response arrives in allproduct_callBack and goes to the paging grid, and the grid drives the
 * PaginationListener methods at the end of the class.
 */
package com.norroria.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.norroria.Data.FilterData;
import com.norroria.Data.ProductData;
import com.norroria.Data.ProductListingData;
import com.norroria.R;
import com.norroria.adapter.SortByAdapter;
import com.norroria.adapter.ViewProductGridAdapter_New;
import com.norroria.adapter.ViewProductListAdapter;
import com.norroria.constant.AppConstant;
import com.norroria.constant.Utils;
import com.norroria.helper.ExpandableHeightListView;
import com.norroria.paginggrid.BasePagingGridview;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

import java.util.ArrayList;

public class ProductListingFragment_New extends BaseFragment implements AdapterView.OnItemClickListener, BasePagingGridview.PaginationListener, View.OnClickListener {

    /**
     * Matched in onActivityResult so that only the filter screen's result changes filter_data.
     */
    private static final int FILTER_REQUEST_CODE = 109;
    ArrayList<ProductData> productdata;
    private TextView filter_img;
    private RelativeLayout filter_lay, sort_lay, liststyle_lay;
    private ScrollView error_scrollview;
    private AlertDialog alert;
    private TextView error_textview, sort_img;
    private ImageView listStyle_img;
    private String cat_id, subcat_id;
    /**
     * 0 means one column, 1 means two columns; onClick flips it together with noOfColumn and the
     * icon.
     */
    private int listStyle_flag = 0;
    private AlertDialog dialogListView;
    /**
     * sortby and orderby stay null until a sort is chosen and are passed to the service as they
     * are.
     */
    private String sortby = null;
    private String orderby = null;
    private String searchUrl = null;
    private BasePagingGridview listView;
    private ServiceClient serviceClient;
    /**
     * Handed to the grid adapter when it is built; onItemClick looks up products by position here,
     * and getDataFromService clears it on every restart.
     */
    private ArrayList<ProductData> datalist;
    private ViewProductGridAdapter_New viewProductAdapter;
    private ProgressBar progressBar;
    private SortByAdapter adapter1;
    private ProgressDialog loadingDialog;
    private String searchKeyword;
    private int noOfColumn = 1;
    private ViewProductListAdapter productListAdapter;
    /**
     * Holds the latest response; gotoFilterActivity reads the available filter fields from it,
     * which is why the filter button stays disabled until a response arrives.
     */
    private ProductListingData productListingData;
    /**
     * Null until the filter screen returns; it is sent with every request and handed back to that
     * screen so it can show the current choice.
     */
    private ArrayList<FilterData.FieldsData> filter_data;

    /**
     * Stores the three values under the keys that onCreate checks; any of them may be null.
     */
    public static Fragment newInstance(String category_id, String subcat_id, String searchUrl) {
        ProductListingFragment_New plfn = new ProductListingFragment_New();
        Bundle bundle = new Bundle();
        Log.i("productListingFragment", "" + category_id);
        bundle.putString("CategoryId", category_id);
        bundle.putString("SubCatId", subcat_id);
        bundle.putString("searchUrl", searchUrl);
        plfn.setArguments(bundle);
        return plfn;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datalist = new ArrayList<ProductData>();
        // getArguments() is assumed non-null, so the fragment must be created through newInstance.
        if (getArguments().containsKey("CategoryId"))
            cat_id = getArguments().getString("CategoryId");
        if (getArguments().containsKey("SubCatId"))
            subcat_id = getArguments().getString("SubCatId");
        if (getArguments().containsKey("searchUrl"))
            searchUrl = getArguments().getString("searchUrl");
    }

    /**
     * Cancelling the previous client first keeps a response for an outdated page or sort from
     * reaching allproduct_callBack after a restart.
     */
    private void callService(ArrayList<FilterData.FieldsData> filterData, int start, int limit, String sortby, String orderby, String searchUrl) {
        if (serviceClient != null)
            serviceClient.cancelService();
        serviceClient = TmService.getProductListingPageData(getActivity(),
                progressBar, allproduct_callBack, cat_id, start, filterData, limit, sortby, orderby, searchUrl, searchKeyword);
    }

    @Override
    public void customOnCreateView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        error_scrollview = (ScrollView) view.findViewById(R.id.error_scrollview);
        listView = (BasePagingGridview) view.findViewById(R.id.allproduct_gridview);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        filter_lay = (RelativeLayout) view.findViewById(R.id.refine_lay);
        filter_img = (TextView) view.findViewById(R.id.refine_text);
        sort_img = (TextView) view.findViewById(R.id.sort_txt);
        sort_lay = (RelativeLayout) view.findViewById(R.id.sort_lay);
        liststyle_lay = (RelativeLayout) view.findViewById(R.id.liststyle_lay);
        error_textview = (TextView) view.findViewById(R.id.error_textview);
        error_textview.setVisibility(View.GONE);
        listStyle_img = (ImageView) view.findViewById(R.id.liststyle_img);
        liststyle_lay.setOnClickListener(this);
        sort_lay.setOnClickListener(this);
        filter_lay.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so these calls must come after it; they keep
        // the buttons inactive until the first response sets productListingData.
        liststyle_lay.setClickable(false);
        sort_lay.setClickable(false);
        filter_lay.setClickable(false);
        // The column count is set before initList builds the adapter with it, and initList must
        // run before getDataFromService uses the grid's paging.
        listView.setNumColumns(noOfColumn);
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
        viewProductAdapter = new ViewProductGridAdapter_New(getActivity(), datalist, progressBar, noOfColumn);
        listView.initList(viewProductAdapter, this, 30);
        listView.setOnItemClickListener(this);
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_product_listing1_new;
    }

    ServiceClient.ServiceCallBack allproduct_callBack = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String serviceName,
                                               Object output) {
            // Every page goes through here, the first one and each later one, together with the
            // total count the server reports.
            productListingData = (ProductListingData) output;
            listView.addDataToList(productListingData.getProductDataArrayList(), productListingData.getTotal());
            // Now that productListingData is set, the sort, filter and style buttons are safe to
            // use.
            liststyle_lay.setClickable(true);
            sort_lay.setClickable(true);
            filter_lay.setClickable(true);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                }
            }, 500);


        }
    };

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.sort_lay:
                sortDailog1();
                break;

            case R.id.refine_lay:
                gotoFilterActivity();
                break;

            case R.id.liststyle_lay:

                // From flag 0, one press gives flag 1, the grid icon and 2 columns; the next press
                // goes back to 0, the list icon and 1 column.
                if (listStyle_flag == 0) {
                    listStyle_flag = 1;
                    listStyle_img.setImageResource(R.mipmap.grid);
                    noOfColumn = 2;
                } else {
                    listStyle_flag = 0;
                    listStyle_img.setImageResource(R.mipmap.list);
                    noOfColumn = 1;
                }
                listView.setNumColumns(noOfColumn);
                // The adapter gets the column count too, so it lays out items for the new width;
                // notifyDataSetChanged redraws the rows already loaded.
                viewProductAdapter.setNoOfColumns(noOfColumn);
                viewProductAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void gotoFilterActivity() {
        Intent intent = new Intent(getActivity(), FilterActivity.class);
        Bundle bnd = new Bundle();
        // Sends the filter fields offered by the last response and the user's current selection,
        // which is null before any filtering.
        bnd.putSerializable("DATA", productListingData.getFieldsDataArrayList());
        bnd.putSerializable("filter_Key", filter_data);
        intent.putExtra("DATA", bnd);
        startActivityForResult(intent, FILTER_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen leaves filter_data and the list as they were.
        if ((FILTER_REQUEST_CODE == requestCode) && (resultCode == Activity.RESULT_OK)) {

            processFiltering(data);
        }
    }

    private void processFiltering(Intent data) {

        // The filter is stored here and the listing restarts from the first page with it.
        filter_data = (ArrayList<FilterData.FieldsData>) data.getSerializableExtra("filter_Key");
        getDataFromService();

    }

    private void sortDailog1() {

        // The dialog and adapter1 are rebuilt each time, so the onClick listener always refreshes
        // the adapter of the dialog that is open.
        ArrayList<String> sortbyitems = AppConstant.getSortByItems(getActivity());
        Log.i("dialog", "" + sortbyitems);
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(getActivity());
        builderSingle.setTitle(getString(R.string.sortby_title));
        ExpandableHeightListView view = new ExpandableHeightListView(getActivity());
        adapter1 = new SortByAdapter(getActivity(), sortbyitems, onClick);
        view.setPadding(25, 25, 25, 25);
        view.setAdapter(adapter1);
        builderSingle.setView(view);
        dialogListView = builderSingle.create();
        dialogListView.show();
    }

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row position comes from the clicked view's tag; the label and the radio button
            // of a row both lead to the same sortData call.
            int position = ((Integer) v.getTag());
            int id = v.getId();

            switch (id) {
                case R.id.sortby_name:
                    adapter1.notifyDataSetChanged();
                    sortData(position);
                    break;
                case R.id.radio_btn:
                    adapter1.notifyDataSetChanged();
                    sortData(position);
                    break;
            }
        }
    };

    private void sortData(int position) {
        Log.i("OnItemClick", "" + position);
        // position 4 only closes the dialog without changing the sort order
        if (position != 4) {
            Log.i("Position", "" + position);
            sortby = AppConstant.getSortByValueFromSortByAdapterPosition(position);
            orderby = AppConstant.getOrderValueFromSortByAdapterPosition(position);

            // Maps the chosen pair to a stored index: price/desc gives 0, price/asc gives 1,
            // name/asc gives 2 and name/desc gives 3; any other pair also stores 0.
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
            // A new order restarts the listing from the first page.
            getDataFromService();
        }

        // The dialog closes for every position, including 4.
        if (dialogListView != null && dialogListView.isShowing()) {
            dialogListView.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the pending request when the fragment goes away.
        if (serviceClient != null)
            serviceClient.cancelService();
    }

    private void getDataFromService() {
        Log.i("getDataFromService", "called");
        // Paging is reset before getStart() is read, so the request asks for the first page, and
        // datalist is cleared so positions match the new results.
        listView.initPaging();
        datalist.clear();
        callService(filter_data, listView.getStart(), listView.getLimit(),
                sortby, orderby, searchUrl);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle bnd = new Bundle();
        // The clicked position indexes datalist, and the id is passed on as a string.
        bnd.putString("ProductId", "" + datalist.get(i).getProductId());
        gotoActivity(ProductDetailActivity.class, bnd);
    }

    @Override
    public void onListEmptyGrid(boolean isEmpty) {
        Log.i("onListEmpty", "Called");
        // The error view is shown when the grid reports that it has no items and hidden otherwise.
        if (isEmpty) error_scrollview.setVisibility(View.VISIBLE);
        else error_scrollview.setVisibility(View.GONE);
    }

    @Override
    public void addDatatoAdapterGrid(ArrayList list) {
        Log.i("addDatatoAdapter", "Called");
        // Appends each new page to the adapter's own list rather than replacing it.
        viewProductAdapter.getProductList().addAll(list);
        viewProductAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreItemsGrid() {
        Log.i("Load More Items", "Called");
        // Reads start and limit from the grid again and uses the same filter, sort and search URL,
        // so later pages continue the same query as the first.
        callService(filter_data, listView.getStart(), listView.getLimit(),
                sortby, orderby, searchUrl);
    }

    /**
     * Builds a non-cancellable loading dialog without showing it.
     */
    public void createProgressDialog() {
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setIndeterminate(false);
        loadingDialog.setMessage("Loading...");
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }
}
