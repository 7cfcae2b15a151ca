/*
 * Loads the FAQ page URL from UrlConstants into a WebView with JavaScript on. A TMWebviewClient is
 * bound to the layout's progress bar.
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

public class FAQActivity extends BaseActivity {

    private WebView web;
    private Context context;
    private ProgressBar progressBar;
    private ServiceClient client;

    @Override
    int customSetContentView() {
        return R.layout.fragment_aboutus_webview;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {

        context = this;

        web=(WebView)findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Passing false clears only the in-memory cache and keeps disk files, so the cache mode
        // set next can still serve a stored copy.
        web.clearCache(false);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even a stale one, and
        // goes to the network only when there is none.
        web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new TMWebviewClient(this, progressBar));
        Log.i("URL", UrlConstants.getInstance(context).URL_WEB_FAQ);
        web.loadUrl(UrlConstants.getInstance(context).URL_WEB_FAQ);
    }
}
