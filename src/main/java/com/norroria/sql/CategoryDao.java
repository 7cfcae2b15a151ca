/*
 * Stores category rows and their subcategory rows in local SQLite tables and reads them back as
 * nested lists. Every method works through one shared database handle field, fetched from the
 * OpenHelper before use. addCategoryInfo, getAllCategory and deleteCategoryAndSubcategoryTable
 * close that handle when they finish. addSubCategoryInfo and getAllSubCategory leave it open
 * because they run inside those outer calls. A subcategory row is tied to its category only by the
 * categoryId column value.
 */
package com.norroria.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.norroria.Data.CategoryData;
import com.norroria.Data.SubCategoryData;

import java.util.ArrayList;

/**
 * For Sql table for category and subcategory...
 */
public class CategoryDao {
    protected Context mContext;
    /**
     * Shared by every method; SQLiteOpenHelper returns the same open instance until it is closed,
     * so the nested subcategory inserts and reads reuse the handle the outer call fetched.
     */
    protected SQLiteDatabase mSQLiteDatabase;
    protected SQLiteStatement mInsertStatement;
    private OpenHelper lOpenHelper;

    public CategoryDao(Context context) {
        this.mContext = context;
        this.closeDatabase();
        this.lOpenHelper = new OpenHelper(mContext);
        mSQLiteDatabase = lOpenHelper.getWritableDatabase();


    }

    /**
     * Subcategories are inserted first, through the handle fetched here, then the category row;
     * the handle is closed at the end, so any later call must fetch it again.
     */
    public void addCategoryInfo(CategoryData more) {
        mSQLiteDatabase = lOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DataUtils.CATEGORY_ID, more.getCategoryId());
        values.put(DataUtils.CATEGORY_NAME, more.getCategoryName());
        values.put(DataUtils.CATEGORY_IMAGEURL, more.getImage());
        Log.i("cat Name", more.getCategoryName());

        // A null or empty subcategory list simply skips the inner inserts; the category row is
        // still written.
        if (more.getSubcategory() != null && more.getSubcategory().size() > 0) {
            for (SubCategoryData subdata : more.getSubcategory()) {
                addSubCategoryInfo(subdata, more.getCategoryId());
                Log.i("subcat_name", subdata.getSubCatName());
            }
        }
        mSQLiteDatabase.insert(DataUtils.CATEGORY_TABLE_NAME, null, values);
        mSQLiteDatabase.close();

    }

    /**
     * Depends on the caller having fetched mSQLiteDatabase and neither opens nor closes it; the
     * catId argument, not a value from the subcategory object, becomes the link column.
     */
    public void addSubCategoryInfo(SubCategoryData subcat, int catId) {
        ContentValues values = new ContentValues();
        values.put(DataUtils.SUBCATEGORY_ID, subcat.getSubCatId());
        values.put(DataUtils.SUBCATEGORY_NAME, subcat.getSubCatName());
        values.put(DataUtils.CATEGORY_ID, catId);

        mSQLiteDatabase.insert(DataUtils.SUBCATEGORY_TABLE_NAME, null, values);

    }


    /**
     * This method will give you all the categories from Sql lite table.
     *
     * @return list of categories...
     */
    public ArrayList<CategoryData> getAllCategory() {
        ArrayList<CategoryData> categoryList = new ArrayList<>();
        ArrayList<SubCategoryData> subcategoryList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + DataUtils.CATEGORY_TABLE_NAME;
        Log.i("getAllVideo", selectQuery);
        mSQLiteDatabase = lOpenHelper.getWritableDatabase();
        Cursor cursor = mSQLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Column 1 holds categoryId, column 2 the name and column 3 the image URL,
                // matching the column order OpenHelper creates; the id is read as text and parsed,
                // so a non-numeric value throws NumberFormatException.
                subcategoryList = getAllSubCategory(Integer.parseInt(cursor.getString(1)));
                categoryList.add(new CategoryData(Integer.parseInt(cursor.getString(1)), cursor.getString(2), cursor.getString(3),subcategoryList));
            } while (cursor.moveToNext());
        }

        // Closed after the nested subcategory reads, which reuse the same handle and leave it
        // open. The cursor is closed before the database.
        cursor.close();
        mSQLiteDatabase.close();
        return categoryList;
    }

    /**
     * This method will give all subcategories from Sql lite tables.
     *
     * @return list of subcategories...
     */
    public ArrayList<SubCategoryData> getAllSubCategory(int catId) {
        ArrayList<SubCategoryData> subcategoryList = new ArrayList<>();
        // For catId 7 the query ends in WHERE categoryId = 7; a category with no matching rows
        // yields an empty list.
        String selectQuery = "SELECT  * FROM " + DataUtils.SUBCATEGORY_TABLE_NAME + " WHERE " + DataUtils.CATEGORY_ID + " = " + catId;
        Log.i("getAllVideo", selectQuery);
        mSQLiteDatabase = lOpenHelper.getWritableDatabase();
        Cursor cursor = mSQLiteDatabase.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Column 1 is subcategoryId and column 2 its name; column 3, the category link, is
                // not read back.
                SubCategoryData more = new SubCategoryData(Integer.parseInt(cursor.getString(1)), cursor.getString(2));

                subcategoryList.add(more);
            } while (cursor.moveToNext());
        }
        // The database handle stays open for the caller, getAllCategory, which closes it after its
        // loop.
        cursor.close();
        return subcategoryList;
    }

    /**
     * This method will delete the category table after use.
     */
    public void deleteCategoryAndSubcategoryTable() {
        mSQLiteDatabase = lOpenHelper.getWritableDatabase();
        // Dropping and recreating both tables removes every category and subcategory row; onCreate
        // uses IF NOT EXISTS, so the wishlist table is left as it is.
        mSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + DataUtils.CATEGORY_TABLE_NAME);
        mSQLiteDatabase.execSQL("DROP TABLE IF EXISTS " + DataUtils.SUBCATEGORY_TABLE_NAME);

        lOpenHelper.onCreate(mSQLiteDatabase);
        mSQLiteDatabase.close();
    }

    /**
     * Does nothing when no handle is held or the held one is already closed.
     */
    public void closeDatabase() {
        if (mSQLiteDatabase != null && mSQLiteDatabase.isOpen()) {
            mSQLiteDatabase.close();
        }
    }
}
