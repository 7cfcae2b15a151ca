/*
 * Shows an empty-state screen: an emoticon image, a message, an optional shop line and a grid of
 * banners from ErrorBannerData. Two factories store these values in the fragment arguments, and
 * onCreate reads them back with defaults for missing keys. View creation binds the views and fills
 * them through setData. A banner tap passes that banner's product id, category id and search URL
 * to TmHelper.gotoBannerActivity. The home button returns to MainActivity.
 */
package com.norroria.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norroria.Data.ErrorBannerData;
import com.norroria.MainActivity;
import com.norroria.R;
import com.norroria.adapter.ErrorBannerGridAdapter;
import com.norroria.adapter.OnItemClickListener;
import com.norroria.helper.ExpandableHeightGridView;
import com.norroria.helper.TmHelper;

public class ErrorFragmentEmpty extends BaseFragment implements View.OnClickListener {

    private ErrorBannerData errorBannerData;
    private String tag, msg;
    private ExpandableHeightGridView gridView;
    private ErrorBannerGridAdapter gridAdapter;
    private TextView shop_text, error_text;
    private Button home_btn;
    private int emoticon;
    private ImageView emoticon_img;
    private boolean txtflag;

    /**
     * This factory stores no flag, so txtflag reads as false and the shop line stays hidden.
     */
    public static ErrorFragmentEmpty newInstance(String tag, ErrorBannerData errorBannerData, String msg, int emoticon) {
        ErrorFragmentEmpty fragment = new ErrorFragmentEmpty();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", errorBannerData);
        bundle.putString("Tag", tag);
        bundle.putString("MSG", msg);
        bundle.putInt("emoticon_img", emoticon);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passing true for text makes the shop line visible; false hides it as the shorter factory
     * does.
     */
    public static ErrorFragmentEmpty newInstance(String tag, ErrorBannerData errorBannerData, String msg, int emoticon, boolean text) {
        ErrorFragmentEmpty fragment = new ErrorFragmentEmpty();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", errorBannerData);
        bundle.putString("Tag", tag);
        bundle.putString("MSG", msg);
        bundle.putInt("emoticon_img", emoticon);
        bundle.putBoolean("flag", text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        errorBannerData = (ErrorBannerData) getArguments().getSerializable("DATA");
        tag = getArguments().getString("Tag", "");
        msg = getArguments().getString("MSG", "");
        // A missing emoticon reads as 0 and a missing flag as false.
        emoticon = getArguments().getInt("emoticon_img", 0);
        txtflag = getArguments().getBoolean("flag", false);

    }

    @Override
    public void customOnCreateView(View rootview, LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {

        emoticon_img = (ImageView) rootview.findViewById(R.id.error_emoticon_img);
        error_text = (TextView) rootview.findViewById(R.id.error_text);
        shop_text = (TextView) rootview.findViewById(R.id.shop_text);
        home_btn = (Button) rootview.findViewById(R.id.error_now_btn);
        gridView = (ExpandableHeightGridView) rootview.findViewById(R.id.empty_error_gv);

        home_btn.setOnClickListener(this);
        setData();
    }

    private void setData() {
        // The emoticon value is used directly as a drawable resource id.
        emoticon_img.setImageResource(emoticon);
        error_text.setText(msg);
        if (txtflag){
            shop_text.setVisibility(View.VISIBLE);

        }else {
            shop_text.setVisibility(View.GONE);

        }

        gridAdapter = new ErrorBannerGridAdapter(getActivity(), errorBannerData.getErrorbanner());
        gridView.setExpanded(true);
        gridView.setAdapter(gridAdapter);
        // The listener sits on the adapter rather than the grid; the position indexes the same
        // getErrorbanner list that was given to the adapter, so rows and banners line up.
        gridAdapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                ErrorBannerData.ErrorBanner banner = errorBannerData.getErrorbanner().get(position);

                String id = banner.getProductId();
                // The category id is turned into a String by concatenation, so a category of 12 is
                // passed as "12".
                String cat_id = banner.getCategoryId() + "";
                String url = banner.getSearchUrl();

                TmHelper.gotoBannerActivity(getActivity(), id, cat_id, url);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // CLEAR_TOP brings back an existing MainActivity by removing the activities above it in
        // the task.
        Intent i = new Intent(getActivity(), MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

    }

    @Override
    protected String getAnalyticsName() {
        // A null name means this screen reports no analytics name.
        return null;
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_error_cart;
    }
}
