/*
 * Wraps loopj HTTP calls for screens. A caller gets an instance holding a Context, an optional
 * ProgressBar and callbacks, then sends a GET or POST. Each request creates a fresh client, stores
 * it in client, shows the progress bar and routes the reply into one shared responsehandler. A 200
 * body goes to the ParserCallBack saved by the last get or getHttps call, together with
 * serviceCallback. Other codes, parser errors and failures become a message from
 * getMessageFromException, which is shown in a dialog or passed to exceptionHandler. Connectivity
 * is checked only on the GET path, before any request is sent.
 */
package com.norroria.chat;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import com.norroria.R;
import com.norroria.utils.AlertDialogUtil;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

public class ServiceClient {

	/**
	 * Only getInstance writes this, and each call replaces it with a new instance, so callers
	 * should keep the returned object rather than rely on a shared one.
	 */
	private static ServiceClient service;
	ServiceCallBack serviceCallback; 
	ServiceExceptionHandler exceptionHandler;
	/**
	 * Every request method reassigns this field. cancelService and handleException act only on the
	 * most recent client, so a newer request makes older ones unreachable from here.
	 */
	AsyncHttpClient client;
	private Context context;
	private ProgressBar progressBar;


	/**
	 * Click handler for every dialog this class shows. It ignores which button was pressed, so the
	 * dialogs only inform the user.
	 */
	AlertDialogUtil.ConnectionDialogClickListener exception_dialog_listener = new AlertDialogUtil.ConnectionDialogClickListener() {
		@Override
		public void dialogClicklistener(int which) {
		}
	};

    /**
     * Set by each GET call. It parses the raw body and may throw JSONException, which onSuccess
     * turns into an error dialog.
     */
    public static interface ParserCallBack {
        public void responseFromService(String response, ServiceCallBack callback) throws JSONException;
    }

	public static interface ServiceCallBack {
		public void performThisWhenServiceEnds(String response, Object object);
	}
	
	public static interface ServiceExceptionHandler {
		public void performThisWhenServiceEnds(String error, Exception e);
	}

	private ServiceClient(Context context, ProgressBar progressBar, ServiceCallBack serviceCallback, ServiceExceptionHandler exceptionHandler) {
		this.context = context;
		this.exceptionHandler = exceptionHandler;
		this.serviceCallback = serviceCallback;
		this.progressBar=progressBar;
	}

	/**
	 * Without an exception handler, every failure ends in handleException's dialog.
	 */
	public static ServiceClient getInstance(Context context, ProgressBar progressBar, ServiceCallBack serviceCallback) {
		service = new ServiceClient(context,progressBar, serviceCallback, null);
		return service;
	}

	public static ServiceClient getInstance( Context context, ProgressBar progressBar, ServiceCallBack serviceCallback, ServiceExceptionHandler exceptionHandler) {
		service = new ServiceClient(context,progressBar, serviceCallback, exceptionHandler);
		return service;
	}

    private ParserCallBack parserCallBack;

    /**
     * Returns the client of the request just started. When offline it shows a dialog, sends
     * nothing and returns whatever client is already stored, which is null before the first
     * request.
     */
    public AsyncHttpClient get(String url, RequestParams params, ParserCallBack parserCallBack) {
        if (isInternetOn()) {
            this.parserCallBack = parserCallBack;
            performGetRequest(url, params,false);
        }
        return client;
    }

	public AsyncHttpClient getHttps(String url, RequestParams params, ParserCallBack parserCallBack) {
		if (isInternetOn()) {
			this.parserCallBack = parserCallBack;
			performGetRequest(url, params,true);
		}
		return client;
	}

    /**
     * isSSL only changes the client's port setup (80 for http, 443 for https). The scheme still
     * comes from the url.
     */
    private void performGetRequest(String url, RequestParams params,boolean isSSL) {

		if(isSSL){
				client = new AsyncHttpClient(80, 443);
		}
		else
		{
			client = new AsyncHttpClient();
		}

        if(progressBar!=null) { progressBar.setVisibility(ProgressBar.VISIBLE); }

        Log.i("Service Client ","Url: "+url);
        // 20000 ms, i.e. 20 seconds.
        client.setTimeout(20000);
        if(params!=null) {
            Log.i("Service Client ","Params: "+params);
            Log.i("Service Client ","Full_Url: "+url+"?"+params);
            client.get(url, params, responsehandler);
        }
        else {
            client.get(url,  responsehandler);
        }
    }

	/**
	 * Skips the connectivity check and keeps parserCallBack as the last GET left it. A 200 reply
	 * is therefore parsed by that callback, or ignored if none was ever set.
	 */
	public void performPostRequest(String url, RequestParams params) {
		client = new AsyncHttpClient();
        if(progressBar!=null) { progressBar.setVisibility(ProgressBar.VISIBLE); }
		Log.i("Service Client ","Url: "+url);
		client.setTimeout(20000);
		if(params!=null) {
			Log.i("Service Client ","Params: "+params);
			client.post(url, params, responsehandler);
		}
		else {
			client.post(url, responsehandler);
		}
	}

	/**
	 * SyncHttpClient blocks the calling thread until the response handler has run, so this must
	 * not be called on the UI thread. The handler runs on the calling thread too, so the
	 * ProgressBar and dialogs are changed on the main thread.
	 */
	public void performSynchPostRequest(String url, RequestParams params) {
        // The client field now holds this sync client, so cancelService cancels it like any other.
        client = new SyncHttpClient();
        if(progressBar!=null) {
            onMainThread(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(ProgressBar.VISIBLE);
                }
            });
        }
        Log.i("Service Client ","Url: "+url);
        client.setTimeout(20000);
        if(params!=null) {
            Log.i("Service Client ","Params: "+params);
            client.post(url, params, responsehandler);
        }
        else {
            client.post(url, responsehandler);
        }
    }

	/**
	 * Sets progressBar directly, so call it on the main thread.
	 */
	public void cancelService() {
		if(client!=null)
		client.cancelAllRequests(true);
		if(progressBar!=null)
			progressBar.setVisibility(ProgressBar.GONE);
	}


	ResponseHandlerInterface responsehandler = new AsyncHttpResponseHandler() {
        // Last percent drawn. It is shared by every request that uses this handler and is never
        // reset.
        int progress = 0;
        @Override
        public void onProgress(long bytesWritten, long totalSize) {
            super.onProgress(bytesWritten, totalSize);
            if (progressBar!=null){
                // Example: 3000 of 10000 bytes gives 30. From a progress of 25, 25 + 4 < 30
                // redraws; from 26 it does not.
                int percent = (int)(bytesWritten * 100L / totalSize);
                // only redraw once the progress has grown by more than 4 percent
                if (progress + 4 < percent) {
                    progress = percent;
                    progressBar.setProgress(progress);
                }
            }
        }

        @Override
		public void onSuccess(int responseCode, Header[] headers, byte[] response) {
			Log.i("ServiceClient", "Response Code: " + responseCode);

			// A Context that is not an Activity throws ClassCastException here and counts as not
			// finishing, so its callbacks still run. For a finishing Activity the reply is dropped
			// and the progress bar is left as it is.
			boolean isFinishing=false;
			try {
				isFinishing=((Activity)context).isFinishing();
			} catch (ClassCastException e) {
			}

			if (!isFinishing) {
			// Only 200 reaches the parser. Any other success code, such as 204, goes to
			// handleException with no exception and yields the generic error text.
			if (responseCode == 200) {

                try {
                Log.i("ServiceClient", "Response: " + new String (response) );

				if (parserCallBack != null) {
					parserCallBack.responseFromService(new String (response), serviceCallback);
				}
                } catch (JSONException e) {
                    e.printStackTrace();
                    handleException(responseCode, e);
                }
            }
				else {
					handleException(responseCode, null);
				}
				if (progressBar!=null){
                    onMainThread(hideProgress);
                }
			}

		}

		@Override
		public void onFailure(int responseCode, Header[] headers, byte[] errorResponse, Throwable error) {

			// A context that is not an Activity is never finishing, as in onSuccess.
			if (!(context instanceof Activity) || !((Activity)context).isFinishing()){
				Log.i("ServiceClient", "Response Code: " + responseCode);

				// When a handler is set, no dialog is shown and no requests are cancelled. The
				// handler gets the same text a dialog would show.
				if (exceptionHandler == null)
				{
					handleException(responseCode, (Exception) error);
				}
				else
					exceptionHandler.performThisWhenServiceEnds(getMessageFromException(responseCode, (Exception) error), (Exception) error);

                if (progressBar!=null){
                    onMainThread(hideProgress);
                }
			}
		}
	};

	/**
	 * Scheduled through onMainThread because the sync client runs callbacks on its calling thread.
	 * It reads progressBar, so it is only scheduled after a null check.
	 */
	final Runnable hideProgress = new Runnable() {
		@Override
		public void run() {
			progressBar.setVisibility(ProgressBar.GONE);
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


	private void handleException(int responseCode, Exception e) {

		// Cancels every request on the current client before reporting, so one error stops the
		// others too.
		client.cancelAllRequests(true);

		final String message = getMessageFromException(responseCode,e);
		if (e != null) {
			e.printStackTrace();
		}

		// Only an Activity can show the dialog.
		if (context instanceof Activity && !((Activity)context).isFinishing())
		onMainThread(new Runnable() {
			@Override
			public void run() {
				AlertDialogUtil.showDialogwithNeutralButton(context, "", message, context.getString(R.string.ok), exception_dialog_listener).show();
			}
		});
	}

	private String getMessageFromException( int responseCode, Exception e) {

		// Status codes win first, so a 404 that carries a timeout exception still gives the
		// not-found text. Exceptions then match by exact class, so subclasses fall through: a
		// ConnectException, though an IOException, gets the generic text.
		if ( responseCode == 500) {
			return context.getString(R.string.exception_alert_message_internal_server_error);
		}
		else if ( responseCode == 404) {
			return context.getString(R.string.server_exception_error_message_resource_not_found);
		}
		else if ( responseCode == 403) {
			return context.getString(R.string.server_exception_error_message_forbidden);
		}
		else if (e == null) {
			return context.getString(R.string.exception_alert_message_error);
		}
		else if (e.getClass().equals(UnknownHostException.class)) {
			return context.getString(R.string.activity_base_alert_message_unknown_host_exception);
		}
		else if (e.getClass().equals(IOException.class)) {
			return context.getString(R.string.exception_alert_message_illegalstate_exception);
		}
		else if (e.getClass().equals(TimeOutException.class) || e.getClass().equals(SocketTimeoutException.class)) {
			return context.getString(R.string.exception_alert_message_timeout_exception);
		}
		else if (e.getClass().equals(NetworkException.class)) {
			return context.getString(R.string.exception_alert_message_network);
		}
		else if (e.getClass().equals(IllegalStateException.class)) {
			return context.getString(R.string.exception_alert_message_illegalstate_exception);
		}
		else {
			return context.getString(R.string.exception_alert_message_error);
		}

    }

	/**
	 * Shows the unknown-host dialog itself when offline, so callers just skip their request on
	 * false.
	 */
	public boolean isInternetOn() {
		if(checkMyConnectivity(context)){
			return true;
		}
		else
		{
			AlertDialogUtil.showDialogwithNeutralButton(context, "", context.getString(R.string.activity_base_alert_message_unknown_host_exception), context.getString(R.string.ok), exception_dialog_listener).show();
			return false;
		}
	}

	private boolean checkMyConnectivity(Context c) {
		ConnectivityManager connec = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);

		// Null when there is no default network, which counts as offline.
		NetworkInfo networkInfo = connec.getActiveNetworkInfo();
		if (networkInfo != null   && networkInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}

}
