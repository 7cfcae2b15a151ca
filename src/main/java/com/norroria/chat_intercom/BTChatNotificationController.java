/*
 * Maintains a single chat notification that gathers every incoming message until it is cleared.
 * Each showNotification call counts the message, records its group id and appends a line of text,
 * then reposts under the same id. This replaces the earlier notification rather than adding a new
 * one. The tap target depends on how many groups are involved, while sound and vibration follow
 * per-group settings from BTChatHelper. LED settings come from the user colour preference.
 * clearAll cancels the notifications and resets the count and lists but keeps the builder;
 * getInstance shares one instance, built from the first context passed.
 */
package com.norroria.chat_intercom;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.norroria.R;
import com.norroria.chat.BTChatHelper;
import com.norroria.chat.GroupActivity;
import com.norroria.chat.Utils;

import java.util.ArrayList;
import java.util.HashSet;

public class BTChatNotificationController {

    /**
     * The id is fixed, so every notify overwrites the same notification.
     */
    private int notification_id = 3;
    NotificationCompat.Builder notification;
    static BTChatNotificationController instance;
    Context context;
    int numMessages;
    /**
     * This holds the distinct group ids seen since the last reset. Its size selects both the
     * summary wording and the activity opened on tap.
     */
    HashSet<Integer> grouplist;
    ArrayList<String> messagelist;
    int icon = R.mipmap.notification;

    public BTChatNotificationController(Context context) {
        initializeContext(context);
    }

    /**
     * Once the instance exists, the context argument of later calls is ignored.
     */
    public static BTChatNotificationController getInstance(Context context) {
        if (instance == null) {
            instance = new BTChatNotificationController(context);
        }
        return instance;
    }

    private void initializeContext(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        grouplist = new HashSet<>();
        numMessages = 0;
        messagelist = new ArrayList<>();
        // The builder survives init, so after clearAll the title, style and other settings from
        // the last notification remain until they are overwritten.
        if (notification == null) {
            notification = new NotificationCompat.Builder(context);

        }
    }

    public void showNotification(String name, String msg, Class className, int groupId, Bundle DATA) {
        // The count goes up before getSummaryText runs, so the first message after a reset reads
        // as a single message.
        numMessages++;
        grouplist.add(groupId);

        String contextTitle = context.getString(R.string.app_name);
        String contextText = getSummaryText(name);

        notification.setContentTitle(contextTitle);
        notification.setContentText(contextText);
        notification.setSmallIcon(icon);
        notification.setWhen(System.currentTimeMillis());
        messagelist.add(context.getString(R.string.notification_big_text, name, msg));

        //Create notification style
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle(notification);
        bigTextStyle.setSummaryText(contextText);
        bigTextStyle.setBigContentTitle(contextTitle);
        bigTextStyle.bigText(getNotificationBigTextFromList(messagelist));
        notification.setStyle(bigTextStyle);
        notification.setAutoCancel(true);
        Intent intent = null;
        // When messages span more than one group, or the sender name equals the app name, the tap
        // opens GroupActivity instead of className.
        if (grouplist.size() > 1 || name.equalsIgnoreCase(context.getString(R.string.app_name))) {
            //If notifications are combined for multiple group, this will redirect user to group activity to handle it
            intent = new Intent(context, GroupActivity.class);
        } else {
            intent = new Intent(context, className);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("DATA", DATA);
        intent.putExtra("clearnotification", true);
        // Request code 0 is used every time; the intent is one-shot and takes the latest extras, so
        // a tap opens the group of the latest notification, and only once.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setContentIntent(pIntent);
        android.app.Notification notificationCompat = notification.build();
        // Sound and vibration are added to the defaults of the built Notification, after build,
        // one group setting each.
        if (!BTChatHelper.getInstance(context).isGroupMute(groupId)) {
            notificationCompat.defaults |= android.app.Notification.DEFAULT_SOUND;
        }
        if (!BTChatHelper.getInstance(context).isGroupVibOff(groupId)) {
            notificationCompat.defaults |= android.app.Notification.DEFAULT_VIBRATE;
        }

        setNotificationColor(context, notificationCompat);
        getNotificationManager().notify(notification_id, notificationCompat);
    }


    private String getSummaryText(String name) {
        String contextText = "";
        // For example, 3 messages from one group use mulitple_msg_single_group with "3" and the
        // sender name. 3 messages across 2 groups use multiple_msg_multiple_group with "3" and 2.
        if (numMessages > 1) {
            if (grouplist.size() == 1) {
                contextText = context.getString(R.string.mulitple_msg_single_group, "" + numMessages, name);
            } else {
                contextText = context.getString(R.string.multiple_msg_multiple_group, "" + numMessages, grouplist.size());
            }
        } else {
            contextText = context.getString(R.string.single_msg_single_group, name);
        }
        return contextText;
    }

    private String getNotificationBigTextFromList(ArrayList<String> messagelist) {
        String text = "";

        for (String s :
                messagelist) {
            // Each message is preceded by CRLF, so the text begins with a line break; an empty
            // list yields "".
            text = text + "\r\n" + s;
        }
        return text;
    }

    private NotificationManager getNotificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void clearAll() {
        // cancelAll removes every notification this app has posted, not just the chat one.
        getNotificationManager().cancelAll();
        init();
    }

    public static void setNotificationColor(Context context, android.app.Notification notification) {
        int color = Utils.getUserNotificationColor(context);
        // Values 1 to 7 each set a fixed ARGB LED colour. A value of 0 or anything outside that
        // range returns without touching the LED fields.
        switch (color) {

            case 0:
                // Nothing to do, just use the default color value
                return;
            case 1:
                notification.ledARGB = 0xffffffff;
                break;
            case 2:
                notification.ledARGB = 0xffff0000;
                break;
            case 3:
                notification.ledARGB = 0xffffff00;
                break;
            case 4:
                notification.ledARGB = 0xff008000;
                break;
            case 5:
                notification.ledARGB = 0xff00ffff;
                break;
            case 6:
                notification.ledARGB = 0xff0000ff;
                break;
            case 7:
                notification.ledARGB = 0xff800080;
                break;
            default:
                return;

        }
        // The lights flag and blink timing, 500 ms on and 2000 ms off, are applied only when a
        // colour case matched.
        notification.flags |= android.app.Notification.FLAG_SHOW_LIGHTS;
        notification.ledOnMS = 500;
        notification.ledOffMS = 2000;
    }

}
