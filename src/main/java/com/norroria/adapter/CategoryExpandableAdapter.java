/*
 * Feeds a drawer ExpandableListView from a list of CategoryData. Each group row is one of four
 * kinds: a divider, a footer link, a gift-finder entry, or an ordinary category whose
 * subcategories are its children. getGroupView picks the layout from the category id and footer
 * flag, and tags the row container with its group index. The adapter's own onClick reads that tag
 * back to start the matching activity, while child rows start ProductListingActivity themselves.
 * Every navigation ends by closing the drawer passed to the constructor.
 */
package com.norroria.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.CategoryData;
import com.norroria.Data.SubCategoryData;
import com.norroria.R;
import com.norroria.app.AboutusActivity;
import com.norroria.app.FAQActivity;
import com.norroria.app.GiftFinderActivity;
import com.norroria.app.PaymentMethodsActivity;
import com.norroria.app.PrivacyPolicyActivity;
import com.norroria.app.ProductListingActivity;
import com.norroria.app.RewardsLoyaltyActivity;

import java.util.ArrayList;

public class CategoryExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener
{
	Context context;
	private ArrayList<CategoryData> categoryDatas;
	LayoutInflater inflater;
	ImageLoader imgloader;
	/**
	 * Set by onClick from the tapped row's tag, so it holds the last group clicked, not a group
	 * being drawn.
	 */
	private int groupPosition;
	private DrawerLayout mDrawerLayout;

	public CategoryExpandableAdapter(Context context, ArrayList<CategoryData> categoryDatas,DrawerLayout mDrawerLayout)
	{
		super();
		this.context = context;
		this.categoryDatas = categoryDatas;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imgloader=ImageLoader.getInstance();
		this.mDrawerLayout=mDrawerLayout;
	}

	@Override
	public int getGroupCount() {
		return categoryDatas.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// Reads the subcategory list of every group, including divider, footer and gift-finder
		// groups; an empty list gives a group with no children.
		return categoryDatas.get(groupPosition).getSubcategory().size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return categoryDatas.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		return categoryDatas.get(groupPosition).getSubcategory().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	/**
	 * Inflates a fresh view on every call and ignores convertView, so the holder only gathers
	 * views during this bind. Category id 0 gives a plain divider with no click handling. Footer
	 * groups use the footer layout, id -101 uses the other-item layout, and all other ids use the
	 * standard group layout.
	 */
	@Override
	public View getGroupView(int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent)
	{
		View view=null;
		CategoryData categoryData = categoryDatas.get(groupPosition);

		if(categoryData.getCategoryId()==0){
			view= inflater.inflate(R.layout.divider_footer, null);
		}else{

			Holder holder=new Holder();
			if (categoryData.isFooter_flag())
			{
				view = inflater.inflate(R.layout.group_footer_item, null);

			}else if (categoryData.getCategoryId() == -101)
			{
				view = inflater.inflate(R.layout.other_item, null);


			} else
			{
				view = inflater.inflate(R.layout.group_item, null);
			}
			holder.catlay = (RelativeLayout)view.findViewById(R.id.category_lay);
			holder.imageView=(ImageView)view.findViewById(R.id.expand_plusminus);
			holder.img=(ImageView)view.findViewById(R.id.category_img);
			holder.item=(TextView)view.findViewById(R.id.category_item);

			if (categoryData.isFooter_flag()) {
				holder.imageView.setVisibility(View.GONE);
				holder.item.setText(categoryData.getCategoryName());
				String drawableName = categoryData.getImage();

				// A footer's image field is a resource name, looked up among the app's mipmap
				// drawables rather than loaded as a URL.
				int drawableResourceId =context.getResources().getIdentifier(drawableName, "mipmap", context.getPackageName());

				Log.i("Image_path",""+drawableResourceId);
				holder.img.setImageResource(drawableResourceId);

			}else if(categoryData.getCategoryId() == -101){
				holder.imageView.setVisibility(View.GONE);
				holder.item.setText(categoryData.getCategoryName());
				imgloader.displayImage(categoryData.getImage(), holder.img);

			}else {
				holder.imageView.setVisibility(View.VISIBLE);
				holder.item.setText(categoryData.getCategoryName());
				// The icon shows minus only while a group that has subcategories is open; a
				// category with no subcategories always shows plus.
				if (categoryData.getSubcategory()!=null && categoryData.getSubcategory().size()>0)
				{
					if(isExpanded){
						holder.imageView.setImageResource(R.mipmap.minus);

					}else{
						holder.imageView.setImageResource(R.mipmap.plus);
					}
				}
				else
				{
					holder.imageView.setImageResource(R.mipmap.plus);
				}

				// An empty image string falls back to the bundled default image; any other string
				// goes to the image loader.
				if (categoryData.getImage().length()>0)
				{
					imgloader.displayImage(categoryData.getImage(), holder.img);
				}
				else
				{
					holder.img.setImageResource(R.mipmap.default_image);
				}

				// Tapping the plus/minus icon expands or collapses the group, using the isExpanded
				// value captured when this view was built. Tapping elsewhere on the row goes to
				// onClick and navigates instead.
				holder.imageView.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						if(isExpanded){
							((ExpandableListView)parent).collapseGroup(groupPosition);
						}else{
							((ExpandableListView)parent).expandGroup(groupPosition, true);
						}

					}
				});
			}
			holder.catlay.setTag(groupPosition);
			holder.catlay.setOnClickListener(this);

		}
		return view;
	}

	public class Holder{
		RelativeLayout catlay;
		TextView item;
		ImageView imageView;
		ImageView img;
	}

	/**
	 * Child views are recycled through convertView, and the click listener is replaced on each
	 * bind so it refers to the subcategory now shown.
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		final SubCategoryData subCategoryData=(SubCategoryData)getChild(groupPosition, childPosition);
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.child_item, null);
		}
		final TextView item = (TextView) convertView.findViewById(R.id.subcategory_item);

		item.setText(subCategoryData.getSubCatName());

		item.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(context,ProductListingActivity.class);
				Bundle bundle = new Bundle();
				// The subcategory id goes under the "CategoryId" key with an empty "SubCatId", the
				// same bundle shape onClick builds for a top-level category.
				bundle.putString("CategoryId",""+subCategoryData.getSubCatId());
				bundle.putString("SubCatId","");
				intent.putExtra("DATA",bundle);
				context.startActivity(intent);
				mDrawerLayout.closeDrawers();
			}
		});

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/*
	This Method use to open particular category activity.
	 */
	@Override
	public void onClick(View v)
	{
		groupPosition = (int) v.getTag();
		CategoryData categoryData = categoryDatas.get(groupPosition);
		if (categoryData.isFooter_flag())
		{
			// Footer ids -1 to -5 each open one information screen; any other footer id starts
			// nothing but still closes the drawer below.
			switch (categoryData.getCategoryId())
			{
				case -1:
				{
					context.startActivity(new Intent(context, AboutusActivity.class));
				}
				break;
				case -2:
				{
					context.startActivity(new Intent(context, PaymentMethodsActivity.class));
				}
				break;
				case -3:
				{
					context.startActivity(new Intent(context, RewardsLoyaltyActivity.class));
				}
				break;
				case -4:
				{
					context.startActivity(new Intent(context, FAQActivity.class));
				}
				break;
				case -5:
				{
					context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
				}
				break;
			}
		}
		else
		{
			// Outside the footer, id -101 opens the gift finder and every other id opens the
			// product listing for that category.
			if (categoryData.getCategoryId() == -101)
			{
				Intent intent = new Intent(context, GiftFinderActivity.class);
				context.startActivity(intent);
			}
			else
			{
				Intent intent = new Intent(context,ProductListingActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("CategoryId",""+categoryData.getCategoryId());
				bundle.putString("SubCatId","");
				intent.putExtra("DATA",bundle);
				context.startActivity(intent);
			}
		}
		mDrawerLayout.closeDrawers();
	}

	public ArrayList<CategoryData> getCategoryDatas()
	{
		return categoryDatas;
	}

	/**
	 * A null or empty list is ignored and the current groups stay shown. Otherwise the existing
	 * list object is cleared and refilled in place, so any other holder of that list sees the new
	 * contents, and the view is told to redraw.
	 */
	public void addDataListToList(ArrayList<CategoryData> categoryDatas) {
		if(categoryDatas!=null && categoryDatas.size()>0){
			this.categoryDatas.clear();
			this.categoryDatas.addAll(categoryDatas);
			this.notifyDataSetChanged();
		}
	}
}
