/*
 * Shows the privacy policy page in a WebView, using the URL from UrlConstants, with JavaScript
 * enabled and a TMWebviewClient tied to the activity's progress bar.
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

public class PrivacyPolicyActivity extends BaseActivity {
    private Context context;
    private WebView web;
    private ProgressBar progressBar;
    private ServiceClient client;

    @Override
    void customOnCreate(Bundle savedInstanceState) {

        context = this;
        web = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // clearCache(false) empties only the in-memory cache and keeps disk files, and
        // LOAD_CACHE_ELSE_NETWORK then serves cached copies when present, even if expired.
        web.clearCache(false);
        web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new TMWebviewClient(this,progressBar));
        Log.i("URL",UrlConstants.getInstance(context).URL_WEB_PRIVACY_POLICY);
        web.loadUrl(UrlConstants.getInstance(context).URL_WEB_PRIVACY_POLICY);
    }

    @Override
    int customSetContentView() {
        // Reuses the about-us webview layout, which must provide the webview and progressBar ids
        // looked up in customOnCreate.
        return R.layout.fragment_aboutus_webview;
    }
}
