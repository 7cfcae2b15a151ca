/*
 * One callback that tells the owner of a paging list to fetch its next page.
 */
package com.norroria.paging;

/**
 * Told by a PagingListView when the user has scrolled to the end and the next page should load.
 */
public interface Pagingable {
    void onLoadMoreItems();
}
