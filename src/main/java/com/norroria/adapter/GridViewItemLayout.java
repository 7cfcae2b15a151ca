package com.norroria.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.widget.GridView;
import android.widget.LinearLayout;

/**
 * Root layout of a grid cell. Once its position is set, it measures itself to the height of the
 * tallest cell measured so far in the same grid row, so every cell of a row is equally tall.
 */
public class GridViewItemLayout extends LinearLayout {

    // Tallest height measured per row, shared by the cells of the grid on screen.
    private static final SparseIntArray maxRowHeight = new SparseIntArray();
    // Columns of the grid the cells were last measured in.
    private static int numColumns = 1;

    private int position = -1;

    public GridViewItemLayout(Context context) {
        super(context);
    }

    public GridViewItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosition(int position) {
        // A pass over the items starts at the first one, so the heights of an earlier pass, of
        // other data or another grid, are dropped.
        if (position == 0) {
            maxRowHeight.clear();
        }
        this.position = position;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getParent() instanceof GridView) {
            numColumns = Math.max(1, ((GridView) getParent()).getNumColumns());
        }
        if (position < 0 || numColumns < 2) {
            return;
        }
        int row = position / numColumns;
        int height = Math.max(getMeasuredHeight(), maxRowHeight.get(row));
        maxRowHeight.put(row, height);
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
