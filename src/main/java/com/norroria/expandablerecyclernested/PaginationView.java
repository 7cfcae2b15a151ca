/*
 * Extends PaginateView with a constant limit of 8 and two methods, one for adding items and one
 * for setup.
 */
package com.norroria.expandablerecyclernested;

import java.util.List;

import ru.alexbykov.nopaginate.callback.PaginateView;

public interface PaginationView extends PaginateView {

    int limit = 8;

    void addItems(List list);

    void setupNoPaginate();
}
