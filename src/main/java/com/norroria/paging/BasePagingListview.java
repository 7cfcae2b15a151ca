/*
 * A ListView that loads data page by page: the caller fetches a page and passes it, with the
 * server's total, to addDataToList, which appends it through the PaginationListener and decides
 * whether another page exists. start holds the offset of the next page, limit the page size and
 * end the size of the last page received. initList must run before any data arrives, since
 * setListEmpty and addDataToList call the listener; initPaging sets the offset back to zero for a
 * fresh load.
 */
package com.norroria.paging;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class BasePagingListview extends PagingListView {
    ArrayList datalist = new ArrayList<>();
    private PaginationListener paginableListener;
    /**
     * Offset of the next page to request; setPaging advances it by limit.
     */
    private int start = 0;
    private int limit = 50;
    /**
     * Size of the last page, overwritten in addDataToList before setPaging reads it.
     */
    private int end = limit;
    public BasePagingListview(Context context) {
        super(context);
    }

    public BasePagingListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePagingListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initList(BaseAdapter baseAdapter, PaginationListener paginableListener) {

        init(baseAdapter, paginableListener);
    }

    public void initList(BaseAdapter baseAdapter, PaginationListener paginableListener, int limit) {
        this.limit = limit;
        init(baseAdapter, paginableListener);
    }

    private void init(BaseAdapter baseAdapter, PaginationListener paginableListener) {
        this.paginableListener = paginableListener;
        setAdapter(baseAdapter);
        // No load-more happens before the first page arrives; setPaging attaches the listener once
        // it does.
        setHasMoreItems(false);
        initPaging();
    }

    private void setPaging(int total) {
        Log.i("", "Total" + total);
        Log.i("", "end" + end);
        Log.i("", "Start" + start);
        Log.i("", "Diff" + limit);

        // A full page with rows still left advances start. With limit 50 and total 120, page 1 (50
        // rows) moves start to 50, page 2 moves it to 100, and page 3 with 20 rows fails end >=
        // limit and ends paging.
        if (end >= limit && total > end + start) {
            if (start == 0) {
                start += limit;
                setHasMoreItems(true);
                setPagingableListener(paginableListener);
            } else {
                start += limit;
                setHasMoreItems(true);
                setPagingableListener(paginableListener);
                // Later pages also close the current loading state while more items stay
                // available.
                onFinishLoading(true, null);
            }
        }
        else {
            setHasMoreItems(false);
            onFinishLoading(false, null);
        }
    }

    /**
     * Requires initList first, because both branches call the listener.
     */
    public void setListEmpty(boolean state) {
        if (state) {
            setVisibility(GONE);
            paginableListener.onListEmpty(state);
        } else {
            setVisibility(VISIBLE);
            paginableListener.onListEmpty(state);
        }
    }

    public void initPaging() {
        this.start = 0;
        this.setPagingableListener(null);
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public interface PaginationListener extends Pagingable {
        void addDatatoAdapter(ArrayList arrayList);

        void onListEmpty(boolean emptyState);
    }

    public void addDataToList(ArrayList listdata, int total) {

        end = listdata.size();                 //assign the size to end

        // An empty first page hides the list and reports it as empty; an empty later page only
        // ends paging.
        if (end != 0) {
            setListEmpty(false);
            Log.i("", "" + listdata.toString());
            if (listdata != null && listdata.size() > 0) {
                // datalist keeps every row received across pages, while the listener receives only
                // the new page.
                datalist.addAll(listdata);
                paginableListener.addDatatoAdapter(listdata);
                setHasMoreItems(true);
                setPaging(total);

            } else {
                setHasMoreItems(false);
            }
        } else if (start == 0) {
            setListEmpty(true);
        } else {
            setHasMoreItems(false);
            onFinishLoading(false, null);
        }
    }
}
