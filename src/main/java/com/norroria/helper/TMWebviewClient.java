/*
 * Shows an optional progress bar while a WebView page loads and hides it when loading finishes or
 * fails. On a load error it either loads a short inline HTML message or shows a toast, depending
 * on a connectivity check. An optional listener is told about errors and finished pages after the
 * client's own handling. All callbacks receive the context given to the constructor.
 */
package com.norroria.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.norroria.R;
import com.norroria.utils.CheckConnectionUtil;

public class TMWebviewClient extends WebViewClient {
    protected Context context;
    ProgressBar progressBar = null;
    ProgressBar progress;

    EtamangaWebViewListener listener;

    /**
     * Without a bar, the show and hide helpers do nothing.
     */
    public TMWebviewClient(Context context) {
        this.context = context;
        this.progressBar = null;
    }
    public TMWebviewClient(Context context, ProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;
    }
    public TMWebviewClient(Context context, ProgressBar progressBar, EtamangaWebViewListener listener) {
        this.context = context;
        this.progressBar = progressBar;
        this.listener = listener;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        hideProgressBar();
        showErrorPage(view);

        // The listener runs after the bar is hidden and after the error page or toast is issued.
        if(listener != null) {
            listener.onError(context,view,errorCode,description,failingUrl);
        }
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        showProgressBar();
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        hideProgressBar();

        // The listener is notified only after the bar is hidden.
        if(listener != null){
            listener.onPageFinished(context,view,url);
        }
    }

    public void hideProgressBar() {
        if(progressBar != null) {
            // isShown is false when the bar or any ancestor is not visible, and in that case
            // visibility is left unchanged.
            if (progressBar.isShown()) {
                progressBar.setVisibility(ProgressBar.GONE);
            }
        }
    }
    public void showProgressBar() {
        if(progressBar != null) {
            progressBar.setVisibility(ProgressBar.VISIBLE);
        }
    }
    private void showErrorPage(WebView webView) {
        // When CheckConnectionUtil.checkMyConnectivity returns true, the failure is shown inside
        // the WebView. When it returns false, only a long toast appears and the page content is
        // left as it is.
        if(CheckConnectionUtil.checkMyConnectivity(context)) {
            webView.loadData("<html>Server Down or your network is Too Slow</html>", "text/html", null);
        }else{
            Toast.makeText(context, R.string.error_webview_no_network, Toast.LENGTH_LONG).show();
        }
    }

    public interface EtamangaWebViewListener{
        void onError(Context context, WebView view, int errorCode, String description, String failingUrl);
        void onPageFinished(Context context,WebView view, String url);
    }
}
