/*
 * Builds the store home screen: on view creation it picks display delays from a first-run flag,
 * wires the views, posts the home-page request tagged sTAG, may open the suggestion screen and
 * reloads the cart. A successful response rewrites the stored category tables, then setData builds
 * the brand image strip at once and posts the grid and list setup after OTHER_DELAY, with the
 * category list after a further CAT_DELAY. bannerList and page are shared between the response
 * path, the banner click handler and the banner adapter's self-rescheduling runnable, which
 * onDestroyView stops. The cart callback empties the shared cart, refills it only on success and
 * then re-enables the activity's cart menu.
 */
package com.norroria.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.CategoryData;
import com.norroria.Data.HomePageData;
import com.norroria.MainActivity;
import com.norroria.R;
import com.norroria.TMApplication;
import com.norroria.adapter.AdvertisementGridAdapter;
import com.norroria.adapter.BannerViewPagerAdapter;
import com.norroria.adapter.CategoryGridAdapter;
import com.norroria.adapter.HomeBrandsAdapter;
import com.norroria.adapter.HomeBrandsRecyclerAdapter;
import com.norroria.adapter.HomeCategoryAdapter;
import com.norroria.adapter.HomeDealsOfDayAdpater;
import com.norroria.adapter.HomeHotSellingGridAdapter;
import com.norroria.cart.CartApplication;
import com.norroria.cart.CartViewData;
import com.norroria.constant.AppConstant;
import com.norroria.constant.UrlConstants;
import com.norroria.constant.Utils;
import com.norroria.helper.ExpandableHeightGridView;
import com.norroria.helper.FixedSpeedScroller;
import com.norroria.helper.NotiHelper;
import com.norroria.helper.TmHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmRequestCreator;
import com.norroria.service.TmService;
import com.norroria.sql.TMDbHelper;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

/**
 * Acts as the click listener for the brand arrows and the thank-you button, as the layout listener
 * registered on the brands RecyclerView, and as the item listener for the alternative banner
 * adapter built in setBanner.
 */
public class HomeFragment_New1 extends BaseFragment implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, BannerViewPagerAdapter.ViewPagerItemClickListener {
    RelativeLayout rootLayout;
    private BannerSlidePagerAdapter bannerAdapter;
    /**
     * Shared by BannerSlidePagerAdapter (getItem and getCount), onViewPagerClick and the
     * auto-advance runnable; it is replaced only when a response carries at least one banner.
     */
    private ArrayList<HomePageData.Banner> bannerList = new ArrayList<>();

    private HomePageData homePageData;

    // dealsofday
    private ListView dealsofdayListView;

    // HotSelling
    private RecyclerView recyclerViewBrands;
    private LinearLayoutManager layoutManagerForBrands;

    private HomeBrandsRecyclerAdapter brandsRecyclerAdapter;

    private ExpandableHeightGridView hotsellingGridView, categoryGridView,
            advertisementGridView;

    // BannerPager
    private ViewPager bannerPager;
    private CirclePageIndicator pager_indicator;
    private ProgressBar progressBar;

    private ImageLoader imageLoader;
    private long brandId;
    private String brandName;
    /**
     * Tag the home request is queued under, so onDestroy can cancel it with cancelAllRequest.
     */
    private static final String sTAG = "tagOne";
    private ServiceClient client;
    private ServiceClient getcart_client;
    TextView dealsOfDay_veiwAll;
    TextView hotselling_viewall;
    TextView textView1;
    private ImageView right_img, left_img;
    private RelativeLayout home_dealsofday_lay, home_hotselling_lay;
    private HorizontalScrollView horizontalScrollView;
    LinearLayout dynamicButtonsLinearLayout;
    private ImageView right_img_test, left_img_test;
    private ShowcaseView.Builder showcaseview;

    /**
     * Puts the brand name and id into the arguments bundle under the same keys onCreate reads
     * back.
     */
    public static final HomeFragment_New1 newInstance(String brandName, long brandId) {
        HomeFragment_New1 f = new HomeFragment_New1();
        Bundle args = new Bundle();
        args.putString("brand_name", brandName);
        args.putLong("brand_id", brandId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment needs the bundle set by
        // newInstance.
        brandName = getArguments().getString("brand_name");
        brandId = getArguments().getLong("brand_id");
        // categoryDatas is read only here, so the category grid built in setData shows the rows
        // stored before this fragment's response rewrites the table.
        categoryDatas = TMDbHelper.getCategoryData(getActivity());

        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Both delays are static, so they are shared by every instance and overwritten in each
     * customOnCreateView.
     */
    private static long CAT_DELAY = 3000;
    private static long OTHER_DELAY = 1000;
    boolean isFirstTime = false;

    @Override
    public int inflateView() {
        return R.layout.fragment_home_new1;
    }

    @Override
    public void customOnCreateView(View v, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a first run the grid and list setup waits 1000 ms and the category list another 2500
        // ms, so categories appear about 3500 ms after the response; otherwise both are 0 and the
        // runnables still wait for the next main-loop turn.
        isFirstTime = Utils.checkIfFirstTime(getActivity());
        Log.i("isFirstTime", "" + isFirstTime);
        if (isFirstTime) {
            OTHER_DELAY = 1000;
            CAT_DELAY = 2500;
        } else {
            OTHER_DELAY = 0;
            CAT_DELAY = 0;
        }
        // initView must run before performRequest, because the response path touches progressBar,
        // rootLayout and the list views it finds.
        initView(v);
        performRequest();

        Log.i("checkIfFirstTimeHome", "" + Utils.checkIfFirstTimeHome(getActivity()));
        // When the activity was opened from a notification, the suggestion screen is not launched
        // on top of it.
        if (!NotiHelper.isNotificationIntent(getActivity().getIntent())) {
            checkSuggestion();
        }
        initCart();
    }

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.HOME;
    }

    /**
     * Finds every view the response path fills. Creating BannerSlidePagerAdapter also starts the
     * banner auto-advance loop, while bannerList is still empty.
     */
    private void initView(View v) {
        pager_indicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
        bannerPager = (ViewPager) v.findViewById(R.id.bannerPager);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        rootLayout = (RelativeLayout) v.findViewById(R.id.rootLayout);

        bannerAdapter = new BannerSlidePagerAdapter(getChildFragmentManager());
        bannerPager.setAdapter(bannerAdapter);
        pager_indicator.setViewPager(bannerPager);
        pager_indicator.setPageColor(getResources().getColor(R.color.windowBackground));
        pager_indicator.setFillColor(getResources().getColor(R.color.button_color));

        // Home-->Dealsof day
        dealsOfDay_veiwAll = (TextView) v.findViewById(R.id.home_dealofday_viewall);
        // The two view-all links use the separate onClick field, while the arrows and the button
        // below use this fragment's own onClick.
        dealsOfDay_veiwAll.setOnClickListener(onClick);

        // Home -->Hotselling
        hotselling_viewall = (TextView) v.findViewById(R.id.home_hotselling_viewall);
        hotselling_viewall.setOnClickListener(onClick);
        dealsofdayListView = (ListView) v.findViewById(R.id.home_dealofday_lv);
        hotsellingGridView = (ExpandableHeightGridView) v.findViewById(R.id.home_hotselling_gv);
        recyclerViewBrands = (RecyclerView) v.findViewById(R.id.home_recyclerViewBrand);
        listView = (ListView) v.findViewById(R.id.home_category_lv);
        categoryGridView = (ExpandableHeightGridView) v.findViewById(R.id.home_category_gv);
        advertisementGridView = (ExpandableHeightGridView) v.findViewById(R.id.home_advertisement_gv);

        // Home-->Recyclerview
        right_img = (ImageView) v.findViewById(R.id.right_img);
        right_img.setOnClickListener(this);
        v.findViewById(R.id.button).setOnClickListener(this);
        left_img = (ImageView) v.findViewById(R.id.left_img);
        left_img.setOnClickListener(this);
        // The brand list starts at its first item, so there is nothing to scroll back to yet.
        left_img.setVisibility(View.GONE);

        // Relative layout
        home_dealsofday_lay = (RelativeLayout) v.findViewById(R.id.home_dealsofday_lay);

        home_hotselling_lay = (RelativeLayout) v.findViewById(R.id.home_hotselling_lay);

        horizontalScrollView = (HorizontalScrollView) v.findViewById(R.id.horizontal_view);

        dynamicButtonsLinearLayout = (LinearLayout) v.findViewById(R.id.brand_layout);

        right_img_test = (ImageView) v.findViewById(R.id.right_img_test);
        left_img_test = (ImageView) v.findViewById(R.id.left_img_test);

        right_img_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps the strip to a fixed x offset of 100 pixels instead of stepping from its
                // current position.
                horizontalScrollView.scrollTo(100, horizontalScrollView.getBottom());
            }
        });

    }

    /**
     * The request body comes from TmRequestCreator's store object. The service manager shows
     * progressBar while the call runs and parses the reply into HomePageData through the anonymous
     * TypeToken.
     */
    private void performRequest() {
        String tmRequest = TmRequestCreator.getInstance(getActivity()).getStore().toString();
        TMApplication
                .serviceManager()
                .setProgress(progressBar)
                .addRequest(
                        UrlConstants.getInstance(getActivity()).HOME_PAGE_URL, responseListener,
                        null, new TypeToken<HomePageData>() {
                        }, sTAG, tmRequest);
    }


    Response.Listener responseListener = new Response.Listener<HomePageData>() {

        @Override
        public void onResponse(HomePageData result) {
            Log.i("stop_Time_Home", "" + System.currentTimeMillis());
            onApiResponse(result);
        }
    };

    /**
     * Only a successful reply deletes and reinserts the category tree and asks MainActivity to
     * refresh. The parse step below runs either way, so a failed reply still reaches
     * updateViews(false).
     */
    private void onApiResponse(HomePageData result) {
        progressBar.setVisibility(View.GONE);
        homePageData = result;
        if (homePageData.isSuccess()) {
            TMDbHelper.deleteCategoryAndSubcategoryTable(getActivity());
            TMDbHelper.insertCategoryListIntoDb(getActivity(), homePageData.getAllData().getCategoryTree());
            ((MainActivity) getActivity()).refreshCategoriesData();
        }
        parseHomePageSuccessResponse();
    }

    /**
     * Routes a Volley failure to onApiError, which only hides the progress bar.
     */
    Response.ErrorListener errorListener = new Response.ErrorListener() {

        @Override
        public void onErrorResponse(VolleyError error) {

            onApiError();

        }
    };

    /**
     * Handles the two view-all links by opening the daily-deals or hot-selling screen without
     * extras.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home_dealofday_viewall:
                    gotoActivity(DailyDealsActivity.class, null);
                    break;
                case R.id.home_hotselling_viewall:
                    gotoActivity(HotSellingActivity.class, null);
                    break;
                default:
                    break;
            }
        }
    };


    private void onApiError() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * setData runs first but only posts its list work, so by the time those runnables execute on
     * the main looper, bannerList and categoryNamesList below are already refreshed.
     */
    private void parseHomePageSuccessResponse() {
        setData();

        if (homePageData.isSuccess()) {
            if (homePageData.isStatus()) {
                // An empty banner or category array leaves the previous contents in place instead
                // of clearing them.
                if (homePageData.getAllData().getBanner().size() != 0) {
                    bannerList.clear();
                    bannerList.addAll(homePageData.getAllData().getBanner());
                }
                if (homePageData.getAllData().getCategoryName().size() != 0) {
                    categoryNamesList.clear();
                    categoryNamesList.addAll(homePageData.getAllData().getCategoryName());
                }
            }
            updateViews(true);
        } else {
            updateViews(false);
        }
    }


    /**
     * rootLayout becomes visible only on success. The banner adapter is notified only when there
     * are banners, so getCount picks up the new size.
     */
    private void updateViews(boolean b) {
        progressBar.setVisibility(View.GONE);
        if (b) {
            rootLayout.setVisibility(View.VISIBLE);
        }
        if (bannerList.size() != 0) {
            bannerAdapter.notifyDataSetChanged();

        }

    }


    @Override
    public void onClick(View v) {

        // layoutManagerForBrands and brandsRecyclerAdapter are only assigned inside the delayed
        // setData runnable. Until that runs, only the thank-you button is handled.
        if (layoutManagerForBrands == null || brandsRecyclerAdapter == null) {
            if (v.getId() == R.id.button) {
                startActivity(new Intent(getActivity(), ThankyouActivity.class));
            }
            return;
        }
        Log.i("LastVisibleItemPos2", "" + layoutManagerForBrands.findLastVisibleItemPosition());
        Log.i("FirstVisibleItemPos2", "" + layoutManagerForBrands.findFirstVisibleItemPosition());
        Log.i("item_count", "" + brandsRecyclerAdapter.getItemCount());
        switch (v.getId()) {
            case R.id.right_img:
                // The checks below read the layout manager's current children, which RecyclerView
                // updates on its next layout pass after scrollToPosition. The left arrow shows
                // when the first visible index is above 0; the right arrow shows while last
                // visible + 1 is below the item count, so last visible 9 of 10 items hides it.
                recyclerViewBrands.getLayoutManager().scrollToPosition(layoutManagerForBrands.findLastVisibleItemPosition() + 1);
                if (layoutManagerForBrands.findFirstVisibleItemPosition() > 0)
                    left_img.setVisibility(View.VISIBLE);
                else
                    left_img.setVisibility(View.GONE);
                if (layoutManagerForBrands.findLastVisibleItemPosition() + 1 < brandsRecyclerAdapter.getItemCount())
                    right_img.setVisibility(View.VISIBLE);
                else
                    right_img.setVisibility(View.GONE);
                break;
            case R.id.left_img:
                // Moves to the item just before the first visible one; the visibility rules match
                // the right-arrow case.
                recyclerViewBrands.getLayoutManager().scrollToPosition(layoutManagerForBrands.findFirstVisibleItemPosition() - 1);
                if (layoutManagerForBrands.findFirstVisibleItemPosition() > 0)
                    left_img.setVisibility(View.VISIBLE);
                else
                    left_img.setVisibility(View.GONE);
                if (layoutManagerForBrands.findLastVisibleItemPosition() + 1 < brandsRecyclerAdapter.getItemCount())
                    right_img.setVisibility(View.VISIBLE);
                else
                    right_img.setVisibility(View.GONE);
                break;
            case R.id.button:
                startActivity(new Intent(getActivity(), ThankyouActivity.class));
                break;
            default:
                break;
        }

    }

    /**
     * Opens the suggestion screen only when checkIfFirstTimeHome returns false and the activity is
     * not already finishing.
     */
    public void checkSuggestion() {
        if (!Utils.checkIfFirstTimeHome(getActivity()) && !getActivity().isFinishing()) {
            Intent intent = new Intent(getActivity(), SugestionHomeActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Uses the clicked position to pick the banner's product id, category id and search url and
     * hands all three to TmHelper.gotoBannerActivity.
     */
    @Override
    public void onViewPagerClick(int position, View image) {
        String productId = bannerList.get(position).getProductId();
        String categoryId = bannerList.get(position).getCategoryId();
        String searchUrl = bannerList.get(position).getSearchUrl();
        TmHelper.gotoBannerActivity(getActivity(), productId, categoryId, searchUrl);
    }

    @Override
    public void onGlobalLayout() {

    }

    /**
     * Builds one BannerFragment per bannerList entry. Because getCount reads bannerList directly,
     * notifyDataSetChanged is enough to show new banners.
     */
    private class BannerSlidePagerAdapter extends FragmentStatePagerAdapter {
        boolean pagerMoved = false;
        final long ANIM_VIEWPAGER_DELAY = 4000;
        /**
         * Created on the thread that builds the adapter, the main thread in initView, so the
         * runnable runs there too.
         */
        Handler bannerHandler = new Handler();

        public BannerSlidePagerAdapter(FragmentManager fm) {
            super(fm);
            // Field initializers run before a constructor body, so animateViewPager is already set
            // when the loop is started here.
            animateViewPager.run();
        }

        @Override
        public Fragment getItem(int position) {
            // Passes the banner's image url, category id, product id and search url, read from the
            // same bannerList index.
            return BannerFragment.newInstance(bannerList.get(position).getUrl(), bannerList.get(position).getCategoryId(), bannerList.get(position).getProductId(), bannerList.get(position).getSearchUrl());
        }

        @Override
        public int getCount() {
            return bannerList.size();
        }

        /**
         * Uses the fragment's page field. With 3 banners it shows 0, 1, 2 and, at page == 3, wraps
         * to 0; with no banners page stays 0.
         */
        final Runnable animateViewPager = new Runnable() {
            public void run() {
                bannerPager.setAnimationCacheEnabled(true);
                int count = bannerList.size();
                if (page == count) {
                    page = 0;
                }
                // Replaces the pager's scroller on every tick so the smooth move below uses
                // FixedSpeedScroller's timing.
                setViewPagerScrollSpeed();
                bannerPager.setCurrentItem(page++, true);
                // The runnable reschedules itself, so the loop runs until bannerHandler's
                // callbacks are removed. onDestroyView removes them.
                bannerHandler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
            }
        };
    }

    /**
     * Marks the cart menu as not ready and redraws it, cancels any earlier cart call, then starts
     * a new one that shows progressBar.
     */
    public void initCart() {
        ((MainActivity) getActivity()).setMenuCreat(false);
        getActivity().invalidateOptionsMenu();
        if (getcart_client != null) {
            getcart_client.cancelService();
        }
        getcart_client = TmService.getCart(getActivity(), progressBar, getcart_callback);
    }

    /**
     * Empties the shared cart on every outcome first, so old items never stay; items are added
     * back only when both the call and the response report success. The menu is then marked ready
     * and redrawn.
     */
    ServiceClient.ServiceCallBack getcart_callback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String success, Object data) {
            // The service reports its outcome as a string, compared to "true" without regard to
            // case.
            if (success.equalsIgnoreCase("true")) {
                CartViewData response = (CartViewData) data;
                if (response.isSuccess()) {
                    CartApplication.getCart().setCartEmpty();
                    CartApplication.getCart().addToCartItems(response.getCartItems());
                } else {
                    CartApplication.getCart().setCartEmpty();
                }
            } else {
                CartApplication.getCart().setCartEmpty();
            }
            ((MainActivity) getActivity()).setMenuCreat(true);
            getActivity().invalidateOptionsMenu();
        }
    };

    /**
     * Feeds HomeCategoryAdapter when the delayed category runnable runs.
     */
    private ArrayList<HomePageData.CategoryName> categoryNamesList = new ArrayList<>();
    private ArrayList<HomePageData.CategoryProduct> categoryProductsList = new ArrayList<>();
    private CategoryGridAdapter categoryGridAdapter;

    private Handler catHandler, advHandler;
    private Runnable catrunnable, advrunnable;
    private HomeCategoryAdapter categoryAdapter;
    private HomeDealsOfDayAdpater dealsOfDayApater;
    private AdvertisementGridAdapter advertisementGridAdapter;
    ListView listView;
    private HomeBrandsAdapter brandsAdapter;
    private HomeHotSellingGridAdapter hotSellingGridAdapter;

    /**
     * Posts the section setup after OTHER_DELAY and builds the brand image strip right away. Each
     * call appends another set of brand images to dynamicButtonsLinearLayout without removing
     * earlier ones.
     */
    private void setData() {
        advHandler = new Handler();
        advrunnable = new Runnable() {
            @Override
            public void run() {
                // One column per bottom banner puts them all on one row; for example, 3 banners
                // give 3 columns.
                advertisementGridView.setNumColumns(homePageData.getAllData().getBottomBanner().size());
                advertisementGridAdapter = new AdvertisementGridAdapter(getActivity(), homePageData.getAllData().getBottomBanner());
                advertisementGridView.setExpanded(true);
                advertisementGridView.setAdapter(advertisementGridAdapter);
                // The deals section shows only for a non-null list with at least one entry;
                // otherwise its layout is hidden.
                if (homePageData.getAllData().getDealsOfDay() != null && homePageData.getAllData().getDealsOfDay().size() >= 1) {
                    home_dealsofday_lay.setVisibility(View.VISIBLE);
                    dealsOfDayApater = new HomeDealsOfDayAdpater(getActivity(), homePageData.getAllData().getDealsOfDay());
                    dealsofdayListView.setAdapter(dealsOfDayApater);
                    dealsofdayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Bundle bundle = new Bundle();
                            // Prefixing "" turns the product id into a String for
                            // ProductDetailActivity's "ProductId" extra.
                            bundle.putString("ProductId", "" + homePageData.getAllData().getDealsOfDay().get(position).getProductId());
                            gotoActivity(ProductDetailActivity.class, bundle);
                        }
                    });
                } else {
                    home_dealsofday_lay.setVisibility(View.GONE);
                }

                // The same non-null, non-empty rule decides whether the hot-selling grid shows.
                if (homePageData.getAllData().getHotSelling() != null && homePageData.getAllData().getHotSelling().size() >= 1) {
                    home_hotselling_lay.setVisibility(View.VISIBLE);
                    hotSellingGridAdapter = new HomeHotSellingGridAdapter(getActivity(), homePageData.getAllData().getHotSelling());
                    hotsellingGridView.setExpanded(true);
                    hotsellingGridView.setAdapter(hotSellingGridAdapter);
                    hotsellingGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Bundle bundle = new Bundle();
                            bundle.putString("ProductId", "" + homePageData.getAllData().getHotSelling().get(position).getProductId());
                            gotoActivity(ProductDetailActivity.class, bundle);
                        }
                    });
                } else {
                    home_hotselling_lay.setVisibility(View.GONE);
                }

                recyclerViewBrands.setHasFixedSize(true);
                // Once these two fields are set, onClick moves past its early return and handles
                // the arrows.
                layoutManagerForBrands = new LinearLayoutManager(getActivity());
                layoutManagerForBrands.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerViewBrands.setLayoutManager(layoutManagerForBrands);
                brandsRecyclerAdapter = new HomeBrandsRecyclerAdapter(homePageData.getAllData().getBrand());
                recyclerViewBrands.setAdapter(brandsRecyclerAdapter);
                recyclerViewBrands.getViewTreeObserver().addOnGlobalLayoutListener(HomeFragment_New1.this);

                brandsRecyclerAdapter.setOnItemClickListener(new HomeBrandsRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        HomePageData.Brand currentList = homePageData.getAllData().getBrand().get(position);
                        String url = currentList.getUrl();
                        // Keeps everything after the first "q=", so "search?q=shoes" gives
                        // "shoes". A url without "q=" makes indexOf return -1, and the substring
                        // then starts at index 1.
                        String damn = url.substring(url.indexOf("q=") + 2);
                        Log.i("searchUrl_Home", damn);
                        Intent i = new Intent(getActivity(), ProductListingActivity.class);
                        Bundle b = new Bundle();
                        b.putString("searchUrl", "" + damn);
                        // ProductListingActivity receives the search text inside a nested bundle
                        // under the "DATA" extra.
                        i.putExtra("DATA", b);
                        startActivity(i);
                    }
                });


                Log.i("LastVisibleItemPos1", "" + layoutManagerForBrands.findLastVisibleItemPosition());
                Log.i("FirstVisibleItemPos1", "" + layoutManagerForBrands.findFirstVisibleItemPosition());


                catHandler = new Handler();
                catrunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Utils.setFirstTimeFalse is called only when the category list is finally
                        // set, after both delays have passed.
                        Utils.setFirstTimeFalse(getActivity());
                        categoryAdapter = new HomeCategoryAdapter(getActivity(), categoryNamesList);
                        listView.setAdapter(categoryAdapter);
                    }
                };
                // CAT_DELAY counts from when this outer runnable runs, not from the response.
                catHandler.postDelayed(catrunnable, CAT_DELAY);

                // Uses the categoryDatas snapshot loaded in onCreate.
                categoryGridAdapter = new CategoryGridAdapter(getActivity(), categoryDatas);
                categoryGridView.setExpanded(true);
                categoryGridView.setAdapter(categoryGridAdapter);
                categoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        // AllCategoryActivity gets the whole category list plus the tapped index.
                        bundle.putSerializable("DATA", categoryDatas);
                        gotoActivity(AllCategoryActivity.class, bundle);
                    }
                });
            }
        };
        // Posted to a Handler created on the main thread, so even a 0 delay runs after the current
        // call returns.
        advHandler.postDelayed(advrunnable, OTHER_DELAY);

        // Creates one ImageView per brand and stores its index in both id and tag. The click
        // handler reads the tag back, so the third image resolves to getBrand().get(2).
        int brandsSize = homePageData.getAllData().getBrand().size();
        // One LayoutParams object is shared by every brand image: width wraps content, height
        // fills the strip.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < brandsSize; i++) {
            ImageView dynamicimageView = new ImageView(getActivity());
            dynamicimageView.setId(i);
            dynamicimageView.setTag(i);
            dynamicimageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageLoader.displayImage(homePageData.getAllData().getBrand().get(i).getImgUrl(), dynamicimageView);
            dynamicimageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int btnid = ((Integer) v.getTag()).intValue();
                    HomePageData.Brand currentList = homePageData.getAllData().getBrand().get(btnid);
                    String url = currentList.getUrl();
                    String damn = url.substring(url.indexOf("q=") + 2);
                    Log.i("searchUrl_Home", damn);
                    Intent i = new Intent(getActivity(), ProductListingActivity.class);
                    Bundle b = new Bundle();
                    b.putString("searchUrl", "" + damn);
                    i.putExtra("DATA", b);
                    startActivity(i);
                }

            });
            dynamicimageView.setLayoutParams(params);
            dynamicButtonsLinearLayout.addView(dynamicimageView);
        }
    }

    /**
     * Logs a start time and cancels any call still held in client.
     */
    private void fetchHomePage() {
        Log.i("started", "" + System.currentTimeMillis());
        if (client != null) {
            client.cancelService();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i("onStop", "called");
    }

    /**
     * The banner runnable reschedules itself, so its callbacks are removed before the view, and
     * the bannerPager it moves, goes away.
     */
    @Override
    public void onDestroyView() {
        if (bannerAdapter != null) {
            bannerAdapter.bannerHandler.removeCallbacks(bannerAdapter.animateViewPager);
        }
        super.onDestroyView();
    }

    /**
     * Cancels the tagged home request and both service clients when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("HomeFragment", "onDestroy Called");
        TMApplication.serviceManager().cancelAllRequest(sTAG);
        if (client != null) {
            client.cancelService();
        }
        if (getcart_client != null) {
            getcart_client.cancelService();
        }
    }

    private Timer timer;
    private Handler showcaseHandler;
    private Runnable showcaseRunnable;
    /**
     * Index of the next banner page. It is shared by the adapter's runnable and by startTimer,
     * each with its own wrap rule.
     */
    int page = 0;

    BannerViewPagerAdapter adapter;

    /**
     * An alternative banner setup using BannerViewPagerAdapter with this fragment as click
     * listener. It starts at getFake_size and drives paging with a Timer.
     */
    private void setBanner() {

        adapter = new BannerViewPagerAdapter(getActivity(), bannerList, this, true);
        bannerPager.setAdapter(adapter);
        bannerPager.setCurrentItem(adapter.getFake_size());
        pager_indicator.setViewPager(bannerPager);
        pager_indicator.setPageColor(getResources().getColor(R.color.windowBackground));
        pager_indicator.setFillColor(getResources().getColor(R.color.button_color));
        page = adapter.getFake_size();

        startTimer();

        bannerPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A cancelled Timer cannot be rescheduled, so any touch stops auto-paging until
                // startTimer creates a new Timer.
                timer.cancel();
                return false;
            }
        });
    }

    /**
     * First tick after 500 ms, then every 3000 ms. TimerTask runs on a background thread, so each
     * tick posts to the main looper before touching the ViewPager. With a fake size of 5, page
     * runs 5 to 9, then returns to 5.
     */
    private void startTimer() {
        try {
            timer = new Timer();
            if (getActivity() != null && timer != null) {
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (page == adapter.getFake_size() * 2) {
                                    page = adapter.getFake_size();
                                }
                                bannerPager.setCurrentItem(page++, true);
                            }
                        });
                    }
                }, 500, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses the raw response string only when the call reports "true"; any other outcome is
     * ignored.
     */
    ServiceClient.ServiceCallBack homePage_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String success, Object data) {
            Log.i("End", "" + System.currentTimeMillis());
            if (success.equalsIgnoreCase("true")) {
                parseHomePageSuccessResponse("" + data);
            }
        }
    };

    /**
     * Same flow as the typed parse method, but it builds homePageData with Gson from the string
     * and does not rewrite the category tables.
     */
    private void parseHomePageSuccessResponse(String response) {

        homePageData = new Gson().fromJson(response, HomePageData.class);

        setData();


        if (homePageData.isSuccess()) {
            if (homePageData.isStatus()) {
                if (homePageData.getAllData().getBanner().size() != 0) {
                    bannerList.clear();
                    bannerList.addAll(homePageData.getAllData().getBanner());
                }
                if (homePageData.getAllData().getCategoryName().size() != 0) {
                    categoryNamesList.clear();
                    categoryNamesList.addAll(homePageData.getAllData().getCategoryName());
                }
            }
            updateViews(true);
        } else {
            updateViews(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("HomeFragment", "onPause Called");
    }

    ArrayList<CategoryData> categoryDatas;

    private void getSampleNotification() {
    }

    // swaps the ViewPager's private scroller for one with a fixed scroll speed
    private void setViewPagerScrollSpeed() {
        // If the private field is missing or cannot be set, the exception is printed and the pager
        // keeps its default scroller.
        try {
            Field mScroller = null;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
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
     * Shows a single showcase step pointing at the activity's cart menu action. The sequence id
     * lets the library remember that it has already been shown.
     */
    private void showHomeShowCase() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500); // half second between each showcase view
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), "HOME_SHOWCASE");
        sequence.setConfig(config);
        sequence.addSequenceItem(getActivity().findViewById(R.id.action_addtocart), getString(R.string.showcase_home_cart), getString(R.string.gotit));
        sequence.start();
    }

    /**
     * Targets the first brand view currently attached to the RecyclerView, using its own sequence
     * id separate from the home one.
     */
    private void showBrandShowCase() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500); // half second between each showcase view
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), "HOME_BRANDSHOWCASE");
        sequence.setConfig(config);
        sequence.addSequenceItem(recyclerViewBrands.getChildAt(0), getString(R.string.showcase_detail_imagepager), getString(R.string.gotit));
        sequence.start();
    }
}
