/*
 * Lists the user's product reviews in a paging list filled page by page from TmService.
 * customOnCreateView binds views, builds the adapter over datalist and requests the first page.
 * myReviews_callback hands each page and its total to the list. The list's callbacks then ask for
 * more pages, append rows and show or hide the error view. One client field holds the running
 * request and is cancelled before replacement and on destroy.
 */
package com.norroria.app;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norroria.Data.ProductReviewsData;
import com.norroria.R;
import com.norroria.adapter.MyProductReviewsAdapter;
import com.norroria.paging.BasePagingListview;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

import java.util.ArrayList;

public class MyProductReviewsFragment extends BaseFragment implements BasePagingListview.PaginationListener {

    private ArrayList<ProductReviewsData.ReviewDetailData> datalist;
    private MyProductReviewsAdapter reviewsAdapter;
    private BasePagingListview listView;
    private ProgressBar progressBar;
    private ServiceClient client;
    private Object filter_data;
    private Object sortby;
    private TextView error_textview,error_text;
    private ScrollView error_scrollview;

    public static Fragment newInstance() {

        return new MyProductReviewsFragment();
    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_myproduct_reviews;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per instance, before views exist, so initList can hand it to the adapter.
        datalist = new ArrayList<>();
    }

    @Override
    public void customOnCreateView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

       error_scrollview = (ScrollView) rootView.findViewById(R.id.error_scrollview);
        error_text = (TextView) rootView.findViewById(R.id.error_text);
        // This is the message shown when onListEmpty receives true.
        error_text.setText(R.string.myreview_error_msg);
        progressBar = getProgressBar();
        error_textview = (TextView) rootView.findViewById(R.id.error_textview);
        error_textview.setVisibility(View.GONE);
        listView = (BasePagingListview)rootView. findViewById(R.id.myreviews_lv);

        // initList must come before the request, because addDatatoAdapter appends through
        // reviewsAdapter, which initList creates.
        initList();

        getDataFromService();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    private void initList() {

        reviewsAdapter = new MyProductReviewsAdapter(getActivity(),datalist);

        listView.initList(reviewsAdapter, this, 30);

    }

    private void getDataFromService() {

        Log.i("getDataFromService","called");

        // Paging state is initialised and the rows cleared before start and limit are read for the
        // first request.
        listView.initPaging();

        datalist.clear();
        callService(filter_data, listView.getStart(), listView.getLimit(), sortby);

    }

    private void callService(Object filter_data, int start, int limit, Object sortby) {

        // A held request is cancelled before client is replaced, so only the latest one is kept
        // and onDestroy has a single request to stop.
        if (client != null) {
            client.cancelService();

        }
        client = TmService.getProductReviewsData(getActivity(), progressBar, myReviews_callback, start, limit);

    }
    private void setData(ProductReviewsData dataArrayList) {
        reviewsAdapter = new MyProductReviewsAdapter(getActivity(), dataArrayList.getReviewData());
        listView.setAdapter(reviewsAdapter);
    }

    ServiceClient.ServiceCallBack myReviews_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object data) {

            // data is cast without a check, so the service must deliver ProductReviewsData; the
            // message argument is not read.
            ProductReviewsData reviewsData = (ProductReviewsData) data;
            listView.addDataToList(reviewsData.getReviewData(), reviewsData.getTotal());
        }

    };

    @Override
    public void onLoadMoreItems() {
        Log.i("Load More Items","Called");
        // Requests the next page from the start and limit the paging list now reports.
        callService(filter_data,listView.getStart(),listView.getLimit(),sortby);

    }

    @Override
    public void onListEmpty(boolean flag) {
        Log.i("onListEmpty","Called");
        // true reveals the error scroll view with the reviews message; false hides it.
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
        // Appends the page to the adapter's own data list and redraws; elements must be
        // ReviewDetailData, since the raw ArrayList is added unchecked.
        reviewsAdapter.getData_list().addAll(exarray);
        reviewsAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the request held in client when the fragment is destroyed.
        if(client!= null){
            client.cancelService();

        }
    }
}
