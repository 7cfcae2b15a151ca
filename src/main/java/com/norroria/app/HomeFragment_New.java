/*
 * Shows the store's home screen: it loads the home-page payload, caches its category tree in the
 * local database, and fills the advertisement, deals-of-the-day, hot-selling, brand and category
 * sections, while a banner pager advances by itself. Control runs customOnCreateView, then
 * initView, then performRequest, and the response goes through responseListener, onApiResponse and
 * parseHomePageSuccessResponse, which calls setData and updateViews. setData fills the sections
 * from runnables posted with delays that depend on whether this is a first launch. The fragment
 * also reloads the cart into CartApplication and turns the host's options menu off and back on
 * around that load. The host activity is cast to MainActivity in several places, so it must be
 * one.
 */
package com.norroria.app;

import android.content.Context;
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
import android.widget.ImageView;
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
 * Implements three callbacks: onClick for the brand scroll arrows and R.id.button, onGlobalLayout
 * (registered on the brand list and empty), and onViewPagerClick for taps on
 * BannerViewPagerAdapter pages.
 */
public class HomeFragment_New extends BaseFragment implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, BannerViewPagerAdapter.ViewPagerItemClickListener {

    /**
     * The same tag files the home request in performRequest and cancels every request filed under
     * it in onDestroy.
     */
    private static final String sTAG = "tagOne";
    private Context context;
    private String brandName;
    private long brandId;

    private ExpandableHeightGridView categoryGridView;
    private CategoryGridAdapter categoryGridAdapter;
    /**
     * Read from the local database in onCreate, before the network response arrives. The category
     * grid uses this list, so categories written by onApiResponse reach it only when the fragment
     * is created again.
     */
    ArrayList<CategoryData> categoryDatas;
    private ProgressBar progressBar;
    private ViewPager bannerPager;
    private CirclePageIndicator pager_indicator;


    /**
     * Shared by BannerSlidePagerAdapter, BannerViewPagerAdapter and onViewPagerClick. The parse
     * methods refill it with clear and addAll, so every holder keeps seeing the same list
     * instance.
     */
    private ArrayList<HomePageData.Banner> bannerList = new ArrayList<>();
    private BannerSlidePagerAdapter bannerAdapter;
    /**
     * Filled by the parse methods and read later by catrunnable, which builds the category list
     * adapter from this same instance.
     */
    private ArrayList<HomePageData.CategoryName> categoryNamesList = new ArrayList<>();
    private ArrayList<HomePageData.CategoryProduct> categoryProductsList = new ArrayList<>();
    private ListView dealsofdayListView;
    private HomeDealsOfDayAdpater dealsOfDayApater;
    private ExpandableHeightGridView hotsellingGridView;
    private HomeHotSellingGridAdapter hotSellingGridAdapter;
    private HomeBrandsAdapter brandsAdapter;
    private RecyclerView recyclerViewBrands;
    private LinearLayoutManager layoutManagerForBrands;
    private HomeBrandsRecyclerAdapter brandsRecyclerAdapter;
    private ImageView right_img, left_img;
    private AdvertisementGridAdapter advertisementGridAdapter;
    private ExpandableHeightGridView advertisementGridView;
    private HomeCategoryAdapter categoryAdapter;
    TextView dealsOfDay_veiwAll, hotselling_viewall;
    TextView textView1;
    private RelativeLayout home_dealsofday_lay, home_hotselling_lay, home_advertisement_lay, home_brand_lay, home_category_lay;
    /**
     * Latest response. setData's runnables and the item click listeners read it when they run, so
     * a tap indexes into whichever response was stored last.
     */
    private HomePageData homePageData;

    private ServiceClient client;
    /**
     * Cart request in flight. initCart cancels it before starting a new one, and onDestroy cancels
     * it as well.
     */
    private ServiceClient getcart_client;
    private Timer timer;
    BannerViewPagerAdapter adapter;
    /**
     * Next banner index to show. The timer in startTimer and animateViewPager both read and
     * post-increment it on the main thread.
     */
    int page = 0;
    private ShowcaseView.Builder showcaseview;
    RelativeLayout rootLayout;
    ListView listView;
    private Handler catHandler, advHandler;
    private Runnable catrunnable, advrunnable;
    /**
     * Set in customOnCreateView from the first-launch check; it decides which delays setData uses.
     */
    boolean isFirstTime = false;
    /**
     * These are static, so all instances share them. customOnCreateView overwrites both before
     * setData can read them, so the 3000 and 1000 initial values are never used for a post.
     */
    private static long CAT_DELAY = 3000, OTHER_DELAY = 1000;
    private Handler showcaseHandler;
    private Runnable showcaseRunnable;

    /**
     * Stores the brand name and id in the fragment arguments under the keys onCreate reads back.
     * Arguments survive recreation of the fragment by the system, unlike constructor fields.
     */
    public static final HomeFragment_New newInstance(String brandName, long brandId) {
        HomeFragment_New f = new HomeFragment_New();
        Bundle bundle = new Bundle();
        bundle.putString("brand_name", brandName);
        bundle.putLong("brand_id", brandId);


        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept as context and later cast to MainActivity in getcart_callback.
        context = getActivity();
        // Requires arguments set the way newInstance sets them. Without them getArguments()
        // returns null and this line throws.
        brandName = getArguments().getString("brand_name");
        brandId = getArguments().getLong("brand_id");
        categoryDatas = TMDbHelper.getCategoryData(context);

    }

    @Override
    public int inflateView() {
        return R.layout.fragment_home_new;
    }

    @Override
    public void customOnCreateView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First launch uses 1000 ms before the sections and 2500 ms more before the category list.
        // Any later launch uses 0 for both, so sections fill on the next main-thread pass after
        // the response.
        isFirstTime = Utils.checkIfFirstTime(context);
        Log.i("isFirstTime", "" + isFirstTime);
        if (isFirstTime) {
            OTHER_DELAY = 1000;
            CAT_DELAY = 2500;
        } else {
            OTHER_DELAY = 0;
            CAT_DELAY = 0;
        }
        // initView must run before performRequest, because the request and its handlers use
        // progressBar and the other views found there.
        initView(rootView);
        performRequest();
        Log.i("checkIfFirstTimeHome", "" + Utils.checkIfFirstTimeHome(context));

        // The suggestion screen is skipped when the activity was opened from a notification
        // intent.
        if (!NotiHelper.isNotificationIntent(getActivity().getIntent()))
            checkSuggestion();

        initCart();
    }

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.HOME;
    }

    private void initView(View v) {
        pager_indicator = (CirclePageIndicator) v.findViewById(R.id.indicator);
        bannerPager = (ViewPager) v.findViewById(R.id.bannerPager);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        rootLayout = (RelativeLayout) v.findViewById(R.id.rootLayout);
        // The adapter's constructor runs animateViewPager at once, and that runnable calls
        // bannerPager, so bannerPager must be assigned before this line.
        bannerAdapter = new BannerSlidePagerAdapter(getChildFragmentManager());
        bannerPager.setAdapter(bannerAdapter);

        // CirclePageIndicator.setViewPager throws when the pager has no adapter, so this call must
        // come after setAdapter.
        pager_indicator.setViewPager(bannerPager);
        pager_indicator.setPageColor(getResources().getColor(R.color.windowBackground));
        pager_indicator.setFillColor(getResources().getColor(R.color.button_color));

        dealsOfDay_veiwAll = (TextView) v.findViewById(R.id.home_dealofday_viewall);
        // Both view-all links use the separate onClick field, while the arrows and R.id.button go
        // to the fragment's own onClick.
        dealsOfDay_veiwAll.setOnClickListener(onClick);
        hotselling_viewall = (TextView) v.findViewById(R.id.home_hotselling_viewall);
        hotselling_viewall.setOnClickListener(onClick);

        dealsofdayListView = (ListView) v.findViewById(R.id.home_dealofday_lv);
        hotsellingGridView = (ExpandableHeightGridView) v.findViewById(R.id.home_hotselling_gv);
        recyclerViewBrands = (RecyclerView) v.findViewById(R.id.home_recyclerViewBrand);
        listView = (ListView) v.findViewById(R.id.home_category_lv);
        categoryGridView = (ExpandableHeightGridView) v.findViewById(R.id.home_category_gv);
        advertisementGridView = (ExpandableHeightGridView) v.findViewById(R.id.home_advertisement_gv);
        right_img = (ImageView) v.findViewById(R.id.right_img);
        right_img.setOnClickListener(this);
        // The fragment's onClick has no branch for this id, so a tap here at most reaches its
        // logging lines.
        v.findViewById(R.id.button).setOnClickListener(this);
        left_img = (ImageView) v.findViewById(R.id.left_img);
        left_img.setOnClickListener(this);
        // The brand list starts at position 0, so there is nothing to the left until the user
        // scrolls right.
        left_img.setVisibility(View.GONE);

        home_dealsofday_lay = (RelativeLayout) v.findViewById(R.id.home_dealsofday_lay);
        home_hotselling_lay = (RelativeLayout) v.findViewById(R.id.home_hotselling_lay);
        home_advertisement_lay = (RelativeLayout) v.findViewById(R.id.home_advertisement_lay);
        home_brand_lay = (RelativeLayout) v.findViewById(R.id.home_brand_lay);
        home_category_lay = (RelativeLayout) v.findViewById(R.id.home_category_lay);


    }

    private void performRequest() {
        String url = UrlConstants.getInstance(context).HOME_PAGE_URL;
        // The current store, as a JSON string, is sent along with the request.
        String storeJson = TmRequestCreator.getInstance(context).getStore().toString();

        // The progress bar is handed to the service manager, and the request is filed under sTAG
        // so onDestroy can cancel it.
        TMApplication.serviceManager()
                .setProgress(progressBar)
                .addRequest(url, responseListener, null, new TypeToken<HomePageData>() {
                }, sTAG, storeJson);
    }


    Response.Listener<HomePageData> responseListener = new Response.Listener<HomePageData>() {
        @Override
        public void onResponse(HomePageData response) {
            long stopTimeH = System.currentTimeMillis();
            Log.i("stop_Time_Home", stopTimeH + "");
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
     * response must be non-null, because the version code is read and saved before any check, even
     * when the call failed.
     */
    private void onApiResponse(HomePageData response) {
        progressBar.setVisibility(View.GONE);
        homePageData = response;
        Utils.saveVersionCode(context, response.getVersonCode());
        if (response.isSuccess() && response.getAllData() != null) {
            // The old tables are cleared before the insert, so the new tree replaces the stored
            // categories instead of adding to them. MainActivity is then told to reload its
            // category data.
            TMDbHelper.deleteCategoryAndSubcategoryTable(context);
            TMDbHelper.insertCategoryListIntoDb(context, homePageData.getAllData().getCategoryTree());
            ((MainActivity) getActivity()).refreshCategoriesData();
        }
        //Handling success response
        parseHomePageSuccessResponse();
    }

    private void onApiError() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Posts one runnable after OTHER_DELAY that fills every section. That runnable posts the
     * category-list runnable after CAT_DELAY more. On a first launch the list appears 1000 + 2500
     * = 3500 ms after the response, and otherwise on the next passes of the main loop.
     * homePageData.getAllData() must be non-null when the runnable runs, because it is
     * dereferenced without a check.
     */
    private void setData() {
        advHandler = new Handler();
        advrunnable = new Runnable() {
            @Override
            public void run() {
                // Each section is shown only when its list is non-null and non-empty. Otherwise
                // its whole layout is set to GONE.
                if (homePageData.getAllData().getBottomBanner() != null && homePageData.getAllData().getBottomBanner().size() > 0) {
                    home_advertisement_lay.setVisibility(View.VISIBLE);
                    // One column per bottom banner, so three banners make a single row of three
                    // cells.
                    advertisementGridView.setNumColumns(homePageData.getAllData().getBottomBanner().size());
                    advertisementGridAdapter = new AdvertisementGridAdapter(context, homePageData.getAllData().getBottomBanner());
                    advertisementGridView.setExpanded(true);
                    advertisementGridView.setAdapter(advertisementGridAdapter);
                } else {
                    home_advertisement_lay.setVisibility(View.GONE);
                }

                if (homePageData.getAllData().getDealsOfDay() != null && homePageData.getAllData().getDealsOfDay().size() > 0) {
                    home_dealsofday_lay.setVisibility(View.VISIBLE);
                    dealsOfDayApater = new HomeDealsOfDayAdpater(context, homePageData.getAllData().getDealsOfDay());
                    dealsofdayListView.setAdapter(dealsOfDayApater);
                    dealsofdayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Bundle bundle = new Bundle();
                            // The product id is turned into a string by concatenation before it is
                            // passed to the detail screen.
                            bundle.putString("ProductId", "" + homePageData.getAllData().getDealsOfDay().get(position).getProductId());
                            gotoActivity(ProductDetailActivity.class, bundle);
                        }
                    });
                } else {
                    home_dealsofday_lay.setVisibility(View.GONE);
                }

                if (homePageData.getAllData().getHotSelling() != null && homePageData.getAllData().getHotSelling().size() > 0) {
                    home_hotselling_lay.setVisibility(View.VISIBLE);
                    hotSellingGridAdapter = new HomeHotSellingGridAdapter(context, homePageData.getAllData().getHotSelling());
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

                if (homePageData.getAllData().getBrand() != null && homePageData.getAllData().getBrand().size() > 0) {
                    home_brand_lay.setVisibility(View.VISIBLE);
                    recyclerViewBrands.setHasFixedSize(true);
                    layoutManagerForBrands = new LinearLayoutManager(context);
                    layoutManagerForBrands.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerViewBrands.setLayoutManager(layoutManagerForBrands);
                    brandsRecyclerAdapter = new HomeBrandsRecyclerAdapter(homePageData.getAllData().getBrand());
                    recyclerViewBrands.setAdapter(brandsRecyclerAdapter);
                    // Each call to setData adds another registration of this fragment's
                    // onGlobalLayout on the brand list.
                    recyclerViewBrands.getViewTreeObserver().addOnGlobalLayoutListener(HomeFragment_New.this);
                    brandsRecyclerAdapter.setOnItemClickListener(new HomeBrandsRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            String str = homePageData.getAllData().getBrand().get(position).getUrl();
                            // Keeps everything after the first "q=". For example, a URL ending
                            // "search?q=shoes&sort=1" gives "shoes&sort=1". If "q=" is absent,
                            // indexOf returns -1 and the substring starts at index 1, which drops
                            // only the first character.
                            String subStr = str.substring(str.indexOf("q=") + 2);
                            Log.i("searchUrl_Home", subStr);
                            Intent intent = new Intent(context, ProductListingActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("searchUrl", subStr + "");
                            intent.putExtra("DATA", bundle);
                            startActivity(intent);
                        }
                    });
                    // Logged right after setAdapter and before any layout pass, when the list has
                    // no children, so both calls return -1.
                    Log.i("LastVisibleItemPos1", "" + layoutManagerForBrands.findLastVisibleItemPosition());
                    Log.i("FirstVisibleItemPos1", "" + layoutManagerForBrands.findFirstVisibleItemPosition());
                } else {
                    home_brand_lay.setVisibility(View.GONE);
                }

                catHandler = new Handler();
                catrunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The first-launch flag is cleared only here, so the longer first-launch
                        // delays apply until the category list has been shown once.
                        Utils.setFirstTimeFalse(context);

                        // setData is called before the parse methods fill categoryNamesList, but
                        // this runs from a posted runnable, so the list has been filled by the
                        // time the adapter reads it.
                        categoryAdapter = new HomeCategoryAdapter(context, categoryNamesList);
                        listView.setAdapter(categoryAdapter);

                    }
                };
                catHandler.postDelayed(catrunnable, CAT_DELAY);

                if (categoryDatas != null && categoryDatas.size() > 0) {
                    home_category_lay.setVisibility(View.VISIBLE);
                    categoryGridAdapter = new CategoryGridAdapter(context, categoryDatas);
                    categoryGridView.setExpanded(true);
                    categoryGridView.setAdapter(categoryGridAdapter);
                    categoryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("position", position);
                            // The whole category list is passed with the tapped position, so
                            // CategoryData must be Serializable.
                            bundle.putSerializable("DATA", categoryDatas);
                            gotoActivity(AllCategoryActivity.class, bundle);
                        }
                    });
                } else {
                    home_category_lay.setVisibility(View.GONE);
                }
            }

        };
        advHandler.postDelayed(advrunnable, OTHER_DELAY);

    }

    /**
     * Replaces the fragment adapter with BannerViewPagerAdapter and starts at index getFake_size.
     * The timer then cycles between getFake_size and twice that value.
     */
    private void setBanner() {
        adapter = new BannerViewPagerAdapter(context, bannerList, this, true);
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
                // Any touch cancels the timer for good, since nothing here restarts it. Returning
                // false lets the pager still handle the swipe.
                timer.cancel();
                return false;
            }
        });
    }

    /**
     * First tick after 500 ms, then every 3000 ms, on the Timer thread. Each tick posts to the
     * main looper because the ViewPager may only be changed on the UI thread.
     */
    private void startTimer() {
        try {
            timer = new Timer();

            if (getActivity() != null && timer != null) {
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // With getFake_size 5, the pages shown are 5, 6, 7, 8, 9. When
                                // page reaches 10 it is reset to 5.
                                if (page == adapter.getFake_size() * 2) {
                                    page = adapter.getFake_size();
                                }
                                // Post-increment: shows the current page, then moves page on for
                                // the next tick.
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

    @Override
    public void onClick(View view) {
        // The brand list is built in setData. If the brands section was never shown, the arrows
        // do nothing.
        if (layoutManagerForBrands == null || brandsRecyclerAdapter == null)
            return;
        Log.i("LastVisibleItemPos2", "" + layoutManagerForBrands.findLastVisibleItemPosition());
        Log.i("FirstVisibleItemPos2", "" + layoutManagerForBrands.findFirstVisibleItemPosition());
        Log.i("item_count", "" + brandsRecyclerAdapter.getItemCount());
        int id = view.getId();
        if (id == R.id.left_img) {
            recyclerViewBrands.getLayoutManager().scrollToPosition(layoutManagerForBrands.findFirstVisibleItemPosition() - 1);
            // scrollToPosition takes effect on the next layout pass, so the positions read in
            // these checks are still the ones from before the scroll.
            if (layoutManagerForBrands.findFirstVisibleItemPosition() > 0)
                left_img.setVisibility(View.VISIBLE);
            else
                left_img.setVisibility(View.GONE);

            // The right arrow stays visible while some item lies past the last visible one. For
            // example, with 10 items and position 4 last visible, 5 < 10, so it is shown.
            if (layoutManagerForBrands.findLastVisibleItemPosition() + 1 < brandsRecyclerAdapter.getItemCount())
                right_img.setVisibility(View.VISIBLE);
            else
                right_img.setVisibility(View.GONE);

        } else if (id == R.id.right_img) {
            recyclerViewBrands.getLayoutManager().scrollToPosition(layoutManagerForBrands.findLastVisibleItemPosition() + 1);
            if (layoutManagerForBrands.findFirstVisibleItemPosition() > 0)
                left_img.setVisibility(View.VISIBLE);
            else
                left_img.setVisibility(View.GONE);

            if (layoutManagerForBrands.findLastVisibleItemPosition() + 1 < brandsRecyclerAdapter.getItemCount())
                right_img.setVisibility(View.VISIBLE);
            else
                right_img.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the full hot-selling or daily-deals screen, passing a null bundle.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle;
            switch (v.getId()) {
                case R.id.home_hotselling_viewall:
                    bundle = null;
                    gotoActivity(HotSellingActivity.class, bundle);
                    break;
                case R.id.home_dealofday_viewall:
                    bundle = null;
                    gotoActivity(DailyDealsActivity.class, bundle);
                    break;
            }

        }
    };

    @Override
    public void onGlobalLayout() {
    }

    /**
     * Supplies one BannerFragment per entry of bannerList. getCount reads the live list, so
     * updateViews must call notifyDataSetChanged after the list changes.
     */
    private class BannerSlidePagerAdapter extends FragmentStatePagerAdapter {
        boolean pagerMoved = false;
        final long ANIM_VIEWPAGER_DELAY = 4000;
        /**
         * Created when initView builds the adapter on the main thread, so its posts run on the
         * main looper.
         */
        Handler bannerHandler = new Handler();

        public BannerSlidePagerAdapter(FragmentManager fm) {
            super(fm);
            // This runs once from the constructor. After that it reposts itself every
            // ANIM_VIEWPAGER_DELAY ms on bannerHandler until onDestroyView removes those callbacks.
            animateViewPager.run();
        }

        /**
         * Each run wraps page to 0 once it equals bannerList.size(), installs the fixed-speed
         * scroller, and shows the next page. With 3 banners the order is 0, 1, 2, 0, and so on.
         */
        final Runnable animateViewPager = new Runnable() {
            @Override
            public void run() {
                bannerPager.setAnimationCacheEnabled(true);

                if (page == bannerList.size()) {
                    page = 0;

                }
                // The scroller is replaced by reflection on every tick, not only once.
                setViewPagerScrollSpeed();
                bannerPager.setCurrentItem(page++, true);
                // Reposts itself, so the loop runs until onDestroyView removes this runnable from
                // bannerHandler.
                bannerHandler.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);
            }
        };

        @Override
        public Fragment getItem(int position) {
            return BannerFragment.newInstance(bannerList.get(position).getUrl(), bannerList.get(position).getCategoryId(), bannerList.get(position).getProductId(), bannerList.get(position).getSearchUrl());
        }

        @Override
        public int getCount() {
            return bannerList.size();
        }
    }

    /**
     * Passes a fixed ticker, title and JSON message to NotiHelper.processNotification, as if a
     * notification had arrived.
     */
    private void getSampleNotification1() {
        String ticker = "Hello";
        String title = "New Notification";
        String message = "{\"Type\":\"108\",\"Url\":\"http://www.google.com\"}";

        NotiHelper.processNotification(getActivity(), ticker, title, message, null);
    }

    private void getSampleNotification() {
    }

    public void checkSuggestion() {
        // Opens the suggestion screen when the home first-time check returns false and the
        // activity is not finishing.
        if (!Utils.checkIfFirstTimeHome(context) && !getActivity().isFinishing())
            startActivity(new Intent(context, SugestionHomeActivity.class));

    }

    /**
     * position indexes bannerList, so the list must not have changed since the tapped page was
     * built.
     */
    @Override
    public void onViewPagerClick(int position, View view) {
        String productId = bannerList.get(position).getProductId();
        String categoryId = bannerList.get(position).getCategoryId();
        String searchUrl = bannerList.get(position).getSearchUrl();

        TmHelper.gotoBannerActivity(context, productId, categoryId, searchUrl);
    }

    /**
     * Logs a start time and cancels client if one exists.
     */
    private void fetchHomePage() {
        long startTimeH = System.currentTimeMillis();
        Log.i("started", startTimeH + "");
        if (client != null)
            client.cancelService();
    }

    /**
     * On a status string of "true" (any letter case), data is turned into a string and parsed with
     * Gson.
     */
    ServiceClient.ServiceCallBack homePage_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String statusString, Object data) {
            long stopTimeH = System.currentTimeMillis();
            Log.i("End", stopTimeH + "");
            if (statusString.equalsIgnoreCase("true")) {
                parseHomePageSuccessResponse(data + "");
            }
        }
    };


    /**
     * Same flow as the no-argument version, but it first parses the JSON into homePageData. When
     * success and status are both true, getAllData(), getBanner() and getCategoryName() must be
     * non-null, because they are dereferenced without checks.
     */
    private void parseHomePageSuccessResponse(String response) {
        homePageData = new Gson().fromJson(response, HomePageData.class);
        setData();
        if (homePageData.isSuccess()) {
            if (homePageData.isStatus()) {
                // Lists are replaced only when the new one is non-empty, so an empty banner or
                // category list in a response keeps the previous entries.
                if (homePageData.getAllData().getBanner().size() != 0) {
                    bannerList.clear();
                    bannerList.addAll(homePageData.getAllData().getBanner());
                }
                if (homePageData.getAllData().getCategoryName().size() != 0) {
                    categoryNamesList.clear();
                    categoryNamesList.addAll(homePageData.getAllData().getCategoryName());
                }
            }
            // updateViews(true) runs whenever success is true, even if status is false.
            updateViews(true);
        } else {
            updateViews(false);
        }

    }

    /**
     * Works on the homePageData that onApiResponse has just stored.
     */
    private void parseHomePageSuccessResponse() {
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


    /**
     * Hides the progress bar. The root layout is shown only on success and otherwise keeps its
     * layout-file visibility. The banner adapter is refreshed only when there are banners to show.
     */
    private void updateViews(boolean success) {
        progressBar.setVisibility(View.GONE);
        if (success) {
            rootLayout.setVisibility(View.VISIBLE);
        }
        if (bannerList.size() != 0)
            bannerAdapter.notifyDataSetChanged();
        if (categoryProductsList.size() != 0) {
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume and uses the host's version check, whose version code onApiResponse
        // saves.
        super.onResume();
        ((MainActivity) getActivity()).validateVersion();
    }

    /**
     * Turns the host's menu creation off and rebuilds the menu before starting a fresh cart
     * request. getcart_callback turns it back on when the request ends.
     */
    public void initCart() {
        ((MainActivity) getActivity()).setMenuCreat(false);
        getActivity().invalidateOptionsMenu();

        if (getcart_client != null)
            getcart_client.cancelService();

        getcart_client = TmService.getCart(context, progressBar, getcart_callback);
    }

    /**
     * The cart is emptied on every path and refilled only when the call and its payload both
     * succeed, so any failure leaves an empty cart. context must be the MainActivity.
     */
    ServiceClient.ServiceCallBack getcart_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String statusString, Object data) {
            if (statusString.equalsIgnoreCase("true")) {
                CartViewData cartViewData = (CartViewData) data;
                if (cartViewData.isSuccess()) {
                    // Emptied before adding, so a reload replaces the items instead of duplicating
                    // them.
                    CartApplication.getCart().setCartEmpty();
                    CartApplication.getCart().addToCartItems(cartViewData.getCartItems());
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
        Log.i("onStop", "called");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("HomeFragment", "onDestroy Called");
        // Cancels the home request filed under sTAG, then each service client that was created.
        TMApplication.serviceManager().cancelAllRequest(sTAG);
        if (client != null) {
            client.cancelService();
        }

        if (getcart_client != null) {
            getcart_client.cancelService();
        }

    }

    @Override
    public void onDestroyView() {
        // Stops the self-reposting banner runnable before the view goes away, because that
        // runnable calls bannerPager.
        if (bannerAdapter != null)
            bannerAdapter.bannerHandler.removeCallbacks(bannerAdapter.animateViewPager);
        super.onDestroyView();
    }

    /**
     * Swaps ViewPager's private mScroller field for a FixedSpeedScroller, so animated page changes
     * use that scroller. If the field is missing or cannot be set, the error is printed and the
     * default scroller stays.
     */
    private void setViewPagerScrollSpeed() {
        try {
            Field mScroller;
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

    private void showHomeShowCase() {
        ShowcaseConfig showcaseConfig = new ShowcaseConfig();
        showcaseConfig.setDelay(500); // half second between each showcase view
        // The sequence id keys the library's record of whether this walkthrough has already been
        // shown.
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), "HOME_SHOWCASE");
        sequence.setConfig(showcaseConfig);
        // Targets the cart action in the activity's toolbar. findViewById returns null if the menu
        // has not been built yet.
        sequence.addSequenceItem(getActivity().findViewById(R.id.action_addtocart)
                , getString(R.string.showcase_home_cart), getString(R.string.gotit));
        sequence.start();
    }

    private void showBrandShowCase() {
        ShowcaseConfig showcaseConfig = new ShowcaseConfig();
        showcaseConfig.setDelay(500); // half second between each showcase view
        MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(getActivity(), "HOME_BRANDSHOWCASE");
        sequence.setConfig(showcaseConfig);
        // Targets the first brand cell that has been laid out. getChildAt(0) is null if the list
        // has no children yet.
        sequence.addSequenceItem(recyclerViewBrands.getChildAt(0)
                , getString(R.string.showcase_detail_imagepager), getString(R.string.gotit));
        sequence.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("HomeFragment", "onPause Called");
    }
}
