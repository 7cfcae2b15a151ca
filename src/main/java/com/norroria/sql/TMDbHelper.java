package com.norroria.sql;

import android.content.Context;
import android.util.Log;

import com.norroria.Data.CategoryData;
import com.norroria.Data.MyWishlistData;
import com.norroria.constant.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * DB Helper Is to handle the addition and deletion of the
 * informations from the Local SQL Lite.
 * Both Category & Subcategory information Gets saved.
 * Methods Should be added here and needed to add and retrive the
 * output for the given input by sending context as each method.
 */
public class TMDbHelper {
    /**
     * Reads the store id from the preferences; the language code itself is not resolved.
     *
     * @param context
     * @return always null
     */
    public static String getLangCodeFromSharedPref(Context context) {
        // The store id is read and then ignored.
        Utils.getStoreId(context);
        return null;
    }

    /**
     * Insert CategoryList Into Sql lite...
     *
     * @param context
     * @param categoryData
     * @return
     */
    public static void insertCategoryListIntoDb(Context context, List<CategoryData> categoryData) {
        // Each category opens and closes its own database connection.
        for (CategoryData more : categoryData) {
            insertCategoryData(more, context);
        }
    }

    /**
     * Method to insert a single category.
     *
     * @param categoryData
     * @param context
     */
    public static void insertCategoryData(CategoryData categoryData, Context context) {
        // Each call opens a new helper and a writable database.
        CategoryDao dao = new CategoryDao(context);

        dao.addCategoryInfo(categoryData);

    }

    /**
     * This method reads the categories stored in the local database.
     *
     * @param context
     * @return ArrayList<CategoryData>
     */
    public static ArrayList<CategoryData> getCategoryData(Context context) {
        CategoryDao dao = new CategoryDao(context);

        return dao.getAllCategory();
    }

    /**
     * This method will delete the categories from list (optional).
     *
     * @param context
     */
    public static void deleteCategoryAndSubcategoryTable(Context context) {

        CategoryDao mCategoryDao = new CategoryDao(context);

        mCategoryDao.deleteCategoryAndSubcategoryTable();
    }

    // Wishlist...
    // add whishlist item into sql lite...
    public static void insertWishlistItem(MyWishlistData.WishlistData data, Context context) {
        WishlistDao mWishlistDao = new WishlistDao(context);
        mWishlistDao.addWishlistItem(data);
    }

    // get all the wishlist from sql lite...
    public static ArrayList<MyWishlistData.WishlistData> getWishlistData(Context context) {

        WishlistDao mWishlistDao = new WishlistDao(context);
        return mWishlistDao.getAllWishlist();
    }

    public static ArrayList<Integer> getProductIdListFromWishlist(Context context) {
        WishlistDao mWishlistDao = new WishlistDao(context);
        return mWishlistDao.getProductIdListFromWishlist();
    }

    public static ArrayList<String> getProductIdListStringFromWishlist(Context context) {
        WishlistDao mWishlistDao = new WishlistDao(context);
        return mWishlistDao.getProductIdListStringFromWishlist();
    }

    // Update wishlist items
    public static void updateWishlistById(Context context, String productId, MyWishlistData.WishlistData data) {
        WishlistDao mWishlistDao = new WishlistDao(context);
        mWishlistDao.updateWishlistById(productId, data);
    }

    public static void updateWishlistQTYById(Context context, List<MyWishlistData.WishlistData> list) {
        WishlistDao mWishlistDao = new WishlistDao(context);
        mWishlistDao.updateWishlistQtyById(list);
    }

    // delete wishlist items...
    public static void deleteWishlistItemById(Context context, String productId) {
        WishlistDao mWishlistDao = new WishlistDao(context);
        mWishlistDao.deleteWhishlistItemById(productId);
    }

    //delete all wishlist items....
    public static void deleteWishlistTable(Context context) {
        WishlistDao mWishlistDao = new WishlistDao(context);
        mWishlistDao.deleteWishlistTable();
    }

    // Adds any missing columns to the wishlist table.
    public static void ensureDatabaseIsCorrect(Context c) {
        Log.i("Db", "ensureDatabaseIsCorrect");
        validateWishlistTable(c);
        Log.i("Db", "ensureDatabaseIsCorrect Done");
    }

    public static void validateWishlistTable(Context c) {
        // The pairs must follow the same name-then-definition order that validateDatabase expects.
        OpenHelper.validateDatabase(c, DataUtils.WISHLIST_TABLE_NAME, DataUtils.WISHLIST_COLUMN_ID,
                DataUtils.WISHLIST_COLUMN_ID + " INTEGER PRIMARY KEY", DataUtils.WISHLIST_PRODUCT_ID,
                DataUtils.WISHLIST_PRODUCT_ID + " INTEGER ",
                DataUtils.WISHLIST_PRODUCT_NAME, DataUtils.WISHLIST_PRODUCT_NAME + " TEXT ",
                DataUtils.WISHLIST_IMAGE_URL, DataUtils.WISHLIST_IMAGE_URL + " TEXT ",
                DataUtils.WISHLIST_QUANTITY, DataUtils.WISHLIST_QUANTITY + " INTEGER ",
                DataUtils.WISHLIST_PRICE, DataUtils.WISHLIST_PRICE + " TEXT ",
                DataUtils.WISHLIST_SPECIAL_PRICE, DataUtils.WISHLIST_SPECIAL_PRICE + " TEXT ",
                DataUtils.WISHLIST_FINAL_PRICE, DataUtils.WISHLIST_FINAL_PRICE + " TEXT ",
                DataUtils.WISHLIST_EARN_POINT, DataUtils.WISHLIST_EARN_POINT + " TEXT ",
                DataUtils.WISHLIST_OUT_OF_STOCK, DataUtils.WISHLIST_OUT_OF_STOCK + " INTEGER ",
                DataUtils.WISHLIST_IS_CONFIGURABLE, DataUtils.WISHLIST_IS_CONFIGURABLE + " INTEGER ",
                DataUtils.WISHLIST_SIMPLE_PRODUCT_ID, DataUtils.WISHLIST_SIMPLE_PRODUCT_ID + " TEXT ",
                DataUtils.WISHLIST_OPTION_ID, DataUtils.WISHLIST_OPTION_ID + " TEXT ",
                DataUtils.WISHLIST_CONF_ATTRIBUTE_ID, DataUtils.WISHLIST_CONF_ATTRIBUTE_ID + " TEXT "
        );
    }

    public static void validateCategoryTable(Context c) {
        OpenHelper.validateDatabase(c, DataUtils.CATEGORY_TABLE_NAME, DataUtils.CATEGORY_COLUMN_ID,
                DataUtils.CATEGORY_COLUMN_ID + " INTEGER PRIMARY KEY", DataUtils.CATEGORY_ID,
                DataUtils.CATEGORY_ID + " INTEGER ",
                DataUtils.CATEGORY_NAME, DataUtils.CATEGORY_NAME + " TEXT ",
                DataUtils.CATEGORY_IMAGEURL, DataUtils.CATEGORY_IMAGEURL + " TEXT ");
    }

    public static void validateSubCategoryTable(Context c) {
        OpenHelper.validateDatabase(c, DataUtils.SUBCATEGORY_TABLE_NAME, DataUtils.SUBCATEGORY_COLUMN_ID,
                DataUtils.SUBCATEGORY_COLUMN_ID + " INTEGER PRIMARY KEY", DataUtils.SUBCATEGORY_ID,
                DataUtils.SUBCATEGORY_ID + " INTEGER ",
                DataUtils.SUBCATEGORY_NAME, DataUtils.SUBCATEGORY_NAME + " TEXT ",
                DataUtils.CATEGORY_ID, DataUtils.CATEGORY_ID + " INTEGER ");
    }


}
