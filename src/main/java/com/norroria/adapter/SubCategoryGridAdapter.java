/*
 * Shows the name of each SubCategoryData in a grid, one cell per list entry. Recycled cells are
 * reused through a Holder stored in the view's tag, so only the text changes on later binds.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.SubCategoryData;
import com.norroria.R;

import java.util.ArrayList;

public class SubCategoryGridAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<SubCategoryData> ad_list;
    ImageLoader imgloader;

    public SubCategoryGridAdapter(Context context, ArrayList<SubCategoryData> list) {
        this.context = context;
        ad_list = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgloader=ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return ad_list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the SubCategoryData at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder=null;
        View view=convertView;
        final SubCategoryData data=ad_list.get(position);
        if (view == null){
            holder=new Holder();
            // The cell is inflated with a null parent, so layout attributes on the cell layout's
            // root are not resolved against the grid.
            view=inflater.inflate(R.layout.subcatyegory_list_item,null);

            holder.subcat_name=(TextView)view.findViewById(R.id.subcategory_name);
            view.setTag(holder);

        }
        else
            holder=(Holder)view.getTag();

        // This runs on new and recycled cells alike, so a reused cell always shows the name for
        // its current position.
        holder.subcat_name.setText(data.getSubCatName());

        return view;
    }

    /**
     * Caches the name view so that findViewById runs only when a cell is first inflated.
     */
    private class Holder{
        private TextView subcat_name;
    }
}
