/*
 * Shows the home screen: a self-scrolling banner pager on top and a vertical list of sections
 * below, filled by two kinds of network request. performRequest fetches the home page data.
 * onApiResponse saves the version code and, on success, rebuilds the local category tables.
 * parseHomePageSuccessResponse then copies banners into bannerList, which the banner pager adapter
 * reads directly, and schedules the first section load five seconds later. loadNextInventoryApi2
 * fetches sections eight at a time, tracking the offset in start and the server total in
 * total_inventory, and appends them to parentAdapter; the cart is fetched separately when the view
 * is created.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import com.norroria.helper.FixedSpeedScroller;
import com.norroria.helper.NotiHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmRequestCreator;
import com.norroria.service.TmService;
import com.norroria.sql.TMDbHelper;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import ru.alexbykov.nopaginate.paginate.NoPaginate;

public class HomeFragment_InfiniteWithSlider_new extends BaseFragment implements View.OnClickListener, PaginationView, ViewTreeObserver.OnGlobalLayoutListener {


    BannerViewPagerAdapter adapter;
    boolean isFirstTime=false;
    private Context context;
    private NoPaginate noPaginate;
    private ServiceClient getcart_client;
    private ViewPager bannerPager;
    private BannerSlidePagerAdapter bannerAdapter;
    private ProgressBar progressBar;
    private CirclePageIndicator pager_indicator;
    private HomePageData homePageData;
    private static final String sTAG = "tagOne";

    private RecyclerView list_all_recyclerview;

    private ParentAdapter parentAdapter;
    /**
     * Delay in milliseconds between a successful home page response and the first section request.
     */
    private static long INFINITE_API_DELAY = 5000;

    /**
     * Offset of the next section page; it grows by 8 after each successful page and is reset to 0
     * in onResume.
     */
    private int start=0;
    private boolean isLoadingApi=true;
    /**
     * Section count reported by the server with the first page (start 0); loading is flagged as
     * finished once start reaches or passes it.
     */
    private int total_inventory=0;
    List<ParentModel>  parentModelArrayList=new ArrayList<>();
    RelativeLayout rootLayout;
    ListView listView;
    ArrayList<CategoryData> categoryDatas;

    /**
     * Banners shown by the pager; BannerSlidePagerAdapter reads its count and items straight from
     * this list, so the list must be updated before notifyDataSetChanged is called.
     */
    private ArrayList<HomePageData.Banner> bannerList = new ArrayList<>();

    /**
     * Stores the brand name and id in the fragment arguments under "brand_name" and "brand_id",
     * which Android keeps when it re-creates the fragment.
     */
    public static final HomeFragment_InfiniteWithSlider_new newInstance(String brand, long brandId) {
        HomeFragment_InfiniteWithSlider_new f = new HomeFragment_InfiniteWithSlider_new();
        Bundle bundle = new Bundle();
        bundle.putString("brand_name", brand);
        bundle.putLong("brand_id", brandId);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The captured context is used by the later requests and database calls, so they rely on
        // onCreate having run first.
        context = getActivity();
        categoryDatas = TMDbHelper.getCategoryData(context);
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_home_infinite_withslidernew;
    }

    @Override
    public void customOnCreateView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initView looks up the views that initAdapter and performRequest use,
        // so it must run before them.
        isFirstTime = Utils.checkIfFirstTime(context);
        initView(view);
        initAdapter();
        performRequest();

        Log.i("checkIfFirstTimeHome",""+Utils.checkIfFirstTimeHome(context));
        // The suggestion screen is skipped when the activity was started from a notification.
        if (!NotiHelper.isNotificationIntent(getActivity().getIntent())) {
            checkSuggestion();
        }
        initCart();
    }

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.HOME;
    }

    private void initView(View view) {

        pager_indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        bannerPager = (ViewPager) view.findViewById(R.id.bannerPager);
        // Creating the adapter starts the banner auto-scroll at once, because its constructor runs
        // animateViewPager, so bannerPager must already be assigned here.
        bannerAdapter = new BannerSlidePagerAdapter(getChildFragmentManager());
        bannerPager.setAdapter(bannerAdapter);
        pager_indicator.setViewPager(bannerPager);
        pager_indicator.setPageColor(getResources().getColor(R.color.windowBackground));
        pager_indicator.setFillColor(getResources().getColor(R.color.button_color));

        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        list_all_recyclerview = (RecyclerView) view.findViewById(R.id.list_all);
    }

    private void initAdapter(){
        list_all_recyclerview.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setAutoMeasureEnabled(true);
        list_all_recyclerview.setLayoutManager(mLayoutManager);

        // Create the parent adapter with the context
        parentAdapter = new ParentAdapter(context);
        list_all_recyclerview.setAdapter(parentAdapter);
    }
    Handler apiInfiniteHandler1=new Handler();
    /**
     * Runs the first section page request; any exception is printed and dropped, so a failure
     * leaves the list empty instead of crashing.
     */
    Runnable infiniterunnable1=new Runnable() {
        @Override
        public void run() {
            try {
                loadNextInventoryApi2();
            } catch (ServiceManager.InvalidParametersException e) {
                e.printStackTrace();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    };






    ////////////////////// Home Page Details Api integration /////////////////////////////////////////////////////////////

    Response.Listener responseListener = new Response.Listener<HomePageData>() {
        @Override
        public void onResponse(HomePageData response) {

            Log.i("stop_Time_Home",""+System.currentTimeMillis());
            onApiResponse(response);
        }
    };
    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            onApiError();
        }
    };

    private void performRequest() {
        // The store parameters from TmRequestCreator are sent with the request, and the sTAG tag
        // lets onDestroy cancel it.
        String deviceId = TmRequestCreator.getInstance(context).getStore().toString();
        TMApplication.serviceManager().setProgress(progressBar).addRequest(UrlConstants.getInstance(context).HOME_PAGE_URL, responseListener, null, new TypeToken<HomePageData>() {
        }, sTAG, deviceId);
    }

    private void onApiResponse(HomePageData response) {

        progressBar.setVisibility(View.GONE);
        homePageData = response;
        // The version code is saved before the success check, so it is stored even when the
        // response reports failure.
        Utils.saveVersionCode(context, homePageData.getVersonCode());

        // On success the category tables are emptied and refilled from the response's category
        // tree, and then the host is asked to reload them; getActivity is cast to MainActivity, so
        // the fragment must be hosted there.
        if (homePageData.isSuccess()) {
            TMDbHelper.deleteCategoryAndSubcategoryTable(context);
            TMDbHelper.insertCategoryListIntoDb(context, homePageData.getAllData().getCategoryTree());

            ((MainActivity) getActivity()).refreshCategoriesData();
        }

        parseHomePageSuccessResponse();
    }

    private void parseHomePageSuccessResponse() {
        if (homePageData.isSuccess()) {
            if (homePageData.isStatus()) {
                // Banners are replaced only when the response has at least one, so an empty banner
                // list keeps the previous banners on screen.
                if (homePageData.getAllData().getBanner().size() != 0) {
                    bannerList.clear();
                    bannerList.addAll(homePageData.getAllData().getBanner());
                }

                // Sections load only when both the success and status flags are set, starting 5000
                // ms later through apiInfiniteHandler1.
                apiInfiniteHandler1.postDelayed(infiniterunnable1,INFINITE_API_DELAY);
            }

            updateViews(true);
        } else {
            updateViews(false);
        }
    }

//API DATA DISPLAY IN MAIN VIEWS
    private void updateViews(boolean isSuccess) {
        progressBar.setVisibility(View.GONE);

        // The banner pager is notified only when there are banners to show.
        if (bannerList.size() != 0) {
            bannerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces ViewPager's private mScroller field by reflection with a FixedSpeedScroller, so
     * programmatic page changes use that scroller's timing. Any failure is printed and the pager
     * keeps its current scroller. It is called on every auto-scroll tick, so a new scroller is
     * installed each time.
     */
    private void setViewPagerScrollSpeed() {
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);

            FixedSpeedScroller scroller = new FixedSpeedScroller(bannerPager.getContext());
            mScroller.set(bannerPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only hides the progress bar; banners and sections stay as they were.
     */
    private void onApiError() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Pager adapter over bannerList; FragmentStatePagerAdapter creates BannerFragments on demand
     * and may destroy pages that are off screen.
     */
    private class BannerSlidePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Interval in milliseconds between automatic banner moves.
         */
        final long ANIM_VIEWPAGER_DELAY = 4000;
        boolean pagerMoved = false;
        Handler bannerHandler = new Handler();

        public BannerSlidePagerAdapter(FragmentManager fm) {
            super(fm);
            animateViewPager.run();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is a BannerFragment built from the url, category id, product id and search
            // url of the banner at that position.
            return BannerFragment.newInstance(bannerList.get(position).getUrl(), bannerList.get(position).getCategoryId(), bannerList.get(position).getProductId(), bannerList.get(position).getSearchUrl());
        }

        @Override
        public int getCount() {
            return bannerList.size();
        }

        /**
         * Shows the page at index page, then reposts itself every 4000 ms until onDestroy removes
         * it. When page equals the banner count it wraps to 0: with 3 banners the pager shows 0, 1
         * and 2, page then reaches 3 and is reset to 0.
         */
        final Runnable animateViewPager = new Runnable() {
            @Override
            public void run() {

                bannerPager.setAnimationCacheEnabled(true);
                if (page == bannerList.size())
                    page = 0;
                setViewPagerScrollSpeed();

                bannerPager.setCurrentItem(page++, true);
                bannerHandler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
            }
        };

    }

    /**
     * Index of the next banner to show; it is shared with animateViewPager and advanced after each
     * tick.
     */
    int page = 0;


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

        }
    }

//For Push Message Testing Purpose

    private void getSampleNotification1(){

        String img = null;

          NotiHelper.processNotification(getActivity(), "Hello", "New Notification","{\"Type\":\"108\",\"Url\":\"http://www.google.com\"}", img);
    }

    /**
     * Opens SugestionHomeActivity only when Utils.checkIfFirstTimeHome returns false and the
     * activity is not finishing.
     */
    public void checkSuggestion() {
        if(!Utils.checkIfFirstTimeHome(context) && !getActivity().isFinishing())
            startActivity(new Intent(context, SugestionHomeActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity)getActivity()).validateVersion();

        // Resetting start and total_inventory makes the next section request begin again at offset
        // 0 and read the total afresh.
        start=0;
        total_inventory=0;
    }


    /**
     * Menu creation is turned off and the options menu invalidated while the cart loads. Any
     * earlier cart request is cancelled so that only one callback updates the cart.
     */
    public void initCart() {
        ((MainActivity) getActivity()).setMenuCreat(false);
        getActivity().invalidateOptionsMenu();
        if (getcart_client != null)
            getcart_client.cancelService();
        getcart_client = TmService.getCart(context, null, getcart_callback);
    }

    ServiceClient.ServiceCallBack getcart_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String ApiResult, Object data) {
            // The local cart is emptied in every outcome and refilled only from a successful
            // response; menu creation is then turned back on through the context cast to
            // MainActivity.
            if (ApiResult.equalsIgnoreCase("true")) {
                CartViewData cartViewData = (CartViewData) data;
                if (cartViewData.isSuccess()) {
                    CartApplication.getCart().setCartEmpty();
                    CartApplication.getCart().addToCartItems(cartViewData.getCartItems());
                } else {
                    CartApplication.getCart().setCartEmpty();
                }
            } else {
                CartApplication.getCart().setCartEmpty();
            }
            ((MainActivity)context).setMenuCreat(true);
            ((MainActivity)context).invalidateOptionsMenu();
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        Log.i("onStop","called");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("HomeFragment","onDestroy Called");
        // Cancels the home requests tagged with sTAG and the cart request, and removes both
        // pending runnables, so no callback or scroll step touches the views after destruction.
        TMApplication.serviceManager().cancelAllRequest(sTAG);
        if (getcart_client != null)
            getcart_client.cancelService();
        apiInfiniteHandler1.removeCallbacks(infiniterunnable1);
        if (bannerAdapter != null)
            bannerAdapter.bannerHandler.removeCallbacks(bannerAdapter.animateViewPager);

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("HomeFragment","onPause Called");
        if(noPaginate != null){
            noPaginate.unbind();
        }
    }

    @Override
    public void setupNoPaginate() {

    }


    @Override
    public void addItems(List list) {
        // Appends a page of section models to parentAdapter, which is created in initAdapter, so
        // this needs the view to have been built.
        parentAdapter.addDataListToList(list);
    }

    @Override
    public void showPaginateLoading(boolean isLoading) {

        // These pagination helpers do nothing while noPaginate is null.
        if(noPaginate != null){
            noPaginate.showLoading(isLoading);
        }
    }

    @Override
    public void showPaginateError(boolean isError) {
        if(noPaginate != null){
            noPaginate.showError(isError);
        }
    }

    @Override
    public void setPaginateNoMoreData(boolean isNoData) {
        if(noPaginate != null){
            noPaginate.setNoMoreItems(isNoData);
        }
    }


    /**
     * Section loader that goes through addRequestInfinitePage. It sends start with a page size of
     * 8, takes total_inventory from the first page, appends the sections and advances start by 8.
     */
    private void loadNextInventoryApi1(){

        if(start != 0) {
            showPaginateError(false);
            showPaginateLoading(true);
        }

        String deviceId = TmRequestCreator.getInstance(context).getHomeInfiniteParams(start,8).toString();

        TMApplication.serviceManager().setProgress(null).addRequestInfinitePage(UrlConstants.getInstance(context).HOME_PAGE_URL_INFINITE, new Response.Listener<HomeModelInfinite>() {
            @Override
            public void onResponse(HomeModelInfinite homeModelInfinite) {
                if(start == 0) {
                    total_inventory = homeModelInfinite.getTotal();
                }

                addItems(homeModelInfinite.getParentModelList());

                showPaginateLoading(false);
                start = start + 8;

                if (total_inventory <= start) {
                    setPaginateNoMoreData(true);
                }
            }
        },null ,new TypeToken<HomeModelInfinite>() {}, sTAG,deviceId);

    }

    @Override
    public void gotoActivity(Class<?> activity, Bundle params) {
        super.gotoActivity(activity, params);
    }


    /**
     * Posts start, a limit of 8, the Android id and the store id to the DispatchListing address.
     * For example, with a server total of 20 the first response sets total_inventory to 20 and
     * start to 8. Later pages bring start to 16 and then 24, and since 20 <= 24 no more data is
     * flagged.
     */
    private void loadNextInventoryApi2() throws ServiceManager.InvalidParametersException {
        if(start != 0) {
            showPaginateError(false);
            showPaginateLoading(true);
        }

        serviceManager.postRequestToServerWOprogress(serviceManager.getAddress().DispatchListing, new ServiceManager.ResponseCallback(activity()) {

            @Override
            public void onException(String errorMessage) {
                Log.i("Req Completed",""+errorMessage);
                // If the first page fails, the adapter receives null and the total is zeroed; a
                // failure on a later page turns off loading and shows the error state instead.
                if (start==0){
                    parentAdapter.addDataListToList(null);
                    total_inventory = 0;
                } else {
                    showPaginateLoading(false);
                    showPaginateError(true);
                }

            }

            @Override
            public void onResponse(boolean isSuccess, String code, Object response) throws JSONException, JsonSyntaxException {
                JsonObject json = (JsonObject) response;
                // Gson maps the response JsonObject straight onto HomeModelInfinite.
                HomeModelInfinite homeModelInfinite = new Gson().fromJson(json, HomeModelInfinite.class);

                // The total is taken only from the first page, so later pages cannot move the stop
                // point.
                if(start == 0) {
                    total_inventory = homeModelInfinite.getTotal();
                }

                addItems(homeModelInfinite.getParentModelList());

                // The first page runs the pagination setup hook; later pages hide the loading
                // indicator.
                if(start == 0) {
                    setupNoPaginate();
                }else {
                    showPaginateLoading(false);
                }

                start = start + 8;

                if (total_inventory <= start) {
                    setPaginateNoMoreData(true);
                }



            }
        }, new String[]{"androidid", DeviceInfoUtil.getAndroidID(activity()),
                "StoreId", ""+Utils.getStoreId(context),
                "start", start+"",
                "limit", 8+""});

    }

    private void getSampleNotification() {
    }

    @Override
    public void onGlobalLayout() {
    }
}
