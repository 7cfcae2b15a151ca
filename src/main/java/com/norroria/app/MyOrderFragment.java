/*
 * Shows the user's orders in a paging list that loads pages from TmService. customOnCreateView
 * binds the views, builds the adapter over datalist and asks for the first page. myOrder_callback
 * hands each returned page and its total to the list. The list's callbacks then request the next
 * page, append rows and show or hide the error view. The client field holds the running request
 * and is cancelled before each new one and when the fragment is destroyed.
 */
package com.norroria.app;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norroria.Data.MyOrderData;
import com.norroria.Data.OrderData;
import com.norroria.R;
import com.norroria.adapter.MyOrderAdapter;
import com.norroria.adapter.OrderDashboardAdapter;
import com.norroria.paging.BasePagingListview;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

import java.util.ArrayList;

public class MyOrderFragment extends BaseFragment implements BasePagingListview.PaginationListener {


    private ArrayList<OrderData> datalist;
    private ArrayList<OrderData> orderDataArrayList;
    private MyOrderAdapter myOrderAdapter;
    private BasePagingListview listView;
    private RelativeLayout myorder_tag_lay;
    private ProgressBar progressBar;
    private ServiceClient client;
    private Object filter_data;
    private Object sortby;
    private MyOrderData myOrderData;
    private OrderDashboardAdapter myOrderAdapter1;
    private TextView error_text,error_textview;
    private ScrollView error_scrollview;

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_myorder;
    }

    public static Fragment newInstance() {
		
		return new MyOrderFragment();
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created once per fragment instance, before any view is built, so initList
        // can hand it to the adapter.
        datalist = new ArrayList<>();
    }

    @Override
    public void customOnCreateView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        myorder_tag_lay = (RelativeLayout)rootView.findViewById(R.id.myorder_tag_lay);
        error_scrollview = (ScrollView) rootView.findViewById(R.id.error_scrollview);
        error_text = (TextView) rootView.findViewById(R.id.error_text);
        error_text.setText(R.string.myorder_error_msg);
        progressBar = getProgressBar();
        listView = (BasePagingListview)rootView. findViewById(R.id.myorder_lv);
        error_textview = (TextView) rootView.findViewById(R.id.error_textview);
        error_textview.setVisibility(View.GONE);
        // initList must run before the first request, because addDatatoAdapter appends through
        // myOrderAdapter, which initList creates.
        initList();


        getDataFromService();


    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initList() {

        myOrderAdapter = new MyOrderAdapter(getActivity(),datalist);

        // Registers this fragment as the list's PaginationListener, so its paging events reach
        // onLoadMoreItems, onListEmpty and addDatatoAdapter below; 30 is passed as given.
        listView.initList(myOrderAdapter, this, 30);

    }

    private void getDataFromService() {

        // Paging state is initialised and the rows cleared before getStart and getLimit are read
        // for the first request.
        listView.initPaging();

        datalist.clear();
        callService(filter_data,listView.getStart(),listView.getLimit(),sortby);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void callService(Object filter, int start, int limit, Object sortby) {

        // A request still held in client is cancelled before the field is replaced, so only the
        // latest request is kept and onDestroy has a single one to stop.
        if(client!=null) {
            client.cancelService();
        }
        client = TmService.getMyOrderData(getActivity(),progressBar,myOrder_callback,start,limit);
    }
    private void setData(ArrayList<OrderData> dataArrayList) {
        myOrderAdapter = new MyOrderAdapter(getActivity(),dataArrayList);
        listView.setAdapter(myOrderAdapter);
    }

    /**
     * Runs when the order request finishes; data is cast without a check, so the service must
     * deliver MyOrderData.
     */
    ServiceClient.ServiceCallBack myOrder_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object data) {

            myOrderData = (MyOrderData) data;
            // The tag layout follows the size of the page just received, not of the whole list, so
            // an empty later page hides it again.
            if(myOrderData.getOrderDataArrayList().size()>0) {
                myorder_tag_lay.setVisibility(View.VISIBLE);
            }
            else
            {
                myorder_tag_lay.setVisibility(View.GONE);
            }
            // Hands the page rows and the reported total to the paging list; appending to the
            // adapter happens in addDatatoAdapter.
            listView.addDataToList(myOrderData.getOrderDataArrayList(), myOrderData.getTotal());
        }
    };
    @Override
    public void onLoadMoreItems() {
        Log.i("Load More Items","Called");
        // Requests the next page at the start and limit the paging list now reports; callService
        // cancels any request still held first.
        callService(filter_data,listView.getStart(),listView.getLimit(),sortby);
    }

    @Override
    public void onListEmpty(boolean flag) {
        Log.i("onListEmpty","Called");

        // true reveals the error scroll view holding the myorder_error_msg text set during view
        // setup; false hides it.
        if(flag) {
            error_scrollview.setVisibility(View.VISIBLE);
        }
        else{
            error_scrollview.setVisibility(View.GONE);
        }


    }

    @Override
    public void addDatatoAdapter(ArrayList exarray) {
        Log.i("addDatatoAdapter", "Called");
        // Rows go into the adapter's own product list and the view is redrawn; the raw ArrayList
        // is added unchecked, so its elements must be OrderData.
        myOrderAdapter.getProductList().addAll(exarray);
        myOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the request held in client when the fragment is destroyed.
        if(client!=null){
            client.cancelService();
        }
        }
}
