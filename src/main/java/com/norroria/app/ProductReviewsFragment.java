/*
 * Lists the reviews of one product and links to the add-review screen. The product arrives
 * serialized in the arguments from newInstance and is read in onCreate. It supplies both the
 * review rows for ReviewsAdapter and the product id passed on when the link is tapped.
 */
package com.norroria.app;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norroria.Data.ProductDetailData;
import com.norroria.R;
import com.norroria.adapter.ReviewsAdapter;

public class ProductReviewsFragment extends BaseFragment implements View.OnClickListener {

	private ProductDetailData productDetailDatas;
	private ListView listView;
	private TextView error,  write_review_txt;
	private ReviewsAdapter adapter;


	/**
	 * Stores the product under DATA, the key that onCreate reads back.
	 */
	public static Fragment newInstance(ProductDetailData pdData) {
		ProductReviewsFragment reviewsFragment = new ProductReviewsFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("DATA", pdData);
		reviewsFragment.setArguments(bundle);
		return reviewsFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		productDetailDatas = (ProductDetailData) getArguments().getSerializable("DATA");
	}

	@Override
	public int inflateView() {
		return R.layout.fragment_review;
	}

	@Override
	protected String getAnalyticsName() {
		return null;
	}

	@Override
	public void customOnCreateView(View rootView, LayoutInflater inflater,
									  ViewGroup container, Bundle savedInstanceState) {

		listView = (ListView) rootView.findViewById(R.id.review_lv);
		error = (TextView) rootView.findViewById(R.id.error_textview);
		write_review_txt = (TextView) rootView.findViewById(R.id.write_review_txt);
		// ORs the underline flag into the existing paint flags, so the text looks like a link
		// without losing its other flags.
		write_review_txt.setPaintFlags(write_review_txt.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		write_review_txt.setOnClickListener(this);
		adapter = new ReviewsAdapter(getActivity(), productDetailDatas.getReviewDatas());
		listView.setAdapter(adapter);


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.write_review_txt:
				Bundle bundle = new Bundle();
				// The id is sent as a string under ProductId; for example, 42 becomes "42".
				bundle.putString("ProductId", "" + productDetailDatas.getProductId());
				gotoActivity(AddReviewActivity.class, bundle);

				break;

			default:
				break;
		}

	}
}
