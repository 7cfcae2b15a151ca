/*
 * Runs the OTP step of sign-up: the user enters the code, and the server checks it. If it passes,
 * the OTP form gives way to a submit button. Submitting calls the sign-up service, then uploads
 * any local wishlist, then syncs any cart items, and finally finishes the host activity with
 * RESULT_OK. The shared client field carries whichever of verify, resend or sign-up was started
 * last, and the previous one is cancelled before each new call. The wishlist and cart requests use
 * their own clients, and onDestroy cancels all three along with the resend timer. A resend count
 * of 3, from the arguments or a resend response, hides the resend option.
 */
package com.norroria.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norroria.Data.RegistrationUserData;
import com.norroria.R;
import com.norroria.cart.CartApplication;
import com.norroria.cart.ProCartBean;
import com.norroria.helper.OtpView;
import com.norroria.helper.TmHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;
import com.norroria.sql.TMDbHelper;

import java.util.ArrayList;

public class SignUpVerifyOTPFragment_new extends BaseFragment implements View.OnClickListener {

    private Context context;
    private ProgressBar progress;
    private EditText otp_edt;
    private Button verify_otp_btn;
    private TextView resend_otp_btn, resend_timer_txt;
    private ServiceClient client;
    private CountDownTimer countDownTimer;
    private LinearLayout otp_verify_layout, resend_btn_layout, submit_registration_layout;
    private Button submit_registration_btn;
    /**
     * Length of the resend countdown handed to TmHelper, in milliseconds: 10000 gives a 10 second
     * wait before resend is offered.
     */
    private static long MILLISFORRESENDTIMER = 10000L; //in milliseconds i.e. 10 sec.
    private TextView tv_mobile_number, tv_resend, tv_resend_msg;
    private OtpView otp_view;
    /**
     * Both flags come from the arguments, and together they decide whether the result intent sent
     * back on finish carries an "is_cart" extra.
     */
    private boolean innerlaunch,forCart;
    private ServiceClient wishlist_client;
    private ServiceClient syncCart_client;

    public SignUpVerifyOTPFragment_new() {
        // Required empty public constructor
    }


    /**
     * The keys "DATA", "inner_launch" and "is_cart" must match what onCreate reads back.
     * putSerializable only accepts a Serializable, so RegistrationUserData has to implement it.
     */
    public static SignUpVerifyOTPFragment_new newInstance(RegistrationUserData registrationUserData, boolean innerlaunch, boolean forCart) {
        Bundle args = new Bundle();
        SignUpVerifyOTPFragment_new fragment = new SignUpVerifyOTPFragment_new();
        args.putSerializable("DATA", registrationUserData);
        args.putBoolean("inner_launch", innerlaunch);
        args.putBoolean("is_cart", forCart);
        fragment.setArguments(args);
        return fragment;
    }

    private RegistrationUserData registrationUserData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is used without a null check, so the fragment must be built through
        // newInstance. A missing flag falls back to false.
        registrationUserData = (RegistrationUserData) getArguments().getSerializable("DATA");
        innerlaunch = getArguments().getBoolean("inner_launch", false);
        forCart = getArguments().getBoolean("is_cart", false);

    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_signup_verify_otp_new;
    }

    @Override
    public void customOnCreateView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The host activity is kept as the context passed to every service call started from this
        // fragment.
        context = getActivity();
        progress = getProgressBar();

        otp_edt = (EditText) rootView.findViewById(R.id.otp_edt);
        verify_otp_btn = (Button) rootView.findViewById(R.id.verify_otp_btn);
        resend_otp_btn = (TextView) rootView.findViewById(R.id.resend_otp_btn);
        resend_timer_txt = (TextView) rootView.findViewById(R.id.resend_timer);
        otp_verify_layout = (LinearLayout) rootView.findViewById(R.id.otp_verify_layout);
        resend_btn_layout = (LinearLayout) rootView.findViewById(R.id.resend_btn_layout);
        submit_registration_layout = (LinearLayout) rootView.findViewById(R.id.submit_registration_layout);
        submit_registration_btn = (Button) rootView.findViewById(R.id.submit_registration_btn);

        verify_otp_btn.setOnClickListener(this);
        resend_otp_btn.setOnClickListener(this);
        submit_registration_btn.setOnClickListener(this);
        // ORing UNDERLINE_TEXT_FLAG into the existing flags adds the underline without clearing
        // any paint flags already set.
        resend_otp_btn.setPaintFlags(resend_otp_btn.getPaintFlags() |
                Paint.UNDERLINE_TEXT_FLAG);

        tv_mobile_number = (TextView) rootView.findViewById(R.id.tv_mobile_number);
        otp_view = (OtpView) rootView.findViewById(R.id.otp_view);
        tv_resend = (TextView) rootView.findViewById(R.id.tv_resend);
        tv_resend_msg = (TextView) rootView.findViewById(R.id.tv_resend_msg);

        tv_mobile_number.setText("OTP sent to " + registrationUserData.getMobileno());

        // Runs after all views are bound, because setData changes the resend widgets found above.
        setData();

    }

    /**
     * Sets up the resend area from the count in the registration data. "3" hides tv_resend and
     * shows the wait message. Any other number, say "1", shows tv_resend and starts a 10000 ms
     * countdown. A null or empty count leaves the layout as inflated.
     */
    private void setData() {

        if (registrationUserData != null && registrationUserData.getCount() != null && registrationUserData.getCount().length() > 0) {
            if (Integer.parseInt(registrationUserData.getCount()) == 3) {
                //below part for resend layout.
                resend_btn_layout.setVisibility(View.GONE);
                tv_resend.setVisibility(View.GONE);
                tv_resend_msg.setText("Please try resend otp after 24hrs.");
            } else {
                //below part for resend layout.
                resend_btn_layout.setVisibility(View.GONE);
                tv_resend_msg.setText("Don't get Otp?");
                tv_resend.setVisibility(View.VISIBLE);
                // The timer is kept in a field so onDestroy can cancel it. The fragment and
                // tv_resend are passed so the helper can act on them.
                countDownTimer = TmHelper.getCountDownTimerForResendOTP_new(activity(), this, tv_resend, MILLISFORRESENDTIMER);
            }



        }


    }

    /**
     * The tv_resend case can only fire while enableTextView has this fragment set as its listener,
     * because disableTextView clears it.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.verify_otp_btn:
                verifyOtpService();
                break;
            case R.id.resend_otp_btn:
                resendOtpService();
                break;
            case R.id.submit_registration_btn:
                signUp();
                break;
            case R.id.tv_resend:
                resendOtpService();
                break;
        }

    }

    /**
     * The code from OtpView only goes to the server if TmHelper.verifyOTP accepts it. It is stored
     * in registrationUserData first, so both the verify request and the later sign-up request
     * carry it.
     */
    private void verifyOtpService() {

        String str_opt = otp_view.getOTP();

        if (TmHelper.verifyOTP(context, str_opt)) {
            registrationUserData.setOtp(str_opt);
            if (client != null) {
                client.cancelService();
            }
            client = TmService.verifyOTPService(context, progress, verify_otp_callback, registrationUserData);
        }

    }

    /**
     * responseBean is cast to boolean, so the service must deliver a non-null Boolean. True swaps
     * the OTP form for the submit layout; false leaves the screen unchanged so the user can try
     * again.
     */
    ServiceClient.ServiceCallBack verify_otp_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String responseObject, Object responseBean) {
            Log.i("SignUp", "verify_otp_callback");
            boolean status = (boolean) responseBean;
            if (status) {
                submit_registration_layout.setVisibility(View.VISIBLE);
                otp_verify_layout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Shares the client field with verify and sign-up, so a resend cancels any verify still
     * pending.
     */
    private void resendOtpService() {

        if (client != null) {
            client.cancelService();
        }
        client = TmService.resendOTPService(context, progress, resend_otp_callback, registrationUserData);
    }

    /**
     * On success the submit layout is hidden and the OTP form shown again, so a fresh code must be
     * verified before submitting. responseObject holds the resend count: "3" locks resend, and any
     * other number, such as "2", restarts the 10 second countdown.
     */
    ServiceClient.ServiceCallBack resend_otp_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String responseObject, Object responseBean) {
            Log.i("SignUp", "resend_otp_callback");
            boolean status = (boolean) responseBean;
            if (status) {
                submit_registration_layout.setVisibility(View.GONE);
                otp_verify_layout.setVisibility(View.VISIBLE);
                //the response holds the number of resends so far.
                if (responseObject != null && responseObject.length() > 0) {

                    int count = Integer.parseInt(responseObject);
                    if (count == 3) {
                        //below part for resend layout.
                        resend_btn_layout.setVisibility(View.GONE);
                        tv_resend.setVisibility(View.GONE);
                        tv_resend_msg.setText("Please try resend otp after 24hrs.");
                    } else {
                        //below part for resend layout.
                        resend_btn_layout.setVisibility(View.GONE);
                        tv_resend.setVisibility(View.VISIBLE);
                        tv_resend_msg.setText("Don't get Otp?");
                        // Stored in countDownTimer so onDestroy cancels the timer started last.
                        countDownTimer = TmHelper.getCountDownTimerForResendOTP_new(activity(), SignUpVerifyOTPFragment_new.this, tv_resend, MILLISFORRESENDTIMER);
                    }
                }
            }
        }
    };

    /**
     * Sends the registration data, which now includes the OTP set during verification, to the
     * sign-up service. The Start_Time log pairs with End_Time in signup_callback to time the
     * request.
     */
    private void signUp() {

        if (client != null) {
            client.cancelService();
        }
        Log.i("Start_Time", System.currentTimeMillis() + "");


        client = TmService.signUpServiceNew(context, progress, signup_callback, registrationUserData);

    }


    /**
     * Second step of the post-sign-up chain. A "true" response deletes the local wishlist table.
     * Any other value shows responseBean as a toast and keeps the local wishlist. Both paths go on
     * to the cart sync if the cart has items, or finish the activity directly if it is empty.
     */
    ServiceClient.ServiceCallBack wishlist_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String responseObject, Object responseBean) {
            //check whether the server added the wishlist items successfully or not.
            if (responseObject.equalsIgnoreCase("true")) {
                TMDbHelper.deleteWishlistTable(getActivity());
                final ArrayList<ProCartBean> cart_bean_list = CartApplication.getCart().getCartItems();
                if (cart_bean_list.size() > 0) {
                    if (syncCart_client != null) {
                        syncCart_client.cancelService();
                    }

                    syncCart_client = TmService.syncCart(getActivity(), progress, synccart_callback, cart_bean_list);
                } else {

                    // With neither flag set the result is a plain RESULT_OK. Otherwise the intent
                    // carries "is_cart" so the caller can tell a cart launch from an inner launch.
                    if(!innerlaunch && !forCart) {
                        Intent returnIntent = new Intent();
                        getActivity().setResult(Activity.RESULT_OK,returnIntent);
                        getActivity().finish();
                    }else {
                        final Intent intent = new Intent();
                        intent.putExtra("is_cart", forCart);
                        getActivity().setResult(Activity.RESULT_OK,intent);
                        getActivity().finish();
                    }
                }
            } else {
                //Here server returned an exception while adding the wishlist items to server.
                showLongToast((String) responseBean);
                final ArrayList<ProCartBean> cart_bean_list = CartApplication.getCart().getCartItems();
                if (cart_bean_list.size() > 0) {
                    if (syncCart_client != null) {
                        syncCart_client.cancelService();
                    }

                    syncCart_client = TmService.syncCart(getActivity(), progress, synccart_callback, cart_bean_list);
                } else {
                    if(!innerlaunch && !forCart){
                        Intent returnIntent = new Intent();
                        getActivity().setResult(Activity.RESULT_OK,returnIntent);
                        getActivity().finish();
                    }else{
                        Intent intent = new Intent();
                        intent.putExtra("is_cart",forCart);
                        getActivity().setResult(Activity.RESULT_OK,intent);
                        getActivity().finish();
                    }

                }

            }

        }
    };

    //syncs the cart to the server after the signup registration.
    ServiceClient.ServiceCallBack synccart_callback = new ServiceClient.ServiceCallBack() {
        // Last step of the chain. The activity finishes whether or not the server accepted the
        // cart; a failure only adds a toast of responseBean first. The result intent follows the
        // same flag rule as the other finish points.
        @Override
        public void performThisWhenServiceEnds(String responseObject, Object responseBean) {
            //check whether the server added the cart items successfully or not.
            if (responseObject.equalsIgnoreCase("true")) {

                if(!innerlaunch && !forCart){
                    Intent returnIntent = new Intent();
                    getActivity().setResult(Activity.RESULT_OK,returnIntent);
                    getActivity().finish();
                }else {
                    Log.i("synccart_callback", innerlaunch+" = "+forCart);
                    final Intent intent = new Intent();
                    intent.putExtra("is_cart", forCart);
                    getActivity().setResult(Activity.RESULT_OK,intent);
                    getActivity().finish();
                }
            } else {
                showLongToast((String) responseBean);

                if(!innerlaunch && !forCart){
                    Intent returnIntent = new Intent();
                    getActivity().setResult(Activity.RESULT_OK,returnIntent);
                    getActivity().finish();
                }else{
                    Log.i("synccart_callback", innerlaunch+" = "+forCart);
                    final Intent intent = new Intent();
                    intent.putExtra("is_cart", forCart);
                    getActivity().setResult(Activity.RESULT_OK,intent);
                    getActivity().finish();
                }
            }
        }
    };


    /**
     * Runs after sign-up. A true status starts the chain: wishlist upload if the local wishlist
     * has ids, else cart sync if the cart has items, else an immediate finish. A false status does
     * nothing, so the submit layout stays on screen for another try.
     */
    ServiceClient.ServiceCallBack signup_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String responseObject, Object responseBean) {

            Log.i("Value", innerlaunch+" = "+forCart);

            Log.i("End_Time", System.currentTimeMillis() + "");


            boolean status = (boolean) responseBean;
            if (status) {
                // Product ids are read from the local wishlist table. They are sent to the server
                // so items saved before sign-up end up on the new account.
                final ArrayList<String> wishlist_id_list = TMDbHelper.getProductIdListStringFromWishlist(getActivity());
                if (wishlist_id_list.size() > 0) {
                    if (wishlist_client != null) {
                        wishlist_client.cancelService();
                    }
                    //perform the service for wishlist hit.

                    wishlist_client = TmHelper.addToWishlist(context, progress, wishlist_callback, wishlist_id_list);

                } else {
                    final ArrayList<ProCartBean> cart_bean_list = CartApplication.getCart().getCartItems();
                    if (cart_bean_list.size() > 0) {
                        if (syncCart_client != null) {
                            syncCart_client.cancelService();
                        }

                        // Reached only when the wishlist is empty, so synccart_callback alone
                        // decides how the activity finishes.
                        syncCart_client = TmService.syncCart(context, progress, synccart_callback, cart_bean_list);
                    } else {

                        if(!innerlaunch && !forCart){
                            Intent returnIntent = new Intent();
                            getActivity().setResult(Activity.RESULT_OK,returnIntent);
                            getActivity().finish();
                        }else{
                            Intent intent = new Intent();
                            intent.putExtra("is_cart",forCart);
                            getActivity().setResult(Activity.RESULT_OK,intent);
                            getActivity().finish();
                        }
                    }

                }

            }
        }
    };

    /**
     * Cancels each request that may still be running and the latest resend timer when the fragment
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (client != null) {
            client.cancelService();
        }
        if (wishlist_client != null) {
            wishlist_client.cancelService();
        }

        if (syncCart_client != null) {
            syncCart_client.cancelService();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Greys out and disables the given view and shows the timer text. It also removes tv_resend's
     * click listener, so taps no longer reach onClick while the wait runs. It is public so code
     * outside this class can call it.
     */
    public void disableTextView(TextView tv) {
        tv.setFocusable(false);
        tv.setEnabled(false);
        tv.setClickable(false);
        tv.setTextColor(getResources().getColor(R.color.light_grey));
        resend_timer_txt.setVisibility(View.VISIBLE);

        tv_resend.setTextColor(getResources().getColor(R.color.black));
        tv_resend.setOnClickListener(null);

    }


    /**
     * Reverses disableTextView. The timer text is hidden, tv_resend shows a red "Resend" built
     * from an HTML font tag, and the fragment becomes its listener again so the tv_resend case in
     * onClick can start a resend.
     */
    public void enableTextView(TextView tv) {
        tv.setFocusable(true);
        tv.setEnabled(true);
        tv.setClickable(true);
        tv.setTextColor(getResources().getColor(R.color.black));
        resend_timer_txt.setVisibility(View.GONE);
        String text = "<font color='" + getResources().getColor(R.color.colorRed) + "'>Resend</font>";
        tv_resend.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
        tv_resend.setOnClickListener(this);
    }
}
