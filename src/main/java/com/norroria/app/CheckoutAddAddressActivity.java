/*
 * Edits a checkout billing or shipping address and hands the changed CheckoutData back to the
 * screen that started it. After the form views are bound, the address selected in the incoming
 * CheckoutData fills the form, and the country list is requested. The country callback fills the
 * country spinner and preselects the address's country. Each pick other than the trailing
 * placeholder requests that country's state rules, and the state callback stores them in
 * addressStateData and shows a state spinner, a state text field or neither. On submit the fields
 * pass two validations, then a new temporary Address replaces the selected billing or shipping
 * address and the activity finishes with RESULT_OK.
 */
package com.norroria.app;

import android.content.Context;
import android.content.Intent;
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

import com.norroria.Data.AddressStateData;
import com.norroria.Data.CheckoutData;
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

/**
 * Each remote request is held in a ServiceClient field, so a repeat request or onDestroy can
 * cancel it.
 */
public class CheckoutAddAddressActivity extends BaseActivity implements View.OnClickListener {
    private EditText fname_edt, lname_edt, email_edt, phone_edt, street_add_edt, city_edt, state_edt, fax_edt, company_edt, nearby_edt, pincode_edt;
    private CheckBox defaultBilling_chk, defaultShipping_chk;
    private TextView defaultBilling_txt, defaultShipping_txt, address_tag;
    private Button submit_btn;
    private ProgressBar progress;
    private Spinner countrySpinner, stateSpinner;
    private ArrayList<CountryData> countryDataArrayList;
    private CountrySpinnerAdapter countrySpinnerAdapter;
    private StateSpinnerAdapter stateSpinnerAdapter;
    private ServiceClient submit_client;
    /**
     * isBilling picks which selected address is shown and replaced. isEdit marks that the form
     * came from an existing address, and setState clears it once the region has been restored.
     */
    private boolean isBilling, isShipping, isChangeAddress, isEdit;
    private ServiceClient country_client, edt_submit_client, state_client;
    private CheckoutData.Address addressData;
    private CheckoutData checkoutData;
    /**
     * state_service_flag turns true on the first successful state response and never goes back to
     * false.
     */
    private boolean state_service_flag, isEditService;
    private AddressStateData addressStateData;
    private Context context;

    @Override
    int customSetContentView() {
        return R.layout.checkout_add_address;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {

        // Kept so the anonymous spinner listeners and callbacks can pass a Context to
        // TmHelper.fromHtml.
        context = this;
        getCountry();
        // initView must run before getData, because setData writes into the views it looks up.
        initView();
        getData();
    }

    private void initView() {

        progress = findViewById(R.id.progressBar);
        address_tag = findViewById(R.id.address_tag);
        fname_edt = findViewById(R.id.address_fname);
        lname_edt = findViewById(R.id.address_lname);
        company_edt = findViewById(R.id.address_company);
        phone_edt = findViewById(R.id.address_phone);
        email_edt = findViewById(R.id.address_email);
        nearby_edt = findViewById(R.id.address_nearby);
        fax_edt = findViewById(R.id.address_fax);
        street_add_edt = findViewById(R.id.address_street);
        city_edt = findViewById(R.id.address_city);
        state_edt = findViewById(R.id.address_State);
        pincode_edt = findViewById(R.id.address_zipcode);
        defaultBilling_chk = findViewById(R.id.default_billing_add_chk);
        defaultShipping_chk = findViewById(R.id.default_shipping_add_chk);
        defaultBilling_txt = findViewById(R.id.default_billing_add_txt);
        defaultShipping_txt = findViewById(R.id.default_shipping_add_txt);
        countrySpinner = findViewById(R.id.address_country_spinner);
        stateSpinner = findViewById(R.id.address_state_spinner);
        submit_btn = findViewById(R.id.address_submit_btn);

        submit_btn.setOnClickListener(this);
    }

    private void getCountry() {

        // Cancels an earlier country request, since onClick may call this again while the spinner
        // is still empty.
        if (country_client != null)
            country_client.cancelService();
        country_client = TmService.getCountry(CheckoutAddAddressActivity.this, progress, country_callback);
    }

    //get data from checkout
    private void getData() {

        if (getIntent().hasExtra("DATA")) {
            checkoutData = (CheckoutData) getIntent().getSerializableExtra("DATA");
            // A missing "flag" extra counts as billing, because the default is true.
            isBilling = getIntent().getBooleanExtra("flag", true);
            isEdit = true;
        }

        if (isBilling)
            setData(checkoutData.getSelected_billing());
        else
            setData(checkoutData.getSelected_shipping());
    }

    //set address details on edit page
    private void setData(CheckoutData.Address address) {
        // These six hints are string resources rendered as HTML through TmHelper.fromHtml. The
        // other fields keep the hints from the layout.
        fname_edt.setHint(TmHelper.fromHtml(context, getString(R.string.fname_hint)));
        lname_edt.setHint(TmHelper.fromHtml(context, getString(R.string.lname_hint)));
        email_edt.setHint(TmHelper.fromHtml(context, getString(R.string.email_hint)));
        phone_edt.setHint(TmHelper.fromHtml(context, getString(R.string.phone_hint)));
        street_add_edt.setHint(TmHelper.fromHtml(context, getString(R.string.address1_hint)));
        city_edt.setHint(TmHelper.fromHtml(context, getString(R.string.city_hint)));

        // Kept because setCountry and setState later match its country and region against the
        // loaded lists.
        addressData = address;
        address_tag.setText("Edit Address");
        fname_edt.setText(address.getFirstname());
        // The email comes from the stored user email, not from the address, and onClick does not
        // send it back.
        email_edt.setText(Utils.getUserEmail(this));
        lname_edt.setText(address.getLastname());
        company_edt.setText(address.getCompany());
        phone_edt.setText(address.getTelephone());
        // The second street line is stored after a newline. "12 Main St\nNear park" gives position
        // 10, so the street field gets "12 Main St" and the nearby field gets "Near park". With no
        // newline (-1) or a leading one (0), the whole string goes into the street field.
        int position = address.getStreet() != null ? address.getStreet().indexOf("\n") : -1;
        if (position > 0) {
            nearby_edt.setText(address.getStreet().substring(position + 1));
            street_add_edt.setText(address.getStreet().substring(0, position));
        } else
            street_add_edt.setText(address.getStreet());
        fax_edt.setText(address.getFax());
        city_edt.setText(address.getCity());
        pincode_edt.setText(address.getPostalcode());
    }

    //set Country data
    private void setCountry(final ArrayList<CountryData> countryDataArrayList) {

        countrySpinnerAdapter = new CountrySpinnerAdapter(this, android.R.layout.simple_spinner_item, countryDataArrayList);
        countrySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countrySpinnerAdapter);
        // The callback appends the "Country *" placeholder last. A size of 2 means one real
        // country, which is preselected at index 0. Otherwise the placeholder at the last index is
        // selected.
        if (countryDataArrayList.size() == 2)
            countrySpinner.setSelection(0);
        else
            countrySpinner.setSelection(countryDataArrayList.size() - 1);
        // This overrides the choice above with the country of the address being edited. It matches
        // on the label, since CountryData is built with an empty value here. getPosition returns
        // -1 when there is no match, and the choice above then stays.
        int countryPos = countrySpinnerAdapter.getPosition(new CountryData("", addressData.getCountry()));
        if (countryPos >= 0)
            countrySpinner.setSelection(countryPos);
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The hint is reapplied to the view the spinner currently shows for its selected
                // item.
                TextView tv = (TextView) countrySpinner.getSelectedView();
                tv.setHint(TmHelper.fromHtml(context, getString(R.string.country_hint)));
                CountryData curr = countrySpinnerAdapter.getItem(position);

                // The placeholder at the last index has an empty value, so choosing it requests no
                // state data.
                if (position != countryDataArrayList.size() - 1)
                    getState(curr.getValue());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //get state data from selected country
    private void getState(String country) {

        if (state_client != null)
            state_client.cancelService();
        // Any earlier state request is canceled first, so only the last chosen country's response
        // is applied.
        state_client = TmService.getStateData(this, progress, state_callback, country);
    }

    //set state data
    private void setState(AddressStateData addressStateData) {

        // When state_mandatry is true, isState_show is not checked. isState_show_type then picks a
        // spinner (true) or a free-text field (false).
        if (addressStateData.isState_mandatry()) {
            if (addressStateData.isState_show_type()) {
                stateSpinner.setVisibility(View.VISIBLE);
                findViewById(R.id.divider1).setVisibility(View.VISIBLE);
                state_edt.setVisibility(View.GONE);

                // A "State *" placeholder with an empty id is appended to the response's own list
                // and selected by default, so no real state is chosen until the user picks one.
                StateData m = new StateData("", "State *");
                addressStateData.getStateDataArrayList().add(m);

                stateSpinnerAdapter = new StateSpinnerAdapter(this, android.R.layout.simple_spinner_item, addressStateData.getStateDataArrayList());
                stateSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                stateSpinner.setAdapter(stateSpinnerAdapter);
                stateSpinner.setSelection(addressStateData.getStateDataArrayList().size() - 1);

                // Matches by region name with an empty id. isEdit is cleared only on a match, so
                // after a miss a later state response, for example after a country change, can
                // still try to restore the region.
                if (isEdit && stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())) >= 0) {
                    stateSpinner.setSelection(stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())));
                    Log.i("State_pos", stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())) + "");
                    isEdit = false;
                }

                stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        TextView tv = (TextView) stateSpinner.getSelectedView();
                        tv.setHint(TmHelper.fromHtml(context, getString(R.string.state_hint)));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else {
                stateSpinner.setVisibility(View.GONE);
                findViewById(R.id.divider1).setVisibility(View.GONE);
                state_edt.setVisibility(View.VISIBLE);
                // In the mandatory text case the hint is the HTML-rendered resource, while the
                // optional text branch below uses a plain "State" hint.
                state_edt.setHint(TmHelper.fromHtml(context, getString(R.string.state_hint)));
                if (isEdit) {

                    // The stored region is copied into the field only once, so later state
                    // responses keep what the user typed.
                    state_edt.setText(addressData.getRegion());
                    isEdit = false;

                }
            }
        } else {
            // State is optional here, and isState_show decides whether any state input appears.
            if (addressStateData.isState_show()) {
                if (addressStateData.isState_show_type()) {
                    stateSpinner.setVisibility(View.VISIBLE);
                    findViewById(R.id.divider1).setVisibility(View.VISIBLE);
                    state_edt.setVisibility(View.GONE);

                    // Same placeholder scheme as the mandatory branch, but labeled "State" with no
                    // asterisk.
                    StateData m = new StateData("", "State");
                    addressStateData.getStateDataArrayList().add(m);

                    stateSpinnerAdapter = new StateSpinnerAdapter(this, android.R.layout.simple_spinner_item, addressStateData.getStateDataArrayList());
                    stateSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    stateSpinner.setAdapter(stateSpinnerAdapter);
                    stateSpinner.setSelection(addressStateData.getStateDataArrayList().size() - 1);

                    if (isEdit && stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())) >= 0) {
                        stateSpinner.setSelection(stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())));
                        Log.i("State_pos", stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())) + "");
                        isEdit = false;
                    }
                } else {
                    stateSpinner.setVisibility(View.GONE);
                    findViewById(R.id.divider1).setVisibility(View.GONE);
                    state_edt.setVisibility(View.VISIBLE);
                    state_edt.setHint("State");
                    if (isEdit) {

                        state_edt.setText(addressData.getRegion());
                        isEdit = false;

                    }
                }
            } else {
                // Neither state input is shown. onClick still reads the text field when
                // isState_show_type is false.
                stateSpinner.setVisibility(View.GONE);
                findViewById(R.id.divider1).setVisibility(View.GONE);
                state_edt.setVisibility(View.GONE);
            }
        }

        // Only a mandatory zip code gets the HTML-rendered hint, and an optional one gets the raw
        // string.
        if (addressStateData.isPincode_mandatry())
            pincode_edt.setHint(TmHelper.fromHtml(context, getString(R.string.zip_code_hint)));
        else
            pincode_edt.setHint(getString(R.string.zip_code_hint));
    }


    @Override
    public void onClick(View view) {

        // Appending "" turns each Editable into a String.
        String fname = fname_edt.getText() + "";
        String lname = lname_edt.getText() + "";
        String company = company_edt.getText() + "";
        String phone = phone_edt.getText() + "";
        String nearby = nearby_edt.getText() + "";
        String fax = fax_edt.getText() + "";
        String streetAddress1 = street_add_edt.getText() + "";

        // The nearby text is joined to the street with "\n" only when it is not blank, which is
        // the reverse of the split in setData.
        if (!nearby.trim().equalsIgnoreCase("") && nearby.length() > 0)
            streetAddress1 = streetAddress1 + "\n" + nearby;
        String city = city_edt.getText() + "";

        // If the countries have not loaded, they are requested again and nothing is submitted, so
        // the user has to tap again.
        if (countrySpinner.getSelectedItem() == null) {
            getCountry();
            return;
        }
        // The value and the label are both kept: the label goes to the first validation and to the
        // Address's country field, and the value is passed alongside it.
        String country = ((CountryData) countrySpinner.getSelectedItem()).getValue();
        String countryLabel = ((CountryData) countrySpinner.getSelectedItem()).getLable();

        String pincode = "" + pincode_edt.getText();
        String state = "";
        String state_id = "";

        // the default billing/shipping checkboxes are read but their state is not used
        if (isChangeAddress) {
            if (this.isShipping & this.isBilling) {

            } else if (this.isShipping) {
                defaultBilling_chk.isChecked();
            } else if (this.isBilling) {
                defaultShipping_chk.isChecked();
            } else {
                defaultBilling_chk.isChecked();
                defaultShipping_chk.isChecked();
            }
        } else {
            defaultBilling_chk.isChecked();
            defaultShipping_chk.isChecked();
        }

        // State is read only after a state response has arrived. Before that, addressStateData is
        // null, and the second validation is not passed.
        if (state_service_flag) {
            // The same flag that picked the state widget in setState decides where the state is
            // read from. Only the spinner gives a state_id.
            if (addressStateData.isState_show_type()) {
                state = ((StateData) stateSpinner.getSelectedItem()).getStateName();
                state_id = ((StateData) stateSpinner.getSelectedItem()).getStateId();

            } else {
                state = state_edt.getText() + "";
            }
        }

        // The first check covers the name, phone, street, city and country. The second checks
        // state and zip against the mandatory flags from the state response.
        if (TmHelper.validateAddAddressData(this, fname, lname, phone, streetAddress1, city, countryLabel))
            if (addressStateData != null && TmHelper.validateAddAddressData(this, state, pincode, addressStateData.isPincode_mandatry(), addressStateData.isState_mandatry())) {

                // The new Address has id "0" and is flagged as temporary before it replaces the
                // selected billing or shipping address inside checkoutData.
                CheckoutData.Address address = checkoutData.new Address("0", fname, lname, company, city, countryLabel, state, pincode, phone, fax, streetAddress1, nearby, country, state_id);
                address.setTempAddress(true);
                if (isBilling)
                    checkoutData.setSelected_billing(address);
                else
                    checkoutData.setSelected_shipping(address);

                // The result uses the same "DATA" and "flag" keys that getData reads from the
                // launching Intent.
                Intent n = new Intent();
                n.putExtra("DATA", checkoutData);
                n.putExtra("flag", isBilling);
                setResult(RESULT_OK, n);
                finish();

            }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Every non-null request handle is canceled when the activity is destroyed.
        if (submit_client != null)
            submit_client.cancelService();
        if (country_client != null)
            country_client.cancelService();

        if (state_client != null)
            state_client.cancelService();
        if (edt_submit_client != null)
            edt_submit_client.cancelService();
    }


    /**
     * As a field initializer, this callback exists before customOnCreate passes it to
     * TmService.getCountry.
     */
    ServiceClient.ServiceCallBack country_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String status, Object object) {
            // Only a "true" status is handled. On failure the spinner stays empty, and onClick
            // requests the countries again.
            if (status.equalsIgnoreCase("true")) {
                countryDataArrayList = (ArrayList<CountryData>) object;

                // The placeholder has an empty value and goes last, which setCountry's selection
                // logic and the country listener's last-index check depend on.
                CountryData m = new CountryData("", "Country *");
                countryDataArrayList.add(m);
                setCountry(countryDataArrayList);
            }
        }
    };

    ServiceClient.ServiceCallBack state_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String status, Object object) {
            if (status.equalsIgnoreCase("true")) {
                // Each successful response replaces the stored rules and rebuilds the state input
                // for the newly chosen country.
                addressStateData = (AddressStateData) object;
                state_service_flag = true;
                setState(addressStateData);

            }
        }
    };
}
