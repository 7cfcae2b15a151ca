/*
 * Holds the data for one section row of the nested list: the header title, the bottom label text
 * and the flags that show them, the child layout kind, the ids used when the bottom label is
 * tapped, and the child items drawn in the nested list. ParentDataFactory creates rows through the
 * full constructor, and the adapter reads them only through getters while binding and handling
 * clicks.
 */
package com.norroria.expandablerecyclernested;

import com.norroria.Data.HomePageData;

import java.util.List;

public class ParentModel {
    /**
     * Kept and returned by reference, without a copy, so changes made to this list appear the next
     * time the row is bound.
     */
    private List<ChildModel> childList;
    private String header_title;

    private String bottom_label;
    private String productId;
    private String categoryId;
    private String searchUrl;
    /**
     * Compared with the adapter's TYPE_GRID and TYPE_LIST; any other value, including 0 from the
     * no-argument constructor, is drawn as a one-column row.
     */
    private int child_type;
    /**
     * Both flags default to false, which hides the header and the bottom label.
     */
    private boolean isShowHeaderTitle;
    private boolean isShowBottomLabel;
    /**
     * Package-private and set only through setHomePageData; neither constructor assigns it.
     */
    HomePageData homePageData;

    /**
     * Leaves every field at its default: null references, child type 0 and both flags false.
     */
    public ParentModel() {
    }

    /**
     * Argument order puts the two flags before the three ids; ParentDataFactory builds its rows
     * with this form.
     */
    public ParentModel(String header_title,
                       int child_type,
                       String bottom_label,
                       boolean isShowHeaderTitle,
                       boolean isShowBottomLabel, String productId,
                       String categoryId,
                       String searchUrl,
                       List<ChildModel> childList) {
        this.header_title = header_title;
        this.child_type = child_type;
        this.bottom_label = bottom_label;
        this.isShowHeaderTitle = isShowHeaderTitle;
        this.isShowBottomLabel = isShowBottomLabel;
        this.productId = productId;
        this.categoryId = categoryId;
        this.searchUrl = searchUrl;
        this.childList = childList;
    }

    /**
     * Leaves productId, categoryId and searchUrl null, and those three values are what the adapter
     * sends when the bottom label is tapped.
     */
    public ParentModel(String header_title,
                       int child_type,
                       String bottom_label,
                       boolean isShowHeaderTitle,
                       boolean isShowBottomLabel,
                       List<ChildModel> childList) {
        this.header_title = header_title;
        this.child_type = child_type;
        this.bottom_label = bottom_label;
        this.isShowHeaderTitle = isShowHeaderTitle;
        this.isShowBottomLabel = isShowBottomLabel;
        this.childList = childList;
    }



    public String getHeader_title() {
        return header_title;
    }

    public void setHeader_title(String header_title) {
        this.header_title = header_title;
    }

    public int getChild_type() {
        return child_type;
    }

    public void setChild_type(int child_type) {
        this.child_type = child_type;
    }

    public String getBottom_label() {
        return bottom_label;
    }

    public void setBottom_label(String bottom_label) {
        this.bottom_label = bottom_label;
    }

    public List<ChildModel> getChildList() {
        return childList;
    }

    public void setChildList(List<ChildModel> childList) {
        this.childList = childList;
    }

    public boolean isShowHeaderTitle() {
        return isShowHeaderTitle;
    }

    public void setShowHeaderTitle(boolean showHeaderTitle) {
        isShowHeaderTitle = showHeaderTitle;
    }

    public boolean isShowBottomLabel() {
        return isShowBottomLabel;
    }

    public void setShowBottomLabel(boolean showBottomLabel) {
        isShowBottomLabel = showBottomLabel;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public HomePageData getHomePageData() {
        return homePageData;
    }

    public void setHomePageData(HomePageData homePageData) {
        this.homePageData = homePageData;
    }
}
