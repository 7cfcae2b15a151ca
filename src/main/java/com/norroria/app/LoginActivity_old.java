/*
 * Runs the login screen, which signs users in by email and password, by Facebook or by Google
 * sign-in, then moves their locally stored wishlist and cart to the server before it leaves. Every
 * path ends in login_callback. On success it starts a chain: wishlist upload, then cart sync, then
 * exit. Each step's callback starts the next one or skips it when its local list is empty. The
 * inner_launch and is_cart extras set innerlaunch and forCart, which decide whether the screen
 * returns RESULT_OK to its caller or opens the dashboard. Provider sessions are cleared when the
 * screen is created, after profiles are read and on destroy. The Google client connects in onStart
 * and disconnects in onStop.
 */
package com.norroria.app;

import android.Manifest;
import android.app.Activity;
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

public class LoginActivity_old extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    private static final String TAG = LoginActivity_old.class.getSimpleName();
    /**
     * Request code for the sign-up screen; onActivityResult handles it first and returns early
     * when the result is RESULT_OK.
     */
    private static final int SIGNUP_REQUEST = 121;
    /**
     * Request code passed to startResolutionForResult in resolveSignInError; its result resets the
     * sign-in flags and reconnects the Google client.
     */
    private static final int MYPROFILE_LOGIN_REQUEST = 122;
    /**
     * Request code for the Google sign-in intent started from onClick; its result is read by
     * handleSignInResult.
     */
    private static final int RC_SIGN_IN = 1;
    /**
     * Request code for the GET_ACCOUNTS permission prompt; onRequestPermissionsResult resumes the
     * Google flow under this code.
     */
    private static final int MY_PERMISSIONS_REQUEST_GET_ACCOUNTS = 123;
    /**
     * Non-cancelable spinner shown during social logins and closed by hideProgressBar when
     * login_callback runs.
     */
    public ProgressDialog progress_dialog;
    Context context;
    /**
     * Holds the email login request in flight, so a second tap or onDestroy can cancel it.
     */
    ServiceClient login_client;
    /**
     * When innerlaunch or forCart is true, a successful login finishes with RESULT_OK for the
     * caller; when both are false it opens UserDashboardActivity instead.
     */
    private boolean innerlaunch;
    private boolean forCart;
    private EditText email_edt, pass_edt;
    private Button login_btn;
    private CallbackManager callbackManager;
    private SignInButton gplus_signin_Button;
    private LoginButton fb_signin_Button;
    private ServiceClient fb_client;
    private ServiceClient wishlist_client;
    private ServiceClient gplus_client;
    private ServiceClient syncCart_client;
    private ServiceClient gcm_client;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Set true while a resolution intent is on screen and reset when its result or a send failure
     * comes back.
     */
    private boolean mIntentInProgress;
    private boolean mSignInClicked;
    /**
     * resolveSignInError reads this without a null check, so it must hold a result before that
     * method runs.
     */
    private ConnectionResult mConnectionResult;
    private String email;

    /**
     * Inline progress bar passed to the TmService and TmHelper requests; the social logins pass
     * null and use progress_dialog instead.
     */
    ProgressBar progress;

    /**
     * Supplies the layout whose views initView looks up by id.
     */
    @Override
    int customSetContentView() {
        return R.layout.fragment_login;
    }

    /**
     * Order matters: initView must run before initFacebook because it assigns fb_signin_Button,
     * and initGooglePlus must run before signOutFromGplus because that method dereferences
     * mGoogleApiClient.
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
        signOutFromGplus();

    }

    private void initData() {
        // Both flags are read only when inner_launch is present. Without it, forCart stays false
        // even if is_cart was sent, so success goes to the dashboard.
        if (getIntent() != null && getIntent().hasExtra("inner_launch")) {
            innerlaunch = getIntent().getBooleanExtra("inner_launch", false);
            forCart = getIntent().getBooleanExtra("is_cart", false);
        }
    }


    private void initProgressDialog() {
        // Not cancelable, so the user cannot dismiss it while a social login request is running;
        // only hideProgressBar closes it.
        progress_dialog = new ProgressDialog(context);
        progress_dialog.setTitle("");
        progress_dialog.setMessage(getString(R.string.signin_progresss));
        progress_dialog.setIndeterminate(true);
        progress_dialog.setCancelable(false);
    }

    private void initView() {
        progress = (ProgressBar) findViewById(R.id.progressBar);
        email_edt = (EditText) findViewById(R.id.login_email_edt);
        pass_edt = (EditText) findViewById(R.id.login_pass_edt);
        // The typeface is reset before masking is applied so the password field draws in the
        // default font rather than the one the transformation may bring.
        pass_edt.setTypeface(Typeface.DEFAULT);
        pass_edt.setTransformationMethod(new PasswordTransformationMethod());
        login_btn = (Button) findViewById(R.id.login_btn);
        fb_signin_Button = (LoginButton) findViewById(R.id.fb_login_button);
        login_btn.setOnClickListener(this);
        findViewById(R.id.login_forgot_pass_tv).setOnClickListener(this);
        findViewById(R.id.login_signup_tv).setOnClickListener(this);

        gplus_signin_Button = (SignInButton) findViewById(R.id.google_sign_in);
        gplus_signin_Button.setOnClickListener(this);
        // Assumes BaseActivity has installed a support action bar; getSupportActionBar would be
        // null otherwise.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setGooglePlusButtonText(gplus_signin_Button, getString(R.string.goole_plus_login_button));
    }

    @Override
    public void onClick(View v) {
        // Routes taps from the sign-up link, login button, forgot-password link and Google button.
        // The Facebook button needs no case here because it handles its own clicks through the
        // callback registered in initFacebook.
        switch (v.getId()) {
            case R.id.login_signup_tv:

                Intent intent = new Intent(LoginActivity_old.this, SignUpActivityWithOTP.class);
                // Passes on the same flags, so sign-up can tell onActivityResult whether to return
                // to the caller or open the dashboard.
                intent.putExtra("inner_launch", innerlaunch);
                intent.putExtra("is_cart", forCart);
                startActivityForResult(intent, SIGNUP_REQUEST);
                break;
            case R.id.login_btn:
                prformLogin();
                break;

            case R.id.login_forgot_pass_tv:
                goToActivity(ForgotPasswordActivity.class);
                break;

            case R.id.google_sign_in:
                // The sign-in intent comes from the client built in initGooglePlus; its result
                // arrives in onActivityResult under RC_SIGN_IN.
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, RC_SIGN_IN);
                break;


        }
    }

    private void prformLogin() {
        // Concatenating with an empty string turns the Editable into a String before validation.
        String email = "" + email_edt.getText();
        String pwd = "" + pass_edt.getText();
        if (TmHelper.validateLoginData(context, email, pwd)) {
            // Cancels any earlier request so only one email login is in flight and login_callback
            // fires once per attempt.
            if (login_client != null) {
                login_client.cancelService();
            }
            login_client = TmService.loginService(context, progress, login_callback, email, pwd);
        } else {
            // Validation failed, so the button is made clickable again and no request is sent.
            login_btn.setClickable(true);
        }
    }

    /**
     * Shared by the email, Facebook and Google logins. output is always shown as a toast.
     * output_obj must be a non-null Boolean, or the cast throws. On false the user stays on this
     * screen.
     */
    ServiceClient.ServiceCallBack login_callback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String output, Object output_obj) {
            hideProgressBar();
            showShortToast(context, output);
            Log.i("Value", innerlaunch + " = " + forCart);
            if ((boolean) output_obj) {
                // Product ids saved while logged out; if there are any, the wishlist upload runs
                // first, and wishlist_callback continues to the cart sync.
                ArrayList<String> wishlist = TMDbHelper.getProductIdListStringFromWishlist(LoginActivity_old.this);
                if (wishlist.size() > 0) {
                    if (wishlist_client != null) {
                        wishlist_client.cancelService();
                    }
                    wishlist_client = TmHelper.addToWishlist(LoginActivity_old.this, progress, wishlist_callback, wishlist);
                } else {
                    // With no wishlist to upload, the chain skips straight to the cart sync, or to
                    // exit when the cart is empty too.
                    ArrayList<ProCartBean> cart_items = CartApplication.getCart().getCartItems();

                    if (cart_items.size() > 0) {
                        if (syncCart_client != null) {
                            syncCart_client.cancelService();
                        }
                        syncCart_client = TmService.syncCart(LoginActivity_old.this, progress, synccart_callback, cart_items);
                    } else {
                        // Exit rule shared by all three callbacks. For example, innerlaunch false
                        // and forCart true gives RESULT_OK with is_cart true; both false opens the
                        // dashboard.
                        if (innerlaunch || forCart) {
                            Intent intent = new Intent();
                            intent.putExtra("is_cart", forCart);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            startActivity(new Intent(context, UserDashboardActivity.class));
                            finish();
                        }
                    }
                }

            }
        }
    };

    /**
     * On either outcome the flow continues to the cart sync. Only the value "true" deletes the
     * local wishlist table, so a failed upload keeps the items for a later attempt. output must be
     * non-null.
     */
    ServiceClient.ServiceCallBack wishlist_callback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String output, Object output_obj) {
            if (output.equalsIgnoreCase("true")) {
                TMDbHelper.deleteWishlistTable(LoginActivity_old.this);

                ArrayList<ProCartBean> cart_items = CartApplication.getCart().getCartItems();

                if (cart_items.size() > 0) {
                    if (syncCart_client != null) {
                        syncCart_client.cancelService();
                    }
                    syncCart_client = TmService.syncCart(LoginActivity_old.this, progress, synccart_callback, cart_items);
                } else {
                    if (innerlaunch || forCart) {
                        Intent intent = new Intent();
                        intent.putExtra("is_cart", forCart);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        // finish only schedules the close, so the startActivity call below still
                        // runs.
                        finish();
                        startActivity(new Intent(context, UserDashboardActivity.class));
                    }

                }
            } else {
                // On failure output_obj holds the message to show and must be a String, or the
                // cast throws.
                showLongToast(LoginActivity_old.this, (String) output_obj);

                ArrayList<ProCartBean> cart_items = CartApplication.getCart().getCartItems();

                if (cart_items.size() > 0) {
                    if (syncCart_client != null) {
                        syncCart_client.cancelService();
                    }
                    syncCart_client = TmService.syncCart(LoginActivity_old.this, progress, synccart_callback, cart_items);
                } else {
                    if (innerlaunch || forCart) {
                        Intent intent = new Intent();
                        intent.putExtra("is_cart", forCart);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        finish();
                        startActivity(new Intent(context, UserDashboardActivity.class));
                    }

                }
            }
        }
    };

    /**
     * Last step of the chain: the screen exits whether or not the sync succeeded. A failure only
     * shows output_obj as a long toast first.
     */
    ServiceClient.ServiceCallBack synccart_callback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String output, Object output_obj) {
            if (output.equalsIgnoreCase("true")) {
                if (innerlaunch || forCart) {
                    Log.i("synccart_callback", innerlaunch + " = " + forCart);
                    Intent intent = new Intent();
                    intent.putExtra("is_cart", forCart);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                    startActivity(new Intent(context, UserDashboardActivity.class));
                }
            } else {
                showLongToast(LoginActivity_old.this, (String) output_obj);


                if (innerlaunch || forCart) {
                    Log.i("synccart_callback", innerlaunch + " = " + forCart);
                    Intent intent = new Intent();
                    intent.putExtra("is_cart", forCart);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                    startActivity(new Intent(context, UserDashboardActivity.class));
                }
            }
        }
    };

    /**
     * Result codes are checked in order: sign-up, Google resolution, Google sign-in. Any other
     * code goes to the Facebook CallbackManager, which needs these results to complete a Facebook
     * login.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == SIGNUP_REQUEST && resultCode == Activity.RESULT_OK) {
            // Assumes a non-null intent when sign-up returns RESULT_OK. The is_cart extra marks an
            // inner launch, so this screen passes its own forCart value back to its caller.
            if (intent.hasExtra("is_cart")) {
                Intent intent1 = new Intent();
                intent1.putExtra("is_cart", forCart);
                setResult(resultCode, intent1);
            } else {
                startActivity(new Intent(LoginActivity_old.this, UserDashboardActivity.class));
            }
            finish();
            // Returning here keeps a sign-up result from reaching the Google or Facebook branches
            // below.
            return;
        }
        if (requestCode == MYPROFILE_LOGIN_REQUEST) {
            // A cancelled resolution clears mSignInClicked. Either way the client reconnects
            // unless a connection is already under way.
            if (resultCode != RESULT_OK) {
                mSignInClicked = false;
            }
            mIntentInProgress = false;
            if (!mGoogleApiClient.isConnecting()) {
                mGoogleApiClient.connect();
            }
        } else if (requestCode == RC_SIGN_IN) {
            Log.i(TAG, " Step1");
            if (resultCode != RESULT_OK) {
                mSignInClicked = false;
            }

            mIntentInProgress = false;

            // This result is used only for the log line; handleSignInResult reads the account
            // again from the same intent through GoogleSignIn.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(intent);
            Log.i(TAG, " Step2" + result.isSuccess());
            handleSignInResult(GoogleSignIn.getSignedInAccountFromIntent(intent));


        } else {

            callbackManager.onActivityResult(requestCode, resultCode, intent);
        }
    }


    private void initFacebook() {
        // Permissions must be set before the button is used, because the login request is built
        // from them; email is needed for the server login in getUserProfile.
        fb_signin_Button.setPermissions(Arrays.asList("email", "public_profile"));
        // Callback registration
        callbackManager = CallbackManager.Factory.create();

        fb_signin_Button.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Checks the SDK's current token, not the one inside loginResult, before fetching
                // the profile.
                boolean isNotLoggedIn = AccessToken.getCurrentAccessToken() == null;
                Log.d("API123", isNotLoggedIn + " ??");
                if (!isNotLoggedIn) {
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
                // Shows a generic toast; the exception detail goes only to the log.
                Log.d("onError", exception.toString());
                Toast.makeText(getApplicationContext(), "Some error occurred", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void initGooglePlus() {
        // Build GoogleApiClient with access to basic profile
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }


    private void signOutFromFacebook() {
        // Does nothing when no token is stored, which also makes repeated calls from onCreate,
        // getUserProfile and onDestroy harmless.
        if (AccessToken.getCurrentAccessToken() == null) {
            return; // already logged out
        }

        // Deletes the app's permissions on the Graph API, then logs out locally once that
        // asynchronous call completes, so the next Facebook login asks again.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse graphResponse) {
                        LoginManager.getInstance().logOut();
                    }
                }).executeAsync();
    }

    private void doSocialLogin(boolean is_gplus, String... vals) {

        // vals must hold at least five entries. Only indexes 0, 1, 3 and 4 are sent: with the
        // callers' order that is email, id, given name and family name. Both branches report to
        // login_callback and pass a null progress bar because progress_dialog is already showing.
        if (is_gplus) {
            if (gplus_client != null) {
                gplus_client.cancelService();
            }
            gplus_client = TmService.gplusLoginService(context, null, login_callback, vals[0], vals[1], vals[3], vals[4]);
        } else {
            if (fb_client != null) {
                fb_client.cancelService();
            }
            fb_client = TmService.fbLoginService(context, null, login_callback, vals[0], vals[1], vals[3], vals[4]);
        }

    }

    /**
     * Fetching user's information name, email, profile pic
     */
    private void getProfileInformation() {
        // Any exception from the People API is caught and logged, so a failed lookup simply leaves
        // the user on the screen.
        try {
            if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
                Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
                progress_dialog.show();
                String personName = currentPerson.getDisplayName();
                String personPhotoUrl = currentPerson.getImage().getUrl();
                String personGooglePlusProfile = currentPerson.getUrl();

                String email = Plus.AccountApi.getAccountName(mGoogleApiClient);
                String fname = currentPerson.getName().getGivenName();
                String lname = currentPerson.getName().getFamilyName();
                Log.i("fname", fname + " , lname:" + lname);
                Log.i("LoginActivity",
                        "Name: " + personName + ", plusProfile: "
                                + personGooglePlusProfile + ", email: " + email
                                + ", Image: " + personPhotoUrl);

                // Access is revoked before the server call, and the client reconnects in
                // revokeGplusAccess's callback.
                revokeGplusAccess();
                doSocialLogin(true, email, personGooglePlusProfile, personName, fname, lname);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* sign in with gplus */
    private void signInWithGplus() {

        // Without GET_ACCOUNTS the flow stops here and continues in onRequestPermissionsResult
        // once the user answers.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.GET_ACCOUNTS},
                    MY_PERMISSIONS_REQUEST_GET_ACCOUNTS);

        } else {


            // Skips the attempt while a connection is already in progress. Any exception from
            // resolveSignInError is shown as a toast rather than crashing the screen.
            if (!mGoogleApiClient.isConnecting()) {
                mSignInClicked = true;
                try {
                    resolveSignInError();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Unable to Log in with Google Plus", Toast.LENGTH_SHORT).show();
                    Log.e("Google Signin Error", "" + e.toString());
                }
            }
        }

    }

    /**
     * Repeats the same steps as signInWithGplus once GET_ACCOUNTS is granted. A denial does
     * nothing, so the user must tap again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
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
                            Toast.makeText(context, "Unable to Log in with Google Plus", Toast.LENGTH_SHORT).show();
                            Log.e("Google Signin Error", "" + e.toString());
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }


    /**
     * Acts only on a connected client. Disconnect then connect leaves it connected with no default
     * account.
     */
    private void signOutFromGplus() {
        if (mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            mGoogleApiClient.disconnect();
            mGoogleApiClient.connect();
        }
    }


    private void resolveSignInError() {
        // Marks the intent as in progress before launching it. The result returns under
        // MYPROFILE_LOGIN_REQUEST, which clears the flag again.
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

    /**
     * Changes only the first TextView child of the button, upper-cases the label and sets 16
     * scaled pixels, then stops looking.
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

    /**
     * Revoking access from google
     */
    private void revokeGplusAccess() {
        // Acts only when connected. The client reconnects inside the result callback so it can be
        // used again after the revoke completes.
        if (mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            Plus.AccountApi.revokeAccessAndDisconnect(mGoogleApiClient)
                    .setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            Log.i("LoginActivity", "User access revoked!");
                            mGoogleApiClient.connect();
                        }

                    });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Connects every time the screen becomes visible; onStop disconnects it, so the two calls
        // stay paired.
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

    @Override
    public void onDestroy() {
        // Cancels the email login, wishlist and cart requests so their callbacks do not act on a
        // destroyed screen, then clears both provider sessions.
        super.onDestroy();
        if (login_client != null) {
            login_client.cancelService();
        }
        if (syncCart_client != null) {
            syncCart_client.cancelService();
        }
        if (wishlist_client != null) {
            wishlist_client.cancelService();
        }
        signOutFromGplus();
        signOutFromFacebook();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The guard skips disconnecting a client that never finished connecting.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }


    /**
     * Registering GCM ID With Server
     */
    private void registerGcmIdOnServer() {
        // Only an id longer than one character is sent. Otherwise the screen finishes right away
        // with RESULT_OK.
        String gcm_id = Utils.getGcmId(context);

        if (gcm_id != null && gcm_id.length() > 1) {
            if (gcm_client != null) {
                gcm_client.cancelService();
            }
            gcm_client = TmService.registerGcmIdService(context, progress, gcm_callback, gcm_id);
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Finishes with RESULT_OK whatever the server answered; output is ignored.
     */
    ServiceClient.ServiceCallBack gcm_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String output, Object output_obj) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    };

    /**
     * Runs a Graph "me" request for the fields set below. A null object means the request failed,
     * so only the dialog is closed and the user stays on the screen.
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
                            // getString throws JSONException when a field is absent, such as email
                            // when the user withheld it; the exception is only logged.
                            String first_name = object.getString("first_name");
                            String last_name = object.getString("last_name");
                            String email = object.getString("email");
                            String id = object.getString("id");
                            String name = object.getString("name");
                            String image_url = "https://graph.facebook.com/" + id + "/picture?type=normal";

                            Log.i("Email", email);
                            Log.i("FbId", "" + id);
                            Log.i("fname", "" + first_name);
                            Log.i("lname", "" + last_name);
                            Log.i("pic", "" + image_url);

                            // The Facebook session is cleared before the server login, so the next
                            // login starts from a fresh Facebook prompt.
                            signOutFromFacebook();
                            doSocialLogin(false, email, id, name, first_name, last_name);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

        Bundle parameters = new Bundle();
        // Limits the Graph response to the five fields read in onCompleted.
        parameters.putString("fields", "first_name, last_name, email, id, name");
        request.setParameters(parameters);
        request.executeAsync();

    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, so the catch
            // below handles those cases and the dialog is never shown.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            if (completedTask.isSuccessful() & account != null) {
                progress_dialog.show();
                String personName = account.getDisplayName();
                String fname = account.getGivenName();
                String lname = account.getFamilyName();
                String id = account.getId();

                String email = account.getEmail();
                Log.i("fname", fname + " , lname:" + lname + " personName:" + personName);
                Log.i("LoginActivity",
                        "Name: " + personName + ", email: " + email
                                + ", id: " + id);

                // Clears the client's default account before sending the id, names and email to
                // the server through doSocialLogin.
                signOutGPlus();
                doSocialLogin(true, email, id, personName, fname, lname);

            } else {
                Log.i(TAG, " Signin Fail");
            }
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());

        }
    }

    private void signOutGPlus() {
        // Clears the default account and reconnects only when connected; otherwise it does
        // nothing.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.clearDefaultAccountAndReconnect();
        }
    }

    private void showProgressBar() {
        // Guarded because this can run from a Facebook callback, and the dialog is only created in
        // customOnCreate.
        if (progress_dialog != null) {
            progress_dialog.show();
        }
    }

    private void hideProgressBar() {
        // Dismisses only a showing dialog, so calling it from login_callback after an email login,
        // where the dialog never appeared, is harmless.
        if (progress_dialog != null && progress_dialog.isShowing()) {
            progress_dialog.dismiss();
        }
    }


}
