/*
 * Always measures the list against an unbounded height, so the list lays out every row and reports
 * the full height.
 */
package com.norroria.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that takes the full height of all its rows instead of scrolling, so it can sit
 * inside a ScrollView or a dialog.
 */
public class ExpandableHeightListView extends ListView {

    public ExpandableHeightListView(Context context) {
        super(context);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The largest AT_MOST size a MeasureSpec can carry lets the list measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
        // The height spec from the parent is always ignored, so the list never limits itself to
        // the space it is offered.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
