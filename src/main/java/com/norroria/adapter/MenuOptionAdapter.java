/*
 * Shows side-menu options as rows with a name and an icon, and reports a tapped option's name and
 * id to the listener registered with setListener. getView reuses recycled rows through a
 * ViewHolder kept in the row's tag. On each bind it resets the row background, text and icon. It
 * also attaches a fresh click listener that captures that position's option.
 */
package com.norroria.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norroria.Data.MenuOptionData.MenuOptions;
import com.norroria.R;

import java.util.ArrayList;

public class MenuOptionAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<MenuOptions> menuOptions;
	
	private boolean isFirstTime = true;
	private OnMenuOptionSelectedListener menuOptionSelectedCallback;

	public MenuOptionAdapter(Context context, ArrayList<MenuOptions> menuOptions) {
		super();
		this.context = context;
		this.menuOptions = menuOptions;
	}

	public interface OnMenuOptionSelectedListener {
		public void onMenuOptionSelected(String menuTitle, int menuId);
	}

	@Override
	public int getCount() {
		return menuOptions.size();
	}

	@Override
	public Object getItem(int i) {
		return menuOptions.get(i);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		LayoutInflater inflater = LayoutInflater.from(context);
		final MenuOptions option = menuOptions.get(i);

		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.menu_option_list_item, viewGroup, false);

			holder = new ViewHolder();
			holder.btnMenuOption = (TextView) view.findViewById(R.id.btnMenuOption);
			holder.btnMenuimage = (ImageView) view.findViewById(R.id.btnMenuImage);
			holder.btnMenuback =(RelativeLayout) view.findViewById(R.id.menu_parent_layout);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// The background is reset to the light colour on every bind, so a recycled row does not
		// carry over the look of the row it showed before.
		holder.btnMenuback.setBackgroundColor(context.getResources().getColor(R.color.sideMenuOptionLight));
		 
		 
		holder.btnMenuOption.setText(option.getName());
		holder.btnMenuimage.setImageResource(option.getImg_resid());
		
		if (isFirstTime) {
			isFirstTime = false;
		}

		// A new listener is set on each bind, replacing the one from the row's previous position.
		// The captured option therefore always matches what the row currently shows.
		holder.btnMenuback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Before setListener is called, or after it is given null, a tap does nothing, not
				// even mark the row selected.
				if(menuOptionSelectedCallback != null) {
					((RelativeLayout)v).setSelected(true);
					
					menuOptionSelectedCallback.onMenuOptionSelected(option.getName(), option.getId());
					
					Log.e("Drawer selected is", "" +option.getName());
				}
				
			}
		});
		
		return view;
	}

	public void setListener(OnMenuOptionSelectedListener menuOptionSelectedCallback) {
		this.menuOptionSelectedCallback = menuOptionSelectedCallback;
	}

	static class ViewHolder {
		public TextView btnMenuOption ;
		public ImageView btnMenuimage ;
		public RelativeLayout btnMenuback;
	}
}
