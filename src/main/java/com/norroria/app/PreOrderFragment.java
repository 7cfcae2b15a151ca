/*
 * Loads pre-order data from the service when the view is created and lists its items in a
 * ListView, or shows an error text when the load fails or returns no items. Clicking an item whose
 * isClick is true opens PreOrderFormActivity with the whole PreOrderData under "DATA". Clicks
 * reach that path either from the ListView or through the adapter's own listener, and only the
 * adapter path is throttled to one per second.
 */
package com.norroria.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norroria.Data.PreOrderData;
import com.norroria.R;
import com.norroria.adapter.OnItemClickListener;
import com.norroria.adapter.PreOrderImageAdapter;
import com.norroria.constant.AppConstant;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

public class PreOrderFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private Context context;
    private ListView listView;
    private PreOrderImageAdapter adapter;

    private ProgressBar progressBar;
    private ServiceClient client;

    /**
     * Set only by a successful load; the click handlers read it, and they can fire only after
     * setData has attached an adapter.
     */
    private PreOrderData preOrderData;
    private TextView errorText;

    public static PreOrderFragment newInstance() {
        return new PreOrderFragment();
    }

    @Override
    public void customOnCreateView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        errorText = (TextView) rootView.findViewById(R.id.error_textview);
        progressBar = getProgressBar();
        listView = (ListView) rootView.findViewById(R.id.preorder_img_lv);
        getData();
    }

    /**
     * Any earlier load is cancelled, so at most one request is in flight.
     */
    private void getData() {
        if (client != null) {
            client.cancelService();
        }
        client = TmService.getPreOrderData(context, progressBar, preorder_callBack);
    }

    ServiceClient.ServiceCallBack preorder_callBack = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String flag, Object result) {
            // The flag is a string compared case-insensitively with "true"; any other value shows
            // the error text and leaves the list alone.
            if (flag.equalsIgnoreCase("true")) {
                preOrderData = (PreOrderData) result;
                setData(preOrderData);
            } else {
                errorText.setVisibility(View.VISIBLE);
            }
        }
    };

    private void setData(PreOrderData data) {
        // Null data, a null item list or an empty item list all show the error text instead of a
        // list.
        if (data != null && data.getData()!=null && data.getData().size()>0) {
            adapter = new PreOrderImageAdapter(context, data.getData());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            // Both the ListView and the adapter send clicks to this fragment, and only the
            // adapter's listener has the one-second guard.
            adapter.setOnItemClickListener(onItemClickListener);
            errorText.setVisibility(View.GONE);
        } else {
            errorText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position indexes the same list handed to the adapter.
        boolean isPlayBtClicked = preOrderData.getData().get(position).isClick();

        if (isPlayBtClicked) {
            Bundle bn = new Bundle();
            bn.putSerializable("DATA", preOrderData);
            gotoActivity(PreOrderFormActivity.class, bn);
        }
    }

    /**
     * Starts at construction time, so adapter clicks within the first second after the fragment is
     * built are ignored as well.
     */
    private long mLastClickTime = System.currentTimeMillis();

    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

            long currentClickTime = System.currentTimeMillis();
            // For example, a click 1500 ms after the last accepted one passes, while one at 800 ms
            // is dropped without moving mLastClickTime.
            long elapsedTime = currentClickTime - mLastClickTime;

            // Ignore repeated clicks within one second
            if (elapsedTime < 1000){
                return;
            }

            // Updated only for accepted clicks, so the one-second window counts from the last
            // click that went through.
            mLastClickTime = currentClickTime;

            boolean isPlayBtClicked = preOrderData.getData().get(position).isClick();

            if (isPlayBtClicked) {
                Bundle bn = new Bundle();
                bn.putSerializable("DATA", preOrderData);
                gotoActivity(PreOrderFormActivity.class, bn);
            }
        }

    };

    @Override
    public int inflateView() {
        return R.layout.fragment_preorder;
    }

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.NEW_LAUNCH;
    }
}
