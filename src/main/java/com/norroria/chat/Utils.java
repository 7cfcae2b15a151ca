/*
 * Static helpers over three private preference files (user_preferences, user_shared_preferences
 * and lang_preferences) plus two connectivity checks. Login state, the user id, the chat user id
 * and the notification color live in user_preferences, which deletePrefs clears. Version code, GCM
 * id, video position and the open chat group live in lang_preferences and survive that clear. Each
 * setter calls commit, which writes synchronously; its result is ignored.
 */
package com.norroria.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {
	public static String getUserId(Context context){
		// Reads a different file than getUserName, and returns an empty string when no one is
		// logged in.
		return context.getSharedPreferences("user_preferences", 0).getString("UserID", "");
	}
	public static String getUserName(Context context){
		SharedPreferences prefs = context.getSharedPreferences("user_shared_preferences", 0);
		// Defaults to a single space when unset.
		return prefs.getString("user", " ");
	}	
	/**
	 * Scans every network for a CONNECTED state, so it can return true when the active network is
	 * down, unlike checkMyConnectivity.
	 */
	public static boolean isConnectingToInternet(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static boolean isUserLoggedIn(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("user_preferences", 0);
		// Checks only that the key is present, not its value.
		if (preferences.contains("UserID")){
			return true;
		}
		else
		return false;
	}

	public static boolean checkMyConnectivity(Context c) {
		ConnectivityManager connec = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connec.getActiveNetworkInfo();
		if (networkInfo != null   && networkInfo.isConnected()) {
			return true;
		} else {
			return false;
		}
	}
	

	public static int getUserNotificationColor(Context context) {
		// -1 means no color has been chosen.
		return context.getSharedPreferences("user_preferences", 0).getInt(UrlConstants.KEY_NOTI_COLOR,-1);
	}

	public static int isChatScreenOpenGroupId(Context context) {
		return context.getSharedPreferences("lang_preferences", 0).getInt(UrlConstants.KEY_ACTIVITY_OPEN,-1);
	}
	
	public static void saveVersionCode(Context context,String code) {
		 SharedPreferences prefs = context.getSharedPreferences("lang_preferences", 0);
		 SharedPreferences.Editor edit = prefs.edit();
		 edit.putString(UrlConstants.KEY_Version_Code, code);
		 edit.commit();
	}
	
	public static void deletePrefs(Context context) {
		 // Clears only user_preferences, so isUserLoggedIn turns false while the lang_preferences
		 // entries remain.
		 context.getSharedPreferences("user_preferences", 0).edit().clear().commit();
	}
	
	public static void saveUserNotificationColor(Context context,int color) {
		 SharedPreferences prefs = context.getSharedPreferences("user_preferences", 0);
		 SharedPreferences.Editor edit = prefs.edit();
		 edit.putInt(UrlConstants.KEY_NOTI_COLOR, color);
		 edit.commit();
	}

	public static void saveVideoPos(Context context,int pos) {
		SharedPreferences prefs = context.getSharedPreferences("lang_preferences", 0);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(UrlConstants.KEY_Video_Pos, pos);
		edit.commit();
	}

	public static int getVideoPos(Context context) {
		return context.getSharedPreferences("lang_preferences", 0).getInt(UrlConstants.KEY_Video_Pos,0);
	}

	public static void setChatScreenOpenGroupId(Context context,int group_id) {
		SharedPreferences prefs = context.getSharedPreferences("lang_preferences", 0);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putInt(UrlConstants.KEY_ACTIVITY_OPEN, group_id);
		edit.commit();
	}

	public static String getChatUserId(Context context) {
		return context.getSharedPreferences("user_preferences", 0).getString(UrlConstants.KEY_CHAT_USER_ID, "");
	}
	
	
	
	public static void saveChatUserId(Context context,String uniqueId) {
		 SharedPreferences prefs = context.getSharedPreferences("user_preferences", 0);
		 SharedPreferences.Editor edit = prefs.edit();
		 // Concatenating with an empty string stores a null id as the text "null".
		 edit.putString(UrlConstants.KEY_CHAT_USER_ID,  ""+uniqueId);
		 edit.commit();
	}

	
	public static void saveGcmId(Context context,String uniqueId) {
		 SharedPreferences prefs = context.getSharedPreferences("lang_preferences", 0);
		 SharedPreferences.Editor edit = prefs.edit();
		 edit.putString(UrlConstants.KEY_GCM_REGID,  ""+uniqueId);
		 edit.commit();
	}

}
