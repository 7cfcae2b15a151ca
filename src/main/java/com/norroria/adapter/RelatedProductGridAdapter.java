/*
 * Only supplies ImageListAdapter with the grid cell layout, its image view id and each product's
 * getColorImg_url. Binding, recycling and tap reporting come from the base class.
 */
package com.norroria.adapter;

import android.content.Context;

import com.norroria.Data.RelatedProductData;
import com.norroria.R;

import java.util.ArrayList;

/**
 * Grid of a product's related products (its colour variants), one colour image per cell.
 */
public class RelatedProductGridAdapter extends ImageListAdapter<RelatedProductData> {

    public RelatedProductGridAdapter(Context context, ArrayList<RelatedProductData> data_list) {
        super(context, data_list, R.layout.related_product_grid_item, R.id.related_product_img);
    }

    @Override
    String imageUrl(RelatedProductData item) {
        return item.getColorImg_url();
    }
}
