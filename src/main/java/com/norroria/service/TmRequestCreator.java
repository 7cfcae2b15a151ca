/*
 * Builds the form parameters for each call the app sends to its shop backend: sign-up and login,
 * catalogue listing and filters, wishlist, cart, checkout, address book, device registration and
 * error reports. getInstance keeps one shared TmRequestCreator and stores the given Context in a
 * static field. It also gives the instance a new RequestParams that already holds the store id
 * (when one is saved) and the Android ID. One builder method is then called to add its own keys
 * and return that same object. Because getInstance replaces the params field each time, each
 * builder must follow its own getInstance call and come before the next one. Static helpers turn
 * filter selections into a JSON array, and checkout models are serialized with Gson.
 */
package com.norroria.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.norroria.Data.CheckoutData;
import com.norroria.Data.FilterData;
import com.norroria.Data.MyWishlistData;
import com.norroria.Data.ProductDetailData;
import com.norroria.Data.RegistrationUserData;
import com.norroria.Data.WishlistAddData;
import com.norroria.MainActivity;
import com.norroria.cart.CartViewData;
import com.norroria.cart.ProCartBean;
import com.norroria.constant.Utils;
import com.norroria.utils.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-request state besides params. Which user keys each builder writes depends on what
 * Utils.isUserLoggedIn returns at the moment that builder runs.
 */
public class TmRequestCreator {
    /**
     * The RequestParams being built. getInstance swaps in a new object, so a reference returned
     * earlier keeps its own keys and later builders do not touch it.
     */
    RequestParams params;
    /**
     * Static Context read by every builder and by putStore and putAndroidId. It is set on each
     * getInstance call, so it is always the last Context passed in. getGcmRegistrationParams uses
     * its own Context argument for its own lookups instead.
     */
    static Context context;
    /**
     * The one shared instance, created on the first getInstance call and reused after that.
     */
    static TmRequestCreator requestCreator;

    /**
     * Returns the shared instance reset for a new request. The Context is stored first because
     * putStore and putAndroidId read it; then params is replaced and seeded. Every builder below
     * writes into this params object and returns it.
     */
    public static TmRequestCreator getInstance(Context context1) {
        context = context1;
        if (requestCreator == null) {
            requestCreator = new TmRequestCreator();
        }
        // Fresh params for every request
        requestCreator.params = new RequestParams();

        // Must run after params is replaced, or the store id and Android ID would go into the
        // previous request's object.
        requestCreator.putStore();
        requestCreator.putAndroidId();
        return requestCreator;
    }

    /**
     * Adds StoreId only when Utils.getStoreId returns 0 or more, so a value of -1 leaves the key
     * out. Several cart builders call this again, which writes the same key with the same value.
     */
    private void putStore() {
        int storeId = Utils.getStoreId(context);
        if (storeId > -1)//Avalability of Store ID
        {
            params.put("StoreId", storeId);
        }
    }

    /**
     * The Android ID is sent whether or not a user is logged in. Guest paths in the cart builders
     * put it again under the same key.
     */
    private void putAndroidId() {
        params.put("androidId", DeviceInfoUtil.getAndroidID(context));
    }

    /**
     * Returns the current params as it stands. Despite the name, this is the same object getStore
     * returns, holding whatever getInstance and any earlier builder calls added.
     */
    public RequestParams getAndroidId() {
        return params;
    }

    /**
     * Returns the seeded params unchanged, the same object as getAndroidId.
     */
    public RequestParams getStore() {
        return params;
    }

    /**
     * When a user is logged in, adds the user id under both CustomerId and UserID; otherwise it
     * adds nothing. This differs from the builders that send empty strings for logged-out users.
     * Many builders use this as their only user-key step.
     */
    public void insertUserID() {
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
            params.put("UserID", Utils.getUserId(context));
        }
    }

    /**
     * Sends the five sign-up fields as given. Nothing here checks that password and
     * confirmPassword match or that any value is non-empty.
     */
    public RequestParams getSignUpParams(String firstName, String lastName, String email, String password, String confirmPassword) {
        params.put("Email", email);
        params.put("Firstname", firstName);
        params.put("Lastname", lastName);
        params.put("Password", password);
        params.put("ConfirmPassword", confirmPassword);

        return params;
    }

    //    Otp Screen
    public RequestParams getSignUpParamsWithOTPValidate(String firstName, String lastName, String email,
                                                        String password, String confirmPassword, String refOwnerId, String country_code, String mobileno) {
        // Same keys as getSignUpParams, plus the referral owner id and the phone number split into
        // a country code and a number.
        params.put("Email", email);
        params.put("Firstname", firstName);
        params.put("Lastname", lastName);
        params.put("Password", password);
        params.put("ConfirmPassword", confirmPassword);
        params.put("ref_owner_id", refOwnerId);
        params.put("country_code", country_code);
        params.put("mobileno", mobileno);

        return params;
    }

    /**
     * Sends the phone number pair and the entered OTP, all read from the registration model.
     */
    public RequestParams getVerifyOtp(RegistrationUserData registrationUserData) {

        params.put("country_code", registrationUserData.getCountry_code());
        params.put("mobileno", registrationUserData.getMobileno());
        params.put("otp", registrationUserData.getOtp());

        return params;
    }

    /**
     * Sends the same three keys as getVerifyOtp, including whatever otp value the model currently
     * holds.
     */
    public RequestParams getResendOtp(RegistrationUserData registrationUserData) {

        params.put("country_code", registrationUserData.getCountry_code());
        params.put("mobileno", registrationUserData.getMobileno());
        params.put("otp", registrationUserData.getOtp());

        return params;
    }

    /**
     * Same eight keys as getSignUpParamsWithOTPValidate, read from a RegistrationUserData instead
     * of separate arguments.
     */
    public RequestParams getSignUpParamsNew(RegistrationUserData registrationUserData) {
        params.put("Email", registrationUserData.getEmail());
        params.put("Firstname", registrationUserData.getFirstname());
        params.put("Lastname", registrationUserData.getLastname());
        params.put("Password", registrationUserData.getPassword());
        params.put("ConfirmPassword", registrationUserData.getConfirmPassword());
        params.put("ref_owner_id", registrationUserData.getRef_owner_id());
        params.put("country_code", registrationUserData.getCountry_code());
        params.put("mobileno", registrationUserData.getMobileno());

        return params;
    }


    /**
     * The username and password are added as plain form values next to the seeded keys.
     */
    public RequestParams getLoginParams(String userName, String password) {

        params.put("UserName", userName);
        params.put("Password", password);

        return params;
    }

    /**
     * Sends the Facebook id under FacebookId. getGPlusLoginParams sends the same shape with
     * GoogleID in its place.
     */
    public RequestParams getFbLoginParams(String email, String fbId, String firstname, String lastname) {
        params.put("Email", email);
        params.put("FacebookId", fbId);
        params.put("Firstname", firstname);
        params.put("Lastname", lastname);
        return params;
    }

    public RequestParams getGPlusLoginParams(String email, String gPlusId, String firstname, String lastname) {
        params.put("Email", email);
        params.put("GoogleID", gPlusId);
        params.put("Firstname", firstname);
        params.put("Lastname", lastname);
        return params;
    }

    /**
     * Builds the device registration request using the Context argument for its own login and
     * device lookups. Logged-out users get empty UserID and CustomerId, so both keys are always
     * present. The push id goes under gcmId, while getGCMIdParams uses Gcmid and androidid, so
     * change the two separately.
     */
    public RequestParams getGcmRegistrationParams(Context context, String gcmId) {
        params.put("gcmId", gcmId);
        if (Utils.isUserLoggedIn(context)) {
            params.put("UserID", Utils.getUserId(context));
            params.put("CustomerId", Utils.getUserId(context));
        } else {
            params.put("UserID", "");
            params.put("CustomerId", "");
        }
        // getInstance has already added androidId, and it is put again below. Each put on the same
        // key leaves a single value.
        params.put("androidId", DeviceInfoUtil.getAndroidID(context));
        String androidVersion = DeviceInfoUtil.getDeviceAndroidVersionName(context);
        String brand = DeviceInfoUtil.getBrandName(context);
        String model = DeviceInfoUtil.getModelName(context);
        String androidId = DeviceInfoUtil.getAndroidID(context);
        // The version code and name are turned into strings by concatenating them with an empty
        // string.
        String versionCode = DeviceInfoUtil.getSelfVersionCode(context) + "";
        String versionName = DeviceInfoUtil.getSelfVersionName(context) + "";
        params.put("androidversion", androidVersion);
        params.put("brand", brand);
        params.put("model", model);
        params.put("androidId", androidId);
        params.put("versioncode", versionCode);
        params.put("VersionName", versionName);
        return params;
    }

    /**
     * Builds one catalogue page request. The item source is chosen in priority order: a non-null
     * searchUrl is parsed into three keys; otherwise a non-null keyword goes to search_keyword;
     * otherwise catId is sent. Only one of the three sources is ever sent. Paging, sort, order and
     * an optional filter array are then added in every case.
     */
    public RequestParams getProductListingParams(String catId, int start, int limit, String sortBy, String order, ArrayList<FilterData.FieldsData> filterFields, String searchUrl, String keyword) {
        // Logged-out users get empty CustomerId and UserID instead of having the keys left out.
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
            params.put("UserID", Utils.getUserId(context));
        } else {
            params.put("CustomerId", "");
            params.put("UserID", "");
        }

        if (searchUrl != null)//Check for searchurl
        {
            Log.i("searchUrl", searchUrl);
            try {

                String name, key, value;
                // Only the first & and the first = are used. For example, "cat&color=red" gives
                // indexFirstAmp 3 and indexEqualTo 9, so name is "cat", key is "color" and value
                // is "red". A string that starts with &, has no &, or whose first = comes before
                // the & or directly after it fails the check and adds none of the three keys.
                int indexFirstAmp = searchUrl.indexOf("&");
                int indexEqualTo = searchUrl.indexOf("=");
                if (indexFirstAmp > 0 && indexEqualTo > indexFirstAmp + 1)//Checking for the search url validitiy
                {
                    Log.i("searchUrl", indexFirstAmp + "");

                    // The value keeps everything after the first =, including any further & or =
                    // characters. For example, "a&b=c&d=e" yields the value "c&d=e".
                    name = searchUrl.substring(0, indexFirstAmp);
                    key = searchUrl.substring(indexFirstAmp + 1, indexEqualTo);
                    value = searchUrl.substring(indexEqualTo + 1);
                    Log.i("name", name + " key:" + key + " value:" + value);

                    params.put("searchurl_name", name);
                    params.put("searchurl_key", key);
                    params.put("searchurl_value", value);
                }

            } catch (IndexOutOfBoundsException e) {
                // Any exception while parsing is printed and MainActivity is started from the
                // stored Context. The method still goes on to add the paging and sort keys and
                // returns params.
                e.printStackTrace();
                context.startActivity(new Intent(context, MainActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
                //Catch some exceptions other than index out of bound
                context.startActivity(new Intent(context, MainActivity.class));
            }

        } else if (keyword != null)//Check for searchkeyword
        {
            params.put("search_keyword", keyword);

        } else
            params.put("CatId", catId);//catid

        // Start and Limit are passed through unchanged, with no range check.
        params.put("Start", start);//start index
        params.put("Limit", limit);//limit

        if (sortBy != null)
            params.put("SortBy", sortBy);//sort
        else {
            // When sortBy is null, the saved sort setting picks the field: 0 or 1 gives price, and
            // any other value gives name.
            int sortValue = Utils.getSortByValue(context);// getting sort value
            if (sortValue == 0 || sortValue == 1)
                params.put("SortBy", "price");
            else
                params.put("SortBy", "name");
        }

        if (order != null)
            params.put("Order", order);//order
        else {
            // When order is null, the same saved setting picks the direction: 0 or 3 gives desc,
            // and any other value gives asc. Traced together, setting 0 sends price/desc, 1 sends
            // price/asc, 3 sends name/desc and 2 sends name/asc.
            int sortValue = Utils.getSortByValue(context);

            if (sortValue == 0 || sortValue == 3)//check for order asc|desc|
                params.put("Order", "desc");
            else
                params.put("Order", "asc");
        }

        // A null filter list sends no filter_Key, and an empty list sends an empty array. If
        // building the array throws JSONException, the error is printed and the request goes out
        // without filter_Key.
        if (filterFields != null)//check for filter object
        {
            try {

                JSONArray jsonArray = TmRequestCreator.createFilterArrayKeyRequestParams(filterFields);//creating array
                params.put("filter_Key", jsonArray);//filter array key
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return params;
    }
     /**
      * Variant of createFilterArrayKeyRequestParams with a wider skip rule. Its second check has
      * no is_range test, so a range field with selectedId -1 and no selected fields is dropped
      * here but kept there. Otherwise it builds the same objects.
      */
     public static JSONArray createFilterArrayKeyRequestParams1(ArrayList<FilterData.FieldsData> filterKey) throws JSONException {
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < filterKey.size(); i++) {
            FilterData.FieldsData fieldsData = filterKey.get(i);
            //Check for viable keys
            if (!(fieldsData.is_range() || fieldsData.ismulti()) && fieldsData.getSelectedId() == -1)
                continue;
            else if (fieldsData.getSelectedId() == -1 && fieldsData.getSelected_fields().size() == 0)
                continue;
            JSONObject jsonObject = new JSONObject();
            Log.i("field_key", fieldsData.getKey());//key

            /*Checking different conditions to handle data key with minmax price | multiselect | single select*/
            jsonObject = getJsonForSelectedFields(jsonObject, fieldsData);
            jsonObject.put("key", fieldsData.getKey());
            jsonArray.put(jsonObject);
        }
        Log.i("Json Array", "" + jsonArray.length());

        return jsonArray;
    }


    /**
     * Turns the filter model into the filter_Key array, one object per field that has a selection,
     * in list order. A plain single-select field is skipped when selectedId is -1. A multi-select
     * field is skipped when selectedId is -1 and its selected list is empty. A range field is
     * always kept and sends its current min and max.
     */
    public static JSONArray createFilterArrayKeyRequestParams(ArrayList<FilterData.FieldsData> filterKey) throws JSONException {
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < filterKey.size(); i++) {
            FilterData.FieldsData fieldsData = filterKey.get(i);
            //Check for viable keys
            if (!(fieldsData.is_range() || fieldsData.ismulti()) && fieldsData.getSelectedId() == -1)
                continue;
            else if (!fieldsData.is_range() && fieldsData.getSelectedId() == -1 && fieldsData.getSelected_fields().size() == 0)
                continue;
            // A multi-select field that passes with selectedId set but an empty selected list ends
            // up as an object holding only key. As a trace, a range field keyed "price" and set to
            // 100 and 500 gives {"value1":"100-500","key":"price"}.
            JSONObject jsonObject = new JSONObject();
            Log.i("field_key", fieldsData.getKey());//key

            /*Checking different conditions to handle data key with minmax price | multiselect | single select*/
            jsonObject = getJsonForSelectedFields(jsonObject, fieldsData);
            jsonObject.put("key", fieldsData.getKey());
            jsonArray.put(jsonObject);
        }
        Log.i("Json Array", "" + jsonArray.length());

        return jsonArray;
    }

    /**
     * Fills the value keys according to the kind of field. Range is checked first, so a field
     * flagged as both range and multi is sent as a range. A range field gets one key, value1,
     * holding min and max joined by a dash. A multi field gets value1, value2 and so on in list
     * order, each the key of a selected field; two fields keyed red and blue give value1 red and
     * value2 blue. A single field's value1 is the key at selectedId in fields_list.
     */
    private static JSONObject getJsonForSelectedFields(JSONObject jsonObject, FilterData.FieldsData fieldsData) throws JSONException {
        String value1 = "value";
        int j = 1;

        if (fieldsData.is_range()) {
            jsonObject.put(value1 + (j), (fieldsData.getSelected_min() + "-" + fieldsData.getSelected_max()));//put selected min and max
        } else if (fieldsData.ismulti()) {
            List<FilterData.FieldsData.Field> fieldList = fieldsData.getSelected_fields();
            // j is reused here starting at 0, so the names are built from j + 1 to begin at
            // value1, like the other branches.
            for (j = 0; j < fieldList.size(); j++) {
                FilterData.FieldsData.Field field = fieldList.get(j);
                jsonObject.put(value1 + (j + 1), field.getKey());
            }

        } else {
            // Callers reach this branch only when selectedId is not -1. An out-of-range selectedId
            // throws IndexOutOfBoundsException, which neither filter builder nor
            // getProductListingParams catches.
            FilterData.FieldsData.Field listitem = fieldsData.getFields_list().get(fieldsData.getSelectedId());//listselected val
            jsonObject.put(value1 + (j), listitem.getKey());
        }
        return jsonObject;
    }

    //request params for get product images
    public RequestParams getProductImagesParams(String prodId) {
        // Only the product id is added to the seeded keys.
        params.put("ProductId", prodId);
        return params;
    }

    //getproductdetail
    public RequestParams getProductDetailsParams(String productId) {
        // Logged-out users get empty CustomerId and UserID, so both keys are always sent with
        // ProductId.
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
            params.put("UserID", Utils.getUserId(context));
        } else {
            params.put("CustomerId", "");
            params.put("UserID", "");
        }
        params.put("ProductId", productId);
        return params;
    }

    //Contact us
    public RequestParams getContactUsParams(String name, String email, String subject, String comment) {
        // The four form fields are sent as given, with no user id attached even when a user is
        // logged in.
        params.put("Name", name);
        params.put("Email", email);
        params.put("Subject", subject);
        params.put("Comment", comment);
        return params;
    }

    public RequestParams getTrackOrderParams(String orderId, String email) {
        // Looks up an order by id and email alone. No user keys are added, so guests and logged-in
        // users send the same shape.
        params.put("order_id", orderId);
        params.put("Email", email);
        return params;
    }

    public RequestParams getAddReviewParam(String productId, String nickname, String title, String detail, String value, String quality, String price) {
        // Logged-in users send their id and an empty nickname, so the nickname argument is ignored
        // for them. Logged-out users send an empty CustomerId and the given nickname. The rating
        // strings value, Quality and Price go through as given.
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
            params.put("nickname", "");
        } else {
            params.put("CustomerId", "");
            params.put("nickname", nickname);
        }
        params.put("ProductId", productId);
        params.put("Title", title);
        params.put("Detail", detail);
        params.put("value", value);
        params.put("Quality", quality);
        params.put("Price", price);
        return params;
    }

    //dashboard
    public RequestParams getUpdateProfileParams(String firstname, String lastname, String email) {
        // Builds into a new local RequestParams that hides the field. As a result, this request
        // carries neither StoreId nor androidId from getInstance, and the shared params object
        // stays untouched. CustomerId is left out when no user is logged in.
        RequestParams params = new RequestParams();
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
        }
        params.put("Email", email);
        params.put("Firstname", firstname);
        params.put("Lastname", lastname);
        return params;
    }

    public RequestParams getChangePasswordParams(String oldPass, String newPass, String confirmPass) {
        // Unlike builders that use insertUserID, this sends the id only as UserID, and only when a
        // user is logged in.
        if (Utils.isUserLoggedIn(context)) {
            params.put("UserID", Utils.getUserId(context));
        }
        params.put("oldPassword", oldPass);
        params.put("newPassword", newPass);
        params.put("confirmPassword", confirmPass);
        return params;
    }

    /**
     * Adds only UserID, and only when a user is logged in; a guest gets the seeded keys alone.
     */
    public RequestParams getUserDashBoardParams() {
        if (Utils.isUserLoggedIn(context)) {
            params.put("UserID", Utils.getUserId(context));
        }
        return params;
    }

    public RequestParams getStateParam(String countryId) {
        params.put("country_id", countryId);
        return params;
    }

    public RequestParams getAddAddressParam(String firstName, String lastName, String company, String telephone, String fax,
                                            String street, String street2, String city, String country, String regions, String postalcode, boolean isDefaultBilling, boolean isDefaultShipping, boolean state_show_type) {
        // Sends every address field as given, with street2 under address2. The whole params,
        // personal fields included, are written to the log before returning.
        if (Utils.isUserLoggedIn(context)) {
            params.put("UserID", Utils.getUserId(context));
        }
        params.put("Firstname", firstName);
        params.put("Lastname", lastName);
        params.put("Company", company);
        params.put("Telephone", telephone);
        params.put("fax", fax);
        params.put("Street", street);
        params.put("address2", street2);
        params.put("City", city);
        params.put("country", country);
        params.put("regions", regions);
        params.put("Postalcode", postalcode);
        params.put("default_billing_address", isDefaultBilling);
        params.put("default_shipping_address", isDefaultShipping);
        params.put("state_show_type", state_show_type);
        Log.i("params", "" + params.toString());
        return params;
    }

    public RequestParams getAddressBookParam() {
        if (Utils.isUserLoggedIn(context)) {
            params.put("UserID", Utils.getUserId(context));
        }

        return params;
    }

    /**
     * Adds the id of the address to delete; UserID is added only when a user is logged in.
     */
    public RequestParams getDeleteAddressParam(String addressId) {
        if (Utils.isUserLoggedIn(context)) {
            params.put("UserID", Utils.getUserId(context));
        }
        params.put("addressId", addressId);
        return params;
    }

    public RequestParams getEditAddressParam(String addressId, String firstName, String lastName, String company, String telephone, String fax,
                                             String street, String street2, String city, String country, String regions, String postalcode, boolean isDefaultBilling, boolean isDefaultShipping, boolean state_show_type) {
        // Same keys as getAddAddressParam, plus addressId to pick the address to change. Keep both
        // key lists in step when adding a field.
        if (Utils.isUserLoggedIn(context)) {
            params.put("UserID", Utils.getUserId(context));
        }
        params.put("addressId", addressId);
        params.put("Firstname", firstName);
        params.put("Lastname", lastName);
        params.put("Company", company);
        params.put("Telephone", telephone);
        params.put("fax", fax);
        params.put("Street", street);
        params.put("address2", street2);
        params.put("City", city);
        params.put("country", country);
        params.put("regions", regions);
        params.put("Postalcode", postalcode);
        params.put("default_billing_address", isDefaultBilling);
        params.put("default_shipping_address", isDefaultShipping);
        params.put("state_show_type", state_show_type);
        Log.i("params", "" + params.toString());
        return params;
    }

    /**
     * Packs each wishlist entry and its configurable choice ids into one JSON object, then sends
     * the array as a single JSON string under product. A JSONException on one entry is printed,
     * and the partly filled object is still added. An empty list sends "[]". User ids are added
     * last, through insertUserID.
     */
    public RequestParams getAddToWishlistParamNew(ArrayList<WishlistAddData> wishlistAddDataArrayList) {
        JSONArray jsonArray = new JSONArray();
        for (WishlistAddData wishlistData : wishlistAddDataArrayList) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ProductId", wishlistData.getProductId());
                jsonObject.put("SimpleProductId", wishlistData.getSimpleProductId());
                jsonObject.put("OptionId", wishlistData.getOptionId());
                jsonObject.put("CongattributeId", wishlistData.getConfigAttributeId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        String products = jsonArray.toString();
        params.put("product", products);
        insertUserID();
        return params;
    }

    /**
     * Same product string as getAddToWishlistParamNew, but each object holds only ProductId. For
     * example, ids "5" and "9" give [{"ProductId":"5"},{"ProductId":"9"}].
     */
    public RequestParams getAddToWishlistParam(ArrayList<String> prodIdList) {
        JSONArray jsonArray = new JSONArray();

        for (String productId : prodIdList) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ProductId", productId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }

        String products = jsonArray.toString();
        params.put("product", products);
        insertUserID();
        return params;
    }

    /**
     * Sends only CustomerId, not UserID, and only when a user is logged in.
     */
    public RequestParams getRemoveFromWishlistParam(String prodId) {
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
        }
        params.put("ProductId", prodId);
        return params;
    }

    public RequestParams getWishlistParams() {
        insertUserID();
        return params;
    }

    /**
     * Pages the order list with Start and Limit. The user id is added only when a user is logged
     * in.
     */
    public RequestParams getMyOrderParams(int offsetValue, int limitValue) {
        insertUserID();
        params.put("Start", offsetValue);//start index
        params.put("Limit", limitValue);//limit
        return params;
    }

    /**
     * Sends each wishlist row's product id, wishlist id and quantity as a JSON string under
     * wishlistData. The description is always an empty string.
     */
    public RequestParams getUpdateWishlistParams(List<MyWishlistData.WishlistData> wishlistDataList) {
        insertUserID();
        JSONArray jsonArray = new JSONArray();
        for (MyWishlistData.WishlistData wishlistData : wishlistDataList) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ProductId", wishlistData.getProductId());
                jsonObject.put("wishlistId", wishlistData.getWishlistId());
                jsonObject.put("qty", wishlistData.getQty());
                jsonObject.put("description", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        String wishlist = jsonArray.toString();
        params.put("wishlistData", wishlist);

        return params;
    }


    /**
     * No user keys are added; the order is identified by its id alone.
     */
    public RequestParams getOrderDeatailParams(String orderId) {
        params.put("order_id", orderId);
        return params;
    }

    public RequestParams getProductReviewParams(int offsetValue, int limitValue) {
        insertUserID();
        params.put("Start", offsetValue);//start index
        params.put("Limit", limitValue);//limit
        return params;
    }

    /**
     * Both flags go through unchanged, along with the user ids from insertUserID.
     */
    public RequestParams getPointsRewardsSubscriptionParams(boolean isUpdatedBalance, boolean isLoyaltyProgramExpire) {
        insertUserID();
        params.put("notification_update", isUpdatedBalance);
        params.put("notification_expire", isLoyaltyProgramExpire);
        return params;
    }

    public RequestParams getNewsletterSubcriptionParams() {
        insertUserID();
        return params;
    }

    public RequestParams getSaveNewsletterSubcriptionParams(boolean isSubscribed) {
        insertUserID();
        params.put("isSubscribed", isSubscribed);
        return params;
    }

    /**
     * Logged-in carts are keyed by CustomerId and guest carts by androidId. getInstance has
     * already set androidId, so the else branch rewrites the same value. The other cart builders
     * below follow the same pattern.
     */
    public RequestParams addToCart(ProductDetailData productDetailData, String qty) {
        if (Utils.isUserLoggedIn(context))
            params.put("CustomerId", Utils.getUserId(context));
        else
            params.put("androidId", DeviceInfoUtil.getAndroidID(context));

        putStore();

        params.put("ProductId", productDetailData.getProductId());
        params.put("qty", qty);

        // A selectedPosition of -1 or below sends the three option keys as empty strings.
        // Otherwise the keys come from the configurable product at that index, which must exist in
        // the list.
        if (productDetailData.getSelectedPosition() > -1) {
            params.put("SimpleProductId", productDetailData.getConfigurableProducts().get(productDetailData.getSelectedPosition()).getSimpleProductId());
            params.put("OptionId", productDetailData.getConfigurableProducts().get(productDetailData.getSelectedPosition()).getOptionId());
            params.put("CongattributeId", productDetailData.getConfigurableProducts().get(productDetailData.getSelectedPosition()).getConfigAttributeId());
        } else {
            params.put("SimpleProductId", "");
            params.put("OptionId", "");
            params.put("CongattributeId", "");
        }
        return params;
    }


    public RequestParams getCart() {
        if (Utils.isUserLoggedIn(context))
            params.put("CustomerId", Utils.getUserId(context));
        else
            params.put("androidId", DeviceInfoUtil.getAndroidID(context));

        putStore();
        return params;
    }

    /**
     * Sends the whole local cart, with each item as an object holding its item id, product id,
     * quantity and option ids. Unlike the other cart builders, products is put as the JSONArray
     * object rather than its string. coupon_code is always empty here, and androidId is sent for
     * logged-in users too.
     */
    public RequestParams syncCart(ArrayList<ProCartBean> proCartBeans) {
        if (Utils.isUserLoggedIn(context))
            params.put("CustomerId", Utils.getUserId(context));
        JSONArray jsonArray = new JSONArray();
        for (ProCartBean proCartBean : proCartBeans) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("itemId", proCartBean.getId());
                jsonObject.put("ProductId", proCartBean.getProductId());
                jsonObject.put("qty", proCartBean.getQty());
                jsonObject.put("SimpleProductId", proCartBean.getSimpleProductId());
                jsonObject.put("OptionId", proCartBean.getOptionId());
                jsonObject.put("CongattributeId", proCartBean.getCongattributeId());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        params.put("products", jsonArray);
        params.put("coupon_code", "");
        params.put("androidId", DeviceInfoUtil.getAndroidID(context));
        return params;
    }

    /**
     * Only the item at pos is sent, even though the whole list is passed in; a pos outside the
     * list throws IndexOutOfBoundsException. The item goes as a one-element JSON string under
     * product and holds only its item id, product id and quantity.
     */
    public RequestParams updateCartQty(ArrayList<ProCartBean> cartItems, String couponCode, int pos) {
        if (Utils.isUserLoggedIn(context))
            params.put("CustomerId", Utils.getUserId(context));
        else
            params.put("androidId", DeviceInfoUtil.getAndroidID(context));

        putStore();


        ProCartBean cartBean = cartItems.get(pos);
        JSONArray jsonArray = new JSONArray();


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("itemId", cartBean.getId());
            jsonObject.put("ProductId", cartBean.getProductId());
            jsonObject.put("qty", cartBean.getQty());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        jsonArray.put(jsonObject);


        String products = jsonArray.toString();
        params.put("product", products);


        params.put("coupon_code", couponCode);

        return params;
    }

    /**
     * Sends one cart line as flat keys rather than JSON, including its configurable flag and ids,
     * plus the coupon code as given.
     */
    public RequestParams move2CartQty(ProCartBean cartListBean, String couponCode) {
        if (Utils.isUserLoggedIn(context))
            params.put("CustomerId", Utils.getUserId(context));
        else
            params.put("androidId", DeviceInfoUtil.getAndroidID(context));


        params.put("ProductId", cartListBean.getProductId());
        params.put("itemId", cartListBean.getId());
        params.put("qty", cartListBean.getQty());
        params.put("coupon_code", couponCode);
        params.put("isconfigurable", cartListBean.isconfigurable());
        params.put("SimpleProductId", cartListBean.getSimpleProductId());
        params.put("OptionId", cartListBean.getOptionId());
        params.put("CongattributeId", cartListBean.getCongattributeId());


        putStore();
        return params;
    }

    /**
     * Same flat keys as move2CartQty, without the configurable flag and ids.
     */
    public RequestParams removeCartQty(ProCartBean cartListBean, String couponCode) {
        if (Utils.isUserLoggedIn(context))
            params.put("CustomerId", Utils.getUserId(context));
        else
            params.put("androidId", DeviceInfoUtil.getAndroidID(context));


        params.put("ProductId", cartListBean.getProductId());
        params.put("itemId", cartListBean.getId());
        params.put("qty", cartListBean.getQty());
        params.put("coupon_code", couponCode);


        putStore();
        return params;
    }


    /**
     * Sends the coupon code held in the cart view model.
     */
    public RequestParams applyDiscountCart(CartViewData cartViewData) {
        if (Utils.isUserLoggedIn(context))
            params.put("CustomerId", Utils.getUserId(context));
        else
            params.put("androidId", DeviceInfoUtil.getAndroidID(context));

        params.put("coupon_code", cartViewData.getCouponcode());
        putStore();
        return params;
    }

    /**
     * remove is always 1, and no coupon code is sent.
     */
    public RequestParams removeDiscountCart() {
        if (Utils.isUserLoggedIn(context))
            params.put("CustomerId", Utils.getUserId(context));
        else
            params.put("androidId", DeviceInfoUtil.getAndroidID(context));

        params.put("remove", 1);
        putStore();
        return params;
    }

    /**
     * Each selected wishlist row becomes an object with its wishlist id, quantity, flags and
     * option ids, all sent as a JSON string under product. Here jsonArray.put sits inside the try,
     * so a row that fails to serialize is left out entirely instead of being added half filled.
     */
    public RequestParams moveWishlistToCart(List<MyWishlistData.WishlistData> selectedProductsList) {
        if (Utils.isUserLoggedIn(context))
            params.put("CustomerId", Utils.getUserId(context));
        else
            params.put("androidId", DeviceInfoUtil.getAndroidID(context));

        putStore();

        JSONArray jsonArray = new JSONArray();
        for (MyWishlistData.WishlistData selectedData : selectedProductsList) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("wishlistId", selectedData.getWishlistId());
                jsonObject.put("qty", selectedData.getQty());
                jsonObject.put("isconfigurable", selectedData.isconfigurable());
                jsonObject.put("isCart", selectedData.isCart());
                jsonObject.put("SimpleProductId", selectedData.getSimpleProductId());
                jsonObject.put("OptionId", selectedData.getOptionId());
                jsonObject.put("CongattributeId", selectedData.getCongattributeId());
                jsonObject.put("OutOfStock", selectedData.isOutOfStock());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        String products = jsonArray.toString();
        params.put("product", products);

        return params;
    }

    //Checkout page
    public RequestParams getCheckoutDataParams(int youWillSpends,CheckoutData model) {
        // youWillSpends is sent as given. Cart items from the model are serialized with Gson into
        // CartItem only for logged-in users, so guests send no CartItem here.
        if (Utils.isUserLoggedIn(context))
            params.put("CustomerId", Utils.getUserId(context));
        params.put("Youwillspends", youWillSpends);
        putStore();
        if(Utils.isUserLoggedIn(context)) {
            String itemList = new Gson().toJson(model.getCartItems());
            params.put("CartItem", itemList);
        }

        return params;
    }

    /**
     * Builds the order placement request from the checkout model. CustomerId is left out only for
     * a guest checkout with no account created; both other combinations send it. The method
     * changes the CheckoutData it is given: it clears street2 and copies the checkout email onto
     * the selected billing and shipping addresses before serializing them. Shipping and payment
     * entries are read at shippingpos and paymentpos, so both indexes must lie inside their lists.
     */
    public RequestParams createOrderParams(CheckoutData checkoutdata,boolean isguestcheckout,boolean isCreatedAccount) {
        if(!isguestcheckout && !isCreatedAccount)
        params.put("CustomerId", Utils.getUserId(context));
        else {
            if (isCreatedAccount)
                params.put("CustomerId", Utils.getUserId(context));
        }
        putStore();

        // Guests also send androidId, which getInstance has already added.
        if(!Utils.isUserLoggedIn(context))
        {
            params.put("androidId", DeviceInfoUtil.getAndroidID(context));
        }

        //Default billing address
        checkoutdata.getSelected_billing().setStreet2(null);
        // Gson leaves null fields out by default, so setting street2 to null drops it from both
        // address JSON strings.
        checkoutdata.getSelected_shipping().setStreet2(null);

        Gson gson=new Gson();
        checkoutdata.getSelected_billing().setEmail(checkoutdata.getEmail());
        checkoutdata.getSelected_shipping().setEmail(checkoutdata.getEmail());
        String defaultBillingJson = gson.toJson(checkoutdata.getSelected_billing());
        gson=new Gson();
        String defaultShippingJson = gson.toJson(checkoutdata.getSelected_shipping());
        params.put("default_billing_address",defaultBillingJson);
        params.put("default_shipping_address",defaultShippingJson);
        params.put("isShippingSame",checkoutdata.isShippingSame());

        //Shipping method
        params.put("shipping_title", checkoutdata.getShipping_method().get(checkoutdata.getShippingpos()).getTitle());
        params.put("shipping_type", checkoutdata.getShipping_method().get(checkoutdata.getShippingpos()).getShipping_type());
        params.put("shipping_price", checkoutdata.getShipping_method().get(checkoutdata.getShippingpos()).getPrice());
        params.put("shipping_name", checkoutdata.getShipping_method().get(checkoutdata.getShippingpos()).getName());

        //Payment method
        params.put("payment_label", checkoutdata.getPayment_method().get(checkoutdata.getPaymentpos()).getLabel());
        params.put("payment_value", checkoutdata.getPayment_method().get(checkoutdata.getPaymentpos()).getValue());

        //Points details
        params.put("giantpoints_spent", checkoutdata.getSpend_points());
        params.put("giantpoints_earn", checkoutdata.getEran_points());

        // A null coupon is sent as an empty string, so coupon_code is always present.
        if (checkoutdata.getCoupon_code() != null)
            params.put("coupon_code", checkoutdata.getCoupon_code());
        else
            params.put("coupon_code", "");


        params.put("grandTotal", checkoutdata.getGrand_total());
        params.put("subtotal", checkoutdata.getSubtotal());

         gson= new Gson();

        String itemList = gson.toJson(checkoutdata.getItemList());
        params.put("CartItem", itemList);

        // The amount sent is the second space-separated word of the discount text; for example, "X
        // 12.50" sends 12.50. Text of two or more characters with no space throws
        // ArrayIndexOutOfBoundsException. Null text, or text of one character, leaves the key out.
        if(checkoutdata.getDiscount()!=null && checkoutdata.getDiscount().length()>1)
        {
            params.put("base_discount_amount", checkoutdata.getDiscount().split(" ")[1]);
        }

        return params;
    }

    //Shipping Info
    public RequestParams getShippingParams(CheckoutData checkoutData) {
        // The shipping quote inputs are read from the selected shipping address, plus the grand
        // total. As in getCheckoutDataParams, CartItem is added only for logged-in users.
        insertUserID();
        params.put("country", checkoutData.getSelected_shipping().getCountry());
        params.put("grandTotal", checkoutData.getGrand_total());
        params.put("state", checkoutData.getSelected_shipping().getRegion());
        params.put("countrycode", checkoutData.getSelected_shipping().getCountrycode());
        params.put("regioncode", checkoutData.getSelected_shipping().getRegioncode());
        if(Utils.isUserLoggedIn(context)) {
            String itemList=new Gson().toJson(checkoutData.getCartItems());
            params.put("CartItem",itemList);
        }


        return params;
    }

    //Payment Info
    public RequestParams getPaymentParams(CheckoutData checkoutData) {
        // shipping_price is read at shippingpos, which must lie inside the list. Logged-in users
        // send CartItem from getItemList, while guests send it from the cart view model's items;
        // the two lists come from different parts of CheckoutData.
        insertUserID();
        params.put("grandTotal", checkoutData.getGrand_total());
        params.put("shipping_price", checkoutData.getShipping_method().get(checkoutData.getShippingpos()).getPrice());

        if(Utils.isUserLoggedIn(context)) {
            String itemList=new Gson().toJson(checkoutData.getItemList());
            params.put("CartItem",itemList);
        }
        else {
            String itemList=new Gson().toJson(checkoutData.getCartViewData().getCartItems());
            params.put("CartItem",itemList);

        }

        return params;
    }

    public RequestParams getForgotPassParams(String email) {
        params.put("Email", email);
        return params;
    }

    /**
     * Builds a product and quantity array from the cart without touching params. If one item
     * throws JSONException, its partly filled object still goes into the array.
     */
    public JSONArray getCartJsonArray(ArrayList<ProCartBean> cartItems) {
        JSONArray jsonArray = new JSONArray();
        for (ProCartBean cartListBean : cartItems) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ProductId", cartListBean.getProductId());
                jsonObject.put("qty", cartListBean.getQty());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }

    /**
     * Guest checkout sends the device id, the country and region codes of the selected shipping
     * address, and the items from the cart model. No user keys are added.
     */
    public RequestParams getGuestCheckoutParams(CartViewData cartData,CheckoutData checkoutData) {
        params.put("androidId", DeviceInfoUtil.getAndroidID(context));
        params.put("countrycode", checkoutData.getSelected_shipping().getCountrycode());
        params.put("regioncode", checkoutData.getSelected_shipping().getRegioncode());
        String itemList=new Gson().toJson(cartData.getCartItems());
        params.put("CartItem",itemList);


        return params;
    }

    /**
     * redeem_points is taken from the cart model; CustomerId is added only when a user is logged
     * in.
     */
    public RequestParams redeemPointsParams(CartViewData cartViewData) {
        if (Utils.isUserLoggedIn(context))
            params.put("CustomerId", Utils.getUserId(context));
        params.put("redeem_points", cartViewData.getRedeem_points());
        putStore();
        return params;
    }

    /**
     * Uses the same paging and sort defaults as getProductListingParams. With no explicit sort or
     * order, setting 0 sends price/desc, 1 sends price/asc, 3 sends name/desc and any other value
     * sends name/asc. No category, search or filter keys are added.
     */
    public RequestParams getSaleParam(int offsetValue, int limitValue, String sort, String sortOrder) {
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
            params.put("UserID", Utils.getUserId(context));
        } else {
            params.put("CustomerId", "");
            params.put("UserID", "");
        }
        params.put("Start", offsetValue);//start index
        params.put("Limit", limitValue);//limit

        if (sort != null)
            params.put("SortBy", sort);//sort
        else {
            int sortValue = Utils.getSortByValue(context);// getting sort value
            if (sortValue == 0 || sortValue == 1)
                params.put("SortBy", "price");
            else
                params.put("SortBy", "name");
        }

        if (sortOrder != null)
            params.put("Order", sortOrder);//order
        else {
            int sortValue = Utils.getSortByValue(context);

            if (sortValue == 0 || sortValue == 3)//check for order asc|desc|
                params.put("Order", "desc");
            else
                params.put("Order", "asc");
        }
        return params;
    }

    public RequestParams getLogoutParam() {
        insertUserID();
        return params;
    }

    /**
     * Attaches device details and the message to an exception report, together with the user ids
     * and store id. Unlike the two GCM builders, it sends no VersionName.
     */
    public RequestParams getExceptionLogs(String message) {
        insertUserID();
        putStore();
        String androidVersion = DeviceInfoUtil.getDeviceAndroidVersionName(context);
        String brand = DeviceInfoUtil.getBrandName(context);
        String model = DeviceInfoUtil.getModelName(context);
        String androidId = DeviceInfoUtil.getAndroidID(context);
        String versionCode = DeviceInfoUtil.getSelfVersionCode(context) + "";
        params.put("androidversion", androidVersion);
        params.put("brand", brand);
        params.put("model", model);
        params.put("androidId", androidId);
        params.put("versioncode", versionCode);
        params.put("exception", message);
        return params;
    }

    /**
     * All five values go through as given, and no user keys are added.
     */
    public RequestParams getGiftSearchListingParams(int offsetValue, int limitValue, String categoryId, String price, String giftAttributeId) {
        params.put("Start", offsetValue);//start index
        params.put("Limit", limitValue);//limit
        params.put("CatId", categoryId);//categoryId
        params.put("price", price);//price
        params.put("AttributeId", giftAttributeId);//giftAttributeId
        return params;
    }

    //AddToCart Offline
    public RequestParams addToCartOfflineFromWishlistParam(List<MyWishlistData.WishlistData> selectedProductsList) {
        // Builds the offline add-to-cart list from wishlist rows and sends it as a JSON string
        // under products, plural, unlike the product key used elsewhere. put sits inside the try,
        // so a row that fails to serialize is left out.
        if (Utils.isUserLoggedIn(context)) {
            params.put("CustomerId", Utils.getUserId(context));
            params.put("UserID", Utils.getUserId(context));
        } else {
            params.put("CustomerId", "");
            params.put("UserID", "");
        }

        JSONArray jsonArray = new JSONArray();
        for (MyWishlistData.WishlistData wishlist : selectedProductsList) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ProductId", wishlist.getProductId());
                jsonObject.put("qty", wishlist.getQty());
                jsonObject.put("isconfigurable", wishlist.isconfigurable());
                jsonObject.put("isCart", wishlist.isCart());
                jsonObject.put("OutOfStock", wishlist.isOutOfStock());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String products = jsonArray.toString();
        params.put("products", products);
        return params;
    }

    /**
     * CartItem is built only for logged-in users, so a guest request carries just the seeded keys.
     */
    public RequestParams getCheckProductStockParam(CartViewData cartViewData) {
        insertUserID();
        if(Utils.isUserLoggedIn(context)) {
            String itemList=new Gson().toJson(cartViewData.getCartItems());
            params.put("CartItem",itemList);
        }

        return params;
    }

    //PreOrderParams
    public RequestParams getPreOrderFormParams(String firstName, String lastName, String telephone, String email, String message, String model, String color, String kit) {
        insertUserID();


        // Every + in model, color and kit becomes @; for example, "S+ Pro" becomes "S@ Pro". The
        // other fields go through unchanged. A null model, color or kit throws
        // NullPointerException here.
        String modelText=model.replace("+","@");
        String colorText=color.replace("+","@");
        String kitText=kit.replace("+","@");

        params.put("Firstname", firstName);
        params.put("Lastname", lastName);
        params.put("telephone", telephone);
        params.put("Email", email);
        params.put("message", message);
        params.put("model", modelText);
        params.put("color", colorText);
        params.put("kit", kitText);
        return params;
    }

    public RequestParams getHotSellingParam(int offsetValue, int limitValue) {
        insertUserID();
        params.put("Start", offsetValue);//start index
        params.put("Limit", limitValue);//limit
        return params;
    }

    /**
     * Same shape as getHotSellingParam: user ids when logged in, plus Start and Limit.
     */
    public RequestParams getDailyDealsParam(int offsetValue, int limitValue) {
        insertUserID();
        params.put("Start", offsetValue);//start index
        params.put("Limit", limitValue);//limit
        return params;
    }

    //Gcm Id
    public RequestParams getGCMIdParams(String gcmId) {
        // Device registration whose key spellings differ from getGcmRegistrationParams: Gcmid for
        // the push id, and androidid in lower case alongside the androidId key added by
        // getInstance. Unlike that method, it reads the stored Context.
        params.put("Gcmid", gcmId);
        if (Utils.isUserLoggedIn(context)) {
            params.put("UserID", Utils.getUserId(context));
            params.put("CustomerId", Utils.getUserId(context));
        } else {
            params.put("UserID", "");
            params.put("CustomerId", "");
        }


        String androidVersion = DeviceInfoUtil.getDeviceAndroidVersionName(context);
        String brand = DeviceInfoUtil.getBrandName(context);
        String model = DeviceInfoUtil.getModelName(context);
        String androidId = DeviceInfoUtil.getAndroidID(context);
        String versionCode = DeviceInfoUtil.getSelfVersionCode(context) + "";
        String versionName = DeviceInfoUtil.getSelfVersionName(context) + "";
        params.put("androidversion", androidVersion);
        params.put("brand", brand);
        params.put("model", model);
        params.put("androidid", androidId);
        params.put("versioncode", versionCode);
        params.put("VersionName", versionName);
        return params;
    }

    /**
     * Paging only; no user keys are added, even when a user is logged in.
     */
    public RequestParams getHomeInfiniteParams(int offsetValue, int limitValue) {
        params.put("Start", offsetValue);//start index
        params.put("Limit", limitValue);//limit
        return params;
    }

    //Referral Program
    public RequestParams getReferralDataParams() {
        insertUserID();
        return params;
    }
}
