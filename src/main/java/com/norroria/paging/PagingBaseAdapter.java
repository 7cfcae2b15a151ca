/*
 * Base list adapter over a List of items that callers extend page by page or clear, calling
 * notifyDataSetChanged after each change so the attached list redraws; subclasses supply the row
 * views.
 */
package com.norroria.paging;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PagingBaseAdapter<T> extends BaseAdapter {

    protected List<T> items;

    /**
     * Keeps the given list itself, so changes made through this adapter also appear in the
     * caller's list.
     */
    public PagingBaseAdapter(List<T> items) {
        this.items = items;
    }

    public PagingBaseAdapter() {
        items = new ArrayList<>();
    }

    public void addMoreItems(List<T> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void addMoreItems(int index, List<T> newItems) {
        items.addAll(index, newItems);
        notifyDataSetChanged();
    }

    public void removeAllItems() {
        items.clear();
        notifyDataSetChanged();
    }
}
