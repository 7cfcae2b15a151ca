/*
 * A WebViewClient that shows and hides an optional progress bar around page loads. On a load error
 * it either replaces the page with a message or shows a toast, and it forwards errors and finished
 * loads to an optional listener. The bar is looked up by id in the web view's root view on every
 * event, so it must be in the same view hierarchy.
 */
package com.norroria.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.norroria.utils.DeviceInfoUtil;

public class MyWebviewClient extends WebViewClient {
    protected Context context;
    ProgressBar progress;
    /**
     * Zero means no progress bar; any other value is a view id searched under the WebView's root
     * view.
     */
    int progress_id=0;
    /**
     * Only the three-argument constructor sets this; with the other constructors it stays null and
     * the callbacks skip it.
     */
    MyRefWebViewListener listener;
    public  MyWebviewClient(Context context){
        this.context =context;
        progress_id=0;
    }

    public  MyWebviewClient(Context context,int progress_id){
        this.context = context;
        this.progress_id = progress_id;
    }

    public  MyWebviewClient(Context context,int progress_id,MyRefWebViewListener listener){
        this.context = context;
        this.progress_id = progress_id;
        this.listener = listener;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The error page is shown before the listener runs, so a listener that loads another page
        // replaces it.
        showErrorPage(view);
        if(listener!=null)
            listener.onError(context,view,errorCode,description,failingUrl);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if(progress_id!=0) {
            progress = (ProgressBar) view.getRootView().findViewById(progress_id);
            if (!progress.isShown())
                progress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The bar is hidden before the listener is told, for every finished page, including the
        // error page.
        hideProgressBar(view);
        if(listener!=null)
            listener.onPageFinished(context,view,url);
    }

    /**
     * Public so callers can hide the bar themselves; it does nothing when progress_id is zero.
     */
    public void hideProgressBar(WebView view){
        if(progress_id!=0) {
            progress = (ProgressBar) view.getRootView().findViewById(progress_id);
            if (progress.isShown())
                progress.setVisibility(View.GONE);
        }
    }

    private void showErrorPage(WebView ref){
        // With a connection, the failure is blamed on the server or a slow network and an inline
        // HTML message replaces the page; without one, only a long toast is shown and the page
        // stays.
        if(DeviceInfoUtil.isInternetConnectionAvailable(context)){
            String summary = "<html>Server Down or your network is Too Slow</html>";
            ref.loadData(summary, "text/html", null);
        }else {
            Toast.makeText(context, "No Network Connection", Toast.LENGTH_LONG).show();
        }
    }


    public interface MyRefWebViewListener{
        void onError(Context context, WebView view,int errorCode, String description, String failingUrl);
        /**
         * The third argument receives the finished page's URL.
         */
        void onPageFinished(Context context,WebView view,String failingUrl);
    }
}
