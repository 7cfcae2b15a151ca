/*
 * Only supplies ImageListAdapter with the banner layout, its image view id and each banner's
 * getImageUrl. Inflating, recycling, loading and click reporting all happen in the base class.
 */
package com.norroria.adapter;

import android.content.Context;

import com.norroria.Data.PreOrderData;
import com.norroria.R;

import java.util.ArrayList;

/**
 * Lists the pre-order banners, one image per row; a tap is reported with the row's position.
 */
public class PreOrderImageAdapter extends ImageListAdapter<PreOrderData.PreOrderImages> {

    public PreOrderImageAdapter(Context context, ArrayList<PreOrderData.PreOrderImages> data_list) {
        super(context, data_list, R.layout.preorder_image_list_item, R.id.preorder_img);
    }

    @Override
    String imageUrl(PreOrderData.PreOrderImages item) {
        return item.getImageUrl();
    }
}
