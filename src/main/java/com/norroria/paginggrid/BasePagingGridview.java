/*
 * Grid view that pages through server results. The owner calls initList once, then passes each
 * fetched page to addDataToList, which hands it to the PaginationListener and decides whether
 * another page exists. When scrolling reaches the last item and a page is still expected, the
 * scroll listener calls onLoadMoreItemsGrid once, and isLoading blocks further calls until the
 * next addDataToList. The owner reads getStart and getLimit to build the next request, and start
 * only advances after a full page has arrived.
 */
package com.norroria.paginggrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;

/**
 * Grid twin of paging.BasePagingListview: tracks start and limit, hands each page to the
 * PaginationListener and asks it for the next page when the user scrolls to the end, as long as
 * the last page was full and the total has not been reached.
 */
public class BasePagingGridview extends GridView {
    private PaginationListener paginableListener;
    private int start = 0;
    private int limit = 50;
    /**
     * Holds the size of the last page received, whatever its name suggests; addDataToList
     * overwrites it each time.
     */
    private int end = limit;
    private boolean hasMoreItems;
    private boolean isLoading;

    public BasePagingGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires only while no request is pending and setPaging has allowed another page.
                // Scroll events repeat at the same position, so isLoading keeps one end-of-list
                // stop from asking twice. hasMoreItems becomes true only through addDataToList,
                // which already calls the listener, so initList must come before it.
                if (!isLoading && hasMoreItems && totalItemCount > 0
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    isLoading = true;
                    paginableListener.onLoadMoreItemsGrid();
                }
            }
        });
    }

    public void initList(BaseAdapter baseAdapter, PaginationListener paginableListener, int limit) {
        this.limit = limit;
        this.paginableListener = paginableListener;
        setAdapter(baseAdapter);
        hasMoreItems = false;
        initPaging();
    }

    /**
     * Same rule as BasePagingListview: paging goes on only when the last page was full and total
     * is larger than end + start.
     */
    private void setPaging(int total) {
        // With limit 50, start 0 and total 120, a page of 50 gives 120 > 50, so start becomes 50.
        // The next page of 50 gives 120 > 100, so start becomes 100. A page of 20 then fails end
        // >= limit, and paging stops.
        if (end >= limit && total > end + start) {
            start += limit;
            hasMoreItems = true;
        } else {
            hasMoreItems = false;
        }
        isLoading = false;
    }

    private void setListEmpty(boolean state) {
        setVisibility(state ? GONE : VISIBLE);
        paginableListener.onListEmptyGrid(state);
    }

    /**
     * Resets the offset so a fresh load starts again from row 0; no more pages are asked for until
     * the first one has arrived.
     */
    public void initPaging() {
        this.start = 0;
        hasMoreItems = false;
        isLoading = false;
    }

    public int getStart() {
        return start;
    }

    public int getLimit() {
        return limit;
    }

    public interface PaginationListener {
        void onListEmptyGrid(boolean emptyState);

        void addDatatoAdapterGrid(ArrayList arrayList);

        void onLoadMoreItemsGrid();
    }

    public void addDataToList(ArrayList listdata, int total) {
        end = listdata.size();
        // An empty first page hides the grid and reports it as empty, as in BasePagingListview;
        // an empty later page only ends paging.
        if (end != 0) {
            setListEmpty(false);
            paginableListener.addDatatoAdapterGrid(listdata);
            setPaging(total);
        } else {
            hasMoreItems = false;
            isLoading = false;
            if (start == 0)
                setListEmpty(true);
        }
    }
}
