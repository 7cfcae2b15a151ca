/*
 * Collects a product review for the product id passed in the intent. Setup sets the field hints
 * and, for a logged-in user, fixes the nickname to the stored first name. On submit the three
 * rating groups are turned into strings, everything is checked by TmHelper, and a review request
 * is sent, replacing any earlier request still running. Destroying the screen cancels the pending
 * request.
 */
package com.norroria.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norroria.R;
import com.norroria.constant.Utils;
import com.norroria.helper.TmHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

/**
 * Screen for writing a product review
 */
public class AddReviewActivity extends BaseActivity implements View.OnClickListener {

	private ProgressBar progressBar;

	private EditText name_edt, summary_edt, review_edt;
	private RadioButton radioValue_btn, radioQuality_btn, radioPrice_btn;
	private RadioGroup radioValueGroup, radioQualityGroup, radioPriceGroup;

	private Button submit_btn;

	private String productId;
	private Context context;

	private ServiceClient client;

	@Override
	int customSetContentView() {
		return R.layout.fragment_add_review;
	}

	@Override
	void customOnCreate(Bundle savedInstanceState) {
		context = this;
		Bundle bundle = getBundleFromIntent(this);
		// The launching intent must carry a bundle; ProductId is null when the key is absent.
		productId = bundle.getString("ProductId");

		initView();
		setData();
	}

	/**
	 * initialize view object
	 */
	private void initView() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		name_edt = (EditText) findViewById(R.id.review_name);
		summary_edt = (EditText) findViewById(R.id.review_summary);
		review_edt = (EditText) findViewById(R.id.review);
		submit_btn = (Button) findViewById(R.id.review_submit_btn);
		submit_btn.setOnClickListener(this);

		radioValueGroup = (RadioGroup) findViewById(R.id.rate_value);
		radioQualityGroup = (RadioGroup) findViewById(R.id.rate_quality);
		radioPriceGroup = (RadioGroup) findViewById(R.id.rate_price);
	}

	/**
	 * set data in edit text
	 */
	private void setData() {
		name_edt.setHint(TmHelper.fromHtml(context, getString(R.string.nickname_hint)));
		summary_edt.setHint(TmHelper.fromHtml(context, getString(R.string.summary_hint)));
		review_edt.setHint(TmHelper.fromHtml(context, getString(R.string.review_hint)));

		// Logged-in users get their first name as nickname, and turning off focus in touch mode
		// stops it being edited by touch.
		if (Utils.isUserLoggedIn(this)) {
			name_edt.setText(Utils.getFirstName(this));
			name_edt.setFocusableInTouchMode(false);
		}
	}

	@Override
	public void onClick(View v) {
		String nickname = name_edt.getText() + "";
		String summary = summary_edt.getText() + "";
		String reviewTxt = review_edt.getText() + "";
		// getCheckedRadioButtonId returns -1 when no button in the group is checked.
		int radioValueid = radioValueGroup.getCheckedRadioButtonId();
		int radioQualityid = radioQualityGroup.getCheckedRadioButtonId();
		int radioPriceid = radioPriceGroup.getCheckedRadioButtonId();

		radioValue_btn = (RadioButton) findViewById(radioValueid);
		radioQuality_btn = (RadioButton) findViewById(radioQualityid);
		radioPrice_btn = (RadioButton) findViewById(radioPriceid);

		// Each rating is the checked button's tag as a string; a button without a tag gives
		// "null", and a group with no checked button gives "", which validateReviewData refuses.
		String value = radioValue_btn == null ? "" : radioValue_btn.getTag() + "";
		String quality = radioQuality_btn == null ? "" : radioQuality_btn.getTag() + "";
		String price = radioPrice_btn == null ? "" : radioPrice_btn.getTag() + "";

		if (TmHelper.validateReviewData(context, nickname, summary, reviewTxt, value, quality, price)) {
			// Cancels an earlier submission before sending a new one.
			if (client != null)
				client.cancelService();
			client = TmService.addReviewService(context, progressBar, null,
					productId, nickname, summary, reviewTxt, value, quality,
					price);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a pending submission so its callback does not reach a destroyed screen.
		if (null != client)
			client.cancelService();
	}
}
