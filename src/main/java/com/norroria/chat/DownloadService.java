/*
 * Downloads a file named in a start intent on its own thread and writes it under the app's root
 * folder. It records progress on a chat message row, then either the final path or a failure
 * status. Each accepted start raises a counter guarded by downloadLock and remembers its start id.
 * Each finished thread lowers the counter and, once it reaches zero, stops the service with that
 * id. Progress, success and failure all end with a database-changed broadcast so open screens can
 * refresh.
 */
package com.norroria.chat;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.norroria.chat_intercom.BTNotificationController;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadService extends Service{
	private static final String TAG = "DownloadService";
	public static final int UPDATE_PROGRESS = 8344;
	private final Object downloadLock = new Object();
	/**
	 * Number of download threads started and not yet finished; only touched inside downloadLock.
	 */
	private int activeDownloads;
	private int lastStartId;

	/**
	 * Stops the service once no download is running and no newer start has arrived.
	 */
	private void onDownloadFinished(){
		synchronized (downloadLock){
			activeDownloads--;
			if(activeDownloads <= 0){
				stopSelf(lastStartId);
			}
		}
	}

	/**
	 * Saves the percentage on the message row, then broadcasts so open lists redraw it.
	 */
	private static void handleProgress(Context context , int msgID , int progress){
		BTChatHelper.getInstance(context).updateMessageProgress(msgID, progress);
		BTNotificationController.getInstance(context, null).sendDbChangedBroadCast();
	}
	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {

		Log.i(TAG, "****Lets Start Download*****");

		// A START_STICKY restart can deliver a null intent. Such a start, or one whose "id" extra
		// is missing or 0, starts no thread and leaves the counter untouched.
		if(intent != null){

			final String urlToDownload = intent.getStringExtra("Url");
			final int rowid = intent.getIntExtra("id", 0);
			final int type = intent.getIntExtra("Type", 2);
			if(rowid != 0){
				// Takes the text after the last slash, so ".../files/pic.jpg" gives "pic.jpg"; a
				// URL with no slash keeps its whole text.
				final String filename = urlToDownload.substring(urlToDownload.lastIndexOf("/") + 1);
				// The count is raised before the thread exists, so the thread's own decrement can
				// never come first.
				synchronized (downloadLock){
					activeDownloads++;
					lastStartId = startId;
				}
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							URL url = new URL(urlToDownload);
							URLConnection conexion = url.openConnection();
							conexion.connect();
							// The length comes from this connection, while the bytes are read
							// through url.openStream(), which opens a second one.
							int lenghtOfFile = conexion.getContentLength();
							Log.i(TAG, "**********************OKAY******************" );
							InputStream input = new BufferedInputStream(url.openStream());

							String path = getLocalPath(type, filename);
							Log.i(TAG , "Path :: "+path);
							File f = new File(path);
							// Any old file at the path is removed and parent folders are created
							// before the output stream opens it.
							if(f.exists()){
								f.delete();
							}
							if(!f.exists()){
								try{
									f.getParentFile().mkdirs();
									f.createNewFile();
								}
								catch (IOException e) {
									e.printStackTrace();
								}
							}
							OutputStream output = new FileOutputStream(path);
							byte data[] = new byte[1024];
							long total = 0;

							int count ;
							int lastper = 0;
							while ((count = input.read(data)) != -1) {
								total += count;

								int progress = (int) ((total * 100) / lenghtOfFile);
								// A new value is reported only when it beats the last by more than
								// two points: with lastper 0, a value of 3 is reported, then
								// nothing until 6.
								if(rowid != 0 && (lastper+2 < progress)){
									lastper = progress;
									handleProgress(DownloadService.this, rowid, progress);
								}

								output.write(data, 0, count);
							}

							output.flush();
							output.close();
							input.close();
							onSuccess(intent , type, rowid, path );
						} catch (IOException e) {
							Log.i(TAG, "********* EXCEPTION *****" );
							onFailure(intent, rowid);
							e.printStackTrace();
						}
						Bundle resultData = new Bundle();
						resultData.putInt("progress" ,100);
						// Runs after success and after a caught IOException, so each finished
						// thread lowers the counter once.
						onDownloadFinished();

					}
				}).start();
			}

		}

		return Service.START_STICKY;
	}



	/**--------------------------------------------------------------------------**/
	/**------------------------------Notify Status-------------------------------**/
	/**--------------------------------------------------------------------------**/

	private void onSuccess(Intent intent , int type , int rowid , String path){
		Log.i("", "Success");

		// Types 2 and 3 store the path the same way; other types, such as 8, leave the row
		// unchanged and send no broadcast.
		if(type == 2){
			updateImagePathToDataBaseonSuccess(DownloadService.this, rowid, path);
			BTNotificationController.getInstance(DownloadService.this ,
					null).sendDbChangedBroadCast();

		}else if(type == 3){
			updateVideoPathToDataBaseonSuccess(DownloadService.this, rowid, path);
			BTNotificationController.getInstance(DownloadService.this ,
					null).sendDbChangedBroadCast();

		}


	}

	/**
	 * Records status 9 for the row, whatever the file type, and tells open screens.
	 */
	private void onFailure(Intent intent ,int rowid){
		Log.i("", "OnFailure");
		updateImageStatusonFailed(DownloadService.this, rowid);
		BTNotificationController.getInstance(DownloadService.this, null).sendDbChangedBroadCast();
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		Log.i("Download service", "Task Removed Method Called" );
		// When the app's task is removed, the helper marks downloads as failed.
		BTChatHelper.getInstance(this).markDownloadingFailed();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	// Type 2 = image, 3 = video, 8 = media
	private String getLocalPath(int type , String fileName){
		String path = AppConstant.Files.get_Root_Path(this) + File.separator;
		if(type == 2){
			path += "images";
		}else if(type == 3){
			path += "videos";
		}else if(type == 8){
			path += "media";
		}
		// The millisecond prefix gives names like 123456pic.jpg, so a repeat download of the same
		// name does not land on the earlier file.
		path += File.separator + System.currentTimeMillis() +fileName;
		return path;
	}


	private void updateImagePathToDataBaseonSuccess(Context context, int orgID , String localPath){
		if(localPath != null){
			BTChatHelper.getInstance(context).updateFilePathToGroup(
					orgID, localPath, 6);
		}
	}

	private void updateVideoPathToDataBaseonSuccess(Context context, int orgID , String localPath){
		if(localPath != null){
			BTChatHelper.getInstance(context).updateFilePathToGroup(
					orgID, localPath, 6);
		}
	}

	private void updateImageStatusonFailed(Context context, int orgID){
		BTChatHelper.getInstance(context).updateMessageStatus(
				orgID, 9 , orgID);
	}

}
