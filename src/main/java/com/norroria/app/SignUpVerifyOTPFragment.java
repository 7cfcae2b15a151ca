/*
 * Runs the last step of sign-up: the user types an OTP, it is checked by a service call, and a
 * submit button then sends the registration. After registration succeeds, it uploads locally
 * stored wishlist product ids, then syncs the in-memory cart, and finishes the hosting activity
 * with RESULT_OK. The registration data and two launch flags come in through the arguments bundle
 * that newInstance builds and onCreate reads. Verify, resend and sign-up share one client field,
 * so starting any of them cancels the request held before. The wishlist and cart uploads use their
 * own clients, and onDestroy cancels every pending client and the resend timer.
 */
package com.norroria.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.norroria.helper.TmHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;
import com.norroria.sql.TMDbHelper;

import java.util.ArrayList;

/**
 * The fragment is its own click listener, so all three buttons wired in customOnCreateView are
 * routed through onClick by view id.
 */
public class SignUpVerifyOTPFragment extends BaseFragment implements View.OnClickListener {

    private EditText otp_edt;
    private Button verify_otp_btn,submit_registration_btn;
    private TextView resend_otp_btn,resend_timer_txt;
    private LinearLayout resend_btn_layout, otp_verify_layout,submit_registration_layout;
    private Context context;
    private ProgressBar progress;
    /**
     * 10 * 1000 = 10,000 ms, a ten-second wait before resend is offered again. It is static and
     * not final, so every instance shares whatever value it holds.
     */
    private static long MILLISFORRESENDTIMER = 10 * 1000;
    /**
     * Shared by verify, resend and sign-up; each of those cancels whatever is stored here before
     * storing its new request.
     */
    private ServiceClient client;
    private RegistrationUserData registrationUserData;
    /**
     * Holds only the most recently created resend timer; that is the one onDestroy cancels.
     */
    private CountDownTimer countDownTimer;
    /**
     * These flags only decide whether the result intent carries the "is_cart" extra when the
     * activity finishes.
     */
    private boolean innerlaunch,forCart;
    /**
     * Kept apart from client so the post-sign-up wishlist and cart uploads do not cancel, or get
     * cancelled by, the sign-up request slot.
     */
    private ServiceClient wishlist_client,syncCart_client;


    /**
     * The keys "DATA", "inner_launch" and "is_cart" must match the ones onCreate reads; the data
     * is stored with putSerializable.
     */
    public static SignUpVerifyOTPFragment newInstance(RegistrationUserData data,boolean innerlaunch,boolean isCart) {
        Bundle bundle = new Bundle();
        SignUpVerifyOTPFragment fragment = new SignUpVerifyOTPFragment();

        bundle.putSerializable("DATA", data);
        bundle.putBoolean("inner_launch", innerlaunch);
        bundle.putBoolean("is_cart", isCart);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires arguments set through newInstance; the two booleans fall back to false when
        // their keys are absent.
        registrationUserData = (RegistrationUserData)getArguments().getSerializable("DATA");

        innerlaunch = getArguments().getBoolean("inner_launch",false);

        forCart = getArguments().getBoolean("is_cart",false);
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_signup_verify_otp;
    }

    @Override
    public void customOnCreateView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The hosting activity is used as the context for OTP checks and service calls.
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

        // ORing keeps the paint flags already set and adds the underline, so the resend text looks
        // like a link.
        resend_otp_btn.setPaintFlags(resend_otp_btn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        setData();
    }

    /**
     * The count string decides the resend UI. For example "3" hides resend entirely, while "1"
     * shows it and starts a 10-second timer. A null or empty count leaves the layout as inflated
     * and starts no timer, and a non-numeric count makes parseInt throw.
     */
    private void setData(){
        if (registrationUserData != null && registrationUserData.getCount() != null &&
                registrationUserData.getCount().length() > 0){
            // Hide the resend option once the count reaches 3
            if (Integer.parseInt(registrationUserData.getCount()) == 3){
                resend_btn_layout.setVisibility(View.GONE);
            } else {
                resend_btn_layout.setVisibility(View.VISIBLE);
                countDownTimer = TmHelper.getCountDownTimerForResendOTP(activity(),null,
                        resend_timer_txt,this,resend_otp_btn,MILLISFORRESENDTIMER);
            }
        }
    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.verify_otp_btn:
                verifyOtpService();
            break;
            case R.id.resend_otp_btn:
                resendOtpService();
            break;
            case R.id.submit_registration_btn:
                signUp();
            break;
        }
    }

    private void verifyOtpService(){
        // Appending "" turns the field's Editable into a plain String.
        String otp = otp_edt.getText() + "";

        // Only input that TmHelper.verifyOTP accepts is stored on the registration data and sent;
        // otherwise this method does nothing further.
        if (TmHelper.verifyOTP(context, otp)){
            registrationUserData.setOtp(otp);

            if (client != null) {
                client.cancelService();
            }

            client = TmService.verifyOTPService(context, progress, verify_otp_callback, registrationUserData);
        }
    }

    private void resendOtpService(){
        if (client != null) {
            client.cancelService();
        }

        // Resend sends the same registrationUserData, including any OTP stored by an earlier
        // verify attempt.
        client = TmService.resendOTPService(context, progress, resend_otp_callback, registrationUserData);
    }

    /**
     * data is unboxed as a boolean, so anything other than a Boolean fails the cast. On true the
     * OTP entry is swapped for the submit section; on false the screen stays unchanged.
     */
    ServiceClient.ServiceCallBack verify_otp_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String resp, Object data) {
            Log.i("SignUp","verify_otp_callback");
            if ((boolean)data) {
                submit_registration_layout.setVisibility(View.VISIBLE);
                otp_verify_layout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * On success this shows the OTP entry again and reads resp as the new resend count, using the
     * same rule as setData. For example "3" hides resend, and "2" starts a fresh timer.
     */
    ServiceClient.ServiceCallBack resend_otp_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String resp, Object data) {
            Log.i("SignUp","resend_otp_callback");
            if ((boolean)data) {
                submit_registration_layout.setVisibility(View.GONE);
                otp_verify_layout.setVisibility(View.VISIBLE);

                if (resp != null && resp.length() > 0){
                    if (Integer.parseInt(resp) == 3){
                        resend_btn_layout.setVisibility(View.GONE);
                    } else {
                        resend_btn_layout.setVisibility(View.VISIBLE);
                        countDownTimer = TmHelper.getCountDownTimerForResendOTP(activity(),null,resend_timer_txt,
                                SignUpVerifyOTPFragment.this,resend_otp_btn,MILLISFORRESENDTIMER);
                    }
                }
            }
        }
    };


    private void signUp() {
        if (client != null) {
            client.cancelService();
        }

        // Paired with the End_Time log in signup_callback to time the sign-up round trip.
        Log.i("Start_Time",System.currentTimeMillis()+"");
        client = TmService.signUpServiceNew(context, progress, signup_callback, registrationUserData);

    }

    /**
     * After a successful sign-up, the steps run one after another: the wishlist upload if any ids
     * exist, otherwise the cart sync if the cart has items, otherwise finish at once. On a false
     * result nothing happens and the user stays on this screen.
     */
    ServiceClient.ServiceCallBack signup_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String resp, Object data) {
            Log.i("Value",innerlaunch + " = " + forCart);
            Log.i("End_Time",System.currentTimeMillis()+"");

            if ((boolean)data) {
                // Product ids come from the local wishlist table and are sent to the server under
                // the new account.
                ArrayList<String> product_ids = TMDbHelper.getProductIdListStringFromWishlist(getActivity());

                if (product_ids.size() > 0){
                    if (wishlist_client != null){
                        wishlist_client.cancelService();
                    }
                    wishlist_client = TmHelper.addToWishlist(context,progress,wishlist_callback,product_ids);
                } else {
                    ArrayList<ProCartBean> mCartItems = CartApplication.getCart().getCartItems();

                    if (mCartItems.size() > 0) {
                        if (syncCart_client != null){
                            syncCart_client.cancelService();
                        }
                        syncCart_client = TmService.syncCart(context,progress,synccart_callback,mCartItems);
                    } else {
                        // Both branches return RESULT_OK and finish. The only difference is the
                        // extra: with innerlaunch=true and forCart=false, "is_cart"=false is still
                        // put, while with both flags false no extra is added.
                        if (innerlaunch || forCart){
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("is_cart",forCart);
                            getActivity().setResult(Activity.RESULT_OK, returnIntent);
                            getActivity().finish();
                        } else {
                            Intent returnIntent = new Intent();
                            getActivity().setResult(Activity.RESULT_OK, returnIntent);
                            getActivity().finish();
                        }
                    }
                }
            }
        }
    };

    /**
     * resp "true" (any case) means the upload was accepted, so the local wishlist table is
     * cleared. Otherwise data is shown as a toast message and the table is kept. Either way the
     * flow moves on to the cart sync or to finishing.
     */
    ServiceClient.ServiceCallBack wishlist_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String resp, Object data) {
            if (resp.equalsIgnoreCase("true")){
                // The table is deleted only after the server confirms, so a failed upload leaves
                // the wishlist stored locally.
                TMDbHelper.deleteWishlistTable(getActivity());

                ArrayList<ProCartBean> mCartItems = CartApplication.getCart().getCartItems();

                if (mCartItems.size() > 0) {
                    if (syncCart_client != null) {
                        syncCart_client.cancelService();
                    }
                    syncCart_client = TmService.syncCart(getActivity(), progress, synccart_callback, mCartItems);
                } else {
                    if (innerlaunch || forCart) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("is_cart",forCart);
                        getActivity().setResult(Activity.RESULT_OK, returnIntent);
                        getActivity().finish();
                    }
                    else {
                        Intent returnIntent = new Intent();
                        getActivity().setResult(Activity.RESULT_OK, returnIntent);
                        getActivity().finish();
                    }
                }

            } else {
                // data is cast to String here, so the service is expected to pass its error
                // message in data on failure.
                showLongToast((String)data);

                ArrayList<ProCartBean> mCartItems = CartApplication.getCart().getCartItems();

                if (mCartItems.size() > 0) {
                    if (syncCart_client != null) {
                        syncCart_client.cancelService();
                    }
                    syncCart_client = TmService.syncCart(getActivity(), progress, synccart_callback, mCartItems);
                } else {
                    if (innerlaunch || forCart){
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("is_cart",forCart);
                        getActivity().setResult(Activity.RESULT_OK, returnIntent);
                        getActivity().finish();
                    }
                    else{
                        Intent returnIntent = new Intent();
                        getActivity().setResult(Activity.RESULT_OK, returnIntent);
                        getActivity().finish();
                    }
                }
            }
        }
    };


    /**
     * Success and failure both end the same way: RESULT_OK and finish. A failure only adds a toast
     * with the message from data, and nothing in this callback clears the cart.
     */
    ServiceClient.ServiceCallBack synccart_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String resp, Object data) {

            if (resp.equalsIgnoreCase("true")){
                if (innerlaunch || forCart){
                    Log.i("synccart_callback",innerlaunch + " = " + forCart);

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("is_cart",forCart);
                    getActivity().setResult(Activity.RESULT_OK, returnIntent);
                    getActivity().finish();
                }
                else{
                    Intent returnIntent = new Intent();
                    getActivity().setResult(Activity.RESULT_OK, returnIntent);
                    getActivity().finish();
                }
            } else {
                showLongToast((String) data);

                if (innerlaunch || forCart){
                    Log.i("synccart_callback",innerlaunch + " = " + forCart);

                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("is_cart",forCart);
                    getActivity().setResult(Activity.RESULT_OK, returnIntent);
                    getActivity().finish();
                }
                else{
                    Intent returnIntent = new Intent();
                    getActivity().setResult(Activity.RESULT_OK, returnIntent);
                    getActivity().finish();
                }
            }
        }
    };

    /**
     * Cancels all three clients and the latest timer so that no callback or tick runs against this
     * fragment's views after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (client != null) {
            client.cancelService();
        }

        if (wishlist_client != null){
            wishlist_client.cancelService();
        }

        if (syncCart_client != null){
            syncCart_client.cancelService();
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Greys out and disables the given view, and shows the countdown text. The countdown text is
     * shown no matter which view is passed in.
     */
    public void disableTextView(TextView view) {
        view.setFocusable(false);
        view.setEnabled(false);
        view.setClickable(false);
        view.setTextColor(getResources().getColor(R.color.light_grey));
        resend_timer_txt.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses disableTextView: it re-enables the view with black text and hides the countdown
     * text.
     */
    public void enableTextView(TextView view) {
        view.setFocusable(true);
        view.setEnabled(true);
        view.setClickable(true);
        view.setTextColor(getResources().getColor(R.color.black));
        resend_timer_txt.setVisibility(View.GONE);
    }
}
