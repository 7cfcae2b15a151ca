/*
 * Turns chat server JSON replies into local message-status updates and group lists, and builds the
 * callbacks that ServiceClient runs when a request ends or fails. getParser stores the context and
 * callback in static fields that every handler and parser here reads when it runs, so it must have
 * been called before any of them fire; each call replaces both fields. A send parser writes status
 * 3 with the server's message id on success and status 7 otherwise, choosing the test table or the
 * main one by its flag. The exception handlers write status 7 and then broadcast a database
 * change.
 */
package com.norroria.chat;

import android.content.Context;
import android.util.Log;

import com.norroria.chat_intercom.BTNotificationController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BTParser {
    /**
     * Shared by every instance and by the static exception handlers, and read when a callback runs
     * rather than when it is created.
     */
    static Context context;
    static BTParser parser;
    static ServiceClient.ServiceCallBack callBack;

    public BTParser() {

    }

    /**
     * Overwrites callback and context on every call, even when the single instance already exists,
     * so the latest caller's context is the one all pending handlers use.
     */
    public static BTParser getParser(Context context, ServiceClient.ServiceCallBack callback) {
        BTParser.callBack = callback;
        BTParser.context = context;
        if (parser == null) {
            parser = new BTParser();
        }
        return parser;
    }

    /**
     * A missing "Status" key counts as false; a present key that is not a boolean makes getBoolean
     * throw JSONException.
     */
    protected static boolean getStatus(JSONObject response) throws JSONException {
        if (response.has("Status")) {
            return response.getBoolean("Status");
        } else {
            return false;
        }
    }
    /**
     * Same rule as getStatus but for the lowercase "status" key, which the send-message reply
     * carries.
     */
    protected static boolean getStatus2(JSONObject response) throws JSONException {
        if (response.has("status")) {
            return response.getBoolean("status");
        } else {
            return false;
        }
    }

    /**
     * Returns an empty string rather than null when the key is absent.
     */
    protected static String getMessage(JSONObject response) throws JSONException {
        if (response.has("Message")) {
            return response.getString("Message");
        } else {
            return "";
        }
    }

    /**
     * Runs on transport failure instead of a parser: marks the row in the main table with status 7
     * and id -1, then broadcasts so views reload from the database.
     */
    public static ServiceClient.ServiceExceptionHandler getChatExceptionHandler(final int row_id) {
        ServiceClient.ServiceExceptionHandler exceptionHandler = new ServiceClient.ServiceExceptionHandler() {
            @Override
            public void performThisWhenServiceEnds(String errorMessage, Exception e) {
                BTChatHelper.getInstance(context).updateMessageStatus(row_id, 7, -1);
                BTNotificationController.getInstance(context, null).sendDbChangedBroadCast();
            }
        };
        return exceptionHandler;
    }

    /** test: the row is in the test message table (the customer chat's texts). */
    public ServiceClient.ParserCallBack getSendMessage2GroupsParser(final int row_id, final boolean test) {
        return new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack callBack) throws JSONException {
                // A reply that is not valid JSON throws here, before any row is touched or the
                // callback is called.
                JSONObject responseObject = new JSONObject(response);
                boolean status = getStatus2(responseObject);
                Log.i("status", status + "");
                Log.i("row id", row_id + "");

                if (status) {
                    // On success the reply must hold an integer message_id; if not, getInt throws
                    // and the row keeps its earlier status.
                    int message_id = responseObject.getInt("message_id");
                    if (test)
                        BTChatHelper.getInstance(context).updateMessageStatus_test(row_id, 3, message_id);
                    else
                        BTChatHelper.getInstance(context).updateMessageStatus(row_id, 3, message_id);
                } else if (test) {

                    BTChatHelper.getInstance(context).updateMessageStatus_test(row_id, 7, -1);
                } else {
                    BTChatHelper.getInstance(context).updateMessageStatus(row_id, 7, -1);
                }
                // The callback gets the status as the string "true" or "false", together with the
                // row id.
                if (callBack != null) {
                    callBack.performThisWhenServiceEnds(status + "", row_id);
                }
            }
        };
    }

    /**
     * Upload replies use the capitalised keys; Message_id arrives as a string and goes through
     * Integer.parseInt before it is stored.
     */
    public void parseUploadResponse(int row_id, String response) throws JSONException {
        JSONObject responseObject = new JSONObject(response);
        boolean status = getStatus(responseObject);
        if (status) {
            String message_id = responseObject.getString("Message_id");
            BTChatHelper.getInstance(context).updateMessageStatus(row_id, 3, Integer.parseInt(message_id));
        } else {

            BTChatHelper.getInstance(context).updateMessageStatus(row_id, 7, row_id);
        }
    }

    public ServiceClient.ParserCallBack getGroupsParser() {
        return new ServiceClient.ParserCallBack() {
            @Override
            public void responseFromService(String response, ServiceClient.ServiceCallBack callBack) throws JSONException {
                JSONObject responseObject = new JSONObject(response);
                boolean status = getStatus(responseObject);
                Log.i("status", status + "");
                // Stays empty when status is false, so the callback always gets a non-null list.
                List<UserDetail> groups = new ArrayList<UserDetail>();
                if (status) {
                    // One group object with a missing field makes getGroup throw, which aborts the
                    // whole list and skips the callback.
                    JSONArray groupsArray = responseObject.getJSONArray("Group");
                    for (int i = 0; i < groupsArray.length(); i++) {
                        JSONObject groupObject = groupsArray.getJSONObject(i);
                        groups.add(getGroup(groupObject));
                    }
                }
                if (callBack != null) {
                    callBack.performThisWhenServiceEnds(status + "", groups);
                }
            }
        };
    }

    /**
     * Uses Id for both the user id and the group id and flags the entry as a group; every field is
     * read with getInt or getString, so each key must be present.
     */
    private UserDetail getGroup(JSONObject groupObject) throws JSONException {
        UserDetail friend = new UserDetail();
        friend.setUserId(groupObject.getInt("Id"));
        friend.setGroupId(groupObject.getInt("Id"));
        friend.setIsGroup(true);
        friend.setName(groupObject.getString("Name"));
        friend.setDesc(groupObject.getString("Description"));
        friend.setAuthor(groupObject.getString("Author"));
        friend.setImage(groupObject.getString("Logo"));
        friend.setMessageTime(groupObject.getString("LastMessageTime"));
        friend.setCreated_time(groupObject.getString("Created_date"));
        friend.setNum_users(groupObject.getString("NumberOfUser"));
        return friend;
    }

    /**
     * Test-table counterpart of getChatExceptionHandler, with the same status 7, id -1 and
     * broadcast.
     */
    public static ServiceClient.ServiceExceptionHandler getChatExceptionHandler_test(final int row_id) {
        ServiceClient.ServiceExceptionHandler exceptionHandler = new ServiceClient.ServiceExceptionHandler() {
            @Override
            public void performThisWhenServiceEnds(String errorMessage, Exception e) {
                BTChatHelper.getInstance(context).updateMessageStatus_test(row_id, 7, -1);
                BTNotificationController.getInstance(context, null).sendDbChangedBroadCast();
            }
        };
        return exceptionHandler;
    }

}
