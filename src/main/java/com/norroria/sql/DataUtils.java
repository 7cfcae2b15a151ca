/*
 * Holds the table and column names shared by the schema in OpenHelper, the DAOs and the column
 * checks in TMDbHelper, so each name is spelled in one place.
 */
package com.norroria.sql;

public class DataUtils {

    //category  table name & fields
    public static final String CATEGORY_TABLE_NAME = "CATEGORY_INFO";
    /**
     * The category and subcategory tables both name their primary key id; each table keeps its
     * own.
     */
    public static final String CATEGORY_COLUMN_ID = "id";
    /**
     * Used as the link column in both the category and subcategory tables, so a subcategory row is
     * matched to its category by this value.
     */
    public static final String CATEGORY_ID = "categoryId";
    public static final String CATEGORY_NAME = "categoryName";
    public static final String CATEGORY_IMAGEURL = "cat_img_url";


    //subcategory table name & fields
    public static final String SUBCATEGORY_TABLE_NAME = "SUBCATEGORY_INFO";
    public static final String SUBCATEGORY_COLUMN_ID = "id";
    public static final String SUBCATEGORY_ID = "subcategoryId";
    public static final String SUBCATEGORY_NAME = "subcategoryName";
    public static final String SUBCATEGORY_CAT_ID = "CategoryId";
    //wishlist table name & fields
    public static final String WISHLIST_TABLE_NAME = "WISHLIST";
    /**
     * These names are also the keys OpenHelper.validateDatabase looks for; renaming one there adds
     * a new column to an existing table rather than renaming the old one.
     */
    public static final String WISHLIST_COLUMN_ID = "id";
    public static final String WISHLIST_PRODUCT_ID = "ProductId";
    public static final String WISHLIST_PRODUCT_NAME = "ProductName";
    public static final String WISHLIST_IMAGE_URL = "ImageUrl";
    public static final String WISHLIST_QUANTITY = "Quantity";
    /**
     * Price, special price, final price and earn points are stored in TEXT columns, not numeric
     * ones.
     */
    public static final String WISHLIST_PRICE = "Price";
    public static final String WISHLIST_SPECIAL_PRICE = "SpecialPrice";
    public static final String WISHLIST_FINAL_PRICE = "FinalPrice";
    public static final String WISHLIST_EARN_POINT = "EarnPoints";
    public static final String WISHLIST_OUT_OF_STOCK = "OutOfStock";
    public static final String WISHLIST_IS_CONFIGURABLE = "isConfigurable";
    public static final String WISHLIST_SIMPLE_PRODUCT_ID = "SimpleProductId";
    public static final String WISHLIST_OPTION_ID = "OptionId";
    public static final String WISHLIST_CONF_ATTRIBUTE_ID = "ConfAttributeId";


}
