/*
 * An Android screen for adding a new address-book entry or editing an existing one, chosen by the
 * integer "ID" passed in the launching bundle. On creation it binds the form views, reads the
 * bundle, requests the country list and fills the fields. Picking a country requests that
 * country's state rules, and setState then shows a state spinner, a free-text state field or
 * neither. The submit button's click handler reads the form and validates it in two steps. It
 * sends an add or an edit request only after a state response has arrived and both checks pass.
 */
package com.norroria.app;

import android.content.Context;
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

import com.norroria.Data.AddressBookData;
import com.norroria.Data.AddressStateData;
import com.norroria.Data.CountryData;
import com.norroria.Data.StateData;
import com.norroria.R;
import com.norroria.adapter.CountrySpinnerAdapter;
import com.norroria.adapter.StateSpinnerAdapter;
import com.norroria.constant.Utils;
import com.norroria.helper.TmHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

import java.util.ArrayList;

public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in customOnCreate so that the anonymous listeners and callbacks can
     * pass it to TmHelper.fromHtml.
     */
    private Context context;
    /**
     * The entry being edited, taken from the bundle's "DATA" key; setData, setCountry, setState
     * and onClick read it only on the edit paths.
     */
    private AddressBookData addressBookData;
    private TextView address_tag;
    private EditText fname_edt, lname_edt, company_edt, street_add_edt,
            city_edt, state_edt, phone_edt, nearby_edt, fax_edt, pincode_edt;
    private CheckBox defaultBilling_chk, defaultShipping_chk;
    private TextView defaultBilling_txt, defaultShipping_txt;
    private Spinner countrySpinner, stateSpinner;
    private CountrySpinnerAdapter countrySpinnerAdapter;
    private StateSpinnerAdapter stateSpinnerAdapter;
    /**
     * The country list from the service, with one hint entry appended last; the spinner listener
     * treats the last index as "no country chosen".
     */
    private ArrayList<CountryData> countryDataArrayList;

    /**
     * One handle per request kind, kept so that a repeated request can cancel the earlier one, and
     * so that onDestroy can cancel outstanding ones.
     */
    private ServiceClient country_client, state_client, submit_client,
            edt_submit_client;
    private Button submit_btn;
    private ProgressBar progress;
    private ProgressBar progress_horizontal;
    /**
     * Rules for the selected country's state and postal-code fields; it stays null until the first
     * successful state response, and onClick submits nothing while it is null.
     */
    private AddressStateData addressStateData;

    private int action_id;// 1, 2 = add address; 3, 4, 5 = edit address
    /**
     * isEdit is cleared once the saved state has been applied, so a later country change does not
     * reapply it; isEditService stays set for setData; state_service_flag becomes true with the
     * first state response and is never cleared.
     */
    private boolean isEdit, isShipping, isBilling, isEditService, state_service_flag;

    /**
     * The order matters: views must be bound before getData and setData use them, and action_id
     * must be read before setData picks its branch.
     */
    @Override
    void customOnCreate(Bundle savedInstanceState) {
        context = this;
        initView();
        getData();
        getCountry();
        setData(addressBookData);
    }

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

        // The button stays unclickable until setData has filled the form, and setData makes it
        // clickable at its end.
        submit_btn = (Button) findViewById(R.id.address_submit_btn);
        submit_btn.setOnClickListener(this);
        submit_btn.setClickable(false);
    }

    /**
     * Without a bundle or an "ID" key, action_id stays 0, which matches neither the add nor the
     * edit cases in setData.
     */
    private void getData() {
        Bundle bundle = getBundleFromIntent(this);
        if (bundle != null) {
            if (bundle.containsKey("ID")) {
                action_id = bundle.getInt("ID", 0);
                Log.i("Action_Id", "" + action_id);
                if (bundle.containsKey("DATA")) {
                    addressBookData = (AddressBookData) bundle.getSerializable("DATA");
                }
                // Both flags are read only when both keys are present; otherwise they keep their
                // default false, which shows both default checkboxes on the edit paths.
                if (bundle.containsKey("isBilling") && bundle.containsKey("isShipping")) {
                    isBilling = bundle.getBoolean("isBilling");
                    isShipping = bundle.getBoolean("isShipping");
                }
            }
        }

        if (action_id == 3
                || action_id == 4
                || action_id == 5) {
            isEdit = true;
            isEditService = true;
        }

    }

    /**
     * On success, the list gets a hint entry with an empty value appended as its last item. For
     * example, three countries become four items, with the hint at index 3, before the spinner is
     * built.
     */
    ServiceClient.ServiceCallBack country_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String успех, Object данные) {
            if (успех.equalsIgnoreCase("true")) {
                countryDataArrayList = ((ArrayList<CountryData>) данные);

                CountryData data = null;
                data = new CountryData("", getString(R.string.address_country_hint));
                countryDataArrayList.add(data);

                setCountry(countryDataArrayList);
            }
        }
    };

    /**
     * Stores the state rules and raises the flag that lets onClick read a state code, then
     * rebuilds the state field for the chosen country.
     */
    ServiceClient.ServiceCallBack state_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String успех, Object данные) {

            if (успех.equalsIgnoreCase("true")) {
                addressStateData = ((AddressStateData) данные);
                state_service_flag = true;
                setState(addressStateData);
            }
        }
    };

    /**
     * Cancels any earlier country request before starting a new one, so only the latest response's
     * callback is meant to fill the spinner.
     */
    private void getCountry() {
        if (country_client != null)
            country_client.cancelService();
        country_client = TmService.getCountry(this, progress, country_callback);
    }

    /**
     * Sets the hints for the required fields, then fills the form per action: 1 and 2 prefill only
     * the names from Utils, and 3 to 5 copy every stored field. The default-address controls are
     * shown per case.
     */
    private void setData(AddressBookData addressBookData) {

        fname_edt.setHint(TmHelper.fromHtml(context, getString(R.string.fname_hint)));
        lname_edt.setHint(TmHelper.fromHtml(context, getString(R.string.lname_hint)));
        phone_edt.setHint(TmHelper.fromHtml(context, getString(R.string.phone_hint)));
        street_add_edt.setHint(TmHelper.fromHtml(context, getString(R.string.address1_hint)));
        city_edt.setHint(TmHelper.fromHtml(context, getString(R.string.city_hint)));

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

            // The stored street keeps the second address line after the first newline. For
            // example, "12 Main St\nNear park" fills street with "12 Main St" and nearby with
            // "Near park"; with no newline, or a newline at index 0, the whole value goes into
            // street.
            int beginIndex = addressBookData.getStreet().indexOf("\n");

            if (beginIndex > 0) {
                nearby_edt.setText(addressBookData.getStreet().substring(beginIndex + 1));
                street_add_edt.setText(addressBookData.getStreet().substring(0, beginIndex));
            } else {
                street_add_edt.setText(addressBookData.getStreet());
            }

            fax_edt.setText(addressBookData.getFax());
            city_edt.setText(addressBookData.getCity());
            pincode_edt.setText(addressBookData.getPostalCode());

            // Action 3 always offers both checkboxes. For 4 and 5, an address that is already the
            // default billing or shipping one shows a fixed text instead of that checkbox, so it
            // cannot be unticked here.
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
     * Builds the country spinner over the list, which already ends with the hint entry, and then
     * chooses the first selection.
     */
    private void setCountry(final ArrayList<CountryData> countryDataArrayList) {
        countrySpinnerAdapter = new CountrySpinnerAdapter(this,
                android.R.layout.simple_spinner_item, countryDataArrayList);
        countrySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countrySpinnerAdapter);

        // A size of 2 means one real country plus the hint, so that country (index 0) is
        // preselected; otherwise the hint at the last index is selected, making the user choose.
        if (countryDataArrayList.size() == 2) {
            countrySpinner.setSelection(0);
        } else {
            countrySpinner.setSelection(countryDataArrayList.size() - 1);
        }

        // On edit, looks up the stored country by building a CountryData with an empty value.
        // Whether it matches depends on CountryData's own comparison, and a result below 0 keeps
        // the selection made above.
        if (isEdit) {
            int countryPos = countrySpinnerAdapter
                    .getPosition(new CountryData("",
                            addressBookData.getCountry()));
            if (countryPos >= 0)
                countrySpinner.setSelection(countryPos);
        }

        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> spinnerAdapterView,
                                       View view, int pos, long arg3) {
                // Sets the hint on the view currently shown for the selection; this cast assumes
                // the spinner item layout is a TextView.
                TextView textView = ((TextView) countrySpinner.getSelectedView());
                textView.setHint(TmHelper.fromHtml(context, getString(R.string.country_hint)));
                CountryData selectedCountry = countrySpinnerAdapter.getItem(pos);

                // The last position is the hint entry, so no state request is made for it; every
                // real country triggers getState with its value.
                if (!(pos == countryDataArrayList.size() - 1))
                    getState(selectedCountry.getValue());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Like getCountry, this cancels any state request still held before asking for the new
     * country's states, so a quick change of country does not keep the old request.
     */
    private void getState(String value) {
        if (state_client != null)
            state_client.cancelService();
        state_client = TmService.getStateData(this, progress, state_callback,
                value);
    }

    /**
     * Three layouts are possible: a spinner when the state must be picked from a list, a text
     * field when it is typed, or neither when the state is not shown. The mandatory branch uses
     * the HTML-formatted hint strings; the optional branch uses plain ones.
     */
    private void setState(AddressStateData addressStateData) {

        if (addressStateData.isState_mandatry()) {
            if (addressStateData.isState_show_type()) {
                stateSpinner.setVisibility(View.VISIBLE);
                findViewById(R.id.divider1).setVisibility(View.VISIBLE);
                state_edt.setVisibility(View.GONE);

                // The placeholder is appended to the service's own list, so it becomes the last
                // item and is selected by default, just as with the country hint.
                StateData stateData = null;
                stateData = new StateData("", getString(R.string.address_state_hint));
                addressStateData.getStateDataArrayList().add(stateData);
                stateSpinnerAdapter = new StateSpinnerAdapter(
                        this,
                        android.R.layout.simple_spinner_item,
                        addressStateData.getStateDataArrayList());
                stateSpinnerAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                stateSpinner.setAdapter(stateSpinnerAdapter);
                stateSpinner.setSelection(addressStateData.getStateDataArrayList().size() - 1);
                // The saved state is located the same way as the country; isEdit is cleared only
                // when a match is found, so a failed match leaves it set for the next state
                // response.
                if (isEdit) {
                    if (stateSpinnerAdapter.getPosition(new StateData("",
                            addressBookData.getState())) >= 0) {
                        stateSpinner.setSelection(stateSpinnerAdapter.getPosition(
                                new StateData(
                                        "", addressBookData.getState())));

                        isEdit = false;
                    }
                }
                // As with the country spinner, this relabels the selected view's hint; no state
                // request depends on this selection.
                stateSpinner
                        .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(
                                    AdapterView<?> spinnerAdapterView,
                                    View view, int pos, long arg3) {

                                TextView textView = ((TextView) stateSpinner.getSelectedView());
                                textView.setHint(TmHelper.fromHtml(context, getString(R.string.state_hint)));
                            }

                            @Override
                            public void onNothingSelected(
                                    AdapterView<?> arg0) {
                            }
                        });
            } else {
                // For a typed state, the stored value is copied once on edit and isEdit is then
                // cleared regardless of its content.
                stateSpinner.setVisibility(View.GONE);
                findViewById(R.id.divider1).setVisibility(View.GONE);
                state_edt.setVisibility(View.VISIBLE);
                state_edt.setHint(TmHelper.fromHtml(context, getString(R.string.state_hint)));

                if (isEdit) {
                    state_edt.setText(addressBookData.getState());
                    isEdit = false;

                }
            }
        } else if (addressStateData.isState_show()) {
            if (addressStateData.isState_show_type()) {
                stateSpinner.setVisibility(View.VISIBLE);
                findViewById(R.id.divider1).setVisibility(View.VISIBLE);
                state_edt.setVisibility(View.GONE);

                // This is the same list handling as the mandatory branch, but the placeholder uses
                // the plain state hint string.
                StateData stateData = null;
                stateData = new StateData("", getString(R.string.state_hint));
                addressStateData.getStateDataArrayList().add(stateData);
                stateSpinnerAdapter = new StateSpinnerAdapter(
                        this,
                        android.R.layout.simple_spinner_item,
                        addressStateData.getStateDataArrayList());
                stateSpinnerAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                stateSpinner.setAdapter(stateSpinnerAdapter);
                stateSpinner.setSelection(addressStateData.getStateDataArrayList().size() - 1);
                if (isEdit) {
                    if (stateSpinnerAdapter.getPosition(new StateData("",
                            addressBookData.getState())) >= 0) {
                        stateSpinner.setSelection(stateSpinnerAdapter.getPosition(
                                new StateData(
                                        "", addressBookData.getState())));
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
            // When the country has no state field, both inputs are hidden; onClick then reads an
            // empty string from the hidden text field as the state code.
            stateSpinner.setVisibility(View.GONE);
            findViewById(R.id.divider1).setVisibility(View.GONE);
            state_edt.setVisibility(View.GONE);
        }

        // The postal-code hint follows the same rule as the other fields: the formatted hint when
        // it is required, the plain one when it is not.
        if (addressStateData.isPincode_mandatry()) {
            pincode_edt.setHint(TmHelper.fromHtml(context, getString(R.string.zip_code_hint)));
        } else {
            pincode_edt.setHint(getString(R.string.zip_code_hint));
        }
    }

    @Override
    int customSetContentView() {
        return R.layout.fragment_add_address;
    }

    /**
     * Reads every field as text (appending "" turns each Editable into a String), works out the
     * default-address flags and the state code, then validates the fields before sending.
     */
    @Override
    public void onClick(View v) {
        // These defaults of true apply to action 1 and survive for any action_id outside 1 to 5.
        boolean isDefaultBilling = true, isDefaultShipping = true;
        String country_str = "", stateCode = "";

        String fname_str = fname_edt.getText() + "";
        String lname_str = lname_edt.getText() + "";
        String company_str = company_edt.getText() + "";
        String phone_str = phone_edt.getText() + "";
        String nearby_str = nearby_edt.getText() + "";
        String fax_str = fax_edt.getText() + "";
        String street_address_str = street_add_edt.getText() + "";
        String city_str = city_edt.getText() + "";

        // The selected item is read as a CountryData once the country adapter has been set;
        // until then country_str stays empty. The hint entry gives an empty value here.
        CountryData selectedCountry = (CountryData) countrySpinner.getSelectedItem();
        if (selectedCountry != null)
            country_str = selectedCountry.getValue();

        String pincode = pincode_edt.getText() + "";

        switch (action_id) {
            case 1:
                isDefaultBilling = true;
                isDefaultShipping = true;
                break;
            case 2:
            case 3:
                isDefaultBilling = defaultBilling_chk.isChecked();
                isDefaultShipping = defaultShipping_chk.isChecked();
                break;

            // A flag already set on the stored address stays true because its checkbox was hidden
            // in setData; only the still-visible checkboxes are read.
            case 4:
            case 5:
                if (isShipping & isBilling) {
                    isDefaultBilling = true;
                    isDefaultShipping = true;
                } else if (isShipping) {
                    isDefaultBilling = defaultBilling_chk.isChecked();
                    isDefaultShipping = true;
                } else if (isBilling) {
                    isDefaultBilling = true;
                    isDefaultShipping = defaultShipping_chk.isChecked();
                } else {
                    isDefaultBilling = defaultBilling_chk.isChecked();
                    isDefaultShipping = defaultShipping_chk.isChecked();
                }
                break;
        }

        // Without a state response, stateCode stays empty. With a spinner, the selected
        // StateData's id is sent, and the placeholder entry supplies its empty id.
        if (state_service_flag) {
            if (addressStateData.isState_show_type()) {
                stateCode = ((StateData) stateSpinner.getSelectedItem()).getStateId();
            } else {
                stateCode = state_edt.getText() + "";
            }
        }

        // The first validation covers the required name, phone, street, city and country; an empty
        // country_str, from the hint or from no adapter yet, is passed as is.
        if (TmHelper.validateAddAddressData(this, fname_str,
                lname_str, phone_str, street_address_str, city_str,
                country_str)) {

            // The second validation uses the country's rules to decide whether the state and
            // postal code may be empty; the null check keeps this step, and the submission, from
            // running before any state response.
            if (addressStateData != null && TmHelper.validateAddAddressData(this, stateCode, pincode,
                    addressStateData.isPincode_mandatry(), addressStateData.isState_mandatry())) {

                // Actions 1 and 2 create a new address; any other action_id edits the stored entry
                // by its address id. Both requests pass whether the state is a list choice, so the
                // state code can be read either as an id or as typed text.
                switch (action_id) {
                    case 1:
                    case 2:
                        if (submit_client != null) {
                            submit_client.cancelService();
                        }
                        submit_client = TmService.addAddressService(this,
                                progress, null, fname_str, lname_str,
                                company_str, phone_str, fax_str,
                                street_address_str, nearby_str, city_str,
                                country_str, stateCode, pincode, isDefaultBilling,
                                isDefaultShipping, addressStateData.isState_show_type());
                        break;
                    default:
                        if (submit_client != null) {
                            submit_client.cancelService();
                        }
                        edt_submit_client = TmService.editAddressService(this,
                                progress, null, addressBookData.getAddressId(), fname_str, lname_str,
                                company_str, phone_str, fax_str,
                                street_address_str, nearby_str, city_str,
                                country_str, stateCode, pincode, isDefaultBilling,
                                isDefaultShipping, addressStateData.isState_show_type());

                        break;
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Cancels the country, state and add requests that are still held, so their callbacks do not
     * update a closed screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (country_client != null) {
            country_client.cancelService();
        }
        if (state_client != null) {
            state_client.cancelService();
        }
        if (submit_client != null) {
            submit_client.cancelService();
        }
    }
}
