/*
 * Lists filter fields in a ListView through a FilterListAdapter built from the two lists passed as
 * arguments. Cancel finishes with RESULT_CANCELED. Clear resets the selection state on the
 * FieldsData objects in place and rebuilds the adapter. Apply returns the adapter's field list
 * under "filter_Key" with RESULT_OK.
 */
package com.norroria.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norroria.Data.FilterData;
import com.norroria.R;
import com.norroria.adapter.FilterListAdapter;

import java.util.ArrayList;

public class FilterFragment extends BaseFragment implements View.OnClickListener {

    private ListView listview;
    private FilterListAdapter fields_adapter;
    private ArrayList<FilterData.FieldsData> fieldsDataArrayList;
    private ProgressBar progress;
    private ScrollView scrollView;
    private TextView filter_clear_txt;
    private ArrayList<FilterData.FieldsData> selectedDataArrayList;
    private RelativeLayout filter_clearall;


    public FilterFragment() {
    }

    /**
     * The keys "DATA" and "filter_Key" match the ones onCreate reads back and the ones
     * FilterActivity uses.
     */
    public static Fragment newInstance(ArrayList<FilterData.FieldsData> fieldsDataArrayList, ArrayList<FilterData.FieldsData> selectedDataArrayList) {
        FilterFragment fragment = new FilterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DATA", fieldsDataArrayList);
        bundle.putSerializable("filter_Key", selectedDataArrayList);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected String getAnalyticsName() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is only non-null when the fragment was built through newInstance. A bare
        // constructor call would fail here.
        fieldsDataArrayList = (ArrayList<FilterData.FieldsData>) getArguments().getSerializable("DATA");
        selectedDataArrayList = (ArrayList<FilterData.FieldsData>) getArguments().getSerializable("filter_Key");
    }


    @Override
    public int inflateView() {
        return R.layout.fragment_filter;
    }

    @Override
    public void customOnCreateView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(view);
        setData();
    }


    private void initView(View view) {
        listview = (ListView) view.findViewById(R.id.filter_listview);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);


        view.findViewById(R.id.filter_cancel).setOnClickListener(this);
        view.findViewById(R.id.filter_apply).setOnClickListener(this);
        filter_clear_txt = (TextView) view.findViewById(R.id.filter_clear_txt);
        filter_clear_txt.setOnClickListener(this);
    }

    private void setData() {

        listview.setVisibility(View.VISIBLE);
        // A new adapter is created on every call, so any state held by the previous adapter is
        // dropped.
        fields_adapter = new FilterListAdapter(getActivity(), fieldsDataArrayList, progress, listview, selectedDataArrayList);
        listview.setAdapter(fields_adapter);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.filter_clear_txt:
                gotoClearAllFilter();
                break;

            case R.id.filter_cancel:
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
                break;

            case R.id.filter_apply:
                serializeFiltersToListing();
                break;

        }
    }

    private void gotoClearAllFilter() {

        // The selected list takes priority: the full field list is reset only when there is no
        // selected list.
        if (selectedDataArrayList != null) {

            for (FilterData.FieldsData i : selectedDataArrayList) {

                // Resets one field to "nothing chosen": its chosen items are cleared, its id is
                // set to -1, and its min and max are set to null.
                i.getSelected_fields().clear();
                i.setSelectedId(-1);
                i.setSelected_min(null);
                i.setSelected_max(null);

            }
            // Rebuilds the list on the reset objects, so every row redraws without its old
            // selection.
            setData();
            fields_adapter.notifyDataSetChanged();

        } else if (fieldsDataArrayList != null) {


            for (FilterData.FieldsData i : fieldsDataArrayList) {
                i.getSelected_fields().clear();
                i.setSelectedId(-1);
                i.setSelected_min(null);
                i.setSelected_max(null);

            }
            setData();
            fields_adapter.notifyDataSetChanged();
        }
    }


    private void serializeFiltersToListing() {

        Intent intent = new Intent();
        // The result comes from the adapter's list rather than from the fragment's arguments, so
        // the caller receives whatever the adapter holds at this moment.
        intent.putExtra("filter_Key", fields_adapter.getFieldslist());
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();


    }




}
