/*
 * Loads gift-finder search results into a paging list view one window at a time, and opens a
 * product detail screen when a result is tapped. onCreate copies the category, attribute and price
 * choices from the host GiftFinderActivity's GiftFinderData. customOnCreateView binds the views
 * and sends the first request, and onLoadMoreItems sends each later one. Requests go through the
 * shared service manager under sTAG and answer through responseListener and errorListener. The
 * adapter is built over datalist, which both click handlers index by the tapped position.
 */
package com.norroria.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.norroria.Data.GiftFinderData;
import com.norroria.Data.GiftSearchData;
import com.norroria.R;
import com.norroria.TMApplication;
import com.norroria.adapter.GiftSearchListAdapter;
import com.norroria.adapter.OnItemClickListener;
import com.norroria.constant.AppConstant;
import com.norroria.constant.UrlConstants;
import com.norroria.paging.BasePagingListview;
import com.norroria.service.TmRequestCreator;

import java.util.ArrayList;

public class GiftSearchFragment extends BaseFragment implements AdapterView.OnItemClickListener,BasePagingListview.PaginationListener{

    /**
     * Tag attached to every request sent from callService; onDestroy cancels by this same tag.
     */
    private static final String sTAG = "tagTwo";

    private static final int DETAIL_REQUEST_CODE = 110;

    private Context context;
    private BasePagingListview listView;
    private GiftSearchListAdapter listAdapter;
    private ProgressBar progressBar;
    private TextView error_textview;

    private GiftSearchData giftSearchData;
    private ArrayList<GiftSearchData.SearchProduct> datalist;

    private GiftFinderData giftFinderData;
    /**
     * These filters are copied once in onCreate, so later changes to the activity's GiftFinderData
     * do not reach requests from this fragment instance.
     */
    private String catId = "",attributeId = "", price = "";

    Response.Listener responseListener = new Response.Listener<GiftSearchData>() {
        @Override
        public void onResponse(GiftSearchData response) {
            Log.i("stop", "" + System.currentTimeMillis());
            onApiResponse(response);
        }
    };
    /**
     * On failure only the progress bar is hidden; this listener shows no error text and does not
     * touch the list view.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            progressBar.setVisibility(View.GONE);
        }
    };

    public static GiftSearchFragment newInstance(){
        return new GiftSearchFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        datalist = new ArrayList<>();
        // The host must be a GiftFinderActivity; any other activity makes this cast throw
        // ClassCastException.
        giftFinderData = ((GiftFinderActivity) getActivity()).getGiftFinderData();
        catId = giftFinderData.getSelected_CatId();
        attributeId =  giftFinderData.getSelected_AttributeId();
        price = giftFinderData.getSelected_price_value();
    }

    @Override
    public void customOnCreateView(View v, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mark the result tab as the current one
        ((GiftFinderActivity)getActivity()).clickingOnTab(2);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        error_textview = (TextView) v.findViewById(R.id.error_textview);
        error_textview.setVisibility(View.GONE);

        listView = (BasePagingListview) v.findViewById(R.id.gift_search_lv);
        initList();
        getDataFromService();
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_gift_search;
    }

    private void initList() {
        listAdapter = new GiftSearchListAdapter(getActivity(), datalist);
        listView.initList(listAdapter, this, 30);
        listAdapter.setOnItemClickListener(onItemClickListener);
    }

    private void getDataFromService() {
        Log.i("getDataFromService","called");
        // Paging is reset and datalist is emptied before start and limit are read, so the first
        // request begins from a fresh window and an empty list.
        listView.initPaging();
        datalist.clear();
        callService(listView.getStart(), listView.getLimit());
    }

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.GIFT_FINDER_RESULT;
    }

    private void callService(int start, int limit) {
        String fParam = TmRequestCreator.getInstance(getActivity())
                .getGiftSearchListingParams(start, limit, catId, price, attributeId).toString();

        // The progress bar handed to setProgress is the one the response and error listeners later
        // hide.
        TMApplication.serviceManager().setProgress(progressBar).addRequest(UrlConstants.getInstance(context).URL_GIFT_SEARCH_PRODUCT,responseListener,errorListener, new TypeToken<GiftSearchData>(){},sTAG,fParam);
    }

    private void onApiResponse(GiftSearchData giftSearchData) {
        progressBar.setVisibility(View.GONE);
        this.giftSearchData = giftSearchData;
        // When status is false nothing is added and the error text is shown; otherwise the
        // products and the server's total count go to the paging list view.
        if (this.giftSearchData.isStatus()) {
            listView.addDataToList(this.giftSearchData.getProduct(),this.giftSearchData.getTotal());
        } else {
            error_textview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle mBundle = new Bundle();
        mBundle.putString("ProductId", "" + datalist.get(position).getProductId());
        mBundle.putBoolean("isconfigurable", datalist.get(position).isconfigurable());
        Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
        intent.putExtra("DATA", mBundle);
        startActivityForResult(intent, DETAIL_REQUEST_CODE);
    }

    @Override
    public void onListEmpty(boolean isEmpty) {
        Log.i("onListEmpty","Called");
        if (isEmpty) {
            error_textview.setVisibility(View.VISIBLE);
        } else {
            error_textview.setVisibility(View.GONE);
        }
    }

    @Override
    public void addDatatoAdapter(ArrayList datalist) {
        Log.i("addDatatoAdapter","Called");
        // Appends the new page to the adapter's product list and then notifies it, so rows from
        // earlier pages stay in place.
        listAdapter.getProductList().addAll(datalist);
        listAdapter.notifyDataSetChanged();

    }

    @Override
    public void onLoadMoreItems() {
        Log.i("Load More Items","Called");
        // Requests the next window with the list view's current start and limit; the list view
        // decides when this callback fires and what those values are.
        callService(listView.getStart(), listView.getLimit());
    }

    /**
     * Set when the fragment object is built, so taps in the first second after that are ignored
     * too. Example: after an accepted tap at 5000 ms, a tap at 5600 ms (600 elapsed) returns
     * early, and one at 6200 ms is accepted and becomes the new reference.
     */
    private long mLastClickTime = System.currentTimeMillis();
    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, final int position) {
            long currentClickTime = System.currentTimeMillis();
            long elapsedTime = currentClickTime - mLastClickTime;
            // ignore clicks within one second of the last accepted one
            if (elapsedTime < 1000L) {
                return;
            }
            mLastClickTime = currentClickTime;
            Bundle mBundle = new Bundle();
            mBundle.putString("ProductId", "" + datalist.get(position).getProductId());
            mBundle.putBoolean("isconfigurable", datalist.get(position).isconfigurable());
            Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
            intent.putExtra("DATA", mBundle);
            startActivityForResult(intent, DETAIL_REQUEST_CODE);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("GiftSearchFragment","onDestroy Called");
        // Cancels every request queued under sTAG, the tag callService uses for all of its
        // requests.
        TMApplication.serviceManager().cancelAllRequest(sTAG);
    }
}
