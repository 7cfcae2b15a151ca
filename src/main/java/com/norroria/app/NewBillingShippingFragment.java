/*
 * Collects a billing address during checkout and, when the ship-to-same box is cleared, a separate
 * shipping address, then stores both in the CheckoutData passed in through the arguments. Building
 * the view starts a country request. Choosing a real country in either country spinner requests
 * that country's states, and each state response decides whether that side's state input is a
 * spinner, a text field or hidden. On submit, getAddressObject builds and validates each address;
 * the results are written into the shared CheckoutData, handed to CheckoutActivity, and the
 * container is replaced with ShippingFragment. Before a request is replaced, the pending one is
 * cancelled, and all requests are cancelled again on destroy.
 */
package com.norroria.app;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.norroria.Data.AddressStateData;
import com.norroria.Data.CheckoutData;
import com.norroria.Data.CountryData;
import com.norroria.Data.StateData;
import com.norroria.R;
import com.norroria.adapter.BillingAddressAdapter;
import com.norroria.adapter.CountrySpinnerAdapter;
import com.norroria.adapter.StateSpinnerAdapter;
import com.norroria.helper.TmHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

import java.util.ArrayList;

/**
 * Acts as its own listener for the submit button, the same-address checkbox and both country
 * spinners, and tells the two spinners apart by view id.
 */
public class NewBillingShippingFragment extends BaseFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, AdapterView.OnItemSelectedListener {

    /**
     * When true, the next billing setState preselects the region of addressData and then clears
     * the flag; in the spinner case the flag stays set if no entry matches.
     */
    private boolean isEdit;

    /**
     * Shipping counterpart of isEdit, applied with shipaddressData's region in the shipping branch
     * of setState.
     */
    private boolean isshipEdit;
    /**
     * Checkout state read from the DATA argument in onCreate; onClick writes the chosen billing
     * and shipping addresses into it before handing it to the activity.
     */
    private CheckoutData data;
    /**
     * Country list shared by both country spinners; country_callback appends a placeholder with an
     * empty value, so the last index means no country chosen.
     */
    private ArrayList<CountryData> countryDataArrayList;
    //views
    private Spinner countrySpinner, shipcountrySpinner;

    //spinner adapter
    private CountrySpinnerAdapter countrySpinnerAdapter, shipcountrySpinnerAdapter;
    //service client
    private ServiceClient client, country_client, state_client, shipstate_client;
    /**
     * Both fields are bound to the same view id, and only submit_btn gets the click listener.
     */
    private Button submit_btn, address_submit_btn;
    private EditText fname_edt, lname_edt, company_edt, phone_edt, street_add_edt, city_edt, state_edt, pincode_edt,
            email_edt, fax_edt, nearby_edt;
    //State
    //views
    private Spinner stateSpinner, shipstateSpinner;
    //adapter
    private StateSpinnerAdapter stateSpinnerAdapter, shipstateSpinnerAdapter;
    //State Data
    private AddressStateData addressStateData, shipaddressStateData;
    //Shipping_address details
    private RelativeLayout shipaddress_lay;
    private EditText shipfname_edt, shiplname_edt, shipcompany_edt, shipphone_edt, shipstreet_add_edt, shipcity_edt,
            shipstate_edt, shippincode_edt, shipfax_edt, shipnearby_edt;
    private TextView address_tag;
    private TextView shipaddress_title;
    private TextView billing_change;
    private TextView shipping_change;
    private TextView billing_add;
    private TextView shipping_add;
    private TextView shipping_address;
    private TextView defaultBilling_txt;
    private TextView defaultShipping_txt;
    private TextView billing_address;
    private ListView billing_listview;
    /**
     * Saved billing address whose region setState preselects while isEdit is set.
     */
    private CheckoutData.Address addressData;
    private View divider1;
    private View shipdivider1;
    private BillingAddressAdapter adapter;
    private ProgressBar progress;
    /**
     * Set once a billing state response has arrived; until then getAddressObject sends an empty
     * state id and does not read the state inputs.
     */
    private boolean state_service_flag;
    /**
     * Shipping counterpart of state_service_flag, set by shipstate_callback.
     */
    private boolean shipstate_service_flag;
    private AlertDialog dialog;
    // For maintaining the Dialog Identifier.
    private static final int BILLING_DIALOG = 101;
    private static final int SHIPPING_DIALOG = 102;
    /**
     * Saved shipping address whose region setState preselects while isshipEdit is set.
     */
    private CheckoutData.Address shipaddressData;

    private TextView billingaddress_title;
    private ScrollView scroll_lay;
    private CheckBox shiptothisChkbx;

    /**
     * Mirrors the checkbox; both onCheckedChanged and onClick assign it.
     */
    private boolean isShippingSame;

    public static final int REQUEST_ADD_ADDRESS = 103;

    /**
     * On success, takes the list, appends the placeholder so it sits at the last index, and fills
     * both country spinners; any other response leaves the spinners empty.
     */
    ServiceClient.ServiceCallBack country_callback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String response, Object object) {
            if (response.equalsIgnoreCase("true")) {
                countryDataArrayList = (ArrayList<CountryData>) object;
                CountryData countryData = new CountryData("", "Country");
                countryDataArrayList.add(countryData);
                setCountry(countryDataArrayList, false);
            }
        }
    };

    /**
     * Keeps the latest billing state data, marks that it arrived, and rebuilds the billing state
     * input from it.
     */
    ServiceClient.ServiceCallBack state_callback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String response, Object object) {
            if (response.equalsIgnoreCase("true")) {
                addressStateData = (AddressStateData) object;
                state_service_flag = true;
                setState(addressStateData, false);
            }
        }
    };

    /**
     * Same as state_callback, but for the shipping side and its own data and flag.
     */
    ServiceClient.ServiceCallBack shipstate_callback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String response, Object object) {
            if (response.equalsIgnoreCase("true")) {
                shipaddressStateData = (AddressStateData) object;
                shipstate_service_flag = true;
                setState(shipaddressStateData, true);
            }
        }
    };

    /**
     * Stores the checkout data under the DATA key that onCreate reads back; building through this
     * method ensures getArguments is not null there.
     */
    public static NewBillingShippingFragment newInstance(CheckoutData data) {
        NewBillingShippingFragment fragment = new NewBillingShippingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = (CheckoutData) getArguments().getSerializable("DATA");
    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    /**
     * Layout resource the base class inflates for this fragment.
     */
    @Override
    public int inflateView() {
        return R.layout.fragment_guest_billing;
    }

    /**
     * initView must run before the country request, because the country callback fills the
     * spinners that initView binds.
     */
    @Override
    public void customOnCreateView(View view, LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        initView(view);
        getCountry();
    }

    // initialize all views
    private void initView(View view) {
        ((CheckoutActivity) getActivity()).clickingOnTab(0);
        // The progress bar comes from the base class and is shared by every request this fragment
        // starts.
        progress = getProgressBar();
        shiptothisChkbx = (CheckBox) view.findViewById(R.id.default_shipping_add_chk);
        shipaddress_lay = (RelativeLayout) view.findViewById(R.id.shipaddress_lay);
        address_submit_btn = (Button) view.findViewById(R.id.address_submit_btn);

        address_tag = (TextView) view.findViewById(R.id.address_tag);
        billingaddress_title = (TextView) view.findViewById(R.id.address_title);
        shipaddress_title = (TextView) view.findViewById(R.id.shipaddress_title);

        fname_edt = (EditText) view.findViewById(R.id.address_fname);
        lname_edt = (EditText) view.findViewById(R.id.address_lname);
        company_edt = (EditText) view.findViewById(R.id.address_company);
        phone_edt = (EditText) view.findViewById(R.id.address_phone);
        email_edt = (EditText) view.findViewById(R.id.address_email);
        nearby_edt = (EditText) view.findViewById(R.id.address_nearby);
        fax_edt = (EditText) view.findViewById(R.id.address_fax);
        street_add_edt = (EditText) view.findViewById(R.id.address_street);
        city_edt = (EditText) view.findViewById(R.id.address_city);
        state_edt = (EditText) view.findViewById(R.id.address_State);
        pincode_edt = (EditText) view.findViewById(R.id.address_zipcode);
        divider1 = view.findViewById(R.id.divider1);
        countrySpinner = (Spinner) view.findViewById(R.id.address_country_spinner);
        stateSpinner = (Spinner) view.findViewById(R.id.address_state_spinner);
        submit_btn = (Button) view.findViewById(R.id.address_submit_btn);



        shipfname_edt = (EditText) view.findViewById(R.id.shipaddress_fname);
        shiplname_edt = (EditText) view.findViewById(R.id.shipaddress_lname);
        shipcompany_edt = (EditText) view.findViewById(R.id.shipaddress_company);
        shipphone_edt = (EditText) view.findViewById(R.id.shipaddress_phone);
        shipnearby_edt = (EditText) view.findViewById(R.id.shipaddress_nearby);
        shipfax_edt = (EditText) view.findViewById(R.id.shipaddress_fax);
        shipstreet_add_edt = (EditText) view.findViewById(R.id.shipaddress_street);
        shipcity_edt = (EditText) view.findViewById(R.id.shipaddress_city);
        shipstate_edt = (EditText) view.findViewById(R.id.shipaddress_State);
        shippincode_edt = (EditText) view.findViewById(R.id.shipaddress_zipcode);
        shipdivider1 = view.findViewById(R.id.shipdivider1);
        shipcountrySpinner = (Spinner) view.findViewById(R.id.shipaddress_country_spinner);
        shipstateSpinner = (Spinner) view.findViewById(R.id.shipaddress_state_spinner);
        submit_btn.setOnClickListener(this);
        // The box is checked before its listener is attached, so onCheckedChanged does not run
        // here and the shipping section starts with the visibility the layout gives it.
        shiptothisChkbx.setChecked(true);
        shiptothisChkbx.setOnCheckedChangeListener(this);
    }

    // get all country
    private void getCountry() {
        // Cancels any earlier country request before starting a new one, so two requests do not
        // run at once.
        if (country_client != null) {
            country_client.cancelService();

        }
        country_client = TmService.getCountry(getActivity(), progress, country_callback);

    }

    /**
     * Gives each spinner its own adapter over the same list, starts both on the placeholder at the
     * last index, and only then attaches the selection listeners.
     */
    private void setCountry(ArrayList<CountryData> countryDataArrayList, boolean isshipEdit) {
        //Setting country adapter
        countrySpinnerAdapter = new CountrySpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item,
                countryDataArrayList);
        countrySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        countrySpinner.setAdapter(countrySpinnerAdapter);

        // Example: 200 countries plus the placeholder make a size of 201, so index 200 selects the
        // placeholder.
        countrySpinner.setSelection(countryDataArrayList.size() - 1);

        shipcountrySpinnerAdapter = new CountrySpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item,
                countryDataArrayList);
        shipcountrySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        shipcountrySpinner.setAdapter(shipcountrySpinnerAdapter);

        shipcountrySpinner.setSelection(countryDataArrayList.size() - 1);

        // Listeners are attached after the initial selection; if a spinner still reports that
        // selection, onItemSelected ignores it because it is the placeholder index.
        countrySpinner.setOnItemSelectedListener(this);
        shipcountrySpinner.setOnItemSelectedListener(this);

    }


    /**
     * Billing and shipping keep separate clients and callbacks, so a request for one side does not
     * cancel the other; a new request for the same side cancels that side's pending one first.
     */
    private void getState(String countryid, boolean isShipping) {
        if (!isShipping) {
            if (state_client != null) {
                state_client.cancelService();
            }
            state_client = TmService.getStateData(getActivity(), progress, state_callback, countryid);
        } else {
            if (shipstate_client != null) {
                shipstate_client.cancelService();
            }
            shipstate_client = TmService.getStateData(getActivity(), progress, shipstate_callback, countryid);
        }

    }

    /**
     * Chooses one side's state input from the response. When the state is mandatory, or not
     * mandatory but shown, show_type selects a spinner (true) or a free-text field (false).
     * Otherwise the spinner, divider and text field are all hidden.
     */
    private void setState(AddressStateData stateDataArrayList, boolean isShipping) {
        if (isShipping) {
            // The mandatory branch and the shown branch below apply the same layout rules.
            if (stateDataArrayList.isState_mandatry()) {
                if (stateDataArrayList.isState_show_type()) {
                    shipstateSpinner.setVisibility(View.VISIBLE);
                    shipdivider1.setVisibility(View.VISIBLE);
                    shipstate_edt.setVisibility(View.GONE);

                    StateData stateData = new StateData("", "State");
                    // Appends a placeholder State entry with an empty id to the response's own
                    // list, so it lands at the last index and is selected below; if the user never
                    // picks a state, getAddressObject reads that empty id.
                    stateDataArrayList.getStateDataArrayList().add(stateData);
                    shipstateSpinnerAdapter = new StateSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item,
                            stateDataArrayList.getStateDataArrayList());
                    shipstateSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    shipstateSpinner.setAdapter(shipstateSpinnerAdapter);

                    shipstateSpinner.setSelection(stateDataArrayList.getStateDataArrayList().size() - 1);

                    if (isshipEdit) {
                        // Wraps the saved region in a StateData with an empty id for the lookup;
                        // getPosition returns -1 when nothing matches, and then the placeholder
                        // stays selected and isshipEdit stays set.
                        StateData name = new StateData("", shipaddressData.getRegion());
                        if (shipstateSpinnerAdapter.getPosition(name) >= 0) {
                            shipstateSpinner.setSelection(shipstateSpinnerAdapter.getPosition(name));
                            Log.i("State_pos", "" + shipstateSpinnerAdapter.getPosition(name));
                            this.isshipEdit = false;
                        }
                    }

                } else {
                    shipstateSpinner.setVisibility(View.GONE);
                    shipdivider1.setVisibility(View.GONE);
                    shipstate_edt.setVisibility(View.VISIBLE);

                    // In text mode the saved region is copied in as is, and the flag is cleared
                    // whatever the value.
                    if (isshipEdit) {
                        shipstate_edt.setText(shipaddressData.getRegion());
                        this.isshipEdit = false;
                    }
                }
            } else {
                if (stateDataArrayList.isState_show()) {
                    if (stateDataArrayList.isState_show_type()) {
                        shipstateSpinner.setVisibility(View.VISIBLE);
                        shipdivider1.setVisibility(View.VISIBLE);
                        shipstate_edt.setVisibility(View.GONE);

                        StateData stateData = new StateData("", "State");
                        stateDataArrayList.getStateDataArrayList().add(stateData);
                        shipstateSpinnerAdapter = new StateSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item,
                                stateDataArrayList.getStateDataArrayList());
                        shipstateSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        shipstateSpinner.setAdapter(shipstateSpinnerAdapter);

                        shipstateSpinner.setSelection(stateDataArrayList.getStateDataArrayList().size() - 1);

                        if (isshipEdit) {
                            StateData name = new StateData("", shipaddressData.getRegion());
                            if (shipstateSpinnerAdapter.getPosition(name) >= 0) {
                                shipstateSpinner.setSelection(shipstateSpinnerAdapter.getPosition(name));
                                Log.i("State_pos", "" + shipstateSpinnerAdapter.getPosition(name));
                                this.isshipEdit = false;
                            }
                        }

                    } else {
                        shipstateSpinner.setVisibility(View.GONE);
                        shipdivider1.setVisibility(View.GONE);
                        shipstate_edt.setVisibility(View.VISIBLE);

                        if (isshipEdit) {
                            shipstate_edt.setText(shipaddressData.getRegion());
                            this.isshipEdit = false;
                        }
                    }
                } else {
                    shipstateSpinner.setVisibility(View.GONE);
                    shipdivider1.setVisibility(View.GONE);
                    shipstate_edt.setVisibility(View.GONE);
                }
            }
        } else {
            if (stateDataArrayList.isState_mandatry()) {
                if (stateDataArrayList.isState_show_type()) {
                    stateSpinner.setVisibility(View.VISIBLE);
                    divider1.setVisibility(View.VISIBLE);
                    state_edt.setVisibility(View.GONE);

                    StateData stateData = new StateData("", "State");
                    stateDataArrayList.getStateDataArrayList().add(stateData);
                    stateSpinnerAdapter = new StateSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item,
                            stateDataArrayList.getStateDataArrayList());
                    stateSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    stateSpinner.setAdapter(stateSpinnerAdapter);

                    stateSpinner.setSelection(stateDataArrayList.getStateDataArrayList().size() - 1);

                    // Billing version of the region preselection; isEdit is cleared only when a
                    // matching entry is found.
                    if (isEdit) {
                        StateData name = new StateData("", addressData.getRegion());
                        if (stateSpinnerAdapter.getPosition(name) >= 0) {
                            stateSpinner.setSelection(stateSpinnerAdapter.getPosition(name));
                            Log.i("State_pos", "" + stateSpinnerAdapter.getPosition(name));
                            this.isEdit = false;
                        }
                    }

                } else {
                    stateSpinner.setVisibility(View.GONE);
                    divider1.setVisibility(View.GONE);
                    state_edt.setVisibility(View.VISIBLE);

                    if (isEdit) {
                        state_edt.setText(addressData.getRegion());
                        this.isEdit = false;
                    }
                }
            } else {
                if (stateDataArrayList.isState_show()) {
                    if (stateDataArrayList.isState_show_type()) {
                        stateSpinner.setVisibility(View.VISIBLE);
                        divider1.setVisibility(View.VISIBLE);
                        state_edt.setVisibility(View.GONE);

                        StateData stateData = new StateData("", "State");
                        stateDataArrayList.getStateDataArrayList().add(stateData);
                        stateSpinnerAdapter = new StateSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item,
                                stateDataArrayList.getStateDataArrayList());
                        stateSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                        stateSpinner.setAdapter(stateSpinnerAdapter);

                        stateSpinner.setSelection(stateDataArrayList.getStateDataArrayList().size() - 1);

                        if (isEdit) {
                            StateData name = new StateData("", addressData.getRegion());
                            if (stateSpinnerAdapter.getPosition(name) >= 0) {
                                stateSpinner.setSelection(stateSpinnerAdapter.getPosition(name));
                                Log.i("State_pos", "" + stateSpinnerAdapter.getPosition(name));
                                this.isEdit = false;
                            }
                        }

                    } else {
                        stateSpinner.setVisibility(View.GONE);
                        divider1.setVisibility(View.GONE);
                        state_edt.setVisibility(View.VISIBLE);

                        if (isEdit) {
                            state_edt.setText(addressData.getRegion());
                            this.isEdit = false;
                        }
                    }
                } else {
                    stateSpinner.setVisibility(View.GONE);
                    divider1.setVisibility(View.GONE);
                    state_edt.setVisibility(View.GONE);
                }
            }
        }
    }



    /**
     * Builds and validates the billing address first, then either reuses it for shipping or builds
     * a second address from the shipping fields. Any failed validation returns early and leaves
     * this fragment on screen; if the shipping address fails, data already holds the new billing
     * address, but reflectChangesToActivity is not called.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_submit_btn:
                // Reads the checkbox at submit time instead of relying on the value
                // onCheckedChanged stored.
                isShippingSame = shiptothisChkbx.isChecked();
                // Concatenating with an empty string turns the Editable text into a plain String.
                String fname = "" + fname_edt.getText();
                String lname = "" + lname_edt.getText();
                String company = "" + company_edt.getText();
                String phone = "" + phone_edt.getText();
                String nearby = "" + nearby_edt.getText();
                String fax = "" + fax_edt.getText();

                // If no country was picked, the country value is the placeholder's empty value;
                // the state data and flag come from the last billing state response.
                CheckoutData.Address address = getAddressObject(fname,
                        lname, phone, "" + street_add_edt.getText(), "" + city_edt.getText(),
                        ((CountryData) countrySpinner.getSelectedItem()).getValue(), "" + pincode_edt.getText(),
                        addressStateData, state_service_flag, stateSpinner, "" + state_edt.getText(), company,nearby,fax,"" +  email_edt.getText());

                if (address != null) {
                    data.setSelected_billing(address);
                } else {
                    // invalid data
                    return;
                }

                if (isShippingSame) {
                    // The same Address object is stored as both billing and shipping, and the
                    // email is saved on data only in this branch.
                    data.setSelected_shipping(address);
                    data.setEmail("" + email_edt.getText());
                } else {
                    fname = "" + shipfname_edt.getText();
                    lname = "" + shiplname_edt.getText();
                    company = "" + shipcompany_edt.getText();
                    phone = "" + shipphone_edt.getText();
                    nearby = "" + shipnearby_edt.getText();
                    fax = "" + shipfax_edt.getText();

                    // The shipping address reads the billing email field, since the form has no
                    // shipping email field.
                    address = getAddressObject(fname,
                            lname, phone, "" + shipstreet_add_edt.getText(), "" + shipcity_edt.getText(),
                            ((CountryData) shipcountrySpinner.getSelectedItem()).getValue(), "" + shippincode_edt.getText(),
                            shipaddressStateData, shipstate_service_flag, shipstateSpinner, "" + shipstate_edt.getText(), company,nearby,fax,"" + email_edt.getText());

                    if (address != null) {
                        data.setSelected_shipping(address);
                    } else {
                        // invalid data
                        return;
                    }
                }
                // The activity receives the updated data before this fragment is replaced with the
                // next checkout step.
                reflectChangesToActivity();
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, ShippingFragment.newInstance()).commit();
                break;


            default:
                break;
        }

    }

    // also validates the entered data
    private CheckoutData.Address getAddressObject(String fname, String lname, String phone, String street,
                                                  String city, String countryID, String zip, AddressStateData addressStateData2, boolean stateServiceFlag, Spinner stateSpinner2,
                                                  String edt, String company, String nearby, String fax,String email) {

        // State id rule: with no state response yet the id is empty; otherwise show_type selects
        // either the id of the chosen spinner entry or the raw text of the state field. Example:
        // if the placeholder is still selected, the id is the placeholder's empty id.
        String stateID = "";
        if (stateServiceFlag) {
            if (addressStateData2.isState_show_type()) {
                stateID = ((StateData) stateSpinner2.getSelectedItem()).getStateId();
            } else {
                stateID = "" + edt;
            }


        } else {
            stateID = "";
        }
        // Both validators must pass; && skips the second check (state id and zip) when the first
        // (name, phone, street, city, country) fails. If either returns false, the method returns
        // null, which onClick treats as invalid input.
        if (TmHelper.validateAddAddressData(getActivity(), fname, lname,
                phone, street, city, countryID)
                && TmHelper.validateAddAddressData(getActivity(), stateID,
                zip, false, false)) {

            // Address is an inner class of CheckoutData, so it is created through the data
            // instance; the first argument is always the string 0.
            CheckoutData.Address address = data.new Address("0", fname, lname, company, city, countryID,
                    stateID, zip, phone, fax, street,nearby);

            return address;
        }
        return null;
    }

    /**
     * Hands the same CheckoutData instance back to CheckoutActivity; onClick calls it only after
     * every address it needs has validated.
     */
    public void reflectChangesToActivity() {
        ((CheckoutActivity) getActivity()).setCheckoutData(data);
    }

    /**
     * Checked means shipping equals billing, so the shipping form and its title are hidden;
     * unchecking shows them for separate entry.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        isShippingSame = b;
        if (b) {
            shipaddress_lay.setVisibility(View.GONE);
            shipaddress_title.setVisibility(View.GONE);
        } else {
            shipaddress_lay.setVisibility(View.VISIBLE);
            shipaddress_title.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Requests states for the chosen country on the matching side and skips the placeholder at the
     * last index; the size check uses the shared list because both adapters wrap it.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                               long id) {
        if (adapterView.getId() == R.id.address_country_spinner) {
            CountryData countryData = countrySpinnerAdapter.getItem(position);
            if (position != countryDataArrayList.size() - 1) {
                getState(countryData.getValue(), false);
            }
        } else if (adapterView.getId() == R.id.shipaddress_country_spinner) {
            CountryData countryData = shipcountrySpinnerAdapter.getItem(position);
            if (position != countryDataArrayList.size() - 1) {
                getState(countryData.getValue(), true);
            }
        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }




    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Cancels every request that may still be running, so none of their callbacks is left pending
     * against the destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (country_client != null) {
            country_client.cancelService();
        }
        if (client != null) {
            client.cancelService();
        }
        if (state_client != null) {
            state_client.cancelService();
        }
        if (shipstate_client != null) {
            shipstate_client.cancelService();
        }
    }
}
