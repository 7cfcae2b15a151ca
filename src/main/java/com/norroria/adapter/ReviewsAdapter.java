/*
 * getView binds one ReviewData per row and reuses inflated rows through a ViewHolder kept in the
 * view's tag. setRating turns each rating text into stars or hides its bar. Every view, including
 * each bar's visibility, is set on every bind, so a recycled row never keeps the previous review's
 * values.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norroria.Data.ReviewData;
import com.norroria.R;
import com.norroria.helper.TmHelper;

import java.util.ArrayList;

/**
 * Lists the customer reviews of one product: reviewer, date, title, text and the quality, price
 * and value ratings.
 */
public class ReviewsAdapter extends BaseAdapter {

    Context context;
    ArrayList<ReviewData> data_list;
    LayoutInflater inflater;

    /**
     * The list is kept by reference, and changes to it show after notifyDataSetChanged.
     */
    public ReviewsAdapter(Context context, ArrayList<ReviewData> data_list) {
        this.context = context;
        this.data_list = data_list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data_list.size();
    }

    @Override
    public Object getItem(int position) {
        return data_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The item is read before the inflate-or-reuse branch, so the same data fills both new and
        // reused rows.
        ReviewData data = data_list.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.reviews_list_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.review_customer_name);
            holder.reviewDate = (TextView) convertView.findViewById(R.id.review_date);
            holder.reviewTitle = (TextView) convertView.findViewById(R.id.review_title);
            holder.reviewDetail = (TextView) convertView.findViewById(R.id.review_detail);
            holder.qualityRating = (RatingBar) convertView.findViewById(R.id.quality_bar);
            holder.priceRating = (RatingBar) convertView.findViewById(R.id.price_bar);
            holder.valueRating = (RatingBar) convertView.findViewById(R.id.value_bar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.name.setText(data.getCustomerName());
        // The server's date text goes through TmHelper.getDate before it is shown.
        holder.reviewDate.setText(TmHelper.getDate(data.getDate()));
        holder.reviewTitle.setText(data.getReviewTitle());
        holder.reviewDetail.setText(data.getReviewDetails());
        // The quality bar reads the quantity field; the price and value bars read the fields of
        // the same name.
        setRating(holder.qualityRating, data.getQuantity());
        setRating(holder.priceRating, data.getPrice());
        setRating(holder.valueRating, data.getValue());

        return convertView;
    }

    /**
     * A rating is 0 to 100 text; "0" hides the bar, other values become stars (60 -> 3.0).
     */
    private void setRating(RatingBar ratingBar, String value) {
        // Only the exact text "0" hides the bar. value must be non-null numeric text, because
        // Float.parseFloat throws on anything else.
        if (value.equalsIgnoreCase("0")) {
            ratingBar.setVisibility(View.GONE);
        } else {
            // The bar is set back to VISIBLE explicitly, because a reused row may have had it
            // hidden.
            ratingBar.setVisibility(View.VISIBLE);
            // Scales the 0 to 100 rating to five stars: 80 gives 80 * 5 / 100 = 4.0, and 50 gives
            // 2.5.
            ratingBar.setRating(Float.parseFloat(value) * 5 / 100);
        }
    }

    public class ViewHolder {
        TextView name, reviewDate, reviewTitle, reviewDetail;
        RatingBar qualityRating, priceRating, valueRating;
    }
}
