/*
 * Shows the technical specification rows of one product in a list. newInstance stores the product
 * under DATA in the arguments, and onCreate reads it back. customOnCreateView then feeds the
 * product's specification list to TechnicalSpecificationAdapter.
 */
package com.norroria.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norroria.Data.ProductDetailData;
import com.norroria.R;
import com.norroria.adapter.TechnicalSpecificationAdapter;

public class ProductSpecificationFragment extends BaseFragment {

	private ProductDetailData productDetailDatas;
	private ListView listView;
	private TextView error;
	private TechnicalSpecificationAdapter adapter;


	/**
	 * Stores the product under DATA, which onCreate expects to find in the arguments.
	 */
	public static Fragment newInstance(ProductDetailData pdData) {
		ProductSpecificationFragment reviewsFragment = new ProductSpecificationFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("DATA", pdData);
		reviewsFragment.setArguments(bundle);
		return reviewsFragment;
	}

	@Override
	public int inflateView() {
		return R.layout.fragment_techspecification;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		productDetailDatas = (ProductDetailData) getArguments().getSerializable("DATA");
	}

	@Override
	protected String getAnalyticsName() {
		return null;
	}

	@Override
	public void customOnCreateView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		listView = (ListView) rootView.findViewById(R.id.techspecification_lv);
		error = (TextView) rootView.findViewById(R.id.error_textview);
		adapter = new TechnicalSpecificationAdapter(getActivity(), productDetailDatas.getTechSpecification());
		listView.setAdapter(adapter);


	}
}
