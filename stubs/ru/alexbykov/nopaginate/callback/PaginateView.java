// Stand-in for the unserved NoPaginate library (ru.alexbykov.nopaginate): PaginateView, the view side
// of a paged list, told when the next page is loading, has failed, or when there is nothing more.
package ru.alexbykov.nopaginate.callback;

public interface PaginateView {

    void showPaginateLoading(boolean show);

    void showPaginateError(boolean show);

    void setPaginateNoMoreData(boolean noMoreData);
}
