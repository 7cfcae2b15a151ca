/*
 * Same hint-as-last-item spinner behaviour, for the country entries of AddAddressData. The last
 * entry of the list is never offered as a choice; its label appears as a hint when that index is
 * shown, and all text is set to size 18.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norroria.Data.AddAddressData;

import java.util.ArrayList;

public class CountrySpinnerAdapter_New extends ArrayAdapter<AddAddressData.AddAddressCountryData>
{

	private Context context;
	private ArrayList<AddAddressData.AddAddressCountryData> countryDataArrayList;

	public CountrySpinnerAdapter_New(Context context, int textViewResourceId, ArrayList<AddAddressData.AddAddressCountryData> objects)
	{
		super(context, textViewResourceId, objects);
		this.context = context;
		countryDataArrayList = objects;
	}

	/**
	 * One less than the list size: a list of three entries offers two countries and keeps the
	 * third for the hint, so the list needs at least the hint entry.
	 */
	@Override
	public int getCount()
	{
		// don't display last item. It is used as hint.
		int count = countryDataArrayList.size();
		return count - 1;
	}

	@Override
	public AddAddressData.AddAddressCountryData getItem(int position) {
		return countryDataArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		view = super.getView(position, view, parent);

		// getCount() equals the hint's index, so this branch draws the hidden last entry as an
		// empty field showing its label as the hint.
		if (position == getCount())
		{
			((TextView) view.findViewById(android.R.id.text1)).setText("");
			((TextView) view.findViewById(android.R.id.text1)).setHint(
					getItem(getCount()).getLable());
		}
		else
		{

			((TextView) view.findViewById(android.R.id.text1)).setText(
					countryDataArrayList.get(position).getLable());
		}
		((TextView) view.findViewById(android.R.id.text1)).setTextSize(18);

		return view;
	}
	@Override
	public View getDropDownView(int position, View view, ViewGroup parent)
	{
		// Uses the parent's getView for drop-down rows as well, then overwrites the text and size;
		// the hint index is never reached here because getCount excludes it.
		view = super.getView(position, view, parent);

		((TextView) view.findViewById(android.R.id.text1)).setTextSize(18);

		((TextView) view.findViewById(android.R.id.text1)).setText(countryDataArrayList.get(position).getLable());

		return view;
	}
}
