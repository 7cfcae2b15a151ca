/*
 * Shows a row of size options for a configurable product and marks one as selected. The selected
 * index is read from the held ProductDetailData on each bind. Taps on a row are passed as the
 * row's position to the nested OnItemClickListener; the adapter itself never changes the
 * selection.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norroria.Data.ConfigurableProduct;
import com.norroria.Data.ProductDetailData;
import com.norroria.R;

import java.util.ArrayList;

public class ConfigurableProductSizeRecyclerAdapter extends RecyclerView.Adapter<ConfigurableProductSizeRecyclerAdapter.ViewHolder> implements View.OnClickListener{
	/**
	 * Each adapter keeps its own listener.
	 */
	private OnItemClickListener mItemClickListener;
	private ArrayList<ConfigurableProduct> configurableProducts = new ArrayList<>();
	private Context context;
	private ProductDetailData productDetailData;

	public ConfigurableProductSizeRecyclerAdapter(Context context, ArrayList<ConfigurableProduct> configurableProducts, ProductDetailData productDetailData)
	{
		this.configurableProducts= configurableProducts;
		this.context = context;
		this.productDetailData = productDetailData;
	}
	/**
	 * Replaces the object the selection is read from but redraws nothing; rows change only when
	 * they are bound again.
	 */
	public void setProductDetailData(ProductDetailData productDetailData) {
		this.productDetailData = productDetailData;
	}

	@Override
	public int getItemCount() {
		return configurableProducts.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.configurable_size_list_item, parent, false);
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		ConfigurableProduct product = configurableProducts.get(position);
		holder.size_btn.setText(product.getOptionLable());

		// Only the row whose position equals the stored selected position is highlighted. Every
		// other row is reset to the plain colours, which matters because recycled holders keep
		// whatever colours they last had.
		if(productDetailData.getSelectedPosition()==position)
		{
			holder.size_layout.setBackgroundColor(context.getResources().getColor(R.color.button_color));
			holder.size_btn.setBackgroundColor(context.getResources().getColor(R.color.button_color));
			holder.size_btn.setTextColor(context.getResources().getColor(R.color.white));
		}else {
			holder.size_layout.setBackgroundColor(context.getResources().getColor(R.color.windowBackground));
			holder.size_btn.setBackgroundColor(context.getResources().getColor(R.color.white));
			holder.size_btn.setTextColor(context.getResources().getColor(R.color.black));

		}
	}


	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		public TextView size_btn;
		private RelativeLayout size_layout;

		public ViewHolder(View itemView) {
			super(itemView);
			size_btn = (TextView) itemView.findViewById(R.id.size_btn);
			size_layout = (RelativeLayout)itemView.findViewById(R.id.size_btn_lay);

			// The whole row, not just the label, receives the tap.
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// The listener is looked up at tap time; with none set, taps are ignored.
			if (mItemClickListener != null)
			{
				mItemClickListener.onItemClick(v, getPosition());
			}
		}
	}


	public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Callback for a size tap, receiving the tapped view and its adapter position.
	 */
	public interface OnItemClickListener {

		public void onItemClick(final View view, final int position);
	}
}
