/*
 * Lets the user pick a gift style: shows a header image, two tabs and a grid of labels for the tab
 * selected in the GiftFinderData shared through GiftFinderActivity. setTabAndImageData colours the
 * tabs, and setData builds a grid adapter over the her or him label list along with that list's
 * stored position. Tab clicks update the selected label and rebuild the grid. Tapping a grid item
 * records the position, category id and attribute id in GiftFinderData, stores it back on the
 * activity and navigates to GiftPriceFragment. Throughout, the first tab maps to the her label and
 * the second to the him label.
 */
package com.norroria.app;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.GiftFinderData;
import com.norroria.R;
import com.norroria.TMApplication;
import com.norroria.adapter.GiftStyleGridAdapter;
import com.norroria.adapter.OnItemClickListener;
import com.norroria.constant.AppConstant;
import com.norroria.helper.ExpandableHeightGridView;

public class GiftStyleFragment extends BaseFragment implements View.OnClickListener {

    private NetworkImageView top_img;
    private ImageLoader imageLoader;
    /**
     * Instance fields, so these views belong to this fragment alone.
     */
    private TextView Tab1,Tab2;

    private ExpandableHeightGridView gridView;
    private GiftFinderData giftFinderData;
    private GiftStyleGridAdapter gridAdapter;

    /**
     * Volley image loader taken from the service manager when the fragment object is constructed;
     * it is used only for the top image.
     */
    private final com.android.volley.toolbox.ImageLoader imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();

    public static GiftStyleFragment newInstance(){
        return new GiftStyleFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This shared GiftFinderData object is read here and changed in place by setData, onClick
        // and the item listener.
        giftFinderData = ((GiftFinderActivity)getActivity()).getGiftFinderData();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void customOnCreateView(View v, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // intView must run first, because the other two methods use the views it looks up.
        intView(v);
        setTabAndImageData();
        setData();
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_gift_style;
    }

    /**
     * Also marks tab 0 as current on the host activity and routes clicks on both tabs to this
     * fragment's onClick.
     */
    private void intView(View v){

        ((GiftFinderActivity)getActivity()).clickingOnTab(0);

        top_img = (NetworkImageView) v.findViewById(R.id.style_top_image);

        Tab1 = (TextView) v.findViewById(R.id.style_tab1);
        Tab2 = (TextView) v.findViewById(R.id.style_tab2);
        Tab1.setOnClickListener(this);
        Tab2.setOnClickListener(this);

        gridView = (ExpandableHeightGridView) v.findViewById(R.id.sytle_gv);

    }

    private void setTabAndImageData(){
        TMApplication.serviceManager().loadImage(top_img,imgLoader1,giftFinderData.getTopimages());

        // Colours come from strings in GiftFinderData through Color.parseColor, which throws
        // IllegalArgumentException for a string it cannot parse. A label matching neither tab is
        // styled like the her tab, which fits the her default that setData then applies.
        if(giftFinderData.getSelected_label().equals(giftFinderData.getHertab())){
            Tab1.setBackgroundColor(Color.parseColor(giftFinderData.getSelected()));
            Tab2.setBackgroundColor(Color.parseColor(giftFinderData.getUnselected()));
            Tab1.setTextColor(getActivity().getResources().getColor(R.color.white));
            Tab2.setTextColor(getActivity().getResources().getColor(R.color.black));
        }else if(giftFinderData.getSelected_label().equals(giftFinderData.getHimtab())){
            Tab1.setBackgroundColor(Color.parseColor(giftFinderData.getUnselected()));
            Tab2.setBackgroundColor(Color.parseColor(giftFinderData.getSelected()));
            Tab1.setTextColor(getActivity().getResources().getColor(R.color.black));
            Tab2.setTextColor(getActivity().getResources().getColor(R.color.white));
        }else{
            Tab1.setBackgroundColor(Color.parseColor(giftFinderData.getSelected()));
            Tab2.setBackgroundColor(Color.parseColor(giftFinderData.getUnselected()));
            Tab1.setTextColor(getActivity().getResources().getColor(R.color.white));
            Tab2.setTextColor(getActivity().getResources().getColor(R.color.black));
        }
    }

    private void setData(){
        if(giftFinderData.getSelected_label().equals(giftFinderData.getHertab())){
            // Each call builds a new adapter, so the click listener is reattached at the end; the
            // tab's stored position is passed in so the adapter receives that tab's earlier
            // choice.
            gridAdapter = new GiftStyleGridAdapter(getActivity(), giftFinderData.getLabelher(), giftFinderData,giftFinderData.getSelected_labelher_pos());
        }else if(giftFinderData.getSelected_label().equals(giftFinderData.getHimtab())) {
            gridAdapter = new GiftStyleGridAdapter(getActivity(), giftFinderData.getLabelhim(), giftFinderData,giftFinderData.getSelected_labelhim_pos());
        }else{
            // no tab selected yet: show the her labels and select the first tab
            gridAdapter = new GiftStyleGridAdapter(getActivity(), giftFinderData.getLabelher(), giftFinderData,giftFinderData.getSelected_labelher_pos());
            // The default is written back to the shared data, so the item listener's later label
            // checks match the her tab.
            giftFinderData.setSelected_label(giftFinderData.getHertab());
        }

            gridView.setExpanded(true);
            gridView.setAdapter(gridAdapter);


        gridAdapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.GIFT_FINDER_STYLE;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.style_tab1:
                // The tabs are restyled here directly, then the her label is recorded before
                // setData so it builds the grid from the her list.
                Tab1.setBackgroundColor(Color.parseColor(giftFinderData.getSelected()));
                Tab2.setBackgroundColor(Color.parseColor(giftFinderData.getUnselected()));
                Tab1.setTextColor(getActivity().getResources().getColor(R.color.white));
                Tab2.setTextColor(getActivity().getResources().getColor(R.color.black));
                giftFinderData.setSelected_label(giftFinderData.getHertab());
                setData();
                break;
            case R.id.style_tab2:
                Tab1.setBackgroundColor(Color.parseColor(giftFinderData.getUnselected()));
                Tab2.setBackgroundColor(Color.parseColor(giftFinderData.getSelected()));
                Tab1.setTextColor(getActivity().getResources().getColor(R.color.black));
                Tab2.setTextColor(getActivity().getResources().getColor(R.color.white));
                giftFinderData.setSelected_label(giftFinderData.getHimtab());
                setData();
                break;
            default:
                break;
        }
    }

    /**
     * Starts at construction time, so taps in the first second after the fragment is created are
     * dropped. Example: with the last accepted tap at 5000 ms, one at 5600 ms (600 elapsed)
     * returns early, and one at 6200 ms is accepted and becomes the reference.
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

            Log.i("ItemOnClick",""+position);
            giftFinderData.setSelected_label_pos(position);// selected label position regardless of tab

            if(giftFinderData.getSelected_label().equals(giftFinderData.getHertab())){
                giftFinderData.setSelected_labelher_pos(position); // position within the her labels
            }else if(giftFinderData.getSelected_label().equals(giftFinderData.getHimtab())){
                giftFinderData.setSelected_labelhim_pos(position); // position within the him labels
            }else{
                // no tab selected: the her labels are the default
                 giftFinderData.setSelected_labelher_pos(position);
            }

            // code for set Category id and Attribute id for the selected lable
            if(giftFinderData.getSelected_label().equals(giftFinderData.getHertab())){
                // Only a label equal to the her tab reads the category and attribute ids from the
                // her list; every other label reads them from the him list at the same position.
                // The updated data is then stored back on the activity, where fragments such as
                // GiftSearchFragment read it in onCreate.
                giftFinderData.setSelected_CatId(giftFinderData.getLabelher().get(position).getCatId());
                giftFinderData.setSelected_AttributeId(giftFinderData.getLabelher().get(position).getAttributeId());
            }else{
                giftFinderData.setSelected_CatId(giftFinderData.getLabelhim().get(position).getCatId());
                giftFinderData.setSelected_AttributeId(giftFinderData.getLabelhim().get(position).getAttributeId());
            }

            ((GiftFinderActivity)getActivity()).setGiftFinderData(giftFinderData);
            ((BaseActivity)getActivity()).navigateToFragment(getActivity(),GiftPriceFragment.newInstance());

        }
    };

}
