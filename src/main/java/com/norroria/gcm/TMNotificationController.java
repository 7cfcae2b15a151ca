/*
 * Posts Android notifications and routes incoming push data by its numeric "Type" extra. The
 * static displayNotification stands alone: it wraps a target activity and a bundle in a one-shot
 * PendingIntent and posts the notification with the sound and vibrate defaults. The instance path
 * starts at getInstance, which builds a new controller holding a context and an intent.
 * processNotification then reads that intent's extras and sends types 1, 2 and 10 to handlers,
 * which fetch Title, Message and Version_Code through getters that log each value and return null
 * when the key is absent.
 */
package com.norroria.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.norroria.R;

import java.util.Random;

public class TMNotificationController {

    private static NotificationCompat.Builder notification;
    Intent intent;
    Context context;
    /**
     * Overwritten by each getInstance call, so it holds the controller that was created last.
     */
    private static TMNotificationController controller;
    public TMNotificationController(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }
    public static TMNotificationController getInstance(Context context, Intent intent){
        controller =  new TMNotificationController(context, intent);
        return controller;
    }

    /**
     * Type codes compared with the parsed "Type" extra; processNotification has cases only for
     * EVENT_LIVE, SURVEY_LIVE and FORCE_UPDATE.
     */
    public final int NEW_MESSAGE_NOTIFICATION = 3;
    public final int NEW_ADMIN_MESSAGE_NOTIFICATION = 4;
    public final int NEW_IMAGE_MESSAGE_NOTIFICATION = 7;
    public final int NEW_VIDEO_MESSAGE_NOTIFICATION = 8;
    private final int EVENT_LIVE_NOTIFICATION = 1;
    private final int SURVEY_LIVE_NOTIFICATION = 2;
    private final int DELETE_MESSAGE_NOTIFICATION = 5;
    private final int LOGOUT_NOTIFICATION = 6;
    private final int NEW_SURVEY_GROUP_NOTIFICATION = 9; 
    private final int FORCE_UPDATE_NOTIFICATION = 10;

    private final int NEW_SURVEY_GROUP_PUSH_NOTIFICATION = 20;
    private final int NEW_CAMPAIGN_NOTIFICATION = 21;

    /**
     * The PendingIntent uses a time-based request code with FLAG_ONE_SHOT, so each notification
     * gets its own intent identity, and it can fire only once.
     */
    public static  void displayNotification(Context context, String title,String message, Class activityClass, int notification_id, Bundle bundle){
        NotificationCompat.Builder builder =  new NotificationCompat.Builder(context);

        Intent intent = new Intent (context, activityClass);
        // If the target activity is already at the top of its task, it gets this intent through
        // onNewIntent instead of a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The caller's bundle is nested under the "DATA" key, so the activity reads it with
        // getBundleExtra("DATA").
        intent.putExtra("DATA", bundle);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_ONE_SHOT);

        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setSmallIcon(R.mipmap.notification);
        builder.setContentIntent(pendingIntent);
        builder.setWhen(System.currentTimeMillis());
        builder.setAutoCancel(true);

        Notification notification = builder.build();
        // Flags are OR'd in, so both sound and vibration are added without clearing defaults the
        // builder set.
        notification.defaults |= Notification.DEFAULT_SOUND ;
        notification.defaults |= Notification.DEFAULT_VIBRATE  ;
        // -1 means no fixed id: pick a random four-digit one
        if(notification_id==-1){
            Random rand = new Random();
            // nextInt(8999) yields 0 to 8998, so the id falls in 1000 to 9998.
            notification_id = rand.nextInt(8999) + 1000;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id that is already showing replaces that notification instead of adding
        // another.
        notificationManager.notify(notification_id, notification);
    }

    public void processNotification(){
        Log.i("BtNotiController", "Processing");
        Bundle data = intent.getExtras();
        Log.i("Notification", "Data: " + data.toString());
        // getType returns -1 for a missing "Type" key, which matches no case, so nothing is done;
        // a non-numeric value makes parseInt throw NumberFormatException.
        switch (getType(data)){
        	case EVENT_LIVE_NOTIFICATION:
            {
        		processEventLiveNotification(data);
        	}
        	break;
            
            case SURVEY_LIVE_NOTIFICATION:
            {            	
            	processSurveyLiveNotification(data);
            }
            break;
            	
            case FORCE_UPDATE_NOTIFICATION:
                processForceUpdateNotification(data);
                break;
        }
    }
    
    private void processEventLiveNotification(Bundle data){
   		String title = getTitle(data);
   		String message = getMessage(data);
    }
    
    
    private void processSurveyLiveNotification(Bundle data){
   		new Bundle();
   		String title = getTitle(data);
   		String message = getMessage(data);
    }
   
    private void processForceUpdateNotification(Bundle data){
        String versionCode =  getVersion(data);
        String title = getTitle(data);
        String message = getMessage(data);

        if(versionCode!=null){
            versionCode.length();
        }

    }
    
    
    
     private int getType(Bundle data){
        if(data.containsKey("Type")){
            String type = data.getString("Type");
            Log.i(" Type", type);
            // The payload carries the type as a string, e.g. "10" parses to 10 and routes to
            // processForceUpdateNotification.
            return Integer.parseInt(type);
        }
        else{
            Log.i(" Type", "type not found in notification");
            return -1;
        }
    }
   
    /**
     * Like getTitle and getVersion, this checks containsKey first so a missing field gives null
     * and a log line instead of a lookup on an absent key.
     */
    private String getMessage(Bundle data){
        if(data.containsKey("Message")){
            String message = data.getString("Message");
            Log.i(" Message", message);
            return message;
        }
        else{
            Log.i(" Message", "Message not found in notification");
            return null;
        }
    } 
    
    private String getTitle(Bundle data){
        if(data.containsKey("Title")){
            String title = data.getString("Title");
            Log.i(" Title", title);
            return title;
        }
        else{
            Log.i(" Title", "Title not found in notification");
            return null;
        }
    }
    

    private String getVersion(Bundle data){

        if(data.containsKey("Version_Code")){
            // The version code is kept as the raw string from the payload and is not parsed to a
            // number here.
            String strVersionCode =  data.getString("Version_Code");
            Log.i(" Version_Code", strVersionCode);
            return strVersionCode;
        }
        else{
            Log.i(" Version_Code", "Version_Code not found in notification");
            return null;
        }
    }
   
   
   	public void sendDbChangedBroadCast(){
   	}
   	
    private void cancelAllNotifications(){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, whatever its id.
        notificationManager.cancelAll();
    }
    
    public void cancelNotificationFromId(int id) {
    	 NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
         // Takes the id that was passed to notify, such as a fixed id given to
         // displayNotification.
         notificationManager.cancel(id);
    }
    
    private void sendEventLiveBroadCast(){
    }
    
}
