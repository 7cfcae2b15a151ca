/*
 * Lists the user's product reviews, each row showing the product name, review title, detail text,
 * formatted date, a star rating and a view-detail link. getView recycles rows through a ViewHolder
 * stored as the row's tag and tags the link with the row position. The adapter's own onClick reads
 * that tag and records it in reviewpos. It then opens MyReviewDetailActivity with the whole review
 * placed in a Bundle.
 */
package com.norroria.adapter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.ProductReviewsData;
import com.norroria.R;
import com.norroria.app.BaseActivity;
import com.norroria.app.MyReviewDetailActivity;
import com.norroria.helper.TmHelper;

import java.util.List;

public class MyProductReviewsAdapter extends BaseAdapter implements View.OnClickListener
{
	Context context;
	List<ProductReviewsData.ReviewDetailData> data_list;
	private int reviewpos;
	LayoutInflater inflater;
	ImageLoader imgLoader;

	
	public MyProductReviewsAdapter(Context context, List<ProductReviewsData.ReviewDetailData> data_list) 
	{
		super();
		this.context = context;
		this.data_list = data_list;
		// data_list must not be null, since its size is read here while the adapter is being
		// built.
		Log.i("list_size_myreview",""+data_list.size());
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imgLoader=ImageLoader.getInstance();
	}
	
	@Override
	public int getCount() {
	
		return data_list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder;
		ProductReviewsData.ReviewDetailData data = data_list.get(position);

		if (convertView == null)
		{
			convertView=inflater.inflate(R.layout.myproduct_reviews_list_item, null);
			holder=new ViewHolder();

			holder.name=(TextView) convertView.findViewById(R.id.product_title);
			holder.reviewSummary=(TextView) convertView.findViewById(R.id.review_summary);
			holder.reviewDetail=(TextView) convertView.findViewById(R.id.review_detail);
			holder.reviewDate=(TextView) convertView.findViewById(R.id.review_date);
			holder.ratingBar=(RatingBar) convertView.findViewById(R.id.rating_bar);
			holder.viewDetail=(TextView) convertView.findViewById(R.id.view_detail_btn);

			convertView.setTag(holder);
		} 
		else
		{
			holder=(ViewHolder) convertView.getTag();
		}

		holder.name.setText(data.getName());
		holder.reviewSummary.setText(data.getTitle());
		holder.reviewDetail.setText(data.getDetail());

		String dateString = TmHelper.getDate(data.getDate());

		holder.reviewDate.setText(dateString);
		Log.i("position",""+position);

		// Only the exact string "0" hides the bar. Other values are treated as a percentage of
		// five stars in float arithmetic, so "70" gives 70 * 5 / 100 = 3.5 and half stars survive.
		// A non-numeric string makes parseFloat throw NumberFormatException.
		if(data.getFinalrating().equalsIgnoreCase("0"))
		{
			holder.ratingBar.setVisibility(View.GONE);
		}
		else
		{
			holder.ratingBar.setVisibility(View.VISIBLE);
			float rating = Float.parseFloat(data.getFinalrating())* 5 /100;
			Log.i("Rating",""+rating);
			holder.ratingBar.setRating(rating);

		}

		// Listener and tag are set on every bind, so a recycled row's link reports the current
		// position.
		holder.viewDetail.setOnClickListener(this);
		holder.viewDetail.setTag(position);

		return convertView;
	}
	
	public class ViewHolder
	{
		TextView name, reviewSummary, reviewDetail, reviewDate, viewDetail;
		RatingBar ratingBar;
	}

	@Override
	public void onClick(View v) 
	{
		int index = (Integer)v.getTag();
		// reviewpos keeps the index of the last tapped review and is read back only within this
		// method.
		reviewpos = index;
		Bundle data = new Bundle();
		// The review item itself goes into the Bundle under the "DATA" key. The context must be a
		// BaseActivity, or the cast in the next step throws ClassCastException.
		data.putSerializable("DATA", data_list.get(reviewpos));
		((BaseActivity)context).goToActivity(MyReviewDetailActivity.class, data);
	}
	
	public List<ProductReviewsData.ReviewDetailData> getData_list() {
		return data_list;
	}
}
