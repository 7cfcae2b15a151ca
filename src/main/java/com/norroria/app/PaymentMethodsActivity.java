package com.norroria.app;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.norroria.R;
import com.norroria.constant.UrlConstants;
import com.norroria.helper.TMWebviewClient;

/**
 * The drawer's payment methods page: the shop's web page, shown like About us.
 */
public class PaymentMethodsActivity extends BaseActivity {

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        WebView web = (WebView) findViewById(R.id.webview);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        web.clearCache(false);
        web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new TMWebviewClient(this, progressBar));
        web.loadUrl(UrlConstants.getInstance(this).URL_WEB_PAYMENT_METHODS);
    }

    @Override
    int customSetContentView() {
        return R.layout.fragment_aboutus_webview;
    }
}
