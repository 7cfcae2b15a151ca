/*
 * Lists the items under checkout review, filling each recycled row with a title, quantity and
 * subtotal from CheckoutData.Items. Configurable items get a two-part title: the product name,
 * followed by the chosen option in light grey.
 */
package com.norroria.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norroria.Data.CheckoutData;
import com.norroria.R;

import java.util.ArrayList;

public class CheckoutReviewAdapter extends BaseAdapter
{
	private Context context;
	LayoutInflater inflater;
	private ArrayList<CheckoutData.Items> reviewDataArrayList;

	public CheckoutReviewAdapter(Context context, ArrayList<CheckoutData.Items> reviewDataArrayList)
	{
		super();
		this.context=context;
		this.reviewDataArrayList=reviewDataArrayList;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return reviewDataArrayList.size();
	}

	@Override
	public Object getItem(final int position)
	{
		return position;
	}

	@Override
	public long getItemId(final int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent)
	{
		// Rows are inflated once and their TextViews cached in a tagged holder; the data is bound
		// again on every call.
		Holder holder;
		View v = convertView;
		if (convertView == null)
		{
			holder = new Holder();
			v = inflater.inflate(R.layout.checkout_review_lv_item, null);
			holder.title = (TextView) v.findViewById(R.id.review_items_title);
			holder.qty = (TextView) v.findViewById(R.id.review_items_qty);
			holder.subtotal = (TextView) v.findViewById(R.id.review_items_subtotal);
			v.setTag(holder);
		} else

		{
			holder = (Holder) convertView.getTag();
		}

		CheckoutData.Items reviewData = reviewDataArrayList.get(position);
		if(reviewData.isconfigurable())
		{
			// The trailing space separates the name from the appended option. For name "Shirt",
			// label "Size" and option "M", the title reads "Shirt Size: M" with "Size: M" in grey.
			SpannableString spanString = new SpannableString(reviewData.getName() + " ");
			holder.title.setText(spanString);

			Spannable spanString1 = new SpannableString(reviewData.getConfigurableLabel() + ": " + reviewData.getOptionLable());
			// The span covers the whole option string and is exclusive at both ends, so only that
			// appended text is coloured.
			spanString1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.light_grey)),0,spanString1.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.title.append(spanString1);

		}else {
			holder.title.setText(reviewData.getName() + "");
		}
		holder.qty.setText(reviewData.getQty());
		holder.subtotal.setText(reviewData.getItemSubtotal());

		return v;
	}

	private class Holder
	{
		private TextView title,qty,subtotal;
	}
}
