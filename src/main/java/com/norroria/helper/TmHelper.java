/*
 * Static helpers for the app's screens. Most methods are form validators: each tests fields in a
 * fixed order, shows a toast for the first rule that fails and returns false, so callers only need
 * the boolean. Other methods build intents for image viewing, sharing and banner navigation,
 * forward wishlist calls to TmService, reformat server date strings, and turn JSON or price
 * strings into Field lists. The rest build HTML labels with a trailing asterisk, run countdown
 * timers and log signing-key hashes. The class declares no fields, so the methods share no state
 * and can be called in any order.
 */
package com.norroria.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norroria.Data.FilterData.FieldsData;
import com.norroria.Data.FilterData.FieldsData.Field;
import com.norroria.Data.PreOrderData;
import com.norroria.Data.WishlistAddData;
import com.norroria.R;
import com.norroria.app.DailyDealsActivity;
import com.norroria.app.GiftFinderActivity;
import com.norroria.app.HotSellingActivity;
import com.norroria.app.ImageViewPagerActivity;
import com.norroria.app.PreOrderActivity;
import com.norroria.app.ProductDetailActivity;
import com.norroria.app.ProductListingActivity;
import com.norroria.app.SaleActivity;
import com.norroria.app.SignUpVerifyOTPFragment;
import com.norroria.app.SignUpVerifyOTPFragment_new;
import com.norroria.chat.Utils;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TmHelper {

    /**
     * Picks the Resources.getDrawable overload by API level. From Lollipop on, the two-argument
     * form resolves theme attributes against the context's current theme; older devices only have
     * the one-argument form.
     */
    public static Drawable getDrawable(Context c, int id) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            return c.getResources().getDrawable(id, c.getTheme());
        } else {
            return c.getResources().getDrawable(id);
        }
    }

    /**
     * @param activity
     * @param email
     * @param password
     * @return it will return true if email & password is valid else false and
     * perform toast alert
     */
    public static boolean validateLoginData(Context activity, String email, String password) {

        // Checks run top to bottom and the first failure returns at once, so the user sees one
        // message. An empty email gets the "required" message before the pattern check, so it is
        // not reported as malformed. Null arguments are not handled: length() throws
        // NullPointerException.
        if (email.length() < 1) {
            Toast.makeText(activity, R.string.error_email_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(activity, R.string.error_invalid_email_field, Toast.LENGTH_LONG).show();
            return false;
        }
        // Empty and short passwords have separate messages. With "abc12" (five characters) the
        // empty check passes and the six-character check fails.
        if (password.length() < 1) {
            Toast.makeText(activity, R.string.error_password_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (password.length() < 6) {
            Toast.makeText(activity, R.string.error_password_field_length, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Same order as validateLoginData, with first and last name checks before it and the
     * confirmation check after it.
     */
    public static boolean validateSignUpData(final Context activity, String fname, String lname, String email,
                                             String password, String cpassword) {
        if (fname.length() < 1) {
            Toast.makeText(activity, R.string.error_fname_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (lname.length() < 1) {
            Toast.makeText(activity, R.string.error_lname_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (email.length() < 1) {
            Toast.makeText(activity, R.string.error_email_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(activity, R.string.error_invalid_email_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (password.length() < 1) {
            Toast.makeText(activity, R.string.error_password_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (password.length() < 6) {
            Toast.makeText(activity, R.string.error_password_field_length, Toast.LENGTH_LONG).show();
            return false;
        }
        // The confirmation must match exactly, case included. It is compared only after the
        // password has passed both length checks, so a short password is reported for its length
        // even when the two differ.
        if (!password.equals(cpassword)) {
            Toast.makeText(activity, R.string.error_confirm_password_field, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Repeats validateSignUpData's checks in the same order, then adds the mobile number.
     */
    public static boolean validateSignUpDataWithOTP(final Context activity, String fname, String lname, String email,
                                                    String password, String cpassword, String mobile) {
        if (fname.length() < 1) {
            Toast.makeText(activity, R.string.error_fname_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (lname.length() < 1) {
            Toast.makeText(activity, R.string.error_lname_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (email.length() < 1) {
            Toast.makeText(activity, R.string.error_email_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(activity, R.string.error_invalid_email_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (password.length() < 1) {
            Toast.makeText(activity, R.string.error_password_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (password.length() < 6) {
            Toast.makeText(activity, R.string.error_password_field_length, Toast.LENGTH_LONG).show();
            return false;
        }
        if (!password.equals(cpassword)) {
            Toast.makeText(activity, R.string.error_confirm_password_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (mobile.length() < 1) {
            Toast.makeText(activity, R.string.error_mobile_no, Toast.LENGTH_LONG).show();
            return false;
        }
        // Exactly nine characters are required. Any character counts, so neither digits nor a
        // leading plus sign are checked here.
        if (mobile.length() != 9) {
            Toast.makeText(activity, R.string.error_mobile_no_lenght, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }


    /**
     * Only the length is tested. Six or more characters pass, so a seven-character or non-numeric
     * code is accepted here.
     */
    public static boolean verifyOTP(final Context activity, String otp) {
        if (otp.length() < 1) {
            Toast.makeText(activity, R.string.error_otp_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (otp.length() < 6) {
            Toast.makeText(activity, R.string.error_valid_otp_field, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Checks name, email (empty before malformed), subject and message, each with its own toast.
     */
    public static boolean validateContactUsData(final Context activity, String fullname, String email, String subject,
                                                String msg) {
        if (fullname.length() < 1) {
            Toast.makeText(activity, R.string.error_fullname_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (email.length() < 1) {
            Toast.makeText(activity, R.string.error_email_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(activity, R.string.error_invalid_email_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (subject.length() < 1) {
            Toast.makeText(activity, R.string.error_subject_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (msg.length() < 1) {
            Toast.makeText(activity, R.string.error_msg_field, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Text fields are checked first, then the three ratings in order, each with its own message.
     */
    public static boolean validateReviewData(final Context activity, String name, String summary, String review,
                                             String rate1, String rate2, String rate3) {

        if (name.length() < 1) {
            Toast.makeText(activity, R.string.error_name_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (summary.length() < 1) {
            Toast.makeText(activity, R.string.error_summary_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (review.length() < 1) {
            Toast.makeText(activity, R.string.error_review_field, Toast.LENGTH_LONG).show();
            return false;
        }
        // A rating arrives as a string and fails when it is empty or exactly "0". The match is on
        // the whole string, so "00" or "0.0" passes.
        if (rate1.length() < 1 || rate1.equalsIgnoreCase("0")) {
            Toast.makeText(activity, R.string.error_value_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (rate2.length() < 1 || rate2.equalsIgnoreCase("0")) {
            Toast.makeText(activity, R.string.error_quality_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (rate3.length() < 1 || rate3.equalsIgnoreCase("0")) {
            Toast.makeText(activity, R.string.error_price_field, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }


    /**
     * Checks the order id first, then the email in the same two steps as the other validators.
     */
    public static boolean validateTrackOrderData(final Context activity, String orderID, String emailAdd) {
        if (orderID.length() < 1) {
            Toast.makeText(activity, R.string.error_orderid_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (emailAdd.length() < 1) {
            Toast.makeText(activity, R.string.error_email_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(emailAdd).matches()) {
            Toast.makeText(activity, R.string.error_invalid_email_field, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    public static boolean validateUpadateProfileWithPassData(final Context activity, String fname, String lname,
                                                             String emailAdd, String cpassword, String newpass, String confpass) {
        if (fname.length() < 1) {
            Toast.makeText(activity, R.string.error_fname_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (lname.length() < 1) {
            Toast.makeText(activity, R.string.error_lname_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (emailAdd.length() < 1) {
            Toast.makeText(activity, R.string.error_email_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(emailAdd).matches()) {
            Toast.makeText(activity, R.string.error_invalid_email_field, Toast.LENGTH_LONG).show();
            return false;
        }
        // All three password fields must be filled before any length or match rule runs. The
        // six-character minimum applies only to the new password; the current password only has to
        // be non-empty.
        if (cpassword.length() < 1) {
            Toast.makeText(activity, R.string.error_currentpassword_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (newpass.length() < 1) {
            Toast.makeText(activity, R.string.error_newpassword_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (confpass.length() < 1) {
            Toast.makeText(activity, R.string.error_confirmpassword_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (newpass.length() < 6) {
            Toast.makeText(activity, R.string.error_newpassword_field_length, Toast.LENGTH_LONG).show();
            return false;
        }
        if (!newpass.equals(confpass)) {
            Toast.makeText(activity, R.string.error_confirm_password_field, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * The profile-only variant: names and email, with the same messages as the password variant.
     */
    public static boolean validateUpadateProfileData(final Context activity, String fname, String lname,
                                                     String emailAdd) {
        if (fname.length() < 1) {
            Toast.makeText(activity, R.string.error_fname_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (lname.length() < 1) {
            Toast.makeText(activity, R.string.error_lname_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (emailAdd.length() < 1) {
            Toast.makeText(activity, R.string.error_email_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(emailAdd).matches()) {
            Toast.makeText(activity, R.string.error_invalid_email_field, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }


    /**
     * Checks the address fields that are always required; state and pin code are handled by the
     * five-argument overload below.
     */
    public static boolean validateAddAddressData(final Context activity, String fname, String lname, String telephone,
                                                 String streetadd, String city, String country) {
        if (fname.length() < 1) {
            Toast.makeText(activity, R.string.error_fname_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (lname.length() < 1) {
            Toast.makeText(activity, R.string.error_lname_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (telephone.length() < 1) {
            Toast.makeText(activity, R.string.error_phone_field, Toast.LENGTH_LONG).show();
            return false;
        }
        // The telephone may be 1 to 10 characters long. Only the length is tested, not which
        // characters are used.
        if (telephone.length() > 10) {
            Toast.makeText(activity, R.string.error_phone_valid_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (streetadd.length() < 1) {
            Toast.makeText(activity, R.string.error_streetadd_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (city.length() < 1) {
            Toast.makeText(activity, R.string.error_city_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (country.length() < 1) {
            Toast.makeText(activity, R.string.error_country_field, Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /*
     * state and pincode validation
     */
    public static boolean validateAddAddressData(final Context activity, String state, String pincode, boolean isPincodeValidate,
                                                 boolean isStateValidate) {
        // The two flags choose which fields are enforced. An empty state with isStateValidate
        // shows the state message. Otherwise an empty pincode with isPincodeValidate shows the
        // pincode message, and anything else passes. For example, if isStateValidate is false,
        // isPincodeValidate is true and both fields are empty, the result is the pincode error.
        if (state.length() < 1) {
            if (isStateValidate) {
                Toast.makeText(activity, R.string.error_state_field, Toast.LENGTH_LONG).show();
                return false;
            } else if (pincode.length() < 1 && isPincodeValidate) {
                Toast.makeText(activity, R.string.error_pincode_field, Toast.LENGTH_LONG).show();
                return false;
            }
        } else if (pincode.length() < 1 && isPincodeValidate) {
            Toast.makeText(activity, R.string.error_pincode_field, Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }

    /**
     * The email-only check: empty first, then the pattern.
     */
    public static boolean validateEmailData(final Context activity, String email) {
        if (email.length() < 1) {
            Toast.makeText(activity, R.string.error_email_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(activity, R.string.error_invalid_email_field, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Contact fields are checked first, then three dropdown values whose mandatory flag and
     * message come from PreOrderData, and the free-text message last.
     */
    public static boolean validatePreOrderFormData(final Context activity, String firstName, String lastName, String phone,
                                                   String emailAdd, String message, String size,
                                                   String gender, String color, PreOrderData data) {
        if (firstName.length() < 1) {
            Toast.makeText(activity, R.string.error_fname_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (lastName.length() < 1) {
            Toast.makeText(activity, R.string.error_lname_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (phone.length() < 1) {
            Toast.makeText(activity, R.string.error_phone_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (emailAdd.length() < 1) {
            Toast.makeText(activity, R.string.error_email_field, Toast.LENGTH_LONG).show();
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(emailAdd).matches()) {
            Toast.makeText(activity, R.string.error_invalid_email_field, Toast.LENGTH_LONG).show();
            return false;
        }
        // Drop1, drop2 and drop3 pair with size, gender and color in that order. An empty value
        // fails only when its drop is mandatory, and the toast shows that drop's own mandatory
        // message. data and its three drops are dereferenced, so none may be null.
        if (data.getDrop1().isMandatory() && size.length() < 1) {
            Toast.makeText(activity, data.getDrop1().getMandatoryMsg(), Toast.LENGTH_LONG)
                    .show();
            return false;
        }

        if (data.getDrop2().isMandatory() && gender.length() < 1) {
            Toast.makeText(activity, data.getDrop2().getMandatoryMsg(), Toast.LENGTH_LONG)
                    .show();
            return false;
        }
        if (data.getDrop3().isMandatory() && color.length() < 1) {
            Toast.makeText(activity, data.getDrop3().getMandatoryMsg(), Toast.LENGTH_LONG)
                    .show();
            return false;
        }
        if (message.length() < 1) {
            Toast.makeText(activity, R.string.error_preorder_msg_field, Toast.LENGTH_LONG).show();
            return false;
        }

        return true;
    }


    /************************************************
     * IMAGE ZOOMING
     **********************************************************/

    public static void dispatchImageViewPagerIntent(Context context, ArrayList<String> mImageUrl,
                                                    int position) {
        // The viewer must read the same "ImageUrl" and "position" keys. position is passed
        // unchanged; no bounds check against the list is made here.
        Intent intent = new Intent(context, ImageViewPagerActivity.class);
        intent.putExtra("ImageUrl", mImageUrl);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**************************************
     * SERVICES
     ***********************************************/
    public static ServiceClient addToWishlistNew(Context context, ProgressBar progressBar,
                                                 ServiceClient.ServiceCallBack callBackListener, ArrayList<WishlistAddData> wishList) {
        // Thin delegate: the progress bar, callback and list go straight to TmService, and its
        // ServiceClient is returned unchanged.
        return TmService.addToWishlistServiceNew(context, progressBar, callBackListener, wishList);
    }

    public static ServiceClient addToWishlist(Context context, ProgressBar progressBar,
                                              ServiceClient.ServiceCallBack callBackListener, ArrayList<String> productIds) {
        // Same delegation as addToWishlistNew, but it takes plain product id strings instead of
        // WishlistAddData items.
        return TmService.addToWishlistService(context, progressBar, callBackListener, productIds);
    }


    public static ServiceClient removeFromWishlist(Context context, ProgressBar progressBar,
                                                   ServiceClient.ServiceCallBack callBackListener, String productId) {
        // Sends one product id to TmService and returns its ServiceClient as is.
        return TmService.removeFromWishlistService(context, progressBar, callBackListener, productId);
    }


    /**
     * @param Str
     * @return dd/MM/yyyy
     */

    public static String getDate(String Str) {
        // The input pattern uses hh, a 12-hour field, and has no AM/PM marker. Any exception while
        // parsing is caught, including from a null or mismatched string, and the empty string is
        // returned instead of an error.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);

        String tempStr = "";
        try {
            Date date = inputFormat.parse(Str);
            // No locale is passed, so the output uses the device's default locale.
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
            tempStr = outputFormat.format(date);

        } catch (Exception ae) {

            ae.printStackTrace();

        }
        return tempStr;
    }

    /**
     * Parses like getDate but writes an abbreviated month name in the default locale, then day and
     * year. It also returns "" when parsing fails.
     */
    public static String getDateForOrderDetail(String Str) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);

        String tempStr = "";
        try {
            Date date = inputFormat.parse(Str);
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy");
            tempStr = outputFormat.format(date);

        } catch (Exception ae) {

            ae.printStackTrace();

        }
        return tempStr;
    }

    public static String getDateForPointsRewards(String Str) {
        // Unlike the two methods above, the input uses HH, a 24-hour field.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

        String tempStr = "";
        try {

            Date date = inputFormat.parse(Str);
            // The output puts the date and the time on two lines. The time is 24-hour HH followed
            // by the AM/PM marker a, and month names follow the default locale.
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMM dd, yyyy \n" +

                    "HH:mm:ss a");
            tempStr = outputFormat.format(date);

        } catch (Exception ae) {

            ae.printStackTrace();

        }
        return tempStr;
    }

    /**
     * Turns an object whose every value is a JSON array into an array of label/data objects. For
     * example, {"Size":["S","M"]} becomes [{"data":["S","M"],"label":"Size"}], in key-iterator
     * order. A value that is not an array makes getJSONArray throw JSONException, which propagates
     * to the caller.
     */
    public static JSONArray convertJsonToJsonArray(JSONObject jsonObjVal) throws JSONException {
        Iterator<String> iterator = jsonObjVal.keys();

        JSONArray valueJsonArray = new JSONArray();
        while (iterator.hasNext()) {
            String keyStr = iterator.next();
            JSONArray valueObj1JsonArray = jsonObjVal.getJSONArray(keyStr);
            JSONObject jsonObjA = new JSONObject();
            jsonObjA.put("data", valueObj1JsonArray);
            jsonObjA.put("label", keyStr);
            valueJsonArray.put(jsonObjA);
        }
        return valueJsonArray;
    }

    public static boolean[] getSelectedBooleanArrayFromSelectedFieldList(
            List<Field> mFieldList,
            List<Field> mSelectedFieldsDataList) {

        // One flag per entry of the full list, all false by default, so the result lines up index
        // for index with mFieldList.
        boolean[] mCheckedItem = new boolean[mFieldList.size()];

        for (int i = 0; i < mSelectedFieldsDataList.size(); i++) {
            // Membership and position rely on Field.equals. A selected field absent from the full
            // list is skipped, and if the full list holds equal fields twice only the first index
            // is marked. For example, full [A, B, C] with selected [C, X] gives [false, false,
            // true].
            if (mFieldList.contains(mSelectedFieldsDataList.get(i))) {
                mCheckedItem[mFieldList.indexOf(mSelectedFieldsDataList.get(i))] = true;
            }

        }
        return mCheckedItem;
    }

    ;

    /**
     * Keeps list order, so index i of the result is the value of field i and positions match
     * fieldList.
     */
    public static List<String> convertFiledDataListToStringListForSpinner(List<Field> fieldList) {

        List<String> fieldStringList = new ArrayList<>();

        for (int i = 0; i < fieldList.size(); i++) {

            fieldStringList.add(fieldList.get(i).getValue());

        }

        return fieldStringList;

    }

    /**
     * Joins values with ", " and adds no trailing separator. Values S and M give "S, M"; an empty
     * list gives "".
     */
    public static String getSelectedValuesStringFromFieldDataList(List<Field> fieldList) {

        String selectedValues = "";

        for (int i = 0; i < fieldList.size(); i++) {

            selectedValues += fieldList.get(i).getValue();

            if (i != fieldList.size() - 1)
                selectedValues += ", ";

        }

        Log.i("filter description",selectedValues);

        return selectedValues;
    };

    @SuppressWarnings("deprecation")
    public static ArrayList<Field> divideRangeIntoFieldsList(int min, int max, FieldsData fieldsData) {

        //TODO: check long overflow
        int magnitude = (int) Math.pow(10, (int) Math.log10(max));

        // Worked example with min 120 and max 4350: magnitude 1000, pivot 5, largest 5000, span
        // 4880, step 976.
        int pivot = (max / magnitude) + 1;
        int largest = pivot * magnitude;

        final int NO_OF_SMALLER_RANGES = 5;

        int sumRangeDelta = largest - min;
        int deltaPerRange = sumRangeDelta / NO_OF_SMALLER_RANGES;

        int curr_min = min;
        // Continuing the example, the buckets are 120-1096, 1096-2072, 2072-3048, 3048-4024 and
        // 4024-5000. Integer division can leave a remainder, so the last upper edge can fall short
        // of largest: min 121 gives step 975 and a last edge of 4996.
        int curr_max = curr_min + deltaPerRange;

        ArrayList<Field> fieldList = new ArrayList<>();

        for (int i = 0; i < NO_OF_SMALLER_RANGES; i++) {

            System.out.println("Smaller range: [" + curr_min + ", " + curr_max + "]");



            // The label has spaced dashes ("120 - 1096") and the value does not ("120-1096").
            // Field is an inner class of FieldsData, so it needs this enclosing instance.
            Field field = fieldsData.new Field(curr_min + " - " + curr_max, curr_min + "-" + curr_max, "");

            curr_min += deltaPerRange;
            curr_max += deltaPerRange;

            fieldList.add(field);

        }

        return fieldList;

    };

    @SuppressWarnings("deprecation")
    public static ArrayList<Field> divideRangeIntoFieldsList1
    (String minPrice, String maxPrice, FieldsData fieldsData) {

        // Keeps the text from the first space up to, but not including, the last character of the
        // trimmed string, then strips commas before parsing. The input needs a space, since
        // indexOf returns -1 otherwise and substring throws. indexOf runs on the untrimmed string,
        // so a leading space makes the start index 0.
        String MinSupportStr = minPrice.trim().substring
                (minPrice.indexOf(" "), minPrice.trim().length() - 1);
        String MaxSupportStr = maxPrice.trim().substring
                (maxPrice.indexOf(" "), maxPrice.trim().length() - 1);

        String min = MinSupportStr.replace(",", "");
        String max = MaxSupportStr.replace(",", "");

        // A non-numeric remainder throws NumberFormatException. Math.round then rounds half up to
        // an int, so 4349.5 becomes 4350.
        float minprice_flaot = Float.parseFloat(min.trim());
        float maxprice_flaot = Float.parseFloat(max.trim());


        int min_price_int = Math.round(minprice_flaot);
        int max_price_int = Math.round(maxprice_flaot);

        // A negative span, where min exceeds max, also goes to the single-field branch below.
        int sumRangeDelta = max_price_int - min_price_int;

        final int NO_OF_SMALLER_RANGES = 5;

        int deltaPerRange = 0;

        int curr_min = 0;
        int curr_max = 0;

        ArrayList<Field> fieldList = new ArrayList<>();

        // A span smaller than the bucket count yields a single field, min - max. Otherwise exactly
        // five buckets are built.
        if(sumRangeDelta >= NO_OF_SMALLER_RANGES) {

        // The step is a fifth of the span, rounded down to its leading digit. With min 120 and max
        // 4350: span 4230, fifth 846, magnitude 100, pivot 8, step 800. The span is at least 5
        // here, so the fifth is at least 1 and magnitude never becomes 0.
        deltaPerRange = sumRangeDelta / NO_OF_SMALLER_RANGES;
        int magnitude = (int) Math.pow(10, (int) Math.log10(deltaPerRange));
        int pivot = (deltaPerRange / magnitude);
        deltaPerRange = magnitude * pivot;

        // With 120 and 800, 120 / 800 is 0, so the first upper edge is 800. With min 1000 and max
        // 1100 the step is 20 and the upper edges are 1020, 1040, 1060, 1080 and 1100.
        curr_min = min_price_int;
        // The first bucket's upper edge is the first multiple of the step above min, not min plus
        // the step. Every later edge is then a whole multiple of the step.
        curr_max = (min_price_int / deltaPerRange + 1) * deltaPerRange;

        for (int i = 0; i < NO_OF_SMALLER_RANGES; i++) {

            System.out.println("Smaller range: [" + curr_min + ", " + curr_max + "]");

            Field field = fieldsData.new Field(curr_min + " - " + curr_max, curr_min + "-" + curr_max, "");

            // On the first pass, the lower edge jumps to the first bucket's upper edge. With the
            // example this gives 120-800, 800-1600, 1600-2400, 2400-3200 and 3200-4350.
            if(i == 0)
            curr_min = curr_max;
            else
            curr_min += deltaPerRange ;

            // The first four upper edges advance by the step, and the fifth bucket is capped at
            // max. For a non-negative min the first edge is at most min plus one step, and the
            // step is at most a fifth of the span, so the fourth edge stays below max and no
            // bucket runs backwards.
            if(i < 3)
            curr_max += deltaPerRange;
            else
            curr_max = max_price_int;

            fieldList.add(field);

        }
        }else{

            // With fewer than five units to split, one field covers min to max; 10 and 13 give "10
            // - 13".
            curr_min = min_price_int;
            curr_max = max_price_int;

            Field field = fieldsData.new Field(curr_min + " - " + curr_max, curr_min + "-" + curr_max, "");

            fieldList.add(field);

        }
        return fieldList;

    };

    /**
     * Uses the same substring rule as divideRangeIntoFieldsList1 and returns the rounded whole
     * number, so both agree on parsed bounds.
     */
    public static int getRangePrice(String Price) {

        String PriceRangeStr = Price.trim().substring
                (Price.indexOf(" "), Price.trim().length() - 1);

        String price = PriceRangeStr.replace(",", "");
        float price_flaot = Float.parseFloat(price.trim());

        int price_int = Math.round(price_flaot);

        return price_int;

    }

    /**
     * Parses the strings like divideRangeIntoFieldsList1 but splits them with the int-based
     * divideRangeIntoFieldsList arithmetic, so the top edge rounds up past max. Prices parsing to
     * 120 and 4350 give five steps of 976 ending at 5000. A max of 0 throws ArithmeticException in
     * the same way.
     */
    @SuppressWarnings("deprecation")
    public static ArrayList<Field> divideRangeIntoFieldsList1_BACKUP
    (String minPrice, String maxPrice, FieldsData fieldsData) {

        String MinSupportStr = minPrice.trim().substring
                (minPrice.indexOf(" "), minPrice.trim().length() - 1);
        String MaxSupportStr = maxPrice.trim().substring
                (maxPrice.indexOf(" "), maxPrice.trim().length() - 1);

        String min = MinSupportStr.replace(",", "");
        String max = MaxSupportStr.replace(",", "");

        float minprice_flaot = Float.parseFloat(min.trim());
        float maxprice_flaot = Float.parseFloat(max.trim());


        int min_price_int = Math.round(minprice_flaot);
        int max_price_int = Math.round(maxprice_flaot);


        //TODO: check long overflow
        int magnitude = (int) Math.pow(10, (int) Math.log10(max_price_int));

        int pivot = (max_price_int / magnitude) + 1;
        int largest = pivot * magnitude;

        final int NO_OF_SMALLER_RANGES = 5;

        int sumRangeDelta = largest - min_price_int;
        int deltaPerRange = sumRangeDelta / NO_OF_SMALLER_RANGES;

        int curr_min = min_price_int;
        int curr_max = curr_min + deltaPerRange;

        ArrayList<Field> fieldList = new ArrayList<>();

        for (int i = 0; i < NO_OF_SMALLER_RANGES; i++) {

            System.out.println("Smaller range: [" + curr_min + ", " + curr_max + "]");

            Field field = fieldsData.new Field(curr_min + " - " + curr_max, curr_min + "-" + curr_max, "");

            curr_min += deltaPerRange;
            curr_max += deltaPerRange;
            fieldList.add(field);

        }
        return fieldList;

    };

    /**
     * The body holds the title, image URL and message on three lines, and the title is also sent
     * as the subject. Wrapping the intent in a chooser shows the app picker each time instead of a
     * remembered default.
     */
    public static void shareIntent(Context context, String pTitle, String pMsg,String pImgUrl) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        Log.i("subject", pTitle + "  body: " + pMsg);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, pTitle);
        sendIntent.putExtra(Intent.EXTRA_TEXT, pTitle + "\n" +pImgUrl +"\n" +pMsg);
        context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share_intent_title)));
    }

    public static void gotoBannerActivity(Context mContext, String productId, String categoryId, String type) {

        // Targets are tried in the order product, category, type, and the first one present wins.
        // A value counts as present when it is neither " " nor "0" and is non-blank after
        // trimming. A null value throws NullPointerException once its branch is reached.
        if (!(productId.equals(" ") || productId.equals("0")) && productId.trim().length() > 0) {
            Log.i("productId", productId + "-1");

            Intent intent = new Intent(mContext,
                    ProductDetailActivity.class);
            Bundle bundle = new Bundle();
            // Both destination screens get their ids from a Bundle stored under the "DATA" extra,
            // not from top-level extras.
            bundle.putString("ProductId", "" + productId);
            intent.putExtra("DATA", bundle);
            mContext.startActivity(intent);
        } else if (!(categoryId.equals(" ") || categoryId.equals("0"))
                && categoryId.trim().length() > 0) {
            Log.i("categoryId", categoryId + "-2");

            Intent intent = new Intent(mContext,
                    ProductListingActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("CategoryId", "" + categoryId);
            // SubCatId is always sent as an empty string when a category is opened.
            bundle.putString("SubCatId", "");
            intent.putExtra("DATA", bundle);
            mContext.startActivity(intent);
        } else if (!(type.equals(" ") || type.equals("0")) && type.trim().length() > 0) {

            // Keywords match case-insensitively after trimming, so " Sale " opens SaleActivity.
            if (type.trim().equalsIgnoreCase("gift")) {
                mContext.startActivity(new Intent(mContext,
                        GiftFinderActivity.class));
            } else if (type.trim().equalsIgnoreCase("sale")) {
                mContext.startActivity(new Intent(mContext,
                        SaleActivity.class));
            } else if (type.trim().equalsIgnoreCase("hotselling")) {
                mContext.startActivity(new Intent(mContext,
                        HotSellingActivity.class));
            } else if (type.trim().equalsIgnoreCase("dailydeals")) {
                mContext.startActivity(new Intent(mContext,
                        DailyDealsActivity.class));
            } else if (type.trim().equalsIgnoreCase("preorder")) {
                mContext.startActivity(new Intent(mContext,
                        PreOrderActivity.class));
            } else if (type.contains("&") && type.contains("=")) {
                int afterFirstUrl = type.indexOf("&");
                int afterSecondUrl = type.indexOf("=");

                // The first & must not be the first character, and the first = must come at least
                // two characters after it. So "q&c=red" passes and is sent whole as searchUrl,
                // while "c=red&q=x" is rejected because its first = comes before the &.
                if (afterFirstUrl > 0 && afterSecondUrl > afterFirstUrl + 1) {

                    Log.i("searchUrl", type + "-3");

                    Intent intent = new Intent(mContext, ProductListingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("searchUrl", "" + type);
                    intent.putExtra("DATA", bundle);
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext,
                            R.string.url_mismatch, Toast.LENGTH_SHORT)
                            .show();
                }

            } else {
                Toast.makeText(mContext,
                        R.string.key_mismatch, Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(mContext, R.string.id_missing,
                    Toast.LENGTH_SHORT).show();
        }


    }

    public static String getCommaSeparateNumber(String productPrice) {
        // When a pattern has several grouping separators, DecimalFormat uses only the last
        // interval, so digits are grouped in threes: "1234567.5" gives "1,234,567.50". The .00
        // forces two decimals, and the # integer part lets 0.5 format as ".50". Separators follow
        // the default locale, and a non-numeric or comma-containing string makes parseDouble throw
        // NumberFormatException.
        NumberFormat formatter = new DecimalFormat("##,##,##,###.00");
        return formatter.format(Double.parseDouble(productPrice));
    }

    public static Spanned fromHtml(String str, String markColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Appends " * " inside a font tag coloured markColor. str is inserted as is, so any
            // markup in it is interpreted. From Nougat on the flags overload is used; earlier
            // releases only have the one-argument form.
            return Html.fromHtml(str + " <font color='" + markColor + "'>" + " * " + "</font> ", Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(str + " <font color='" + markColor + "'>" + " * " + "</font> ");
        }

    }

    public static Spanned fromHtml(Context context, String str) {

        // getColor returns a packed ARGB int, and string concatenation writes it in signed
        // decimal, so 0xFFFF0000 becomes "-65536".
        String hex = "" + context.getResources().getColor(R.color.red);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(str + " <font color='" + hex + "'>" + " * " + "</font> ", Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(str + " <font color='" + hex + "'>" + " * " + "</font> ");
        }

    }

    public static String getChatUserId(Context context) {
        String chatUserId = Utils.getUserId(context);
        // When no stored id exists, an id is made from "T" plus the current milliseconds. It is
        // not saved here, so two calls without a stored id can return different values.
        if (chatUserId == null || !(chatUserId.length() > 0))
            chatUserId = "T" + System.currentTimeMillis();
        return chatUserId;
    }

    public static boolean isValidString(String value) {
        // Rejects null, blank text and the literal word null in any case, even with surrounding
        // spaces, so " NULL " gives false.
        if (value != null && value.trim().length() > 0 && !value.trim().equalsIgnoreCase("null"))
            return true;
        else
            return false;
    }

    ;

    /**
     * Returns the started timer, or null when none is started; the caller uses this reference to
     * cancel it.
     */
    public static CountDownTimer getcountdownTimerForSurvey(final Context context, View base_view_timer, final TextView tv_time, String
            startDate, String endDate) {
        CountDownTimer countDownTimer = null;

        // Both strings must match "yyyy/MM/dd hh:mm a" with English AM/PM markers. A parse failure
        // is caught, leaves the views untouched and returns null.
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd hh:mm a", Locale.ENGLISH);
        try {
            Date startTime = df.parse(startDate);
            Date endTime = df.parse(endDate);
            long difference = endTime.getTime() - startTime.getTime();
            Log.i("diff Date", "" + difference);

            if (difference > 0) {

                if (base_view_timer != null) base_view_timer.setVisibility(View.VISIBLE);

                // more than four days left: no countdown
                if (difference > (345600 * 1000)) {
                    final long timeDay = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
                } else {

                    // Ticks every second, counting down from the full difference. Each tick shows
                    // hours, minutes within the hour and seconds within the minute, so 3,723,000
                    // ms reads 01:02:03; hours are not wrapped at 24.
                    countDownTimer = new CountDownTimer(difference, 1000) {
                        public void onTick(long millisUntilFinished) {
                            String timeLeft = String.format("%02d:%02d:%02d",
                                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                            tv_time.setText("" + timeLeft);
                        }

                        public void onFinish() {
                            tv_time.setText("Time over");
                        }
                    }.start();

                }

            } else {
                // When the start is not before the end, the view shows "Time over" at once and
                // null is returned.
                if (base_view_timer != null) base_view_timer.setVisibility(View.VISIBLE);
                tv_time.setText("Time over");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return countDownTimer;
    }

    /**
     * difference is the remaining time in milliseconds, supplied by the caller rather than parsed
     * from dates.
     */
    public static CountDownTimer getCountDownTimerForResendOTP(final Context context, View base_view_timer,
                                                               final TextView tv_time, final SignUpVerifyOTPFragment signUpFragmentWithOTP, final TextView resend_otp_btn, long difference) {
        CountDownTimer countDownTimer = null;
        try {
            Log.i("diff Date", "" + difference);

            if (difference > 0) {

                if (base_view_timer != null) base_view_timer.setVisibility(View.VISIBLE);

                countDownTimer = new CountDownTimer(difference, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // Only minutes and seconds are shown, with minutes taken within the hour,
                        // so 3,723,000 ms reads 02:03. The resend control is disabled on every
                        // tick and re-enabled through the fragment when the timer ends.
                        String timeLeft = String.format("%02d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                        signUpFragmentWithOTP.disableTextView(resend_otp_btn);
                        tv_time.setText("" + timeLeft);
                    }

                    public void onFinish() {
                        tv_time.setText("Time over");
                        signUpFragmentWithOTP.enableTextView(resend_otp_btn);
                    }
                }.start();

            } else {
                // With no time left the label shows "Time over" at once; enableTextView is not
                // called on this path.
                if (base_view_timer != null) base_view_timer.setVisibility(View.VISIBLE);
                tv_time.setText("Time over");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return countDownTimer;
    }

    /**
     * Variant for SignUpVerifyOTPFragment_new that writes the countdown into the resend control
     * itself instead of a separate label. With a difference of zero or less nothing changes and
     * null is returned.
     */
    public static CountDownTimer getCountDownTimerForResendOTP_new(final Context context, final SignUpVerifyOTPFragment_new signUpFragmentWithOTP, final TextView resend_otp_btn, long difference) {
        CountDownTimer countDownTimer = null;
        try {
            Log.i("diff Date", "" + difference);

            if (difference > 0) {


                countDownTimer = new CountDownTimer(difference, 1000) {
                    public void onTick(long millisUntilFinished) {
                        String timeLeft = String.format("%02d:%02d",
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                        signUpFragmentWithOTP.disableTextView(resend_otp_btn);
                        resend_otp_btn.setText("" + timeLeft);
                    }

                    public void onFinish() {
                        // Only re-enables the control. Its text is not set here, so it keeps the
                        // last countdown value unless enableTextView changes it.
                        signUpFragmentWithOTP.enableTextView(resend_otp_btn);
                    }
                }.start();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return countDownTimer;
    }

    /**
     * For each signing certificate of the named package, logs a Base64 SHA digest of the
     * certificate bytes under the "KeyHash:" tag. "SHA" selects SHA-1 in the standard providers,
     * and Base64.DEFAULT ends each string with a line break. An unknown package name or a missing
     * algorithm only prints a stack trace.
     */
    public static void createKeyHash(final Activity context, final String your_package_name_dot_string)

    {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    your_package_name_dot_string,
                    PackageManager.GET_SIGNATURES);
            // A fresh digest is created per signature so hashes never mix, and a package signed
            // with several certificates logs one line each.
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:",
                        Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }
}
