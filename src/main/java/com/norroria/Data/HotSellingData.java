/*
 * Carries one hot-selling product as a mutable, serializable record, which HotSellingPagingData
 * collects into a list. The fourteen-argument constructor fills every field, and each field has
 * its own getter and setter, with no checks or derived values. Prices, points and rating are
 * Strings kept exactly as passed in.
 */
package com.norroria.Data;

import java.io.Serializable;

    public class HotSellingData implements Serializable{
    /**
     * An int id, as in DailyDealsData, while HomePageData.HotSelling uses a long.
     */
    private int productId;
    private String price;
    private String specialPrice;
    private String finalPrice;
    private String earnPoints;
    private String productName;
    private String image_url;
    private String url;
    private String addToCart;
    private String addTOWishList;
    private boolean outOfStock;

    /**
     * The only constructor, so every instance must supply all fourteen values. Eleven of them are
     * Strings, mostly in adjacent positions, so swapping a pair such as price and specialPrice
     * still compiles and only shows up as wrong values.
     */
    public HotSellingData(int productId, String price, String specialPrice, String finalPrice, String earnPoints, String productName, String image_url, String url, String addToCart, String addTOWishList, boolean outOfStock, String offer, boolean isConfigurable, String rating) {
        this.productId = productId;
        this.price = price;
        this.specialPrice = specialPrice;
        this.finalPrice = finalPrice;
        this.earnPoints = earnPoints;
        this.productName = productName;
        this.image_url = image_url;
        this.url = url;
        this.addToCart = addToCart;
        this.addTOWishList = addTOWishList;
        this.outOfStock = outOfStock;
        this.offer = offer;
        this.isConfigurable = isConfigurable;
        this.rating = rating;
    }

    /**
     * Declared after the constructor, which still assigns them. No field here has an initializer,
     * so declaration order has no effect on their values.
     */
    private String offer;
    private boolean isConfigurable;
    /**
     * A String with no range or format check.
     */
    private String rating;

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getEarnPoints() {
        return earnPoints;
    }

    public void setEarnPoints(String earnPoints) {
        this.earnPoints = earnPoints;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAddToCart() {
        return addToCart;
    }

    public void setAddToCart(String addToCart) {
        this.addToCart = addToCart;
    }

    public String getAddTOWishList() {
        return addTOWishList;
    }

    public void setAddTOWishList(String addTOWishList) {
        this.addTOWishList = addTOWishList;
    }

    public boolean isOutOfStock() {
        return outOfStock;
    }

    public void setOutOfStock(boolean outOfStock) {
        this.outOfStock = outOfStock;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    /**
     * isConfigurable and setConfigurable form one JavaBeans property called configurable, unlike
     * the differently named accessors in DailyDealsData.
     */
    public boolean isConfigurable() {
        return isConfigurable;
    }

    public void setConfigurable(boolean configurable) {
        isConfigurable = configurable;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
