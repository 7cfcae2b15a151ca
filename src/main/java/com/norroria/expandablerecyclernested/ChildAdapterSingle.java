/*
 * Binds a list of ChildModel items into single-item rows that show only the title and the image,
 * and uses the same click path as the list variant. The outer row position given to the
 * constructor is copied into each holder. onBindViewHolder stores the child position in the item
 * view's tag, and a click reads it back and passes both indices to the listener if one has been
 * set.
 */
package com.norroria.expandablerecyclernested;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.norroria.R;
import com.norroria.TMApplication;

import java.util.List;

public class ChildAdapterSingle extends RecyclerView.Adapter<ChildAdapterSingle.ViewHolder> {


	/**
	 * Each adapter keeps its own listener.
	 */
	private OnItemClickListener mItemClickListener;
	/**
	 * Outer row index for this child list, passed to every holder created in onCreateViewHolder.
	 */
	public  int parentPosition;
	ImageLoader imgloader;
	List<ChildModel> dataList;
	Context context;
	private final com.android.volley.toolbox.ImageLoader imgLoader1;

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final ChildModel d = dataList.get(position);
		// This must be refreshed on each bind, because onClick takes the child position from this
		// tag and holders are reused.
		holder.parentView.setTag(position);
		holder.product_name.setText(d.getTitle());


		Picasso.with(context)
				.load(d.getImage())
				.placeholder(R.mipmap.default_image)
				.into(holder.product_img1);
	}

	public ChildAdapterSingle(List<ChildModel> dataList, Context context, int parentPosition) {
		this.dataList = dataList;
		this.context = context;


		imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();

		this.parentPosition = parentPosition;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.infinite_home_child_single_item_row, parent, false);

		// The holder keeps its own copy of parentPosition, so later changes to the adapter's
		// public field do not reach holders that already exist.
		ChildAdapterSingle.ViewHolder vh = new ChildAdapterSingle.ViewHolder(v, parentPosition); // pass the view to View Holder
		return vh;
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		// declare the views that we have in card view
		public ImageView imageView;
		public TextView textView;
		public NetworkImageView product_img;
		public ImageView product_img1;
		public TextView product_name;
		public View parentView;
		private int parentPosition;

		public ViewHolder(View itemView, int parentPosition) {
			super(itemView);

			this.parentView = itemView;
			this.parentPosition = parentPosition;
			product_img1 = itemView.findViewById(R.id.product_img1);
			product_name = itemView.findViewById(R.id.product_name);
			product_img = itemView.findViewById(R.id.product_img);


			parentView.setOnClickListener(this);


		}

		@Override
		public void onClick(View v) {
			// check if the listener has a value
			if (mItemClickListener != null) {
				// The tag is read as an int that onBindViewHolder wrote earlier.
				int position = (int) v.getTag();
				if (position != -1) {
					mItemClickListener.onItemClick(v, position, this.parentPosition);
				}
			}
		}


	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position, int parentPosition);
	}

	public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}

	/**
	 * Hands out the backing list itself.
	 */
	public List<ChildModel> getDataList() {
		return dataList;
	}


}
