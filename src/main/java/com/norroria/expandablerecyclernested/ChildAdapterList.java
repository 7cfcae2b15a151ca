/*
 * Binds a list of ChildModel items into rows that show the title, the image and the final price,
 * with the original price struck through when it differs. Each adapter holds the position of the
 * outer row it belongs to, and every holder copies that value so a click can report both the child
 * index and the outer index. onBindViewHolder writes the child position into the item view's tag.
 * The holder's click handler reads the tag back and passes both indices to the listener set
 * through setOnItemClickListener, which stays null until set.
 */
package com.norroria.expandablerecyclernested;

import android.content.Context;
import android.graphics.Paint;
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

public class ChildAdapterList extends RecyclerView.Adapter<ChildAdapterList.ViewHolder> {


	/**
	 * Each adapter keeps its own listener.
	 */
	private OnItemClickListener mItemClickListener;
	/**
	 * Index of the outer row that owns this child list; it is fixed at construction and handed to
	 * each new ViewHolder.
	 */
	public  int parentPosition;
	ImageLoader imgloader;
	List<ChildModel> dataList;
	Context context;
	private final com.android.volley.toolbox.ImageLoader imgLoader1;

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final ChildModel d = dataList.get(position);
		// onClick reads this tag as the child position, so it has to be rewritten on every bind
		// because holders are recycled.
		holder.parentView.setTag(position);
		holder.product_name.setText(d.getTitle());
		holder.product_final_price.setText(d.getFinalPrice());

		// Both hiding branches matter for recycled holders, which may still show a price from an
		// earlier item; a null on either side also hides the old price.
		if(d.getFinalPrice() != null && d.getPrice() != null) {
			// show the original price struck through only when it differs from the final price
			if (!d.getFinalPrice().equalsIgnoreCase(d.getPrice())) {
				holder.product_price.setVisibility(View.VISIBLE);
				holder.product_price.setText(d.getPrice());
				// Adds the strike-through bit to the existing paint flags rather than replacing
				// them.
				holder.product_price.setPaintFlags(holder.product_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

			} else {
				holder.product_price.setVisibility(View.GONE);
			}
		} else {
			holder.product_price.setVisibility(View.GONE);
		}

		// Picasso loads the image asynchronously and shows the placeholder until it arrives.
		Picasso.with(context)
				.load(d.getImage())
				.placeholder(R.mipmap.default_image)
				.into(holder.product_img1);
	}

	public ChildAdapterList(List<ChildModel> dataList, Context context, int parentPosition) {
		this.dataList = dataList;
		this.context = context;


		imgLoader1 = TMApplication.serviceManager().getVolleyImageLoader();

		this.parentPosition = parentPosition;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.infinite_home_child_list_item_row, parent, false);

		ChildAdapterList.ViewHolder vh = new ChildAdapterList.ViewHolder(v, parentPosition); // pass the view to View Holder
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
		public TextView product_final_price;
		public TextView product_price;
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
			product_final_price = itemView.findViewById(R.id.product_final_price);
			product_price = itemView.findViewById(R.id.product_price);

			parentView.setOnClickListener(this);


		}

		@Override
		public void onClick(View v) {
			// check if the listener has a value
			if (mItemClickListener != null) {
				// The position comes from the tag set in onBindViewHolder, not from the holder
				// itself.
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
	 * Returns the adapter's own list, not a copy.
	 */
	public List<ChildModel> getDataList() {
		return dataList;
	}


}
