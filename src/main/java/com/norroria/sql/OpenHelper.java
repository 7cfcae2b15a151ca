/*
 * Creates and upgrades the local SQLite database holding the category, subcategory and wishlist
 * tables, and can add columns an existing table lacks. onCreate builds all three tables with IF
 * NOT EXISTS, so CategoryDao also calls it after dropping the category tables without touching the
 * wishlist. onUpgrade drops all three tables and rebuilds them, so raising the version number
 * discards every stored row. validateDatabase takes column name and definition pairs and runs
 * ALTER TABLE for each name absent from the table.
 */
package com.norroria.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class to create the newStructure of the SQL Table..
 */

public class OpenHelper extends SQLiteOpenHelper {

    /**
     * @param context
     */
    public OpenHelper(Context context) {
        // Database file example.db at version 1; changing this version number is what makes
        // onUpgrade run, and the null factory gives default cursors.
        super(context, "example.db", null,
                1);
    }

   @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order is id, categoryId, categoryName, cat_img_url; CategoryDao reads
        // positions 1 to 3 by index, so this order must be kept.
        String CREATE_TABLE_CATEGORY = "CREATE TABLE IF NOT EXISTS " + DataUtils.CATEGORY_TABLE_NAME + "("
                + DataUtils.CATEGORY_COLUMN_ID + "INTEGER PRIMARY KEY,"
                + DataUtils.CATEGORY_ID + " INTEGER ,"
                + DataUtils.CATEGORY_NAME + " TEXT,"
                + DataUtils.CATEGORY_IMAGEURL + " TEXT " + ")";
        db.execSQL(CREATE_TABLE_CATEGORY);

        // The link column reuses the CATEGORY_ID name from the category table, and CategoryDao
        // reads subcategoryId and the name from positions 1 and 2.
        String CREATE_TABLE_SUBCATEGORY = "CREATE TABLE IF NOT EXISTS " + DataUtils.SUBCATEGORY_TABLE_NAME + "("
                + DataUtils.SUBCATEGORY_COLUMN_ID + " INTEGER PRIMARY KEY,"
                + DataUtils.SUBCATEGORY_ID + " INTEGER ,"
                + DataUtils.SUBCATEGORY_NAME + " TEXT, "
                + DataUtils.CATEGORY_ID + " INTEGER "
                + ")";
        db.execSQL(CREATE_TABLE_SUBCATEGORY);


        // The OutOfStock and isConfigurable flags are INTEGER columns, since SQLite has no boolean
        // type.
        String CREATE_TABLE_WISHLIST = "CREATE TABLE IF NOT EXISTS " + DataUtils.WISHLIST_TABLE_NAME + "("
                + DataUtils.WISHLIST_COLUMN_ID + " INTEGER PRIMARY KEY,"
                + DataUtils.WISHLIST_PRODUCT_ID + " INTEGER ,"
                + DataUtils.WISHLIST_PRODUCT_NAME + " TEXT, "
                + DataUtils.WISHLIST_IMAGE_URL + " TEXT, "
                + DataUtils.WISHLIST_QUANTITY + " INTEGER, "
                + DataUtils.WISHLIST_PRICE + " TEXT, "
                + DataUtils.WISHLIST_SPECIAL_PRICE + " TEXT, "
                + DataUtils.WISHLIST_FINAL_PRICE + " TEXT, "
                + DataUtils.WISHLIST_EARN_POINT + " TEXT, "
                + DataUtils.WISHLIST_OUT_OF_STOCK + " INTEGER, "
                + DataUtils.WISHLIST_IS_CONFIGURABLE + " INTEGER, "
                + DataUtils.WISHLIST_SIMPLE_PRODUCT_ID + " TEXT, "
                + DataUtils.WISHLIST_OPTION_ID + " TEXT, "
                + DataUtils.WISHLIST_CONF_ATTRIBUTE_ID + " TEXT "
                + ")";
        db.execSQL(CREATE_TABLE_WISHLIST);

    }



	/*
     * (non-Javadoc)
	 *
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.
	 * sqlite.SQLiteDatabase, int, int)
	 */


   @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop table if exists
        db.execSQL("DROP TABLE IF EXISTS "
                + DataUtils.CATEGORY_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS "
                + DataUtils.SUBCATEGORY_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS "
                + DataUtils.WISHLIST_TABLE_NAME);
        // Recreates the dropped tables on the same handle while the upgrade is still in progress.
        onCreate(db);
    }

    /**
     * params alternate a column name and its full definition; with tableName WISHLIST, the pair
     * ("Price", "Price TEXT ") checks for Price and, if it is absent, runs ALTER TABLE WISHLIST
     * ADD COLUMN Price TEXT.
     */
    public static void validateDatabase(Context context, String tableName, String... params) {
        try {
            OpenHelper dbOpenHelper = new OpenHelper(context);
            SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
            // An empty column array selects every column, so the cursor's column names list what
            // the table currently has; no rows need to be read.
            Cursor cursor = db.query(tableName, new String[]{}, null, null, null, null, null);
            ArrayList<HashMap<String, String>> missingColumnList = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> localHasmap;
            // An odd count cannot be split into pairs, so nothing is checked and only a log line
            // is written.
            if (params.length % 2 == 0) {
                for (int count = 0; count < params.length; count += 2) {
                    localHasmap = new HashMap<String, String>();
                    localHasmap.put("key", params[count]);
                    localHasmap.put("query", "ALTER TABLE " + tableName + " ADD COLUMN " + params[count + 1]);
                    missingColumnList.add(localHasmap);

                }
                for (int count = 0; count < missingColumnList.size(); count++) {
                    localHasmap = missingColumnList.get(count);
                    try {
                        // Throws IllegalArgumentException when the column is absent, which is how
                        // a missing column is detected.
                        int colIndx = cursor.getColumnIndexOrThrow(localHasmap.get("key"));
                        Log.i("Cursor Index", colIndx + "");
                    } catch (Exception e) {
                        Log.i("exception", localHasmap.get("query") + "Doesnt Exists ");
                        // ALTER TABLE cannot add a PRIMARY KEY column, so that pair fails if the
                        // column is missing. The failure is logged and the remaining columns are
                        // still added.
                        try {
                            db.execSQL(localHasmap.get("query"));
                        } catch (Exception alterException) {
                            alterException.printStackTrace();
                        }
                    }
                }
            } else {
                Log.i("validate db", "params Missing");
            }

        } catch (Exception e) {
            // Any failure to open or query the table, such as a missing table, ends the whole
            // check with only a log line.
            e.printStackTrace();
            Log.i("Exception", "exception in validating table: " + tableName);
        }
    }
}
