package com.norroria.service;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import com.norroria.Exception.NetworkException;
import com.norroria.Exception.TimeOutException;
import com.norroria.R;
import com.norroria.utils.AlertDialogUtil;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * Service client class to handle the webservice called throughout the application.
 */
public class ServiceClient {

    /**
     * Replaced by a new instance on every get, post or synchronous post, so cancelService and
     * handleException only reach the most recent request.
     */
    AsyncHttpClient client;
    // to show progress during service,if [null] progressbar wont be shown
    private ProgressBar progressBar;
    /**
     * Overwritten by each getInstance call; the instance returned is always a new one, never a
     * shared one.
     */
    private static ServiceClient service;
    private ParserCallBack parserCallBack;
    private Context context;

    /**
     * The retry button repeats the last request with its stored url, params and parser, as a post
     * when it was one and as a GET otherwise.
     */
    AlertDialogUtil.ConnectionDialogClickListener exception_dialog_listener = new AlertDialogUtil.ConnectionDialogClickListener() {
        @Override
        public void dialogClicklistener(int buttonfirst) {
            if (isPost)
                post(url, params, parserCallBack);
            else
                get(url, params, parserCallBack);
        }
    };
    ServiceExceptionHandler exceptionHandler;
    ServiceCallBack serviceCallback;
    private RequestParams params;
    private String url;
    private boolean isPost;

    /**
     * One handler is shared by every request made through this instance, so its progress counter
     * and callbacks apply to whichever request is active.
     */
    ResponseHandlerInterface responsehandler = new AsyncHttpResponseHandler() {
        // last progress value published to the progress bar
        int progress = 0;

        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            super.onProgress(bytesWritten, totalSize);
            // this method called every time when th progress updates
            if (progressBar != null) {
                // Percentage of bytes written, for example 30 of 200 bytes gives 15. A totalSize
                // of zero would divide by zero here.
                int progressInt = (int) ((bytesWritten * 100) / totalSize);
                // The bar is redrawn only when progress moves more than 4 points past the last
                // published value, for example from 10 to 15 but not from 10 to 14.
                if (progress + 4 < progressInt) {
                    progress = progressInt;
                    progressBar.setProgress(progress);
                }
            }
        }

        // on Success
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.i("ServiceClient", "Response Code: " + statusCode);

            // A context that is not an Activity can never be finishing, so the cast failure counts
            // as not finishing.
            boolean activityFinishingFlag = false;
            try {
                activityFinishingFlag = ((Activity) context).isFinishing();
            } catch (ClassCastException ce) {
                activityFinishingFlag = false;
            }

            // When the Activity is finishing, the response is dropped and the progress bar is left
            // as it is.
            if (activityFinishingFlag != true) {
                // Any other success code goes to the error dialog with no exception, which gives
                // the generic error message unless the code is 403, 404 or 500.
                if (statusCode == 200) {
                    try {
                        Log.i("ServiceClient", "Response: " + new String(responseBody));
                        if (parserCallBack != null) {
                            // The parser may throw a JSONException or any other exception. Either
                            // one is routed to the retry dialog instead of reaching the HTTP
                            // library.
                            parserCallBack.responseFromService(new String(responseBody), serviceCallback);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handleException(statusCode, e);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handleException(statusCode, e);
                    }
                } else {
                    handleException(statusCode, null);
                }
                if (progressBar != null) {
                    onMainThread(hideProgress);
                }
            }
        }

        // on Failure
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            boolean activityFinishingFlag = false;
            try {
                activityFinishingFlag = ((Activity) context).isFinishing();
            } catch (ClassCastException ce) {
                activityFinishingFlag = false;
            }

            if (activityFinishingFlag != true) {
                Log.i("ServiceClient", "Response Code: " + statusCode);
                // With no custom handler, the default retry dialog or toast is shown. Otherwise
                // the caller gets the mapped message and the raw error.
                if (exceptionHandler == null) {
                    // The cast assumes the library always passes an Exception. An Error subclass
                    // would throw ClassCastException here.
                    handleException(statusCode, (Exception) error);
                } else {
                    exceptionHandler.performThisWhenServiceEnds(getMessageFromException(statusCode, (Exception) error), (Exception) error);
                }
                if (progressBar != null) {
                    onMainThread(hideProgress);
                }
            }
        }
    };

    /**
     * Constructure
     *
     * @param context
     * @param progressBar
     * @param serviceCallBack
     */
    private ServiceClient(Context context, ProgressBar progressBar, ServiceCallBack serviceCallBack, ServiceExceptionHandler exceptionHandler) {
        this.context = context;
        this.exceptionHandler = exceptionHandler;
        this.serviceCallback = serviceCallBack;
        this.progressBar = progressBar;
    }

    /**
     * Creating new instance of the> ServiceClient..
     *
     * @param context
     * @param progressBar
     * @param serviceCallBack
     * @return
     */
    public static ServiceClient getInstance(Context context, ProgressBar progressBar, ServiceCallBack serviceCallBack) {
        // Built without an exception handler, so failures always take the default dialog path.
        service = new ServiceClient(context, progressBar, serviceCallBack, null);
        return service;
    }

    public static ServiceClient getInstance(Context context, ProgressBar progressBar, ServiceCallBack serviceCallBack, final ServiceExceptionHandler exceptionHandler) {
        service = new ServiceClient(context, progressBar, serviceCallBack, exceptionHandler);
        return service;
    }

    /**
     * ParserCallBack, Interface used for return the objects to called from
     */
    public interface ParserCallBack {
        /**
         * Called on a 200 response with the raw body. The parser is expected to pass its result on
         * through the given ServiceCallBack.
         */
        void responseFromService(String response, ServiceCallBack serviceCallback) throws JSONException;
    }

    /**
     * ServiceCallBack interface used for return the objects from the service when require..
     * If any or all..
     */
    public interface ServiceCallBack {
        void performThisWhenServiceEnds(String message, Object myCreatedObject);
    }

    public interface ServiceExceptionHandler {
        void performThisWhenServiceEnds(String message, Exception error);
    }
    //*Service call method Starts*/

    // This method is written to perform request, it follows GET type.
    public AsyncHttpClient get(String serviceUrl, RequestParams params, ParserCallBack parserCallBack) {
        // The url and params are stored before the connectivity check, so the retry dialog from
        // isInternetOn can repeat this call.
        this.url = serviceUrl;
        this.params = params;
        this.parserCallBack = parserCallBack;
        this.isPost = false;
        if (isInternetOn()) {
            performGetRequest(serviceUrl, params, false);
        }
        // Returns null if no request has been made yet and there is no connection.
        return client;
    }

    public AsyncHttpClient post(String serviceUrl, RequestParams params, ParserCallBack parserCallBack) {
        this.url = serviceUrl;
        this.params = params;
        this.parserCallBack = parserCallBack;
        this.isPost = true;
        if (isInternetOn()) {
            performPostRequest(serviceUrl, params);
        }
        return client;
    }

    public AsyncHttpClient getHttps(String serviceUrl, RequestParams params, ParserCallBack parserCallBack) {
        // Stored for the retry dialog, which repeats this call as a GET.
        this.url = serviceUrl;
        this.params = params;
        this.parserCallBack = parserCallBack;
        this.isPost = false;
        if (isInternetOn()) {
            performGetRequest(serviceUrl, params, true);
        }
        return client;
    }

    // // This method is written to perform request, it follows GET type.
    private void performGetRequest(String serviceUrl, RequestParams params, boolean isHttps) {
        if (isHttps) {
            // The first argument is false, which the loopj client reads as not fixing SSL checks.
            // The ports are 80 for HTTP and 443 for HTTPS.
            client = new AsyncHttpClient(false, 80, 443);
        } else
            client = new AsyncHttpClient();

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        Log.i("Service Client ", "Url: " + serviceUrl);
        // The timeout is in milliseconds: 20 seconds.
        client.setTimeout(20000);
        // pass the url and parameters to service,
        // finally get the response in "responsehandler"
        if (params != null) {
            Log.i("Service Client ", "Params: " + params);
            Log.i("Service Client ", "FullUrl: " + serviceUrl + "?" + params);
            client.get(serviceUrl, params, responsehandler);
        } else
            client.get(serviceUrl, responsehandler);
    }

    // This method is written to perform request, it follows POST type.
    public void performPostRequest(String serviceUrl, RequestParams params) {
        client = new AsyncHttpClient();
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        Log.i("Service Client ", "Url: " + serviceUrl);

        client.setTimeout(20000);
        // pass the url and parameters to service,
        // finally get the response in "responsehandler"
        if (params != null) {
            Log.i("Service Client ", "Params: " + params);
            client.post(serviceUrl, params, responsehandler);
        } else
            client.post(serviceUrl, responsehandler);
    }


    // This method is written to perform request, it follows POST type.
    public void performSynchPostRequest(String serviceUrl, RequestParams params) {
        // A SyncHttpClient blocks the calling thread until the response handler has run, so this
        // must not be called on the main thread. The handler runs on the calling thread too, so
        // the progress bar and dialogs are changed on the main thread.
        client = new SyncHttpClient();
        if (progressBar != null) {
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                }
            });
        }
        Log.i("Service Client ", "Url: " + serviceUrl);
        client.setTimeout(20000);
        // pass the url and parameters to service,
        // finally get the response in "responsehandler"
        if (params != null) {
            Log.i("Service Client ", "Params: " + params);
            client.post(serviceUrl, params, responsehandler);
        } else
            client.post(serviceUrl, responsehandler);
    }

    /**
     * Service Ends here
     * This Method is written to cancel the current request
     */
    public void cancelService() {
        if (client != null) {
            client.cancelAllRequests(true);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Method to handle the exception
     */

    private void handleException(int statusCode, Exception error) {
        // Assumes a request has already been made. If client is still null, this throws
        // NullPointerException.
        client.cancelAllRequests(true);
        final String eMessage = getMessageFromException(statusCode, error);
        if (error != null) {
            error.printStackTrace();
        }
        boolean activityFlag = false;
        try {
            // A probe cast: it decides whether a dialog can be shown. Non-Activity contexts get no
            // message at all here.
            Activity activity = (Activity) context;
            activityFlag = true;
        } catch (Exception e) {
            activityFlag = false;
        }
        if (activityFlag == true) {
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    if (!((Activity) context).isFinishing()) {
                        AlertDialogUtil.showDialogwithNeutralButton(context, "", eMessage, context.getString(R.string.retry), exception_dialog_listener).show();
                    } else {
                        // While the Activity is finishing, a toast is shown in place of a dialog. It
                        // always shows the no-connection text, whatever the actual error was.
                        Toast.makeText(context, context.getString(R.string.activity_base_alert_message_unknown_host_exception), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    final Runnable hideProgress = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
        }
    };

    /**
     * Runs the task at once on the main thread, and posts it there from any other thread.
     */
    private void onMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /**
     * This method is written to fetch the message to show it to the User.
     *
     * @param statusCode
     * @param error
     * @return
     */
    private String getMessageFromException(int statusCode, Exception error) {
        String eMessage = "";
        // The status codes are checked before the exception type, so a 500 with a timeout
        // exception still reports a server error.
        if (statusCode == 500) {
            eMessage = context.getString(R.string.exception_alert_message_internal_server_error);
        } else if (statusCode == 404) {
            eMessage = context.getString(R.string.server_exception_error_message_resource_not_found);
        } else if (statusCode == 403) {
            eMessage = context.getString(R.string.server_exception_error_message_forbidden);
        } else if (error == null) {
            eMessage = context.getString(R.string.exception_alert_message_error);
        } else if (error.getClass().equals(UnknownHostException.class)) {
            eMessage = context.getString(R.string.activity_base_alert_message_unknown_host_exception);
        } else if (error.getClass().equals(IOException.class)) {
            eMessage = context.getString(R.string.exception_alert_message_illegalstate_exception);
        } else if (error.getClass().equals(TimeOutException.class) || error.getClass().equals(SocketTimeoutException.class)) {
            eMessage = context.getString(R.string.exception_alert_message_timeout_exception);
        } else if (error.getClass().equals(NetworkException.class)) {
            eMessage = context.getString(R.string.exception_alert_message_network);
        } else if (error.getClass().equals(IllegalStateException.class)) {
            eMessage = context.getString(R.string.exception_alert_message_illegalstate_exception);
        } else {
            eMessage = context.getString(R.string.exception_alert_message_error);
        }
        return eMessage;
    }

    /**
     * isInternetOn() is written to check the networkAvalability and triggers
     * alertdialog,
     *
     * @return
     */
    public boolean isInternetOn() {

        // When there is no connection, a retry dialog or a toast is shown and false is returned,
        // so the caller sends no request.
        if (checkMyConnectivity(context)) {
            return true;
        } else {
            boolean activityFlag = false;
            try {
                Activity activity = (Activity) context;
                activityFlag = true;
            } catch (Exception e) {
                activityFlag = false;
            }
            if (activityFlag == true) {
                AlertDialogUtil.showDialogwithNeutralButton(context, "", context.getString(R.string.activity_base_alert_message_unknown_host_exception), context.getString(R.string.retry), exception_dialog_listener).show();
            } else {
                Toast.makeText(context, context.getString(R.string.activity_base_alert_message_unknown_host_exception), Toast.LENGTH_LONG).show();
            }
        }
        return false;
    }

    /**
     * This method is written to check the network connectivity.
     *
     * @param context
     * @return
     */
    private boolean checkMyConnectivity(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means there is no connection at all.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        } else
            return false;
    }
}
