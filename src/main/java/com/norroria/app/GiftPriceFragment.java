/*
 * Price step of the gift finder. It shows a grid of price labels from the GiftFinderData shared
 * with the host activity. Tapping a label stores its position and value in that data, rebuilds the
 * grid and reveals the bottom image as the "next" control. Tapping the image hands the data back
 * to the activity and navigates to a new GiftSearchFragment. The host must be a
 * GiftFinderActivity, because getActivity() is cast to it.
 */
package com.norroria.app;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.GiftFinderData;
import com.norroria.R;
import com.norroria.adapter.GiftPriceGridAdapter;
import com.norroria.adapter.OnItemClickListener;
import com.norroria.constant.AppConstant;
import com.norroria.helper.ExpandableHeightGridView;

public class GiftPriceFragment extends BaseFragment implements View.OnClickListener {

    private GiftPriceGridAdapter gridAdapter;
    private ExpandableHeightGridView gridView;
    private GiftFinderData giftFinderData;
    private ImageView bottom_img;
    private ImageLoader imageLoader;

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.GIFT_FINDER_PRICE;
    }

    public static GiftPriceFragment newInstance() {
        GiftPriceFragment fragment = new GiftPriceFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires a GiftFinderActivity host. The data object is the one the activity
        // holds, so the selections made here change that same object.
        giftFinderData=((GiftFinderActivity)getActivity()).getGiftFinderData();
        imageLoader=ImageLoader.getInstance();

    }

    @Override
    public int inflateView() {
        return R.layout.fragment_gift_price;
    }

    @Override
    public void customOnCreateView(View view, LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        /*For Tab*/
        ((GiftFinderActivity)getActivity()).clickingOnTab(1);

        // Before building the views, step 1 is reported so the price tab is highlighted and the
        // search tab is disabled.
        initView(view);
        setData(giftFinderData);


    }

    private void initView(View view) {
        gridView = (ExpandableHeightGridView) view.findViewById(R.id.price_gv);


        bottom_img=(ImageView)view.findViewById(R.id.price_bottom_image);
        bottom_img.setOnClickListener(this);
          imageLoader.displayImage(giftFinderData.getBottomimage(), bottom_img);

        // A position of -1 means no price is chosen yet, which is the value the style tab resets
        // it to. A position of 0 or more, left from an earlier visit, shows the next image
        // straight away.
        if (giftFinderData.getSelected_price_pos() > -1){

            bottom_img.setClickable(true);
            bottom_img.setVisibility(View.VISIBLE);

        } else {

            bottom_img.setClickable(false);
            bottom_img.setVisibility(View.GONE);
        }

    }

    private void setData(GiftFinderData data) {
        gridAdapter = new GiftPriceGridAdapter(getActivity(), data);
        gridView.setExpanded(true);
        gridView.setAdapter(gridAdapter);
        gridAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                Log.i("ItemOnClick_Price",""+position);

                /*For notifying which item is selected for price range*/
                giftFinderData.setSelected_price_pos(position);
                // The position indexes the label list. For example, tapping position 2 stores 2
                // together with the value of the third label.
                giftFinderData.setSelected_price_value(giftFinderData.getLabelprice().get(position).getValue());

                // Rebuilding the adapter redraws the grid for the new selection. The recursive
                // call also registers this listener again on the new adapter.
                setData(giftFinderData);

                /*For Clicking on Next Button*/
                bottom_img.setClickable(true);
                bottom_img.setVisibility(View.VISIBLE);

            }
        });

    }

    /**
     * Writes the data back to the activity, then navigates to a newly created GiftSearchFragment
     * rather than the activity's cached one.
     */
    @Override
    public void onClick(View v) {
        /*for button click of Button*/

        /*For setting gift finder data inside activity after selecting price range*/
        ((GiftFinderActivity)getActivity()).setGiftFinderData(giftFinderData);

        /*for button click of Button*/
        ((BaseActivity)getActivity()).navigateToFragment(getActivity(),GiftSearchFragment.newInstance());
    }
}
