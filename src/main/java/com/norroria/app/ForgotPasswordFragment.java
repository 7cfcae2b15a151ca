/*
 * Reads an email address, checks it with TmHelper.validateEmailData and, if it passes, starts the
 * forgot-password request through TmService using the base fragment's progress bar. No callback is
 * given. The returned client is kept so a resubmission cancels the earlier request, and onDestroy
 * cancels whatever is still pending.
 */
package com.norroria.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.norroria.R;
import com.norroria.helper.TmHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

public class ForgotPasswordFragment extends BaseFragment implements View.OnClickListener {

    private EditText email_edt;

    private ProgressBar progress;
    private ServiceClient client;



    public ForgotPasswordFragment(){
        super();
    }

    public static Fragment newInstance() {
        ForgotPasswordFragment fragment = new ForgotPasswordFragment();
        return fragment;
    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }


    @Override
    public int inflateView() {
        return R.layout.fragment_forgot_pass;
    }


    @Override
    public void customOnCreateView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        progress = getProgressBar();
        email_edt = (EditText) view.findViewById(R.id.forgot_email_edt);
        view.findViewById(R.id.forgot_submit_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.forgot_submit_btn) {
            recoverPassword();
        }
    }

    private void recoverPassword() {
        // Concatenating with "" turns the Editable into a plain String.
        String email = "" + email_edt.getText();

        // When validation fails, no request is sent and the current client is left running.
        if (TmHelper.validateEmailData(getActivity(), email)) {
            if (client != null) {
                client.cancelService();
            }

            // With a null callback, this fragment does nothing when the request finishes.
            client = TmService.forgotPassService(getActivity(), progress, null, email);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending so it does not outlive the fragment.
        if (client != null) {
            client.cancelService();

        }
    }
}
