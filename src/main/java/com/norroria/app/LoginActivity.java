/*
 * Signs a user in by email and password, or through Facebook or Google, then pushes the locally
 * kept wishlist and cart to the server before leaving. All three routes end in login_callback. A
 * successful login starts the wishlist upload when the local wishlist has ids; that callback
 * starts the cart sync when the cart has items; the cart sync callback then exits. Each stage
 * skips ahead when its list is empty. The innerlaunch and forCart flags from the launching intent
 * choose the exit: return RESULT_OK with is_cart to the caller, or open the user dashboard. Social
 * sessions are signed out at creation and at destruction.
 */
package com.norroria.app;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.tasks.Task;
import com.norroria.R;
import com.norroria.cart.CartApplication;
import com.norroria.cart.ProCartBean;
import com.norroria.constant.Utils;
import com.norroria.helper.TmHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;
import com.norroria.sql.TMDbHelper;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnConnectionFailedListener because initGooglePlus passes this activity to
 * enableAutoManage as the failure listener.
 */
public class LoginActivity extends BaseActivity implements
        View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "LoginActivity";

    /* Request code used to invoke sign in user interactions. */
    private static final int RC_SIGN_IN = 1;
    /* Request codes for the sign-up screen and for resolving a failed connection */
    private static final int SIGNUP_REQUEST = 121;
    /**
     * The request codes are distinct so onActivityResult can tell the returns apart. Any code it
     * does not match is forwarded to the Facebook callback manager.
     */
    private static final int MYPROFILE_LOGIN_REQUEST = 122;

    /* Request code used to invoke sign in user interactions for contacts permission*/
    private static final int MY_PERMISSIONS_REQUEST_GET_ACCOUNTS = 123;
    /**
     * Set to this activity at the start of customOnCreate. The dialog, views and service calls all
     * read it, so nothing may run before that assignment.
     */
    Context context;
    /**
     * Progress view handed to the password-login, wishlist and cart-sync service calls. The social
     * logins pass null instead and rely on progress_dialog.
     */
    ProgressBar progress;
    /**
     * Non-cancelable spinner shown while a Facebook profile is fetched or a Google account is
     * read. Only hideProgressBar dismisses it, and login_callback calls that.
     */
    public ProgressDialog progress_dialog;
    /* Is there a ConnectionResult resolution in progress? */
    private boolean mIntentInProgress;
    /* Connection result that is resolved when the user clicks sign-in. */
    private ConnectionResult mConnectionResult;
    /* Has the user clicked sign-in? */
    private boolean mSignInClicked;

    /**
     * Receives Facebook login results. onActivityResult hands it every request code it does not
     * handle itself.
     */
    private CallbackManager callbackManager;
    /* Client used to interact with Google APIs. */
    private GoogleApiClient mGoogleApiClient;

    private EditText email_edt, pass_edt;
    private Button login_btn;
    private LoginButton fb_signin_Button;
    private SignInButton gplus_signin_Button;
    /**
     * innerlaunch set means the caller wants a result rather than the dashboard. forCart is echoed
     * back as is_cart. Both stay false unless the intent carries inner_launch.
     */
    private boolean innerlaunch;
    private boolean forCart;
    private String email;
    /**
     * There is one client per request kind, and each is cancelled before being replaced, so at
     * most one request of a kind is in flight.
     */
    ServiceClient login_client;
    private ServiceClient fb_client;
    private ServiceClient gplus_client;
    private ServiceClient wishlist_client;
    private ServiceClient syncCart_client;
    private ServiceClient gcm_client;

    /**
     * Order matters here. context must be set before the dialog and views are built, and the
     * Facebook button must be found in initView before initFacebook registers on it. The sign-outs
     * run after setup so that a session left over from an earlier visit is cleared.
     */
    @Override
    void customOnCreate(Bundle savedInstanceState) {

        context = this;
        setActionBarTitle(getString(R.string.title_login));
        setShow_home(false);
        initData();
        initProgressDialog();
        initView();
        initFacebook();
        signOutFromFacebook();
        initGooglePlus();
        signOutGPlus();
    }

    private void initData() {

        if (getIntent() != null) {
            // is_cart is read only when inner_launch is present, so an intent carrying is_cart
            // alone leaves forCart false.
            if (getIntent().hasExtra("inner_launch")) {
                innerlaunch = getIntent().getBooleanExtra("inner_launch", false);
                forCart = getIntent().getBooleanExtra("is_cart", false);
            }
        }
    }

    private void initProgressDialog() {

        progress_dialog = new ProgressDialog(context);
        progress_dialog.setTitle("");
        progress_dialog.setMessage(getString(R.string.signin_progresss));
        progress_dialog.setIndeterminate(true);
        // Being non-cancelable keeps the user from dismissing the dialog in the middle of a social
        // login.
        progress_dialog.setCancelable(false);
    }

    private void initView() {

        progress = findViewById(R.id.progressBar);
        email_edt = findViewById(R.id.login_email_edt);
        pass_edt = findViewById(R.id.login_pass_edt);
        // The default typeface is set first and the masking transformation second, so the field
        // shows dots in the regular font.
        pass_edt.setTypeface(Typeface.DEFAULT);
        pass_edt.setTransformationMethod(new PasswordTransformationMethod());
        login_btn = findViewById(R.id.login_btn);
        fb_signin_Button = findViewById(R.id.fb_login_button);

        login_btn.setOnClickListener(this);
        findViewById(R.id.login_forgot_pass_tv).setOnClickListener(this);
        findViewById(R.id.login_signup_tv).setOnClickListener(this);

        gplus_signin_Button = findViewById(R.id.google_sign_in);
        gplus_signin_Button.setOnClickListener(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // setGooglePlusButtonText upper-cases this label before showing it.
        setGooglePlusButtonText(gplus_signin_Button,getString(R.string.goole_plus_login_button));
    }


    @Override
    int  customSetContentView(){
        // Returns the layout id for the base class. Every id looked up in initView must exist in
        // this layout.
        return R.layout.fragment_login;
    }

    /**
     * Appending "" turns the Editable into a String, so an empty field becomes "". If validation
     * fails, no request is sent and the login button is made clickable again.
     */
    private void prformLogin() {

        String email = email_edt.getText() + "";
        String pass = pass_edt.getText() + "";

        if (TmHelper.validateLoginData(context, email, pass)) {

            // Cancels a login still in flight, so repeated taps don't leave two requests feeding
            // login_callback.
            if (login_client != null) login_client.cancelService();
            login_client = TmService.loginService(context, progress, login_callback, email, pass);

        } else {

            login_btn.setClickable(true);
        }
    }

    /**
     * Shared by the password, Facebook and Google logins. extra must be a Boolean login flag. When
     * it is false, only the toast appears and the screen stays. Trace with 2 wishlist ids and an
     * empty cart: addToWishlist runs, then wishlist_callback clears the table. The cart size is 0,
     * so it either returns RESULT_OK to the caller or opens the dashboard.
     */
    ServiceClient.ServiceCallBack login_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object extra) {

            hideProgressBar();
            showShortToast(context, message);
            Log.i("Value",innerlaunch+" = "+forCart);
            boolean loggedin = (Boolean) extra;
            if (loggedin) {

                // Sync the local wishlist first, then the cart
                ArrayList<String> wishlistIds = TMDbHelper.getProductIdListStringFromWishlist(LoginActivity.this);
                if (wishlistIds.size() > 0) {
                    if (wishlist_client != null) wishlist_client.cancelService();
                    wishlist_client = TmHelper.addToWishlist(LoginActivity.this, progress, wishlist_callback, wishlistIds);
                }
                else {
                    ArrayList<ProCartBean> cart_beanArrayList = CartApplication.getCart().getCartItems();
                    if (cart_beanArrayList.size() > 0) {
                        if (syncCart_client != null) syncCart_client.cancelService();
                        syncCart_client = TmService.syncCart(LoginActivity.this, progress, synccart_callback, cart_beanArrayList);
                    }
                    else if (innerlaunch || forCart) {

                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("is_cart", forCart);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                    else {

                        startActivity(new Intent(context, UserDashboardActivity.class));
                        finish();
                    }
                }
            }
        }
    };
    /**
     * Runs after the wishlist upload, where message "true" means success. The local wishlist table
     * is deleted only on success, so a failed upload keeps the items. Either way the flow
     * continues to the cart sync, so a wishlist failure costs only a toast.
     */
    ServiceClient.ServiceCallBack wishlist_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object extra) {

            if (message.equalsIgnoreCase("true")) {

                TMDbHelper.deleteWishlistTable(LoginActivity.this);
                ArrayList<ProCartBean> cart_beanArrayList = CartApplication.getCart().getCartItems();
                if (cart_beanArrayList.size() > 0) {
                    if (syncCart_client != null) syncCart_client.cancelService();
                    syncCart_client = TmService.syncCart(LoginActivity.this, progress, synccart_callback, cart_beanArrayList);
                }
                else {
                    if (innerlaunch || forCart) {

                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("is_cart", forCart);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                    else {

                        finish();
                        startActivity(new Intent(context, UserDashboardActivity.class));
                    }
                }
            } else {

                // On failure, extra holds the error text shown to the user.
                showLongToast(LoginActivity.this, (String) extra);
                ArrayList<ProCartBean> cart_beanArrayList = CartApplication.getCart().getCartItems();
                if (cart_beanArrayList.size() > 0) {
                    if (syncCart_client != null) syncCart_client.cancelService();
                    syncCart_client = TmService.syncCart(LoginActivity.this, progress, synccart_callback, cart_beanArrayList);
                }
                else {
                    if (innerlaunch || forCart) {

                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("is_cart", forCart);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                    else {

                        finish();
                        startActivity(new Intent(context, UserDashboardActivity.class));
                    }
                }
            }
        }
    };
    /**
     * Last link of the chain. Success and failure exit the same way; the only difference is the
     * toast built from extra on failure. Nothing here clears the local cart.
     */
    ServiceClient.ServiceCallBack synccart_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object extra) {

            if (message.equalsIgnoreCase("true")) {

                if (innerlaunch || forCart) {
                    Log.i("synccart_callback",innerlaunch+" = "+forCart);
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("is_cart", forCart);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
                else {

                    finish();
                    startActivity(new Intent(context, UserDashboardActivity.class));
                }
            }
            else {

                showLongToast(LoginActivity.this, (String) extra);
                if (innerlaunch || forCart) {
                    Log.i("synccart_callback",innerlaunch+" = "+forCart);
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("is_cart", forCart);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
                else {

                    finish();
                    startActivity(new Intent(context, UserDashboardActivity.class));
                }
            }
        }
    };
    ServiceClient.ServiceCallBack gcm_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String message, Object extra) {

            setResult(RESULT_OK);
            finish();
        }
    };


    private void initFacebook() {
        // Callback registration
        fb_signin_Button.setPermissions(Arrays.asList("email", "public_profile"));
        callbackManager = CallbackManager.Factory.create();
        fb_signin_Button.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // loggedIn is true when no token is current, so the profile fetch runs only when
                // the SDK holds a token after success.
                boolean loggedIn = AccessToken.getCurrentAccessToken() == null;
                Log.d("API123", loggedIn + " ??");
                if (!loggedIn) {
                    showProgressBar();
                    getUserProfile(AccessToken.getCurrentAccessToken());
                }

            }

            @Override
            public void onCancel() {
                Log.d("onCancel", "Cancel");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.d("onError", exception.toString());
                Toast.makeText(getApplicationContext(), "Some error occurred", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void initGooglePlus() {

        // requestEmail is needed because handleSignInResult sends account.getEmail() to the
        // server.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties the client to this activity and routes connection failures to
        // onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this /* FragmentActivity */, this /* OnConnectionFailedListener */)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * Deletes the app's granted permissions through the Graph API, then logs out locally once the
     * response arrives. With no current token it returns at once, so the repeated calls from
     * customOnCreate, getUserProfile and onDestroy do nothing after the first sign-out.
     */
    private void signOutFromFacebook() {
        if (AccessToken.getCurrentAccessToken() == null) {
            return; // already logged out
        }
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest
                .Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {

                LoginManager.getInstance().logOut();
            }
        })
                .executeAsync();
    }

    @Override
    public void onClick(View v) {

        // Forgot-password opens without a result. Sign-up forwards both flags and reports back
        // through SIGNUP_REQUEST.
        switch (v.getId()) {

            case R.id.login_btn:
                prformLogin();
                break;
            case R.id.login_signup_tv:
                Intent signup_intent = new Intent(this, SignUpActivityWithOTP.class);
                signup_intent.putExtra("inner_launch", innerlaunch);
                signup_intent.putExtra("is_cart", forCart);
                startActivityForResult(signup_intent, SIGNUP_REQUEST);
                break;
            case R.id.login_forgot_pass_tv:
                goToActivity(ForgotPasswordActivity.class);
                break;
            case R.id.google_sign_in:
                // The Google sign-in intent returns as RC_SIGN_IN in onActivityResult, which
                // passes it on to handleSignInResult.
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, RC_SIGN_IN);
                break;
        }
    }

    /**
     * param is positional: email, id, display name, first name, last name. Index 2, the display
     * name, is never sent; both services get email, id, first and last name. Fewer than five
     * arguments throws ArrayIndexOutOfBoundsException. A null progress view leaves progress_dialog
     * as the only indicator, and login_callback dismisses it.
     */
    private void doSocialLogin(boolean isgoogle, final String... param) {
        if (isgoogle) {
            // email, id, displayName, fName, lName
            if (gplus_client != null) gplus_client.cancelService();
            gplus_client = TmService.gplusLoginService(context, null, login_callback, param[0], param[1], param[3], param[4]);
        } else {
            // email, fbId, displayName, fName, lName
            if (fb_client != null) fb_client.cancelService();
            fb_client = TmService.fbLoginService(context, null, login_callback, param[0], param[1], param[3], param[4]);
        }

    }


    /**
     * Fetching user's information name, email, profile pic
     * */
    private void getProfileInformation() {
        try {
            if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
                Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
                progress_dialog.show();
                String personName = currentPerson.getDisplayName();
                String fName = currentPerson.getName().getGivenName();
                String lName = currentPerson.getName().getFamilyName();
                String personPhotoUrl = currentPerson.getImage().getUrl();
                String personId = currentPerson.getUrl();
                String email = Plus.AccountApi.getAccountName(mGoogleApiClient);
                Log.i("fname",fName+" , lname:"+lName);
                Log.i(TAG, "Name: " + personName + ", plusProfile: "
                        + personId + ", email: " + email
                        + ", Image: " + personPhotoUrl);

                revokeGplusAccess();
                doSocialLogin(true, email,personId, personName, fName, lName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void signInWithGplus() {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.GET_ACCOUNTS)
                != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.GET_ACCOUNTS},
                    MY_PERMISSIONS_REQUEST_GET_ACCOUNTS);


        } else {
            // Permission has already been granted

            if (!mGoogleApiClient.isConnecting()) {
                mSignInClicked = true;
                try {
                    resolveSignInError();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(
                            context,
                            "Unable to Log in with Google Plus", Toast.LENGTH_SHORT)
                            .show();
                    Log.e("Google Signin Error", "" + e.toString());
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {

            case MY_PERMISSIONS_REQUEST_GET_ACCOUNTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (!mGoogleApiClient.isConnecting()) {
                        mSignInClicked = true;
                        try {
                            resolveSignInError();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(
                                    context,
                                    "Unable to Log in with Google Plus", Toast.LENGTH_SHORT)
                                    .show();
                            Log.e("Google Signin Error", "" + e.toString());
                        }
                    }

                }
            }

        }
    }

    private void resolveSignInError() {
        if (mConnectionResult.hasResolution()) {
            try {
                mIntentInProgress = true;
                mConnectionResult.startResolutionForResult(this, MYPROFILE_LOGIN_REQUEST);
            } catch (IntentSender.SendIntentException e) {
                // The intent was canceled before it was sent.  Return to the default
                // state and attempt to connect to get an updated ConnectionResult.
                mIntentInProgress = false;
                mGoogleApiClient.connect();
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
    }

    /**
     * Walks only the button's direct children and restyles the first TextView, at 16 in
     * setTextSize's default units, then stops. If there is no TextView, the button keeps its own
     * label.
     */
    protected void setGooglePlusButtonText(SignInButton signInButton, String buttonText) {
        // Find the TextView that is inside of the SignInButton and set its text
        for (int i = 0; i < signInButton.getChildCount(); i++) {
            View v = signInButton.getChildAt(i);

            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText(buttonText.toUpperCase());
                tv.setTextSize(16);
                return;
            }
        }
    }

    private void revokeGplusAccess() {
        if (mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            Plus.AccountApi.revokeAccessAndDisconnect(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                    Log.i(TAG, "User access revoked!");
                    mGoogleApiClient.connect();
                }
            });
        }
    }

    /**
     * Save Instance State Here
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save UI State Changes
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Connects the Google client each time the screen becomes visible. onStop disconnects it, so
     * the two calls stay paired.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mGoogleApiClient.connect();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Cancels the pending login, cart-sync and wishlist requests, then signs out of both
     * providers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (login_client != null) login_client.cancelService();
        if (syncCart_client != null) syncCart_client.cancelService();
        if (wishlist_client != null) wishlist_client.cancelService();
        signOutGPlus();
        signOutFromFacebook();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Disconnects only a connected client, mirroring the connect in onStart.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();

        }
    }

    private void registerGcmIdOnServer() {
        String regId = Utils.getGcmId(context);
        if (regId != null && regId.length() > 1) {
            if (gcm_client != null) gcm_client.cancelService();
            gcm_client = TmService.registerGcmIdService(context, progress, gcm_callback, regId);
        }
        else {

            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Asks the Graph "me" endpoint for exactly the five fields read below. A null response hides
     * the dialog and stops. A missing field, such as email when the user withheld it, throws
     * JSONException; that is only printed, so no server login starts.
     */
    private void getUserProfile(AccessToken currentAccessToken) {
        GraphRequest request = GraphRequest.newMeRequest(
                currentAccessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (object == null) {
                            hideProgressBar();
                            return;
                        }
                        Log.d("TAG", object.toString());
                        try {
                            String first_name = object.getString("first_name");
                            String last_name = object.getString("last_name");
                            String email = object.getString("email");
                            String id = object.getString("id");
                            String fullName = object.getString("name");
                            String image_url = "https://graph.facebook.com/" + id + "/picture?type=normal";
                            Log.i("Email", email);
                            Log.i("FbId", id + "");
                            Log.i("fname", first_name + "");
                            Log.i("lname", last_name + "");
                            Log.i("pic", image_url + "");
                            // The Facebook session is ended once the fields are copied. The server
                            // login below uses only the copied strings.
                            signOutFromFacebook();
                            doSocialLogin(false, email, id, fullName, first_name, last_name);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "first_name, last_name, email, id, name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * getResult throws ApiException when sign-in failed or was cancelled, so the catch covers
     * those cases and only logs the status code. On success, the account id from getId() is held
     * in personPhotoUrl and sent as the social id. The Google session is cleared before the server
     * login starts.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> task) {
        try {
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if(task.isSuccessful()&account!=null){
                progress_dialog.show();
                String personName = account.getDisplayName();
                String fName = account.getGivenName();
                String lName = account.getFamilyName();
                String personPhotoUrl = account.getId();
                String email = account.getEmail();
                Log.i("fname",fName+" , lname:"+lName+" personName:"+personName);
                Log.i(TAG, "Name: " + personName + ", email: " + email + ", id: " + personPhotoUrl );
                signOutGPlus();
                doSocialLogin(true, email,personPhotoUrl, personName, fName, lName);
            }else{
                Log.i(TAG, " Signin Fail");
            }
        } catch (ApiException e) {
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());

        }
    }
    /**
     * Acts only while connected. It clears the default account and reconnects, so the next sign-in
     * does not reuse the previous account.
     */
    private void signOutGPlus() {
        if(mGoogleApiClient.isConnected()){
            mGoogleApiClient.clearDefaultAccountAndReconnect();
        }
    }


    private void showProgressBar() {

        if (progress_dialog != null) {
            progress_dialog.show();
        }

    }

    /**
     * The isShowing check makes this a no-op when the dialog was never shown, as on the password
     * route.
     */
    private void hideProgressBar() {

        if (progress_dialog != null && progress_dialog.isShowing()) {
            progress_dialog.dismiss();
        }
    }

    /**
     * Dispatches on request code. A sign-up that returns OK hands back this screen's own forCart
     * when the data has is_cart, and otherwise opens the dashboard; this screen finishes either
     * way. RC_SIGN_IN data goes to handleSignInResult even when resultCode is not OK, and failures
     * surface there as ApiException.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SIGNUP_REQUEST && resultCode == RESULT_OK) {

            if (data.hasExtra("is_cart")) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("is_cart", forCart);
                setResult(resultCode, returnIntent);
            }
            else {

                startActivity(new Intent(this, UserDashboardActivity.class));
            }
            finish();
        } else if (requestCode == MYPROFILE_LOGIN_REQUEST) {

            // Returning from a connection resolution clears mIntentInProgress and reconnects,
            // unless a connect is already under way.
            if (resultCode != RESULT_OK) {
                mSignInClicked = false;
            }

            mIntentInProgress = false;

            if (!mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
        }  else if (requestCode == RC_SIGN_IN) {

            Log.i(TAG," Step1");
            if (resultCode != RESULT_OK) {
                mSignInClicked = false;
            }

            mIntentInProgress = false;
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            Log.i(TAG," Step2"+result.isSuccess());
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
        else {
            // Every code not matched above reaches Facebook's callbackManager, which fires the
            // callback registered in initFacebook.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }



}
