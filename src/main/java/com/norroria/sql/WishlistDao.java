/*
 * Stores wishlist entries in the local SQLite table WISHLIST and reads them back as WishlistData
 * objects or as lists of product ids. Every public method gets a writable database from the
 * helper, works on it, then closes it. The shared mSQLiteDatabase field therefore only holds the
 * handle of the latest call, and callers need no fixed call order. Updates and deletes match rows
 * by ProductId, while reads rely on positional column indexes.
 */
package com.norroria.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.norroria.Data.MyWishlistData;
import com.norroria.Data.MyWishlistData.WishlistData;

import java.util.ArrayList;
import java.util.List;

public class WishlistDao {

	protected SQLiteStatement mInsertStatement;
	protected SQLiteDatabase mSQLiteDatabase;
	protected Context mContext;
	private OpenHelper openHelper;

	public WishlistDao(Context context) {
		mContext = context;
		closeDatabase();
		openHelper = new OpenHelper(context);
		// Opens a handle at once, though each method later fetches its own handle before working.
		mSQLiteDatabase = openHelper.getWritableDatabase();
	}

	// Add WishList
	public void addWishlistItem(WishlistData data) {
		mSQLiteDatabase = openHelper.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put("ProductId", data.getProductId());
		values.put("ProductName", data.getProductName());
		values.put("Quantity", data.getQty());
		values.put("ImageUrl", data.getImgUrl());
		values.put("Price", data.getPrice());
		values.put("SpecialPrice", data.getSpecialPrice());
		values.put("FinalPrice", data.getFinalPrice());
		values.put("EarnPoints", data.getEarnPoints());
		// Booleans are stored as 1 or 0; getAllWishlist turns them back by comparing the parsed
		// column value with 1.
		values.put("OutOfStock", data.isOutOfStock() ? 1 : 0);
		values.put("isConfigurable", data.isconfigurable() ? 1 : 0);
		values.put("SimpleProductId", data.getSimpleProductId());
		values.put("OptionId", data.getOptionId());
		values.put("ConfAttributeId", data.getCongattributeId());

		Log.i("Priduct Name", data.getProductName());
		mSQLiteDatabase.insert("WISHLIST", null, values);
		mSQLiteDatabase.close();
	}

	// Fetch All WishList
	public ArrayList<WishlistData> getAllWishlist() {
		ArrayList<WishlistData> wishlistData = new ArrayList<MyWishlistData.WishlistData>();

		String selectQuery = "SELECT  * FROM WISHLIST";
		Log.i("getAllWishlist", selectQuery);

		mSQLiteDatabase = openHelper.getWritableDatabase();
		Cursor cursor = mSQLiteDatabase.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				// Columns are read by position, so this depends on the table's column order: index
				// 9 is the out-of-stock flag, any value other than 1 means in stock, and a
				// non-numeric value throws NumberFormatException.
				int outOfStockCheck = Integer.parseInt(cursor.getString(9));
				boolean outOfStockCond;
				if (outOfStockCheck == 1) {
					outOfStockCond = true;
				} else {
					outOfStockCond = false;
				}

				int isconfigurable = Integer.parseInt(cursor.getString(10));
				boolean checkFlag = false;
				if (isconfigurable == 1) {
					checkFlag = true;
				}

				MyWishlistData data = new MyWishlistData();
				// Arguments follow the WishlistData constructor order, not column order: for
				// example column 4 is passed before column 3, and an empty string fills the ninth
				// argument.
				wishlistData.add(data.new WishlistData(cursor.getString(1),
						cursor.getString(2), cursor.getString(4),
						cursor.getString(5), cursor.getString(3),
						cursor.getString(8), cursor.getString(6),
						cursor.getString(7), "", outOfStockCond, checkFlag,
						cursor.getString(11), cursor.getString(12),
						cursor.getString(13)));

			} while (cursor.moveToNext());
		}

		mSQLiteDatabase.close();
		return wishlistData;
	}

	// Fetch all product ids from Wishlist
	public ArrayList<Integer> getProductIdListFromWishlist() {
		ArrayList<Integer> productIdList = new ArrayList<Integer>();
		String getProductIdQuery = "SELECT  * FROM WISHLIST";
		Log.i("getProductIdFromWish", getProductIdQuery);
		mSQLiteDatabase = openHelper.getWritableDatabase();
		Cursor productcursor = mSQLiteDatabase.rawQuery(getProductIdQuery, null);
		if (productcursor.moveToFirst()) {
			do {
				// Index 1 holds the product id; a value that is not an integer makes parseInt
				// throw and the whole call fails.
				productIdList.add(Integer.parseInt((productcursor.getString(1))));
			} while (productcursor.moveToNext());
		}
		mSQLiteDatabase.close();
		return productIdList;
	}
	// Fetch all product ids from Wishlist as strings
	public ArrayList<String> getProductIdListStringFromWishlist() {
		ArrayList<String> productIdList = new ArrayList<String>();
		String getProductIdQuery = "SELECT  * FROM WISHLIST";
		Log.i("getProductIdFromWish", getProductIdQuery);
		mSQLiteDatabase = openHelper.getWritableDatabase();
		Cursor productcursor = mSQLiteDatabase.rawQuery(getProductIdQuery, null);
		if (productcursor.moveToFirst()) {
			do {
				// Same read as getProductIdListFromWishlist, but the raw strings are kept, so
				// non-numeric ids pass through without error.
				productIdList.add((productcursor.getString(1)));
			} while (productcursor.moveToNext());
		}
		mSQLiteDatabase.close();
		return productIdList;
	}
	// Update Data in Wishlist
	public int updateWishlistById(String id, WishlistData data) {
		mSQLiteDatabase = openHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Only Quantity changes and other columns keep their stored values; every row with this
		// ProductId is updated and their count is returned.
		values.put("Quantity", data.getQty());
		int rowsAffected = 0;
		rowsAffected = mSQLiteDatabase.update("WISHLIST", values,
				"ProductId = ?", new String[] { String.valueOf(id) });
		mSQLiteDatabase.close();
		return rowsAffected;
	}

	// Update Product Qty By Id
	public int updateWishlistQtyById(List<WishlistData> data) {
		mSQLiteDatabase = openHelper.getWritableDatabase();
		// One ContentValues object is reused across the loop, each put overwriting the previous
		// Quantity.
		ContentValues values = new ContentValues();
		int rowsAffected = 0;
		for (WishlistData e : data) {
			values.put("Quantity", e.getQty());
			// rowsAffected is overwritten on each pass, so the result reflects only the last item:
			// with three items it is the count from the third update, and an empty list returns 0.
			rowsAffected = mSQLiteDatabase.update("WISHLIST", values,
					"ProductId = ?", new String[] { String.valueOf(e.getProductId()) });
		}
		mSQLiteDatabase.close();
		return rowsAffected;
	}

	// Delete Data By Id
	public void deleteWhishlistItemById(String productid) {
		mSQLiteDatabase = openHelper.getWritableDatabase();
		String conditionalDelete = "ProductId = ?";
		// Removes every row whose ProductId matches; an id with no rows deletes nothing and raises
		// no error.
		mSQLiteDatabase.delete("WISHLIST", conditionalDelete , new String[] { String.valueOf(productid) });
		mSQLiteDatabase.close();
	}
	// Delete The Whole Table
	public void deleteWishlistTable() {
		mSQLiteDatabase = openHelper.getWritableDatabase();
		// Drops the table and then passes the same handle to the helper's onCreate so the table
		// can be rebuilt, instead of deleting rows one by one.
		mSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "WISHLIST");
		openHelper.onCreate(mSQLiteDatabase);
		mSQLiteDatabase.close();
	}
	// Close SQLite Database
	public void closeDatabase() {
		// Skips a handle that was never opened or is already closed, which is the usual state
		// because each method closes its own handle.
		if (mSQLiteDatabase != null && mSQLiteDatabase.isOpen()) {
			mSQLiteDatabase.close();
		}
	}
}
