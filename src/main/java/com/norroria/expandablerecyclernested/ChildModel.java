/*
 * Holds one feed item's display text, image and prices, plus the product, category and search
 * values passed on when the item is tapped. Gson fills every field; the constructor fills all of
 * them except the two prices.
 */
package com.norroria.expandablerecyclernested;

/**
 * One item inside a home feed row (filled by Gson from the row's childList): what is shown, and
 * the ids passed on when it is tapped.
 */
public class ChildModel {
    private String title;
    private String image;
    /**
     * The constructor leaves price and finalPrice null, so only Gson-filled items carry prices.
     */
    private String price;
    private String finalPrice;
    private String productId;
    private String categoryId;
    private String searchUrl;

    /**
     * Builds an item without prices, e.g. ChildModel("Shoes", imageUrl, "", "153", "").
     */
    public ChildModel(String title, String image, String productId, String categoryId, String searchUrl) {
        // Prices are not taken here, so getPrice and getFinalPrice return null on an item built
        // this way.
        this.title = title;
        this.image = image;
        this.productId = productId;
        this.categoryId = categoryId;
        this.searchUrl = searchUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Price after discount; equal to getPrice when there is none.
     */
    public String getFinalPrice() {
        return finalPrice;
    }

    public String getProductId() {
        return productId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getSearchUrl() {
        return searchUrl;
    }
}
