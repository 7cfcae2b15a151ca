/*
 * Shows a form for adding a new address or editing an existing one. customOnCreate reads the
 * intent extras, starts the country request and fills the fields, while the country and state
 * lists arrive later through the service callbacks. When a country is picked, the state input is
 * rebuilt as a spinner, a text field or nothing, based on that country's flags. onClick reads the
 * fields, derives the default billing and shipping flags from action_id, runs two TmHelper
 * validations and sends either an add or an edit request. Each request kind keeps its own
 * ServiceClient, which is cancelled before being reissued.
 */
package com.norroria.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.norroria.Data.AddAddressData;
import com.norroria.Data.AddAddressData.AddAddressCountryData;
import com.norroria.Data.AddAddressData.AddAddressStateData;
import com.norroria.Data.AddressBookData;
import com.norroria.Data.AddressStateData;
import com.norroria.Data.CountryData;
import com.norroria.Data.StateData;
import com.norroria.R;
import com.norroria.adapter.CountrySpinnerAdapter_New;
import com.norroria.adapter.StateSpinnerAdapter_New;
import com.norroria.constant.Utils;
import com.norroria.helper.TmHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

import java.util.ArrayList;

/**
 * Screen for adding or editing an address
 */
public class AddAddressActivity_Copy extends BaseActivity implements View.OnClickListener {

	/**
	 * progress is the indicator handed to every TmService request made here.
	 */
	private ProgressBar progress, progress_horizontal;

	private TextView address_tag;
	private EditText fname_edt, lname_edt, company_edt, phone_edt, nearby_edt,
			fax_edt, street_add_edt, city_edt, state_edt, pincode_edt;
	private Spinner countrySpinner, stateSpinner;
	private CheckBox defaultBilling_chk, defaultShipping_chk;
	private TextView defaultBilling_txt, defaultShipping_txt;

	private Button submit_btn;
	private ArrayList<AddAddressCountryData> countryDataArrayList;
	private ArrayList<AddAddressStateData> stateDataArrayList;
	private CountrySpinnerAdapter_New countrySpinnerAdapter;
	private StateSpinnerAdapter_New stateSpinnerAdapter;

	/**
	 * Taken from the "ID" extra and 0 when that extra is missing; 1 and 2 add an address, 3 to 5
	 * edit one, and any other value falls to the default branch in onClick.
	 */
	private int action_id;
	/**
	 * isEdit is cleared by setState once the saved state has been applied, so later country
	 * changes do not re-apply it; isEditService keeps the original value for setData.
	 */
	private boolean isEdit;
	private boolean isEditService;
	/**
	 * Whether the edited address is already the default shipping or billing address; they decide
	 * which checkbox becomes a fixed label and which flag onClick forces to true.
	 */
	private boolean isShipping, isBilling;
	private AddAddressData addAddressData;
	private AddressStateData addressStateData;
	/**
	 * Set when a country is selected; onClick reads a state value only while this is true,
	 * otherwise it sends an empty state.
	 */
	private boolean state_service_flag;
	private AddressBookData addressBookData;

	/**
	 * One client per request kind, so a repeated request of the same kind can cancel the one still
	 * running.
	 */
	private ServiceClient country_client, state_client, submit_client,
			edt_submit_client;

	@Override
	int customSetContentView() {
		return R.layout.fragment_add_address;
	}

	@Override
	void customOnCreate(Bundle savedInstanceState) {
		// The order matters: views must exist before they are filled, and setData needs
		// addressBookData and action_id from getData; getCountry only starts the request, and the
		// spinner is filled later in country_callback.
		initView();
		getData();
		getCountry();
		setData(addressBookData);
	}

	/**
	 * initialize view object
	 */
	private void initView() {
		progress = (ProgressBar) findViewById(R.id.progressBar);
		progress_horizontal = (ProgressBar) findViewById(R.id.progressBar_horizontal);

		address_tag = (TextView) findViewById(R.id.address_tag);
		fname_edt = (EditText) findViewById(R.id.address_fname);
		lname_edt = (EditText) findViewById(R.id.address_lname);
		company_edt = (EditText) findViewById(R.id.address_company);
		phone_edt = (EditText) findViewById(R.id.address_phone);
		nearby_edt = (EditText) findViewById(R.id.address_nearby);
		fax_edt = (EditText) findViewById(R.id.address_fax);
		street_add_edt = (EditText) findViewById(R.id.address_street);
		city_edt = (EditText) findViewById(R.id.address_city);
		state_edt = (EditText) findViewById(R.id.address_State);
		pincode_edt = (EditText) findViewById(R.id.address_zipcode);
		defaultBilling_chk = (CheckBox) findViewById(R.id.default_billing_add_chk);
		defaultShipping_chk = (CheckBox) findViewById(R.id.default_shipping_add_chk);
		defaultBilling_txt = (TextView) findViewById(R.id.default_billing_add_txt);
		defaultShipping_txt = (TextView) findViewById(R.id.default_shipping_add_txt);
		countrySpinner = (Spinner) findViewById(R.id.address_country_spinner);
		stateSpinner = (Spinner) findViewById(R.id.address_state_spinner);
		submit_btn = (Button) findViewById(R.id.address_submit_btn);
		submit_btn.setOnClickListener(this);
		// Made clickable again at the end of setData.
		submit_btn.setClickable(false);

	}

	/**
	 * this method is used if intent have extra data and store that into
	 * respective object
	 */
	private void getData() {
		Bundle bundle = getBundleFromIntent(this);
		// Extras are read only when "ID" is present; without it action_id stays 0 and the screen
		// behaves as neither add action nor edit.
		if (null != bundle && bundle.containsKey("ID")) {
			action_id = bundle.getInt("ID", 0);
			Log.i("Action_Id", "" + action_id);
			if (bundle.containsKey("DATA")) {
				addressBookData = (AddressBookData) bundle.getSerializable("DATA");
			}
			// Both keys must be present, otherwise isBilling and isShipping both stay false.
			if (bundle.containsKey("isBilling")
					&& bundle.containsKey("isShipping")) {
				isBilling = bundle.getBoolean("isBilling");
				isShipping = bundle.getBoolean("isShipping");
			}
		}
		// actions 3, 4 and 5 edit an existing address
		if (action_id == 3
				|| action_id == 4
				|| action_id == 5) {
			isEdit = true;
            isEditService = isEdit;
		}
	}

	/**
	 * get Country Service
	 */
	private void getCountry() {
		// Cancels a request still running before starting a new one.
		if (null != country_client)
			country_client.cancelService();
		country_client = TmService.getCountryData(this, progress,
				country_callback);
	}

	/**
	 * set Data in UI component
	 *
	 * @param addressBookData
	 */
	private void setData(AddressBookData addressBookData) {
		// Action 1 hides both checkboxes because onClick forces both defaults to true; action 2
		// shows them. Both prefill the name from the stored user.
		if (action_id == 1) {
			address_tag.setText(getString(R.string.add_new_address_tag));
			defaultBilling_chk.setVisibility(View.GONE);
			defaultShipping_chk.setVisibility(View.GONE);
			defaultBilling_txt.setVisibility(View.GONE);
			defaultShipping_txt.setVisibility(View.GONE);
			fname_edt.setText(Utils.getFirstName(this));
			lname_edt.setText(Utils.getLastName(this));
		} else if (action_id == 2) {
			address_tag.setText(getString(R.string.add_new_address_tag));
			defaultBilling_chk.setVisibility(View.VISIBLE);
			defaultShipping_chk.setVisibility(View.VISIBLE);
			defaultBilling_txt.setVisibility(View.GONE);
			defaultShipping_txt.setVisibility(View.GONE);
			fname_edt.setText(Utils.getFirstName(this));
			lname_edt.setText(Utils.getLastName(this));
		} else if (isEditService) {
			address_tag.setText(getString(R.string.edit_address_tag));

			fname_edt.setText(addressBookData.getFirstName());
			lname_edt.setText(addressBookData.getLastName());
			company_edt.setText(addressBookData.getConpany());
			phone_edt.setText(addressBookData.getPhone());

			// The saved street is split at its first newline. "12 Main St\nNear park" gives street
			// "12 Main St" and nearby "Near park"; with no newline, or a newline at position 0,
			// the whole text goes into the street field.
			int index = addressBookData.getStreet().indexOf("\n");
			if (index > 0) {
				nearby_edt.setText(addressBookData.getStreet().substring(
						index + 1));
				street_add_edt.setText(addressBookData.getStreet().substring(0,
						index));
			} else {
				street_add_edt.setText(addressBookData.getStreet());
			}

			fax_edt.setText(addressBookData.getFax());
			city_edt.setText(addressBookData.getCity());
			pincode_edt.setText(addressBookData.getPostalCode());

			// Action 3 offers both checkboxes; actions 4 and 5 replace a checkbox with its label
			// when the address already holds that default, so it cannot be unset.
			if (action_id == 3) {
				defaultBilling_chk.setVisibility(View.VISIBLE);
				defaultShipping_chk.setVisibility(View.VISIBLE);
				defaultBilling_txt.setVisibility(View.GONE);
				defaultShipping_txt.setVisibility(View.GONE);
			} else {
				if (isBilling & isShipping) {
					defaultBilling_txt.setVisibility(View.VISIBLE);
					defaultShipping_txt.setVisibility(View.VISIBLE);
					defaultBilling_chk.setVisibility(View.GONE);
					defaultShipping_chk.setVisibility(View.GONE);
				} else if (isBilling) {
					defaultBilling_txt.setVisibility(View.VISIBLE);
					defaultBilling_chk.setVisibility(View.GONE);
					defaultShipping_txt.setVisibility(View.GONE);
					defaultShipping_chk.setVisibility(View.VISIBLE);
				} else if (isShipping) {
					defaultShipping_txt.setVisibility(View.VISIBLE);
					defaultShipping_chk.setVisibility(View.GONE);
					defaultBilling_txt.setVisibility(View.GONE);
					defaultBilling_chk.setVisibility(View.VISIBLE);
				} else {
					defaultBilling_txt.setVisibility(View.GONE);
					defaultShipping_txt.setVisibility(View.GONE);
					defaultBilling_chk.setVisibility(View.VISIBLE);
					defaultShipping_chk.setVisibility(View.VISIBLE);
				}
			}
		}
		submit_btn.setClickable(true);
	}

	/**
	 * show country data in spinner
	 *
	 * @param countryDataArrayList
	 */
	private void setCountry(ArrayList<AddAddressCountryData> countryDataArrayList) {

		countrySpinnerAdapter = new CountrySpinnerAdapter_New(this,
				android.R.layout.simple_spinner_item, countryDataArrayList);
		countrySpinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		countrySpinner.setAdapter(countrySpinnerAdapter);
		// The hint entry is always last. A list of 2 means one country plus the hint, so the
		// country is preselected; for 5 entries position 4, the hint, is selected.
		if (countryDataArrayList.size() == 2) {
			countrySpinner.setSelection(0);
		} else {
			countrySpinner.setSelection(countryDataArrayList.size() - 1);
		}
		// In edit mode the selection moves to the position the adapter reports for a probe entry
		// built from the saved country value.
		if (isEdit) {
			AddAddressCountryData cd = new AddAddressData().new AddAddressCountryData(
					"", addressBookData.getCountry());
			countrySpinner.setSelection(countrySpinnerAdapter.getPosition(cd));
		}

		countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				AddAddressCountryData data = countrySpinnerAdapter
						.getItem(position);
				// When the position equals the size of the country list nothing is rebuilt; any
				// other position marks the state as needed and rebuilds the state input for that
				// country.
				if (position == addAddressData.getCountries().size()) {
					return;
				} else {
					state_service_flag = true;
					setState(data);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

	/**
	 * request the state list of the given country
	 *
	 * @param countryId
	 */
	private void getState(String countryId) {
		if (null != state_client)
			state_client.cancelService();
		state_client = TmService.getStateData(this, progress, state_callback,
				countryId);
	}

	/**
	 * set state according to region
	 *
	 * @param data
	 */
	private void setState(AddAddressCountryData data) {
		// Mandatory and optional states follow the same pattern and differ only in hint text:
		// isState_show_type picks a region spinner, otherwise a text field. A state that is
		// neither mandatory nor shown hides both widgets.
		if (data.isState_mandatry()) {
			if (data.isState_show_type()) {
				stateSpinner.setVisibility(View.VISIBLE);
				findViewById(R.id.divider1).setVisibility(View.VISIBLE);
				state_edt.setVisibility(View.GONE);

				// The country's regions get a hint entry appended, which is preselected as the
				// last position.
				stateDataArrayList = data.getRegions();
				AddAddressStateData sd = new AddAddressData().new AddAddressStateData(
						"", getString(R.string.address_state_hint));
				stateDataArrayList.add(sd);
				stateSpinnerAdapter = new StateSpinnerAdapter_New(this,
						android.R.layout.simple_spinner_item,
						stateDataArrayList);
				stateSpinnerAdapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				stateSpinner.setAdapter(stateSpinnerAdapter);
				stateSpinner.setSelection(stateDataArrayList.size() - 1);

				// The saved state is restored only when the adapter finds it; isEdit stays true on
				// a miss, so a later country change can still try.
				if (isEdit) {
					if (stateSpinnerAdapter
							.getPosition(new AddAddressData().new AddAddressStateData(
									"", addressBookData.getState())) >= 0) {
						stateSpinner
								.setSelection(stateSpinnerAdapter
										.getPosition(new AddAddressData().new AddAddressStateData(
												"",
												addressBookData
														.getState())));
						isEdit = false;
					}
				}
			} else {
				// Free-text state; in edit mode the saved value is copied in once.
				stateSpinner.setVisibility(View.GONE);
				findViewById(R.id.divider1).setVisibility(View.GONE);
				state_edt.setVisibility(View.VISIBLE);
				state_edt.setHint(getString(R.string.address_state_hint));
				if (isEdit) {
					state_edt.setText(addressBookData.getState());
					isEdit = false;
				}
			}
		} else {
			if (data.isState_show()) {
				if (data.isState_show_type()) {
					stateSpinner.setVisibility(View.VISIBLE);
					findViewById(R.id.divider1).setVisibility(View.VISIBLE);
					state_edt.setVisibility(View.GONE);

					stateDataArrayList = data.getRegions();
					AddAddressStateData sd = new AddAddressData().new AddAddressStateData(
							"", getString(R.string.state_hint));
					stateDataArrayList.add(sd);
					stateSpinnerAdapter = new StateSpinnerAdapter_New(this,
							android.R.layout.simple_spinner_item,
							stateDataArrayList);
					stateSpinnerAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					stateSpinner.setAdapter(stateSpinnerAdapter);
					stateSpinner.setSelection(stateDataArrayList.size() - 1);

					if (isEdit) {
						if (stateSpinnerAdapter
								.getPosition(new AddAddressData().new AddAddressStateData(
										"", addressBookData.getState())) >= 0) {
							stateSpinner
									.setSelection(stateSpinnerAdapter
											.getPosition(new AddAddressData().new AddAddressStateData(
													"",
													addressBookData
															.getState())));
							isEdit = false;
						}
					}
				} else {
					stateSpinner.setVisibility(View.GONE);
					findViewById(R.id.divider1).setVisibility(View.GONE);
					state_edt.setVisibility(View.VISIBLE);
					state_edt.setHint(getString(R.string.state_hint));
					if (isEdit) {
						state_edt.setText(addressBookData.getState());
						isEdit = false;
					}
				}
			} else {
				stateSpinner.setVisibility(View.GONE);
				findViewById(R.id.divider1).setVisibility(View.GONE);
				state_edt.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * service callback of country service
	 */
	ServiceClient.ServiceCallBack country_callback = new ServiceClient.ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String flag, Object o) {
			// The result is used only when the flag string is "true"; otherwise the spinner stays
			// empty.
			if (flag.equalsIgnoreCase("true")) {
				addAddressData = (AddAddressData) o;
				countryDataArrayList = addAddressData.getCountries();
				AddAddressData ad = new AddAddressData();
				AddAddressCountryData data = ad.new AddAddressCountryData("",
						getString(R.string.address_country_hint));
				// The hint entry is appended after the server's countries, which setCountry relies
				// on when choosing the initial selection.
				countryDataArrayList.add(data);
				setCountry(countryDataArrayList);
				// The zip hint reflects only the first country's pincode flag.
				if (countryDataArrayList.get(0).isPincode_mandatry()) {
					pincode_edt.setHint(R.string.zip_code_hint_mandatory);
				} else {
					pincode_edt.setHint(R.string.zip_code_hint);
				}

			}
		}
	};
	/**
	 * service callback of state service
	 */
	ServiceClient.ServiceCallBack state_callback = new ServiceClient.ServiceCallBack() {

		@Override
		public void performThisWhenServiceEnds(String flag, Object o) {
			// onClick reads isState_show_type, isPincode_mandatry and isState_mandatry from this
			// object when validating and submitting.
			if (flag.equalsIgnoreCase("true")) {
				addressStateData = (AddressStateData) o;
				state_service_flag = true;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Appending "" turns each Editable into a String.
		String fname = fname_edt.getText() + "";
		String lname = lname_edt.getText() + "";
		String company = company_edt.getText() + "";
		String phone = phone_edt.getText() + "";
		String nearby = nearby_edt.getText() + "";
		String fax = fax_edt.getText() + "";
		String street = street_add_edt.getText() + "";
		String city = city_edt.getText() + "";
		String country = ((CountryData) countrySpinner.getSelectedItem())
				.getValue();
		String pincode = pincode_edt.getText() + "";
		boolean defaultBilling = false, defaultShipping = false;

		// Defaults by action: 1 and unknown actions set both to true; 2 and 3 take the checkboxes;
		// 4 and 5 force a flag to true when the address already holds it. For example, action 4
		// with only isShipping gives shipping true and billing from its checkbox.
		switch (action_id) {
			case 1:
				defaultBilling = true;
				defaultShipping = true;
				break;
			case 2:
			case 3:
				defaultBilling = defaultBilling_chk.isChecked();
				defaultShipping = defaultShipping_chk.isChecked();
				break;
			case 4:
			case 5:
				if (isShipping & isBilling) {
					defaultBilling = true;
					defaultShipping = true;
				} else if (isShipping) {
					defaultBilling = defaultBilling_chk.isChecked();
					defaultShipping = true;
				} else if (isBilling) {
					defaultBilling = true;
					defaultShipping = defaultShipping_chk.isChecked();
				} else {
					defaultBilling = defaultBilling_chk.isChecked();
					defaultShipping = defaultShipping_chk.isChecked();
				}
				break;

			default:
				defaultBilling = true;
				defaultShipping = true;
				break;
		}

		String state = "";
		// With a spinner the selected region's id is sent; with a text field, the typed text.
		if (state_service_flag) {
			if (addressStateData.isState_show_type())
				state = ((StateData) stateSpinner.getSelectedItem()).getStateId();
			else
				state = state_edt.getText() + "";
		}

		// The first check covers name, phone, street, city and country; the second covers state
		// and pincode against the mandatory flags.
		if (TmHelper.validateAddAddressData(this, fname, lname, phone, street,
				city, country)) {
			if (TmHelper.validateAddAddressData(this, state, pincode,
					addressStateData.isPincode_mandatry(),
					addressStateData.isState_mandatry())) {
				// Actions 1 and 2 create a new address; every other action edits the one
				// identified by addressBookData's address id.
				if (action_id == 1
						|| action_id == 2) {
					if (submit_client != null)
						submit_client.cancelService();
					submit_client = TmService.addAddressService(this, progress, null,
                            fname, lname, company, phone, fax, street, nearby, city,
                            country, state, pincode, defaultBilling,
                            defaultShipping, addressStateData.isState_show_type());
				} else {
					if (submit_client != null)
						submit_client.cancelService();
					edt_submit_client = TmService.editAddressService(this, progress, null,
							addressBookData.getAddressId(), fname, lname, company, phone,
                            fax, street, nearby, city, country, state, pincode, defaultBilling,
							defaultShipping, addressStateData.isState_show_type());

				}
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Cancels pending requests so their callbacks do not run after the screen is gone.
		super.onDestroy();
		if (null != country_client)
			country_client.cancelService();
		if (null != state_client)
			state_client.cancelService();
		if (null != submit_client)
			submit_client.cancelService();
	}

}
