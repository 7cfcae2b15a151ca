/*
 * Shows a paged list of daily deals. View setup binds a paging list view to an adapter, registers
 * this fragment as its pagination listener and requests the first page. Each successful response
 * passes the items and a total to the list view. The fragment implements the listener callbacks
 * addDatatoAdapter, onListEmpty and onLoadMoreItems; the last of these asks the service for the
 * next range. Item taps open product details, looked up by position in datalist. Only one service
 * request is held at a time, and the adapter is stopped on stop and on destroy.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norroria.Data.DailyDealsData;
import com.norroria.Data.DailyDealsPagingData;
import com.norroria.R;
import com.norroria.adapter.DailyDealsAdapter;
import com.norroria.adapter.OnItemClickListener;
import com.norroria.constant.AppConstant;
import com.norroria.paging.BasePagingListview;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

import java.util.ArrayList;

public class DailyDealsFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        BasePagingListview.PaginationListener {

    private TextView error_textview;
    private ProgressBar progressBar;
    private BasePagingListview listView;
    /**
     * Created once in onCreate and handed to the adapter; both click handlers read products from
     * it by position.
     */
    private ArrayList<DailyDealsData> datalist;
    private DailyDealsAdapter adapter;
    private ServiceClient serviceClient;
    private ArrayList<DailyDealsData> dailyDealsDatas;
    private DailyDealsPagingData dailyDealsPagingData;

    public static Fragment newInstance() {
        return new DailyDealsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datalist = new ArrayList<DailyDealsData>();
    }

    @Override
    public void customOnCreateView(View rootview, LayoutInflater inflater,
                                   ViewGroup container, Bundle savedInstanceState) {
        progressBar = (ProgressBar) rootview.findViewById(R.id.progressBar);
        listView = (BasePagingListview) rootview.findViewById(R.id.allproduct_lv);
        error_textview = (TextView) rootview.findViewById(R.id.error_textview);
        error_textview.setVisibility(View.GONE);
        initList();
        getDataFromService();
    }

    /**
     * Registers this fragment as the list's pagination listener and sets the adapter's own click
     * listener, which applies the one-second tap guard.
     */
    private void initList() {
        adapter = new DailyDealsAdapter(getActivity(), datalist);
        listView.initList(adapter, this, 30);
        adapter.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Resets the list view's paging state and empties datalist before fetching, so the first
     * request uses the reset start and limit rather than values from an earlier load.
     */
    private void getDataFromService() {
        Log.i("getDataFromService", "called");
        listView.initPaging();
        datalist.clear();
        callService(listView.getStart(), listView.getLimit());
    }

    private void callService(int filterStart, int limit) {
        // A request still held is cancelled so serviceClient tracks only the newest page request.
        if (serviceClient != null) {
            serviceClient.cancelService();
        }
        serviceClient = TmService.getDailyDealsData(getActivity(), progressBar, dealsOfDay_callBack, filterStart, limit);

    }

    ServiceClient.ServiceCallBack dealsOfDay_callBack = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String servicename, Object servicedata) {
            // Only a result named true, ignoring case, is used; the page's items and the server
            // total go to the list view, and any other result leaves the list as it was.
            if (servicename.equalsIgnoreCase("true")) {
                dailyDealsPagingData = (DailyDealsPagingData) servicedata;
                listView.addDataToList(dailyDealsPagingData.getDailyDealsDatas(), dailyDealsPagingData.getTotal());
            }
        }
    };

    @Override
    public void onListEmpty(boolean true1) {
        Log.i("onListEmpty", "Called");
        // The error text is visible exactly while the list view reports an empty list.
        if (true1) {
            error_textview.setVisibility(View.VISIBLE);
        } else {
            error_textview.setVisibility(View.GONE);
        }

    }

    @Override
    public void addDatatoAdapter(ArrayList arrList) {
        Log.i("addDatatoAdapter", "Called");
        // Rows arrive as a raw ArrayList, are appended to the adapter's list, and the adapter is
        // then told to redraw.
        adapter.getAd_list().addAll(arrList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreItems() {
        Log.i("Load More Items", "Called");
        // Requests the next range using whatever start and limit the list view reports at this
        // moment.
        callService(listView.getStart(), listView.getLimit());

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The size check drops a position past the end of datalist instead of throwing; the
        // product id becomes a String by concatenation.
        if (datalist != null && datalist.size() > position) {
            bundle.putString("ProductId", datalist.get(position).getProductId() + "");
            bundle.putBoolean("isconfigurable", datalist.get(position).isconfigurable());
            gotoActivity(ProductDetailActivity.class, bundle);
        }
    }

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.DAILY_DEALS;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();

        // The adapter is stopped here and again in onDestroy; the null checks cover a fragment
        // whose view was never created.
        if (adapter != null) {
            adapter.stop();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any page request still held is cancelled when the fragment is destroyed.
        if (serviceClient != null) {
            serviceClient.cancelService();
        }
        if (adapter != null) {
            adapter.stop();
        }
    }

    /**
     * Starts at the fragment's construction time, so a tap within 1000 ms of creation is also
     * dropped; with creation at 0 ms and taps at 700 and 1800 ms, the 700 ms tap is ignored, while
     * the 1800 ms tap opens the product and becomes the new reference.
     */
    private long mLastClickTime = System.currentTimeMillis();
    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // ignore repeated clicks within one second
            long clickTime_Current = System.currentTimeMillis();
            if (clickTime_Current - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = clickTime_Current;

            Bundle bundle = new Bundle();
            if (datalist != null && datalist.size() > position) {
                bundle.putString("ProductId", datalist.get(position).getProductId() + "");
                bundle.putBoolean("isconfigurable", datalist.get(position).isconfigurable());
                gotoActivity(ProductDetailActivity.class, bundle);
            }
        }
    };

    @Override
    public int inflateView() {
        return R.layout.fragment_dailydeals;
    }
}
