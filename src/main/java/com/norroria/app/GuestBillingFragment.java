/*
 * Collects a guest's billing address, and optionally a separate shipping address, during checkout,
 * then writes both into the shared CheckoutData and moves the flow on. When the view is built, the
 * country list is fetched; its callback fills both country spinners. Each country choice then
 * fetches that country's state rules, which decide whether the state is picked from a spinner,
 * typed into a field or hidden, and which hints carry the required marker. Submit reads every
 * field, validates through TmHelper and stores the addresses. With the "flag" argument true it
 * navigates straight to ShippingFragment; otherwise it first requests guest shipping and payment
 * data and copies it into the activity's CheckoutData.
 */
package com.norroria.app;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.norroria.Data.AddressStateData;
import com.norroria.Data.CheckoutData;
import com.norroria.Data.CountryData;
import com.norroria.Data.ProductStock;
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
 * Acts as its own click, check-change and item-selected listener. The single onItemSelected tells
 * the billing and shipping country spinners apart by view id, and the state spinners get their own
 * anonymous listeners in setState.
 */
public class GuestBillingFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        AdapterView.OnItemSelectedListener{

    /**
     * Billing fields have bare names and shipping fields carry the ship prefix; shippincode_edt is
     * the shipping counterpart of zipcode_edt.
     */
    private EditText company_edt, phone_edt, nearby_edt, fax_edt, street_add_edt, city_edt,state_edt, zipcode_edt, shipcompany_edt,shipphone_edt, shipnearby_edt,
            shipfax_edt, shipstreet_add_edt, shipcity_edt,shipstate_edt, shippincode_edt,fname_edt,lname_edt,email_edt,shipfname_edt,shiplname_edt;
    private View divider1, shipdivider1;
    private Spinner countrySpinner, stateSpinner, shipcountrySpinner, shipstateSpinner;
    private CountrySpinnerAdapter countrySpinnerAdapter, shipcountrySpinnerAdapter;
    private StateSpinnerAdapter stateSpinnerAdapter, shipstateSpinnerAdapter;
    private RelativeLayout shipaddress_lay;
    /**
     * Set to the hosting activity in customOnCreateView and used as the context for every
     * TmHelper.fromHtml hint, so it must be assigned before initView runs.
     */
    private Context context;
    private TextView shipping_add, shipping_change, billing_change, defaultBilling_txt, shipaddress_title,billingaddress_title, defaultShipping_txt,billing_add,address_tag,billing_address,shipping_address;
    private CheckBox shiptothisChkbx;
    private Button submit_btn, address_submit_btn;
    /**
     * The checkout state this fragment fills. It comes from the arguments or from
     * CheckoutActivity, and submit writes the chosen addresses and email into it before handing it
     * back to the activity.
     */
    private CheckoutData data;
    private BillingAddressAdapter adapter;
    private ListView billing_listview;
    private ProgressBar progress, progressBar;
    /**
     * Country list from the server with a trailing "Country *" placeholder appended. Both country
     * adapters wrap this one list, so its last index marks the placeholder for either spinner in
     * onItemSelected.
     */
    private ArrayList<CountryData> countryDataArrayList;
    /**
     * isNew comes from the "flag" argument and picks both the email field's visibility and the
     * navigation path. The two service flags turn true only after a state response arrives for
     * that side; until then submit passes both mandatory flags as false and leaves the region
     * empty. isEdit and isshipEdit, while true, make setState restore the saved region once and
     * are then cleared.
     */
    private boolean isEdit, isShippingSame, isshipEdit, isNew,state_service_flag,shipstate_service_flag;
    /**
     * One request per purpose: countries, billing states, shipping states and guest checkout data.
     * Each is cancelled before being replaced, so at most one callback per purpose is pending, and
     * onDestroy cancels any still held.
     */
    private ServiceClient country_client, state_client, client,shipstate_client,ship_client;
    /**
     * Saved addresses read only while isEdit or isshipEdit is true, to restore the country and
     * region selections.
     */
    private CheckoutData.Address addressData, shipaddressData;
    /**
     * Latest state-rule responses per side. Submit reads the show type and both mandatory flags
     * from them, and setState appends the spinner placeholder to their state lists.
     */
    private AddressStateData addressStateData, shipaddressStateData;
    private static final int BILLING_DIALOG = 101;
    private static final int SHIPPING_DIALOG = 102;
    public static final int REQUEST_ADD_ADDRESS = 103;
    private AlertDialog dialog;
    private ScrollView scroll_lay;

    /**
     * Builds the fragment with only the "flag" argument. With flag true, onCreate then takes the
     * checkout data from CheckoutActivity because no "DATA" key is present.
     */
    public static GuestBillingFragment newInstance(boolean isnew) {
        GuestBillingFragment fragment = new GuestBillingFragment();
        Bundle args = new Bundle();
        // The boolean is autoboxed and stored as a Serializable Boolean; onCreate reads it back
        // with getBoolean, which accepts that stored Boolean.
        args.putSerializable("flag", isnew);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Supplies the checkout data directly. onCreate uses it only when isnew is true; otherwise
     * customOnCreateView replaces it with the activity's own data.
     */
    public static GuestBillingFragment newInstance(CheckoutData data, boolean isnew) {
        GuestBillingFragment fragment = new GuestBillingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", data);
        bundle.putSerializable("flag", isnew);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Reads the arguments before the view exists, so initView can choose the email field's
     * visibility and onClick can pick the navigation path.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments or no "flag" key, isNew stays false and data is left for
        // customOnCreateView to fill.
        if (getArguments() != null && getArguments().containsKey("flag")) {
            isNew = getArguments().getBoolean("flag");
        }
        if(isNew){
            // getArguments is non-null here because isNew can be true only when the check above
            // found the key.
            if (getArguments().containsKey("DATA")) {
                data = (CheckoutData) getArguments().getSerializable("DATA");
            }else{
                // The hosting activity must be a CheckoutActivity, or this cast throws.
                data = ((CheckoutActivity) getActivity()).getCheckoutData();
            }
        }
    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_guest_billing;
    }

    /**
     * Order matters here. context and data are set before initView, because initView uses context
     * for the hints. The country request starts last, so its callback finds the spinners bound and
     * data present when setCountry reads the saved addresses.
     */
    @Override
    public void customOnCreateView(View v, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // When not new, the activity's current checkout data always replaces whatever the
        // arguments carried.
        if (!isNew) {
            this.data = ((CheckoutActivity) getActivity()).getCheckoutData();
        }
        initView(v);
        getCountry();
    }

    /**
     * Binds every view, marks the first checkout tab as active in CheckoutActivity, and sets the
     * required-field hints through TmHelper.fromHtml so markup in the string resources is
     * rendered.
     */
    private void initView(View v) {
        ((CheckoutActivity) getActivity()).clickingOnTab(0);
        this.progress = (ProgressBar) v.findViewById(R.id.progressBar);
        // progress is the inline bar passed to the country and state requests; progressBar comes
        // from getProgressBar and is passed to the guest checkout request.
        this.progressBar = getProgressBar();
        this.shiptothisChkbx = (CheckBox) v.findViewById(R.id.default_shipping_add_chk);
        this.shipaddress_lay = (RelativeLayout) v.findViewById(R.id.shipaddress_lay);
        this.address_submit_btn = (Button) v.findViewById(R.id.address_submit_btn);
        this.address_tag = (TextView) v.findViewById(R.id.address_tag);
        this.billingaddress_title=(TextView) v.findViewById(R.id.address_title);
        this.shipaddress_title=(TextView) v.findViewById(R.id.shipaddress_title);
        this.fname_edt = (EditText) v.findViewById(R.id.address_fname);
        this.lname_edt = (EditText) v.findViewById(R.id.address_lname);
        this.company_edt = (EditText) v.findViewById(R.id.address_company);
        this.phone_edt = (EditText) v.findViewById(R.id.address_phone);
        this.email_edt = (EditText) v.findViewById(R.id.address_email);
        this.nearby_edt = (EditText) v.findViewById(R.id.address_nearby);
        this.fax_edt = (EditText) v.findViewById(R.id.address_fax);
        this.street_add_edt = (EditText) v.findViewById(R.id.address_street);
        this.city_edt = (EditText) v.findViewById(R.id.address_city);
        this.state_edt = (EditText) v.findViewById(R.id.address_State);
        this.zipcode_edt = (EditText) v.findViewById(R.id.address_zipcode);
        this.divider1 = v.findViewById(R.id.divider1);
        this.countrySpinner = (Spinner) v.findViewById(R.id.address_country_spinner);
        this.stateSpinner = (Spinner) v.findViewById(R.id.address_state_spinner);
        // submit_btn and address_submit_btn resolve to the same view id, which is the id onClick
        // switches on.
        this.submit_btn = (Button) v.findViewById(R.id.address_submit_btn);

        this.shipfname_edt = (EditText) v.findViewById(R.id.shipaddress_fname);
        this.shiplname_edt = (EditText) v.findViewById(R.id.shipaddress_lname);
        this.shipcompany_edt = (EditText) v.findViewById(R.id.shipaddress_company);
        this.shipphone_edt = (EditText) v.findViewById(R.id.shipaddress_phone);
        this.shipnearby_edt = (EditText) v.findViewById(R.id.shipaddress_nearby);
        this.shipfax_edt = (EditText) v.findViewById(R.id.shipaddress_fax);
        this.shipstreet_add_edt = (EditText) v.findViewById(R.id.shipaddress_street);
        this.shipcity_edt = (EditText) v.findViewById(R.id.shipaddress_city);
        this.shipstate_edt = (EditText) v.findViewById(R.id.shipaddress_State);
        this.shippincode_edt = (EditText) v.findViewById(R.id.shipaddress_zipcode);
        this.shipdivider1 = v.findViewById(R.id.shipdivider1);
        this.shipcountrySpinner = (Spinner) v.findViewById(R.id.shipaddress_country_spinner);
        this.shipstateSpinner = (Spinner) v.findViewById(R.id.shipaddress_state_spinner);


        this.submit_btn.setOnClickListener(this);
        // Checked before the listener is attached, so onCheckedChanged is not called for this
        // starting state.
        this.shiptothisChkbx.setChecked(true);
        this.shiptothisChkbx.setOnCheckedChangeListener(this);

        // Email is hidden in the new flow, yet submit still reads the field and stores its text as
        // the email.
        if(isNew){
            email_edt.setVisibility(View.GONE);
        }else{
            email_edt.setVisibility(View.VISIBLE);
        }
        fname_edt.setHint(TmHelper.fromHtml(context,getString(R.string.fname_hint)));
        lname_edt.setHint(TmHelper.fromHtml(context,getString(R.string.lname_hint)));
        email_edt.setHint(TmHelper.fromHtml(context,getString(R.string.email_hint)));
        phone_edt.setHint(TmHelper.fromHtml(context,getString(R.string.phone_hint)));
        street_add_edt.setHint(TmHelper.fromHtml(context,getString(R.string.address1_hint)));
        city_edt.setHint(TmHelper.fromHtml(context,getString(R.string.city_hint)));

        shipfname_edt.setHint(TmHelper.fromHtml(context,getString(R.string.fname_hint)));
        shiplname_edt.setHint(TmHelper.fromHtml(context,getString(R.string.lname_hint)));
        shipphone_edt.setHint(TmHelper.fromHtml(context,getString(R.string.phone_hint)));
        shipstreet_add_edt.setHint(TmHelper.fromHtml(context,getString(R.string.address1_hint)));
        shipcity_edt.setHint(TmHelper.fromHtml(context,getString(R.string.city_hint)));

    }

    /**
     * Cancels any earlier country request so only one response can rebuild the spinners. Also
     * called from submit when no country list has loaded yet.
     */
    private void getCountry() {
        if (this.country_client != null)
            this.country_client.cancelService();
        this.country_client = TmService.getCountry(getActivity(), progress, country_callback);
    }

    /**
     * On success the response is the country list. A placeholder with an empty value and the label
     * "Country *" is appended, so N countries become N+1 items with the placeholder at index N.
     */
    ServiceClient.ServiceCallBack country_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String result, Object response) {
            // Any result other than "true" leaves the spinners without an adapter; submit then
            // finds no selected country and requests the list again.
            if (result.equalsIgnoreCase("true")) {
                countryDataArrayList = (ArrayList<CountryData>) response;
                CountryData change = new CountryData("", "Country *");
                countryDataArrayList.add(change);
                setCountry(countryDataArrayList, false);
            }
        }
    };

    /**
     * Attaches separate adapters over the same list to the billing and shipping spinners and picks
     * each one's starting selection. A saved billing or shipping address then overrides the
     * default by looking up a CountryData built from an empty value and the saved country label,
     * so the match depends on how CountryData compares items.
     */
    private void setCountry(ArrayList<CountryData> country, boolean isShipping) {
        countrySpinnerAdapter = new CountrySpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, country);
        countrySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countrySpinnerAdapter);
        // With exactly two items, one country plus the placeholder, index 0 preselects the only
        // real country; otherwise the placeholder is shown. Example: one country gives size 2 and
        // selects 0; five countries give size 6 and select 5, the placeholder.
        if (country.size() == 2) {
            countrySpinner.setSelection(0);
        } else {
            countrySpinner.setSelection((country.size() - 1));
        }
        if (data.getSelected_billing() != null) {
            countrySpinner.setSelection(countrySpinnerAdapter.getPosition(new CountryData("", data.getSelected_billing().getCountry())));
            Log.i("State_pos", "" + countrySpinnerAdapter.getPosition(new CountryData("", data.getSelected_billing().getCountry())));
        } else {
            if (country.size() == 2) {
                countrySpinner.setSelection(0);
            } else {
                countrySpinner.setSelection((country.size() - 1));
            }
        }

        /*********** shipping_addresss **************/
        shipcountrySpinnerAdapter = new CountrySpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, country);
        shipcountrySpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shipcountrySpinner.setAdapter(shipcountrySpinnerAdapter);
        if (country.size() == 2) {
            shipcountrySpinner.setSelection(0);
        } else {
            shipcountrySpinner.setSelection((country.size() - 1));
        }
        // Applied after the saved-billing lookup, so while isEdit is true the edited address's
        // country wins on the billing spinner.
        if (isEdit) {
            countrySpinner.setSelection(countrySpinnerAdapter.getPosition(new CountryData("", addressData.getCountry())));
        }
        if (data.getSelected_shipping() != null) {
            shipcountrySpinner.setSelection(shipcountrySpinnerAdapter.getPosition(new CountryData("", data.getSelected_shipping().getCountry())));
            Log.i("State_pos", "" + shipcountrySpinnerAdapter.getPosition(new CountryData("", data.getSelected_shipping().getCountry())));
        } else {
            if (country.size() == 2) {
                shipcountrySpinner.setSelection(0);
            } else {
                shipcountrySpinner.setSelection((country.size() - 1));
            }
        }
        // Attached only after the starting selections are set, so the state lookup in
        // onItemSelected follows whichever country ended up selected.
        countrySpinner.setOnItemSelectedListener(this);
        shipcountrySpinner.setOnItemSelectedListener(this);
    }

    /**
     * Separate clients per side mean a change on one spinner cancels only that side's earlier
     * request. country is the selected CountryData's value, not its label.
     */
    private void getState(String country, boolean isBilling) {
        if (isBilling) {
            if (this.state_client != null)
                this.state_client.cancelService();
            this.state_client = TmService.getStateData(getActivity(), progress, state_callback, country);
        } else {
            if (this.shipstate_client != null)
                this.shipstate_client.cancelService();
            this.shipstate_client = TmService.getStateData(getActivity(), progress, shipstate_callback, country);
        }
    }

    /**
     * Stores the billing rules and raises state_service_flag before rendering, so from then on
     * submit reads the region and the mandatory flags from this response.
     */
    ServiceClient.ServiceCallBack state_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String result, Object response) {
            if (result.equalsIgnoreCase("true")) {
                addressStateData = (AddressStateData) response;
                state_service_flag = true;
                setState(addressStateData, false);
            }
        }
    };

    /**
     * Shipping counterpart of state_callback; it renders with isShipping true and feeds the
     * shipping submit checks.
     */
    ServiceClient.ServiceCallBack shipstate_callback = new ServiceClient.ServiceCallBack() {
        @Override
        public void performThisWhenServiceEnds(String result, Object response) {
            if (result.equalsIgnoreCase("true")) {
                shipaddressStateData = (AddressStateData) response;
                shipstate_service_flag = true;
                setState(shipaddressStateData, true);
            }
        }
    };

    /**
     * Renders one side's state input from the rules. If state is mandatory or merely shown, the
     * show type chooses between a spinner, built from the response's list plus a placeholder, and
     * a free-text field; otherwise every state input is hidden. The shipping and billing branches
     * mirror each other with their own views, adapters, edit flags and saved addresses.
     */
    private void setState(AddressStateData addressStateData, boolean isShipping) {
        if (isShipping) {
            // Mandatory case: the placeholder label and the hint carry a star, so a required state
            // reads "State *".
            if (addressStateData.isState_mandatry()) {
                if (addressStateData.isState_show_type()) {
                    shipstateSpinner.setVisibility(View.VISIBLE);
                    shipdivider1.setVisibility(View.VISIBLE);
                    shipstate_edt.setVisibility(View.GONE);
                    StateData data = new StateData("", "State *");
                    // The placeholder is added to the response's own list, so it sits at the last
                    // index; a second render of the same response would add another.
                    addressStateData.getStateDataArrayList().add(data);
                    shipstateSpinnerAdapter = new StateSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, addressStateData.getStateDataArrayList());
                    shipstateSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    shipstateSpinner.setAdapter(shipstateSpinnerAdapter);
                    // Start on the placeholder; the edit restore and then the saved shipping
                    // region may replace it.
                    shipstateSpinner.setSelection(addressStateData.getStateDataArrayList().size() - 1);
                    // getPosition returns -1 when the region is not in this country's list; the >=
                    // 0 check keeps the placeholder selected instead of passing -1.
                    if (isshipEdit && shipstateSpinnerAdapter.getPosition(new StateData("", shipaddressData.getRegion())) >= 0) {
                        shipstateSpinner.setSelection(shipstateSpinnerAdapter.getPosition(new StateData("", shipaddressData.getRegion())));
                        Log.i("State_pos", "" + shipstateSpinnerAdapter.getPosition(new StateData("", shipaddressData.getRegion())));
                        isshipEdit = false;
                    }

                    // Runs after the edit restore, so a saved shipping region wins. When there is
                    // none or it is not listed, the placeholder is looked up by its label and
                    // selected again.
                    if (this.data.getSelected_shipping() != null && shipstateSpinnerAdapter.getPosition(new StateData("", this.data.getSelected_shipping().getRegion())) >= 0) {
                        shipstateSpinner.setSelection(shipstateSpinnerAdapter.getPosition(new StateData("", this.data.getSelected_shipping().getRegion())));
                        Log.i("State_pos", "" + shipstateSpinnerAdapter.getPosition(new StateData("", this.data.getSelected_shipping().getRegion())));
                    } else {
                        int x = shipstateSpinnerAdapter.getPosition(new StateData("", "State *"));
                        shipstateSpinner.setSelection(x);
                        Log.i("State_pos", "" + x);
                    }
                    // Each new selection reapplies the state hint to the spinner's selected view,
                    // so the placeholder row shows the rendered hint.
                    shipstateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            ((TextView) shipstateSpinner.getSelectedView()).setHint(TmHelper.fromHtml(context,
                                    getString(R.string.state_hint)));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    // Free-text state: the spinner and divider are hidden, and when editing, the
                    // saved region is copied into the field once before the flag is cleared.
                    shipstateSpinner.setVisibility(View.GONE);
                    shipdivider1.setVisibility(View.GONE);
                    shipstate_edt.setVisibility(View.VISIBLE);
                    shipstate_edt.setHint(TmHelper.fromHtml(context, getString(R.string.state_hint)));
                    if (isshipEdit) {
                        shipstate_edt.setText(shipaddressData.getRegion());
                        isshipEdit = false;
                    }
                }
            } else if (addressStateData.isState_show()) {
                // Optional state: handled like the mandatory case, but the placeholder reads
                // "State" without the star, and the fallback lookup uses that label.
                if (addressStateData.isState_show_type()) {
                    shipstateSpinner.setVisibility(View.VISIBLE);
                    shipdivider1.setVisibility(View.VISIBLE);
                    shipstate_edt.setVisibility(View.GONE);
                    StateData data = new StateData("", "State");
                    addressStateData.getStateDataArrayList().add(data);
                    shipstateSpinnerAdapter = new StateSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, addressStateData.getStateDataArrayList());
                    shipstateSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    shipstateSpinner.setAdapter(shipstateSpinnerAdapter);
                    shipstateSpinner.setSelection(addressStateData.getStateDataArrayList().size() - 1);
                    if (isshipEdit && shipstateSpinnerAdapter.getPosition(new StateData("", shipaddressData.getRegion())) >= 0) {
                        shipstateSpinner.setSelection(shipstateSpinnerAdapter.getPosition(new StateData("", shipaddressData.getRegion())));
                        Log.i("State_pos", "" + shipstateSpinnerAdapter.getPosition(new StateData("", shipaddressData.getRegion())));
                        isshipEdit = false;
                    }
                    if (this.data.getSelected_shipping() != null && shipstateSpinnerAdapter.getPosition(new StateData("", this.data.getSelected_shipping().getRegion())) >= 0) {
                        shipstateSpinner.setSelection(shipstateSpinnerAdapter.getPosition(new StateData("", this.data.getSelected_shipping().getRegion())));
                        Log.i("State_pos", "" + shipstateSpinnerAdapter.getPosition(new StateData("", this.data.getSelected_shipping().getRegion())));
                    } else {
                        int x = shipstateSpinnerAdapter.getPosition(new StateData("", "State"));
                        shipstateSpinner.setSelection(x);
                        Log.i("State_pos", "" + x);
                    }
                } else {
                    shipstateSpinner.setVisibility(View.GONE);
                    shipdivider1.setVisibility(View.GONE);
                    shipstate_edt.setVisibility(View.VISIBLE);
                    shipstate_edt.setHint("State");
                    if (isshipEdit) {
                        shipstate_edt.setText(shipaddressData.getRegion());
                        isshipEdit = false;
                    }
                }
            } else {
                // Neither mandatory nor shown, so no state input is visible for this country.
                shipstateSpinner.setVisibility(View.GONE);
                shipdivider1.setVisibility(View.GONE);
                shipstate_edt.setVisibility(View.GONE);
            }

            // Zip hint goes through fromHtml only when the zip code is required; otherwise the
            // string is set as it is.
            if (addressStateData.isPincode_mandatry()) {
                shippincode_edt.setHint(TmHelper.fromHtml(context,getString(R.string.zip_code_hint)));
            } else {
                shippincode_edt.setHint(getString(R.string.zip_code_hint));
            }
        } else {
            // Billing mirror of the shipping branch above, using stateSpinner, divider1,
            // state_edt, isEdit, addressData and the saved billing address.
            if (addressStateData.isState_mandatry()) {
                if (addressStateData.isState_show_type()) {
                    stateSpinner.setVisibility(View.VISIBLE);
                    divider1.setVisibility(View.VISIBLE);
                    state_edt.setVisibility(View.GONE);
                    StateData data = new StateData("", "State *");
                    addressStateData.getStateDataArrayList().add(data);
                    Log.i("addressStateData_size", "" + addressStateData);
                    stateSpinnerAdapter = new StateSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, addressStateData.getStateDataArrayList());
                    stateSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    stateSpinner.setAdapter(stateSpinnerAdapter);
                    stateSpinner.setSelection(addressStateData.getStateDataArrayList().size() - 1);
                    if (isEdit && stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())) >= 0) {
                        stateSpinner.setSelection(stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())));
                        Log.i("State_pos", "" + stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())));
                        isEdit = false;
                    }

                    // As on the shipping side, a saved billing region overrides the edit restore,
                    // and a missing or unlisted one falls back to the "State *" placeholder.
                    if (this.data.getSelected_billing() != null && stateSpinnerAdapter.getPosition(new StateData("", this.data.getSelected_billing().getRegion())) >= 0) {
                        stateSpinner.setSelection(stateSpinnerAdapter.getPosition(new StateData("", this.data.getSelected_billing().getRegion())));
                        Log.i("State_pos", "" + stateSpinnerAdapter.getPosition(new StateData("", this.data.getSelected_billing().getRegion())));
                    } else {
                        int x = stateSpinnerAdapter.getPosition(new StateData("", "State *"));
                        stateSpinner.setSelection(x);
                        Log.i("State_pos", "" + x);
                    }
                    stateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            ((TextView) stateSpinner.getSelectedView()).setHint(TmHelper.fromHtml(context,
                                    getString(R.string.state_hint)));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    stateSpinner.setVisibility(View.GONE);
                    divider1.setVisibility(View.GONE);
                    state_edt.setVisibility(View.VISIBLE);
                    state_edt.setHint(TmHelper.fromHtml(context, getString(R.string.state_hint)));
                    if (isEdit) {
                        state_edt.setText(addressData.getRegion());
                        isEdit = false;
                    }
                }
            } else if (addressStateData.isState_show()) {
                if (addressStateData.isState_show_type()) {
                    stateSpinner.setVisibility(View.VISIBLE);
                    divider1.setVisibility(View.VISIBLE);
                    state_edt.setVisibility(View.GONE);
                    StateData data = new StateData("", "State");
                    addressStateData.getStateDataArrayList().add(data);
                    stateSpinnerAdapter = new StateSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_item, addressStateData.getStateDataArrayList());
                    stateSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    stateSpinner.setAdapter(stateSpinnerAdapter);
                    stateSpinner.setSelection(addressStateData.getStateDataArrayList().size() - 1);
                    if (isEdit && stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())) >= 0) {
                        stateSpinner.setSelection(stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())));
                        Log.i("State_pos", "" + stateSpinnerAdapter.getPosition(new StateData("", addressData.getRegion())));
                        isEdit = false;
                    }
                    if (this.data.getSelected_billing() != null && stateSpinnerAdapter.getPosition(new StateData("", this.data.getSelected_billing().getRegion())) >= 0) {
                        stateSpinner.setSelection(stateSpinnerAdapter.getPosition(new StateData("", this.data.getSelected_billing().getRegion())));
                        Log.i("State_pos", "" + stateSpinnerAdapter.getPosition(new StateData("", this.data.getSelected_billing().getRegion())));
                    } else {
                        int x = stateSpinnerAdapter.getPosition(new StateData("", "State"));
                        stateSpinner.setSelection(x);
                        Log.i("State_pos", "" + x);
                    }
                } else {
                    stateSpinner.setVisibility(View.GONE);
                    divider1.setVisibility(View.GONE);
                    state_edt.setVisibility(View.VISIBLE);
                    state_edt.setHint("State");
                    if (isEdit) {
                        state_edt.setText(addressData.getRegion());
                        isEdit = false;
                    }
                }
            } else {
                stateSpinner.setVisibility(View.GONE);
                divider1.setVisibility(View.GONE);
                state_edt.setVisibility(View.GONE);
            }

            if (addressStateData.isPincode_mandatry()) {
                zipcode_edt.setHint(TmHelper.fromHtml(context,getString(R.string.zip_code_hint)));
            } else {
                zipcode_edt.setHint(getString(R.string.zip_code_hint));
            }
        }

    }
    /**
     * Builds the billing address and stops at the first failed validation. It then either reuses
     * that address for shipping or builds and validates the shipping one too. Only when all checks
     * pass does it hide the keyboard and hand the data to the activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_submit_btn:
                // Read from the checkbox here rather than taken from the field alone, though
                // onCheckedChanged keeps the field in step.
                isShippingSame = shiptothisChkbx.isChecked();
                // Appending "" turns each Editable into a String; an empty field gives an empty
                // string.
                String fName=fname_edt.getText()+"";
                String lName=lname_edt.getText()+"";
                String billingCompany=company_edt.getText()+"";
                String PhoneNumber=phone_edt.getText()+"";
                String billingNearby=nearby_edt.getText()+"";
                String billingFax=fax_edt.getText()+"";
                String street=street_add_edt.getText()+"";
                String city=city_edt.getText()+"";
                // The selected item may be the "Country *" placeholder, whose value is an empty
                // string. Validation receives its label as the country. Before the countries have
                // loaded there is none, and they are requested again.
                if (countrySpinner.getSelectedItem() == null) {
                    getCountry();
                    return;
                }
                String countryLable=((CountryData) countrySpinner.getSelectedItem()).getLable();
                String countryId=((CountryData) countrySpinner.getSelectedItem()).getValue();
                String zipcode=zipcode_edt.getText()+"";
                // Before any billing state response both stay false, and getAddressObject also
                // leaves the region empty.
                boolean state_mandatary=false;
                boolean pincode_mandatory=false;
                if(state_service_flag) {
                    state_mandatary =addressStateData.isState_mandatry();
                    pincode_mandatory =addressStateData.isPincode_mandatry();
                }
                // Returns null when validation fails; in that case nothing has been written to
                // data yet.
                CheckoutData.Address billing = getAddressObject(fName,lName,PhoneNumber,street, city, countryLable,
                        zipcode,addressStateData,state_service_flag,stateSpinner,state_edt.getText()+"",
                        billingCompany,billingNearby, billingFax,email_edt.getText()+"", countryId, state_mandatary,pincode_mandatory);
                if (billing == null) return;
                // Billing is stored before the shipping address is checked, so a shipping failure
                // returns with billing and the same-address flag already in data.
                data.setSelected_billing(billing);
                data.setShippingSame(isShippingSame);
                if (isShippingSame) {
                    // The very same Address object is stored as shipping.
                    data.setSelected_shipping(billing);
                    data.setEmail(email_edt.getText()+"");
                } else {
                    data.setEmail(email_edt.getText()+"");
                    // Shipping fields are read only when the checkbox is unchecked, and the
                    // shipping address is validated with the shipping state rules and flags.
                    String shipfName=shipfname_edt.getText()+"";
                    String shiplName=shiplname_edt.getText()+"";
                    String shipcompany=shipcompany_edt.getText()+"";
                    String shipPhone=shipphone_edt.getText()+"";
                    String shipnearby=shipnearby_edt.getText()+"";
                    String shipFax=shipfax_edt.getText()+"";
                    String shipstreet=shipstreet_add_edt.getText()+"";
                    String shipcity=shipcity_edt.getText()+"";
                    String shipcountryLable=((CountryData) shipcountrySpinner.getSelectedItem()).getLable();
                    String shipcountryId=((CountryData) shipcountrySpinner.getSelectedItem()).getValue();
                    String shipzipcode=shippincode_edt.getText()+"";
                    boolean shipstate_mandatory=false;
                    boolean shippincode_mandatory=false;
                    if(shipstate_service_flag) {
                        shipstate_mandatory =shipaddressStateData.isState_mandatry();
                        shippincode_mandatory =shipaddressStateData.isPincode_mandatry();
                    }
                    // The billing email field is passed here as well.
                    CheckoutData.Address shipping = getAddressObject(shipfName,shiplName,shipPhone,shipstreet, shipcity, shipcountryLable,
                            shipzipcode,shipaddressStateData,shipstate_service_flag,shipstateSpinner,shipstate_edt.getText()+"",shipcompany,shipnearby,
                            shipFax,email_edt.getText()+"", shipcountryId, shipstate_mandatory,shippincode_mandatory);
                    if (shipping == null) return;
                    data.setSelected_shipping(shipping);
                }

                try {
                    // Hide the keyboard if a view has focus
                    View view = getActivity().getCurrentFocus();
                    if (view != null) {
                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                // Reached only when every address built above passed validation.
                reflectChangesToActivity();
                break;
            default:
                break;
        }
    }
    /**
     * Builds one Address from raw field values. Region comes from the state spinner's selected
     * item when the rules choose a spinner, from the typed state otherwise, and stays empty, with
     * an empty regionId, until a state response has arrived. Two TmHelper checks run in order:
     * name, phone, street, city and country first, then region and zip code against the two
     * mandatory flags. Any failure gives null. shipnearby and shipFax carry the nearby and fax
     * values for whichever side is being built.
     */
    @Nullable
    private CheckoutData.Address getAddressObject(String first_name,String last_name, String phone_number,String street, String city, String countryLable,
                                                  String zipcode, AddressStateData addressStateData, boolean state_service_flag, Spinner stateSpinner,
                                                  String state, String company_name,
                                                  String shipnearby, String shipFax, String email, String countryId, boolean mandatry, boolean zipCode) {
        String region="";
        String regionId="";
        if (state_service_flag) {
            if (addressStateData.isState_show_type()) {
                // Name and id both come from the selected StateData, so a placeholder selection
                // passes its own name and id on to the second validation.
                region=((StateData) stateSpinner.getSelectedItem()).getStateName();
                regionId=((StateData) stateSpinner.getSelectedItem()).getStateId();
            } else {
                region = "" + state;
            }
        }
        Log.i("state", region);
        if (!TmHelper.validateAddAddressData(getActivity(), first_name, last_name, phone_number, street, city, countryLable))
            return null;
        if (!TmHelper.validateAddAddressData(getActivity(), region, zipcode, zipCode, mandatry))
            return null;
        // The same literal "0" leads every address built here. data.new ties the inner Address
        // instance to this checkout object.
        return data.new Address("0", first_name, last_name, company_name, city, countryLable, region, zipcode, phone_number, shipFax, street, shipnearby, countryId, regionId);
    }

    /**
     * Marks the data with isNew and pushes it, plus the flag, to CheckoutActivity before any
     * navigation, so the next screen reads the updated data. The new flow goes straight to
     * ShippingFragment; otherwise the guest checkout request runs first, and navigation happens in
     * its callback.
     */
    public void reflectChangesToActivity() {
        data.setNew(isNew);
        ((CheckoutActivity) getActivity()).setCheckoutData(data);
        ((CheckoutActivity) getActivity()).setNew(isNew);
        if (isNew) {
            ((BaseActivity) getActivity()).navigateToFragment(getActivity(), ShippingFragment.newInstance());
        } else {
            getShippingMethodByGuest();
        }
    }

    /**
     * Cancels any earlier request so only one response can navigate. It passes the activity-level
     * progress bar, the cart view data and the whole checkout object.
     */
    private void getShippingMethodByGuest() {
        if (ship_client != null) {
            ship_client.cancelService();
        }
        ship_client = TmService.getGuestCheckoutData(getActivity(), progressBar, serviceCallback,
                data.getCartViewData(),data);
    }

    /**
     * Success gives a CheckoutData whose shipping and payment methods, items, subtotal, grand
     * total, discount and coupon code are copied one by one onto the activity's checkout data. The
     * addresses set on submit stay as they are, and the flow then moves to ShippingFragment.
     */
    ServiceClient.ServiceCallBack serviceCallback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String result, Object responseArray) {
            if (result.equalsIgnoreCase("true")) {
                CheckoutData checkOutData = (CheckoutData) responseArray;
                ((CheckoutActivity)getActivity()).getCheckoutData().setShipping_method(checkOutData.getShipping_method());
                ((CheckoutActivity)getActivity()).getCheckoutData().setPayment_method(checkOutData.getPayment_method());
                ((CheckoutActivity)getActivity()).getCheckoutData().setItemList(checkOutData.getItemList());
                ((CheckoutActivity)getActivity()).getCheckoutData().setSubtotal(checkOutData.getSubtotal());
                ((CheckoutActivity)getActivity()).getCheckoutData().setGrand_total(checkOutData.getGrand_total());
                ((CheckoutActivity)getActivity()).getCheckoutData().setDiscount(checkOutData.getDiscount());
                ((CheckoutActivity)getActivity()).getCheckoutData().setCoupon_code(checkOutData.getCoupon_code());
                ((BaseActivity)getActivity()).navigateToFragment(getActivity(), ShippingFragment.newInstance());
            }else{
                // A failure with a response is read as stock information. It shows whichever of
                // the out-of-stock and quantity messages are non-empty, both on two lines when
                // both exist, then opens the cart and finishes this activity. A failure with a
                // null response changes nothing.
                if (responseArray != null) {
                    ProductStock productStockObj = (ProductStock) responseArray;
                    // Example: an out-of-stock message with an empty quantity message fails this
                    // test, and the next branch shows the out-of-stock text alone.
                    if((productStockObj.getOutofstock_message()!=null) && (productStockObj.getOutofstock_message().length() > 0)
                            && (productStockObj.getQuantity_message()!=null) && (productStockObj.getQuantity_message().length() > 0))
                    {
                        Toast.makeText(getActivity(), getString(R.string.twoline_string, productStockObj.getOutofstock_message(), productStockObj.getQuantity_message()), Toast.LENGTH_LONG).show();
                    }
                    else if ((productStockObj.getOutofstock_message()!=null) && (productStockObj.getOutofstock_message().length() > 0)) {
                        Toast.makeText(getActivity(), productStockObj.getOutofstock_message(), Toast.LENGTH_LONG).show();
                    }
                    else if ((productStockObj.getQuantity_message()!=null) && (productStockObj.getQuantity_message().length() > 0))
                    {
                        Toast.makeText(getActivity(), productStockObj.getQuantity_message(), Toast.LENGTH_LONG).show();
                    }
                    // Runs even when both messages are null or empty, so any non-null failure
                    // response leaves checkout.
                    gotoActivity(CartActivity.class, null);
                    getActivity().finish();
                }
            }
        }
    };
    /**
     * Checked means ship to the billing address, so the shipping form and its title are hidden;
     * unchecking shows them. The stored flag is read again from the checkbox on submit.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean flag) {
        isShippingSame=flag;
        if(flag){
            shipaddress_lay.setVisibility(View.GONE);
            shipaddress_title.setVisibility(View.GONE);
        }else {
            shipaddress_lay.setVisibility(View.VISIBLE);
            shipaddress_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Country changes from either spinner land here; the view id tells which side, and the state
     * request is skipped for the "Country *" placeholder.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        if(adapterView.getId() == R.id.address_country_spinner){
            ((TextView)countrySpinner.getSelectedView()).setHint(TmHelper.fromHtml(context,
                    getString(R.string.country_hint)));
            CountryData country = countrySpinnerAdapter.getItem(position);
            // Both adapters wrap countryDataArrayList, so its last index is the placeholder in
            // either spinner. Example: with 6 items, position 5 requests nothing and positions 0
            // to 4 request states for that side.
            if (position != countryDataArrayList.size() - 1) {
                getState(country.getValue(), true);
            }
        }else if(adapterView.getId() == R.id.shipaddress_country_spinner){
            ((TextView)shipcountrySpinner.getSelectedView()).setHint(TmHelper.fromHtml(context,
                    getString(R.string.country_hint)));
            CountryData country =shipcountrySpinnerAdapter.getItem(position);
            if (position != countryDataArrayList.size() - 1) {
                getState(country.getValue(), false);
            }
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Cancels each request this fragment still holds, because their callbacks cast getActivity()
     * and update this fragment's views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(country_client != null)
            country_client.cancelService();
        if(state_client != null)
            state_client.cancelService();
        if(client != null)
            client.cancelService();
        if(shipstate_client != null)
            shipstate_client.cancelService();
        if(ship_client != null)
            ship_client.cancelService();
    }
}
