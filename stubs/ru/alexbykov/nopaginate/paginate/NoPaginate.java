// Stand-in for the unserved NoPaginate library (ru.alexbykov.nopaginate): NoPaginate, the paging state
// of a list (loading, error, no more items). The app never builds one, so only the called members are
// here, each keeping its state; once unbound it ignores further calls.
package ru.alexbykov.nopaginate.paginate;

public class NoPaginate {

    private boolean loading;
    private boolean error;
    private boolean noMoreItems;
    private boolean bound = true;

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
    }
}
