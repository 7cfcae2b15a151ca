/*
 * Opens the rewards and loyalty program page in a WebView with JavaScript enabled, using
 * TMWebviewClient and the progress bar to handle page loading. clearCache(false) empties only the
 * in-memory cache and keeps disk files, and LOAD_CACHE_ELSE_NETWORK then serves any cached copy,
 * even expired, before using the network.
 */
package com.norroria.app;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.norroria.R;
import com.norroria.constant.UrlConstants;
import com.norroria.helper.TMWebviewClient;
import com.norroria.service.ServiceClient;

public class RewardsLoyaltyActivity extends BaseActivity {

    private WebView web;
    private ProgressBar progressBar;
    private ServiceClient client;
    private Context context;

    @Override
    int customSetContentView() {
        return R.layout.fragment_aboutus_webview;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        context = this;
        web = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        web.clearCache(false);
        web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new TMWebviewClient(this, progressBar));
        Log.i("URL",UrlConstants.getInstance(context).URL_WEB_REWARDS_LOYALTY_PROGRAM);
        web.loadUrl(UrlConstants.getInstance(context).URL_WEB_REWARDS_LOYALTY_PROGRAM);
    }
}
