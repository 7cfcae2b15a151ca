/*
 * Builds and sends form-encoded POST requests through Ion and turns each JSON reply into a call on
 * a ResponseCallback subclass. A caller gets an instance from Builder, calls setActivity if a
 * progress dialog should appear, takes endpoint URLs from getAddress and field names from KEYS,
 * then calls postRequestToServer or postRequestToServerWOprogress with alternating name and value
 * strings. requestToServer may open the shared progress dialog, attaches the parameters and
 * records on the callback whether that dialog applies. When Ion completes, onCompleted closes the
 * dialog and sends transport errors, non-200 codes and replies whose status is false to
 * onException, and successful data to onResponse. getGsonInstance supplies a Gson with the shared
 * date pattern and number adapters for empty or malformed values.
 */
package com.norroria.expandablerecyclernested;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;
import com.norroria.R;
import com.norroria.constant.UrlConstants;
import com.norroria.utils.DeviceInfoUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;

public class  ServiceManager {

    /**
     * Static, so it applies to every instance; when false, showLogs writes nothing, including the
     * parameter-name echo and the full response bodies.
     */
    static boolean enableLogs=true;

    public static final int ORDER_PATIENT = 0;
    public static final int ORDER_STATION = 1;
    public static final int ORDER_TEXT = 2;

    public static final int ORDER_BUFFET = 3;

    /**
     * Inside requestToServer a parameter of the same name shadows this field, so the value that
     * method uses is the one passed in, not this field.
     */
    static boolean progressenabled = true;
    /**
     * Single dialog slot shared by all instances and callbacks; showProgress fills it and
     * hideProgress cancels whatever it holds.
     */
    private static SweetAlertDialog pDialog;
    public static final int CATID_FOR_OTHER = -101;
    /**
     * Passed to Ion's setTimeout in milliseconds, so each request waits up to one minute.
     */
    private static final int TIMEOUT_TIME = 60000;

    /**
     * Static, so changeBaseUrlToThis on any instance changes it for all; Address objects already
     * built keep the URLs they concatenated when they were created.
     */
    private static String BaseUrl =  UrlConstants.BASE_ADDRESS;
    static String TAG = "ServiceManager";

    /**
     * The Context given to Builder; used for Ion, DeviceInfoUtil and string lookups, while
     * activityContext only hosts the progress dialog.
     */
    Context context;

    /**
     * Null until setActivity is called; showProgress then skips the dialog, so earlier requests
     * run with no visible progress indicator.
     */
    FragmentActivity activityContext  ;
    Builder builder;
    /**
     * Pattern used by getGsonInstance for Date fields: four-digit year, month, day, then 24-hour
     * time with seconds.
     */
    public static final String DATEFORMAT = "yyyy-MM-dd HH:mm:ss";

    public static final String DateFormat = "dd/MM/yy HH:mm";

    public static final String DateRangeFormat = "MM/dd/yyyy";
    public static final String EMPTY_DateFormat = "0000-00-00 00:00:00";
    //String => day(dd) - Month(MMM) - Year(yyyy)
    public static final String TRACK_BAIL_DateFormat = "dd-MMM-yyyy";


    // Delivery status
    public static final String DeliveryStatusPending = "Pending";
    public static final String DeliveryStatusDelivered = "Delivered";

    public static final String Scanned_Status_Str="Scanned";
    public static final String Not_Scanned_Status_Str="Not Scanned";

    public static final int Not_Scanned_Status=3;

    Address address;
    RequestParameters requestParameters;


    public void setActivity(FragmentActivity activity){
        this.activityContext = activity;
    }

   /**
    * The new Address is needed because its URL fields are concatenated once in their initializers;
    * without it getAddress would still return URLs on the old base. Read URLs from getAddress only
    * after this call.
    */
   public void changeBaseUrlToThis(String baseUrl){
        BaseUrl=baseUrl;
        address=new Address();
    }

    /**
     * Private, so Builder.build is the only way in; each instance gets its own Address and
     * RequestParameters, built from the BaseUrl current at that moment.
     */
    private ServiceManager(Context context)
    {
        this.context=context;
        address = new Address();
        requestParameters = new RequestParameters();
    }

    /**
     * Holds only a Context; every build() returns a new ServiceManager, so instances share the
     * static base URL, dialog and log flag but not their Address or activity.
     */
    public static class Builder{
        Context context;
        public Builder(Context context){
            this.context = context;
        }
        public ServiceManager build(){
            return new ServiceManager(context);
        }

    }

    public Address getAddress(){
        return  address;
    }

    public RequestParameters getRequestParameters(){
        return requestParameters;
    }



    /**
     * Inner class, so it reads the enclosing instance's context for the device lookups.
     */
    public class RequestParameters {
        private  JsonObject jsonObject = new JsonObject();

        /**
         * Builds a new JsonObject on every call (the local shadows the field of the same name),
         * adds six device properties under KEYS names, logs it and returns it.
         */
        public   JsonObject  getAuthenticationRequest() {

            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty(KEYS.ANDROID_ID, DeviceInfoUtil.getAndroidID(context));

            jsonObject.addProperty(KEYS.BRAND, DeviceInfoUtil.getBrandName(context));

            jsonObject.addProperty(KEYS.MODEL, DeviceInfoUtil.getModelName(context));

            jsonObject.addProperty(KEYS.IMEI_NO, DeviceInfoUtil.getDeviceIMEI(context));

            jsonObject.addProperty(KEYS.ANDROID_VERSION, DeviceInfoUtil.getDeviceAndroidVersionName(context));

            jsonObject.addProperty(KEYS.VERSION_CODE, DeviceInfoUtil.getSelfVersionCode(context));

            showLogs (""+jsonObject);
            return  jsonObject;
        }



    }

    /**
     * Each URL is BaseUrl + "api/index/" + endpoint, fixed when the Address is constructed; with
     * base B, DispatchListing is B + "api/index/infinitepage".
     */
    public class Address {

        private String API = "api/index/";

        public String DispatchListing = BaseUrl + API + "infinitepage";
        public String HomePageInfiniteListing = BaseUrl + API +"infinitepagenew" ;

    }

    /**
     * Field names for requests and replies. Several constants share a value (USERID and USER_ID,
     * USERNAME and EMAIL, BRANCH and BRANCHLIST, ID and DISPATCH_ID, KEY_GCM_REGID and GCM_REGID,
     * CUSTOMER and CUSTOMER_DATA, and the lower-case device keys such as androidid and
     * ANDROID_ID), so either name produces the same key.
     */
    public class KEYS{

        public  static final String ID = "id";

        public static final String INVOICE_DATA = "invoice_data";
        public static final String INVOICE_NUMBER = "invoice_no";

        public static final String UPDATE_DATA = "update_data";

        public static final String PAYMENT = "payment";


        public static final String LIMIT = "limit";
        public static final String START = "start";





        public static final String CUSTOMER = "customer";
        public  static final String USERNAME = "email";
        public static final String PASSWORD = "password";
        public static final String LANGUAGE = "language";
        public static final String USERTYPE = "usertype";
        public static final String TOKEN = "token";
        public static final String USERID = "userid";
        public static final String USER_ID = "userid";


        public static final String KEY_GCM_REGID = "Gcmid";

        public static final String FILTER_ALL="All";
        public static final String FILTER = "filter";
        /**
         * MESSAGE, STATUS and DATA are the reply fields parseResponse reads; a reply missing
         * status or message fails there.
         */
        public static final String MESSAGE = "message";
        public static final String STATUS = "status";
        public static final String ANDROID_ID = "androidid";
        public static final String BRAND = "brand";
        public static final String MODEL = "model";
        public static final String IMEI_NO = "imei";
        public static final String ANDROID_VERSION = "androidversion";
        public static final String VERSION_CODE = "versioncode";
        public static final String TYPE = "type";
        public static final String USERDATA = "userdata";



        public static final String URL = "url";
        public static final String EXCEPTION = "exception";
        public static final String STORE_ID_KEY = "StoreId";
        public static final String GCM_REGID = "Gcmid";
        public static final String NAME = "name";
        public static final String DATA = "data";
        public static final String TOTAL = "total";
        public static final String TRANS_DATA = "transdata";
        public static final String CUSTOMER_DATA = "customer";
        public static final String ASSIGN_DATA = "assignbales";
        public static final String SCAN_DATA = "scandata";



        public static final String Patient = "patient";
        public static final String hospitalid = "hospitalid";


        public static final String errormessage = "errormessage";
        public static final String exception = "exception";
        public static final String model = "model";
        public static final String brand = "brand";
        public static final String androidversion = "androidversion";
        public static final String androidid = "androidid";
        public static final String versioncode = "versioncode";
        public static final String hospital = "hospital";
        public static final String CUSTOMER_ID = "customerid";





        public static final String CUSTOMER_CARE_ID = "customer_care_id";


        public static final String position = "position";

        public static final String flag = "flag";



        public static final String IS_EDIT = "is_edit";
        /**
         * Holds the upper-case "IS_EDIT" while IS_EDIT holds "is_edit", so these two are different
         * keys despite their names.
         */
        public static final String isedit = "IS_EDIT";
        public static final String station = "station";
        public static final String stationId = "stationid";


        public static final String TOTAL_WALLET_AMOUNT = "total_wallet_amount";

        public static final String BAILS = "Bails";
        public static final String BARCODE = "barcode";
        public static final String BARCODE_OR_ID = "barcode_or_id";
        public static final String BIN_NO = "binno";
        public static final String BRANCH = "branch";
        public static final String BRANCHLIST = "branch";
        public static final String BRANCH_ID = "branch_id";
        public static final String BUNDLE = "bundle";
        public static final String Bails_List = "bales_List";
        public static final String CLIENT = "client";
        public static final String COMMENT = "comment";
        public static final String Cipher_Key = "cipher_key";
        public static final String Content = "Content";
        public static final String DISCOUNT_COMMENT = "discount_comment";
        public static final String DISCOUNT_DATA = "discount_data";
        public static final String DISCOUNT_PAYMENT_METHOD = "discount_payment_method";
        public static final String DISPATCH = "dispatch";
        public static final String DISPATCH_ID = "id";
        public static final String DeviceNo = "deviceNo";
        public static final String Device_Name = "device_name";
        public static final String Dispatch_List = "dispatch_list";
        public static final String EMAIL = "email";
        public static final String END_DATE = "end_date";
        public static final String Extra_List = "extra_list";
        public static final String IMAGE = "Image";
        public static final String IMAGES_FOLDER_NAME = "FCS_image";
        public static final String IS_NOTIFICATION = "APP_NOTIFICATION";
        public static final String Inventory_List = "inventory_list";
        public static final String Invoice_List = "invoice_list";
        public static final String Last_Sync = "last_sync";
        public static final String MANIFEST_ID = "manifest_id";
        public static final String MAX_DISCOUNT = "max_discount";
        public static final String MIPMAP = "mipmap";
        public static final String Meal_Type = "mealtype";
        public static final String Meal_Type_Breakfast = "1";
        public static final String Meal_Type_Dinner = "3";
        public static final String Meal_Type_Lunch = "2";
        public static final String NATIONAL_ID = "nationalid";
        public static final String PAID_AMOUNT = "paid_amount";
        public static final String PARCELS = "parcels";
        public static final String PARCEL_NO = "parcelno";
        public static final String PHONE = "phone";
        public static final String PHONE_NO = "phoneno";
        public static final String POD = "pod";
        public static final String RACK_NO = "rackno";
        public static final String RECEIVER_NAME = "receiver_name";
        public static final String RETURN = "return";
        public static final String RETURN_COMMENT = "return_comment";
        public static final String RETURN_PAYMENT_METHOD = "return_payment_method";
        public static final String Rack_Num = "rack_num";
        public static final String START_DATE = "start_date";
        public static final String Sales_Date_Range = "date_range";
        public static final String StockReportList = "stockreportlist";
        public static final String TRACK_DATA = "trackdata";
        public static final String Text = "Text";
        public static final String Title = "Title";
        public static final String Total_Inventory = "total_inventory";
        public static final String VENDORLIST = "vendor";

    }


    /**
     * Shows the log in android monitor when logging is enabled
     * @param summary  Summary
     */
    public static void showLogs(String summary){
        if(enableLogs)
            Log.i(TAG,summary);
    }


    /**
     * Post Request To Server Method
     * @param call Service Name
     * @param responseCallback Service Callback
     * @param parameters keyValuePairs
     */
    public   void postRequestToServer(String call, ResponseCallback responseCallback, String... parameters) throws InvalidParametersException {
        // The flag is static and shared by every instance. It stays set until the next post call
        // overwrites it, and each request hands its own value to its ResponseCallback.
        progressenabled = true;
        // No connectivity check here, unlike the variant without progress; a network failure
        // instead arrives in onCompleted's exception branch after the dialog has opened.
        requestToServer(call, responseCallback,progressenabled, parameters);
    }

    /**
     * Post Request To Server Without Progress
     * @param call Service Name
     * @param responseCallback Service Callback
     * @param parameters keyValuePairs
     */
    public   void postRequestToServerWOprogress(String call, ResponseCallback responseCallback, String... parameters) throws InvalidParametersException {
        // When offline nothing reaches Ion and no dialog opens; the callback gets the unknown-host
        // message directly through onException.
        if (DeviceInfoUtil.isInternetConnectionAvailable(context)) {
            progressenabled = false;
            requestToServer(call, responseCallback,progressenabled, parameters);
        } else {
            String exception = context.getString(R.string.activity_base_alert_message_unknown_host_exception);
            showLogs("Exception Occurred" + exception );
            responseCallback.onException(exception);
        }
    }

    /**
     * Method to hit request to the server
     * @param call : Service name
     * @param responseCallback : CallBack
     * @param parameters : keyValuePairs
     * @throws InvalidParametersException
     */
    private   void requestToServer(String call, ResponseCallback responseCallback,boolean progressenabled, String... parameters) throws InvalidParametersException {
        // Starts as the URL plus '?' and only feeds the log line below.
        String checkurl = call+"?";

        // The dialog opens before the parameters are checked, which is why the odd-count branch
        // must hide it again before throwing.
        showProgress(activityContext,progressenabled );

        // noCache stops Ion from answering from its cache, so every call reaches the server.
        Builders.Any.B postvalues = Ion.with(context).load("POST", call).noCache();

        // Null only when a caller passes a null array explicitly; calling with no parameters gives
        // an empty array, whose length 0 is even, so the request goes out with no body parameters.
        if (parameters == null) {
            showLogs("Parameters are null");
        } else if(parameters != null && parameters.length%2 == 0) {

            showLogs("Parameters count "+parameters.length);

            // Even indexes are names and odd indexes values: ("limit","10","start","0") sets
            // limit=10 and start=0. An odd count such as ("limit","10","start") takes the else
            // branch and nothing is sent.
            for (int i = 0; i < parameters.length; i += 2) {
                postvalues.setBodyParameter(parameters[i], parameters[i + 1]);
                // checkurl is only a readable echo of the POST parameter names for the log, e.g.
                // "call?limit&start&". It is never sent, so the trailing '&' does no harm.
                checkurl = checkurl + parameters[i] +"&";
            }

        }else  {
            // Uses the same flag as showProgress, so a request that opened no dialog does not
            // cancel one opened by another request.
            hideProgress(progressenabled);
            // InvalidParametersException is a non-static inner class, so this creation binds it to
            // this ServiceManager instance.
            throw new InvalidParametersException();
        }
        showLogs("CheckUrl: "+checkurl.toString());
        postvalues.setTimeout(TIMEOUT_TIME);
        // Must be set before setCallback, since Ion may invoke onCompleted at any moment after the
        // callback is registered.
        responseCallback.progressenabled = progressenabled;
        // asJsonObject parses the body into a JsonObject and withResponse wraps it with the
        // headers, so onCompleted can read the HTTP status code.
        postvalues.asJsonObject().withResponse().setCallback(responseCallback);
    }

    /**
     * Display the sweet alert progress dialog
     * @param context
     */
    public static void showProgress(Context context,boolean progressenabled) {
        // Skipped when setActivity was never called or the request asked for no progress.
        if(context != null && progressenabled) {
            // pDialog is a single static slot. A dialog that is still showing is reused, so
            // hideProgress always cancels the one that is on screen.
            if (pDialog == null || !pDialog.isShowing()) {
                pDialog = SweetAlertUtil.getProgressDialog(context);
                pDialog.show();
            }
        }
    }

    /**
     * Hiding the sweet alert progress dialog
     */
    public static void hideProgress(boolean progressenabled) {
        // pDialog is not cleared after cancel; showProgress's isShowing test is what lets a later
        // request replace it.
        if(pDialog != null && progressenabled)
            pDialog.cancel();
    }

    /**
     * Subclasses implement onException and onResponse. An exception thrown by onResponse is caught
     * in onCompleted and reported through onException as well.
     */
    public static abstract class ResponseCallback implements FutureCallback<Response<JsonObject>> {
        /**
         * The Context given to this callback, used for message strings and the showException
         * dialog; separate from ServiceManager's field of the same name.
         */
        Context activityContext;
        /**
         * Defaults to true; requestToServer overwrites it for each request.
         */
        boolean progressenabled = true;

        public ResponseCallback(Context context)
        {
            this.activityContext = context;

        }
        @Override
        public void onCompleted(final Exception exception, Response<JsonObject>result)
        {
            // This reads the flag stored on this callback for its own request, so a later request
            // without progress does not stop the open dialog from being cancelled.
            hideProgress(progressenabled);

            // Failures reported by Ion arrive here, and the result is not used on this branch.
            if (exception != null) {
                String exceptionMessage = getExceptionMessage(activityContext,exception);
                exception.printStackTrace();
                showLogs("Exception Occurred" + exceptionMessage );
                hideProgress(progressenabled);
                onException(exceptionMessage);
            }else{
                if (result != null) {
                    // Only exactly 200 counts as success; any other code, including 201, goes to
                    // getErrorMessage.
                    if (result.getHeaders().code()==200) {
                        showLogs("Response Code 200 "+ " Result "+result.getResult());
                        try {
                            // A 200 with no parsed body throws a plain RuntimeException carrying
                            // the response-null text; the generic catch passes it to
                            // getExceptionMessage, which returns that text because the class is
                            // exactly RuntimeException.
                            if (result.getResult() == null) {
                                throw new RuntimeException(activityContext.getString(R.string.server_exception_error_message_response_null));
                            }
                            // Exceptions from parseResponse or from a subclass's onResponse land
                            // in the catches below and become onException calls.
                            parseResponse(result);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            onException(getExceptionMessage(activityContext,e));
                        }catch (JsonSyntaxException e){
                            e.printStackTrace();
                            onException(getExceptionMessage(activityContext,e));
                        }catch (Exception e){
                            e.printStackTrace();
                            onException(getExceptionMessage(activityContext,e));
                        }
                    }
                    else
                    {
                        // For example 404 maps to its own string, while 418 falls back to the
                        // generic error message.
                        String exceptionMessage = getErrorMessage(activityContext,result.getHeaders().code());
                        showLogs("Exception Occurred" + exceptionMessage );
                        onException(exceptionMessage);
                    }
                } else {
                    // No exception and no result object: reported with the same response-null
                    // message used for an empty 200 body.
                    String exceptionMessage = activityContext.getString(R.string.server_exception_error_message_response_null);
                    showLogs("Exception Occurred" + exceptionMessage );
                    onException(exceptionMessage);

                }
            }
        }
        /**
         * For {"status":true,"message":"ok","data":{...}} it calls
         * onResponse(true,"ok",dataObject); without "data" the whole reply is passed.
         * {"status":false,"message":"x"} sends the server text "x" to onException. A missing
         * status or message makes get return null, so the NullPointerException maps to the
         * null-pointer message; a "data" array makes getAsJsonObject throw IllegalStateException,
         * mapped to the illegal-state message.
         */
        private void parseResponse(Response<JsonObject> result) throws JSONException, Exception {
            JsonObject responseObject = result.getResult();
            boolean status = responseObject.get(KEYS.STATUS).getAsBoolean();
            String message = responseObject.get(KEYS.MESSAGE).getAsString();
            if(status){
                if(responseObject.has(KEYS.DATA))
                    onResponse(status,message,responseObject.get(KEYS.DATA).getAsJsonObject());
                else
                    onResponse(status,message,responseObject);
            }else{
                onException(message);
            }
        }

        /**
         * Helper that subclasses can call from onException to show the message in an error dialog
         * whose OK button dismisses it; onCompleted does not call it itself.
         */
        public void showException(String message){
            SweetAlertUtil.showLongErrorMessageWithListener(activityContext, message, activityContext.getString(R.string.ok), new SweetDialogListener(activityContext) {
                @Override
                public void Click(SweetAlertDialog dialog) throws Exception {
                    dialog.dismiss();
                }
            });
        }
        public abstract void onException(String exception);
        /**
         * When called from parseResponse, status is always true and responseobject is either the
         * "data" JsonObject or the whole reply.
         */
        public abstract void onResponse(boolean status,String message,Object responseobject)throws Exception;


        /**
         * Method to return the exception messages from the exception class
         * @param context : context
         * @param exception : exception
         * @return : exception message in string
         */
        public static String getExceptionMessage(Context context, Exception exception){
            // Matching uses exact class equality, so subclasses keep the generic message:
            // java.net.ConnectException, an IOException subclass, is not matched by the
            // IOException branch.
            String exceptionMessage;
            exceptionMessage = context.getString(R.string.exception_alert_message_error);

                if (exception.getClass().equals(UnknownHostException.class)) {
                    exceptionMessage = context.getString(R.string.activity_base_alert_message_unknown_host_exception);
                } else  if (exception.getClass().equals(IOException.class)) {
                    exceptionMessage = context.getString(R.string.exception_alert_message_illegalstate_exception);
                } else if (exception.getClass().equals(JSONException.class) || exception.getClass().equals(JsonSyntaxException.class)) {
                    exceptionMessage = context.getString(R.string.exception_alert_message_parsing_exception);
                } else if (exception.getClass().equals(TimeoutException.class) || exception.getClass().equals(SocketTimeoutException.class)) {
                    exceptionMessage = context.getString(R.string.exception_alert_message_timeout_exception);
                } else if (exception.getClass().equals(IllegalStateException.class)) {
                    exceptionMessage = context.getString(R.string.exception_alert_message_illegalstate_exception);
                } else if(exception.getClass().equals(InvalidParametersException.class))
                    exceptionMessage = context.getString(R.string.server_exception_error_message_invalid_parameter);
                else if(exception.getClass().equals(NullPointerException.class))
                    exceptionMessage = context.getString(R.string.server_exception_error_message_nullpointerr);
                else if(exception.getClass().equals(RuntimeException.class)){
                    // A plain RuntimeException returns its own message; this is how the
                    // response-null text thrown in onCompleted reaches onException, and a null
                    // message is returned as null.
                    exceptionMessage = exception.getMessage();
                } else if(exception.getClass().equals(SQLiteException.class) || exception.getClass().equals(SQLiteConstraintException.class))
                    exceptionMessage = context.getString(R.string.exception_alert_message_sqllite_exception);

            return exceptionMessage;
        }


    /**
     * Method to return the exception messages from the exception code
     * @param context : context
     * @return : exception message in string based on the code received
     */
        public static  String getErrorMessage(Context context, int responseCode){
            // Any code not listed below keeps this generic message.
            String message = context.getString(R.string.exception_alert_message_error);
            if(responseCode == 400)
                message = context.getString(R.string.response_code_error_message_400);
            else if(responseCode == 401)
                message = context.getString(R.string.response_code_error_message_401);
            else if(responseCode == 403)
                message = context.getString(R.string.response_code_error_message_403);
            else if (responseCode == 404)
                message = context.getString(R.string.response_code_error_message_404);
            else if (responseCode == 500)
                message = context.getString(R.string.response_code_error_message_500);
            else if (responseCode == 502)
                message = context.getString(R.string.response_code_error_message_502);
            else if (responseCode == 503)
                message = context.getString(R.string.response_code_error_message_503);
            else if(responseCode == 504)
                message = context.getString(R.string.response_code_error_message_504);
            return message;
        }
    }



    /**
     * message() returns a string resource id, not text; callers resolve it with Context.getString.
     */
    public class InvalidParametersException extends Exception{
        public int message(){
            return R.string.server_exception_error_message_invalid_parameter;
        }
    }







    /**
     * Integer type adapter that reads empty strings as 0
     */
    static class IntegerTypeAdapter extends TypeAdapter<Integer> {
        /**
         * A null Integer is written as JSON null, anything else as a JSON number.
         */
        @Override public void write(JsonWriter out, Integer value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.value(value);
        }

        /**
         * nextString also returns number tokens as text, so both "42" and 42 read as 42 and ""
         * reads as 0; "4.5" fails Integer.parseInt and is rethrown as JsonSyntaxException, so Gson
         * reports it as a syntax error.
         */
        @Override public Integer read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                String result = in.nextString();
                if ("".equals(result)) {
                    return 0;
                }
                return Integer.parseInt(result);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    }

    /**
     * Unlike the Integer adapter, any text Float.valueOf rejects, including "", reads as null
     * rather than 0 or an error; "2.5" and 2.5 both read as 2.5f.
     */
    static class FloatTypeAdapter extends TypeAdapter<Float>
    {
        @Override
        public Float read(JsonReader reader) throws IOException
        {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }

            String stringValue = reader.nextString();
            try
            {
                Float value = Float.valueOf(stringValue);
                return value;
            } catch (NumberFormatException e)
            {
                return null;
            }
        }

        @Override
        public void write(JsonWriter writer, Float value) throws IOException
        {
            if (value == null) {
                writer.nullValue();
                return;
            }
            writer.value(value);
        }
    }


    /**
     * Returns a generic gson object
     * @return gson
     */
    public static Gson getGsonInstance() {

        // Builds a new Gson on each call; both boxed and primitive types are registered because
        // Gson picks adapters by exact type, so int and float fields follow the same rules as
        // Integer and Float.
        return new GsonBuilder()
                .setDateFormat(DATEFORMAT)
                .registerTypeAdapter(Float.class, new FloatTypeAdapter())
                .registerTypeAdapter(float.class, new FloatTypeAdapter())
                .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
                .registerTypeAdapter(int.class, new IntegerTypeAdapter())
                .create();
    }

    /**
     * Seven distinct int codes, 1 through 7, one for each sales report filter choice.
     */
    public class SalesReportFilter {
        public static final int TODAY = 1;
        public static final int YESTERDAY = 2;
        public static final int LAST_7_DAYS = 3;
        public static final int LAST_30_DAYS = 4;
        public static final int THIS_MONTH = 5;
        public static final int LAST_MONTH = 6;
        public static final int CUSTOM_RANGE = 7;
    }

}
