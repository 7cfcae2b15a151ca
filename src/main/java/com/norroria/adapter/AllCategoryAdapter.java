/*
 * Lists top-level categories. Each row shows the upper-cased name, an image from Universal Image
 * Loader and, when the category has subcategories, an expanded grid of them. Tapping a row or a
 * subcategory cell opens ProductListingActivity with a "CategoryId" extra and an empty "SubCatId"
 * through the context, which must be a BaseActivity for the cast to succeed. The selected position
 * from the constructor decides which name is highlighted.
 */
package com.norroria.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.CategoryData;
import com.norroria.Data.SubCategoryData;
import com.norroria.R;
import com.norroria.app.BaseActivity;
import com.norroria.app.ProductListingActivity;
import com.norroria.helper.ExpandableHeightGridView;

import java.util.ArrayList;

public class AllCategoryAdapter extends BaseAdapter implements View.OnClickListener {

	private Context context;
	LayoutInflater inflater;

	private ArrayList<CategoryData> categoryDataArrayList;
	ImageLoader imageLoader;
	private SubCategoryGridAdapter subCategoryGridAdapter;
	/**
	 * Index of the selected row; highlighting applies only when it is below 3.
	 */
	private int selecetedPos;

	public AllCategoryAdapter(Context context, ArrayList<CategoryData> categoryDataArrayList, int pos) {
		this.context = context;
		this.categoryDataArrayList = categoryDataArrayList;
		this.selecetedPos = pos;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return categoryDataArrayList.size();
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
	public View getView(int position, View convertView, ViewGroup arg2) {
		final CategoryData data = categoryDataArrayList.get(position);
		Holder holder;
		View view = convertView;

		if (view == null) {
			holder = new Holder();
			view = inflater.inflate(R.layout.allcategory_list_item, null);
			holder.allcategory_lay = (RelativeLayout) view.findViewById(R.id.allcategory_lay);
			holder.category_tag = (TextView) view.findViewById(R.id.allcategory_tag);
			holder.image = (ImageView) view.findViewById(R.id.category_img);
			holder.gridView = (ExpandableHeightGridView) view.findViewById(R.id.subcategory_gv);
			holder.subcategory_gv_lay = (RelativeLayout) view.findViewById(R.id.subcategory_gv_lay);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		holder.category_tag.setText(data.getCategoryName().toUpperCase());

		// With a selected position of 0, 1 or 2, that row's name gets title_text and the others
		// get the secondary text colour. For 3 or higher no colour is set here, so rows keep
		// whatever colour their layout or an earlier bind gave them.
		if (selecetedPos < 3) {
			if (selecetedPos == position)
				holder.category_tag.setTextColor(context.getResources().getColor(R.color.title_text));
			else
				holder.category_tag.setTextColor(context.getResources()
						.getColor(R.color.abc_secondary_text_material_light));
		}

		imageLoader.displayImage(data.getImage(), holder.image);

		if (data.getSubcategory().size() > 0) {
			holder.subcategory_gv_lay.setVisibility(View.VISIBLE);
			// A new sub-grid adapter is built on each bind; the field keeps only the one from the
			// latest bind.
			subCategoryGridAdapter = new SubCategoryGridAdapter(context, data.getSubcategory());
			holder.gridView.setExpanded(true);
			holder.gridView.setAdapter(subCategoryGridAdapter);
			holder.gridView
					.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int innerposition, long arg3) {
							Bundle bundle = new Bundle();
							// The subcategory's id is sent as "CategoryId" and "SubCatId" stays
							// empty, the same keys the row click uses for the parent category.
							bundle.putString("CategoryId", data.getSubcategory().get(innerposition).getSubCatId()
									+ "");
							bundle.putString("SubCatId", "");
							((BaseActivity) context).goToActivity(ProductListingActivity.class, bundle);
						}
					});
		} else {
			// Hiding the grid container matters for recycled rows that previously showed another
			// category's subcategories.
			holder.subcategory_gv_lay.setVisibility(View.GONE);
		}

		holder.allcategory_lay.setOnClickListener(this);
		// The row keeps its position as a tag so onClick can find the category.
		holder.allcategory_lay.setTag(position);

		return view;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		Bundle bundle = new Bundle();
		bundle.putString("CategoryId", categoryDataArrayList.get(position).getCategoryId() + "");
		bundle.putString("SubCatId", "");
		((BaseActivity) context).goToActivity(ProductListingActivity.class, bundle);
	}

	private class Holder {
		private TextView category_tag;
		private ImageView image;
		private ExpandableHeightGridView gridView;
		private RelativeLayout subcategory_gv_lay, allcategory_lay;
	}
}
