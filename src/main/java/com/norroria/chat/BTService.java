/*
 * Starts chat network requests and wires each one to a parser and failure handler from BTParser,
 * with parameters from BTRequestCreator. Text sends go through ServiceClient only when a
 * connection is available; otherwise the local row gets status 7 at once. Image and video uploads
 * post a file with a blocking SyncHttpClient and write progress, final status and the server
 * message id into the local chat database via BTChatHelper. Broadcasts tell the UI the database
 * has changed, and message rows are keyed by their local row id throughout.
 */
package com.norroria.chat;

import android.content.Context;
import android.util.Log;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;

import com.norroria.chat_intercom.BTNotificationController;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;

public class BTService {

    /**
     * Returns the client even when offline; in that case no request is made and the row gets
     * status 7 with id -1.
     */
    public static ServiceClient sendMessageGroupsService(Context context, String group_id, String message, int rowid, ProgressBar progressBar, ServiceClient.ServiceCallBack serviceCallBack) {

        // The handler is built before getParser runs on the next line, which works because it
        // reads BTParser's static context only when it fires.
        ServiceClient client = ServiceClient.getInstance(context, progressBar, serviceCallBack, BTParser.getChatExceptionHandler(rowid));

        if (Utils.isConnectingToInternet(context)) {
            client.get(UrlConstants.CHAT_POST_ADDRESS + "chatserver/Api/postmsg", BTRequestCreator.getInstance(context).getSendMessageToGroupParams(group_id, message), BTParser.getParser(context,serviceCallBack).getSendMessage2GroupsParser(rowid, false));
        } else {

            BTChatHelper.getInstance(context).updateMessageStatus(rowid, 7, -1);
            BTNotificationController.getInstance(context, null).sendDbChangedBroadCast();
        }

        return client;
    }

    public static void uploadImageService(Context context, MessageModel messageModel) throws IOException, JSONException, Exception {
        String url = UrlConstants.CHAT_ADDRESS + "breakthrough/app/index/chatimage";
        uploadFile(context, messageModel, url, 2);
    }

    /**
     * The message text holds the local file path; GroupId and UserId travel in the query string
     * while the file goes in the multipart body under "image".
     */
    private static void uploadFile(Context context, final MessageModel messageModel, String url, final int type) throws IOException {

        String filepath = messageModel.getMessage();
        // Takes the text after the last slash, so "/sdcard/DCIM/a.jpg" gives "a.jpg"; with no
        // slash lastIndexOf is -1 and the whole path is kept.
        String filename = filepath.substring(filepath.lastIndexOf("/") + 1);
        Log.i("filename", filename);
        Log.i("filepath", filepath);
        String completeUrl = getDataEmbeddedUrl(url, "GroupId", messageModel.getFriendId() + "", "UserId", messageModel.getUserID() + "");
        File file = new File(filepath);

        RequestParams params = new RequestParams();

        try {
            Log.i("Can Read", "" + file.canRead());
            params.put("image", file);
            // SyncHttpClient runs the request on the calling thread, so this method returns only
            // after one of the handlers below has run, and it should be called off the main
            // thread.
            new SyncHttpClient().post(context, completeUrl, params, new AsyncHttpResponseHandler() {
                // Last reported percentage; the local variable in onProgress shadows it, hence
                // this.progress.
                int progress = 0;

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);

                    // Only report when the upload has advanced by more than 4 percent
                    int progress = (int) ((100 * bytesWritten) / totalSize);
                    // With 10 last reported, 14 is skipped because it is not above 10 + 4, while
                    // 15 is stored and broadcast.
                    if (this.progress + 4 < progress) {
                        this.progress = progress;

                        Log.i("bytesWritten", "" + bytesWritten);
                        Log.d("SystemTime", new SimpleDateFormat("hh:mm:ss").format(new Date(System.currentTimeMillis())));
                        BTChatHelper.getInstance(context).updateMessageProgress(messageModel.getId(), progress);
                        BTNotificationController.getInstance(context, null).sendDbChangedBroadCast();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    // Progress goes back to 0 and the row gets status 7 with its own id as the
                    // third value; no change broadcast is sent here.
                    Log.i("Failure", bytes != null ? new String(bytes) : "");
                    BTChatHelper.getInstance(context).updateMessageProgress(messageModel.getId(), 0);
                    BTChatHelper.getInstance(context).updateMessageStatus(messageModel.getId(), 7, messageModel.getId());
                }

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    Log.d("SystemTime", new SimpleDateFormat("hh:mm:ss").format(new Date(System.currentTimeMillis())));
                    try {
                        // parseUploadResponse writes status 3 and the server id on success; a body
                        // that is not valid JSON lands in the catch and gets status 7.
                        BTParser.getParser(context,null).parseUploadResponse(messageModel.getId(), new String(bytes));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        BTChatHelper.getInstance(context).updateMessageStatus(messageModel.getId(), 7, messageModel.getId());
                    }
                }
            });
        } catch (Exception e) {


            // Reached when adding the file throws, such as for a missing file, or when the post
            // itself throws; the row gets status 7.
            BTChatHelper.getInstance(context).updateMessageStatus(messageModel.getId(), 7, messageModel.getId());
        }
    }

    /**
     * Appends key=value pairs in order, so ("u", "GroupId", "5", "UserId", "9") gives
     * "u?GroupId=5&UserId=9". With an odd count it only logs and returns url unchanged; with no
     * pairs it returns url plus "?".
     */
    private static String getDataEmbeddedUrl(String url, String... pairs) {
        if (pairs.length % 2 != 0) {
            Log.e("getDataEmbeddedUrl", "Either a Value or key is Missing");
        } else {
            url = url + "?";
            for (int i = 0; i < pairs.length; ) {
                url = url + pairs[i] + "=" + pairs[i + 1];
                i += 2;
                // Puts the separator only between pairs, never after the last one.
                if (i < pairs.length) {
                    url = url + "&";
                }
            }
        }
        return url;
    }

    public static void uploadVideoService(Context context, MessageModel messageModel) throws IOException, JSONException, Exception {
        Log.i("BtService", "UploadVideo");
        String url = UrlConstants.CHAT_ADDRESS + "breakthrough/app/index/sendvideo";
        uploadFile(context, messageModel, url, 3);
    }

    /**
     * Resends an existing row through the same send parser, keyed by the model's id; offline it
     * sets status 7 with that id as the third value, with no broadcast.
     */
    public static ServiceClient resendMessageGroupsService(Context context, MessageModel messageModel, ProgressBar progressBar, ServiceClient.ServiceCallBack serviceCallBack) {

        ServiceClient client = ServiceClient.getInstance(context, progressBar, serviceCallBack, BTParser.getChatExceptionHandler(messageModel.getId()));

        if (Utils.isConnectingToInternet(context)) {
            client.get(UrlConstants.CHAT_ADDRESS + "breakthrough/app/index/sendmsg", BTRequestCreator.getInstance(context).getResendMessageToGroupParams(messageModel), BTParser.getParser(context,serviceCallBack).getSendMessage2GroupsParser(messageModel.getId(), false));
        } else {

            BTChatHelper.getInstance(context).updateMessageStatus(messageModel.getId(), 7, messageModel.getId());
        }
        return client;
    }

    /**
     * No connectivity check and no exception handler here; the group list reaches serviceCallBack
     * through getGroupsParser.
     */
    public static ServiceClient getGroupsService(Context context, ProgressBar progressBar, ServiceClient.ServiceCallBack serviceCallBack) {

        ServiceClient client = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        client.get(UrlConstants.CHAT_ADDRESS + "breakthrough/app/index/displaygroup", BTRequestCreator.getInstance(context).getGroupsParams(), BTParser.getParser(context, serviceCallBack).getGroupsParser());
        return client;

    }

    public static ServiceClient registerChatGcmIdService(Context context, ProgressBar progressBar, ServiceClient.ServiceCallBack serviceCallBack, String gcmId) {

        ServiceClient client = ServiceClient.getInstance(context, progressBar, serviceCallBack);
        // Passing null as the parser means the reply is not parsed here.
        client.get(UrlConstants.CHAT_ADDRESS + "breakthrough/app/index/send_gcm_id", BTRequestCreator.getInstance(context).getGCMIdParams(gcmId), null);
        return client;
    }

    /**
     * Same flow as sendMessageGroupsService, but every status write targets the test table: the
     * offline branch, the handler and the parser flag all point there.
     */
    public static ServiceClient sendMessageGroupsService_test(Context context, String group_id, String message, int rowid, ProgressBar progressBar, ServiceClient.ServiceCallBack serviceCallBack) {

        ServiceClient client = ServiceClient.getInstance(context, progressBar, serviceCallBack, BTParser.getChatExceptionHandler_test(rowid));

        if (Utils.isConnectingToInternet(context)) {
            client.get(UrlConstants.CHAT_POST_ADDRESS + "chatserver/Api/postmsg", BTRequestCreator.getInstance(context).getSendMessageToGroupParams(group_id, message), BTParser.getParser(context,serviceCallBack).getSendMessage2GroupsParser(rowid, true));
        } else {

            BTChatHelper.getInstance(context).updateMessageStatus_test(rowid, 7, -1);
            BTNotificationController.getInstance(context, null).sendDbChangedBroadCast();
        }

        return client;
    }
}
