/*
 * Shows the home screen as an endlessly scrolling list that is fetched from a listing endpoint in
 * pages of eight items. On a fresh load, customOnCreateView builds the RecyclerView and adapter
 * and requests the first page. When isLoadingApi is false it instead re-adds dataList and rebuilds
 * pagination. The first page also carries home page data, which is used to save the version code
 * and rebuild the local category tables. After that page, a NoPaginate load-more listener requests
 * further pages, with the offset start growing by 8 until it reaches the reported total. The
 * fragment also reloads the cart into the options menu, may open the suggestion screen, and
 * cancels its requests in onDestroy.
 */
package com.norroria.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.norroria.Data.CategoryData;
import com.norroria.Data.HomePageData;
import com.norroria.MainActivity;
import com.norroria.R;
import com.norroria.TMApplication;
import com.norroria.adapter.BannerViewPagerAdapter;
import com.norroria.cart.CartApplication;
import com.norroria.cart.CartViewData;
import com.norroria.constant.AppConstant;
import com.norroria.constant.UrlConstants;
import com.norroria.constant.Utils;
import com.norroria.utils.DeviceInfoUtil;
import com.norroria.expandablerecyclernested.HomeModelInfinite;
import com.norroria.expandablerecyclernested.PaginationView;
import com.norroria.expandablerecyclernested.ParentAdapter;
import com.norroria.expandablerecyclernested.ParentModel;
import com.norroria.expandablerecyclernested.ServiceManager;
import com.norroria.expandablerecyclernested.SweetAlertUtil;
import com.norroria.expandablerecyclernested.SweetDialogListener;
import com.norroria.helper.NotiHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmRequestCreator;
import com.norroria.service.TmService;
import com.norroria.sql.TMDbHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import ru.alexbykov.nopaginate.callback.OnLoadMoreListener;
import ru.alexbykov.nopaginate.paginate.NoPaginate;

/**
 * This class is for drawing home page view, set in {@link MainActivity}.
 */
public class HomeFragment_InfiniteWithSlider extends BaseFragmentHomeInfinite implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, PaginationView{

    private static final String TAG = HomeFragment_InfiniteWithSlider.class.getSimpleName();
    BannerViewPagerAdapter adapter;
    private Context context;
    boolean isFirstTime = false;
    /**
     * Tag attached to the performRequest call, so that onDestroy can cancel that request through
     * cancelAllRequest.
     */
    private static final String sTAG = "tagOne";
    /**
     * Puts the brand name and id into the arguments bundle under the keys "brand_name" and
     * "brand_id" before returning the fragment.
     */
    public static final HomeFragment_InfiniteWithSlider newInstance(String brandName, long brandID) {
        HomeFragment_InfiniteWithSlider homeFragment = new HomeFragment_InfiniteWithSlider();
        Bundle bundle = new Bundle();
        bundle.putString("brand_name", brandName);
        bundle.putLong("brand_id", brandID);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    ;

    private ServiceClient getcart_client;
    ArrayList<CategoryData> categoryDatas;
    private HomePageData homePageData;
    RelativeLayout rootLayout;
    ListView listView;
    private ProgressBar progressBar;
    private RecyclerView list_all_recyclerview;
    private NoPaginate noPaginate;

    private static long INFINITE_API_DELAY = 5 * 1000;

    private ParentAdapter parentAdapter;
    /**
     * Offset of the next page to request. A value of 0 means the first page, which decides between
     * the full-screen spinner and the paginate footer, and whether category data is refreshed.
     * Each successful response adds 8.
     */
    private int start = 0;
    /**
     * While true, customOnCreateView fetches from the network. When false it rebuilds the list
     * from dataList and then sets this back to true.
     */
    public boolean isLoadingApi = true;
    /**
     * Total item count, taken only from the first page's response and compared with start to
     * detect the end of the list.
     */
    private int total_inventory = 0;

    public List<ParentModel> dataList = new ArrayList<>();

    /**
     * Used by performRequest; the HomePageData result goes to onApiResponse.
     */
    Response.Listener<HomePageData> responseListener = new Response.Listener<HomePageData>() {
        @Override
        public void onResponse(HomePageData response) {
            Log.i("stop_Time_Home", System.currentTimeMillis() + "");
            onApiResponse(response);
        }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            onApiError();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");

        // The hosting activity is later cast to MainActivity in several places, so this fragment
        // must live inside a MainActivity.
        context = getActivity();
        categoryDatas = TMDbHelper.getCategoryData(context);

    }

    @Override
    public int inflateView() {
        return R.layout.fragment_home_infinite_withslider;
    }

    @Override
    public void customOnCreateView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // This field comes from checkIfFirstTime, while checkSuggestion reads checkIfFirstTimeHome
        // into its own local variable instead.
        isFirstTime = Utils.checkIfFirstTime(context);
        initView(view);
        initAdapter();
        try {
            if (isLoadingApi)
                loadNextInventoryApi();
            else {
                // Restore path: the view was recreated, so items are handed to the new adapter and
                // NoPaginate is bound again to the new RecyclerView. If start already covers the
                // total (for example start 24 with a total of 20), the footer is set to
                // no-more-data at once.
                isLoadingApi = true;
                addItems(dataList);
                setupNoPaginate();
                if (total_inventory <= start) {
                    setPaginateNoMoreData(true);
                }
            }

        } catch (ServiceManager.InvalidParametersException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Log.i("checkIfFirstTimeHome", Utils.checkIfFirstTimeHome(context) + "");
        //To check if notification Intent from push notification..
        if (!NotiHelper.isNotificationIntent(getActivity().getIntent()))
            checkSuggestion();//If not Intent then check...

        initCart();

    }


    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.HOME;
    }

    private void initView(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        list_all_recyclerview = (RecyclerView) view.findViewById(R.id.list_all);

    }

    private void initAdapter() {
        // use a linear layout manager
        list_all_recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);

        list_all_recyclerview.setLayoutManager(layoutManager);

        // create an Object for Adapter
        parentAdapter = new ParentAdapter(context, this);
        list_all_recyclerview.setAdapter(parentAdapter);
    }


    @Override
    public void onGlobalLayout() {

    }

    private void performRequest() {
        String store_id = TmRequestCreator.getInstance(context).getStore().toString();

        // The store id is sent along with HOME_PAGE_URL. The result reaches onApiResponse, which
        // then starts the paged listing.
        TMApplication.serviceManager()
                .setProgress(progressBar)
                .addRequest(UrlConstants.getInstance(context).HOME_PAGE_URL, responseListener, null, new TypeToken<HomePageData>() {
                }, sTAG, store_id);
    }

    /**
     * The version code is saved whatever the result, but the category tables are replaced and
     * MainActivity refreshed only when isSuccess is true. The first listing page is requested in
     * either case.
     */
    private void onApiResponse(HomePageData _homePageData) {
        homePageData = _homePageData;
        Utils.saveVersionCode(context, homePageData.getVersonCode());
        if (homePageData.isSuccess()) {
            TMDbHelper.deleteCategoryAndSubcategoryTable(context);
            TMDbHelper.insertCategoryListIntoDb(context, homePageData.getAllData().getCategoryTree());
            ((MainActivity) context).refreshCategoriesData();
        }

        try {
            loadNextInventoryApi();
        } catch (ServiceManager.InvalidParametersException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On failure only the progress bar is hidden; no retry is offered here.
     */
    private void onApiError() {
        progressBar.setVisibility(View.GONE);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void getSampleNotification1() {
        // Builds a notification payload JSON and passes it to processNotification with the title
        // "Hello".
        String jsonString = "{\"Type\":\"108\",\"Url\":\"http://www.google.com\"}";
        NotiHelper.processNotification(context, "Hello", "New Notification", jsonString, null);
    }

    private void getSampleNotification() {}

    public void checkSuggestion() {
        // To check if first time or not...
        boolean isFirstTime = Utils.checkIfFirstTimeHome(context);
        // The suggestion activity opens only when checkIfFirstTimeHome returns false and the
        // activity is not finishing.
        if (!isFirstTime && !getActivity().isFinishing()) {
            Intent intent = new Intent(context, SugestionHomeActivity.class);
            startActivity(intent);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume");

        ((MainActivity) context).validateVersion();
    }

    /**
     * Menu creation is turned off and the menu invalidated while the cart loads. Any earlier cart
     * call is cancelled so that only one callback updates the cart.
     */
    public void initCart() {
        ((MainActivity) context).setMenuCreat(false);
        getActivity().invalidateOptionsMenu();
        // Obtain your version of the cart from TmService

        if (getcart_client != null) getcart_client.cancelService();

        getcart_client = TmService.getCart(context, null, getcart_callback);
    }

    /**
     * The cart is always emptied first. It is refilled only when the status is "true" and the cart
     * data reports success, so every other outcome leaves it empty. Menu creation is then turned
     * back on.
     */
    ServiceClient.ServiceCallBack getcart_callback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String requestStatus, Object response) {
            if (requestStatus.equalsIgnoreCase("true")) {
                CartViewData cartData = (CartViewData) response;
                if (cartData.isSuccess()) {
                    CartApplication.getCart().setCartEmpty();
                    CartApplication.getCart().addToCartItems(cartData.getCartItems());
                } else {
                    CartApplication.getCart().setCartEmpty();
                }
            } else {
                CartApplication.getCart().setCartEmpty();
            }
            ((MainActivity) context).setMenuCreat(true);
            ((MainActivity) context).invalidateOptionsMenu();

        }
    };

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
    }

    /**
     * The tagged home request, the cart call and the paginator are all released before
     * super.onDestroy.
     */
    public void onDestroy() {
        Log.d(TAG, "onDestroy");

        TMApplication.serviceManager().cancelAllRequest(sTAG);
        if (getcart_client != null) getcart_client.cancelService();

        if (noPaginate != null) noPaginate.unbind();

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "onPause");
    }

    @Override
    public void addItems(List _items) {
        // Passes the page's models to parentAdapter.addDataListToList. The first-page error path
        // passes null through the same adapter method.
        parentAdapter.addDataListToList(_items);
    }

    @Override
    public void showPaginateLoading(boolean _visibility) {
        // The paginate helpers do nothing until setupNoPaginate has created noPaginate, which
        // happens after the first page or on the restore path.
        if (noPaginate != null)
            noPaginate.showLoading(_visibility);
    }

    @Override
    public void showPaginateError(boolean _visibility) {
        if (noPaginate != null)
            noPaginate.showError(_visibility);
    }

    @Override
    public void setPaginateNoMoreData(boolean _visibility) {
        if (noPaginate != null)
            noPaginate.setNoMoreItems(_visibility);
    }

    @Override
    public void setupNoPaginate() {
        // The next page is asked for when the end of the list shows.
        noPaginate = NoPaginate.with(list_all_recyclerview).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                try {
                    loadNextInventoryApi();
                } catch (ServiceManager.InvalidParametersException ex) {
                    ex.printStackTrace();
                }
            }
        }).build();
    }
    @Override
    public void gotoActivity(Class _class, Bundle bundle) {
        super.gotoActivity(_class, bundle);
    }

    private void loadNextInventoryApi() throws ServiceManager.InvalidParametersException {
        // The first page shows the full-screen spinner. Later pages instead clear any earlier
        // footer error and show the footer's loading state.
        if (start == 0)
            progressBar.setVisibility(View.VISIBLE);
        else {
            showPaginateError(false);
            showPaginateLoading(true);
        }

        // Keys and values alternate. For example, with start 16 the request asks for up to 8 items
        // beginning at offset 16.
        String[] params = {
                "androidid", DeviceInfoUtil.getAndroidID(activity()),
                "StoreId", "" + Utils.getStoreId(context),
                "start", "" + start,
                "limit", "8"
        };

        // The request variant without its own progress display is used, since progress is shown by
        // the code above.
        serviceManager.postRequestToServerWOprogress(
                UrlConstants.getInstance(context).URL_HomePageInfiniteListing,
                new ServiceManager.ResponseCallback(activity()) {
                    @Override
                    public void onException(String _error) {
                        Log.i("Req Completed", "" + _error);
                        // First-page failure: the spinner is hidden, the adapter gets null, total
                        // resets to 0, and a dialog's Retry button calls this method again with
                        // start still at 0.
                        if (start == 0) {
                            progressBar.setVisibility(View.GONE);
                            parentAdapter.addDataListToList(null);
                            total_inventory = 0;

                            SweetAlertUtil.showDialogwithNeutralButton(context, "", _error, "Retry", new SweetDialogListener(context) {
                                @Override
                                public void Click(SweetAlertDialog sweetAlertDialog) throws Exception {
                                    sweetAlertDialog.dismiss();
                                    //Retry....
                                    loadNextInventoryApi();
                                }
                            });
                        } else {
                            // Later-page failure: the footer switches from loading to error.
                            // Because start is not advanced, the next load-more asks for the same
                            // offset again.
                            showPaginateLoading(false);
                            showPaginateError(true);
                        }
                    }

                    @Override
                    public void onResponse(boolean _success, String _message, Object _response) throws JSONException, com.google.gson.JsonSyntaxException {
                        //If Success..
                        JsonObject jsonObject = (JsonObject) _response;
                        Gson gson = new Gson();
                        HomeModelInfinite homeModelInfinite = gson.fromJson(jsonObject, HomeModelInfinite.class);
                        if (start == 0)
                            total_inventory = homeModelInfinite.getTotal();

                        if (start == 0) {

                            // On the first page, the first ParentModel carries the HomePageData.
                            // Its version code and category tree are stored as in onApiResponse,
                            // but here this runs with no isSuccess check.
                            homePageData = homeModelInfinite.getParentModelList().get(0).getHomePageData();
                            Utils.saveVersionCode(context, homePageData.getVersonCode());
                            TMDbHelper.deleteCategoryAndSubcategoryTable(context);
                            TMDbHelper.insertCategoryListIntoDb(context, homePageData.getAllData().getCategoryTree());
                            ((MainActivity) context).refreshCategoriesData();
                            addItems(homeModelInfinite.getParentModelList());
                            // NoPaginate is bound only after the first page's items are in the
                            // adapter.
                            setupNoPaginate();
                            progressBar.setVisibility(View.GONE);
                        } else {
                            addItems(homeModelInfinite.getParentModelList());
                            showPaginateLoading(false);
                        }

                        // The step of 8 matches the limit parameter. With a total of 20, start
                        // goes 8, 16, 24, and no-more-data is set after the third page. With a
                        // total of 0 it is set after the first page.
                        start += 8;
                        if (total_inventory <= start) {
                            setPaginateNoMoreData(true);
                        }

                    }
                }, params);

    }

}
