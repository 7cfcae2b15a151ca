/*
 * Persists and reads app state in Android SharedPreferences, split across several private files.
 * user_preferences holds the signed-in user's profile, counters, login flags, cart first-time flag
 * and spend values. store_preference holds the chosen store, sortby the sort choice,
 * guide_preferences the home flag and version, and lang_preferences the GCM id. Every setter opens
 * its file, writes one key and commits before returning, so composite savers such as saveUserData
 * make one commit per field. Getters return a fixed default when a key is absent, and login state
 * is read from whether the UserID key exists at all.
 */
package com.norroria.constant;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norroria.utils.DeviceInfoUtil;

/**
 * All members are static and use the Context only to reach SharedPreferences or the connectivity
 * service; the class keeps no state of its own.
 */
public class Utils {

	public static boolean isConnectingToInternet(Context _context) {
		ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service makes the method report no connection.
		if (connectivity != null) {

			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					// Returns true on the first network in CONNECTED state; CONNECTING or any
					// other state does not count, and a null array or no match falls through to
					// false.
					if (info[i].getState() == NetworkInfo.State.CONNECTED) return true;
				}
			}
		}
		return false;
	}

	/**
	 * Save all values after successful registration
	 */

	public static void saveRegistrationData(Context _context, String _userId, String _userEmail, String _userPassword, String _firstname, String _lastname, int cartItem, int WishlistItem) {
		// A plain registration stores both flags as false: Social_login=false, GPlUSLOGIN=false.
		saveUserData(_context,_userId,_userEmail,_userPassword,_firstname,_lastname, cartItem, WishlistItem, false,false);
	}

	public static void saveFbLoginData(Context _context, String _userId, String _userEmail, String _userPassword, String _firstname, String _lastname, int cartItem, int WishlistItem) {
		// Facebook login sets Social_login to true and GPlUSLOGIN to false.
		saveUserData(_context,_userId,_userEmail,_userPassword,_firstname,_lastname, cartItem, WishlistItem, true,false);
	}

	public static void saveGPlusLoginData(Context _context, String _userId, String _userEmail, String _userPassword, String _firstname, String _lastname, int cartItem, int WishlistItem) {
		// Google Plus login sets both flags true, so getSocialLogin is true for either social
		// provider and only isGPlus_Login tells the two apart.
		saveUserData(_context,_userId,_userEmail,_userPassword,_firstname,_lastname, cartItem, WishlistItem, true,true);
	}

	/**
	 * User Login function, all data of login user is saved in user_preferences file
	 */

	private static void saveUserData(final Context _context, final String _userId, final String _userEmail, final String _userPassword, final String _firstname, final String _lastname,final int _cartItemCount,final int _wishListItemCount,final boolean isSal_Login,final boolean isGPlusLogin) {
		// Each helper below commits on its own; UserID is written first, so isUserLoggedIn already
		// returns true while the remaining fields are still being stored.
		saveUserId(_context, _userId);
		saveUserEmail(_context, _userEmail);
		saveFirstName(_context, _firstname);
		saveLastName(_context, _lastname);
		saveCartItem(_context,_cartItemCount);
		saveWishListItem(_context,_wishListItemCount);
		saveSocialLogin(_context,isSal_Login);
		saveGPlus_Login(_context,isGPlusLogin);
	}

	/**
	 * Saving selected store Information
	 */
	 
	public static void saveStore(Context _context, int _storeId, String _storeName, String _storeUrl) {
		// The id, name and URL are written as three separate commits into store_preference.
		saveStoreData(_context, _storeId, _storeName, _storeUrl);
	}

	// Save store Information to store_preference file
	private static void saveStoreData(final Context _context, final int _storeId, final String _storeName, final String _storeUrl) {
		// Keys store_id1, label and baseurl must match the ones getStoreId, getStoreName and
		// getBaseURL read back.
		saveStoreId(_context, _storeId);
		saveStoreName(_context, _storeName);
		saveBaseURL(_context, _storeUrl);
	}

	
	/* Fetched UserId from User_Preference file **/
	 

	public static String getUserId(final Context _context) {
		String userID = "";
		SharedPreferences sharedPrefrences = _context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
		// Returns the empty string when no user has been saved; isUserLoggedIn checks whether the
		// key exists rather than reading this value.
		userID = sharedPrefrences.getString("UserID", "");
		return userID;
	}

	/* Save UserId to User_Preference file * */
	
	public static void saveUserId(final Context _context, final String _userId) {
		SharedPreferences sharedPrefrences = _context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefrences.edit();
		// String concatenation stores a null id as the text "null"; the key is written either way,
		// so isUserLoggedIn becomes true.
		editor.putString("UserID", "" + _userId);
		editor.commit();
	}

	 
	/** fetched UserEmail from user_preference file */
	 
	public static String getUserEmail(final Context _context) {
		String email = "";
		SharedPreferences sharedPrefrences = _context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
		email = sharedPrefrences.getString("Email", "");
		return email;
	}
	/** Saving email to user_preference file */
	 
	public static void saveUserEmail(final Context _context, final String _userEmail) {
		SharedPreferences sharedPrefrences = _context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefrences.edit();
		// As in saveUserId, a null email is stored as the text "null" and the key is not removed.
		editor.putString("Email", "" + _userEmail);
		editor.commit();
	}
	/**fetched firstname from user_preferences file*/
	public static String getFirstName(final Context _context) {
		String firstname = "";
		SharedPreferences sharedPrefrences = _context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
		firstname = sharedPrefrences.getString("Firstname", "");
		return firstname;
	}
	/**Saving firstname to user_preferences file*/
	public static void saveFirstName(final Context _context, final String _firstname) {
		SharedPreferences sharedPrefrences = _context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefrences.edit();
		// A null first name becomes the text "null" through the concatenation.
		editor.putString("Firstname", "" + _firstname);
		editor.commit();
	}
	/**fetched lastname from user_preferences file*/
	public static String getLastName(final Context _context) {
		String lastname = "";
		SharedPreferences sharedPrefrences = _context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
		lastname = sharedPrefrences.getString("Lastname", "");
		return lastname;
	}
	/**Saving lastname to user_preferences file*/

	public static void saveLastName(final Context _context, final String _lastname) {
		SharedPreferences sharedPrefrences = _context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefrences.edit();
		// A null last name becomes the text "null" through the concatenation.
		editor.putString("Lastname", "" + _lastname);
		editor.commit();
	}
	//Cart item count
	public static int getCartItem(final  Context context) {
		SharedPreferences sharedPreferences =context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
		// Defaults to 0 when no count is stored, which includes right after deletePrefs clears
		// user_preferences.
		int cart_items_count = sharedPreferences.getInt("CartItem",0);
		return cart_items_count;
	}

	public static void saveCartItem(final Context context, final int cartItems) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// The count is stored exactly as given; no range check is applied.
		editor.putInt("CartItem", cartItems);
		editor.commit();
	}
	//Wish list item count
	public static int getWishListItem(final  Context context) {
		SharedPreferences sharedPreferences =context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
		// Reads key WishlistItemCount and defaults to 0 when it is absent.
		int wishlist_count = sharedPreferences.getInt("WishlistItemCount",0);
		return wishlist_count;
	}

	public static void saveWishListItem(final Context context, final int wishlistItems) {
		SharedPreferences sharedPreferences = context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("WishlistItemCount", wishlistItems);
		editor.commit();
	}
	public static boolean getSocialLogin(final  Context context){
		SharedPreferences sharedPreferences =context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
		// True after a Facebook or Google Plus save, false after a registration save or when
		// nothing is stored.
		boolean isSocialLogin = sharedPreferences.getBoolean("Social_login",false);
		return isSocialLogin;
	}
	public static void saveSocialLogin(final Context context , final boolean isSocialLogin){
		SharedPreferences _pref = context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putBoolean("Social_login", isSocialLogin);
		editor.commit();
	}

	public static void saveGPlus_Login(final Context context,final boolean isGPlusLogin){
		SharedPreferences sharedPreferences = context.getSharedPreferences("user_preferences",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor =  sharedPreferences.edit();
		// The key GPlUSLOGIN, mixed case included, must match the one isGPlus_Login reads.
		editor.putBoolean("GPlUSLOGIN",isGPlusLogin);
		editor.commit();
	}
	public static boolean isGPlus_Login(Context _context) {
		boolean isGPlusLogin;
		SharedPreferences sharedPrefrences = _context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
		// Defaults to false, so an empty or cleared user_preferences reads as not a Google Plus
		// login.
		isGPlusLogin = sharedPrefrences.getBoolean("GPlUSLOGIN",false);
		return isGPlusLogin;
	}

	
	/** fetched Password from user_preference file **/
	public static String getPassword(Context _context) {
		String password = "";
		SharedPreferences sharedPrefrences = _context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
		// Returns the empty string when no password has been stored.
		password = sharedPrefrences.getString("Password", "");
		return password;
	}

	/** Saving Password to user_preference file */
	public static void savePassword(final Context _context, final String _userPass) {
		SharedPreferences sharedPrefrences = _context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefrences.edit();
		// Unlike the other string setters, the value goes to putString unchanged rather than
		// through concatenation.
		editor.putString("Password", _userPass);
		editor.commit();
	}

	/* Fetched GCmId From Lang_Preference file */

	public static String getGcmId(Context _context) {
		String gcmId = null;
		// The GCM id lives in lang_preferences, which none of the delete methods clear, so it
		// survives deletePrefs.
		SharedPreferences sharedPrefrences = _context.getSharedPreferences("lang_preferences", Context.MODE_PRIVATE);
		// Returns null rather than an empty string when no id has been saved.
		gcmId = sharedPrefrences.getString("Gcm_regid", null);
		return gcmId;
	}

	/* Saving GCMId of user to Lang_Preferences File* */
	 
	public static void saveGcmId(Context _context, String _regId) {
		SharedPreferences sharedPrefrences = _context.getSharedPreferences("lang_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPrefrences.edit();
		editor.putString("Gcm_regid", "" + _regId);
		editor.commit();
	}
	/*Checked If user Login or not */

	public static boolean isUserLoggedIn(Context _context) {
		boolean result = false;
		SharedPreferences sharedPrefrences = _context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
		// Only the key's presence counts, whatever id string is stored; the result turns false
		// only when the key was never written or deletePrefs has cleared the file.
		if (sharedPrefrences.contains("UserID")) {
			result = true;
		}
		return result;
	}

	/**
	 * fetched StoreId from store_preference file
	 */

	public static int getStoreId(final Context _context) {
		SharedPreferences _pref = _context.getSharedPreferences("store_preference", Context.MODE_PRIVATE);
		// -1 means no store has been chosen yet, for example on a fresh install or after
		// deletePrefsStore.
		int store_id = _pref.getInt("store_id1", -1);
		return store_id;
	}

	/**
	 * Saving store_id to store_preference file
	 */
	public static void saveStoreId(final Context _context, int store_id) {
		SharedPreferences _pref = _context.getSharedPreferences("store_preference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putInt("store_id1", store_id);
		editor.commit();
	}
	/**
	 * fetched storename from store_preference file
	 */
	public static String getStoreName(final Context _context) {
		SharedPreferences _pref = _context.getSharedPreferences("store_preference", Context.MODE_PRIVATE);
		// Returns null when no store name is stored.
		String label = _pref.getString("label", null);
		return label;
	}

	/**
	 * Saving storename to store_preference file
	 */

	public static void saveStoreName(final Context _context, String label) {
		SharedPreferences _pref = _context.getSharedPreferences("store_preference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putString("label", label);
		editor.commit();
	}

	/**
	 * fetching  baseurl from store_preference file
	 */
	public static String getBaseURL(final Context _context) {
		SharedPreferences _pref = _context.getSharedPreferences("store_preference", Context.MODE_PRIVATE);
		// Returns null until saveStore or saveBaseURL has run.
		String baseURL = _pref.getString("baseurl", null);
		return baseURL;
	}

	/**
	 * Saving baseurl to store_preference file
	 */

	public static void saveBaseURL(final Context _context, String baseurl) {
		SharedPreferences _pref = _context.getSharedPreferences("store_preference", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putString("baseurl", baseurl);
		editor.commit();
	}
	/**
	 * fetching sortby value from sortby file
	 */
	public static int getSortByValue(final Context _context) {
		SharedPreferences _pref = _context.getSharedPreferences("sortby", Context.MODE_PRIVATE);
		// Defaults to 0 when nothing is saved, including after deletePrefsSortby.
		final int sortByVal = _pref.getInt("SortBy",0);
		return sortByVal;
	}

	/**
	 * Saving sort value to sortby file
	 */

	public static void saveSortByValue(final Context _context, int sortVal) {
		SharedPreferences _pref = _context.getSharedPreferences("sortby", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putInt("SortBy", sortVal);
		editor.commit();
	}


	/* Delete all values from user_Preferences file * */
	 

	public static void deletePrefs(Context _context) {
		SharedPreferences sharedpreferences = _context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
		// Clears every key in user_preferences: profile, counters, both login flags, password,
		// cart first-time flag and spend points and discount. The store, sortby, guide and lang
		// files are left untouched.
		sharedpreferences.edit().clear().commit();
	}
	/* Delete all values from store_Preference file * */
	public static void deletePrefsStore(Context _context) {
		SharedPreferences sharedpreferences = _context.getSharedPreferences("store_preference", Context.MODE_PRIVATE);
		// Afterwards getStoreId returns -1, and getStoreName and getBaseURL return null.
		sharedpreferences.edit().clear().commit();
	}
	public static void deletePrefsSortby(Context _context) {
		SharedPreferences sharedpreferences = _context.getSharedPreferences("sortby", Context.MODE_PRIVATE);
		// Afterwards getSortByValue returns 0.
		sharedpreferences.edit().clear().commit();
	}
	/**
	 * Clears the first-time flag for the cart
	 */
	public static void setFirstTimeFalse(Context context) {
		SharedPreferences prefer = context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefer.edit();
		// The flag lives in user_preferences, so deletePrefs also removes it, and checkIfFirstTime
		// then reads true again.
		editor.putBoolean("is_first_time_for_cart", false);
		editor.commit();
	}

	/** Returns the first-time flag for the cart (true by default) **/

	public static boolean checkIfFirstTime(Context context) {
		SharedPreferences prefer = context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
		prefer.edit();
		// An absent key reads as true, so a new or cleared user is in the first-time state until
		// setFirstTimeFalse runs.
		boolean first = prefer.getBoolean("is_first_time_for_cart", true);
		return first;
	}
	

	/** Sets the first-time flag for the cart **/
	public static void setFirstTimeTrue(Context context) {
		SharedPreferences prefer = context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefer.edit();
		editor.putBoolean("is_first_time_for_cart", true);
		editor.commit();
	}

	//spendpoints
	public static int getSpendPoints(final  Context _context){
		SharedPreferences _pref = _context.getSharedPreferences("user_preferences",Context.MODE_PRIVATE);
		// Defaults to 0 when no spend points have been saved.
		int spendpoints = _pref.getInt("spend_points",0);
		return spendpoints;
	}
	//saving spend points
	public  static void saveSpendPoints(final  Context context,int _spendpoints){
		SharedPreferences _pref = context.getSharedPreferences("user_preferences",Context.MODE_PRIVATE);
		SharedPreferences.Editor _editor = _pref.edit();
		_editor.putInt("spend_points",_spendpoints);
		_editor.commit();
	}
	//getting spend discount
	public static  String getSpenddiscount(final  Context _context){
		SharedPreferences _pref = _context.getSharedPreferences("user_preferences",Context.MODE_PRIVATE);
		// The discount is kept as a string and is null when unset.
		String dicount = _pref.getString("spend_discount",null);

		return dicount;
	}

	//saving spend discount
	public  static  void saveSpenddiscount(final Context _context,String _discount){
		SharedPreferences _pref = _context.getSharedPreferences("user_preferences",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = _pref.edit();
		editor.putString("spend_discount",_discount);
		editor.commit();
	}


	public static boolean checkIfFirstTimeHome(Context context) {
		boolean first;
		SharedPreferences sp = context.getSharedPreferences("guide_preferences", Context.MODE_PRIVATE);
		// Unlike the cart flag, this one defaults to false and turns true only after
		// setFirstTimeTrueHome. guide_preferences is never cleared by the delete methods, so the
		// value persists across deletePrefs.
		first = sp.getBoolean("isFirstHome", false);
		return first;
	}

	/** Sets the home flag in guide_preferences **/
	public static void setFirstTimeTrueHome(final Context context) {
		SharedPreferences sp = context.getSharedPreferences("guide_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("isFirstHome", true);
		editor.commit();
	}
	
	//Save Version Code of App
	public static void saveVersionCode(final Context _context, String version) {
		SharedPreferences sp = _context.getSharedPreferences("guide_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Stored as a string in guide_preferences, so deletePrefs does not affect it.
		editor.putString("Version_Code", version);
		editor.commit();
	}
	
	//Get Version Code of App
	public static String getVersionCode(final Context _context) {
		String versionCode = "";
		SharedPreferences sp = _context.getSharedPreferences("guide_preferences", Context.MODE_PRIVATE);
		// When no version is stored, the default is DeviceInfoUtil.getSelfVersionCode turned into
		// a string. Java evaluates that argument on every call, even when the key exists.
		versionCode = sp.getString("Version_Code", ""+ DeviceInfoUtil.getSelfVersionCode(_context));
		return versionCode;
	}

}
