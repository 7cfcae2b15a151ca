/*
 * Lists hot-selling products in a paging list view and opens product details on tap.
 * getDataFromService resets paging and clears datalist, then callService requests a page using the
 * list view's start and limit. onLoadMoreItems requests the next page the same way. Each
 * response's items and total are handed to the list view, and callService cancels the previous
 * client so only the newest request answers. Taps on items are throttled to one per second.
 */
package com.norroria.app;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norroria.Data.HotSellingData;
import com.norroria.Data.HotSellingPagingData;
import com.norroria.R;
import com.norroria.adapter.HotSellingAdapter;
import com.norroria.adapter.OnItemClickListener;
import com.norroria.constant.AppConstant;
import com.norroria.paging.BasePagingListview;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

import java.util.ArrayList;

public class HotSellingFragment extends BaseFragment implements BasePagingListview.PaginationListener, AdapterView.OnItemClickListener {
    /**
     * Backs the adapter and the tap handlers; it is created in onCreate, before customOnCreateView
     * builds the adapter from it, and cleared on each full reload.
     */
    private ArrayList<HotSellingData> datalist;
    private ArrayList<HotSellingData> hotSellingDatas;
    private HotSellingPagingData hotSellingPagingData;
    private HotSellingAdapter adapter;

    private ProgressBar progressBar;
    private BasePagingListview listView;
    private TextView error_textview;
    private ServiceClient serviceClient;

    public static Fragment newInstance() {
        HotSellingFragment f = new HotSellingFragment();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datalist = new ArrayList<>();
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_hotselling;
    }

    @Override
    public void customOnCreateView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        listView = (BasePagingListview) view.findViewById(R.id.allproduct_lv);
        error_textview = (TextView) view.findViewById(R.id.error_textview);
        // The error text stays hidden until onListEmpty reports an empty list.
        error_textview.setVisibility(View.GONE);
        initList();
        getDataFromService();
    }

    private void initList() {
        adapter = new HotSellingAdapter(getActivity(), datalist);

        listView.initList(adapter, this, 30);
        adapter.setOnItemClickListener(onItemClickListener);
    }

    private void getDataFromService() {

        Log.i("getDataFromService","called");
        // Paging is reset before start and limit are read, so a reload always requests the first
        // page.
        listView.initPaging();
        datalist.clear();
        callService(listView.getStart(), listView.getLimit());
    }

    private void callService(int start, int limit) {
        // Cancelling the earlier client stops a stale response from adding items after a newer
        // request.
        if(serviceClient != null){
            serviceClient.cancelService();
        }
        serviceClient = TmService.getHotSellingData(getActivity(),progressBar, dealsOfDay_callBack, start, limit);
    }

    @Override
    public void onListEmpty(boolean is_empty) {

        Log.i("onListEmpty","Called");
        if (is_empty) {
            error_textview.setVisibility(View.VISIBLE);
        } else {
            error_textview.setVisibility(View.GONE);
        }
    }

    @Override
    public void addDatatoAdapter(ArrayList arraylist) {
        Log.i("addDatatoAdapter","Called");
        adapter.getAd_list().addAll(arraylist);
        adapter.notifyDataSetChanged();
    }


    ServiceClient.ServiceCallBack dealsOfDay_callBack = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String ApiResult, Object data) {
            // Only a "true" result adds data; the items and total count go to the list view's
            // paging logic, and failures leave the list unchanged.
            if (ApiResult.equalsIgnoreCase("true")) {

                hotSellingPagingData = (HotSellingPagingData) data;
                listView.addDataToList(hotSellingPagingData.getHotSellingDatas(), hotSellingPagingData.getTotal());

            }

        }
    };

    @Override
    public void onLoadMoreItems() {
        Log.i("Load More Items","Called");
        callService(listView.getStart(), listView.getLimit());
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Bundle bundle = new Bundle();
        // The bounds check ignores positions past the loaded items; the product id is passed as a
        // string along with the configurable flag.
        if (datalist != null && datalist.size() > position) {
            bundle.putString("ProductId", "" + datalist.get(position).getProductId());
            bundle.putBoolean("isconfigurable", datalist.get(position).isConfigurable());
            gotoActivity(ProductDetailActivity.class, bundle);
        }
    }

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.HOT_SELLING;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The field is set when the fragment is created, so taps in the first second after creation
     * are ignored too.
     */
    private long mLastClickTime = System.currentTimeMillis();
    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

            long currentClickTime = System.currentTimeMillis();
            long elapsedTime = currentClickTime - mLastClickTime;
            // For example, after an accepted tap at 0 ms a tap at 600 ms is dropped, while one at
            // 1200 ms opens details and becomes the new reference time.
            if (elapsedTime < 1000) {
                return;
            }
            mLastClickTime = currentClickTime;

            Bundle bundle = new Bundle();
            if (datalist!=null && datalist.size() > position){
                bundle.putString("ProductId", "" + datalist.get(position).getProductId());
                bundle.putBoolean("isconfigurable", datalist.get(position).isConfigurable());
                gotoActivity(ProductDetailActivity.class, bundle);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a late callback from touching the list after the fragment is
        // destroyed.
        if(serviceClient != null){
            serviceClient.cancelService();
        }
    }
}
