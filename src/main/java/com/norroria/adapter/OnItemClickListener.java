/*
 * Callback that reports a tapped row's view and its list position.
 */
package com.norroria.adapter;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View view , int position);
}
