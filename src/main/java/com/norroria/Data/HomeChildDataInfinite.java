/*
 * All three values are set once by the constructor. type is stored without any check, so callers
 * must pass one of the adapter's constants.
 */
package com.norroria.Data;

/**
 * One item of a home row: its name, image URL and how it is drawn (the TYPE_GRID, TYPE_LIST or
 * TYPE_SINGLE values of HomeChildRecyclerAdapter_Infinite).
 */
public class HomeChildDataInfinite {
    private String name;
    private String image_url;
    private int type;

    public HomeChildDataInfinite(String name, String image_url, int type) {
        this.name = name;
        this.image_url = image_url;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getType() {
        return type;
    }
}
