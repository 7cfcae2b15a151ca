/*
 * Shows and saves the user's newsletter subscription. On creation it binds the views and fetches
 * the current status; the fetch callback sets the checkbox and the earn-points text. The save
 * button sends the checkbox state back, and both requests are cancelled on destroy.
 */
package com.norroria.app;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norroria.Data.NewsletterData;
import com.norroria.R;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

public class NewsSubscriptionActivity extends BaseActivity implements View.OnClickListener {
    private ServiceClient client;
    private ProgressBar progressBar;
    private CheckBox subscription_chk;
    private TextView earnPoint;
    private Button save_btn;
    private ServiceClient subscription_client;


    /**
     * On success, fills the checkbox and points text; any other response leaves the views as the
     * layout defines them.
     */
    ServiceClient.ServiceCallBack newsletter_callback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String response, Object object) {

            if (response.equalsIgnoreCase("true")) {
                NewsletterData newsletterData = (NewsletterData) object;
                setData(newsletterData);
            }
        }
    };

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        subscription_chk = (CheckBox) findViewById(R.id.subscription_chk);
        earnPoint = (TextView) findViewById(R.id.subscribe_earn_points);
        save_btn = (Button) findViewById(R.id.newsletter_save_btn);
        save_btn.setOnClickListener(this);
        if (client != null) {
            client.cancelService();
        }
        // The shared progress bar is passed to both the status fetch and the save request.
        client = TmService.getNewsletterSubscriptionData(this, progressBar, newsletter_callback);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void setData(NewsletterData newsletterData) {
        subscription_chk.setChecked(newsletterData.isSubscribed());
        earnPoint.setText(newsletterData.getSpend_points());

    }

    @Override
    int customSetContentView() {
        return R.layout.fragment_news_subscription;
    }

    /**
     * Sends the current checkbox state with no callback, so nothing on screen reflects the save
     * result; a save that is still pending is cancelled first.
     */
    @Override
    public void onClick(View view) {
        boolean isChecked = subscription_chk.isChecked();
        if (subscription_client != null) subscription_client.cancelService();
        subscription_client = TmService.saveNewsletterSubcription(
                NewsSubscriptionActivity.this, progressBar, null, isChecked);

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Cancels the pending save and the status fetch so neither outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription_client != null) {
            subscription_client.cancelService();
        }
        if (client != null) {
            client.cancelService();
        }
    }
}
