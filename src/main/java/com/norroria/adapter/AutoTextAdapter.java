/*
 * Supplies search suggestions for the SearchFragment and filters them by the typed text.
 * originallist keeps the full product list. The filter builds a new list of products whose
 * lower-cased name contains every space-separated keyword. publishResults then swaps that list in,
 * passes it through a TreeSet keyed on case-insensitive name equality and refreshes the view. The
 * last filter text is kept as keyword, and each getCount call tells the fragment whether to show
 * the no-result view.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.norroria.Data.SearchSuggestionData;
import com.norroria.R;
import com.norroria.app.SearchFragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class AutoTextAdapter extends BaseAdapter implements Filterable {

	Context context;
	List<SearchSuggestionData.ProductData> list;
	ItemFilter mFilter = new ItemFilter();
	/**
	 * Unfiltered source for every search; list starts as the same instance and is replaced after
	 * the first published filter result.
	 */
	List<SearchSuggestionData.ProductData> originallist = null;
	LayoutInflater inflater;
	boolean isError = false;
	private CharSequence keyword;
	private final SearchFragment fragment;

	public AutoTextAdapter(Context context, List<SearchSuggestionData.ProductData> list, SearchFragment fragment) {
		this.context = context;
		this.list = list;
		this.originallist = list;
		this.fragment = fragment;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {

		// Reports an empty list to the fragment on every call, so the no-result view follows the
		// current filter result.
		if (list.size() == 0)
			fragment.noSearchResultView(true);
		else
			fragment.noSearchResultView(false);

		return list.size();

	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		SearchSuggestionData.ProductData mProdect;

		if (list.size() == 0) {
			mProdect = list.get(position);
		} else {
			mProdect = list.get(position);
		}

		if (convertView == null) {
			row = inflater.inflate(R.layout.suggestion_layout, null);
		}

		TextView rowTextView = (TextView) row.findViewById(R.id.rowTextView);
		TextView row2TextView = (TextView) row.findViewById(R.id.row2TextView);
		rowTextView.setText(mProdect.getProductName());
		row2TextView.setText(context.getString(R.string.suggestion_item_string, mProdect.getCategoryName()));
		return row;
	}

	@Override
	public Filter getFilter() {
		return mFilter;
	}

	/**
	 * Reads from the filtered list, so the position must be one shown to the user, not an index
	 * into originallist.
	 */
	public SearchSuggestionData.ProductData getSelectedItem(int position) {
		return list.get(position);
	}

	public CharSequence getKeyword() {
		return keyword;
	}

	private class ItemFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence filterString) {

			if (filterString != null) {
				keyword = filterString;
				// Example: "Red Shoe" becomes the keywords "red" and "shoe", so "Red Shoes" is
				// kept and "Red Hat" is not. Repeated spaces yield empty keywords, which every
				// name contains.
				String mString = "" + filterString.toString().toLowerCase();
				String[] mKeywords = mString.split(" ");
				FilterResults results = new FilterResults();
				List<SearchSuggestionData.ProductData> list = originallist;
				int count = list.size();
				final ArrayList<SearchSuggestionData.ProductData> nList = new ArrayList<SearchSuggestionData.ProductData>(count);
				String filterableString;
				// keep only products whose name contains every keyword
				for (int i = 0; i < count; i++) {
					filterableString = "" + list.get(i).getProductName().toLowerCase();
					if (mKeywords != null && mKeywords.length > 0) {
						boolean isValidFlag = false;
						for (int j = 0; j < mKeywords.length; j++) {
							if (isStringPresent(mKeywords[j], filterableString)) {
								isValidFlag = true;
							} else {
								isValidFlag = false;
								break;
							}
						}

						if (isValidFlag) {
							nList.add(list.get(i));
						}
					}
				}
				results.values = nList;
				results.count = nList.size();

				return results;
			} else {
				// A null constraint returns null, and publishResults then leaves the current list
				// unchanged.
				return null;
			}
		}

		public boolean isStringPresent(String searchString, String strToSearch) {

			return strToSearch.toLowerCase().contains(searchString);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			if (results != null) {
				list = (ArrayList<SearchSuggestionData.ProductData>) results.values;
				// The comparator returns 0 for names equal ignoring case, or when reading a name
				// throws, and 1 for any other pair.
				Set<SearchSuggestionData.ProductData> set = new TreeSet<SearchSuggestionData.ProductData>(new Comparator<SearchSuggestionData.ProductData>() {

					@Override
					public int compare(SearchSuggestionData.ProductData arg0, SearchSuggestionData.ProductData arg1) {

						boolean result;
						try {
							result = arg0.getProductName().equalsIgnoreCase(arg1.getProductName());
						} catch (Exception e) {
							return 0;
						}
						if (result) {
							return 0;
						} else {
							return 1;
						}

					}
				});
				set.addAll(list);

				// list is the fresh nList here, so clearing and refilling it from the set does not
				// touch originallist.
				list.clear();
				list.addAll(set);

				notifyDataSetChanged();
			}
		}

	}
}
