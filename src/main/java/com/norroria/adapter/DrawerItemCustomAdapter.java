package com.norroria.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norroria.Data.ObjectDrawerItem;
import com.norroria.R;

/**
 * Navigation drawer adapter; each row shows one ObjectDrawerItem's icon and name.
 */
public class DrawerItemCustomAdapter extends ArrayAdapter<ObjectDrawerItem> {
     
    Context mContext;
    int layoutResourceId;
    ObjectDrawerItem data[] = null;
     
    public DrawerItemCustomAdapter(Context mContext, int layoutResourceId, ObjectDrawerItem[] data) {
         
        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.data = data;
    }
     
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //Inflater is used to inflate the drawer item template view
        LayoutInflater inflater = ((Activity)mContext).getLayoutInflater();
        // A new row is inflated on every call; convertView is not reused.
        View listItem = inflater.inflate(layoutResourceId, parent, false);
         
        //Find drawer item icon and text view
        ImageView imageViewIcon = (ImageView)listItem.findViewById(R.id.imageViewIcon);
        TextView textViewName = (TextView)listItem.findViewById(R.id.textViewName);
         
        //Retrieve the drawer item info based on position retrieved and attach data to view
        ObjectDrawerItem drawerItem = data[position];
         
        imageViewIcon.setImageResource(drawerItem.icon);
        textViewName.setText(drawerItem.name);
 
        //Return the view
        return listItem;
    }
   
}
