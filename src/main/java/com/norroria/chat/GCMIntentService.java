/*
 * Receives Google Cloud Messaging callbacks and records and saves the registration id. On
 * unregistration it asks the server to drop the device. Each incoming message goes to
 * BTNotificationController, and deletions and errors are shown as status text through
 * CommonUtilities.
 */
package com.norroria.chat;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.norroria.R;
import com.norroria.chat_intercom.BTNotificationController;

public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "GCMIntentService";

	private ServiceClient gcm_client ;
	
	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	/**
	 * Method called on device registered
	 **/
	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.d(TAG, "Device registered: regId = " + registrationId);
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_registered));
		// The id is also kept in the static CommonUtilities.regId so other code can read it
		// directly. It is saved only when it is non-empty.
		CommonUtilities.regId = registrationId;
		
		if(CommonUtilities.regId!=null&&CommonUtilities.regId.length()>0){
			Log.i("Gcm Id", ""+CommonUtilities.regId);
			Utils.saveGcmId(context, CommonUtilities.regId);
		}
	}

	/**
	 * Method called on device un registred
	 * */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.d(TAG, "Device unregistered");
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_unregistered));
		// The server is told only if the device was recorded as registered there; otherwise the
		// callback is just logged.
		if (GCMRegistrar.isRegisteredOnServer(context)) {
			ServerUtilities.unregister(context, registrationId);
		} else {
			Log.i(TAG, "Ignoring unregister callback");
		}
	}

	/**
	 * Method called on Receiving a new message
	 * */
	@Override
	protected void onMessage(Context context, Intent intent) {
		// The controller is built from the intent, so each message's extras reach
		// processNotification.
		BTNotificationController.getInstance(context, intent).processNotification();
		
	}

	/**
	 * Method called on receiving a deleted message
	 * */
	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
		String message = getString(R.string.gcm_deleted, total);
		CommonUtilities.displayMessage(context, message);
	}

	/**
	 * Method called on Error
	 * */
	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_error, errorId));
	}

	

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		// log message
		Log.i(TAG, "Received recoverable error: " + errorId);
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_recoverable_error, errorId));
		// The base result decides whether the GCM library retries the failed operation.
		return super.onRecoverableError(context, errorId);
	}

}
