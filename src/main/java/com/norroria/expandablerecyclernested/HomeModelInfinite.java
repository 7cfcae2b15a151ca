/*
 * Wraps one page of the endless feed that Gson fills from the server reply. Callers may replace
 * the rows through the setter.
 */
package com.norroria.expandablerecyclernested;

import java.util.List;

/**
 * One page of the infinite home feed (filled by Gson): the total number of rows the feed has and
 * the rows of this page.
 */
public class HomeModelInfinite {
    /**
     * Counts rows of the whole feed, not of this page, so it can be compared with rows loaded so
     * far.
     */
    private int total;
    private List<ParentModel> parentModelList;

    public int getTotal() {
        return total;
    }

    public List<ParentModel> getParentModelList() {
        return parentModelList;
    }

    public void setParentModelList(List<ParentModel> parentModelList) {
        this.parentModelList = parentModelList;
    }
}
