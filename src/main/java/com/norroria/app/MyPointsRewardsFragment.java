/*
 * Shows the user's points, exchange rate and two notification settings above a paging list of
 * point transactions, and lets the user save those settings. Views are bound in initView and the
 * adapter in initList, then the first page is requested. points_callback feeds each page to the
 * paging list and refreshes the header from the same response. The list's paging callbacks request
 * more pages, append rows and toggle the transaction section. One client reads pages and another
 * sends the subscription update; each is cancelled before being replaced, and both on destroy.
 */
package com.norroria.app;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norroria.Data.MyPointsRewardsData;
import com.norroria.R;
import com.norroria.adapter.MyPointsRewardsAdapter;
import com.norroria.paging.BasePagingListview;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

import java.util.ArrayList;

public class MyPointsRewardsFragment extends BaseFragment implements View.OnClickListener,BasePagingListview.PaginationListener {

    private BasePagingListview listView;
    private MyPointsRewardsAdapter rewardsAdapter;
    private ArrayList<MyPointsRewardsData.RewardsPointsData> datalist;
    private Button save_btn;
    private ProgressBar progressBar;
    private ServiceClient points_client,subscribe_client;
    private TextView points,exchangeRate;
    private CheckBox balance_chk,expiration_chk;
    private RelativeLayout rootLayout,trasaction_info_lay;
    private TextView error_textview;

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_mypoints_rewards;
    }

    public static Fragment newInstance() {
        return new MyPointsRewardsFragment();
		    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per instance so initList can give the adapter a list that
        // getDataFromService later clears.
        datalist = new ArrayList<>();
    }

    @Override
    public void customOnCreateView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        
        // Order matters: initView binds listView and the other views before initList and the first
        // request use them, and initList creates rewardsAdapter before any page is appended.
        initView(rootView);

        initList();

        getDataFromService();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initView(View rooView) {

        rootLayout = (RelativeLayout) rooView.findViewById(R.id.rootLayout);
        progressBar = (ProgressBar) rooView.findViewById(R.id.progressBar);
        error_textview = (TextView) rooView.findViewById(R.id.error_textview);
        points = (TextView)rooView.findViewById(R.id.points);
        exchangeRate = (TextView) rooView.findViewById(R.id.exchange_rate);
        listView = (BasePagingListview)rooView. findViewById(R.id.trasaction_info_lv);
        balance_chk = (CheckBox)rooView. findViewById(R.id.balance_update_chk);
        expiration_chk = (CheckBox) rooView.findViewById(R.id.points_expiration_chk);
        save_btn = (Button)rooView. findViewById(R.id.subscription_save_btn);
        save_btn.setOnClickListener(this);
        // Gives the list the touch handling below so it can scroll by itself instead of an outer
        // ScrollView taking the gesture.
        setListViewScrollable(listView);

        trasaction_info_lay = (RelativeLayout) rooView.findViewById(R.id.trasaction_info_lay);

    }

    private void setListViewScrollable(ListView listView){

        // On press the parent chain is told not to intercept, and on release it may intercept
        // again, so a drag that starts on the list scrolls the list.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Disallow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Allow ScrollView to intercept touch events.
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Handle ListView touch events.
                v.onTouchEvent(event);
                // Every event is forwarded to the list above and then reported as consumed, so no
                // other handler receives it.
                return true;
            }
        });




    }

    
    private void initList()
    {
        rewardsAdapter = new MyPointsRewardsAdapter(getActivity(),datalist);
        // Registers this fragment as the list's PaginationListener; 30 is passed as given.
        listView.initList(rewardsAdapter, this, 30);
    }
    private void getDataFromService() {

        // Paging state is initialised and the rows cleared before start and limit are read for the
        // first request.
        listView.initPaging();

        datalist.clear();
        callService(listView.getStart(),listView.getLimit());
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    private void callService(int start,int limit) {
       
        // A still-held page request is cancelled before the field is replaced, so only the latest
        // one is kept.
        if(points_client != null){
            points_client.cancelService();
        }

        points_client = TmService.getPointsRewardsData(getActivity(),progressBar,points_callback,start,limit);
    }
    /**
     * Fills the header from one response (getSpend_point, the exchange rate and both notification
     * flags), overwriting the checkbox states each time a page arrives.
     */
    private void setData(MyPointsRewardsData dataArrayList){

        points.setText(dataArrayList.getSpend_point());
        exchangeRate.setText(dataArrayList.getCurrent_exchange_rates());
        balance_chk.setChecked(dataArrayList.isNotificationUpdate());
        expiration_chk.setChecked(dataArrayList.isNotification_expire());
    }

    ServiceClient.ServiceCallBack points_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object data) {

            MyPointsRewardsData pointsRewardsData = (MyPointsRewardsData) data;
            // Only a message equal to true, ignoring case, is acted on; any other message leaves
            // the list, header and rootLayout untouched. rootLayout is shown only after the header
            // has been filled.
            if(message.equalsIgnoreCase("true")) {
                listView.addDataToList(pointsRewardsData.getRewardsPointData(), pointsRewardsData.getTotal());
                setData(pointsRewardsData);

                rootLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both requests are stopped on destroy, since either may still be held.
        if(points_client!=null){
            points_client.cancelService();
        }
        if(subscribe_client!=null){
            subscribe_client.cancelService();
        }
    }

    @Override
	public void onClick(View v) {

        // The checkbox states are read at tap time and sent as they are; the update passes no
        // callback, so its result is not handled here.
        boolean balance_chk_bol = balance_chk.isChecked();
        boolean expiration_chk_bol = expiration_chk.isChecked();

        // A repeated tap cancels the previous update before starting a new one.
        if(subscribe_client!=null){
            subscribe_client.cancelService();
        }

        subscribe_client = TmService.updatePointsRewardsSubcription(getActivity(),progressBar,null,balance_chk_bol,expiration_chk_bol);
	}

    @Override
    public void onListEmpty(boolean flag) {
        Log.i("onListEmpty","Called");
        // An empty list hides the whole transaction section; error_textview stays hidden in both
        // cases.
        if(flag) {
            error_textview.setVisibility(View.GONE);
            trasaction_info_lay.setVisibility(View.GONE);
        }
        else{
            error_textview.setVisibility(View.GONE);
            trasaction_info_lay.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addDatatoAdapter(ArrayList exarray) {
        Log.i("addDatatoAdapter","Called");
        // Appends the page to the adapter's rows and redraws; elements must be RewardsPointsData,
        // since the raw ArrayList is added unchecked.
        rewardsAdapter.getRewardsPointsDataArrayList().addAll(exarray);
        rewardsAdapter.notifyDataSetChanged();

    }

    @Override
    public void onLoadMoreItems() {
        Log.i("Load More Items","Called");
        // Asks for the next page at the start and limit the paging list reports; callService
        // cancels a held request first.
        callService(listView.getStart(),listView.getLimit());

    }
}
