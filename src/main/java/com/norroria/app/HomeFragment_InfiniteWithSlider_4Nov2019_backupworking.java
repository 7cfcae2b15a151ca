/*
 * Builds the home screen as one vertical list: a store-scoped home page request runs first, and
 * its response refreshes the locally stored category tree and then starts paged loading of listing
 * entries, eight at a time. The first page is prefixed with an entry carrying the home page data,
 * so the adapter gets that content ahead of the paged rows, and later pages are appended after it.
 * The fields start and total_inventory are shared by the request callbacks: they decide whether a
 * response is the first page and when the paginator is told there is nothing more to load. The
 * cart is also fetched when the view is created, the options menu is held back until that fetch
 * ends, and pending requests are cancelled on destroy.
 */
package com.norroria.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.norroria.helper.NotiHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmRequestCreator;
import com.norroria.service.TmService;
import com.norroria.sql.TMDbHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import ru.alexbykov.nopaginate.paginate.NoPaginate;

/**
 * Acts as the PaginationView for the paged list, so addItems and the paginate methods are the
 * single route by which page results reach parentAdapter and noPaginate.
 */
public class HomeFragment_InfiniteWithSlider_4Nov2019_backupworking extends BaseFragmentHomeInfinite implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, PaginationView {
    BannerViewPagerAdapter adapter;
    RelativeLayout rootLayout;
    ArrayList<CategoryData> categoryDatas;
    boolean isFirstTime = false;
    private static long INFINITE_API_DELAY = 5000;
    /**
     * Offset of the next page to request. Zero marks the first page, which switches both callbacks
     * to first-page handling, and each successful page adds 8.
     */
    private int start = 0;
    private boolean isLoadingApi = true;
    /**
     * Taken from getTotal only on the first page, then compared with start after every page to
     * decide when to stop paging.
     */
    private int total_inventory = 0;
    ListView listView;
    private Context context;
    List<ParentModel> parentModelArrayList = new ArrayList<>();
    private static final String sTAG = "tagOne";
    private RecyclerView list_all_recyclerview;
    private HomePageData homePageData;
    private ServiceClient getcart_client;
    /**
     * Every call through this field is null-checked, so the paginate helpers and the unbind in
     * onDestroy do nothing while it is unset.
     */
    private NoPaginate noPaginate;
    private ParentAdapter parentAdapter;
    private ProgressBar progressBar;

    /**
     * Stores the brand name and id in the arguments bundle under the keys "brand_name" and
     * "brand_id".
     */
    public static final HomeFragment_InfiniteWithSlider_4Nov2019_backupworking newInstance(String brand, long brandno) {

        HomeFragment_InfiniteWithSlider_4Nov2019_backupworking frag = new HomeFragment_InfiniteWithSlider_4Nov2019_backupworking();
        Bundle args = new Bundle();
        args.putString("brand_name", brand);
        args.putLong("brand_id", brandno);
        frag.setArguments(args);
        return frag;
    }

    Handler apiInfiniteHandler1 = new Handler();
    /**
     * Loads the next page when run. Any exception is only printed, so a failed run leaves start
     * unchanged.
     */
    Runnable infiniterunnable1 = new Runnable() {
        @Override
        public void run() {
            try {
                loadNextInventoryApi2();
            } catch (ServiceManager.InvalidParametersException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public int inflateView() {
        return R.layout.fragment_home_infinite_withslider;
    }

    @Override
    public void customOnCreateView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        isFirstTime = Utils.checkIfFirstTime(context);
        initView(view);
        initAdapter();
        performRequest();
        Log.i("checkIfFirstTimeHome", "" + Utils.checkIfFirstTimeHome(context));
        if (!NotiHelper.isNotificationIntent(getActivity().getIntent())) {
            checkSuggestion();
        }
        initCart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is set here, before customOnCreateView runs, so the view setup and request code
        // can rely on it.
        context = getActivity();
        categoryDatas = TMDbHelper.getCategoryData(context);
    }


    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.HOME;
    }

    @Override
    public void onGlobalLayout() {
    }

    Response.Listener<HomePageData> responseListener = new Response.Listener<HomePageData>() {
        @Override
        public void onResponse(HomePageData response) {
            // Logs the arrival time, then hands the parsed response to onApiResponse.
            Log.i("stop_Time_Home", "" + System.currentTimeMillis());
            onApiResponse(response);
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            onApiError();
        }
    };

    /**
     * Binds the progress bar and the list. Later code uses both without null checks.
     */
    private void initView(View view) {

        progressBar = view.findViewById(R.id.progressBar);
        list_all_recyclerview = (RecyclerView) view.findViewById(R.id.list_all);
    }

    private void initAdapter() {
        list_all_recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        list_all_recyclerview.setLayoutManager(layoutManager);

        parentAdapter = new ParentAdapter(context);
        list_all_recyclerview.setAdapter(parentAdapter);
    }

    /**
     * The request body is the store JSON as a string. Tagging it with sTAG lets onDestroy cancel
     * it, and passing progressBar lets the service manager show it while the request runs.
     */
    private void performRequest() {

        String param = TmRequestCreator.getInstance(context).getStore().toString();

        TMApplication.serviceManager()
                .setProgress(progressBar)
                .addRequest(UrlConstants.getInstance(context).HOME_PAGE_URL, responseListener, null, new TypeToken<HomePageData>() {
                }, sTAG, param);
    }

    /**
     * The version code is saved whether or not the response reports success. Paging starts in both
     * cases, and because start is still 0 here, the first page is the one that gets the home data
     * entry.
     */
    private void onApiResponse(HomePageData mHomePageData) {
        homePageData = mHomePageData;
        Utils.saveVersionCode(context, homePageData.getVersonCode());
        if (homePageData.isSuccess()) {
            // The tables are cleared before the insert, so the new category tree replaces the old
            // one instead of being merged into it. The activity is then asked to reload its
            // category data.
            TMDbHelper.deleteCategoryAndSubcategoryTable(context);
            TMDbHelper.insertCategoryListIntoDb(context, homePageData.getAllData().getCategoryTree());
            ((MainActivity) getActivity()).refreshCategoriesData();
        }
        try {
            loadNextInventoryApi2();
        } catch (ServiceManager.InvalidParametersException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onApiError() {
        // Hides the progress bar. No list content is added on this path.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    private void getSampleNotification1() {
        NotiHelper.processNotification(getActivity(), "Hello", "New Notification", "{\"Type\":\"108\",\"Url\":\"http://www.google.com\"}", null);
    }


    private void getSampleNotification() {
    }

    /**
     * Opens the suggestion activity only when checkIfFirstTimeHome returns false and the activity
     * is not finishing.
     */
    public void checkSuggestion() {

        if (!Utils.checkIfFirstTimeHome(context) && !getActivity().isFinishing()) {
            Intent intent = new Intent(context, SugestionHomeActivity.class);
            startActivity(intent);
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).validateVersion();
    }

    /**
     * When requested equals "true" (ignoring case), the response is cast to CartViewData. The cart
     * is emptied in every branch and refilled only on success, so items from an earlier load never
     * remain. Finally the menu is re-enabled and rebuilt, which undoes the disabling done in
     * initCart.
     */
    ServiceClient.ServiceCallBack getcart_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String requested, Object response) {

            if (requested.equalsIgnoreCase("true")) {
                CartViewData carItemsData = (CartViewData) response;
                if (carItemsData.isSuccess()) {
                    CartApplication.getCart().setCartEmpty();
                    CartApplication.getCart().addToCartItems(carItemsData.getCartItems());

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


    /**
     * Disables and rebuilds the options menu until getcart_callback runs. Any earlier cart request
     * is cancelled first, so at most one stays outstanding.
     */
    public void initCart() {
        ((MainActivity) getActivity()).setMenuCreat(false);
        getActivity().invalidateOptionsMenu();
        if (getcart_client != null)
            getcart_client.cancelService();

        getcart_client = TmService.getCart(context, null, getcart_callback);

    }


    @Override
    public void setupNoPaginate() {
    }


    @Override
    public void onStop() {
        super.onStop();
        Log.i("onStop", "called");

    }

    @Override
    public void onDestroy() {
        Log.i("HomeFragment", "onDestroy Called");
        TMApplication.serviceManager().cancelAllRequest(sTAG);
        if (getcart_client != null)
            getcart_client.cancelService();

        if (noPaginate != null) {
            noPaginate.unbind();
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.i("HomeFragment", "onPause Called");
    }

    @Override
    public void addItems(List items) {
        // pass list to parentAdapter
        parentAdapter.addDataListToList(items);


    }

    @Override
    public void showPaginateLoading(boolean show) {
        if (noPaginate != null) {
            noPaginate.showLoading(show);
        }
    }

    @Override
    public void showPaginateError(boolean show) {
        if (noPaginate != null) {
            noPaginate.showError(show);
        }
    }

    @Override
    public void setPaginateNoMoreData(boolean front) {
        if (noPaginate != null) {
            noPaginate.setNoMoreItems(front);
        }
    }

    /**
     * Requests the page at start with a limit of 8 and does the same bookkeeping as
     * loadNextInventoryApi2. For example, with a total of 20, start goes to 8, 16 and then 24, and
     * the third page marks the end because 20 <= 24.
     */
    private void loadNextInventoryApi1() {

        if (start != 0) {
            showPaginateError(false);
            showPaginateLoading(true);
        }

        String param = TmRequestCreator.getInstance(context).getHomeInfiniteParams(start, 8).toString();

        TMApplication.serviceManager().setProgress(null).addRequestInfinitePage(UrlConstants.getInstance(context).HOME_PAGE_URL_INFINITE, new Response.Listener<HomeModelInfinite>() {
            @Override
            public void onResponse(HomeModelInfinite homeModelInfinite) {

                if (start == 0) {
                    total_inventory = homeModelInfinite.getTotal();
                }

                addItems(homeModelInfinite.getParentModelList());
                showPaginateLoading(false);
                start = start + 8;
                if (total_inventory <= start) {
                    setPaginateNoMoreData(true);
                }
            }
        }, null, new TypeToken<HomeModelInfinite>() {
        }, sTAG, param);

    }

    /**
     * Loads one page of listing entries. The paginator's loading indicator is used only for later
     * pages, because the first page is covered by progressBar.
     */
    private void loadNextInventoryApi2() throws ServiceManager.InvalidParametersException {


        if (start != 0) {
            showPaginateError(false);
            showPaginateLoading(true);
        }

        // Flat key/value pairs: device id, store id, offset and page size.
        final String[] params = new String[]{"androidid", DeviceInfoUtil.getAndroidID(activity()),
                "StoreId", Utils.getStoreId(context) + "",
                "start", start + "",
                "limit", "8"};

        serviceManager.postRequestToServerWOprogress(serviceManager.getAddress().DispatchListing, new ServiceManager.ResponseCallback(activity()) {

            @Override
            public void onException(String exceptionMsg) {

                Log.i("Req Completed", "" + exceptionMsg);

                // On a first-page failure, the progress bar is hidden, null is passed to the
                // adapter and the total is reset. On a later page, the loading indicator gives way
                // to the error view, and start stays put so the same offset can be requested
                // again.
                if (start == 0) {
                    progressBar.setVisibility(View.GONE);
                    parentAdapter.addDataListToList(null);
                    total_inventory = 0;
                } else {
                    showPaginateLoading(false);
                    showPaginateError(true);
                }
            }

            @Override
            public void onResponse(boolean status, String message, Object object) throws JSONException, JsonSyntaxException {

                // The response object is cast to JsonObject and mapped onto HomeModelInfinite with
                // Gson.
                JsonObject result = (JsonObject) object;
                HomeModelInfinite homeModelInfinite = new Gson().fromJson(result, HomeModelInfinite.class);
                if (start == 0) {
                    total_inventory = homeModelInfinite.getTotal();
                }


                if (start == 0) {
                    // the first page starts with an entry holding the home page data
                    List<ParentModel> parentModelArrayList = new ArrayList<>();
                    // The leading entry carries homePageData and an empty child list, and the
                    // server's entries follow it in their original order.
                    ParentModel parentModel = new ParentModel();
                    parentModel.setHomePageData(homePageData);
                    parentModel.setChildList(new ArrayList<>());
                    parentModelArrayList.add(parentModel);
                    parentModelArrayList.addAll(homeModelInfinite.getParentModelList());
                    homeModelInfinite.setParentModelList(parentModelArrayList);

                    // splitlong log data to review
                    Gson gson11 = new Gson();
                    // The serialised page is logged in slices of at most 3000 characters. For
                    // example, a 7500-character string is logged as characters 0 to 3000, 3000 to
                    // 6000 and 6000 to 7500. Anything over 9000 leaves a third slice longer than
                    // 3000.
                    String params = gson11.toJson(homeModelInfinite);
                    Log.i("ParamsLength", "" + params.length());

                    if (params.length() > 6000) {

                        Log.i("Params1", "" + params.substring(0, 3000));
                        Log.i("Params2", "" + params.substring(3000, 6000));
                        Log.i("Params3", "" + params.substring(6000, params.length()));
                    } else if (params.length() > 3000) {

                        Log.i("Params1", "" + params.substring(0, 3000));
                        Log.i("Params2", "" + params.substring(3000, params.length()));
                    } else {
                        Log.i("Params", "" + params);
                    }
                    // Adds the combined list, home data entry first, and then hides the first-load
                    // progress bar.
                    addItems(parentModelArrayList);
                    setupNoPaginate();
                    progressBar.setVisibility(View.GONE);
                } else {
                    addItems(homeModelInfinite.getParentModelList());
                    showPaginateLoading(false);
                }

                // Advanced for first and later pages alike. If the total is 0, the first response
                // already marks no more data, since 0 <= 8.
                start = start + 8;
                if (total_inventory <= start) {
                    setPaginateNoMoreData(true);
                }

            }
        }, params);
    }

    @Override
    public void gotoActivity(Class clazz, Bundle b) {
        super.gotoActivity(clazz, b);
    }
}
