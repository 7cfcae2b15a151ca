/*
 * Collects sign-up details, including a mobile number and referral code, asks the server to
 * validate them, and on success replaces itself with the OTP verification fragment. Once local
 * validation passes, the entered values are packed into a RegistrationUserData. That object,
 * updated with any count the server returns, is handed to SignUpVerifyOTPFragment_new together
 * with the two launch flags. The country code field cannot be edited, and any plus sign is
 * stripped before it is sent.
 */
package com.norroria.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norroria.Data.RegistrationUserData;
import com.norroria.R;
import com.norroria.helper.MobileNumberInputFilter;
import com.norroria.helper.TmHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

public class SignUpFragmentWithOTP extends BaseFragment implements View.OnClickListener {


    private boolean innerlaunch;
    /**
     * Apart from being read in onCreate, the launch flags are only passed on to the verify
     * fragment.
     */
    private boolean forCart;
    private EditText fName_edt, lName_edt, email_edt, pass_edt, confirmPass_edt, mobile_no_edt, country_code_edt,
            referral_code_edt;
    private Button submit_btn;
    private Context context;
    private ProgressBar progress;
    private ServiceClient client;
    /**
     * It is built just before the validate request so the callback can forward the exact values
     * that were sent.
     */
    private RegistrationUserData registrationUserData;


    public static Fragment newInstance(boolean isInnerlaunch, boolean isCart) {
        Fragment fragment = new SignUpFragmentWithOTP();
        Bundle bundle = new Bundle();
        bundle.putBoolean("inner_launch", isInnerlaunch);
        bundle.putBoolean("is_cart", isCart);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.innerlaunch = getArguments().getBoolean("inner_launch", false);
        this.forCart = getArguments().getBoolean("is_cart", false);
    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_signup_with_otp;
    }

    @Override
    public void customOnCreateView(View view, LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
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
        referral_code_edt = (EditText) view.findViewById(R.id.referral_code);
        country_code_edt = (EditText) view.findViewById(R.id.country_code);
        mobile_no_edt = (EditText) view.findViewById(R.id.mobile_no);
        submit_btn = (Button) view.findViewById(R.id.register_submit_btn);
        submit_btn.setOnClickListener(this);
        view.findViewById(R.id.register_already_login_tv).setOnClickListener(this);

        fName_edt.setHint(TmHelper.fromHtml(context, getString(R.string.fname_hint)));
        lName_edt.setHint(TmHelper.fromHtml(context, getString(R.string.lname_hint)));
        email_edt.setHint(TmHelper.fromHtml(context, getString(R.string.email_hint)));
        pass_edt.setHint(TmHelper.fromHtml(context, getString(R.string.password_hint)));
        confirmPass_edt.setHint(TmHelper.fromHtml(context, getString(R.string.confirm_pass_hint)));
        mobile_no_edt.setHint(TmHelper.fromHtml(context, getString(R.string.mobile_hint)));

        // The country code field is made read-only while the mobile field gets its input filter.
        disableEditText(country_code_edt);
        mobile_no_edt.setFilters(new InputFilter[]{new MobileNumberInputFilter(9)});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_submit_btn:
                signUpValidate();
                break;
            case R.id.register_already_login_tv:
                startActivity(new Intent(getActivity(), LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                getActivity().finish();
                break;
        }
    }

    private void signUpValidate() {
        String fname = "" + fName_edt.getText();
        String lname = "" + lName_edt.getText();
        String email = "" + email_edt.getText();
        String password = "" + pass_edt.getText();
        String confirmPassword = "" + confirmPass_edt.getText();
        String referralCode = "" + referral_code_edt.getText();
        String countryCode = "" + country_code_edt.getText();
        // Every plus sign is removed, not only a leading one, so "+44" is sent as "44".
        countryCode = countryCode.replace("+","");
        String mobileNo = "" + mobile_no_edt.getText();
        // Local validation is given the mobile number but not the referral or country code, which
        // are sent as entered.
        if (TmHelper.validateSignUpDataWithOTP(getActivity(), fname, lname, email, password, confirmPassword, mobileNo)) {
            registrationUserData = new RegistrationUserData(fname, lname, email, password, confirmPassword, referralCode, countryCode, mobileNo);
            // Any earlier validate request is cancelled so a double tap leaves only one live
            // client.
            if (client != null)
                client.cancelService();
            client = TmService.signUpServiceWithOTPValidate(getActivity(), progress, signup_callback_validate, fname, lname, email, password, confirmPassword, referralCode, countryCode, mobileNo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (client != null)
            client.cancelService();

    }


    ServiceClient.ServiceCallBack signup_callback_validate = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String response, Object o) {
            Log.i("SignUp", "signup_callback_validate");
            // o is unboxed as the success flag. On false nothing happens and the form stays as it
            // is.
            if ((Boolean) o) {
                // A null or empty response leaves the count already in registrationUserData
                // unchanged.
                if (response != null && response.length() > 0) {
                    registrationUserData.setCount(response);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("DATA", registrationUserData);
                bundle.putSerializable("inner_launch", innerlaunch);
                bundle.putSerializable("is_cart", forCart);
                // commitAllowingStateLoss lets the swap run even if the callback arrives after the
                // activity has saved its state, at the risk of losing the transaction on restore.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, SignUpVerifyOTPFragment_new.newInstance(registrationUserData, innerlaunch, forCart)).commitAllowingStateLoss();
            }
        }

    };

    /**
     * Focus, enabled state, cursor and key listener are all switched off, so neither touch nor a
     * hardware keyboard can change the text.
     */
    private void disableEditText(EditText editText) {
        editText.setFocusable(false);
        editText.setEnabled(false);
        editText.setCursorVisible(false);
        editText.setKeyListener(null);
    }

}
