/*
 * Uploads image or video messages one at a time in the background. Each start command builds a
 * MessageModel from intent extras, queues an upload thread and starts it if none is running. Each
 * finished thread calls manageQueue, which starts the next upload or stops the service with the
 * newest start id. The thread and myQueue fields are shared between onStartCommand and the upload
 * threads and are guarded by the service's monitor.
 */
package com.norroria.chat;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.norroria.chat_intercom.BTNotificationController;

import java.util.LinkedList;
import java.util.Queue;

public class UploadingService extends Service {

	private static final String TAG = "ImageUploadingServices";
	private MyImageUplodingThread thread;
	Context context;
	private Queue<MyImageUplodingThread> myQueue;
	private int lastStartId;
	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}
	
	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {

			Log.i(TAG,"Getting Intent null");
			// With START_STICKY the system can restart the service with a null intent; there is
			// nothing to upload then.
			return START_NOT_STICKY;
		}
		MessageModel model = getDataFromIntent(intent);
		Log.i(TAG, "onStartCommand ::" +model.getMessage());
		synchronized (this) {
			// Saved so that stopSelf(lastStartId) does nothing if a newer start command has
			// arrived since.
			lastStartId = startId;

			if(myQueue == null){
				myQueue = new LinkedList<MyImageUplodingThread>();
			}
			MyImageUplodingThread t = new MyImageUplodingThread(model);
			myQueue.add(t);

			// A null thread means no upload is running, so this one starts at once. Otherwise it
			// waits for manageQueue.
			if(thread == null)
			{
				thread = myQueue.poll();
				thread.start();
			}
		}
		
		
		return START_STICKY;
		
	}

	private MessageModel getDataFromIntent(Intent intent) {
		MessageModel mModel = new MessageModel();
		String msg = intent.getStringExtra(UrlConstants.KEY_Url);
		int id = intent.getIntExtra(UrlConstants.KEY_ID, 0);
		int groupID = intent.getIntExtra(UrlConstants.KEY_GROUP_ID, 0);
		// Defaults when an extra is missing: id 0, group 0, type 2.
		int type = intent.getIntExtra(UrlConstants.KEY_TYPE, 2);
		mModel.setId(id);
		mModel.setMessage(msg);
		mModel.setMessageType(type);
		mModel.setFriendId(groupID);
		mModel.setUserID(Integer.parseInt(Utils.getUserId(this)));
		return mModel;
	}
	
	
	
	/**
	 * Runs on the finishing upload thread. It leaves thread null when the queue is empty, so the
	 * next onStartCommand starts a thread itself.
	 */
	private synchronized void manageQueue(){
		thread = myQueue.poll();
		
			if(thread != null){
				thread.start();
			}else{
				Log.i(TAG, "Queue size is empty ::"+myQueue.size());	
				stopSelf(lastStartId);
		}
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("Upload service", "Destroy Method Called");
	}
	
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		Log.i("Upload service", "Task REmoved Method Called");
		
		// Marks uploads as failed when the user removes the app's task.
		BTChatHelper.getInstance(context).markUploadingFailed();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	class MyImageUplodingThread extends Thread {
		
		private MessageModel  model;
		public MyImageUplodingThread(MessageModel model) {
			super();
			this.model = model;
		}
		
		@Override
		public void run() {
			try {
				if (model.isImage())
					BTService.uploadImageService(context,  model);
				else if (model.isVideo())
					BTService.uploadVideoService(context,  model);
			} catch (Exception ex) {
				ex.printStackTrace();
				// mark the message as failed
				BTChatHelper.getInstance(context).updateMessageStatus(model.getId(), 7, model.getId());
			}
			// manageQueue runs after both success and failure so later queued uploads still start.
			manageQueue();
			// Sent after the next upload has been started, so listeners reload the changed message
			// status.
			BTNotificationController.getInstance(context, null).sendDbChangedBroadCast();
		}
	}

}
