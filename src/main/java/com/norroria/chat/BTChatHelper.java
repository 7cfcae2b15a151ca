/*
 * Stores and reads group chat data through ChatDB, and starts the services that send messages and
 * move media files. Each method opens its own ChatDB, does its reads or writes, and closes it
 * again, so no connection is shared between calls. The only exceptions are the two cursor getters
 * and getMessageForGroup, which leave their ChatDB open. Outgoing messages are first inserted as
 * rows, and the row id that comes back is what later status, progress and path updates use to find
 * the row. After a status change, many methods send BTNotificationController's db-changed
 * broadcast.
 */
package com.norroria.chat;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import com.norroria.R;
import com.norroria.chat_intercom.BTNotificationController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class BTChatHelper {

    /**
     * Holds the helper built by the most recent getInstance call; it is overwritten on every call
     * and never read back in this class.
     */
    private static BTChatHelper helper;
    /**
     * Every method that takes no Context of its own opens ChatDB, builds Intents and shows Toasts
     * with this context.
     */
    Context context;

    public BTChatHelper(Context context) {
        this.context = context;
    }

    /**
     * This does not cache anything: each call builds a new helper bound to the given context, and
     * it replaces the static field. Callers therefore get the context they pass in, not the one
     * from an earlier call.
     */
    public static BTChatHelper getInstance(Context context) {
        helper = new BTChatHelper(context);

        return helper;
    }

    /**
     * Uses one open connection for the whole list. Each group is upserted into the group table and
     * also given a group-status row. An empty list only opens and closes the database.
     */
    public void insertGroups(List<UserDetail> list){
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();
        for (int i = 0; i <list.size() ; i++) {
            chatDB.insertOrUpdateGroup(list.get(i));
            chatDB.insertGroupIntoGroupStatus(list.get(i));
        }
        chatDB.close();
    }

    /**
     * Uses the context argument, not the field, to open ChatDB. The list returned is the one that
     * ChatDB.getGroupList produces.
     */
    public ArrayList <UserDetail> getGRoupList(Context context){
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForRead();
        ArrayList<UserDetail> userDetails  = new ArrayList<>();
        userDetails = chatDB.getGroupList();
        chatDB.close();
        return userDetails;
    }


    /**
     * Returns whatever ChatDB.getGroupDetail gives for the id; this method adds no lookup logic of
     * its own.
     */
    public UserDetail getGRoupDetail(Context context,int groupId){
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForRead();
        UserDetail userDetail = chatDB.getGroupDetail(groupId);
        chatDB.close();
        return userDetail;
    }

    public void deleteGRoups(){
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();
        chatDB.deleteGroups();
        chatDB.close();
    }

    /**
     * Adds only the status rows, unlike insertGroups, which also upserts the groups themselves.
     */
    public void insertGroupStatus(List<UserDetail> list){
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();
        for (int i = 0; i <list.size() ; i++) {
            chatDB.insertGroupIntoGroupStatus(list.get(i));
        }
        chatDB.close();
    }

    public void updateGroupStatus(UserDetail userDetail){
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();
        chatDB.updateGroupIntoGroupStatus(userDetail);
        chatDB.close();
    }

    /**
     * Builds a text message (type 1, status 1, who 2) stamped with the current epoch millis as a
     * string. It is inserted before BTService is called, so the service receives a model that
     * carries its database row id. The stored user id must be a numeric string, or
     * Integer.parseInt throws. The user name must be non-empty, or substring(0, 1) throws.
     */
    public void sendMessageToGroup(Context context, UserDetail friendDetail, String message, ServiceClient.ServiceCallBack serviceCallBack) {
        int messageId = generateMessageId();

        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();

        MessageModel model = new MessageModel();
        model.setMessage(message);
        model.setMessageId(messageId);
        model.setMessageType(1);
        model.setUserID(Integer.parseInt(Utils.getUserId(context)));
        model.setFriendId(friendDetail.getUserId());
        model.setTime(System.currentTimeMillis() + "");
        model.setMessageStatus(1);
        model.setWho(2);
        // Only the first character, upper-cased, is stored as the display name; for example
        // "maria" becomes "M".
        model.setDisplayName(Utils.getUserName(context).substring(0, 1).toUpperCase());

        int rowId = chatDB.insertUpdateMessage(model);
        Log.i("row id", "" + rowId);
        model.setId(rowId);
        BTService.resendMessageGroupsService(context, model, null, serviceCallBack);
        chatDB.close();
    }

    /**
     * Inserts an image row (type 2) with the local path as its message text and hands it to the
     * upload path. The row id is returned so callers can refer to the row later. The
     * serviceCallBack parameter is not used in this method.
     */
    public int sendImageToGroup(Context context, UserDetail friendDetail, String imagePath, ServiceClient.ServiceCallBack serviceCallBack) {
        int messageId = generateMessageId();

        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();

        MessageModel model = new MessageModel();
        model.setMessage(imagePath);
        model.setMessageId(messageId);
        model.setMessageType(2);
        model.setUserID(Integer.parseInt(Utils.getUserId(context)));
        model.setFriendId(friendDetail.getUserId());
        model.setTime(System.currentTimeMillis() + "");
        model.setMessageStatus(5); // uploading
        model.setWho(2);
        model.setDisplayName(Utils.getUserName(context).substring(0, 1).toUpperCase());

        int rowId = chatDB.insertUpdateMessage(model);
        Log.i("row id", "" + rowId);
        // This must happen before startFileUploadService, which reads model.getId() for both the
        // status update and the intent's "id" extra.
        model.setId(rowId);
        startFileUploadService(model);
        chatDB.close();
        return rowId;
    }

    /**
     * Sets the row back to status 5 and broadcasts the change before retrying. If the device is
     * still offline, startFileUploadService then moves the row to status 7.
     */
    public void restartFileUploadService(MessageModel model) {
        updateMessageStatus(model.getId(), 5, model.getId());
        BTNotificationController.getInstance(context, null).sendDbChangedBroadCast();
        startFileUploadService(model);
    }

    /**
     * Works like the upload restart, but uses status 4 and the download path, which moves the row
     * to 9 when the device is offline.
     */
    public void restartFileDownloadService(MessageModel model) {
        updateMessageStatus(model.getId(), 4, model.getId());
        BTNotificationController.getInstance(context, null).sendDbChangedBroadCast();
        startFileDownloadService(model);
    }

    /**
     * With no connectivity, nothing is started: the row goes to status 9, a Toast is shown and
     * listeners are notified. Because of the Toast, this must run on a thread with a Looper.
     * Otherwise, DownloadService gets the message text as "Url", with the row id, type and group
     * id as extras.
     */
    public void startFileDownloadService(MessageModel model) {
        if (!Utils.checkMyConnectivity(context)) {
            // This goes through getInstance, which builds a new helper and replaces the static
            // field.
            BTChatHelper.getInstance(context).updateMessageStatus(model.getId(), 9, model.getId());
            Toast.makeText(context, R.string.activity_base_alert_message_unknown_host_exception, Toast.LENGTH_LONG).show();
            BTNotificationController.getInstance(context, null).sendDbChangedBroadCast();
        } else {
            Intent downloadService = new Intent(context, DownloadService.class);
            downloadService.putExtra("Url", model.getMessage());
            downloadService.putExtra("id", model.getId());
            downloadService.putExtra("Type", model.getMessageType());
            downloadService.putExtra("GroupId", model.getFriendId());
            context.startService(downloadService);
        }

    }

    /**
     * Works like startFileDownloadService, but stores status 7 when offline and otherwise starts
     * UploadingService with the same four extras.
     */
    public void startFileUploadService(MessageModel model) {
        if (!Utils.checkMyConnectivity(context)) {
            BTChatHelper.getInstance(context).updateMessageStatus(model.getId(), 7, model.getId());
            Toast.makeText(context, R.string.activity_base_alert_message_unknown_host_exception, Toast.LENGTH_LONG).show();
            BTNotificationController.getInstance(context, null).sendDbChangedBroadCast();
        } else {
            Intent uploadService = new Intent(context, UploadingService.class);
            uploadService.putExtra("Url", model.getMessage());
            uploadService.putExtra("id", model.getId());
            uploadService.putExtra("Type", model.getMessageType());
            uploadService.putExtra("GroupId", model.getFriendId());
            context.startService(uploadService);
        }

    }

    /**
     * Inserts a video row (type 3) with its thumbnail path through the video-specific insert. It
     * then runs the same connectivity check as startFileUploadService, but inline. model.setId is
     * never called here, so the returned rowId is used directly for the status update and for the
     * "id" extra. The "Type" extra is always 3.
     */
    public int sendVideoToGroup(Context context, UserDetail friendDetail, String videoPath, String videoThumb, ServiceClient.ServiceCallBack serviceCallBack) {
        int messageId = generateMessageId();

        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();

        MessageModel model = new MessageModel();
        model.setMessage(videoPath);
        model.setThumbpath(videoThumb);
        model.setMessageId(messageId);
        model.setMessageType(3);
        model.setUserID(Integer.parseInt(Utils.getUserId(context)));
        model.setFriendId(friendDetail.getUserId());
        model.setTime(System.currentTimeMillis() + "");
        model.setMessageStatus(5); // uploading
        model.setWho(2);
        model.setDisplayName(Utils.getUserName(context).substring(0, 1).toUpperCase());

        int rowId = chatDB.insertUpdateVideoMessage(model);
        Log.i("row id", "" + rowId);
        if (!Utils.checkMyConnectivity(context)) {
            BTChatHelper.getInstance(context).updateMessageStatus(rowId, 7, rowId);
            Toast.makeText(context, R.string.activity_base_alert_message_unknown_host_exception, Toast.LENGTH_LONG).show();
            BTNotificationController.getInstance(context, null).sendDbChangedBroadCast();
        } else {
            Intent uploadService = new Intent(context, UploadingService.class);
            uploadService.putExtra("Url", videoPath);
            uploadService.putExtra("id", rowId);
            uploadService.putExtra("Type", 3);
            uploadService.putExtra("GroupId", friendDetail.getUserId());
            context.startService(uploadService);
        }

        chatDB.close();
        return rowId;
    }

    /**
     * Stores a new file path for the row; the type is passed through to ChatDB unchanged.
     */
    public void updateFilePathToGroup(int rowId, String path, int type) {
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();
        chatDB.updateFilePathinMessage(rowId, path, type);
        chatDB.close();
    }

    /**
     * nextInt(1999999990) returns a value from 0 to 1999999989. Subtracting 2000000000 gives a
     * value from -2000000000 to -11, so generated ids are always negative. For example, 0 becomes
     * -2000000000 and 1999999989 becomes -11. Because the ids are random, two messages can get the
     * same id.
     */
    private int generateMessageId() {
        Random random = new Random();
        return random.nextInt(1999999990) - 2000000000;
    }

    /**
     * Each call opens and closes its own connection. The three arguments are passed to ChatDB
     * exactly as given.
     */
    public void updateMessageStatus(int rowId, int status, int oldstatus) {
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();
        chatDB.updateMessageStatus(rowId, status, oldstatus);
        chatDB.close();
    }

    public void updateMessageProgress(int rowId, int progress) {
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();
        chatDB.updateMessageProgress(rowId, progress);
        chatDB.close();
    }

    public void markMessageStatusAsRead(int messageId) {
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();
        chatDB.markUnreadMessageAsRead(messageId);
        chatDB.close();
    }

    public void markMessageStatusAsReadUnDownloaded(int messageId) {
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();
        chatDB.markUnreadMessageAsReadUndownloaded(messageId);
        chatDB.close();
    }

    /**
     * Passes 5 and 7 to ChatDB.markMessageStatus. These are the same codes this class stores while
     * uploading and when an upload cannot start offline.
     */
    public void markUploadingFailed() {
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();
        chatDB.markMessageStatus(5, 7);
        chatDB.close();
    }

    /**
     * Passes 4 and 9 to ChatDB.markMessageStatus, the codes used on download restart and on
     * offline download failure.
     */
    public void markDownloadingFailed() {
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();
        chatDB.markMessageStatus(4, 9);
        chatDB.close();
    }

    /**
     * Records a text message for a group with status 6, storing title in the size field. Because
     * of string concatenation, a null title is saved as the text "null". The group's last-message
     * time is set to the same timestamp string as the message, so the two always match. myDetail
     * must have a non-empty name.
     */
    public void insertMemberMessageToGroup(UserDetail myDetail, UserDetail group, int messageId, String message, String title) {
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();

        MessageModel model = new MessageModel();
        model.setMessage(message);
        model.setMessageId(messageId);
        model.setMessageType(1);
        model.setUserID(myDetail.getUserId());
        model.setFriendId(group.getUserId());
        model.setTime(System.currentTimeMillis() + "");
        model.setSize(title + "");
        model.setMessageStatus(6);
        model.setWho(2);
        model.setDisplayName(myDetail.getName().substring(0, 1).toUpperCase());

        chatDB.insertUpdateMessage(model);
        chatDB.updateLastMessageTimeToGroup(model.getFriendId(), model.getTime());
        chatDB.close();
    }

    /**
     * Records an image message for a group with status 10. senderId is stored as the message id
     * and time is stored in the size field, while the row's own time is the current epoch millis.
     * The group's last-message time gets that current time, and the new row id is returned.
     */
    public int insertMemberImageMessageToGroup(UserDetail userDetail, UserDetail friendDetail, int senderId, String message, String time) {
        int rowId;
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();

        MessageModel model = new MessageModel();
        model.setMessage(message);
        model.setMessageId(senderId);
        model.setMessageType(2);
        model.setUserID(userDetail.getUserId());
        model.setFriendId(friendDetail.getUserId());
        model.setTime(System.currentTimeMillis() + "");
        model.setMessageStatus(10);
        model.setWho(2);
        model.setSize(time);
        model.setDisplayName(userDetail.getName().substring(0, 1).toUpperCase());

        rowId = chatDB.insertUpdateMessage(model);
        chatDB.updateLastMessageTimeToGroup(model.getFriendId(), model.getTime());
        chatDB.close();
        return rowId;
    }

    /**
     * Works the same as insertMemberImageMessageToGroup, but for type 3, video.
     */
    public int insertMemberVideoMessageToGroup(UserDetail userDetail, UserDetail friendDetail, int senderId, String message, String time) {
        int rowId;
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();

        MessageModel model = new MessageModel();
        model.setMessage(message);
        model.setMessageId(senderId);
        model.setMessageType(3);
        model.setUserID(userDetail.getUserId());
        model.setFriendId(friendDetail.getUserId());
        model.setTime(System.currentTimeMillis() + "");
        model.setMessageStatus(10);
        model.setSize(time);
        model.setWho(2);
        model.setDisplayName(userDetail.getName().substring(0, 1).toUpperCase());

        rowId = chatDB.insertUpdateMessage(model);
        chatDB.updateLastMessageTimeToGroup(model.getFriendId(), model.getTime());
        chatDB.close();
        return rowId;
    }

    /**
     * Returns false when ChatDB has no status row for the id; otherwise it returns that row's
     * blocked flag.
     */
    public boolean isGroupBlocked(int friendId) {
        boolean isBlocked = false;
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForRead();
        UserDetail userDetail = chatDB.getGroupStatusDetail(friendId);
        if (userDetail != null) isBlocked = userDetail.isblocked();
        chatDB.close();
        return isBlocked;
    }


    /**
     * Reads the vibration flag from the group-status row. It returns false when there is no row.
     */
    public boolean isGroupVibOff(int friendId) {
        boolean isBlocked = false;
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForRead();
        UserDetail userDetail = chatDB.getGroupStatusDetail(friendId);
        if (userDetail != null) isBlocked = userDetail.isviboff();
        chatDB.close();
        return isBlocked;
    }

    /**
     * Reads the mute flag from the group-status row. It returns false when there is no row.
     */
    public boolean isGroupMute(int friendId) {
        boolean isBlocked = false;
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForRead();
        UserDetail userDetail = chatDB.getGroupStatusDetail(friendId);
        if (userDetail != null) isBlocked = userDetail.ismute();
        chatDB.close();
        return isBlocked;
    }

    /**
     * Loads the messages for the current user and group only to log them. Nothing is returned, and
     * the ChatDB stays open.
     */
    public void getMessageForGroup(int groupId) {
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();
        ArrayList<MessageModel> messages = chatDB.getMessages(Integer.parseInt(Utils.getUserId(context)), groupId, 2, 1);
        Log.i("", messages + "");
    }

    public MessageModel getMessageByRowId(int rowId) {
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForRead();
        MessageModel messageModel = chatDB.getMessageFromRowId(rowId);
        chatDB.close();
        return messageModel;
    }

    /**
     * The ChatDB is left open when the cursor is returned to the caller. The stored user id must
     * be numeric.
     */
    public Cursor getCursorForMessages(int friendId) {
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();
        Cursor cursor = chatDB.getMessages(Integer.parseInt(Utils.getUserId(context)), friendId, 2);
        return cursor;
    }

    /**
     * Expects epoch milliseconds as a decimal string, like the times this class stores. It formats
     * them as a 12-hour clock with an AM/PM marker in the default locale. A non-numeric or null
     * string makes Long.parseLong throw.
     */
    public String getTimeForChat(String time) {
        Date date1 = new Date(Long.parseLong(time));
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
        String formattedDate = sdf.format(date1);
        return formattedDate;
    }

    /**
     * Chooses the format by comparing only the day-of-month fields of now and the message time. If
     * they are equal it uses the "hh:mm a" time format; otherwise it uses "dd/MM/yyyy".
     */
    public String getDateTimeForChat(String time) {
        final Calendar calendarRefDate = Calendar.getInstance();
        int currentDay = calendarRefDate.get(Calendar.DAY_OF_MONTH);
        Date date1 = new Date(Long.parseLong(time));
        Calendar calSimpleDate = Calendar.getInstance();
        calSimpleDate.setTime(date1);
        int msgDay = calSimpleDate.get(Calendar.DAY_OF_MONTH);

        if (msgDay == currentDay) {
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            String formattedDate = sdf.format(date1);
            return formattedDate;
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            String formattedDate = sdf.format(date1);
            return formattedDate;
        }
    }

    /**
     * The count is read from the database, which is then closed.
     */
    public int getUnreadMessageCount(int friendId) {
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForRead();
        int count = chatDB.getUnreadMessageCount(friendId);
        chatDB.close();
        return count;
    }

    /**
     * The numeric id is passed to ChatDB as its decimal string; for example, 42 becomes "42".
     */
    public void deleteMessageFromLocalDb(int messageId) {
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();
        chatDB.deleteMessage(messageId + "");
        chatDB.close();
    }

    /**
     * The broadcast is sent only after deleteMessages and close have returned.
     */
    public void deleteGroupMessages(int friendId) {
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();
        chatDB.deleteMessages(friendId + "");
        chatDB.close();
        BTNotificationController.getInstance(context, null).sendDbChangedBroadCast();
    }

    /**
     * Only the model's friend id is used to look up the list of strings that
     * ChatDB.getMessagesForGroup returns.
     */
    public ArrayList<String> getImageListForGroup(MessageModel messageModel) {
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForRead();
        ArrayList<String> images = chatDB.getMessagesForGroup(messageModel.getFriendId());
        chatDB.close();
        return images;
    }




    /**
     * Makes sure group_status_master has each of its six listed columns. The start and end log
     * lines let the time taken be read from the log.
     */
    public void validateGroupDatabase() {
        Log.i("start",System.currentTimeMillis()+"");
        validateDatabase("group_status_master",
                "_id","_id INTEGER PRIMARY KEY",
                "status_group_id","status_group_id INTEGER ",
                "is_blocked","is_blocked INTEGER ",
                "is_mute","is_mute INTEGER  ",
                "last_message","last_message text ",
                "vib_off","vib_off INTEGER  "
                );
        Log.i("End",System.currentTimeMillis()+"");
    }

    /**
     * Checks fifteen column name and definition pairs for the message table. That is thirty
     * strings, an even count, so validateDatabase takes its alter branch.
     */
    public void validateMessageDatabase() {
        Log.i("start",System.currentTimeMillis()+"");
        validateDatabase("message",
                "_id","_id INTEGER PRIMARY KEY",
                "message_id","message_id INTEGER ",
                "message","message text not null ",
                "message_type","message_type INTEGER NOT NULL ",
                "user_id","user_id INTEGER NOT NULL ",
                "friend_id","friend_id INTEGER NOT NULL ",
                "who","who INTEGER NOT NULL ",
                "time","time TEXT NOT NULL ",
                "key_status","key_status INTEGER NOT NULL ",
                "delivery_time","delivery_time text not null ",
                "display_name","display_name text  ",
                "message_date","message_date text  ",
                "video_thumb","video_thumb text  ",
                "progress","progress INTEGER ",
                "size","size text  "

        );
        Log.i("End",System.currentTimeMillis()+"");
    }

    // Adds every listed column (name, definition pairs) that the table is missing
    public void validateDatabase(String tableName,String... strings){

        // Any failure outside the per-column handling, such as getting the sample cursor, is
        // logged with the table name, and the remaining columns are skipped.
        try{
            ChatDB chatDB = new ChatDB(context);
            chatDB.openForRead();
            Cursor cursor= chatDB.getSampleCurson(tableName);

            ArrayList<HashMap<String,String>> maps = new ArrayList<>();

            // An odd number of strings leaves a name without a definition, so nothing is altered
            // and only a log line is written.
            if(strings.length%2==0){
                // Even indexes hold column names and odd indexes hold definitions. For example,
                // ("t", "a", "a INTEGER") gives the key "a" and the query "ALTER TABLE t ADD
                // COLUMN a INTEGER".
                for(int index=0;index<strings.length;index=index+2){
                    HashMap<String,String> queryMap = new HashMap<>();
                    queryMap.put("key",strings[index]);
                    queryMap.put("query","ALTER TABLE "+tableName+" ADD COLUMN "+strings[index+1]);
                    maps.add(queryMap);
                }
                for(int index=0;index<maps.size();index++){
                    HashMap<String,String> queryMap = maps.get(index);
                    int cursorIndex = -1;
                    try{
                            // getColumnIndexOrThrow throws when the name is not among the cursor's
                            // columns. That throw is the only signal that the column needs to be
                            // added.
                            cursorIndex = cursor.getColumnIndexOrThrow(queryMap.get("key"));
                            Log.i("Cursor Index",cursorIndex+"");
                        }catch(Exception e){
                            Log.i("exception",queryMap.get("query")+"Doesnt Exists ");
                            // The connection is closed and reopened for write before the ALTER is
                            // run, because it was opened for read.
                            chatDB.close();
                            chatDB.openForWrite();
                            // A column that can't be added is logged, and the rest are still
                            // added.
                            try {
                                chatDB.executeQuery(queryMap.get("query"));
                            } catch (Exception alterException) {
                                alterException.printStackTrace();
                            }
                        }
                    }
                }else {
                    Log.i("validate db","params Missing");
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.i("Exception","exception in validating table: "+tableName);
        }
    }

    /**
     * Takes the group id as a string. Like getCursorForMessages, it leaves its ChatDB open when
     * the cursor is returned.
     */
    public Cursor getCursorForMessages_Test(String groupId) {
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();
        Cursor cursor = chatDB.getMessages_test(groupId);
        return cursor;
    }

    /**
     * This test variant always targets friend id 101 and uses the test model and test insert. It
     * passes the message text and row id straight to the test send service, not a model.
     */
    public void sendMessageToGroup_test(Context context, String message, ServiceClient.ServiceCallBack serviceCallBack) {
        int messageId = generateMessageId();

        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();

        MessageModel_test model = new MessageModel_test();
        model.setMessage(message);
        model.setMessageId(messageId);
        model.setMessageType(1);
        model.setUserID(Utils.getChatUserId(context));
        model.setFriendId(101);
        model.setTime(System.currentTimeMillis() + "");
        model.setMessageStatus(1);
        model.setWho(2);
        model.setDisplayName(Utils.getUserName(context).substring(0, 1).toUpperCase());

        int rowId = chatDB.insertUpdateMessage_test(model);
        Log.i("row id", "" + rowId);
        BTService.sendMessageGroupsService_test(context, Utils.getChatUserId(context), message, rowId, null, serviceCallBack);
        chatDB.close();
    }

    /**
     * Inserts into the test message store, converting the user id to a string. It then updates the
     * group's last-message time just as the live version does.
     */
    public void insertMemberMessageToGroup_test(UserDetail myDetail, UserDetail group, int messageId, String message) {
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();

        MessageModel_test model = new MessageModel_test();
        model.setMessage(message);
        model.setMessageId(messageId);
        model.setMessageType(1);
        model.setUserID(myDetail.getUserId()+"");
        model.setFriendId(group.getUserId());
        model.setTime(System.currentTimeMillis() + "");
        model.setMessageStatus(6);
        model.setWho(2);
        model.setDisplayName(myDetail.getName().substring(0, 1).toUpperCase());

        chatDB.insertUpdateMessage_test(model);
        chatDB.updateLastMessageTimeToGroup(model.getFriendId(), model.getTime());
        chatDB.close();
    }

    /**
     * Logs the row id and then updates the status in the test store.
     */
    public void updateMessageStatus_test(int rowId, int status, int oldstatus) {
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();
        Log.i("row id",""+rowId);
        chatDB.updateMessageStatus_test(rowId, status, oldstatus);
        chatDB.close();
    }

    /**
     * Despite the test name, this writes a MessageModel through insertUpdateMessage, exactly as
     * insertMemberMessageToGroup does.
     */
    public void insertMemberMessageToGroup_test(UserDetail myDetail, UserDetail group, int messageId, String message, String title) {
        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();

        MessageModel model = new MessageModel();
        model.setMessage(message);
        model.setMessageId(messageId);
        model.setMessageType(1);
        model.setUserID(myDetail.getUserId());
        model.setFriendId(group.getUserId());
        model.setTime(System.currentTimeMillis() + "");
        model.setSize(title + "");
        model.setMessageStatus(6);
        model.setWho(2);
        model.setDisplayName(myDetail.getName().substring(0, 1).toUpperCase());

        chatDB.insertUpdateMessage(model);
        chatDB.updateLastMessageTimeToGroup(model.getFriendId(), model.getTime());
        chatDB.close();
    }






    /**
     * Generates its own negative id and inserts a status-6 test message for the fixed friend id
     * 101. Unlike the other member inserts, it does not update the group's last-message time.
     */
    public void insertMemberMessageToGroup_test(String message) {
        int messageId = generateMessageId();

        ChatDB chatDB = new ChatDB(context);
        chatDB.openForWrite();

        MessageModel_test model = new MessageModel_test();
        model.setMessage(message);
        model.setMessageId(messageId);
        model.setMessageType(1);
        model.setUserID(Utils.getChatUserId(context));
        model.setFriendId(101);
        model.setTime(System.currentTimeMillis() + "");
        model.setMessageStatus(6);
        model.setWho(2);

        model.setDisplayName(Utils.getUserName(context).substring(0, 1).toUpperCase());

        int rowId = chatDB.insertUpdateMessage_test(model);
        Log.i("row id", "" + rowId);
        chatDB.close();
    }
}
