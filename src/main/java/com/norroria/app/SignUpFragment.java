/*
 * Runs a sign-up form inside a host activity and, after a successful registration, pushes locally
 * stored data to the server before closing the host. Tapping submit validates the five fields and
 * starts the sign-up request. Its callback uploads the local wishlist if it has entries, the
 * wishlist callback then syncs the cart if it has items, and the cart callback closes the
 * activity. A step that finds nothing to send skips straight to the next, so the host finishes
 * with RESULT_OK after whichever step runs last. The two launch flags read from the arguments only
 * decide whether the result intent carries an is_cart extra.
 */
package com.norroria.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norroria.R;
import com.norroria.cart.CartApplication;
import com.norroria.cart.ProCartBean;
import com.norroria.helper.TmHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;
import com.norroria.sql.TMDbHelper;

import java.util.ArrayList;

public class SignUpFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Both flags are copied from the arguments in onCreate and default to false when a key is
     * missing; here they only shape the result intent.
     */
    private boolean innerlaunch;
    private boolean forCart;
    private EditText fName_edt, lName_edt,email_edt,pass_edt,confirmPass_edt;
    private Button submit_btn;
    private Context context;
    private ProgressBar progress;
    /**
     * There is one client per request kind: sign-up, wishlist upload and cart sync. Each is null
     * until its step first runs, and a rerun cancels the held client before replacing it.
     */
    private ServiceClient client,wishlist_client,syncCart_client;

    /**
     * Arguments must be attached through this factory, since onCreate calls getBoolean on
     * getArguments() and a fragment with no Bundle would throw there.
     */
    public static Fragment newInstance(boolean isInnerlaunch, boolean isCart) {
        Fragment fragment = new SignUpFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("inner_launch",isInnerlaunch);
        bundle.putBoolean("is_cart",isCart);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.innerlaunch = getArguments().getBoolean("inner_launch",false);
        this.forCart = getArguments().getBoolean("is_cart",false);
    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_signup;
    }

    @Override
    public void customOnCreateView(View view, LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The activity is stored first because initView passes it as the context to every hint
        // call.
        context = getActivity();
        initView(view);

    }

    private void initView(View view) {
        progress = getProgressBar();
        fName_edt = (EditText) view.findViewById(R.id.register_fname);
        lName_edt = (EditText) view.findViewById(R.id.register_lname);
        email_edt = (EditText) view.findViewById(R.id.register_email);
        pass_edt = (EditText) view.findViewById(R.id.register_pass);
        confirmPass_edt = (EditText) view.findViewById(R.id.register_confirm_pass);

        submit_btn = (Button) view.findViewById(R.id.register_submit_btn);
        // The submit button and the already-login text share this fragment as listener, and
        // onClick tells them apart by view id.
        submit_btn.setOnClickListener(this);
        view.findViewById(R.id.register_already_login_tv).setOnClickListener(this);

        fName_edt.setHint(TmHelper.fromHtml(context,getString(R.string.fname_hint)));
        lName_edt.setHint(TmHelper.fromHtml(context,getString(R.string.lname_hint)));
        email_edt.setHint(TmHelper.fromHtml(context,getString(R.string.email_hint)));
        pass_edt.setHint(TmHelper.fromHtml(context,getString(R.string.password_hint)));
        confirmPass_edt.setHint(TmHelper.fromHtml(context,getString(R.string.confirm_pass_hint)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_submit_btn:
                signUp();
                break;
            case R.id.register_already_login_tv:
                // SINGLE_TOP reuses LoginActivity if it is already at the top of the task instead
                // of stacking a copy, and the host is then finished so back does not return to
                // this form.
                startActivity(new Intent(getActivity(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                getActivity().finish();
                break;
        }
    }

    private void signUp() {
        // Concatenating with an empty string turns each field's Editable into a plain String of
        // its current text.
        String fname = ""+fName_edt.getText();
        String lname = ""+lName_edt.getText();
        String email = ""+email_edt.getText();
        String password = ""+pass_edt.getText();
        String confirmPassword = ""+confirmPass_edt.getText();
        if (TmHelper.validateSignUpData(getActivity(), fname,lname,email,password,confirmPassword) ) {
            // A repeated tap cancels any sign-up request still held before starting a new one, so
            // only the newest client is kept for onDestroy.
            if (client != null)
                client.cancelService();
            client = TmService.signUpService(getActivity(),progress,signup_callback,fname,lname,email,password,confirmPassword);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each client may still be null if its step never started, so every cancel is guarded.
        if (client != null)
            client.cancelService();
        if (wishlist_client != null)
            wishlist_client.cancelService();
        if (syncCart_client != null)
            syncCart_client.cancelService();
    }

    ServiceClient.ServiceCallBack signup_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String response, Object o) {
            Log.i("Value",innerlaunch + " = " + forCart);
            // o is unboxed as the success flag. When it is false nothing happens here and the form
            // stays open for another try.
            if ((Boolean) o) {
                // Wishlist entries saved locally are uploaded first. With none, the flow goes
                // straight to the cart check.
                ArrayList<String> productIds = TMDbHelper.getProductIdListStringFromWishlist(getActivity());
                if (productIds.size()  > 0) {
                    if (wishlist_client != null)
                        wishlist_client.cancelService();
                    wishlist_client = TmHelper.addToWishlist(getActivity(),progress,wishlist_callback,productIds);
                } else { // wishlist is empty
                    ArrayList<ProCartBean> cartItems = CartApplication.getCart().getCartItems();
                    if (cartItems.size() > 0) { // cart is not empty
                        if (syncCart_client != null)
                            syncCart_client.cancelService();
                        syncCart_client = TmService.syncCart(getActivity(),progress,synccart_callback,cartItems);
                    } else { //if cart is empty close login
                        // With neither flag set the result carries no extras. Otherwise is_cart
                        // holds forCart, so innerlaunch true and forCart false gives
                        // is_cart=false.
                        if (!innerlaunch && !forCart) {
                            Intent i = new Intent();
                            getActivity().setResult(Activity.RESULT_OK, i);
                            getActivity().finish();
                        } else {
                            Intent i = new Intent();
                            i.putExtra("is_cart", forCart);
                            getActivity().setResult(Activity.RESULT_OK, i);
                            getActivity().finish();
                        }
                    }
                }
            }
        }
    };

    ServiceClient.ServiceCallBack wishlist_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String response, Object o) {
            // Only a response equal to "true", ignoring case, counts as success and clears the
            // local wishlist table. Any other response keeps the table and shows o as a toast, yet
            // both paths go on to the cart check.
            if (response.equalsIgnoreCase("true")) {
                TMDbHelper.deleteWishlistTable(getActivity());
                ArrayList<ProCartBean> cartItems = CartApplication.getCart().getCartItems();
                if (cartItems.size() > 0) { // cart is not empty
                    if (syncCart_client != null)
                        syncCart_client.cancelService();
                    syncCart_client = TmService.syncCart(getActivity(),progress,synccart_callback,cartItems);
                } else { //if cart is empty close login
                    if (!innerlaunch && !forCart) {
                        Intent i = new Intent();
                        getActivity().setResult(Activity.RESULT_OK, i);
                        getActivity().finish();
                    } else {
                        Intent i = new Intent();
                        i.putExtra("is_cart", forCart);
                        getActivity().setResult(Activity.RESULT_OK, i);
                        getActivity().finish();
                    }
                }

            } else {
                // On failure o is read as a String message.
                showLongToast((String) o);
                ArrayList<ProCartBean> cartItems = CartApplication.getCart().getCartItems();
                if (cartItems.size() > 0) { // cart is not empty
                    if (syncCart_client != null)
                        syncCart_client.cancelService();
                    syncCart_client = TmService.syncCart(getActivity(),progress,synccart_callback,cartItems);
                } else { //if cart is empty close login
                    if (!innerlaunch && !forCart) {
                        Intent i = new Intent();
                        getActivity().setResult(Activity.RESULT_OK, i);
                        getActivity().finish();
                    } else {
                        Intent i = new Intent();
                        i.putExtra("is_cart", forCart);
                        getActivity().setResult(Activity.RESULT_OK, i);
                        getActivity().finish();
                    }
                }
            }
        }
    };

    /**
     * This is the final step. Success and failure both finish the host with RESULT_OK under the
     * same extras rule as above, and failure only adds a toast of o.
     */
    ServiceClient.ServiceCallBack synccart_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String response, Object o) {
            if (response.equalsIgnoreCase("true")) {
                if (!innerlaunch && !forCart) {
                    Intent i = new Intent();
                    getActivity().setResult(Activity.RESULT_OK, i);
                    getActivity().finish();
                } else {
                    Log.i("synccart_callback",innerlaunch + " = " + forCart);
                    Intent i = new Intent();
                    i.putExtra("is_cart", forCart);
                    getActivity().setResult(Activity.RESULT_OK, i);
                    getActivity().finish();
                }
            } else {
                showLongToast((String) o);
                if (!innerlaunch && !forCart) {
                    Intent i = new Intent();
                    getActivity().setResult(Activity.RESULT_OK, i);
                    getActivity().finish();
                } else {
                    Log.i("synccart_callback",innerlaunch + " = " + forCart);
                    Intent i = new Intent();
                    i.putExtra("is_cart", forCart);
                    getActivity().setResult(Activity.RESULT_OK, i);
                    getActivity().finish();
                }
            }
        }
    };

}
