/*
 * Turns the extras of an incoming push intent into local chat records and system notifications.
 * processNotification reads the numeric "Type" extra and routes the bundle to a handler. The text,
 * image and video handlers pull string fields with the getChat* extractors and reject a payload
 * with a missing id or member or a blank body. They skip groups that BTChatHelper reports blocked,
 * store the message, then send a "db_changed" broadcast. The image and video handlers also post a
 * per-group notification through BTChatNotificationController, or clear its notifications when
 * BtHelper.showNotification declines.
 */
package com.norroria.chat_intercom;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.norroria.R;
import com.norroria.app.ChatRoomAcitivity;
import com.norroria.chat.BTChatHelper;
import com.norroria.chat.UserDetail;

import java.util.Random;

public class BTNotificationController {

	/**
	 * Payload type codes that processNotification matches against the "Type" extra; 3 and 4 share
	 * one handler.
	 */
	public final int NEW_MESSAGE_NOTIFICATION = 3;
	public final int NEW_ADMIN_MESSAGE_NOTIFICATION = 4;
	public final int NEW_IMAGE_MESSAGE_NOTIFICATION = 7;
	public final int NEW_VIDEO_MESSAGE_NOTIFICATION = 8;

	private final int EVENT_LIVE_NOTIFICATION = 1,
			SURVEY_LIVE_NOTIFICATION = 2, DELETE_MESSAGE_NOTIFICATION = 5,
			LOGOUT_NOTIFICATION = 6, NEW_SURVEY_GROUP_NOTIFICATION = 9,
			FORCE_UPDATE_NOTIFICATION = 10;

	private final int TEST_NOTIFICATION = 102;

	/**
	 * Set once per instance by the constructor; the intent's extras are the payload that
	 * processNotification reads, and the context serves every BTChatHelper call and broadcast.
	 */
	Context context;
	Intent intent;
	/**
	 * Holds the most recent instance made by getInstance.
	 */
	private static BTNotificationController controller;
	private static NotificationCompat.Builder notification;

	public BTNotificationController(Context context, Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	/**
	 * Each call constructs a fresh controller for the given context and intent and stores it in
	 * controller, replacing any earlier one, so no payload state carries over between pushes.
	 */
	public static BTNotificationController getInstance(Context context,
													  Intent intent) {
		controller = new BTNotificationController(context, intent);
		return controller;
	}

	/**
	 * Static, so it works without an instance: posts a notification that opens activity c with the
	 * bundle under the "DATA" extra, and a notificationID of -1 asks for random ids.
	 */
	public static void displayNotification(Context context, String title,
			String message, Class c, int notificationID, Bundle bundle) {
		NotificationCompat.Builder b = new NotificationCompat.Builder(
				context);
		Intent notificationIntent = new Intent(context, c);

		// SINGLE_TOP lets an instance of c already at the top receive the intent instead of a new
		// copy being stacked on it.
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		notificationIntent.putExtra("DATA", bundle);

		// The request code follows the notification ID, so each notification keeps its own
		// PendingIntent and its extras are refreshed when the same ID is posted again.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				notificationID == -1 ? new Random().nextInt() : notificationID,
				notificationIntent, PendingIntent.FLAG_ONE_SHOT
						| PendingIntent.FLAG_UPDATE_CURRENT);

		b.setContentTitle(title);
		b.setContentText(message);
		b.setSmallIcon(R.mipmap.notification);
		b.setContentIntent(contentIntent);
		b.setWhen(System.currentTimeMillis());
		b.setAutoCancel(true);
		Notification notification = b.build();
		// Sound and vibration defaults are OR-ed onto the built Notification, keeping any defaults
		// that are already set.
		notification.defaults |= Notification.DEFAULT_SOUND;

		BTChatNotificationController.setNotificationColor(context,
				notification);
		notification.defaults |= Notification.DEFAULT_VIBRATE;

		// A -1 id becomes a random value from 1000 to 9998 (nextInt(8999) gives 0..8998). It is
		// drawn separately from the random request code above.
		if (notificationID == -1) {
			notificationID = new Random().nextInt(8999) + 1000;
		}

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(notificationID, notification);
	}

	/**
	 * The intent must carry extras, since bundle.toString() runs before any check. getType yields
	 * -1 when "Type" is absent, which matches no case. Any code without a case, such as 1, 2, 6, 9
	 * or 10, falls through the switch with no effect.
	 */
	public void processNotification() {
		Log.i("BtNotiController", "Processing");
		Bundle bundle = intent.getExtras();
		Log.i("Notification", "Data: " + bundle.toString());
		switch (getType(bundle)) {
		case NEW_MESSAGE_NOTIFICATION:
			processMessageNotification(bundle);
			break;
		case NEW_ADMIN_MESSAGE_NOTIFICATION:
			processMessageNotification(bundle);
			break;
		case NEW_IMAGE_MESSAGE_NOTIFICATION:
			processImageMessageNotification(bundle);
			break;
		case NEW_VIDEO_MESSAGE_NOTIFICATION:
			processVideoMessageNotification(bundle);
			break;

		case DELETE_MESSAGE_NOTIFICATION:
			processDeleteMessageNotification(bundle);
			break;
		// Code 101 goes to the test path, which checks fewer fields than the regular text handler.
		case 101:
			processTestNotification(bundle);
			break;
		}
	}

	private void processEventLiveNotification(Bundle bundle) {

		getTitle(bundle);
		getMessage(bundle);

	}

	private void processSurveyLiveNotification(Bundle bundle) {
		Bundle b = new Bundle();

	}

	private void processSurveyGroupNotification(Bundle bundle) {
		Bundle b = new Bundle();
	}

	/**
	 * Removes the message named by the "Message_id" extra and tells listeners the store changed; a
	 * missing id reaches deleteMessageFromLocalDb as -1.
	 */
	private void processDeleteMessageNotification(Bundle bundle) {
		int msg_id = getChatMessageId(bundle);
		BTChatHelper.getInstance(context).deleteMessageFromLocalDb(msg_id);
		sendDbChangedBroadCast();

	}

	private void processForceUpdateNotification(Bundle bundle) {
	}


	private void processLogoutNotification() {

	}

	/**
	 * Handles text types 3 and 4: it stores the message but posts no notification itself. Example:
	 * a Msg of "   " trims to length 0, so the bundle is only logged and nothing is stored.
	 */
	private void processMessageNotification(Bundle bundle) {
		int chat_id = getChatMessageId(bundle);
		String chat_message = getChatMessage(bundle);
		int chat_group_id = getChatGroupId(bundle);
		String chat_group_name = getChatGroupName(context, chat_group_id);
		int chat_member_id = getChatMemberId(bundle);
		String chat_member_name = getChatMemberName(bundle);
		String chat_size_detail = getChatSize(bundle);
		boolean isGroupBlocked = BTChatHelper.getInstance(context)
				.isGroupBlocked(chat_group_id);

		// Every required field must be present: -1 marks a missing numeric extra and null a
		// missing string one, while size may be null.
		if ((chat_id != -1 && chat_message != null
				&& (chat_message.trim().length() > 0) && (chat_group_id != -1)
				&& (chat_member_id != -1) && chat_member_name != null)) {
			// A blocked group is skipped here and checked again inside the insert method.
			if (!isGroupBlocked) {
				insertMessageToLocalDb_test(chat_id, chat_message,
						chat_group_id, chat_member_id, chat_member_name,
						chat_size_detail);
			}

		} else {
			Log.d("Notification Controller",
					"Unable to insert Message,Bundle: " + bundle.toString());
		}

	}

	/**
	 * Image variant: the stored body is the "ImgUrl" extra, and the notification text is the image
	 * string resource rather than the URL.
	 */
	private void processImageMessageNotification(Bundle bundle) {
		int chat_id = getChatMessageId(bundle);
		String chat_message = getChatImgUrl(bundle);
		int chat_group_id = getChatGroupId(bundle);
		String chat_group_name = getChatGroupName(context, chat_group_id);
		int chat_member_id = getChatMemberId(bundle);
		String chat_member_name = getChatMemberName(bundle);
		String chat_size_detail = getChatSize(bundle);
		boolean isGroupBlocked = BTChatHelper.getInstance(context)
				.isGroupBlocked(chat_group_id);

		// The notification step runs only when the fields are valid. It is skipped for a blocked
		// group, where nothing is stored.
		if ((chat_id != -1 && chat_message != null
				&& (chat_message.trim().length() > 0) && (chat_group_id != -1)
				&& (chat_member_id != -1) && chat_member_name != null)) {
			if (!isGroupBlocked) {
				insertImageMessageToLocalDb(chat_id, chat_message,
						chat_group_id, chat_member_id, chat_member_name,
						chat_size_detail);
			}

			// Posting passes chat_group_id as the notification id and the group's reopen bundle as
			// data. When BtHelper.showNotification returns false, the controller's notifications
			// are cleared instead.
			if (!isGroupBlocked && BtHelper.showNotification(context,
					chat_group_id)) {

				Context context = this.context;
				String title = chat_group_name;
				String message = context.getString(R.string.image);
				Class c = ChatRoomAcitivity.class;
				int notificationID = chat_group_id;
				Bundle data = BtHelper
						.getBundleForChatNotification(chat_group_id);

				BTChatNotificationController.getInstance(context)
						.showNotification(title, message, c, notificationID,
								data);
			}else if (!isGroupBlocked) {
				BTChatNotificationController.getInstance(context).clearAll();
			}
		} else {
			Log.d("Notification Controller",
					"Unable to insert Message,Bundle: " + bundle.toString());
		}

	}

	/**
	 * Video variant of the image handler: it also reads "ImgUrl" as the body and shows the video
	 * string resource as the text.
	 */
	private void processVideoMessageNotification(Bundle bundle) {
		int chat_id = getChatMessageId(bundle);
		String chat_message = getChatImgUrl(bundle);
		int chat_group_id = getChatGroupId(bundle);
		String chat_group_name = getChatGroupName(context, chat_group_id);
		int chat_member_id = getChatMemberId(bundle);
		String chat_member_name = getChatMemberName(bundle);
		String chat_size_detail = getChatSize(bundle);
		boolean isGroupBlocked = BTChatHelper.getInstance(context)
				.isGroupBlocked(chat_group_id);

		if ((chat_id != -1 && chat_message != null
				&& (chat_message.trim().length() > 0) && (chat_group_id != -1)
				&& (chat_member_id != -1) && chat_member_name != null)) {
			if (!isGroupBlocked) {
				insertVideoMessageToLocalDb(chat_id, chat_message,
						chat_group_id, chat_member_id, chat_member_name,
						chat_size_detail);
			}

			if (!isGroupBlocked && BtHelper.showNotification(context,
					chat_group_id)) {
				BTChatNotificationController.getInstance(context).showNotification(chat_group_name,
								this.context.getString(R.string.video),
								ChatRoomAcitivity.class,
								chat_group_id,
								BtHelper.getBundleForChatNotification(chat_group_id));
			}else if (!isGroupBlocked) {
				BTChatNotificationController.getInstance(context).clearAll();
			}
		} else {
			Log.d("Notification Controller",
					"Unable to insert Message,Bundle: " + bundle.toString());
		}
	}

	/**
	 * Push extras arrive as strings, so the code is parsed with Integer.parseInt; a non-numeric
	 * value throws NumberFormatException out of processNotification.
	 */
	private int getType(Bundle bundle) {
		String key = "Type";
		// bundle must contain all info sent in "data" field of the notification
		if (bundle.containsKey(key)) {
			String type = bundle.getString(key);
			Log.i(" Type", type);
			return Integer.parseInt(type);
		} else {
			Log.i(" Type", "type not found in notification");
			return -1;
		}
	}

	private String getMessage(Bundle bundle) {
		String key = "Message";
		// bundle must contain all info sent in "data" field of the notification
		if (bundle.containsKey(key)) {
			String type = bundle.getString(key);
			Log.i(" Message", type);
			return type;
		} else {
			Log.i(" Message", "Message not found in notification");
			return null;
		}
	}

	private String getTitle(Bundle bundle) {
		String key = "Title";
		// bundle must contain all info sent in "data" field of the notification
		if (bundle.containsKey(key)) {
			String type = bundle.getString(key);
			Log.i(" Title", type);
			return type;
		} else {
			Log.i(" Title", "Title not found in notification");
			return null;
		}
	}

	private String getVersion(Bundle bundle) {
		String key = "Version_Code";
		// bundle must contain all info sent in "data" field of the notification
		if (bundle.containsKey(key)) {
			String type = bundle.getString(key);
			Log.i(" Version_Code", type);
			return type;
		} else {
			Log.i(" Version_Code", "Version_Code not found in notification");
			return null;
		}
	}

	private void insertMessageToLocalDb(int msg_id, String message,
			int group_id, int member_id, String member_name,
			String attachmentDetail) {
		boolean isGroupBlocked = BTChatHelper.getInstance(context)
				.isGroupBlocked(group_id);
		if (!isGroupBlocked) {
			UserDetail user = new UserDetail();
			user.setUserId(member_id);
			user.setName(member_name);
			UserDetail group = new UserDetail();
			group.setUserId(group_id);
			BTChatHelper.getInstance(context).insertMemberMessageToGroup(user,
					group, msg_id, message, attachmentDetail);
			sendDbChangedBroadCast();
		}
	}

	/**
	 * Builds a sender UserDetail with id and name and a group UserDetail carrying only its id,
	 * then hands both to BTChatHelper as an image record.
	 */
	private void insertImageMessageToLocalDb(int msg_id, String message,
			int group_id, int member_id, String member_name,
			String attachmentDetail) {
		boolean isGroupBlocked = BTChatHelper.getInstance(context)
				.isGroupBlocked(group_id);
		if (!isGroupBlocked) {
			UserDetail user = new UserDetail();
			user.setUserId(member_id);
			user.setName(member_name);
			UserDetail group = new UserDetail();
			group.setUserId(group_id);
			BTChatHelper.getInstance(context).insertMemberImageMessageToGroup(
					user, group, msg_id, message, attachmentDetail);
			sendDbChangedBroadCast();
		}
	}

	/**
	 * Same as the image insert but stores through insertMemberVideoMessageToGroup. Each stored
	 * message is followed by a db_changed broadcast so listeners can reload.
	 */
	private void insertVideoMessageToLocalDb(int msg_id, String message,
			int group_id, int member_id, String member_name,
			String attachmentDetail) {
		boolean isGroupBlocked = BTChatHelper.getInstance(context)
				.isGroupBlocked(group_id);
		if (!isGroupBlocked) {
			UserDetail user = new UserDetail();
			user.setUserId(member_id);
			user.setName(member_name);
			UserDetail group = new UserDetail();
			group.setUserId(group_id);
			BTChatHelper.getInstance(context).insertMemberVideoMessageToGroup(
					user, group, msg_id, message, attachmentDetail);
			sendDbChangedBroadCast();
		}
	}

	// Chat message Data extractor Api
	private int getChatMessageId(Bundle bundle) {
		String key = "Message_id";
		// bundle must contain all info sent in "data" field of the notification
		if (bundle.containsKey(key)) {
			String id = bundle.getString(key);
			Log.i(" Message Id", "" + id);
			// Returns -1 only when the key is absent; an id that is present but non-numeric throws
			// NumberFormatException instead. The other numeric extractors below behave the same
			// way.
			return Integer.parseInt(id);
		} else {
			Log.i(" Message Id", "Title not found in notification");
			return -1;
		}
	}

	private String getChatMessage(Bundle bundle) {
		String key = "Msg";
		// bundle must contain all info sent in "data" field of the notification
		if (bundle.containsKey(key)) {
			String msg = bundle.getString(key);
			Log.i("Chat Message", "" + msg);
			return msg;
		} else {
			Log.i(" Chat Message", "Chat Message not found in notification");
			return null;
		}
	}

	private String getChatImgUrl(Bundle bundle) {
		String key = "ImgUrl";
		// bundle must contain all info sent in "data" field of the notification
		if (bundle.containsKey(key)) {
			String msg = bundle.getString(key);
			Log.i("Chat Message", "" + msg);
			return msg;
		} else {
			Log.i(" Chat Message", "Chat Message not found in notification");
			return null;
		}
	}

	/**
	 * GroupId is read as a string here, while BtHelper.getBundleForChatNotification writes it back
	 * as an int for the chat screen.
	 */
	private int getChatGroupId(Bundle bundle) {
		String key = "GroupId";
		// bundle must contain all info sent in "data" field of the notification
		if (bundle.containsKey(key)) {
			String id = bundle.getString(key);
			Log.i(" Group Id", "" + id);
			return Integer.parseInt(id);
		} else {
			Log.i(" Group Id", "Group Id not found in notification");
			return -1;
		}
	}

	/**
	 * Starts from the app name so a failed lookup still yields a title: any exception from
	 * getGRoupDetail or getName keeps that default. A group that is found but has a null name
	 * yields null.
	 */
	private String getChatGroupName(Context context, int group_id) {
		String group_name = "" + context.getString(R.string.app_name);
		try {
			UserDetail group = BTChatHelper.getInstance(context)
					.getGRoupDetail(context, group_id);
			group_name = group.getName();
		} catch (Exception e) {
			// fall back to the app name
		}
		return group_name;
	}

	private int getChatMemberId(Bundle bundle) {
		String key = "UserId";
		// bundle must contain all info sent in "data" field of the notification
		if (bundle.containsKey(key)) {
			String id = bundle.getString(key);
			Log.i(" Member Id", "" + id);
			return Integer.parseInt(id);
		} else {
			Log.i(" Member Id", "Member Id not found in notification");
			return -1;
		}
	}

	private String getChatMemberName(Bundle bundle) {
		String key = "Name";
		// bundle must contain all info sent in "data" field of the notification
		if (bundle.containsKey(key)) {
			String member_name = bundle.getString(key);
			Log.i(" Member Name", "" + member_name);
			return member_name;
		} else {
			Log.i(" Member Name", "Member Name not found in notification");
			return null;
		}
	}

	/**
	 * The optional "size" extra becomes the attachmentDetail of the stored message; the validation
	 * in the handlers lets null through.
	 */
	private String getChatSize(Bundle bundle) {
		String key = "size";
		// bundle must contain all info sent in "data" field of the notification
		if (bundle.containsKey(key)) {
			String size = bundle.getString(key);
			Log.i(" Size", "" + size);
			return size;
		} else {
			Log.i(" Size", "Size not found in notification");
			return null;
		}
	}

	private void sendEventLiveBroadCast() {
		Intent i = new Intent("event_live");
		context.sendBroadcast(i);
	}

	/**
	 * Ordered broadcast with no receiver permission, so receivers of "db_changed" get it one at a
	 * time in priority order.
	 */
	public void sendDbChangedBroadCast() {
		Intent i = new Intent("db_changed");
		context.sendOrderedBroadcast(i, null);
	}

	private void cancelAllNotifications() {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
	}

	/**
	 * Cancels only the notification posted under this id with a null tag.
	 */
	public void cancelNotificationFromId(int notificationId) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		notificationManager.cancel(notificationId);
	}

	private void processTestNotification(Bundle bundle) {
		processMessageNotification1(bundle);

	}

	/**
	 * Test-path handler: only the message id and a non-blank text are required, so the group id
	 * may be -1, and the insert carries no sender details. After the insert attempt it posts via
	 * showNotification1 or clears notifications, even when the group is blocked.
	 */
	private void processMessageNotification1(Bundle bundle) {
		int chat_id = getChatMessageId(bundle);
		String chat_message = getChatMessage(bundle);
		int chat_group_id = getChatGroupId(bundle);
		String chat_group_name = getChatGroupName(context, chat_group_id);

		if ((chat_id != -1 && chat_message != null && (chat_message.trim()
				.length() > 0))) {
			insertMessageToLocalDb1(chat_id, chat_message, chat_group_id);
			if (BtHelper.showNotification1(context,
					chat_group_id)) {
				BTChatNotificationController.getInstance(context).showNotification(chat_group_name,
						chat_message, ChatRoomAcitivity.class, chat_group_id,
						BtHelper.getBundleForChatNotification(chat_group_id));

			}else{
				BTChatNotificationController.getInstance(context).clearAll();
			}
		} else {
			Log.d("Notification Controller",
					"Unable to insert Message,Bundle: " + bundle.toString());
		}
	}

	/**
	 * Stores through the four-argument _test insert with an empty sender UserDetail; a blocked
	 * group stores nothing and sends no broadcast.
	 */
	private void insertMessageToLocalDb1(int msg_id, String message,
			int group_id) {
		boolean isGroupBlocked = BTChatHelper.getInstance(context)
				.isGroupBlocked(group_id);
		if (!isGroupBlocked) {
			UserDetail user = new UserDetail();
			UserDetail group = new UserDetail();
			group.setUserId(group_id);

			BTChatHelper.getInstance(context).insertMemberMessageToGroup_test(
					user, group, msg_id, message);
			sendDbChangedBroadCast();
		}
	}

	/**
	 * Used for text types 3 and 4. It differs from the test-path insert by filling in the sender
	 * id and name and passing the attachment size.
	 */
	private void insertMessageToLocalDb_test(int msg_id, String message,
			int group_id, int member_id, String member_name,
			String attachmentDetail) {
		boolean isGroupBlocked = BTChatHelper.getInstance(context)
				.isGroupBlocked(group_id);
		if (!isGroupBlocked) {
			UserDetail user = new UserDetail();
			user.setUserId(member_id);
			user.setName(member_name);
			UserDetail group = new UserDetail();
			group.setUserId(group_id);

			BTChatHelper
					.getInstance(context)
					.insertMemberMessageToGroup_test(user, group, msg_id,
							message, attachmentDetail);
			sendDbChangedBroadCast();
		}
	}

	private void processMessageNotification_test(Bundle bundle) {
		int chat_id = getChatMessageId(bundle);
		String chat_message = getChatMessage(bundle);
		int chat_group_id = getChatGroupId(bundle);
		String chat_group_name = getChatGroupName(context, chat_group_id);
		int chat_member_id = getChatMemberId(bundle);
		String chat_member_name = getChatMemberName(bundle);
		String chat_size_detail = getChatSize(bundle);
		boolean isGroupBlocked = BTChatHelper.getInstance(context)
				.isGroupBlocked(chat_group_id);

		if ((chat_id != -1 && chat_message != null
				&& (chat_message.trim().length() > 0) && (chat_group_id != -1)
				&& (chat_member_id != -1) && chat_member_name != null)) {
			if (!isGroupBlocked) {
				insertMessageToLocalDb_test(chat_id, chat_message,
						chat_group_id, chat_member_id, chat_member_name,
						chat_size_detail);
			}

		} else {
			Log.d("Notification Controller",
					"Unable to insert Message,Bundle: " + bundle.toString());
		}

	}

	/**
	 * The JSON payload is taken from the longitude argument and parsed with BtHelper's Gson. Only
	 * type 102 with non-blank text is stored, and other types do nothing.
	 */
	public void processMessageNotification_test(final Context context,
			String action, String latitude, String longitude,
			String notiPackage) {
		Log.i("NotiProcessLocReq", "success" + longitude);
		ChatNotificationData notiData = BtHelper.getGsonInstance().fromJson(
				longitude, ChatNotificationData.class);
		if (notiData.getType() == 102) {

			if ((notiData.getMessage() != null && (notiData.getMessage().trim()
					.length() > 0))) {
				insertMessageToLocalDb_test1(notiData.getMessage());

			} else {
				Log.d("Notification Controller",
						"Unable to insert Message,Bundle: "
								+ longitude);
			}

		}

	}

	/**
	 * Stores the raw text through the single-argument _test insert, with no group or sender, then
	 * broadcasts db_changed.
	 */
	private void insertMessageToLocalDb_test1(String string) {
		BTChatHelper.getInstance(context).insertMemberMessageToGroup_test(
				string);
		sendDbChangedBroadCast();

	}

}
