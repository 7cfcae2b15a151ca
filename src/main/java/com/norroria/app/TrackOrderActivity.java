/*
 * Lets the user look up an order by order id and email. When the submit button is pressed and
 * TmHelper accepts the input, it calls the tracking service and passes the returned TrackData to
 * TrackOrderDetailActivity as DATA. A single client field lets a new submit cancel the previous
 * request and lets onDestroy cancel a pending one.
 */
package com.norroria.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norroria.Data.TrackData;
import com.norroria.R;
import com.norroria.helper.TmHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

public class TrackOrderActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    private TextView orderId_edt;
    private TextView emailId_edt;
    private ProgressBar progressBar;
    private ServiceClient client;

    @Override
    int customSetContentView() {
        return R.layout.fragment_track_order;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        context = this;
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        orderId_edt = (TextView) findViewById(R.id.trackorder_id);
        emailId_edt = (TextView) findViewById(R.id.trackorder_email);
        findViewById(R.id.trackorder_submit_btn).setOnClickListener(this);

        // Hints go through TmHelper.fromHtml so markup inside the string resources is rendered.
        orderId_edt.setHint(TmHelper.fromHtml(context,(getString(R.string.orderid))));
        emailId_edt.setHint(TmHelper.fromHtml(context,(getString(R.string.email_hint))));
    }

    @Override
    public void onClick(View v) {
        // Concatenating with "" turns the CharSequence from getText into a String.
        String orderid = orderId_edt.getText() + "";
        String email = emailId_edt.getText() + "";

        if (TmHelper.validateTrackOrderData(context, orderid, email)) {
            // Cancelling the earlier request first means only the latest submit can open the
            // detail screen.
            if (client != null) {
                client.cancelService();
            }
            client = TmService.trackOrderService(context, progressBar, servicecallback, orderid, email);
        }
    }

    private ServiceClient.ServiceCallBack servicecallback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String fromWhere, Object data) {
            // Ignores fromWhere and casts data straight to TrackData, so any callback invocation
            // leads to the detail screen.
            Bundle bundle = new Bundle();
            TrackData trackData = (TrackData) data;
            bundle.putSerializable("DATA", trackData);
            goToActivity(TrackOrderDetailActivity.class, bundle);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (client != null) {
            // Stops a running lookup so its callback cannot start an activity after this one is
            // destroyed.
            client.cancelService();
        }
    }
}
