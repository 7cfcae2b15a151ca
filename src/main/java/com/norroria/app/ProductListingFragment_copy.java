/*
 * Shows a paged product list for a category, sub-category or search, and lets the user switch
 * between list and grid, sort and refine. customOnCreateView looks up the views, builds the list
 * adapter over the shared datalist and calls getDataFromService. That method resets paging, clears
 * datalist and sends a request through callService. allproduct_callBack then passes the result to
 * the paging list, or appends it straight to datalist when the grid is showing. Later pages come
 * through onLoadMoreItems, while the filter, sort and detail screens each restart the load from
 * the first page. The sort strings and filters live in fields, so every request, including later
 * pages, repeats them.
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

public class ProductListingFragment_copy extends BaseFragment implements AdapterView.OnItemClickListener,
		BasePagingListview.PaginationListener, View.OnClickListener {

	/**
	 * Request codes that onActivityResult uses to tell a filter result from a product-detail
	 * result.
	 */
	private static final int FILTER_REQUEST_CODE = 109;
	private static final int DETAIL_REQUEST_CODE = 110;
	private GridView gridView;
	private BasePagingListview listView;
	private ProgressBar progressBar;
    private ScrollView error_scrollview;
    private RelativeLayout filter_lay,sort_lay,liststyle_lay;
    private TextView filter_img, error_textview,sort_img;
    private ImageView listStyle_img;
    private String cat_id,subcat_id;
    private ViewProductListAdapter productListAdapter;
	private ViewProductGridAdapter productGridAdapter;
	private ViewProductListAdapter viewProductAdapter;
    private ProductListingData productListingData;
    ArrayList<ProductData> productdata;
    private String searchUrl = null;
    private String searchKeyword = null;
    private AlertDialog dialogListView,alert;
    private SortByAdapter adapter1;
	/**
	 * Products shown so far. Both the list and grid adapters are built over this list, and it is
	 * cleared whenever loading restarts from the first page.
	 */
	private ArrayList<ProductData> datalist;
	private ServiceClient serviceClient;
	/**
	 * 0 shows the list view and 1 the grid; the liststyle toggle flips it, and setData and the
	 * service callback branch on it.
	 */
	private int listStyle_flag = 0;
	/**
	 * Filter selections returned by FilterActivity, null until the user first applies filters, and
	 * sent with every request including later pages.
	 */
	private ArrayList<FilterData.FieldsData> filter_data;
	/**
	 * Sort field and direction picked in the sort dialog; both stay null until a sort is chosen.
	 */
	private String sortby = null;
	private String orderby = null;
    /**
     * Click handler given to SortByAdapter: a tap on either the radio button or the name of a row
     * sorts by that row. The view's tag must hold the row position as an Integer, or the cast
     * throws.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int pos=(Integer)v.getTag();
            switch (v.getId()) {
                case R.id.radio_btn:
                    adapter1.notifyDataSetChanged();
                    sortData(pos);
                    break;
                case R.id.sortby_name:
                    adapter1.notifyDataSetChanged();
                    sortData(pos);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Packs the category, sub-category, search URL and keyword under the keys onCreate reads back;
     * any of them may be null.
     */
    public static ProductListingFragment_copy newInstance(String cat_id,String sub_catId, String searchUrl, String keyword) {
		ProductListingFragment_copy fragment = new ProductListingFragment_copy();
		Bundle args = new Bundle();
		Log.i("productListingFragment",""+cat_id);
		args.putString("CategoryId", cat_id);
		args.putString("SubCatId", sub_catId);
        args.putString("searchUrl", searchUrl);
        args.putString("search_keyword", keyword);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		datalist = new ArrayList<>();
		// Each key is read only when present, so a missing one leaves its field null.
		if(getArguments().containsKey("CategoryId")){
			cat_id = getArguments().getString("CategoryId");
		}
		if (getArguments().containsKey("SubCatId")) {
            subcat_id = getArguments().getString("SubCatId");
        }
        if (getArguments().containsKey("searchUrl")) {
            searchUrl = getArguments().getString("searchUrl");
        }
        if (getArguments().containsKey("search_keyword")) {
            searchKeyword = getArguments().getString("search_keyword");
        }
	}

    @Override
    public int inflateView() {
        return R.layout.fragment_product_listing1;
    }

	@Override
	protected String getAnalyticsName() {
		return AppConstant.GAnalyticsKeys.PRODUCT_LISTING;
	}


	/**
	 * Any request still running is cancelled first, so only the newest page request reports to
	 * allproduct_callBack. The progress bar, category id and search keyword go along with the
	 * paging range, filters and sort.
	 */
	private void callService(ArrayList<FilterData.FieldsData> filterData,
                             int start, int limit,String sort_by, String order, String searchUrl) {
		if(serviceClient != null){
			serviceClient.cancelService();
		}
		serviceClient = TmService.getProductListingPageData(getActivity(),progressBar,allproduct_callBack,cat_id, start,
				filterData,limit,sort_by, order, searchUrl, searchKeyword);
	}

    @Override
    public void customOnCreateView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        error_scrollview = (ScrollView)rootView.findViewById(R.id.error_scrollview);
        listView = (BasePagingListview) rootView.findViewById(R.id.allproduct_lv);
        gridView = (GridView) rootView.findViewById(R.id.allproduct_gv);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        filter_lay = (RelativeLayout)rootView.findViewById(R.id.refine_lay);
        filter_img = (TextView)rootView.findViewById(R.id.refine_text);
        sort_img = (TextView)rootView.findViewById(R.id.sort_txt);
        sort_lay = (RelativeLayout)rootView.findViewById(R.id.sort_lay);
        liststyle_lay = (RelativeLayout)rootView.findViewById(R.id.liststyle_lay);
        error_textview = (TextView) rootView.findViewById(R.id.error_textview);
        error_textview.setVisibility(View.GONE);
        listStyle_img = (ImageView)rootView.findViewById(R.id.liststyle_img);
        liststyle_lay.setOnClickListener(this);
        sort_lay.setOnClickListener(this);
        filter_lay.setOnClickListener(this);
        // The three toolbar buttons stay disabled until the first successful response, because
        // gotoFilterActivity reads productListingData, which is null before then.
        liststyle_lay.setClickable(false);
        sort_lay.setClickable(false);
        filter_lay.setClickable(false);
        initList();
        getDataFromService();
    }


	@Override
	public void onResume() {
		super.onResume();
	}


	/**
	 * Builds a fresh list adapter over datalist with a page size of 30 and hooks it to the paging
	 * list view. It runs again before each reload that follows a filter or detail result.
	 */
	private void initList() {
		viewProductAdapter = new ViewProductListAdapter(getActivity(), datalist, progressBar);
		listView.initList(viewProductAdapter, ProductListingFragment_copy.this, 30);
		viewProductAdapter.setOnItemClickListener(onItemClickListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
            case R.id.refine_lay:
                gotoFilterActivity();
                break;
            case R.id.sort_lay:
                sortDailog1();
                break;
			// Toggles between list (0) and grid (1) and swaps the icon. setData then rebuilds the
			// chosen view from the rows already in datalist, without a new request.
			case R.id.liststyle_lay:
				if (listStyle_flag == 0){
					listStyle_flag = 1;
					listStyle_img.setImageResource(R.mipmap.grid);
				}else {
					this.listStyle_flag = 0;
                    listStyle_img.setImageResource(R.mipmap.list);
				}
				setData();
				break;
		}
	}

	/**
	 * Passes the filter fields from the last response and the current selections, so
	 * FilterActivity can show what is already chosen; the result comes back under the same
	 * filter_Key.
	 */
	private void gotoFilterActivity() {
		Intent intent = new Intent(getActivity(), FilterActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("DATA",productListingData.getFieldsDataArrayList());
        bundle.putSerializable("filter_Key",filter_data);
		intent.putExtra("DATA",bundle);
		startActivityForResult(intent, FILTER_REQUEST_CODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A filter result replaces the filters and reloads from page one. A successful return from
		// product detail also reloads, without changing filters. Cancelled results are ignored.
		if (requestCode == FILTER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			processFiltering(data);
		}else if (requestCode == DETAIL_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            initList();
			getDataFromService();
		}
	}

	private void processFiltering(Intent data) {
		filter_data = (ArrayList<FilterData.FieldsData>) data.getSerializableExtra("filter_Key");
        initList();
		getDataFromService();
	}

	/**
	 * Builds the sort dialog anew each time over the labels from AppConstant, with onClick as the
	 * row handler. The dialog is kept in dialogListView so sortData can close it.
	 */
	private void sortDailog1() {
        ArrayList<String> sortByArray = AppConstant.getSortByItems(getActivity());
        Log.i("dialog", "" + sortByArray);
        AlertDialog.Builder afc = new AlertDialog.Builder(getActivity());
        afc.setTitle(getString(R.string.sortby_title));
        ExpandableHeightListView listView = new ExpandableHeightListView(getActivity());
        adapter1 = new SortByAdapter(getActivity(), sortByArray, onClick);
        listView.setPadding(25, 25, 25, 25);
        listView.setAdapter(adapter1);
        afc.setView(listView);
        dialogListView = afc.create();
        dialogListView.show();
	}
    /**
     * Turns a dialog row into sort and order strings, saves a matching index and reloads from page
     * one. Price desc saves 0, price asc 1, name asc 2 and name desc 3, and any other pair falls
     * back to 0. Position 4 changes nothing. The dialog is closed in every case.
     */
    private void sortData(int sortPos) {
        Log.i("OnItemClick", "" + sortPos);
        if (sortPos == 4) {
        } else {
            Log.i("Position", "" + sortPos);
            sortby = AppConstant.getSortByValueFromSortByAdapterPosition(sortPos);
            orderby = AppConstant.getOrderValueFromSortByAdapterPosition(sortPos);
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
            getDataFromService();
        }
            if (dialogListView != null && dialogListView.isShowing()) {
                dialogListView.cancel();
            }
        }
	/**
	 * Shows only the view that matches listStyle_flag and rebuilds its adapter over the current
	 * datalist.
	 */
	private void setData() {
			if (listStyle_flag == 0){
				gridView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
                setDataList();
			}else {
                listView.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
				setDataGrid();
			}

	}

	private void setDataList() {
		viewProductAdapter = new ViewProductListAdapter(getActivity(), datalist, progressBar);
		listView.initList(viewProductAdapter, ProductListingFragment_copy.this, 30);
        viewProductAdapter.setOnItemClickListener(onItemClickListener);
	}

	private void setDataGrid() {
		productGridAdapter = new ViewProductGridAdapter(getActivity(), datalist);
		gridView.setAdapter(productGridAdapter);
        productGridAdapter.setOnItemClickListener(onItemClickListener);

	}


	/**
	 * Runs when a listing request ends, and only a result string of true, in any case, is handled.
	 * In list mode the page and total go to the paging list view. In grid mode the products are
	 * appended to datalist and the grid adapter is rebuilt. Then the toolbar buttons are enabled
	 * and the showcase is scheduled.
	 */
	ServiceClient.ServiceCallBack allproduct_callBack = new ServiceClient.ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String result, Object data) {


			if (result.equalsIgnoreCase("true")) {

                productListingData = ((ProductListingData) data);

				if(listStyle_flag==0){
					listView.addDataToList(productListingData.getProductDataArrayList(),productListingData.getTotal());
				}else{
					datalist.addAll(productListingData.getProductDataArrayList());
					setDataGrid();
				}
								liststyle_lay.setClickable(true);
                sort_lay.setClickable(true);
                filter_lay.setClickable(true);

                // Waits 500 ms before starting the tour, which looks for views on screen. The
                // fragment may have been detached in the meantime, hence the activity and isAdded
                // check.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(getActivity()!=null && isAdded()){
                                showHomeShowCase();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, 500);
			}
		}
	};

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Stops a pending request when the fragment is destroyed.
		super.onDestroy();
		if(serviceClient != null)
			serviceClient.cancelService();
	}

	/**
	 * Resets paging, clears datalist and then asks for a page, reading start and limit from the
	 * list view after initPaging has run.
	 */
	private void getDataFromService() {
		Log.i("getDataFromService","called");
		listView.initPaging();
		datalist.clear();
		callService(filter_data, listView.getStart(), listView.getLimit(), sortby, orderby, searchUrl);
	}
    /**
     * Time of the last accepted item tap. Because it starts at creation time, a tap within the
     * first second after the fragment is built is also dropped.
     */
    private long mLastClickTime = System.currentTimeMillis();
    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {

            // ignore repeated taps within one second
            long currentClickTime= System.currentTimeMillis();
            long elapsedTime=currentClickTime-mLastClickTime;
            if(elapsedTime<1000L)
                return;
            mLastClickTime=currentClickTime;

            // The position is checked against datalist, so a tap on a row that is no longer in the
            // list does nothing. The detail screen is opened for a result so that a successful
            // return reloads the listing.
            if(datalist != null && datalist.size() > position){
                Bundle bundle = new Bundle();
                bundle.putString("ProductId",""+datalist.get(position).getProductId());
                bundle.putBoolean("isconfigurable",datalist.get(position).isconfigurable());
                Intent intent = new Intent(getActivity(),ProductDetailActivity.class);
                intent.putExtra("DATA",bundle);
                startActivityForResult(intent, DETAIL_REQUEST_CODE);
            }


        }
    };
	/**
	 * Same detail launch as onItemClickListener, but without the one-second tap guard.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		Bundle bundle = new Bundle();
		if(datalist != null && datalist.size() > i){
			bundle.putString("ProductId",""+datalist.get(i).getProductId());
			bundle.putBoolean("isconfigurable",datalist.get(i).isconfigurable());
			Intent intent = new Intent(getActivity(),ProductDetailActivity.class);
			intent.putExtra("DATA",bundle);
			startActivityForResult(intent, DETAIL_REQUEST_CODE);
		}

	}

	/**
	 * Asks for the next page using the start and limit the paging list now reports. The current
	 * filters, sort and search are kept, and datalist is not cleared.
	 */
	@Override
	public void onLoadMoreItems() {
		Log.i("Load More Items","Called");
		callService(filter_data, listView.getStart(), listView.getLimit(), sortby, orderby, searchUrl);
	}

	/**
	 * Shows the error layout when the paging list reports that it has no rows, and hides it
	 * otherwise.
	 */
	@Override
	public void onListEmpty(boolean empty) {
		Log.i("onListEmpty","Called");
		if(empty){
			error_scrollview.setVisibility(View.VISIBLE);
		}else{
			error_scrollview.setVisibility(View.GONE);
		}
	}

	@Override
	public void addDatatoAdapter(ArrayList dataList) {
		Log.i("addDatatoAdapter","Called");
        viewProductAdapter.getProductList().addAll(dataList);
        viewProductAdapter.notifyDataSetChanged();
	}


    /**
     * Walks the user through refine and sort. The wishlist icon is included only when a row
     * holding one is found inside the list view. The fixed id LIST_SHOWCASE lets the library
     * remember that the tour has been shown.
     */
    private void showHomeShowCase() {
        ShowcaseConfig config = new ShowcaseConfig();
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), "LIST_SHOWCASE");

        sequence.setConfig(config);
        sequence.addSequenceItem(filter_img, getString(R.string.showcase_list_refine), getString(R.string.gotit));
        sequence.addSequenceItem(sort_img, getString(R.string.showcase_list_sort), getString(R.string.gotit));
        if(listView.findViewById(R.id.wishlist_img)!=null){
            sequence.addSequenceItem(listView.findViewById(R.id.wishlist_img), getString(R.string.showcase_list_wishlist), getString(R.string.gotit));
        }
        sequence.start();
    }
}
