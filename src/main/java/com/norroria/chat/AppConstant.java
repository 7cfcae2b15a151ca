/*
 * Holds the app's shared constants, such as action and store names, a timeout, upload limits and
 * time patterns. It also builds folder paths under internal storage, the labels for a group's
 * long-press menu, a per-position icon color and the names of analytics screens. createDirectories
 * must run before the folder getters point at real folders, because the getters only build path
 * strings and create nothing.
 */
package com.norroria.chat;

import android.content.Context;

import com.norroria.R;

import java.io.File;

/**
 * @Description class containing contants used in application
 */
public class AppConstant {

    public static final String DATABASE_CHANGED_ACTION = "db_changed";

    public static final String EVENT_LIVE_ACTION = "event_live";

    public static final String SENDER_ID = "YOUR_SENDER_ID";

    public static final String APP_PREFRENCES_NAME = "lang_preferences";
    public static final String USER_PREFRENCES_NAME = "user_preferences";
    public static final String DB_NAME = "example.db";

    /**
     * The multiplication evaluates to 20000.
     */
    public static final int DEFAULT_TIMEOUT = 20 * 1000;

    /**
     * The submit limit of 25 is larger than the chat limit of 16 below; both use whatever unit
     * their callers check against.
     */
    public static final int SUBMIT_FILE_UPLOAD_MAXSIZE = 25;

    public static final int CHAT_FILE_UPLOAD_MAXSIZE = 16;

    /**
     * In this pattern, hh is a 12-hour clock and a adds the AM/PM marker, so 14:05 formats as
     * 02:05 PM.
     */
    public static final String CHAT_TIME_FORMAT = "hh:mm a";

    public static class Files {
        public static final String ROOT_FOLDER_NAME = ".Northwind"; // root path
        public static final String FOLDER_MEDIA = "media";
        public static final String FOLDER_IMAGE = "images";
        public static final String FOLDER_VIDEO = "videos";
        public static final String VIDEO_FOLDER_NAME = "Northwind Videos";
        private static final String SEPERATOR = File.separator;
        public static final String VIDEO_THUMB = "thumb";

        /**
         * Order matters: the root folder is made before the images, videos and media folders,
         * which go inside the path from get_Root_Path. The video folder is made directly under
         * getFilesDir, beside the root rather than inside it.
         */
        public static void createDirectories(Context containerContext) {
            // create folder videos
            FileSystemUtil.makeDirectory(
                    containerContext, VIDEO_FOLDER_NAME, containerContext
                            .getFilesDir().getAbsolutePath());

            // create root
            FileSystemUtil.makeDirectory(containerContext, ROOT_FOLDER_NAME,
                    containerContext.getFilesDir().getAbsolutePath());

            FileSystemUtil.makeDirectory(containerContext, FOLDER_IMAGE,
                    get_Root_Path(containerContext));
            FileSystemUtil.makeDirectory(containerContext, FOLDER_VIDEO,
                    get_Root_Path(containerContext));

            FileSystemUtil.makeDirectory(containerContext, FOLDER_MEDIA,
                    get_Root_Path(containerContext));
        }

        /**
         * The path is built from FileSystemUtil's internal storage path plus the root folder name,
         * with no check that the folder exists.
         */
        public static String get_Root_Path(Context context) {
            return FileSystemUtil.getInternalStoragePath(context)
                    + File.separator + ROOT_FOLDER_NAME;
        }

        /**
         * The image, video and media getters each append one folder name to the root path and
         * return it without touching the file system.
         */
        public static String get_ImageFolder_Path(Context context) {
            return get_Root_Path(context) + SEPERATOR + FOLDER_IMAGE;

        }

        public static String get_VideoFolder_Path(Context context) {
            return get_Root_Path(context) + SEPERATOR + FOLDER_VIDEO;
        }

        public static String get_MediaFolder_Path(Context context) {
            return get_Root_Path(context) + SEPERATOR + FOLDER_MEDIA;
        }

    }

    public static final String GROUP_TIME_FORMAT = "hh:mm a";

    /**
     * The day comes before the month, with a four-digit year.
     */
    public static final String GROUP_DATE_FORMAT = "dd/MM/yyyy";

    /**
     * The result always has four entries in a fixed order: group info, mute, block and vibration.
     * Each toggle label shows the opposite of the current state, so a muted group gets unmute and
     * a group with vibration off gets vibon. notificatonInfo must be non-null because it is read
     * directly.
     */
    public static String[] getGroupLongPress(Context context,
                                             UserDetail notificatonInfo) {
        String[] groupLongPressInfo = new String[4];
        groupLongPressInfo[0] = context.getString(R.string.groupinfo);
        if (notificatonInfo.ismute()) {
            groupLongPressInfo[1] = context.getString(R.string.unmute);
        } else {
            groupLongPressInfo[1] = context.getString(R.string.mute);
        }
        if (notificatonInfo.isblocked()) {
            groupLongPressInfo[2] = context.getString(R.string.unblock);
        } else {
            groupLongPressInfo[2] = context.getString(R.string.block);
        }
        if (notificatonInfo.isviboff()) {
            groupLongPressInfo[3] = context.getString(R.string.vibon);
        } else {
            groupLongPressInfo[3] = context.getString(R.string.viboff);
        }

        return groupLongPressInfo;
    }

    public static int getUserColor(Context context, int position) {
        // Positions wrap every ten, so position 23 gives index 3. The color array needs at least
        // ten entries, and position must be non-negative, because a negative remainder such as -3
        // % 10 = -3 is not a valid index.
        int index = position % 10;
        int color = context.getResources().getIntArray(R.array.chat_icon_colors)[index];
        return color;
    }

    /**
     * Google Analytic keys
     */
    public static class GAnalyticsKeys {
        /**
         * Analytics Tracking id used by Google Analytics.
         */
        public static final String TRACKING_ID = "YOUR_TRACKING_ID";

        /**
         * These screen and action names are used exactly as written, leading spaces included, so
         * any code that compares them must use the same strings.
         */
        public static String SIGNUP = "  Email registration";
        public static String CHANGE_PASS = "Change password";
        public static String FORGOT_PASS = "Forgot password";
        public static String UPDATE_PROFILE = " Update profile";
        public static String PODCAST = "         Podcast";
        public static String YOUTUBE_VIDEOS = " Youtube videos";
        public static String VIDEO_DETAIL = " Video detail";
        public static String VIDEO_PLAY = " Video play";
        public static String REVIEW = "         Review";
        public static String HOME = "Home";
        public static String CHATROOM = "Chat list";
        public static String GROUP_LIST = " Group list";
        public static String GROUP_DETAIL = " Group detail";
        public static String DONATION_THANKYOU = " Donation thank you";
        public static String DONATION = "Donation";
        public static String SUBMIT = "  Submit";
        public static String LAWS = " Laws";
        public static String LANDING_PAGE = " Landing page";
        public static String EVENTLIST = "Events list";
        public static String CAMPAIGN_LIST = "Campaign list";
        public static String SURVEY_ANSWER = "  Survey answers";
        public static String SURVEY_LIST = "  Survey list";
        public static String RESOURCES = " Resources";

    }
}
