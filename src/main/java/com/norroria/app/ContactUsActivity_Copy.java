/*
 * Drives a contact form: it binds the name, email, subject and message fields plus three buttons,
 * then requests contact details from the service layer. When that load succeeds, the callback
 * stores the ContactUsData, sets HTML-formatted hints, locks in name and email for a logged-in
 * user and loads the map image. The call button reads the stored data to open the dialer, and
 * submit sends the validated fields in a separate request. Views must be bound before the load
 * starts, since its callback writes into them.
 */
package com.norroria.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.ContactUsData;
import com.norroria.R;
import com.norroria.constant.AppConstant;
import com.norroria.constant.Utils;
import com.norroria.helper.GAnalyticsUtil;
import com.norroria.helper.TmHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

public class ContactUsActivity_Copy extends BaseActivity implements View.OnClickListener {

    private EditText name_edt, email_edt, subject_edt, message_edt;
    private ContactUsData contactUsData;
    private ImageLoader imgLoader;
    /**
     * contact_client holds the pending details load and client the pending form submission; both
     * are cancelled before a new call replaces them.
     */
    private ServiceClient client, contact_client, sclient;
    private ProgressBar progressBar;
    private ImageView map;
    Context context;

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        imgLoader = ImageLoader.getInstance();
        context = this;
        initView();
        getData();
    }

    private void initView() {
        name_edt = (EditText) findViewById(R.id.contactus_name);
        email_edt = (EditText) findViewById(R.id.contactus_email);
        subject_edt = (EditText) findViewById(R.id.contactus_subject);
        message_edt = (EditText) findViewById(R.id.contactus_comment);
        findViewById(R.id.callus_btn).setOnClickListener(this);
        findViewById(R.id.contactus_submit_btn).setOnClickListener(this);
        findViewById(R.id.sumit_btn).setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        map = (ImageView) findViewById(R.id.direction_map);
    }

    /**
     * A load still held is cancelled first, so only the newest details request remains in
     * contact_client.
     */
    private void getData() {
        if (contact_client != null) {
            contact_client.cancelService();
        }
        contact_client = TmService.getContactUsData(this, progressBar, contact_callback);

    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen name is reported only when the analytics key is non-null and non-empty.
        if (AppConstant.GAnalyticsKeys.CONTACT_US != null
                && AppConstant.GAnalyticsKeys.CONTACT_US.length() > 0) {
            GAnalyticsUtil.sendScreenName(this, AppConstant.GAnalyticsKeys.CONTACT_US);
        }
    }

    ServiceClient.ServiceCallBack contact_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String servicename, Object servicedata) {
            // Success is signalled by a service name of true in any letter case; other results
            // keep contactUsData null, so the call button stays inert and the hints stay unset.
            if (servicename.equalsIgnoreCase("true")) {
                contactUsData = (ContactUsData) servicedata;
                setData(contactUsData);
            }

        }
    };

    /**
     * The parameter shadows the field of the same name, so the map image comes from the value
     * passed in; the message field's hint uses the comment_hint string.
     */
    private void setData(ContactUsData contactUsData) {


        name_edt.setHint(TmHelper.fromHtml(context, getString(R.string.name_hint)));
        email_edt.setHint(TmHelper.fromHtml(context, getString(R.string.email_hint)));
        subject_edt.setHint(TmHelper.fromHtml(context, getString(R.string.subject_hint)));
        message_edt.setHint(TmHelper.fromHtml(context, getString(R.string.comment_hint)));

        // A logged-in user gets name and email filled from stored profile values, first and last
        // name joined by a space, and a touch no longer focuses either field.
        if (Utils.isUserLoggedIn(this)) {
            name_edt.setText(Utils.getFirstName(this) + " " + Utils.getLastName(this));
            email_edt.setText(Utils.getUserEmail(this));
            name_edt.setFocusableInTouchMode(false);
            email_edt.setFocusableInTouchMode(false);
        }

        imgLoader.displayImage(contactUsData.getMapImage(), map);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.callus_btn:
                // contactUsData is set only by a successful load, so a tap before that does
                // nothing.
                if (contactUsData == null) {
                    break;
                }
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + contactUsData.getContactNo()));
                startActivity(callIntent);
                break;
            case R.id.contactus_submit_btn:
                // Concatenating with an empty string copies each field's Editable into a String.
                String name = name_edt.getText() + "";
                String mail = email_edt.getText() + "";
                String subject = subject_edt.getText() + "";
                String message = message_edt.getText() + "";

                // The request goes out only if TmHelper validates all four values; only after that
                // is an earlier submission still held cancelled.
                if (TmHelper.validateContactUsData(context, name, mail, subject, message)) {
                    if (client != null) {
                        client.cancelService();
                    }
                    client = TmService.contactUsService(this, progressBar, null, name, mail, subject, message);
                }
                break;
            case R.id.sumit_btn:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The submission client is cancelled on destroy, if one exists.
        super.onDestroy();
        if (client != null) {
            client.cancelService();
        }
    }

    @Override
    int customSetContentView() {
        return R.layout.fragment_contactus;
    }

}
