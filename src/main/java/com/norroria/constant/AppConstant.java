/*
 * Holds app-wide constants and small static helpers: preference store names, a timeout, request
 * codes, list/grid and sort flags, database settings, analytics screen names and a bundled address
 * JSON. The helpers build the permission array, the two-fragment list for a product detail screen
 * and the sort option labels. The sort helpers share one positional scheme: index 0 to 3 mean
 * price descending, price ascending, name ascending and name descending, so a position taken from
 * the label list must be passed unchanged to both mapping methods for field and direction to
 * agree. isLIVE, ADD_ADDRESS_JSON and the analytics names are non-final statics, so every reader
 * sees whatever value was last assigned.
 */
package com.norroria.constant;

import android.Manifest;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.norroria.Data.ProductDetailData;
import com.norroria.R;
import com.norroria.app.ProductReviewsFragment;
import com.norroria.app.ProductSpecificationFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Application constants file
 */
public class AppConstant {

    /**
     * Four String constants are declared in one statement; PACKAGE_NAME is a fixed literal and is
     * not taken from this class's own package.
     */
    public static final String APP_PREFRENCES_NAME = "lang_preferences",
            USER_PREFRENCES_GUIDE = "guide_preferences",
            USER_PREFRENCES_NAME = "user_preferences",
            PACKAGE_NAME = "com.tigmoo";

    // Application default timeout
    public static final int DEFAULT_TIMEOUT = 20000;

    // Flag for live url, set true by default
    public static boolean isLIVE = true;

    public static final int FILTER_NUM = 5;

    /**
     * Negative, so it cannot equal any non-negative category id it is compared against.
     */
    public static final int CATID_FOR_OTHER = -101;

    public static final String APP_PREFRENCES_STORE = "store_preference";

    /**
     * Not final, so code can replace it at runtime. The JSON has Success and Status flags and a
     * countries array of three entries. Each entry has value, label, the flags state_show_type,
     * pincode_mandatry, state_mandatry and state_show, and a regions array of region_id, code and
     * name objects. Parsers must use these key spellings exactly, and region_id is a string, not a
     * number. In the Java source, \\/ becomes \/ inside the JSON, which a JSON parser reads as a
     * plain slash. The third entry differs from the first two by setting pincode_mandatry to
     * false.
     */
    public static String ADD_ADDRESS_JSON = "{\"Success\":true,\"Status\":true," +
            "\"countries\":[{\"value\":\"GH\",\"label\":\"Ghana\",\"state_show_type\":true,\"pincode_mandatry\":true,\"state_mandatry\":false,\"state_show\":true,\"regions\":[{\"region_id\":\"501\",\"code\":\"AD\",\"name\":\"ABURA DUNKWA\"},{\"region_id\":\"491\",\"code\":\"AB\",\"name\":\"ABURI\"},{\"region_id\":\"485\",\"code\":\"AC\",\"name\":\"ACCRA\"},{\"region_id\":\"495\",\"code\":\"AF\",\"name\":\"AFLAO\"},{\"region_id\":\"489\",\"code\":\"AO\",\"name\":\"AKIM ODA\"},{\"region_id\":\"508\",\"code\":\"AK\",\"name\":\"AKOSOMBO\"},{\"region_id\":\"505\",\"code\":\"AX\",\"name\":\"AXIM\"},{\"region_id\":\"507\",\"code\":\"BI\",\"name\":\"BIBIANI\"},{\"region_id\":\"498\",\"code\":\"CC\",\"name\":\"CAPE COAST\"},{\"region_id\":\"499\",\"code\":\"DO\",\"name\":\"DUNKWA ON OFFIN\"},{\"region_id\":\"493\",\"code\":\"HO\",\"name\":\"HO\"},{\"region_id\":\"494\",\"code\":\"HH\",\"name\":\"HOHOE\"},{\"region_id\":\"500\",\"code\":\"KA\",\"name\":\"KASOA\"},{\"region_id\":\"496\",\"code\":\"KE\",\"name\":\"KETA\"},{\"region_id\":\"487\",\"code\":\"KO\",\"name\":\"KOFORIDUA\"},{\"region_id\":\"513\",\"code\":\"KN\",\"name\":\"KONONGO\"},{\"region_id\":\"497\",\"code\":\"KP\",\"name\":\"KPANDO\"},{\"region_id\":\"510\",\"code\":\"KU\",\"name\":\"KUMASI\"},{\"region_id\":\"490\",\"code\":\"KW\",\"name\":\"KWAHU\"},{\"region_id\":\"511\",\"code\":\"MA\",\"name\":\"MAMPONG\"},{\"region_id\":\"492\",\"code\":\"NK\",\"name\":\"NKAWKAW\"},{\"region_id\":\"512\",\"code\":\"OB\",\"name\":\"OBUASI\"},{\"region_id\":\"506\",\"code\":\"PR\",\"name\":\"PRESTEA\"},{\"region_id\":\"509\",\"code\":\"SO\",\"name\":\"SOMAYA\"},{\"region_id\":\"502\",\"code\":\"SW\",\"name\":\"SWEDRU\\/WINNEBA\"},{\"region_id\":\"488\",\"code\":\"TA\",\"name\":\"TAFO\"},{\"region_id\":\"503\",\"code\":\"TK\",\"name\":\"TAKORADI\"},{\"region_id\":\"514\",\"code\":\"TM\",\"name\":\"TAMALE\"},{\"region_id\":\"504\",\"code\":\"TR\",\"name\":\"TARKWA\"},{\"region_id\":\"486\",\"code\":\"TE\",\"name\":\"TEMA\"}]},"
            + "{\"value\":\"GH1\",\"label\":\"Ghana1\",\"state_show_type\":true,\"pincode_mandatry\":true,\"state_mandatry\":false,\"state_show\":true,\"regions\":[{\"region_id\":\"501\",\"code\":\"AD\",\"name\":\"ABURA DUNKWA\"},{\"region_id\":\"491\",\"code\":\"AB\",\"name\":\"ABURI\"},{\"region_id\":\"485\",\"code\":\"AC\",\"name\":\"ACCRA\"},{\"region_id\":\"495\",\"code\":\"AF\",\"name\":\"AFLAO\"},{\"region_id\":\"489\",\"code\":\"AO\",\"name\":\"AKIM ODA\"},{\"region_id\":\"508\",\"code\":\"AK\",\"name\":\"AKOSOMBO\"},{\"region_id\":\"505\",\"code\":\"AX\",\"name\":\"AXIM\"},{\"region_id\":\"507\",\"code\":\"BI\",\"name\":\"BIBIANI\"},{\"region_id\":\"498\",\"code\":\"CC\",\"name\":\"CAPE COAST\"},{\"region_id\":\"499\",\"code\":\"DO\",\"name\":\"DUNKWA ON OFFIN\"},{\"region_id\":\"493\",\"code\":\"HO\",\"name\":\"HO\"},{\"region_id\":\"494\",\"code\":\"HH\",\"name\":\"HOHOE\"},{\"region_id\":\"500\",\"code\":\"KA\",\"name\":\"KASOA\"},{\"region_id\":\"496\",\"code\":\"KE\",\"name\":\"KETA\"},{\"region_id\":\"487\",\"code\":\"KO\",\"name\":\"KOFORIDUA\"},{\"region_id\":\"513\",\"code\":\"KN\",\"name\":\"KONONGO\"},{\"region_id\":\"497\",\"code\":\"KP\",\"name\":\"KPANDO\"},{\"region_id\":\"510\",\"code\":\"KU\",\"name\":\"KUMASI\"},{\"region_id\":\"490\",\"code\":\"KW\",\"name\":\"KWAHU\"},{\"region_id\":\"511\",\"code\":\"MA\",\"name\":\"MAMPONG\"},{\"region_id\":\"492\",\"code\":\"NK\",\"name\":\"NKAWKAW\"},{\"region_id\":\"512\",\"code\":\"OB\",\"name\":\"OBUASI\"},{\"region_id\":\"506\",\"code\":\"PR\",\"name\":\"PRESTEA\"},{\"region_id\":\"509\",\"code\":\"SO\",\"name\":\"SOMAYA\"},{\"region_id\":\"502\",\"code\":\"SW\",\"name\":\"SWEDRU\\/WINNEBA\"},{\"region_id\":\"488\",\"code\":\"TA\",\"name\":\"TAFO\"},{\"region_id\":\"503\",\"code\":\"TK\",\"name\":\"TAKORADI\"},{\"region_id\":\"514\",\"code\":\"TM\",\"name\":\"TAMALE\"},{\"region_id\":\"504\",\"code\":\"TR\",\"name\":\"TARKWA\"},{\"region_id\":\"486\",\"code\":\"TE\",\"name\":\"TEMA\"}]},"
            + "{\"value\":\"GH2\",\"label\":\"Ghana2\",\"state_show_type\":true,\"pincode_mandatry\":false,\"state_mandatry\":false," +
                                        "\"state_show\":flase,\"regions\":[{\"region_id\":\"501\",\"code\":\"AD\",\"name\":\"ABURA DUNKWA\"},{\"region_id\":\"491\",\"code\":\"AB\",\"name\":\"ABURI\"},{\"region_id\":\"485\",\"code\":\"AC\",\"name\":\"ACCRA\"},{\"region_id\":\"495\",\"code\":\"AF\",\"name\":\"AFLAO\"},{\"region_id\":\"489\",\"code\":\"AO\",\"name\":\"AKIM ODA\"},{\"region_id\":\"508\",\"code\":\"AK\",\"name\":\"AKOSOMBO\"},{\"region_id\":\"505\",\"code\":\"AX\",\"name\":\"AXIM\"},{\"region_id\":\"507\",\"code\":\"BI\",\"name\":\"BIBIANI\"},{\"region_id\":\"498\",\"code\":\"CC\",\"name\":\"CAPE COAST\"},{\"region_id\":\"499\",\"code\":\"DO\",\"name\":\"DUNKWA ON OFFIN\"},{\"region_id\":\"493\",\"code\":\"HO\",\"name\":\"HO\"},{\"region_id\":\"494\",\"code\":\"HH\",\"name\":\"HOHOE\"},{\"region_id\":\"500\",\"code\":\"KA\",\"name\":\"KASOA\"},{\"region_id\":\"496\",\"code\":\"KE\",\"name\":\"KETA\"},{\"region_id\":\"487\",\"code\":\"KO\",\"name\":\"KOFORIDUA\"},{\"region_id\":\"513\",\"code\":\"KN\",\"name\":\"KONONGO\"},{\"region_id\":\"497\",\"code\":\"KP\",\"name\":\"KPANDO\"},{\"region_id\":\"510\",\"code\":\"KU\",\"name\":\"KUMASI\"},{\"region_id\":\"490\",\"code\":\"KW\",\"name\":\"KWAHU\"},{\"region_id\":\"511\",\"code\":\"MA\",\"name\":\"MAMPONG\"},{\"region_id\":\"492\",\"code\":\"NK\",\"name\":\"NKAWKAW\"},{\"region_id\":\"512\",\"code\":\"OB\",\"name\":\"OBUASI\"},{\"region_id\":\"506\",\"code\":\"PR\",\"name\":\"PRESTEA\"},{\"region_id\":\"509\",\"code\":\"SO\",\"name\":\"SOMAYA\"},{\"region_id\":\"502\",\"code\":\"SW\",\"name\":\"SWEDRU\\/WINNEBA\"},{\"region_id\":\"488\",\"code\":\"TA\",\"name\":\"TAFO\"},{\"region_id\":\"503\",\"code\":\"TK\",\"name\":\"TAKORADI\"},{\"region_id\":\"514\",\"code\":\"TM\",\"name\":\"TAMALE\"},{\"region_id\":\"504\",\"code\":\"TR\",\"name\":\"TARKWA\"},{\"region_id\":\"486\",\"code\":\"TE\",\"name\":\"TEMA\"}]}]}";


    /**
     * Key under which the chosen sort option is stored in the store preference file.
     */
    public static final String APP_PREFRENCES_SORTBY = "sortby";

    // for flag listing and grid
    public static final int LIST_FLAG = 0;
    /**
     * Only the two values 0 and 1 are used, so a single int can switch between list and grid
     * layouts.
     */
    public static final int GRID_FLAG = 1;

    // Multiple Permission request code
    public static final int MULTIPLE_PERMISSION_REQUESTCODE = 111;

    // for sortby items
    public static final int Price_HighToLow = 0;
    /**
     * These indices follow the label order in getSortByValue and getSortByItems and the cases in
     * the two position-mapping methods. For example, Price_LowToHigh is 1, which maps to "price"
     * and "asc". Renumbering one place without the others pairs a label with the wrong query.
     */
    public static final int Price_LowToHigh = 1;
    public static final int Name_AToZ = 2;
    public static final int Name_ZToA = 3;

    // for product listing paging limit
    public static final int LISTING_PAGING_LIMIT = 30;

    // for db variable
    public static final int DB_VERSION = 1;
    /**
     * Kept next to DB_VERSION so both values that identify the local database stay in one place.
     */
    public static final String DB_NAME = "example.db";

    // For address New Key
    public static final int ADDRESS_ADD_NEW_FIRST_TIME = 1;
    /**
     * Values 1 to 5 are distinct mode codes, since one int selects how the address screen behaves;
     * a new mode needs an unused number.
     */
    public static final int ADDRESS_ADD_NEW = 2;
    public static final int ADDRESS_EDIT = 3;
    public static final int ADDRESS_CHANGE_BILLING = 4;
    public static final int ADDRESS_CHANGE_SHIPPING = 5;

    public static final String INTERCOM_APP_ID = "YOUR_INTERCOM_APP_ID";
    public static final String INTERCOM_API_KEY = "YOUR_INTERCOM_API_KEY";

    public static final String ZAMBIA_INTERCOM_APP_ID = "YOUR_ZAMBIA_INTERCOM_APP_ID";
    public static final String ZAMBIA_INTERCOM_API_KEY = "YOUR_ZAMBIA_INTERCOM_API_KEY";

    public static final String GHANA_INTERCOM_APP_ID = "YOUR_GHANA_INTERCOM_APP_ID";
    public static final String GHANA_INTERCOM_API_KEY = "YOUR_GHANA_INTERCOM_API_KEY";


    // Slider duration
    public static final int SLIDER_DURATION = 3000;

    public static final long CLICK_TIME_INTERVAL = 1000;


    /**
     * Google Analytics Keys
     */
    public static class GAnalyticsKeys {

        // Google analytics tracking Id
        public static final String TRACKING_ID = "YOUR_TRACKING_ID";

        /**
         * These screen-name labels are not final, so any code can reassign one and change the name
         * reported from then on.
         */
        public static String HOME = "Home",
                            CHECKOUT = "Checkout",
                            CART = "Cart",
                            WISHLIST = "Wishlist",
                            SALE = "Sale",
                            HOT_SELLING = "Hot Selling",
                            NEW_LAUNCH = "New Launch",
                            DAILY_DEALS = "Daily Deals",
                            PRE_ORDER_FORM = "Pre Order Form",
                            CONFIRM = "Order Confirmation",
                            ORDER_DETAIL = "Order Detail",
                            PRODUCT_LISTING = "Product Listing",
                            PRODUCT_DETAIL = "Product Detail",
                            GIFT_FINDER_PRICE = "Gift finder price",
                            GIFT_FINDER_STYLE = "Gift finder style",
                            GIFT_FINDER_RESULT = "Gift finder result",
                            CONTACT_US = "Contact Us";
    }

    // Permission Lists
    public static String[] requiredPermissions() {

        // A new array is built on each call, so a caller that edits the result does not affect
        // later calls; the trailing comma is legal in a Java array initializer and adds no
        // element.
        String permissions[] = {
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE,
        };

        return permissions;
    }


    /**
     * Fragments List
     */
    public static List<Fragment> getFragmentListForProductSpecification(ProductDetailData productDetailData) {

        // Each call creates new fragment instances. The specification fragment always comes at
        // index 0 and reviews at index 1, and any code that picks a fragment by index depends on
        // that order.
        List<Fragment> arrFragments = new ArrayList<>();

        arrFragments.add(ProductSpecificationFragment.newInstance(productDetailData));
        arrFragments.add(ProductReviewsFragment.newInstance(productDetailData));
        return arrFragments;
    }

    // Sort by Items
    public static String[] getSortByValue(Context context) {
        // Returns the same four labels, in the same order, as getSortByItems, but as a fixed-size
        // array.
        return new String[]{
                context.getString(R.string.price_desc), context.getString(R.string.price_asc),
                context.getString(R.string.alphabets_asc), context.getString(R.string.alphabets_desc)
        };
    }

    /**
     * Get Sort by items in String array list
     */
    public static ArrayList<String> getSortByItems(Context context){

        // Returns a new mutable list on each call; the add order below sets the position that the
        // two mapping methods decode.
        ArrayList<String> arrItems = new ArrayList<>();

        arrItems.add(context.getString(R.string.price_desc));
        arrItems.add(context.getString(R.string.price_asc));
        arrItems.add(context.getString(R.string.alphabets_asc));
        arrItems.add(context.getString(R.string.alphabets_desc));

        return arrItems;
    }

    /**
     * Get sort by value from adapter position
     */
    public static String getSortByValueFromSortByAdapterPosition(int position){

        // Positions 0 and 1 share the price field and 2 and 3 share the name field; only the
        // direction tells each pair apart.
        switch (position){

            case 0:
            case 1:
                return "price";

            case 2:
            case 3:
                return "name";
        }

        // Reached for any position outside 0 to 3, such as -1 or 4, so callers must handle a null
        // field.
        return null;
    }

    /**
     * Get Order value from adapter position
     */
    public static String getOrderValueFromSortByAdapterPosition(int position){

        // Pairs with the field mapping above. For example, position 3 gives "name" and "desc",
        // which is Z to A, while position 2 gives "name" and "asc".
        switch (position){

            case 0:
            case 3:
                return "desc";

            case 1:
            case 2:
                return "asc";
        }

        // As with the field mapping, an out-of-range position yields null instead of a default
        // direction.
        return null;
    }
}
