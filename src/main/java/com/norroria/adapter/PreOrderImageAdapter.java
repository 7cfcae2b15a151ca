package com.norroria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.norroria.Data.PreOrderData;
import com.norroria.R;

import java.util.ArrayList;

/**
 * Lists the pre-order banners, one image per row; a tap is reported with the row's position.
 */
public class PreOrderImageAdapter extends BaseAdapter {

    private OnItemClickListener mItemClickListener;
    Context context;
    ArrayList<PreOrderData.PreOrderImages> data_list;
    LayoutInflater inflater;
    ImageLoader imgLoader;

    public PreOrderImageAdapter(Context context, ArrayList<PreOrderData.PreOrderImages> data_list) {
        this.context = context;
        this.data_list = data_list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imgLoader = ImageLoader.getInstance();
    }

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
            convertView = inflater.inflate(R.layout.preorder_image_list_item, parent, false);
            holder = new ViewHolder();
            holder.imgview = (ImageView) convertView.findViewById(R.id.preorder_img);
            convertView.setTag(holder);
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
        holder.position = position;
        imgLoader.displayImage(data_list.get(position).getImageUrl(), holder.imgview);
        return convertView;
    }

    public class ViewHolder {
        int position;
        ImageView imgview;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }
}
