// Stand-in for the unserved NoPaginate library (ru.alexbykov.nopaginate): NoPaginate, the paging state
// of a list (loading, error, no more items), bound to a RecyclerView: when the list's last item shows and
// no page is loading, none has failed and more items remain, it asks its listener for the next page.
// Once unbound it ignores further calls.
package ru.alexbykov.nopaginate.paginate;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.alexbykov.nopaginate.callback.OnLoadMoreListener;

public class NoPaginate {

    private boolean loading;
    private boolean error;
    private boolean noMoreItems;
    private boolean bound = true;
    private RecyclerView recyclerView;
    private OnLoadMoreListener onLoadMoreListener;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
            if (!bound || loading || error || noMoreItems || onLoadMoreListener == null
                    || !(layoutManager instanceof LinearLayoutManager) || layoutManager.getItemCount() == 0) {
                return;
            }
            int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            if (last >= layoutManager.getItemCount() - 1) {
                onLoadMoreListener.onLoadMore();
            }
        }
    };

    /** Starts building the paging of this list. */
    public static Builder with(RecyclerView recyclerView) {
        return new Builder(recyclerView);
    }

    public static class Builder {
        private final NoPaginate noPaginate = new NoPaginate();

        Builder(RecyclerView recyclerView) {
            noPaginate.recyclerView = recyclerView;
        }

        public Builder setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
            noPaginate.onLoadMoreListener = onLoadMoreListener;
            return this;
        }

        public NoPaginate build() {
            noPaginate.recyclerView.addOnScrollListener(noPaginate.scrollListener);
            return noPaginate;
        }
    }

    /**
     * Only a flag here, used to hold back onLoadMore. Unlike the library, no loading or error item
     * is added to the list.
     */
    public void showLoading(boolean show) {
        if (bound) {
            loading = show;
        }
    }

    public void showError(boolean show) {
        if (bound) {
            error = show;
            if (show) {
                loading = false;
            }
        }
    }

    public void setNoMoreItems(boolean noMoreItems) {
        if (bound) {
            this.noMoreItems = noMoreItems;
        }
    }

    public void unbind() {
        bound = false;
        loading = false;
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }
}
