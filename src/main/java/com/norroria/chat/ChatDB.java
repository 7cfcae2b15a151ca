/*
 * Keeps the chat app's local SQLite store: one-to-one and group messages, known users, groups with
 * their block, mute and vibration flags and their members, saved status texts, stickers, and a
 * parallel message_test table. An inner SQLiteOpenHelper creates the tables on first open and adds
 * three message columns when upgrading from version 1 to 3, while the outer class keeps one shared
 * SQLiteDatabase handle in db that the query and write methods use. Callers open that handle with
 * openForRead or openForWrite before calling methods that do not open it themselves, and several
 * status, sticker and delete helpers close it again when they finish, so later calls on the same
 * instance need a reopen. Message writes also stamp the message time onto the matching group
 * status row, and user rows point at their latest message by row id, which getPastChats follows
 * through setUserMessgae to build the chat list preview.
 */
package com.norroria.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ChatDB {

	/**
	 * Row id column shared by every table; in the user and sticker tables it is a plain INTEGER
	 * rather than a primary key, so callers supply its value.
	 */
	public static final String KEY_ID = "_id";

	public static final String KEY_USER_ID = "user_id";

	public static final String KEY_FRIEND_ID = "friend_id";
	/**
	 * KEY_NAME and KEY_DISPLAY_NAME hold the same string, so both refer to one display_name column
	 * wherever it exists.
	 */
	public static final String KEY_NAME = "display_name";
	public static final String KEY_DISPLAY_NAME = "display_name";
	public static final String KEY_IMAGE = "image";
	public static final String KEY_PHONE_NO = "phone_no";

	public static final String KEY_PHONE_CODE = "phone_code";
	/**
	 * The stored column names are "key_email" and, for KEY_MESSAGE_STATUS, "key_status"; queries
	 * must use these constants rather than the shorter key names.
	 */
	public static final String KEY_EMAIL = "key_email";
	public static final String KEY_STATUS = "status";
	public static final String KEY_COLOR = "color";

	public static final String KEY_MESSAGE = "message";

	public static final String KEY_MESSAGE_ID = "message_id";

	public static final String KEY_MESSAGE_TYPE = "message_type";
	public final static String KEY_DELIVERY_TIME = "delivery_time";
	public final static String KEY_MESSAGE_SIZE = "size";
	public static final String KEY_MESSAGE_STATUS = "key_status";
	public static final String KEY_WHO_ID = "who";
	public static final String KEY_TIME = "time";
	public final static String KEY_MESSAGE_HEADER_DATE = "message_date";
	public final static String KEY_MESSAGE_VIDEO_THUMB = "video_thumb";

	public final static String KEY_MESSAGE_PROGRESS = "progress";

	public static final String KEY_USER_NAME = "user_name";
	public static final String KEY_USER_EMAIL = "user_email";
	public static final String KEY_USER_PHONE = "user_phone";

	// Group Columns
	public static final String KEY_GROUP_ID = "group_id";
	public static final String KEY_GROUP_IMAGE = "group_image";
	public static final String KEY_GROUP_NAME = "group_name";
	public static final String KEY_GROUP_DESC = "group_desc";
	public static final String KEY_GROUP_ADMIN_ID = "admin_id";
	public static final String KEY_GROUP_AUTHOR = "group_author";
	public static final String KEY_NO_OF_USERS = "no_of_users";
	public static final String CREATED_TIME = "created_time";

	public static final String KEY_BLOCK_STATUS = "is_blocked";
	public static final String KEY_MUTE_STATUS = "is_mute";
	public static final String KEY_VIB_STATUS = "vib_off";
	public static final String KEY_STATUS_GROUP_ID = "status_group_id";
	public static final String KEY_LAST_MESSAGE = "last_message";
	public static final String KEY_IS_FROM_GROUP = "is_from_group";

	public static final String KEY_TO_USER_ID = "to_user_id";
	public static final String KEY_FROM_USER_ID = "from_user_id";

	public final static String TABLE_NAME_GROUP_MEMBER = "group_member";

	/**
	 * User table; its last_message column holds the _id of a row in the message table, and zero
	 * means the user has no past chat.
	 */
	public final static String TABLE_NAME_USER = "i_user";

	/**
	 * TABLE_NAME_MESSAGE and TABLE_MESSAGE_MASTER name the same "message" table and are used
	 * interchangeably below.
	 */
	public final static String TABLE_NAME_MESSAGE = "message";

	/**
	 * Passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade on the next open of
	 * an older file.
	 */
	private static final int DATABASE_VERSION = 3;
	/**
	 * The only stored version onUpgrade migrates from.
	 */
	private static final int DATABASE_OLD_VERSION = 1;

	private static final String TABLE_STATUS = "status_table";

	private static final String KEY_STATUS_TEXT = "status_text";
	/**
	 * status_text is UNIQUE, so inserting a text that already exists fails instead of adding a
	 * second copy.
	 */
	private static final String CREATE_STATUS_TABLE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_STATUS + " (_id INTEGER PRIMARY KEY ,"
			+ KEY_STATUS_TEXT + " TEXT UNIQUE);";

	/**
	 * Every column except email and last_message is NOT NULL, so insertOrUpdateUser must supply
	 * name, image, phone number, phone code, color and status for an insert to succeed.
	 */
	public static final String CREATE_USER_MASTER = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME_USER
			+ " ( "
			+ KEY_ID
			+ " INTEGER NOT NULL,"
			+ KEY_NAME
			+ " text not null , "
			+ KEY_IMAGE
			+ " text not null , "
			+ KEY_PHONE_NO
			+ " text not null,"
			+ KEY_PHONE_CODE
			+ " text not null,"
			+ KEY_EMAIL
			+ " text ,"
			+ KEY_COLOR
			+ " text not null ,"
			+ KEY_STATUS
			+ " text not null , "
			+ KEY_LAST_MESSAGE + " INTEGER );";

	public final static String TABLE_MESSAGE_MASTER = "message";
	public final static String TABLE_MESSAGE_MASTER_TEST = "message_test";

	/**
	 * message_id is kept apart from the local _id primary key; the row id is what users'
	 * last_message and the row-id update methods refer to, while message_id is what deleteMessage
	 * and insertUpdateMessage match on.
	 */
	public static final String CREATE_TABLE_MESSAGE_MASTER = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME_MESSAGE
			+ " ( "
			+ KEY_ID
			+ " INTEGER PRIMARY KEY,"
			+ KEY_MESSAGE_ID
			+ " INTEGER ,"
			+ KEY_MESSAGE
			+ " text not null , "
			+ KEY_MESSAGE_TYPE
			+ " INTEGER NOT NULL ,"
			+ KEY_USER_ID
			+ " INTEGER NOT NULL ,"
			+ KEY_FRIEND_ID
			+ " INTEGER NOT NULL ,"
			+ KEY_WHO_ID
			+ " INTEGER NOT NULL ,"
			+ KEY_TIME
			+ " TEXT NOT NULL ,"
			+ KEY_MESSAGE_STATUS
			+ " INTEGER NOT NULL ,"
			+ KEY_DELIVERY_TIME
			+ " text not null ,"
			+ KEY_NAME
			+ " text  ,"
			+ KEY_MESSAGE_HEADER_DATE
			+ " text  ,"
			+ KEY_MESSAGE_VIDEO_THUMB
			+ " text  ,"
			+ KEY_MESSAGE_PROGRESS
			+ " INTEGER ,"
			+ KEY_MESSAGE_SIZE + " text );\t";

	/**
	 * Same layout as the message table but with user_id stored as TEXT and three extra user
	 * columns; only the _test methods read and write it.
	 */
	public static final String CREATE_TABLE_MESSAGE_MASTER_TEST = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_MESSAGE_MASTER_TEST
			+ " ( "
			+ KEY_ID
			+ " INTEGER PRIMARY KEY,"
			+ KEY_MESSAGE_ID
			+ " INTEGER ,"
			+ KEY_MESSAGE
			+ " text not null , "
			+ KEY_MESSAGE_TYPE
			+ " INTEGER NOT NULL ,"
			+ KEY_USER_ID
			+ " TEXT NOT NULL ,"
			+ KEY_FRIEND_ID
			+ " INTEGER NOT NULL ,"
			+ KEY_WHO_ID
			+ " INTEGER NOT NULL ,"
			+ KEY_TIME
			+ " TEXT NOT NULL ,"
			+ KEY_MESSAGE_STATUS
			+ " INTEGER NOT NULL ,"
			+ KEY_DELIVERY_TIME
			+ " text not null ,"
			+ KEY_NAME
			+ " text  ,"
			+ KEY_MESSAGE_HEADER_DATE
			+ " text  ,"
			+ KEY_MESSAGE_VIDEO_THUMB
			+ " text  ,"
			+ KEY_USER_NAME
			+ " text  ,"
			+ KEY_USER_EMAIL
			+ " text  ,"
			+ KEY_USER_PHONE
			+ " text  ,"
			+ KEY_MESSAGE_PROGRESS
			+ " INTEGER ,"
			+ KEY_MESSAGE_SIZE + " text );\t";

	public static final String TABLE_GROUP_MASTER = "group_master";

	public static final String TABLE_GROUP_STATUS_MASTER = "group_status_master";

	/**
	 * group_id is kept apart from the local _id key; all lookups, joins and deletes below match on
	 * group_id.
	 */
	public static final String CREATE_TABLE_GROUP_MASTER = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_GROUP_MASTER
			+ " ( "
			+ KEY_ID
			+ " INTEGER PRIMARY KEY,"
			+ KEY_GROUP_ID
			+ " INTEGER not null,"
			+ KEY_GROUP_NAME
			+ " text not null , "
			+ KEY_GROUP_IMAGE
			+ " text not null , "
			+ KEY_GROUP_DESC
			+ " text not null , "
			+ KEY_GROUP_AUTHOR
			+ " text not null , "
			+ KEY_GROUP_ADMIN_ID
			+ " INTEGER NOT NULL,"
			+ CREATED_TIME
			+ " text NOT NULL,"
			+ KEY_STATUS
			+ " text not null , "
			+ KEY_NO_OF_USERS
			+ " text not null" + ");";

	/**
	 * One row per group, linked by status_group_id to group_master.group_id; the flags are
	 * nullable, and last_message holds a message time string written by
	 * updateLastMessageTimeToGroup.
	 */
	public static final String CREATE_TABLE_GROUP_STATUS_MASTER = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_GROUP_STATUS_MASTER
			+ " ( "
			+ KEY_ID
			+ " INTEGER PRIMARY KEY,"
			+ KEY_STATUS_GROUP_ID
			+ " INTEGER ,"
			+ KEY_BLOCK_STATUS
			+ " INTEGER , "
			+ KEY_MUTE_STATUS
			+ " INTEGER , "
			+ KEY_LAST_MESSAGE
			+ " text , "
			+ KEY_VIB_STATUS
			+ " INTEGER " + " );";

	public final static String TABLE_GROUP_USER_LIST = "group_user";
	/**
	 * Membership rows; a member is identified by the pair of group_id and user_id, as
	 * isUserPresent checks.
	 */
	public final static String CREATE_GROUP_USER = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_GROUP_USER_LIST
			+ " ( "
			+ KEY_ID
			+ " INTEGER PRIMARY KEY,"
			+ KEY_GROUP_ID
			+ " INTEGER NOT NULL,"
			+ KEY_USER_ID
			+ " INTEGER NOT NULL ,"
			+ KEY_NAME
			+ " TEXT NOT NULL ,"
			+ KEY_PHONE_NO
			+ " text NOT NULL,"
			+ KEY_PHONE_CODE
			+ " text NOT NULL,"
			+ KEY_IMAGE
			+ " TEXT NOT NULL ,"
			+ KEY_STATUS + " TEXT NOT NULL  );";

	// stickers table
	public static final String TABLE_NAME = "table_sticker";
	public static final String IMAGE = "image";
	public static final String EXT = "ext";
	public static final String CATEGORY = "category";
	public static final String TIMESTAMP = "timestamp";
	/**
	 * Column order here (_id, image, ext, category, timestamp) is the order getAllDetails reads by
	 * index, since it queries with a null projection.
	 */
	private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
			+ "(" + KEY_ID + " INTEGER , " + IMAGE + " TEXT, " + EXT + " TEXT, "
			+ CATEGORY + " TEXT, " + TIMESTAMP + " Text  " + ")";

	// ---data files VARIABLES---
	private static final String DATABASE_NAME = "BtDatabase.db";

	/**
	 * Shared handle set by the open methods and closed by close(); null until the first successful
	 * open.
	 */
	private SQLiteDatabase db;
	private Context context;

	/**
	 * One helper per ChatDB instance; close() closes it together with the handle.
	 */
	private DatabaseHelper DBhelper;

	/**
	 * Only builds the helper; the database file is opened or created later, on the first
	 * getWritableDatabase call made by an open method.
	 */
	public ChatDB(Context context) {
		// Calling instance of our DataHelper Class.
		DBhelper = new DatabaseHelper(context);
		this.context = context;
	}

	// This method creates/retrieves the database from the disk.
	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			// The helper calls onCreate when the file does not exist yet and onUpgrade when its
			// stored version is below 3.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);

		}

		/**
		 * Create database
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

			// Every statement uses IF NOT EXISTS, so running them against a database that already
			// has some tables does not fail.
			db.execSQL(CREATE_STATUS_TABLE);

			db.execSQL(CREATE_USER_MASTER);
			db.execSQL(CREATE_TABLE_MESSAGE_MASTER);
			db.execSQL(CREATE_TABLE_GROUP_MASTER);
			db.execSQL(CREATE_TABLE_GROUP_STATUS_MASTER);
			db.execSQL(CREATE_GROUP_USER);
			db.execSQL(CREATE_TABLE);
			db.execSQL(CREATE_TABLE_MESSAGE_MASTER_TEST);

		}

		/**
		 * Only the 1 to 3 step is handled; any other pair of versions, such as 2 to 3, runs no
		 * statement here.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			if (oldVersion == DATABASE_OLD_VERSION && newVersion == 3) {
				// SQLite adds one column per ALTER TABLE statement
				db.execSQL("ALTER TABLE " + TABLE_MESSAGE_MASTER
						+ " ADD COLUMN " + KEY_MESSAGE_VIDEO_THUMB + " TEXT");
				// Each column needs its own ALTER TABLE, and each fails if the column already
				// exists, so this block must run once per file.
				db.execSQL("ALTER TABLE " + TABLE_MESSAGE_MASTER
						+ " ADD COLUMN " + KEY_MESSAGE_PROGRESS + " TEXT");
				db.execSQL("ALTER TABLE " + TABLE_MESSAGE_MASTER
						+ " ADD COLUMN " + KEY_MESSAGE_SIZE + " TEXT");
			}
		}
	}

	// ---opens the database---
	// from Databasehelper get the SqliteDatbase pointer object
	public ChatDB openForRead() {
		// Uses the writable handle just like openForWrite; on SQLiteException db keeps its
		// previous value (null on first use) and this is still returned, so callers check isOpen.
		try {
			db = DBhelper.getWritableDatabase();
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		return this;

	}

	public ChatDB openForWrite() {
		// Besides SQLiteException, any other exception is also printed and swallowed, leaving db
		// unchanged.
		try {
			db = DBhelper.getWritableDatabase();
		} catch (SQLiteException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	/**
	 * Both checks report true only when db was opened and has not been closed since.
	 */
	public boolean isCreated() {
		if (db != null) {
			return db.isOpen();
		}
		return false;

	}

	public boolean isOpen() {
		if (db != null) {
			return db.isOpen();
		}
		return false;
	}

	// ---close the database---
	public void close() {
		// After this, isOpen returns false and methods that do not reopen the handle themselves
		// need openForRead or openForWrite first.
		if (DBhelper != null)
			DBhelper.close();
		if (db != null)
			db.close();
	}

	// Retrieve all the Pastchats From the Database table named Last message in
	// User Table
	// Also retrieve the last sent message for that
	public List<UserDetail> getPastChats() {
		// Builds the chat list: only users whose last_message is not 0 are included, each
		// completed with its last message text and time by setUserMessgae.
		List<UserDetail> pastchats = new ArrayList<UserDetail>();
		Cursor cursor = db.query(TABLE_NAME_USER, new String[] { KEY_ID,
				KEY_NAME, KEY_IMAGE, KEY_PHONE_NO, KEY_PHONE_CODE, KEY_STATUS,
				KEY_LAST_MESSAGE }, KEY_LAST_MESSAGE + "!=" + 0, null, null,
				null, null);
		// The loop runs at most getCount times and also stops as soon as moveToNext fails.
		if (cursor != null && cursor.moveToFirst()) {
			int total_number = cursor.getCount();
			for (int i = 0; i < total_number; i++) {
				UserDetail pastchat = new UserDetail();
				pastchat.setUserId(cursor.getInt(0));
				pastchat.setName(cursor.getString(1));
				pastchat.setImage(cursor.getString(2));
				pastchat.setPhoneNo(cursor.getString(3));
				pastchat.setPhoneCode(cursor.getString(4));
				pastchat.setStatus(cursor.getString(5));
				pastchat.setMessageId(cursor.getInt(6));
				// Runs a second query per user on the same handle, replacing the user id with the
				// other party of the last message when it finds that message.
				setUserMessgae(pastchat);
				pastchats.add(pastchat);
				if (!cursor.moveToNext())
					break;
			}
			cursor.close();
		}

		return pastchats;
	}

	// fetch user message for userdetails from db
	private void setUserMessgae(UserDetail pastchat) {
		// Reopens the shared handle if an earlier call closed it, because the query below runs on
		// db directly.
		if(!isOpen() ){
			openForWrite();
		}
		
		// Matches the message row whose _id is the stored last message id and whose who value is 2
		// for groups or 1 otherwise; for example a user with last_message 42 looks up _id=42 and
		// who=1.
		Cursor cur = db.query(TABLE_NAME_MESSAGE, new String[] { KEY_MESSAGE,
				KEY_TIME, KEY_USER_ID, KEY_MESSAGE_TYPE, KEY_FRIEND_ID },
				KEY_ID + "=" + pastchat.getMessageId() + " and " + KEY_WHO_ID
						+ "=" + (pastchat.isGroup() ? 2 : 1), null, null, null,
				null);
		if (cur != null && cur.moveToFirst()) {

			// Types 2 to 6 show a fixed label instead of the stored text; a type outside 1 to 6
			// leaves the last message text unchanged.
			switch (cur.getInt(3)) {
			case 1:
				pastchat.setLastMessage(cur.getString(0));
				break;
			case 2:
				pastchat.setLastMessage("image");
				break;
			case 3:
				pastchat.setLastMessage("video");
				break;
			case 4:
				pastchat.setLastMessage("Location");
				break;
			case 5:
				pastchat.setLastMessage("sticker");
				break;
			case 6:
				pastchat.setLastMessage("contact");
				break;
			default:
				break;
			}

			pastchat.setMessageTime(cur.getString(1));
			int user_id = cur.getInt(2);
			// Compares against the local user id as text: if local id is "7" and the message has
			// user_id 7 and friend_id 12, the detail gets id 12; otherwise it gets the message's
			// user_id.
			if (Utils.getUserId(context).equalsIgnoreCase("" + user_id)) {
				pastchat.setUserId(cur.getInt(4));
			} else {
				pastchat.setUserId(user_id);
			}
			
			cur.close();
			// Only the cursor is closed after a hit; the shared handle stays open for callers.
		}
	}

	// fetches the userdetail from Table Name User
	// to make to the new Chat
	public List<UserDetail> getAllUsers() {
		List<UserDetail> users = new ArrayList<UserDetail>();
		// Reads every user row, including those with last_message 0, and does not look up message
		// text.
		Cursor cursor = db.query(TABLE_NAME_USER, new String[] { KEY_ID,
				KEY_NAME, KEY_IMAGE, KEY_PHONE_NO, KEY_PHONE_CODE, KEY_STATUS,
				KEY_LAST_MESSAGE }, null, null, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				UserDetail user = new UserDetail();
				user.setUserId(cursor.getInt(0));
				user.setName(cursor.getString(1));
				user.setImage(cursor.getString(2));
				user.setPhoneNo(cursor.getString(3));
				user.setPhoneCode(cursor.getString(4));
				user.setStatus(cursor.getString(5));
				user.setMessageId(cursor.getInt(6));
				users.add(user);
			} while (cursor.moveToNext());
			cursor.close();
		}
		return users;
	}

	/**
	 * An empty column array makes the query select every column; the caller owns the returned
	 * cursor and must close it.
	 */
	public Cursor getSampleCurson(String table_name) {

		// Checking for the table_name instead of inserting raw query
		return db.query(table_name, new String[] {}, null, null, null, null,
				null);

	}




	/**
	 * Returns all rows whose friend_id or user_id equals friendID and whose who equals the given
	 * value; userID and limit do not affect the filter.
	 */
	public ArrayList<MessageModel> getMessages(int userID, int friendID,
			int who, int limit) {

		ArrayList<MessageModel> messages = new ArrayList<>();

		Cursor cur;
		String[] columns = new String[] { KEY_ID, KEY_MESSAGE,
				KEY_MESSAGE_TYPE, KEY_USER_ID, KEY_FRIEND_ID, KEY_WHO_ID,
				KEY_TIME, KEY_MESSAGE_STATUS, KEY_DELIVERY_TIME, KEY_NAME };

		// Both branches build the same filter, only with different parentheses.
		if (who == 2) {
			cur = db.query(TABLE_NAME_MESSAGE, columns, "((" + KEY_FRIEND_ID
					+ "=" + friendID + ") OR (" + KEY_USER_ID + "=" + friendID
					+ ")) AND " + KEY_WHO_ID + "=" + who, null, null, null,
					null);
		} else {
			cur = db.query(
					TABLE_NAME_MESSAGE,
					columns,
					"((("

							// case I or U
							+ KEY_FRIEND_ID + "=" + friendID + ") OR " + "("
							+ KEY_USER_ID + "=" + friendID + ")) AND "

							// case I and U
							+ KEY_WHO_ID + "=" + who + ")", null, null, null,
					null);
		}
		if (cur != null) {
			if (cur.moveToFirst()) {
				do {
					MessageModel messageModel = new MessageModel();
					messageModel.setMessageId(cur.getInt(0));
					messageModel.setMessage(cur.getString(1));
					messageModel.setMessageType(cur.getInt(2));
					messageModel.setUserID(cur.getInt(3));
					messageModel.setFriendId(cur.getInt(4));
					messageModel.setWho(cur.getInt(5));
					messageModel.setTime(cur.getString(6));
					messageModel.setMessageStatus(cur.getInt(7));
					// Index 9 is display_name; delivery time at index 8 is fetched but not copied
					// into the model.
					messageModel.setDisplayName(cur.getString(9));
					messages.add(messageModel);
				} while (cur.moveToNext());
			}
			cur.close();
		}
		return messages;
	}

	// The Messages From rowId
	public MessageModel getMessageFromRowId(int rowId) {

		// Stays null when no row has this _id, so callers must handle a null result.
		MessageModel messageModel = null;

		Cursor cur;
		String[] columns = new String[] { KEY_ID, KEY_MESSAGE,
				KEY_MESSAGE_TYPE, KEY_USER_ID, KEY_FRIEND_ID, KEY_WHO_ID,
				KEY_TIME, KEY_MESSAGE_STATUS, KEY_DELIVERY_TIME,KEY_NAME };
		cur = db.query(TABLE_NAME_MESSAGE, columns, "(" + KEY_ID + "=" + rowId
					+ ")", null, null, null, null);
			
		if (cur != null) {
			if (cur.moveToFirst()) {
				// _id is the primary key, so the loop sees at most one row.
				do {
					messageModel = new MessageModel();
					messageModel.setMessageId(cur.getInt(0));
					messageModel.setMessage(cur.getString(1));
					messageModel.setMessageType(cur.getInt(2));
					messageModel.setUserID(cur.getInt(3));
					messageModel.setFriendId(cur.getInt(4));
					messageModel.setWho(cur.getInt(5));
					messageModel.setTime(cur.getString(6));
					messageModel.setMessageStatus(cur.getInt(7));
					messageModel.setDisplayName(cur.getString(9));
					
				} while (cur.moveToNext());
			}
			cur.close();
		}
		return messageModel;
	}


	/**
	 * Returns a raw cursor over all columns that the caller must close; for groups (who 2) any row
	 * naming the group on either side matches, for one-to-one chats only the two directions of
	 * this pair match.
	 */
	public Cursor getMessages(int userID, int friendID, int who) {

		Cursor cur;

		if (who == 2) {
			cur = db.query(TABLE_NAME_MESSAGE, new String[] {}, "(("
					+ KEY_FRIEND_ID + "=" + friendID + ") OR (" + KEY_USER_ID
					+ "=" + friendID + ")) AND " + KEY_WHO_ID + "=" + who, null,
					null, null, null);
		} else {
			// For userID 7 and friendID 12 with who 1 this matches rows 7 to 12 and 12 to 7, but
			// not rows between 12 and some other user.
			cur = db.query(TABLE_NAME_MESSAGE, new String[] {}, "("

					// case I to U
					+ "(" + KEY_USER_ID + "=" + userID + " AND "
					+ KEY_FRIEND_ID + "=" + friendID + ")" + " OR "
					// case U to I scenarios
					+ "(" + KEY_USER_ID + "=" + friendID + " AND "
					+ KEY_FRIEND_ID + "=" + userID + ")) AND "

					// case I and U
					+ KEY_WHO_ID + "=" + who, null, null, null, null);
		}

		return cur;
	}

	// unread messageCount
	public int getUnreadMessageCount(int friendID) {

		int count = 0;
		try {
			Cursor cur;
			// Counts rows for this friend whose status is 6; any exception, such as a closed
			// handle, yields 0.
			cur = db.query(TABLE_NAME_MESSAGE, new String[] {}, "(("
					+ KEY_FRIEND_ID + "=" + friendID + ") AND (" + KEY_MESSAGE_STATUS + "=6))" , null, null, null, null);
			count = cur.getCount();
		} catch (Exception e) {
			count = 0;
		}
		
		return count;
	}

	// mark as read
	public void markUnreadMessageAsRead(int friendID) {

		try {
			ContentValues cv = new ContentValues();
			// Moves this friend's status-6 rows to status 8; rows in other statuses are left
			// alone.
			cv.put(KEY_MESSAGE_STATUS, 8);
			db.update(TABLE_NAME_MESSAGE, cv, KEY_FRIEND_ID + "=" + friendID
					+ " and " + KEY_MESSAGE_STATUS + "=6", null);

		} catch (Exception e) {
			e.printStackTrace();
			Log.i("Mark Read", "Unable to mark photos as Read");
		}
	}
	
	// mark as read
		public void markUnreadMessageAsReadUndownloaded(int friendID) {

			try {
				ContentValues cv = new ContentValues();
				// Same selection as markUnreadMessageAsRead but moves the rows to status 10
				// instead of 8.
				cv.put(KEY_MESSAGE_STATUS, 10);
				db.update(TABLE_NAME_MESSAGE, cv, KEY_FRIEND_ID + "=" + friendID
						+ " and " + KEY_MESSAGE_STATUS + "=6", null);

			} catch (Exception e) {
				e.printStackTrace();
				Log.i("Mark Read", "Unable to mark photos as Read");
			}
		}

	public void markMessageStatus(int oldStatus, int newStatus) {

		try {
			ContentValues cv = new ContentValues();
			cv.put(KEY_MESSAGE_STATUS, newStatus);
			// Applies to every message row in the table with oldStatus, across all conversations.
			db.update(TABLE_NAME_MESSAGE, cv, KEY_MESSAGE_STATUS + "="
					+ oldStatus, null);

		} catch (Exception e) {
			e.printStackTrace();
			Log.i("Marking Status", "Unable to mark status");
		}
	}

	// Returns the ChatData of all the attached images in this chat.
	public ArrayList<String> getMessagesForGroup(int friendID) {
		// Collects the stored text of type-2 rows for this friend id, the type labelled "image" in
		// setUserMessgae.
		ArrayList<String> Atachedimages = new ArrayList<>();
		Cursor cur;
		String[] columns = new String[] { KEY_MESSAGE };
		cur = db.query(TABLE_NAME_MESSAGE, columns, "((" + KEY_FRIEND_ID + "="
				+ friendID + ") AND (" + KEY_MESSAGE_TYPE + "=2))",
				null, null, null, null);
		if (cur != null) {
			if (cur.moveToFirst()) {
				do {
					Atachedimages.add("file://" + cur.getString(0));
				} while (cur.moveToNext());
			}
			cur.close();
		}

		return Atachedimages;
	}

	// Insert or Update for a message
	public int insertOrUpdateMessage(MessageModel messageModel) {

		int result = 0;

		// contentVlaues will Fetch the Data from message
		ContentValues cv = new ContentValues();
		cv.put(KEY_MESSAGE, messageModel.getMessage());
		cv.put(KEY_MESSAGE_ID, messageModel.getMessageId());
		cv.put(KEY_MESSAGE_TYPE, messageModel.getMessageType());
		cv.put(KEY_USER_ID, messageModel.getUserID());
		cv.put(KEY_FRIEND_ID, messageModel.getFriendId());
		cv.put(KEY_TIME, messageModel.getTime());
		cv.put(KEY_MESSAGE_STATUS, messageModel.getMessageStatus());
		cv.put(KEY_DELIVERY_TIME, messageModel.getTime());
		cv.put(KEY_WHO_ID, messageModel.getWho());

		// The result has two meanings: on insert it is the new row id (or -1 when the insert
		// fails), on update it is the number of rows changed.
		if (messageModel.getId() == 0) {
			result = (int) db.insert(TABLE_NAME_MESSAGE, null, cv);

		} else {
			result = db.update(TABLE_NAME_MESSAGE, cv, KEY_ID + "="
					+ messageModel.getId(), null);
		}
		// Stamps the message time on the group status row whose id equals friend_id; for a
		// one-to-one chat with no such row the update changes nothing.
		updateLastMessageTimeToGroup(messageModel.getFriendId(),
				messageModel.getTime());
		return result;

	}

	// Here ID is the groupID
	public void updateLastMessageTimeToGroup(int ID, String messageTime) {
		ContentValues cv = new ContentValues();

		try {
			cv.put(KEY_LAST_MESSAGE, messageTime);
			db.update(TABLE_GROUP_STATUS_MASTER, cv, KEY_STATUS_GROUP_ID
					+ "=" + ID, null);
			Log.i("UpdateLastMessageTime", "LastMessageTimeUpdated" + messageTime);
		} catch (Exception e) {
			Log.i("UpdateLastMessageTime", "Unable to update LastMessageTime in Group Table");
			e.printStackTrace();
		}
	}

	// Delete message
	public int deleteMessage(String messageId) {

		int result = 0;

		// Opens the handle itself and closes it at the end, so a handle the caller opened earlier
		// is closed too.
		openForWrite();

		try {
			result = db.delete(TABLE_MESSAGE_MASTER, KEY_MESSAGE_ID + "=?",
					new String[] { messageId });

		} catch (Exception e) {

			e.printStackTrace();
		}
		// Closes both the helper and the shared handle, whatever the delete returned.
		close();
		return result;

	}

	// Delete message
	public int deleteMessages(String friendID) {

		int result = 0;

		openForWrite();

		try {
			result = db.delete(TABLE_MESSAGE_MASTER, KEY_FRIEND_ID + "=?",
					new String[] { friendID });

		} catch (Exception e) {

			e.printStackTrace();
		}
		close();
		return result;

	}

	//delete Chat
	public boolean deleteChat(int user_id, int group_id) {
		// Clears the user's last_message pointer to 0 first, so getPastChats drops this id, then
		// deletes every message whose user_id or friend_id equals group_id; user_id is not used,
		// and the handle is closed afterwards.
		openForRead();
		String query = "DELETE FROM " + TABLE_NAME_MESSAGE + " where "
				+ KEY_USER_ID + "=" + group_id + " or " + KEY_FRIEND_ID + "=" + group_id;
		updateLastMessageId(0, group_id);
		db.execSQL(query);
		db.close();
		// Returns false regardless of how many rows were deleted.
		return false;
	}

	// Insert or Update message
	public int insertUpdateMessage(MessageModel messageModel) {
		int result = 0;
		// contentValues will Fetch the Data from message table
		ContentValues cv = new ContentValues();
		cv.put(KEY_MESSAGE, messageModel.getMessage());
		cv.put(KEY_MESSAGE_ID, messageModel.getMessageId());
		cv.put(KEY_MESSAGE_TYPE, messageModel.getMessageType());
		cv.put(KEY_USER_ID, messageModel.getUserID());
		cv.put(KEY_FRIEND_ID, messageModel.getFriendId());
		cv.put(KEY_TIME, messageModel.getTime());
		cv.put(KEY_DELIVERY_TIME, messageModel.getTime());
		cv.put(KEY_WHO_ID, messageModel.getWho());
		cv.put(KEY_NAME, messageModel.getDisplayName());
		cv.put(KEY_MESSAGE_SIZE, messageModel.getSize());
		
		// Status is added to the values only on the two insert paths, so an update keeps the row's
		// existing status.
		Log.i("Time of Message", messageModel.getTime());
		// Insert messageModel to MessageTable
		if (messageModel.getMessageId() != -1) {
			cv.put(KEY_MESSAGE_STATUS, messageModel.getMessageStatus());
			result = (int) db.insert(TABLE_NAME_MESSAGE, null, cv);

		} else {

			// Reached only when messageId is -1, so this updates every row whose message_id is -1;
			// when none exists the values are inserted as a new row.
			result = db.update(TABLE_NAME_MESSAGE, cv, KEY_MESSAGE_ID + "=" + messageModel.getMessageId(), null);
			if (result == 0) {
				cv.put(KEY_MESSAGE_STATUS, messageModel.getMessageStatus());
				result = (int) db.insert(TABLE_NAME_MESSAGE, null, cv);
			}
		}
	
		updateLastMessageTimeToGroup(messageModel.getFriendId(),
				messageModel.getTime());

		return result;
	}
	
	/**
	 * Same insert-or-update rule as insertUpdateMessage, but also stores the video thumbnail path.
	 */
	public int insertUpdateVideoMessage(MessageModel messageModel) {
		int result = 0;
		// contentValues will Fetch the Data from message table
		ContentValues cv = new ContentValues();
		cv.put(KEY_MESSAGE, messageModel.getMessage());
		cv.put(KEY_MESSAGE_ID, messageModel.getMessageId());
		cv.put(KEY_MESSAGE_TYPE, messageModel.getMessageType());
		cv.put(KEY_USER_ID, messageModel.getUserID());
		cv.put(KEY_FRIEND_ID, messageModel.getFriendId());
		cv.put(KEY_TIME, messageModel.getTime());
		cv.put(KEY_DELIVERY_TIME, messageModel.getTime());
		cv.put(KEY_WHO_ID, messageModel.getWho());
		cv.put(KEY_NAME, messageModel.getDisplayName());
		cv.put(KEY_MESSAGE_VIDEO_THUMB, messageModel.getThumbpath());
		cv.put(KEY_MESSAGE_SIZE, messageModel.getSize());
		
		Log.i("Time of Message", messageModel.getTime());
		// Insert messageModel to MessageTable
		if (messageModel.getMessageId() != -1) {
			cv.put(KEY_MESSAGE_STATUS, messageModel.getMessageStatus());
			result = (int) db.insert(TABLE_NAME_MESSAGE, null, cv);

		} else {

			result = db.update(TABLE_NAME_MESSAGE, cv, KEY_MESSAGE_ID + "=" + messageModel.getMessageId(), null);
			if (result == 0) {
				cv.put(KEY_MESSAGE_STATUS, messageModel.getMessageStatus());
				result = (int) db.insert(TABLE_NAME_MESSAGE, null, cv);
			}
		}
	
		updateLastMessageTimeToGroup(messageModel.getFriendId(),
				messageModel.getTime());

		return result;
	}


	/**
	 * Always inserts a new row, including status and display name but not size, and returns the
	 * new row id or -1.
	 */
	public int insertMessage(MessageModel messageModel) {
		int result = 0;
		// contentValues will Fetch the Data from message table
		ContentValues cv = new ContentValues();
		cv.put(KEY_MESSAGE, messageModel.getMessage());
		cv.put(KEY_MESSAGE_ID, messageModel.getMessageId());
		cv.put(KEY_MESSAGE_TYPE, messageModel.getMessageType());
		cv.put(KEY_USER_ID, messageModel.getUserID());
		cv.put(KEY_FRIEND_ID, messageModel.getFriendId());
		cv.put(KEY_TIME, messageModel.getTime());
		cv.put(KEY_DELIVERY_TIME, messageModel.getTime());
		cv.put(KEY_WHO_ID, messageModel.getWho());
		cv.put(KEY_NAME, messageModel.getDisplayName());
		cv.put(KEY_MESSAGE_STATUS, messageModel.getMessageStatus());
		result = (int) db.insert(TABLE_NAME_MESSAGE, null, cv);

		
		updateLastMessageTimeToGroup(messageModel.getFriendId(),
				messageModel.getTime());
		return result;
	}


	/**
	 * Targets one row by _id, storing the given message_id and status together with the current
	 * time in milliseconds as delivery time.
	 */
	public void updateMessageStatus(int rowIdOfMessage, int newStatus, int messageId) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_MESSAGE_ID, messageId);
		cv.put(KEY_MESSAGE_STATUS, newStatus);
		cv.put(KEY_DELIVERY_TIME, System.currentTimeMillis());
		db.update(TABLE_NAME_MESSAGE, cv, KEY_ID + "=" + rowIdOfMessage, null);
	}
	
	/**
	 * Only the progress column changes; the row is chosen by its local _id.
	 */
	public void updateMessageProgress(int rowIdOfMessage, int progress) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_MESSAGE_PROGRESS, progress);
		db.update(TABLE_NAME_MESSAGE, cv, KEY_ID + "=" + rowIdOfMessage, null);
	}

	public void updateFilePathinMessage(int rowIdOfMessage, String newFilePath,
			int newStatus) {
		ContentValues cv = new ContentValues();
		// A null path keeps the stored message text while status and delivery time are still
		// updated.
		if(newFilePath!=null){
			cv.put(KEY_MESSAGE, newFilePath);
		}
		cv.put(KEY_MESSAGE_STATUS, newStatus);
		cv.put(KEY_DELIVERY_TIME, System.currentTimeMillis());
		db.update(TABLE_NAME_MESSAGE, cv, KEY_ID + "=" + rowIdOfMessage, null);
	}

	// Update Message Id In UserTable
	public int updateLastMessageId(int lastInsertId, int userId) {
		// Points a user row at a message row id; 0 removes the user from getPastChats. Returns the
		// number of user rows changed.
		int isUpdated = 0;

		// contentValues will Fetch the Data from message
		ContentValues cv = new ContentValues();
		cv.put(KEY_LAST_MESSAGE, lastInsertId);
		// here last message id is insert id of table_messages
		isUpdated = db.update(TABLE_NAME_USER, cv, KEY_ID + "=" + userId, null);

		return isUpdated;

	}

	public int insertOrUpdateUser(UserDetail userBean) {

		int isInsertOrUpdated = 0;

		ContentValues cv = new ContentValues();
		cv.put(KEY_ID, userBean.getUserId());
		cv.put(KEY_NAME, userBean.getName());
		cv.put(KEY_IMAGE, userBean.getImage());
		cv.put(KEY_PHONE_NO, userBean.getPhoneNo());
		cv.put(KEY_PHONE_CODE, userBean.getPhoneCode());
		cv.put(KEY_EMAIL, userBean.getEmail());
		cv.put(KEY_STATUS, userBean.getStatus());
		cv.put(KEY_COLOR, userBean.getUsercolor());

		// Tries an update by _id first and inserts only when no row changed, so the result is a
		// row count on update and a row id (or -1) on insert.
		isInsertOrUpdated = db.update(TABLE_NAME_USER, cv, KEY_ID + "="
				+ userBean.getUserId(), null);

		if (isInsertOrUpdated == 0) {
			isInsertOrUpdated = (int) db.insert(TABLE_NAME_USER, null, cv);
		}

		return isInsertOrUpdated;
	}

	
	/**
	 * Opens the handle, inserts, then closes it; a text already stored fails the UNIQUE column,
	 * and db.insert then returns -1.
	 */
	public int insertStatus(String status) {
		int result = 0;
		openForRead();
		ContentValues cv = new ContentValues();
		cv.put(KEY_STATUS_TEXT, status);

		try {
			result = (int) db.insert(TABLE_STATUS, null, cv);

		} catch (Exception e) {

			e.printStackTrace();
		}

		close();

		return result;
	}


	/**
	 * Deletes rows with exactly this text and returns how many were removed; the handle is closed
	 * afterwards.
	 */
	public int deleteStatus(String status) {

		int result = 0;

		openForRead();

		try {
			result = db.delete(TABLE_STATUS,
					KEY_STATUS_TEXT + "=?", new String[] { status });

		} catch (Exception e) {

			e.printStackTrace();
		}

		close();

		return result;

	}


	/**
	 * Returns texts in _id order; an empty table gives an empty list, and the handle is closed
	 * before returning.
	 */
	public ArrayList<String> getStatusList() {
		ArrayList<String> statusList = new ArrayList<String>();
		openForRead();
		try {
			Cursor cursor = db.query(TABLE_STATUS,
					new String[] { KEY_STATUS_TEXT }, null, null, null, null,
					KEY_ID);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					statusList.add(cursor.getString(0));
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		close();

		return statusList;
	}

	
	/**
	 * Sorted by the text timestamp column descending, so the order is that of string comparison.
	 */
	public List<StickerItem> getAllDetails() {
		List<StickerItem> stickerList = new ArrayList<StickerItem>();
		openForRead();

		Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null,
				TIMESTAMP + " DESC ");
		if (cursor != null && cursor.moveToFirst()) {
			do {
				StickerItem stickerItem = new StickerItem();
				// Reads by position in the table's column order, because the query passes a null
				// projection.
				stickerItem.setId(cursor.getString(0));
				stickerItem.setImage(cursor.getString(1));
				stickerItem.setExtension(cursor.getString(2));
				stickerItem.setCategory(cursor.getString(3));
				stickerItem.setTime(cursor.getString(4));
				stickerList.add(stickerItem);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		close();
		return stickerList;
	}


	/**
	 * Inserts one sticker row; the handle is closed directly with db.close, leaving the helper
	 * open.
	 */
	public void insertInTable(StickerItem stickerItem) {

		openForRead();

		ContentValues cv = new ContentValues();
		cv.put(KEY_ID, stickerItem.getId());
		cv.put(IMAGE, stickerItem.getImage());
		cv.put(EXT, stickerItem.getExtension());
		cv.put(CATEGORY, stickerItem.getCategory());
		cv.put(TIMESTAMP, stickerItem.getTime());

		try {
			db.insert(TABLE_NAME, null, cv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		db.close();

	}

	/**
	 * Looks up a sticker by the part of the name before the first dot, so "smile.png" and
	 * "smile.v2.png" both search for "smile"; returns null when none matches.
	 */
	public StickerItem getStickerDetail(String string) {
		openForRead();
		Cursor cursor = db.query(TABLE_NAME, new String[] { KEY_ID, IMAGE, EXT,
				CATEGORY, TIMESTAMP }, IMAGE + "=?",
				new String[] { string.split("\\.")[0] }, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			StickerItem item = new StickerItem();
			item.setId(cursor.getInt(0) + "");
			item.setImage(cursor.getString(1));
			item.setExtension(cursor.getString(2));
			return item;
		} else {
			return null;
		}
	}

	/**
	 * Runs the given statement on the current handle, which must already be open.
	 */
	public void executeQuery(String query) {
		db.execSQL(query);
	}
	

	/**
	 * Returns true when a sticker row has _id equal to the given text; the handle is closed on
	 * both outcomes.
	 */
	public boolean isImagePresent(String nativeImage) {
		boolean isPresent = false;
		String query = "SELECT " + KEY_ID + " FROM " + TABLE_NAME + " WHERE "
				+ KEY_ID + " = ?";
		String[] args = new String[] { nativeImage };
		openForRead();
		Cursor c = null;
		if (db.rawQuery(query, args) != null) {
			c = db.rawQuery(query, args);
		}
		if (c.getCount() > 0) {
			c.close();

			db.close();

			isPresent = true;
		} else {
			db.close();

		}

		return isPresent;
	}



	/**
	 * Filters the test table by its text user_id column; the caller must close the returned
	 * cursor.
	 */
	public Cursor getMessages_test(String GroupID) {
		return db.query(TABLE_MESSAGE_MASTER_TEST, new String[] {}, KEY_USER_ID + "=?",
				new String[] { GroupID }, null, null, null);

	}

	/**
	 * Same insert-or-update rule as insertUpdateMessage, applied to the test table, and it also
	 * stamps the group status time.
	 */
	public int insertUpdateMessage_test(MessageModel_test messageModel) {
		int result = 0;
		// contentValues will Fetch the Data from message table
		ContentValues cv = new ContentValues();
		cv.put(KEY_MESSAGE, messageModel.getMessage());
		cv.put(KEY_MESSAGE_ID, messageModel.getMessageId());
		cv.put(KEY_MESSAGE_TYPE, messageModel.getMessageType());
		cv.put(KEY_USER_ID, messageModel.getUserID());
		cv.put(KEY_FRIEND_ID, messageModel.getFriendId());
		cv.put(KEY_TIME, messageModel.getTime());
		cv.put(KEY_DELIVERY_TIME, messageModel.getTime());
		cv.put(KEY_WHO_ID, messageModel.getWho());
		cv.put(KEY_NAME, messageModel.getDisplayName());
		cv.put(KEY_MESSAGE_SIZE, messageModel.getSize());
		
		Log.i("Time of Message", messageModel.getTime());
		// Insert messageModel to MessageTable
		if (messageModel.getMessageId() != -1) {
			cv.put(KEY_MESSAGE_STATUS, messageModel.getMessageStatus());
			result = (int) db.insert(TABLE_MESSAGE_MASTER_TEST, null, cv);

		} else {

			result = db.update(TABLE_MESSAGE_MASTER_TEST, cv, KEY_MESSAGE_ID + "=" + messageModel.getMessageId(), null);
			if (result == 0) {
				cv.put(KEY_MESSAGE_STATUS, messageModel.getMessageStatus());
				result = (int) db.insert(TABLE_MESSAGE_MASTER_TEST, null, cv);
			}
		}
	
		updateLastMessageTimeToGroup(messageModel.getFriendId(),
				messageModel.getTime());

		return result;
	}

	/**
	 * Updates one test row by _id with the new message_id, status and current time in
	 * milliseconds.
	 */
	public void updateMessageStatus_test(int rowIdOfMessage, int newStatus,
			int messageId) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_MESSAGE_ID, messageId);
		cv.put(KEY_MESSAGE_STATUS, newStatus);
		cv.put(KEY_DELIVERY_TIME, System.currentTimeMillis());
		Log.i("row id",""+rowIdOfMessage);
		
		db.update(TABLE_MESSAGE_MASTER_TEST, cv, KEY_ID + "=" + rowIdOfMessage, null);
	}
	
	
	public UserDetail getUserDetail(int userId){
		return null;
	}
	
	
	
	///Group related commands
	
	public int insertOrUpdateGroup(UserDetail groupDetail){
		// Returns a row id or -1 on insert and a row count on update.
		int isInsertOrupdate=0;
		context.getDatabasePath(DATABASE_NAME);
		
		// ContentValues 
		
		 ContentValues cv = new ContentValues();

		 cv.put(KEY_GROUP_NAME,groupDetail.getName());
		 cv.put(KEY_GROUP_IMAGE,groupDetail.getImage());
		 cv.put(KEY_GROUP_ADMIN_ID,groupDetail.getAdminID());
		 cv.put(KEY_GROUP_DESC,groupDetail.getDesc());
		 cv.put(KEY_GROUP_AUTHOR,groupDetail.getAuthor());
		 cv.put(KEY_NO_OF_USERS,groupDetail.getNum_users());
		 cv.put(CREATED_TIME, groupDetail.getCreated_time());
		 cv.put(KEY_STATUS, "tap to get group detail");
		 
		 
		 // getGroupDetail joins the status table, so a group without a status row counts as absent
		 // and is inserted again; insertGroupIntoGroupStatus must run first for later calls to
		 // update instead.
		 if (getGroupDetail(groupDetail.getUserId()) == null) {
			
			 cv.put(KEY_GROUP_ID,groupDetail.getUserId()); 
			 isInsertOrupdate =(int) db.insert(TABLE_GROUP_MASTER, null, cv);
		 }else{
			 isInsertOrupdate = db.update(TABLE_GROUP_MASTER, cv,
						KEY_GROUP_ID + "=" + groupDetail.getUserId(), null);
		 }
		
		
		return isInsertOrupdate;
	}
	
    //fetches GroupDetails from GroupMaster Table
	public ArrayList<UserDetail> getGroupList() {
		// Inner join: groups without a status row are left out of the list.
		ArrayList<UserDetail> groups = new ArrayList<UserDetail>();
		if (db == null || !db.isOpen()) {
			openForRead();
		}
		// creating the query with alias
		String query = "SELECT " + "a." + KEY_GROUP_ID + ","+ "a." + KEY_GROUP_NAME + ","
				+ "a." + KEY_GROUP_IMAGE + "," +"a." + KEY_GROUP_ADMIN_ID + ","
				+"b." + KEY_LAST_MESSAGE + ","+"a." + CREATED_TIME + "," + "a." + KEY_GROUP_DESC
				+ ","+"a." + KEY_GROUP_AUTHOR + ","+"a." + KEY_NO_OF_USERS + ","+"b." + KEY_BLOCK_STATUS +
				","+"b." + KEY_MUTE_STATUS + ","+"b." + KEY_VIB_STATUS+ " " + "FROM " + TABLE_GROUP_MASTER + " a "+"INNER JOIN " + TABLE_GROUP_STATUS_MASTER + " b "+
				"ON a." + KEY_GROUP_ID+ "=b." + KEY_STATUS_GROUP_ID;
		
		Cursor cursor = db.rawQuery(query, null);
		// An empty result returns the empty list before any row is read.
		if (cursor == null || !cursor.moveToFirst()) {
			return groups;
		}
		do{
			UserDetail groupBean = new UserDetail();
			
			groupBean.setUserId(cursor.getInt(0));
			groupBean.setName(cursor.getString(1));
			groupBean.setImage(cursor.getString(2));
			groupBean.setAdminId(cursor.getInt(3));
			// Here the status table's last_message time goes into the message time, while
			// getGroupDetail puts the same column into the last message.
			groupBean.setMessageTime(cursor.getString(4));
			groupBean.setCreated_time(cursor.getString(5));
			groupBean.setDesc(cursor.getString(6));
			groupBean.setAuthor(cursor.getString(7));
			groupBean.setNum_users(cursor.getString(8));
			groupBean.setIsblocked(cursor.getInt(9) == 1);
			groupBean.setIsmute(cursor.getInt(10) == 1);
			groupBean.setViboff(cursor.getInt(11) == 1);
			
			groupBean.setIsGroup(true);
			
			groups.add(groupBean);
		}while(cursor.moveToNext());
		
		return groups;
		
		}
	
	/**
	 * Returns null when the group has no group_master row or no status row, since both are needed
	 * by the inner join.
	 */
	public UserDetail getGroupDetail(int group_id) {
		if (db == null || !db.isOpen()) {
			openForRead();
		}
		// creating the query with alias
		String query = "SELECT " + "a." + KEY_GROUP_ID + ","+ "a." + KEY_GROUP_NAME + ","
				+ "a." + KEY_GROUP_IMAGE + "," +"a." + KEY_GROUP_ADMIN_ID + ","
				+"b." + KEY_LAST_MESSAGE + ","+"a." + CREATED_TIME + "," + "a." + KEY_GROUP_DESC
				+ ","+"a." + KEY_GROUP_AUTHOR + ","+"a." + KEY_NO_OF_USERS + ","+"b." + KEY_BLOCK_STATUS +
				","+"b." + KEY_MUTE_STATUS+ ","+"b." + KEY_VIB_STATUS+ " " + "FROM " + TABLE_GROUP_MASTER + " a "+"INNER JOIN " + TABLE_GROUP_STATUS_MASTER + " b "+
				"ON a." + KEY_GROUP_ID+ "=b." + KEY_STATUS_GROUP_ID+" WHERE a."+KEY_GROUP_ID+"=?";
		
		Cursor cursor = db.rawQuery(
				query,
				new String[] { String.valueOf(group_id) });
		UserDetail groupBean = null;
		if (cursor != null && cursor.moveToFirst()) {
			groupBean = new UserDetail();
			
			groupBean.setUserId(cursor.getInt(0));
			groupBean.setName(cursor.getString(1));
			groupBean.setImage(cursor.getString(2));
			groupBean.setAdminId(cursor.getInt(3));
			groupBean.setLastMessage(cursor.getString(4));
			groupBean.setCreated_time(cursor.getString(5));
			groupBean.setDesc(cursor.getString(6));
			groupBean.setAuthor(cursor.getString(7));
			groupBean.setNum_users(cursor.getString(8));
			groupBean.setIsblocked(cursor.getInt(9) == 1);
			groupBean.setIsmute(cursor.getInt(10) == 1);
			groupBean.setViboff(cursor.getInt(11) == 1);
			groupBean.setIsGroup(true);
			cursor.close();
		}

		return groupBean;
	}
	
	/**
	 * This empties the group table but keeps the groups' status rows (block, mute, vibration),
	 * members and messages, so a refreshed list keeps the user's settings.
	 */
	public void deleteGroups(){
		if (db == null || !db.isOpen()) {
			openForWrite();
		}
		// openForWrite can fail and leave db null, so the delete runs only when a handle exists.
		if(db!=null){
			db.execSQL("delete from " + TABLE_GROUP_MASTER);
		}
	}
	
	
	
	
	
	// Insert or update into GroupStatusmMaster
	public int insertGroupIntoGroupStatus(UserDetail groupDetail){
		// Ensures a status row exists for the group; on update it rewrites the same id, so stored
		// flags are not changed.
		int isInsertOrupdate=0;
		context.getDatabasePath(DATABASE_NAME);
		
		
		ContentValues cv = new ContentValues();
		
		cv.put(KEY_STATUS_GROUP_ID, groupDetail.getUserId());
		
		// A newly inserted row has null flags, which Cursor.getInt reads back as 0, so the group
		// starts unblocked, unmuted and with vibration on.
		if (getGroupStatusDetail(groupDetail.getUserId()) == null) {
			
			isInsertOrupdate = (int) db.insert(TABLE_GROUP_STATUS_MASTER, null, cv);
		}else{
			isInsertOrupdate = db.update(TABLE_GROUP_STATUS_MASTER, cv,
					KEY_STATUS_GROUP_ID + "=" + groupDetail.getUserId(), null);
		}
				
		return isInsertOrupdate;
	}
	
	/**
	 * Flags are written as 1 or 0. The insert path also stores status_group_id.
	 */
	public int updateGroupIntoGroupStatus(UserDetail group) {
		
		context.getDatabasePath(DATABASE_NAME);

		// For example a blocked, unmuted group with vibration off stores 1, 0 and 1.
		int isInsertOrUpdate = 0;

		ContentValues cv = new ContentValues();

		cv.put(KEY_BLOCK_STATUS,group.isblocked()?1:0);
		cv.put(KEY_MUTE_STATUS,group.ismute()?1:0);
		cv.put(KEY_VIB_STATUS,group.isviboff()?1:0);
		

		if (getGroupStatusDetail(group.getUserId()) == null) {
			cv.put(KEY_STATUS_GROUP_ID, group.getUserId());
			isInsertOrUpdate = (int) db.insert(TABLE_GROUP_STATUS_MASTER, null, cv);
		}else{
			isInsertOrUpdate = db.update(TABLE_GROUP_STATUS_MASTER, cv,
					KEY_STATUS_GROUP_ID + "=" + group.getUserId(), null);	
		}
		
		return isInsertOrUpdate;
	}
	
	// retrieve groupStatusDetails from GroupStatusMaster against id
	public UserDetail getGroupStatusDetail(int group_id) {
		// Returns only the id and the three flags, or null when the group has no status row.
		if (db == null || !db.isOpen()) {
			openForRead();
		}
		//creating array of required columns
		String[] columnsReq = new String[] {
				KEY_STATUS_GROUP_ID,KEY_BLOCK_STATUS,KEY_MUTE_STATUS,KEY_VIB_STATUS};
		
		Cursor cursor = db.query(
				TABLE_GROUP_STATUS_MASTER,
				 columnsReq,
				KEY_STATUS_GROUP_ID + "=" + group_id, null, null, null, null);
		UserDetail groupBean = null;
		if (cursor != null && cursor.moveToFirst()) {
			groupBean = new UserDetail();
			groupBean.setUserId(cursor.getInt(0));
			groupBean.setIsblocked(cursor.getInt(1) ==1);
			groupBean.setIsmute(cursor.getInt(2) ==1);
			groupBean.setViboff(cursor.getInt(3) ==1);
			groupBean.setIsGroup(true);
			cursor.close();
		}
		return groupBean;
	}
	
	//FetchAllGropus and UserDetails and stores into Groups
	public void addAllGroups(List<UserDetail> groups){

			// The subquery finds, for each group, the highest message _id with who 2 naming the
			// group as friend or user; a group with no messages gets NULL, read as 0.
			String[] columns = new String[]{
						KEY_GROUP_ID,KEY_GROUP_NAME,KEY_GROUP_IMAGE,KEY_GROUP_ADMIN_ID,
						"(SELECT MAX(m." + KEY_ID + ") FROM " + TABLE_NAME_MESSAGE + " m WHERE m." + KEY_WHO_ID + "=2 AND (m."
								+ KEY_FRIEND_ID + "=" + TABLE_GROUP_MASTER + "." + KEY_GROUP_ID + " OR m." + KEY_USER_ID + "="
								+ TABLE_GROUP_MASTER + "." + KEY_GROUP_ID + ")) AS " + KEY_LAST_MESSAGE,
						KEY_GROUP_DESC,KEY_GROUP_AUTHOR,KEY_NO_OF_USERS,
						};
			// Appends to the caller's list without clearing it, so repeated calls add the groups
			// again.
			Cursor cursor = db.query(TABLE_GROUP_MASTER, columns, null, null, null, null, null);

			if (cursor != null && cursor.moveToFirst()) {
				do {
					UserDetail groupBean = new UserDetail();
					
					groupBean.setUserId(cursor.getInt(0));
					groupBean.setName(cursor.getString(1));
					groupBean.setImage(cursor.getString(2));
					groupBean.setAdminId(cursor.getInt(3));
					groupBean.setMessageId(cursor.getInt(4));
					groupBean.setDesc(cursor.getString(5));
					groupBean.setAuthor(cursor.getString(6));
					groupBean.setNum_users(cursor.getString(7));
					UserDetail groupStatus = getGroupStatusDetail(groupBean.getUserId());
					// Only the blocked flag is copied from the status row; a missing row counts as
					// not blocked.
					groupBean.setIsblocked(groupStatus != null && groupStatus.isblocked());
					groupBean.setIsGroup(true);
					
					// With a message found, setUserMessgae fills text and time and may replace the
					// group id with the message's user_id or friend_id.
					if (groupBean.getMessageId() != 0) {
						setUserMessgae(groupBean);
					}
						groups.add(groupBean);
				} while (cursor.moveToNext());
			}

		
	}
	
	/**
	 * Column 0 (group id) is selected but not copied; each member is marked as not a group.
	 */
	public ArrayList<UserDetail> getGroupMembers(int group_id) {
		ArrayList<UserDetail> members = new ArrayList<UserDetail>();
	

		Cursor cursor = db
				.query(TABLE_GROUP_USER_LIST,
						new String[] { KEY_GROUP_ID, KEY_USER_ID, KEY_NAME,
								KEY_PHONE_NO,KEY_PHONE_CODE, KEY_IMAGE, KEY_STATUS }, KEY_GROUP_ID
								+ "=" + group_id, null, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				UserDetail group_mem_detail = new UserDetail();
				
				group_mem_detail.setIsGroup(false);
				group_mem_detail.setUserId(cursor.getInt(1));
				group_mem_detail.setName(cursor.getString(2));
				group_mem_detail.setPhoneNo(cursor.getString(3));
				group_mem_detail.setPhoneCode(cursor.getString(4));
				group_mem_detail.setImage(cursor.getString(5));
				group_mem_detail.setStatus(cursor.getString(6));

				members.add(group_mem_detail);

			} while (cursor.moveToNext());
		}

		return members;
	}
	
	public void deleteUerFromGropup(int userId, int group_id){
		// Removes only the row matching both this group and this user.
		db.delete(TABLE_GROUP_USER_LIST, KEY_GROUP_ID + "=" + group_id + " and " + KEY_USER_ID + "=" + userId, null);

}
	
	//deleting all group members from the list
	public void deleteAllGroupUsers(int groupId) {
		// Removes every membership row of the group, reopening the handle first if it is closed.
		if (db == null || !db.isOpen()) {
			openForRead();
		}
		db.delete(TABLE_GROUP_USER_LIST,
				KEY_GROUP_ID + "=" + groupId, null);
	}
	
	
	//TO clean DB in case exit Group from group info
	public void deleteGroupAndMembers(int groupId){
		// Deletes the group row, its members, then its group messages (who 2) on either side; the
		// status row is kept.
		db.delete(TABLE_GROUP_MASTER,
				KEY_GROUP_ID + "=" + groupId, null);
		deleteAllGroupUsers(groupId);
		db.delete(TABLE_NAME_MESSAGE,( "(("+ KEY_FRIEND_ID + "="
				+ groupId + ") OR (" + KEY_USER_ID + "=" + groupId+ ")) AND "+KEY_WHO_ID+"=2"), null);
		
	}
	//insertion and updation in groupmember table for group
	
	public int insertUpdateGroupMember(UserDetail member){
		// The update path changes only the row with this user and group pair; the result is a row
		// count on update and a row id or -1 on insert.
		int isInsertOrUpdate = 0;
		
		
		ContentValues cv = new ContentValues();

		cv.put(KEY_GROUP_ID, member.getGroupID());
		cv.put(KEY_USER_ID, member.getUserId());
		cv.put(KEY_NAME, member.getName());
		cv.put(KEY_PHONE_NO, member.getPhoneNo());
		cv.put(KEY_PHONE_CODE, member.getPhoneCode());
		cv.put(KEY_IMAGE, member.getImage());
		cv.put(KEY_STATUS, member.getStatus());

		
		if (isUserPresent(member)) {// row already Exists.
			
			isInsertOrUpdate = db.update(TABLE_GROUP_USER_LIST, cv,
					KEY_USER_ID + "=" + member.getUserId() + " and "+ KEY_GROUP_ID  + "=" + member.getGroupID(), null);
		} else { // No such user.
			isInsertOrUpdate = (int) db.insert(TABLE_GROUP_USER_LIST, null, cv);
		}

		return isInsertOrUpdate;
	}
	
	//IF already user present return
	public boolean isUserPresent(UserDetail member) {
		boolean isPresent = false;

		if (db == null || !db.isOpen()) {
			openForRead();
		}
		
		// True when at least one membership row has this user and group pair.
		Cursor cursor = db.query(TABLE_GROUP_USER_LIST,
				new String[] { KEY_ID }, KEY_USER_ID + "=" + member.getUserId() + " and "+KEY_GROUP_ID+"=" + member.getGroupID(), null, null, null, null);
		if (cursor != null && cursor.moveToFirst()) {
			isPresent = true;
		}
		return isPresent;
	}
	

}
