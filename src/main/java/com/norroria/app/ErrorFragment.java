/*
 * Shows an error screen with a tag line, a message and a grid of banners taken from
 * ErrorBannerData. newInstance packs these into the fragment arguments, and onCreate reads them
 * back. View creation binds the views and fills them through setData. The single button returns to
 * MainActivity, and the screen reports no analytics name.
 */
package com.norroria.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norroria.Data.ErrorBannerData;
import com.norroria.MainActivity;
import com.norroria.R;
import com.norroria.adapter.ErrorBannerGridAdapter;
import com.norroria.helper.ExpandableHeightGridView;

public class ErrorFragment extends BaseFragment implements View.OnClickListener {

    private ErrorBannerData errorBannerData;
    private String tag, msg;
    private ExpandableHeightGridView gridView;
    private ErrorBannerGridAdapter gridAdapter;
    private TextView error_tag, error_text;
    private Button now_btn;

    /**
     * Values travel in the arguments bundle so they are available again when the fragment is
     * recreated; setData calls getErrorbanner on the banner data, so a null here fails when the
     * view is built.
     */
    public static Fragment newInstance(String tag, ErrorBannerData errorBannerData, String msg) {
        ErrorFragment fragment = new ErrorFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", errorBannerData);
        bundle.putString("Tag", tag);
        bundle.putString("MSG", msg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        errorBannerData = (ErrorBannerData) getArguments().getSerializable("DATA");
        // A missing tag or message is read as an empty string, so setText never receives null from
        // these keys.
        tag = getArguments().getString("Tag", "");
        msg = getArguments().getString("MSG", "");
    }

    @Override
    public void customOnCreateView(View rootview, LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {

        error_tag = (TextView) rootview.findViewById(R.id.error_tag);
        error_text = (TextView) rootview.findViewById(R.id.error_text);
        now_btn = (Button) rootview.findViewById(R.id.error_now_btn);
        gridView = (ExpandableHeightGridView) rootview.findViewById(R.id.error_banner_gv);

        now_btn.setOnClickListener(this);
        setData();
    }

    private void setData() {
        error_tag.setText(tag);
        error_text.setText(msg);

        gridAdapter = new ErrorBannerGridAdapter(getActivity(), errorBannerData.getErrorbanner());
        gridView.setExpanded(true);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Bundle bundle = new Bundle();
            }
        });

    }

    /**
     * Only the one button is registered with this listener; FLAG_ACTIVITY_CLEAR_TOP removes the
     * activities above an existing MainActivity in the task instead of stacking a new copy.
     */
    @Override
    public void onClick(View v) {
        Intent i = new Intent(getActivity(), MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);

    }

    @Override
    protected String getAnalyticsName() {
        // Returning null gives this screen no analytics name.
        return null;
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_error;
    }
}
