/*
 * Shows a pre-order form with five text fields and up to three drop-downs, each configured by the
 * PreOrderData passed in the arguments, and submits it through TmService. newInstance stores the
 * data, and onCreate reads it back and builds each drop-down list with its hint appended last.
 * customOnCreateView binds the views, then setData sets the HTML hints and shows or hides each
 * spinner. On submit, a drop-down still on its last (hint) entry is sent as empty, TmHelper
 * validates everything, and any earlier request is cancelled before a new one starts.
 */
package com.norroria.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norroria.Data.PreOrderData;
import com.norroria.R;
import com.norroria.adapter.PreOrderSpinnerAdapter;
import com.norroria.constant.AppConstant;
import com.norroria.helper.TmHelper;
import com.norroria.service.ServiceClient;
import com.norroria.service.TmService;

import java.util.ArrayList;

public class PreOrderFormFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Read from the arguments in onCreate; its drop1 to drop3 configs decide each spinner's
     * visibility, list contents and whether the hint is re-applied.
     */
    private PreOrderData preOrderData;
    /**
     * Reassigned for each visible spinner, so after setData it refers only to the last one built;
     * each spinner keeps its own adapter.
     */
    private PreOrderSpinnerAdapter spinnerAdapter;

    private EditText fname_edt, lname_edt, phone_edt, email_edt, message_edt;

    private Spinner spinner1, spinner2, spinner3;

    private ArrayList<String> options = new ArrayList<String>();
    /**
     * Replaced in onCreate by a copy of the configured options plus the hint as the final entry;
     * the listeners and submit treat index size() - 1 as no choice.
     */
    private ArrayList<String> dropDown1 = new ArrayList<String>();
    private ArrayList<String> dropDown2 = new ArrayList<String>();
    private ArrayList<String> dropDown3 = new ArrayList<String>();

    private View divider1,divider2,divider3;

    Context context;
    private ProgressBar progressBar;
    /**
     * Holds the request started by the last submit so that a repeat submit can cancel it first.
     */
    private ServiceClient client;

    /**
     * The data goes in under "DATA", the same key onCreate reads, so the fragment must be created
     * here for onCreate to find its arguments.
     */
    public static PreOrderFormFragment newInstance(PreOrderData data) {
        PreOrderFormFragment frag_about = new PreOrderFormFragment();
        Bundle bn = new Bundle();
        bn.putSerializable("DATA", data);
        frag_about.setArguments(bn);
        return frag_about;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        Bundle bn = getArguments();
        preOrderData = (PreOrderData) bn.getSerializable("DATA");

        // The hint value is appended as the last option and serves as the "nothing selected" entry
        dropDown1 = new ArrayList<String>(preOrderData.getDrop1().getOption());
        // The option list from preOrderData is copied, so the hint is added only to this
        // fragment's list. With options ["A", "B"] and hint "Size", the spinner shows ["A", "B", "Size"] and
        // index 2 is the empty choice.
        dropDown1.add(preOrderData.getDrop1().getHintValue());

        // Same copy-plus-hint construction as dropDown1, using the second drop-down config.
        dropDown2 = new ArrayList<String>(preOrderData.getDrop2().getOption());
        dropDown2.add(preOrderData.getDrop2().getHintValue());

        dropDown3 = new ArrayList<String>(preOrderData.getDrop3().getOption());
        dropDown3.add(preOrderData.getDrop3().getHintValue());

    }

    @Override
    public void customOnCreateView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        initView(rootView);
        // setData uses the views found by initView, so it has to run after it.
        setData();
    }

    private void initView(View rootView) {
        fname_edt = (EditText) rootView.findViewById(R.id.preorder_fname);
        lname_edt = (EditText) rootView.findViewById(R.id.preorder_lname);
        phone_edt = (EditText) rootView.findViewById(R.id.preorder_phone);
        email_edt = (EditText) rootView.findViewById(R.id.preorder_email);
        message_edt = (EditText) rootView.findViewById(R.id.preorder_message);

        rootView.findViewById(R.id.preorder_submit_btn).setOnClickListener(this);

        // The progress bar comes from BaseFragment and is passed to TmService.preOrderForm on
        // submit.
        progressBar = getProgressBar();

        spinner1 = (Spinner) rootView.findViewById(R.id.spinner1);
        spinner2 = (Spinner) rootView.findViewById(R.id.spinner2);
        spinner3 = (Spinner) rootView.findViewById(R.id.spinner3);

        divider1=rootView.findViewById(R.id.divider1);
        divider2=rootView.findViewById(R.id.divider2);
        divider3=rootView.findViewById(R.id.divider3);

    }

    private void setData() {

        // Hint texts are HTML string resources rendered through TmHelper.fromHtml.
        fname_edt.setHint(TmHelper.fromHtml(context, getString(R.string.fname_hint)));
        lname_edt.setHint(TmHelper.fromHtml(context, getString(R.string.lname_hint)));
        phone_edt.setHint(TmHelper.fromHtml(context, getString(R.string.phone_hint)));
        email_edt.setHint(TmHelper.fromHtml(context, getString(R.string.email_hint)));
        message_edt.setHint(TmHelper.fromHtml(context, getString(R.string.message_hint1)));

        // When isShow is false the spinner and its divider are hidden, and no adapter is attached.
        if (preOrderData.getDrop1().isShow()) {

            spinner1.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);

            spinnerAdapter = new PreOrderSpinnerAdapter(getActivity(), R.layout.spinner_item_view, dropDown1);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner1.setAdapter(spinnerAdapter);
            // Starts on the hint entry; with three options the list size is 4, so selection 3 is
            // the hint.
            spinner1.setSelection(dropDown1.size() - 1);
            spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Only for the hint entry of a mandatory drop-down is the hint text set again
                    // as an HTML hint on the selected row, cast to TextView.
                    if (dropDown1.size() - 1 == position) {
                        if (preOrderData.getDrop1().isMandatory()) {
                            String hintText = dropDown1.get(position);
                            ((TextView) spinner1.getSelectedView()).setHint(TmHelper.fromHtml(context, hintText));
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } else {
            // With no adapter this spinner returns a null selected item, so submit reads it as "".
            spinner1.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
            }


        // Same show, select-hint and listener pattern as drop-down 1, for the second config.
        if (preOrderData.getDrop2().isShow()) {
            spinner2.setVisibility(View.VISIBLE);
            divider2.setVisibility(View.VISIBLE);

            spinnerAdapter = new PreOrderSpinnerAdapter(getActivity(), R.layout.spinner_item_view, dropDown2);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner2.setAdapter(spinnerAdapter);
            spinner2.setSelection(dropDown2.size() - 1);
            spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    if (dropDown2.size() - 1 == position) {
                        if (preOrderData.getDrop2().isMandatory()) {
                            String hintText = dropDown2.get(position);
                            ((TextView) spinner2.getSelectedView()).setHint(TmHelper.fromHtml(context, hintText));
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            spinner2.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }


        // Same pattern again, for the third config.
        if (preOrderData.getDrop3().isShow()) {
            spinner3.setVisibility(View.VISIBLE);
            divider3.setVisibility(View.VISIBLE);

            spinnerAdapter = new PreOrderSpinnerAdapter(getActivity(), R.layout.spinner_item_view, dropDown3);
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner3.setAdapter(spinnerAdapter);
            spinner3.setSelection(dropDown3.size() - 1);
            spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (dropDown3.size() - 1 == position) {
                        if (preOrderData.getDrop3().isMandatory()) {

                            String hintText = dropDown3.get(position);
                            ((TextView) spinner3.getSelectedView()).setHint(TmHelper.fromHtml(context, hintText));
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } else {
            spinner3.setVisibility(View.GONE);
            divider3.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View view) {

        // initView registers this listener only on the submit button.
        if (view.getId() == R.id.preorder_submit_btn) {
            submitPreOrder();
        }
    }

    private void submitPreOrder() {

        String drop1Selected = "", drop2Selected = "", drop3Selected = "";

        // Appending "" turns each Editable into a String.
        String fname = fname_edt.getText() + "";
        String lname= lname_edt.getText() + "";
        String phone= phone_edt.getText() + "";
        String email = email_edt.getText() + "";
        String message= message_edt.getText() + "";

        // getSelectedItem is null for a spinner with no adapter, so a drop-down hidden by isShow
        // is read as "".
        drop1Selected = spinner1.getSelectedItem() != null ? spinner1.getSelectedItem().toString() : "";
        // A hidden spinner with no adapter reports position -1, which never matches size() - 1
        // because every list holds at least the hint.
        int posDrp1 = spinner1.getSelectedItemPosition();

        drop2Selected = spinner2.getSelectedItem() != null ? spinner2.getSelectedItem().toString() : "";
        int posDrp2 = spinner2.getSelectedItemPosition();

        drop3Selected = spinner3.getSelectedItem() != null ? spinner3.getSelectedItem().toString() : "";
        int posDrp3 = spinner3.getSelectedItemPosition();

        // For example, with options ["A", "B"] plus a hint, position 2 equals size() - 1 = 2, so
        // "" is sent for this drop-down.
        if (dropDown1.size() - 1 == posDrp1) {
            drop1Selected = "";
        }
        if (dropDown2.size() - 1 == posDrp2) {
            drop2Selected = "";
        }
        if (dropDown3.size() - 1 == posDrp3) {
            drop3Selected = "";
        }


        // The five field values, the three drop-down values and preOrderData are all handed to
        // TmHelper; nothing is sent when it returns false.
        boolean isValidData =TmHelper.validatePreOrderFormData(context, fname, lname, phone, email, message, drop1Selected, drop2Selected, drop3Selected, preOrderData);
        if (isValidData) {
            // Cancelling the previous request first keeps at most one submission in flight.
            if (client != null) {
                client.cancelService();
            }

             // The callback argument is null, so this fragment does not handle the result.
             client = TmService.preOrderForm(context, progressBar, null,fname, lname, phone, email, message, drop1Selected,drop2Selected,drop3Selected);
        }
    }

    @Override
    protected String getAnalyticsName() {
        return AppConstant.GAnalyticsKeys.PRE_ORDER_FORM;
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_preorder_form;
    }

}
