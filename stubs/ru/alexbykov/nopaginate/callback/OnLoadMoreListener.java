// Stand-in for the unserved NoPaginate library (ru.alexbykov.nopaginate): OnLoadMoreListener, told when the
// end of a paged list shows and the next page should be loaded.
package ru.alexbykov.nopaginate.callback;

public interface OnLoadMoreListener {

    void onLoadMore();
}
