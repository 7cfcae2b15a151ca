/*
 * Groups one home-screen section: an int type, a header title, a view-all title and a list of
 * HomeChildDataInfinite children, each with a getter and setter. Unlike the other classes here, it
 * is not Serializable.
 */
package com.norroria.Data;

import java.util.List;

public class HomeParentDataInfinite {
    private int type;
    private String header_title;
    private String viewAll_title;
    private List<HomeChildDataInfinite> homeChildDataInfiniteList;

    /**
     * Leaves type at 0 and the titles and list null until the setters run.
     */
    public HomeParentDataInfinite() {
    }

    public HomeParentDataInfinite(int type, String header_title, String viewAll_title, List<HomeChildDataInfinite> homeChildDataInfiniteList) {
        this.type = type;
        this.header_title = header_title;
        this.viewAll_title = viewAll_title;
        this.homeChildDataInfiniteList = homeChildDataInfiniteList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHeader_title() {
        return header_title;
    }

    public void setHeader_title(String header_title) {
        this.header_title = header_title;
    }

    public String getViewAll_title() {
        return viewAll_title;
    }

    public void setViewAll_title(String viewAll_title) {
        this.viewAll_title = viewAll_title;
    }

    public List<HomeChildDataInfinite> getHomeChildDataInfiniteList() {
        return homeChildDataInfiniteList;
    }

    /**
     * Stores the list reference as given, and the getter returns that same list, so a change made
     * through either holder is visible to both.
     */
    public void setHomeChildDataInfiniteList(List<HomeChildDataInfinite> homeChildDataInfiniteList) {
        this.homeChildDataInfiniteList = homeChildDataInfiniteList;
    }
}
