/*
 * Subclasses pass their layout and image view ids to the constructor and implement imageUrl.
 * getView inflates or reuses a row, records its position in the holder, and has Universal Image
 * Loader load that item's URL into the image. The constructor and imageUrl are package-private, so
 * subclasses must be in this package.
 */
package com.norroria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * A list or grid of images, one per row or cell; a tap is reported with the position the row shows.
 * PreOrderImageAdapter and RelatedProductGridAdapter name its layout, its image view and each item's image.
 */
public abstract class ImageListAdapter<T> extends BaseAdapter {

    private OnItemClickListener mItemClickListener;
    /**
     * The list is kept by reference. After changing it, call notifyDataSetChanged so that getCount
     * and getView see the new contents.
     */
    ArrayList<T> data_list;
    LayoutInflater inflater;
    ImageLoader imgLoader;
    private final int layout, imageId;

    ImageListAdapter(Context context, ArrayList<T> data_list, int layout, int imageId) {
        this.data_list = data_list;
        this.layout = layout;
        this.imageId = imageId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgLoader = ImageLoader.getInstance();
    }

    /** The image URL of an item. */
    abstract String imageUrl(T item);

    @Override
    public int getCount() {
        return data_list.size();
    }

    @Override
    public Object getItem(int position) {
        return data_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
            holder = new ViewHolder();
            holder.imgview = (ImageView) convertView.findViewById(imageId);
            convertView.setTag(holder);
            // The click listener is attached once, when the row is created. It reads the position
            // from the holder at click time, so a recycled row reports the item it shows now, not
            // the one it was created for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, ((ViewHolder) v.getTag()).position);
                    }
                }
            });
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position is updated on every bind, including reuse, which keeps the click position
        // current.
        holder.position = position;
        // The image is loaded on every bind, because a reused view still shows the previous item's
        // image.
        imgLoader.displayImage(imageUrl(data_list.get(position)), holder.imgview);
        return convertView;
    }

    public class ViewHolder {
        int position;
        ImageView imgview;
    }

    /**
     * The listener can be set or replaced at any time, since rows read this field when tapped.
     * With no listener, a tap does nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }
}
