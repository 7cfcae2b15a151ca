/*
 * Shows up to four category cells on the home screen. The first three show a category's image and
 * upper-cased name, and the fourth is a fixed "all categories" cell. Views are reused through a
 * tagged holder, and a tap passes its position to the listener set through setOnItemClickListener.
 */
package com.norroria.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.CategoryData;
import com.norroria.R;

import java.util.ArrayList;

public class CategoryGridAdapter extends BaseAdapter {
    ArrayList<CategoryData> categoryDatas;
    Context context;
    LayoutInflater inflater;
    ImageLoader imgloader;
    /**
     * Each adapter keeps its own listener.
     */
    private OnItemClickListener mItemClickListener;

    public CategoryGridAdapter(Context context, ArrayList<CategoryData> categoryDatas) {
        super();
        this.context = context;
        this.categoryDatas = categoryDatas;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgloader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        // Caps the count at four: with ten categories four cells appear, and with two categories
        // only two appear and no "all categories" cell is shown.
        return categoryDatas.size() > 4 ? 4 : categoryDatas.size();
    }

    @Override
    public Object getItem(final int position) {
        // Returns the position itself, not the category; the click listener likewise receives only
        // the position.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final CategoryData categoryData = categoryDatas.get(position);
        View view = convertView;
        // A view is inflated only when no convertView is given; content is bound on every call.
        final Holder holder;
        if (convertView == null)
        {
            holder = new Holder();
            view = inflater.inflate(R.layout.home_category_grid_item, null);
            holder.productName = (TextView) view.findViewById(R.id.category_name_new);
            holder.product_img = (ImageView) view.findViewById(R.id.image_catagory_new);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
            // Position 3 ignores its own category data and always shows the arrow and the
            // all-categories label, so a tap reported at position 3 stands for that cell.
            if (position < 3) {
                Log.i("category Position <3", "" + position);
                    imgloader.displayImage(categoryData.getImage(), holder.product_img);
                    holder.productName.setText(categoryData.getCategoryName().toUpperCase());
            }
            else {
                holder.product_img.setImageResource(R.mipmap.arrow_right1);
                holder.productName.setText(context.getString(R.string.all_category));
            }


            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set after the cells are
                    // bound; with none set, a tap does nothing.
                    if (mItemClickListener != null ) {
                        mItemClickListener.onItemClick(v, position);
                    }
                }
            });

        return view;
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    private class Holder {
        private TextView productName;
        private ImageView product_img;
    }
}
