/*
 * Builds the home screen: it binds the layout's views, runs an auto-advancing banner pager, and
 * fills the advertisement, deals, hot-selling, brand and category-name lists from a home-page JSON
 * response. When homePage_callback reports "true", the response is parsed into homePageData, and
 * setData attaches the list adapters. The banner and category-name lists are then filled and
 * updateViews refreshes the screen. After parsing, a cart request is started, and its callback
 * replaces the cart contents. The banner pager and its Handler share the page counter, and
 * onDestroyView stops the Handler loop.
 */
package com.norroria.app;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.google.gson.Gson;
import com.norroria.Data.CategoryData;
import com.norroria.Data.HomePageData;
import com.norroria.DividerItemDecoration;
import com.norroria.R;
import com.norroria.adapter.HomeAdvertisementRecyclerAdapter;
import com.norroria.adapter.HomeBrandsAdapter;
import com.norroria.adapter.HomeBrandsRecyclerAdapter;
import com.norroria.adapter.HomeCategoryAdapter;
import com.norroria.adapter.HomeCategoryRecyclerAdapter;
import com.norroria.adapter.HomeDealsOfDayAdpater;
import com.norroria.adapter.HomeHotSellingGridAdapter;
import com.norroria.cart.CartApplication;
import com.norroria.constant.Utils;
import com.norroria.helper.CustomGridLayoutManager;
import com.norroria.helper.ExpandableHeightGridView;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;
import com.norroria.sql.TMDbHelper;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    private BannerSlidePagerAdapter bannerAdapter;
    private ArrayList<HomePageData.Banner> bannerList = new ArrayList<>();
    private ViewPager bannerPager;
    private ProgressBar progressBar;
    private HomePageData homePageData;
    private CirclePageIndicator pager_indicator;
    /**
     * Index of the next banner page to show. The auto-advance runnable is the only code that reads
     * or changes it.
     */
    int page = 0;
    ArrayList<CategoryData> categoryDatas;
    private HomeCategoryRecyclerAdapter categoryRecyclerAdapter;
    private HomeAdvertisementRecyclerAdapter advertisementRecyclerAdapter;
    private HomeBrandsRecyclerAdapter brandsRecyclerAdapter;
    private HomeDealsOfDayAdpater dealsOfDayApater;
    private HomeHotSellingGridAdapter hotSellingGridAdapter;
    private HomeBrandsAdapter brandsAdapter;
    private ArrayList<HomePageData.CategoryName> categoryNamesList = new ArrayList<>();
    private ArrayList<HomePageData.CategoryProduct> categoryProductsList = new ArrayList<>();
    private HomeCategoryAdapter categoryAdapter;
    private RecyclerView recyclerViewBrands;
    private RecyclerView recyclerViewAdvertisement;
    private ExpandableHeightGridView hotsellingGridView;
    private ListView dealsofdayListView;
    private RecyclerView recyclerViewCategory;
    private long brandId;
    private String brandName;
    private LinearLayoutManager layoutManagerForCategory, layoutManagerForAdvertisement, layoutManagerForBrands;
    ListView listView;
    RelativeLayout rootLayout;
    TextView textView1;


    /**
     * Stores the brand name and id as arguments. onCreate reads them back, so the fragment needs
     * these arguments to be set, as done here.
     */
    public static final HomeFragment newInstance(String message, long id) {
        HomeFragment f = new HomeFragment();
        Bundle bdl = new Bundle();
        bdl.putString("brand_name", message);
        bdl.putLong("brand_id", id);
        f.setArguments(bdl);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so creating the fragment without arguments
        // fails here.
        brandName = getArguments().getString("brand_name");
        brandId = getArguments().getLong("brand_id");

        // Loaded from the local database before any view exists, because initView passes this list
        // to the category adapter.
        categoryDatas = TMDbHelper.getCategoryData(getActivity());
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_home;
    }


    @Override
    public void customOnCreateView(View base, LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        initView(base);

    }
    private void initView(View base){
        pager_indicator = (CirclePageIndicator) base.findViewById(R.id.indicator);
        bannerPager = (ViewPager) base.findViewById(R.id.bannerPager);
        progressBar= (ProgressBar) base.findViewById(R.id.progressBar);
        rootLayout= (RelativeLayout) base.findViewById(R.id.rootLayout);
        // The adapter constructor starts the auto-scroll at once and that runnable touches
        // bannerPager, so bannerPager must already be assigned above.
        bannerAdapter = new BannerSlidePagerAdapter(getChildFragmentManager());
        bannerPager.setAdapter(bannerAdapter);
        pager_indicator.setViewPager(bannerPager);
        pager_indicator.setPageColor(getResources().getColor(R.color.windowBackground));
        pager_indicator.setFillColor(getResources().getColor(R.color.button_color));

        // Without a connection nothing is requested, and the views keep whatever the layout starts
        // with.
        if(Utils.isConnectingToInternet(getActivity()))
                fetchHomePage();

        //homepage


        recyclerViewCategory = (RecyclerView) base.findViewById(R.id.home_recyclerViewCategory);
        recyclerViewCategory.setHasFixedSize(true);
        layoutManagerForCategory = new CustomGridLayoutManager(getActivity());
        layoutManagerForCategory.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewCategory.setLayoutManager(layoutManagerForCategory);
        categoryRecyclerAdapter = new HomeCategoryRecyclerAdapter(categoryDatas);
        recyclerViewCategory.setAdapter(categoryRecyclerAdapter);
        //advertisement
        recyclerViewAdvertisement = (RecyclerView) base.findViewById(R.id.home_recyclerViewAdvertisement);
        dealsofdayListView = (ListView) base.findViewById(R.id.home_dealofday_lv);
        hotsellingGridView = (ExpandableHeightGridView) base.findViewById(R.id.home_hotselling_gv);
        recyclerViewBrands = (RecyclerView) base.findViewById(R.id.home_recyclerViewBrand);

        listView= (ListView) base.findViewById(R.id.home_category_lv);

    }
    /**
     * Needs homePageData and its getAllData() to be non-null, because each adapter is built from a
     * section of it. It also needs initView to have run, since these views are looked up there.
     */
    private void setData(){

        recyclerViewAdvertisement.setHasFixedSize(true);
        layoutManagerForAdvertisement = new CustomGridLayoutManager(getActivity());
        layoutManagerForAdvertisement.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewAdvertisement.setLayoutManager(layoutManagerForAdvertisement);
        recyclerViewAdvertisement.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.advertisement_thumbnail_divider)));
        advertisementRecyclerAdapter = new HomeAdvertisementRecyclerAdapter(homePageData.getAllData().getBottomBanner());
        recyclerViewAdvertisement.setAdapter(advertisementRecyclerAdapter);




        dealsOfDayApater = new HomeDealsOfDayAdpater(getActivity(),homePageData.getAllData().getDealsOfDay());
        dealsofdayListView.setAdapter(dealsOfDayApater);
        hotSellingGridAdapter = new HomeHotSellingGridAdapter(getActivity(),homePageData.getAllData().getHotSelling());
        hotsellingGridView.setExpanded(true);
        hotsellingGridView.setAdapter(hotSellingGridAdapter);

        //brand

        recyclerViewBrands.setHasFixedSize(true);
        layoutManagerForBrands = new LinearLayoutManager(getActivity());
        layoutManagerForBrands.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewBrands.setLayoutManager(layoutManagerForBrands);
        brandsRecyclerAdapter = new HomeBrandsRecyclerAdapter(homePageData.getAllData().getBrand());
        recyclerViewBrands.setAdapter(brandsRecyclerAdapter);
        // The adapter holds categoryNamesList itself, and that list is filled only after this
        // call, in parseHomePageSuccessResponse.
        categoryAdapter=new HomeCategoryAdapter(getActivity(),categoryNamesList);
        listView.setAdapter(categoryAdapter);
    }
    /**
     * Pages through bannerList, creating one BannerFragment per banner. Its Handler reposts
     * animateViewPager to advance the pager on a fixed delay.
     */
    private class BannerSlidePagerAdapter extends FragmentStatePagerAdapter {
        final long ANIM_VIEWPAGER_DELAY = 4000;
        final Handler h = new Handler();
        boolean pagerMoved = false;

        public BannerSlidePagerAdapter(FragmentManager fm) {
            super(fm);
            // Field initializers run before the constructor body, so h and animateViewPager
            // already exist here. The first advance runs immediately, and later ones run every
            // ANIM_VIEWPAGER_DELAY ms.
            animateViewPager.run();
        }

        @Override
        public Fragment getItem(int position) {
            // Each call reads the same bannerList element four times to pass the URL, category id,
            // product id and search URL to a new BannerFragment.
            return BannerFragment.newInstance(bannerList.get(position).getUrl(),bannerList.get(position).getCategoryId(),
                    bannerList.get(position).getProductId(),bannerList.get(position).getSearchUrl());
        }

        @Override
        public int getCount() {
            return bannerList.size();
        }



        // Advances the banner every ANIM_VIEWPAGER_DELAY ms, wrapping back to the first page
        final Runnable animateViewPager = new Runnable() {
            public void run() {
                bannerPager.setAnimationCacheEnabled(true);
                // With 3 banners, page moves 0, 1, 2. When it reaches 3 it resets to 0, so the
                // pager wraps to the first banner.
                if (page == bannerList.size()) {
                    page = 0;
                }
                bannerPager.setCurrentItem(page++, true);
                // The runnable reposts itself, so the loop keeps running until onDestroyView
                // removes it from h.
                h.postDelayed(animateViewPager, ANIM_VIEWPAGER_DELAY);

            }
        };


    }

    /**
     * Only cancels a request already held in client, if there is one. Nothing is started here.
     */
    private void fetchHomePage() {
        if (client != null)
            client.cancelService();

    }

    ServiceClient.ServiceCallBack homePage_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String successStr, Object successObj) {
            // Only the string "true" leads to parsing. Any other result is ignored and the
            // progress bar stays as it is.
            if (successStr.equalsIgnoreCase("true")) {
                // String concatenation turns a null successObj into the text "null" instead of
                // throwing.
                parseHomePageSuccessResponse(successObj + "");
            }
        }
    };

    private ServiceClient client,getcart_client;

    private void parseHomePageSuccessResponse(String strResponse) {
        Gson gson = new Gson();
        // Gson maps the JSON fields onto HomePageData. If the text is empty, fromJson returns
        // null, and setData then fails on it.
        homePageData = gson.fromJson(strResponse, HomePageData.class);

        // setData runs before the success and status checks, so it needs getAllData() to be
        // present even in a failed response.
        setData();

        Log.i("homePageData", "" + homePageData.getAllData().getBanner().size());
        if (homePageData.isSuccess()) {

            if (homePageData.isStatus()) {
                // Both lists are appended to, not replaced, and only when the response has
                // entries. The banner adapter is notified afterwards in updateViews.
                if (homePageData.getAllData().getBanner().size() != 0)
                    bannerList.addAll(homePageData.getAllData().getBanner());
                if (homePageData.getAllData().getCategoryName().size()!=0)
                    categoryNamesList.addAll(homePageData.getAllData().getCategoryName());
            }
            updateViews(true);
        } else {
            updateViews(false);


        }

        // Any earlier cart request is cancelled before its client reference is overwritten by the
        // new one.
        if (getcart_client != null) {
            getcart_client.cancelService();
        }
        getcart_client = TmService.getCart(getActivity(), progressBar, getcart_callback);
    }

    ServiceClient.ServiceCallBack getcart_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String successStr, Object successObj) {
            // The cart is emptied first so that it ends up holding exactly the returned list
            // instead of adding to the old items.
            CartApplication.getCart().setCartEmpty();
            CartApplication.getCart().addToCartItems((List)successObj);

            // Rebuilds the activity's options menu so it reflects the new cart contents.
            getActivity().invalidateOptionsMenu();
        }
    };

    /**
     * Hides the progress bar in every case but shows rootLayout only on success. The banner
     * adapter is notified only when at least one banner exists.
     */
    private void updateViews(boolean b) {

        progressBar.setVisibility(View.GONE);

        if (b)
            rootLayout.setVisibility(View.VISIBLE);

        if (bannerList.size() != 0)
            bannerAdapter.notifyDataSetChanged();
        categoryProductsList.size();

    }

    @Override
    public void onDestroyView() {
        // bannerAdapter exists only once initView has run. Removing the callbacks stops the
        // Handler from advancing a pager whose view is gone.
        if (bannerAdapter != null)
            bannerAdapter.h.removeCallbacks(bannerAdapter.animateViewPager);
        super.onDestroyView();
    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }
}
