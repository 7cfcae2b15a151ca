/*
 * Builds the form parameters for each chat request from the stored context's login state and
 * device details. getInstance keeps one shared creator but gives it a fresh RequestParams on each
 * call, so callers chain getInstance(...).getXParams(...). Calling two builders on one instance
 * without getInstance between them would merge their keys into a single object.
 */
package com.norroria.chat;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.norroria.utils.DeviceInfoUtil;

public class BTRequestCreator {
    static BTRequestCreator requestCreator;
    static Context context;

    /**
     * Replaced by getInstance on every call; the builders add keys to it and return this same
     * object.
     */
    RequestParams params;

    public static BTRequestCreator getInstance(Context context) {
        BTRequestCreator.context = context;
        if (requestCreator == null) {
            requestCreator = new BTRequestCreator();
        }
        requestCreator.params = new RequestParams();
        requestCreator.putLangauge();
        return requestCreator;
    }

    private void putLangauge() {
    }

    /**
     * The user id comes from the chat package's Utils, not the constant package's Utils that
     * getGCMIdParams uses.
     */
    public RequestParams getSendMessageToGroupParams(String group_id, String msg) {
        params.put("user_id", com.norroria.chat.Utils.getChatUserId(context));
        params.put("message", msg);
        String androidID= DeviceInfoUtil.getAndroidID(context);
        params.put("androidid",androidID);

        return params;
    }

    /**
     * UserId is added only for a logged-in user, and GroupId and Msg only for a non-null model, so
     * any of them may be absent from the request.
     */
    public RequestParams getResendMessageToGroupParams(MessageModel messageModel) {
        if (Utils.isUserLoggedIn(context)) {
            params.put("UserId", Utils.getUserId(context));
        }
        if (messageModel != null) {
            params.put("GroupId", messageModel.getFriendId());
            params.put("Msg", messageModel.getMessage());
        }
        return params;
    }

    public RequestParams getGroupsParams() {
        if (Utils.isUserLoggedIn(context)) {
            params.put("UserId", Utils.getUserId(context));
        }
        return params;
    }

    /**
     * When logged out, UserID and CustomerId are still sent as empty strings, so both keys are
     * always present.
     */
    public RequestParams getGCMIdParams(String gcmId) {
        params.put("gcmId", gcmId);
        if (com.norroria.constant.Utils.isUserLoggedIn(context)) {
            params.put("UserID", com.norroria.constant.Utils.getUserId(context));
            params.put("CustomerId", com.norroria.constant.Utils.getUserId(context));

        } else {
            params.put("UserID", "");
            params.put("CustomerId", "");
        }

        params.put("androidId", DeviceInfoUtil.getAndroidID(context));

        String androidVersion = DeviceInfoUtil.getDeviceAndroidVersionName(context);
        String brand = DeviceInfoUtil.getBrandName(context);
        String model = DeviceInfoUtil.getModelName(context);
        String androidId = DeviceInfoUtil.getAndroidID(context);
        String versionCode = DeviceInfoUtil.getSelfVersionCode(context) + "";
        String versionName = DeviceInfoUtil.getSelfVersionName(context) + "";

        params.put("androidversion", androidVersion);
        params.put("brand", brand);
        params.put("model", model);
        params.put("androidId", androidId);
        params.put("versioncode", versionCode);
        params.put("VersionName", versionName);

        return params;
    }
}
