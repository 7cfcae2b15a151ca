/*
 * Builds the rows of a filter list from field descriptions, one row per field, and writes the
 * user's choices back into those same field objects. The field keyed "CatId" gets an inline
 * spinner whose selection is stored as an index; every other field gets a tappable row that opens
 * a range dialog or a multi-choice dialog. Their callbacks replace or update the field at the
 * row's position and call notifyDataSetChanged, so the row label is rebuilt. Rows carry their
 * position as tag and spinners carry it as a string tag, which is how callbacks find their field,
 * and getFieldslist exposes the resulting selections.
 */
package com.norroria.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.appyvet.rangebar.RangeBar;
import com.norroria.Data.Data;
import com.norroria.Data.FilterData;
import com.norroria.R;
import com.norroria.helper.MultiChoiceDialog;
import com.norroria.helper.RangeDialog;
import com.norroria.helper.TmHelper;

import java.util.ArrayList;
import java.util.List;

public class FilterListAdapter extends BaseAdapter implements AdapterView.OnItemSelectedListener, View.OnClickListener, MultiChoiceDialog.MultiChoiceDialogListener, RangeBar.OnRangeBarChangeListener {
	ArrayList<FilterData.FieldsData> fieldslist;
	Context context;
	private boolean is_multi_value = true;
	LayoutInflater inflate;
	public static int brand_spinner_pos = -1;
	ProgressBar progressBar;
	private ListView listview;
	private static final int PRICE_DIALOG = 101;
	private RangeBar rangeSeekBar;
	private TextView minValuetext;
	private TextView maxValuetext;

	/**
	 * When backup_fields is non-null it replaces fieldslist, so that list is shown and edited
	 * instead of the one passed first.
	 */
	public FilterListAdapter(Context context, ArrayList<FilterData.FieldsData> fieldslist, ProgressBar progressBar, ListView listview, ArrayList<FilterData.FieldsData> backup_fields) {
		this.context = context;
		this.fieldslist = fieldslist;
		inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.progressBar = progressBar;
		this.listview = listview;
		if (backup_fields != null) {
			this.fieldslist = backup_fields;
		}
	}

	@Override
	public int getCount() {
		return fieldslist.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getViewForRow(context, convertView, position);
	}

	/**
	 * A new row is inflated on every call and the passed view is discarded, so a position never
	 * reuses a view of the other row layout.
	 */
	private View getViewForRow(Context context, View view, int position) {
		FilterData.FieldsData data = fieldslist.get(position);

		// The "CatId" key, compared ignoring case, is forced to single choice, and this is written
		// into the field object itself; is_multi_value is scratch state set again for each row.
		if (data.getKey().equalsIgnoreCase("CatId")) {
			fieldslist.get(position).setIsmulti(false);
			is_multi_value = false;
		} else {
			is_multi_value = true;
		}
		/**
		 * Single-value fields get a spinner row,
		 * multi-value fields get a clickable row that opens a selection dialog
		 */
		if (is_multi_value) {
			Log.i("filter_list_multi_choic", "" + position);
			view = inflate.inflate(R.layout.filter_list_multi_choice_row, null);
			TextView label = (TextView) view.findViewById(R.id.filterlistselection);
			view.setOnClickListener(this);
			// With no chosen values, a range field with both bounds set shows "min-max", so min
			// "100" and max "500" give "100-500"; otherwise the label is hidden.
			if (data.getSelected_fields() == null || data.getSelected_fields().size() == 0) {
				if (data.is_range() && data.getSelected_max() != null && data.getSelected_min() != null) {
					label.setVisibility(View.VISIBLE);
					label.setText(data.getSelected_min() + "-" + data.getSelected_max());
				} else
					label.setVisibility(View.GONE);
			} else {
				label.setVisibility(View.VISIBLE);
				// Non-empty selections are joined into one display string by TmHelper.
				label.setText(TmHelper.getSelectedValuesStringFromFieldDataList(data.getSelected_fields()));
			}

		} else {
			Log.i("filter_list_row", "" + position);
			view = inflate.inflate(R.layout.filter_list_row, null);
			LinearLayout checkboxcontainer = (LinearLayout) view.findViewById(R.id.filterlistrowextraview);
			// The row position goes into the spinner as text so onItemSelected can parse it back
			// to the field index.
			Spinner spinner = getHintSpinner(context, data, "" + position);
			spinner.setOnItemSelectedListener(this);
			checkboxcontainer.addView(spinner);
			// Spinner rows take no row click, so onClick is only reached for multi-value rows.
			view.setOnClickListener(null);
		}

		setLabel(view, data);
		// Read back by onClick to find the field behind a tapped row.
		view.setTag(position);
		return view;
	}

	private Spinner getHintSpinner(Context context, FilterData.FieldsData data, String tag) {
		List<String> list = new ArrayList<>();
		list = TmHelper.convertFiledDataListToStringListForSpinner(data.getFields_list());

		Spinner spinner = (Spinner) inflate.inflate(R.layout.list_spinner, null);
		spinner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		spinner.setTag(tag);
		return setDataToSpinner(spinner, data, list);
	}

	// Index 0 holds the hint, so stored selections are shifted by one
	private Spinner setDataToSpinner(Spinner spinner, FilterData.FieldsData data, List<String> list) {
		Log.i("SetData to Spinner", "" + data.getSelectedId());
		String hint = context.getString(R.string.spinner_hint, data.getLabel());
		list.add(0, hint);
		SpinnerAdapter spinneradapter = new SpinnerAdapter(context, R.layout.spinner_item2, list, hint);
		spinner.setAdapter(spinneradapter);
		// A selectedId of -1 means nothing is chosen and leaves the hint showing; a stored 2
		// selects spinner index 3.
		if (data.getSelectedId() != -1) {
			spinner.setSelection(data.getSelectedId() + 1);
		}
		return spinner;
	}

	private void setLabel(View view, FilterData.FieldsData data) {
		TextView label = (TextView) view.findViewById(R.id.filterlistlabel);
		label.setText(data.getLabel());
	}


	@Override
	public void onClick(View v) {
		int pos = (Integer) v.getTag();
		FilterData.FieldsData data = fieldslist.get(pos);

		// Range fields open the price dialog with pricelistener; the rest open the multi-choice
		// dialog with this adapter as listener. pos is passed through so the callback knows which
		// field to update.
		if (data.is_range()) {
			RangeDialog.getInstance().showPriceDialog(context, data, context.getString(R.string.spinner_hint, data.getLabel()), pos, pos, context.getString(R.string.submit), context.getString(R.string.cancel), pricelistener);
		} else {
			MultiChoiceDialog.getInstance().showMultiCheckBoxDialog(context, data.getFields_list(), data.getSelected_fields(), context.getString(R.string.spinner_hint, data.getLabel()), this, context.getString(R.string.submit), context.getString(R.string.cancel), pos);
		}

	}

	RangeDialog.RangeListener pricelistener = new RangeDialog.RangeListener() {
		@Override
		public void onDialogClick(Dialog dialog, int position, int which, Object object) {
			Log.i("dialog", "Clicked");
			// Only the positive button applies: the returned field object replaces the one at
			// position, and the refresh rebuilds that row's "min-max" label.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				FilterData.FieldsData data = (FilterData.FieldsData) object;
				fieldslist.set(position, data);
				notifyDataSetChanged();
			}
		}
	};

	private int getRangePrice(String pirce) {
		// Takes the text from the first space up to, but not including, the trimmed string's last
		// character, removes commas, parses and rounds: "abc 1,249.6z" gives " 1,249.6", then
		// 1249.6, then 1250. The space index is taken from the untrimmed text.
		return Math.round(Float.parseFloat(pirce.trim().substring(pirce.indexOf(" "), pirce.trim().length()-1).replace(",","").trim()));
	}

	@Override
	public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {
		// Copies the current pin values into the min and max text views.
		minValuetext.setText(leftPinValue);
		maxValuetext.setText(rightPinValue);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (position < parent.getAdapter().getCount()) {
			Spinner spinner = (Spinner) parent;
			Log.i("Adapter position", "" + position);

			// Parses back the row position stored as text on the spinner in getViewForRow.
			int adapterPostion = Integer.parseInt(spinner.getTag().toString());
			Log.i("Value", "" + spinner.getSelectedItem().toString());
			// Undoes the hint shift: spinner index 3 stores 2, and picking the hint at index 0
			// stores -1, which clears the selection.
			fieldslist.get(adapterPostion).setSelectedId(position - 1);
			Log.i("ViewListAdapter", "OnItemSElected CalledPosition " + adapterPostion);
		}
		Log.i("ViewListAdapter", "OnItemSElected Called Pos " + position);
		Log.i("ViewListAdapter", "Get Count " + parent.getAdapter().getCount());
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	private View getCheckBoxesView(Context context, String label, int position, int check) {
		LinearLayout checkboxesview = new LinearLayout(context);
		checkboxesview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		checkboxesview.setOrientation(LinearLayout.HORIZONTAL);
		// Creates as many checkboxes as position, labelled "Value 0" onward, and checks the one
		// whose index equals check; weightSum equals the count and each box has weight 1, so they
		// share the width equally.
		checkboxesview.setWeightSum(position);
		for (int i = 0; i < position; i++) {

			CheckBox cb = getCheckBox(context, "Value " + i, "" + i);
			checkboxesview.addView(cb);
			if (check == i) {
				cb.setChecked(true);
			}
		}
		return checkboxesview;
	}

	private CheckBox getCheckBox(Context context, String label, String tag) {
		CheckBox checkBox = new CheckBox(context);
		checkBox.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
		checkBox.setText(label);
		checkBox.setTag(tag);
		return checkBox;
	}

	private View getSpinner(Context context, List<String> list) {
		Spinner spinner = (Spinner) inflate.inflate(R.layout.list_spinner, null);
		spinner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// A plain dropdown, without the hint entry that setDataToSpinner adds.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, list);
		spinner.setAdapter(adapter);
		return spinner;
	}

	private EditText getEditText(Context context, Data.ViewContainer container) {
		EditText edittext = new EditText(context);
		edittext.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		edittext.setHint("Enter the " + container.getLabel());
		edittext.setTag(container.getTag());
		// Single line with a Done action key; the tag comes from the container so the field can be
		// found later.
		edittext.setImeOptions(EditorInfo.IME_ACTION_DONE);
		edittext.setSingleLine(true);
		return edittext;
	}

	private RadioGroup getRadioGroup(Context context, Data.ViewContainer container, String tag) {
		List<Data.ViewContainer.ViewData> viewlist = container.getViewlist();
		RadioGroup radiogroup = new RadioGroup(context);
		radiogroup.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.MATCH_PARENT));
		// Fewer than four options sit side by side, four or more stack; weight 1 per button with
		// weightSum equal to the count gives equal shares.
		if (viewlist.size() < 4) {
			radiogroup.setOrientation(RadioGroup.HORIZONTAL);
		} else {
			radiogroup.setOrientation(RadioGroup.VERTICAL);
		}
		radiogroup.setWeightSum(viewlist.size());
		for (int i = 0; i < viewlist.size(); i++) {
			Data.ViewContainer.ViewData viewdata = viewlist.get(i);

			// Each button is tagged with its option's id, while the checked state below is matched
			// by list index.
			RadioButton radio_button = getRadiobutton(viewdata.getValue(), viewdata.getId());
			radiogroup.addView(radio_button);
			if (container.getSelectedId() == i) {
				radio_button.setChecked(true);
			}
		}
		radiogroup.setGravity(Gravity.CENTER_VERTICAL);
		radiogroup.setTag(tag);
		return radiogroup;
	}

	private RadioButton getRadiobutton(String label, String tag) {
		RadioButton radio_button = new RadioButton(context);
		radio_button.setText(label);
		radio_button.setTag(tag);
		radio_button.setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		return radio_button;
	}

	public ArrayList<FilterData.FieldsData> getFieldslist() {
		// Returns the live list that the dialogs and spinner callbacks write into.
		return fieldslist;
	}

	@Override
	public void onDialogClick(Dialog dialog, int position, int which, Object object) {


		// A null result changes nothing; otherwise the list becomes the field's selected values
		// and the refresh shows them through TmHelper's summary text.
		if (object != null) {
			ArrayList selected = (ArrayList) object;
			Log.i("Size", "" + selected.size());
			fieldslist.get(position).setSelected_fields(selected);
			notifyDataSetChanged();
		}
	}


}
