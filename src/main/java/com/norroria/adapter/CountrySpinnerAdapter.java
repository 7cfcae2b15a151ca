/*
 * Spinner adapter for countries that hides the last list entry and uses its label as the hint
 * shown when that hidden index is selected. Closed views and drop-down rows both show the country
 * label at text size 18.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norroria.Data.CountryData;

import java.util.ArrayList;

public class CountrySpinnerAdapter extends ArrayAdapter<CountryData> {

	private Context context;
	private ArrayList<CountryData> countryDataArrayList;

	public CountrySpinnerAdapter(Context context, int textViewResourceId,
			ArrayList<CountryData> objects) {
		super(context, textViewResourceId, objects);

		this.context = context;
		countryDataArrayList = objects;
	}

	/**
	 * Reports one fewer than the list size, so the list must end with the hint entry. With five
	 * entries, four countries are offered and index 4 holds the hint.
	 */
	@Override
	public int getCount() {
		// don't display last item. It is used as hint.
		int count = countryDataArrayList.size();
		return count - 1;
	}

	@Override
	public CountryData getItem(int position) {
		return countryDataArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		view = super.getView(position, view, parent);

		// Reached when the spinner shows the hidden index, such as after a selection set in code;
		// clearing the text lets the hint label show instead.
		if (position == getCount()) {
			((TextView) view.findViewById(android.R.id.text1)).setText("");
			((TextView) view.findViewById(android.R.id.text1)).setHint(
					getItem(getCount()).getLable());
		} else {

			((TextView) view.findViewById(android.R.id.text1)).setText(
					countryDataArrayList.get(position).getLable());
		}
		((TextView) view.findViewById(android.R.id.text1)).setTextSize(18);

		return view;
	}
	@Override
	public View getDropDownView(int position, View view, ViewGroup parent)
	{
		// Drop-down rows are built with the parent class's getView and never show the hint, since
		// getCount excludes its index.
		view = super.getView(position, view, parent);

		((TextView) view.findViewById(android.R.id.text1)).setTextSize(18);

		((TextView) view.findViewById(android.R.id.text1)).setText(countryDataArrayList.get(position).getLable());

		return view;
	}
}
