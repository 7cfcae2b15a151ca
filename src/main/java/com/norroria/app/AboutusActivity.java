/*
 * Shows the about-us page in a WebView, giving its layout through customSetContentView and setting
 * up the view in customOnCreate. The page URL comes from UrlConstants, and the page loads
 * cache-first with JavaScript on. TMWebviewClient receives the progress bar.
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

public class AboutusActivity extends  BaseActivity
{
	private Context context;
	private ServiceClient client;
	private WebView web;
	private ProgressBar progressBar;
	
	@Override 
	protected void onDestroy() {
		super.onDestroy();
		// The client is cancelled only when one has been set.
		if (client!=null) client.cancelService();
	}

	@Override
	void customOnCreate(Bundle savedInstanceState) {
		
		context = this;
		web = (WebView)findViewById(R.id.webview);
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		// Clear the in-memory resource cache only (disk files are kept)
        web.clearCache(false);
        
        // Cached resources are used even when expired; the network is used only when nothing is
        // cached.
        web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        web.getSettings().setJavaScriptEnabled(true);
        // The client gets the progress bar so page loading can be shown on it.
        web.setWebViewClient(new TMWebviewClient(this, progressBar));

		Log.i("URL",UrlConstants.getInstance(context).URL_WEB_ABOUTUS);
		web.loadUrl(UrlConstants.getInstance(context).URL_WEB_ABOUTUS);
		
		
	}
	@Override
	int customSetContentView() {
		return R.layout.fragment_aboutus_webview;
	}


}
