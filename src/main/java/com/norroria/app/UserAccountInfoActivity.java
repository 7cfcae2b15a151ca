/*
 * Lets a user edit their first name, last name and email, and optionally change their password.
 * customOnCreate binds the views and prefills name and email from Utils when the user is logged
 * in. The submit button validates the input, including the password fields when the check box is
 * ticked, and starts a profile update through TmService. The check box also shows or hides the
 * password section. When the update callback reports success, it either goes on to changePassword
 * or toasts the response, so a password change is sent only after a successful profile update.
 */
package com.norroria.app;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.norroria.R;
import com.norroria.constant.Utils;
import com.norroria.helper.TmHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

/**
 * 
 * Activity for viewing customer account information and modifying it
 *
 */
public class UserAccountInfoActivity extends BaseActivity implements
	View.OnClickListener {

    private ProgressBar progress;
    
    private EditText fName_edt, lName_edt, email_edt, currentPass_edt,
	    newPass_edt, confirmPass_edt;
    private RelativeLayout changePass_lay;
    
    private CheckBox checkBox;
    private Button submit_btn;
    private Context context;
    /**
     * client carries the profile update and pass_client the password change. Each is cancelled
     * before being replaced and again in onDestroy, so at most one request of each kind is held.
     */
    private ServiceClient client, pass_client;
    
    @Override
    void customOnCreate(Bundle savedInstanceState) {
	context = this;
	intView();
	setData();
    }
    
    private void intView() {
	progress = (ProgressBar) findViewById(R.id.progressBar);
	fName_edt = (EditText) findViewById(R.id.accountinfo_fname);
	lName_edt = (EditText) findViewById(R.id.accountinfo_lname);
	email_edt = (EditText) findViewById(R.id.accountinfo_email);
	
	currentPass_edt = (EditText) findViewById(R.id.accountinfo_current_pass);
	newPass_edt = (EditText) findViewById(R.id.accountinfo_new_pass);
	confirmPass_edt = (EditText) findViewById(R.id.accountinfo_confirm_pass);
	
	// Each password field gets the default typeface and a PasswordTransformationMethod, so typed
	// characters are masked.
	currentPass_edt.setTypeface(Typeface.DEFAULT);
	currentPass_edt.setTransformationMethod(new PasswordTransformationMethod());
	newPass_edt.setTypeface(Typeface.DEFAULT);
	newPass_edt.setTransformationMethod(new PasswordTransformationMethod());
	confirmPass_edt.setTypeface(Typeface.DEFAULT);
	confirmPass_edt.setTransformationMethod(new PasswordTransformationMethod());
	
	submit_btn = (Button) findViewById(R.id.acccountinfo_submit_btn);
	submit_btn.setOnClickListener(this);
	
	// The check box toggles changePass_lay in onClick. Its checked state also decides which
	// validation runs in updateProfile and whether changePassword follows a successful update.
	checkBox = (CheckBox) findViewById(R.id.change_pass_chk);
	changePass_lay = (RelativeLayout) findViewById(R.id.change_pass_lay);
	checkBox.setOnClickListener(this);
    }

    private void setData() {
	
	// Hints pass through TmHelper.fromHtml, so the hint strings may contain HTML markup.
	fName_edt.setHint(TmHelper.fromHtml(context, getString(R.string.fname_hint)));
	lName_edt.setHint(TmHelper.fromHtml(context, getString(R.string.lname_hint)));
	email_edt.setHint(TmHelper.fromHtml(context, getString(R.string.email_hint)));
	
	currentPass_edt.setHint(TmHelper.fromHtml(context, getString(R.string.current_pass_hint)));
	newPass_edt.setHint(TmHelper.fromHtml(context, getString(R.string.new_pass_hint)));
	confirmPass_edt.setHint(TmHelper.fromHtml(context, getString(R.string.confirm_pass_hint)));
	
	// Fields are prefilled only for a logged-in user; otherwise they stay empty and show only
	// their hints.
	if (Utils.isUserLoggedIn(context)) {
	    fName_edt.setText(Utils.getFirstName(context));
	    lName_edt.setText(Utils.getLastName(context));
	    email_edt.setText(Utils.getUserEmail(context));

	}

    }

    @Override
    int customSetContentView() {
	return R.layout.fragment_accountinfo;
    }


    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.acccountinfo_submit_btn:
	    updateProfile();
	    break;
	// Only the visibility changes here; typed passwords stay in their fields while the section is
	// hidden.
	case R.id.change_pass_chk:
	    if (((CheckBox) v).isChecked()) {
		changePass_lay.setVisibility(View.VISIBLE);
	    } else {
		changePass_lay.setVisibility(View.GONE);
	    }
	    break;

	default:
	    break;
	}
    }
    
    private void updateProfile() {

	// Appending "" turns each field's current Editable text into a String.
	String fNameString = fName_edt.getText() + "";
	String lNameString = lName_edt.getText() + "";
	String emailString = email_edt.getText() + "";
	
	String currentPass_String = currentPass_edt.getText() + "";
	String newPass_String = newPass_edt.getText() + "";
	String confirmPass_String = confirmPass_edt.getText() + "";

	// The two branches differ only in the validator: with the box checked, the password fields are
	// validated together with the profile fields. Both then send the same profile request without
	// the passwords.
	if(checkBox.isChecked()) {

	    if (TmHelper.validateUpadateProfileWithPassData(context,
		    fNameString, lNameString, emailString, currentPass_String,
		    newPass_String, confirmPass_String)) {
		if (client != null) {
		    client.cancelService();
		}
		// The two trailing flags follow Utils.getSocialLogin and Utils.isGPlus_Login. A normal
		// login sends (false, false), a social G+ login (true, true), and any other social login
		// (true, false).
		if (Utils.getSocialLogin(context)) {

		    if (Utils.isGPlus_Login(context)) {
			client = TmService.updateProfileService(context,
				progress, updateProfile_callback, fNameString,
				lNameString, emailString, true, true);
		    } else {
			client = TmService.updateProfileService(context,
				progress, updateProfile_callback, fNameString,
				lNameString, emailString, true, false);
		    }

		} else {
		    client = TmService.updateProfileService(context, progress,
			    updateProfile_callback, fNameString, lNameString,
			    emailString, false, false);
		}
	    }
	    
	} else {

	    if (TmHelper.validateUpadateProfileData(context, fNameString,
		    lNameString, emailString)) {
		if (client != null) {
		    client.cancelService();
		}
		if (Utils.getSocialLogin(context)) {

		    if (Utils.isGPlus_Login(context)) {
			client = TmService.updateProfileService(context,
				progress, updateProfile_callback, fNameString,
				lNameString, emailString, true, true);
		    } else {
			client = TmService.updateProfileService(context,
				progress, updateProfile_callback, fNameString,
				lNameString, emailString, true, false);
		    }

		} else {
		    client = TmService.updateProfileService(context, progress,
			    updateProfile_callback, fNameString, lNameString,
			    emailString, false, false);
		}
	    }
	    
	}

    }
    
    /**
     * Called only from updateProfile_callback after a successful profile update, so the password
     * fields are read again at that moment. Any pending password request is cancelled first.
     */
    private void changePassword() {
	String currentPass_String = currentPass_edt.getText() + "";
	String newPass_String = newPass_edt.getText() + "";
	String confirmPass_String = confirmPass_edt.getText() + "";
	
	if(pass_client != null) {
		pass_client.cancelService();
	}
		
	pass_client = TmService.changePasswordService(context,
					progress, null,
					currentPass_String, newPass_String,
					confirmPass_String);
    }

    /**
     * Runs when the profile request ends; a status other than "true" (case-insensitive) does
     * nothing here. On success with the box checked, the toast is skipped and the password change
     * starts instead.
     */
    ServiceClient.ServiceCallBack updateProfile_callback = new ServiceClient.ServiceCallBack() {

	@Override
	public void performThisWhenServiceEnds(String status, Object response) {
	    Log.i("UserAccountInfoActivity", response + "");
	    if (status.equalsIgnoreCase("true")) {

		if (checkBox.isChecked()) {
			changePassword();
		} else {
			showLongToast(context, response + "");
		}
		
	    }
	}
    };
    
    
    @Override
    protected void onPause() {
	super.onPause();
    }
    
    /**
     * Cancels any request still held in either field.
     */
    @Override
    public void onDestroy() {
	super.onDestroy();
	if (client != null) {
			client.cancelService();
	}
	if(pass_client != null) {
		pass_client.cancelService();
}
    }

}
