/*
 * Runs paging on a ListView. One scroll listener set in init asks the Pagingable listener for the
 * next page when the last row shows. The isLoading flag allows one request at a time and is
 * cleared by onFinishLoading or setPagingableListener. setHasMoreItems adds or removes a progress
 * footer, and onFinishLoading hands new items to the wrapped PagingBaseAdapter.
 */
package com.norroria.paging;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.List;

/**
 * A ListView that loads page after page: while it has more items, a loading row sits at the
 * bottom, and scrolling to the end asks the Pagingable listener for the next page once; the owner
 * calls onFinishLoading when that page has arrived.
 */
public class PagingListView extends ListView {

    /**
     * True from the load request until onFinishLoading; blocks repeat requests while the page is
     * loading.
     */
    private boolean isLoading;
    private boolean hasMoreItems;
    private Pagingable pagingableListener;
    private FrameLayout loadingView;
    /**
     * Tracks whether the footer is attached, so it is never added twice or removed when absent.
     */
    private boolean loadingViewShown;

    public PagingListView(Context context) {
        super(context);
        init();
    }

    public PagingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        loadingView = new FrameLayout(getContext());
        // A centred spinner inside the footer row.
        loadingView.addView(new ProgressBar(getContext()), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // A ListView holds one scroll listener, so a later setOnScrollListener call replaces this
        // one and paging stops.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The end is reached when the last row (the loading row) comes into view.
                if (!isLoading && hasMoreItems && pagingableListener != null
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // Set before the call, so scroll events during the listener's work do not ask
                    // again.
                    isLoading = true;
                    pagingableListener.onLoadMoreItems();
                }
            }
        });
    }

    /**
     * A new listener (or none, when paging is reset) also ends any pending load.
     */
    public void setPagingableListener(Pagingable pagingableListener) {
        this.pagingableListener = pagingableListener;
        isLoading = false;
    }

    /**
     * Shows the loading row while there are more items, removes it otherwise.
     */
    public void setHasMoreItems(boolean hasMoreItems) {
        this.hasMoreItems = hasMoreItems;
        if (hasMoreItems && !loadingViewShown) {
            // Added as not selectable, so taps on the spinner row do nothing.
            addFooterView(loadingView, null, false);
            loadingViewShown = true;
        } else if (!hasMoreItems && loadingViewShown) {
            removeFooterView(loadingView);
            loadingViewShown = false;
        }
    }

    /**
     * Ends the pending load; the items, when given, are added to the list's PagingBaseAdapter.
     */
    public void onFinishLoading(boolean hasMoreItems, List<?> newItems) {
        // Updates the footer first, so with no more items the spinner is gone before scrolling can
        // check again.
        setHasMoreItems(hasMoreItems);
        isLoading = false;
        if (newItems != null) {
            ListAdapter adapter = getAdapter();
            // Adding a footer makes ListView wrap the adapter in a HeaderViewListAdapter, so the
            // real adapter is unwrapped here.
            if (adapter instanceof HeaderViewListAdapter)
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            // Items are passed on only to a PagingBaseAdapter; with any other adapter they are not
            // added.
            if (adapter instanceof PagingBaseAdapter)
                ((PagingBaseAdapter) adapter).addMoreItems(newItems);
        }
    }
}
