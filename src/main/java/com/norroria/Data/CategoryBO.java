/*
 * Response wrapper with Success and Status flags and a list of categories, readable only through
 * getters.
 */
package com.norroria.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryBO implements Serializable{
    private boolean Success;

    public boolean isSuccess() {
        return Success;
    }

    public boolean isStatus() {
        return Status;
    }

    private boolean Status;
    private ArrayList<CategoryData> Data;

    /**
     * Returns null when no list was assigned.
     */
    public ArrayList<CategoryData> getData() {
        return Data;
    }
}
