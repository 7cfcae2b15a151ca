/*
 * Carries one daily-deal product as a mutable, serializable record. The sixteen-argument
 * constructor fills every field at once, and each field then has its own getter and setter, with
 * no validation or derived values. Prices, points, the deal start and end values and the current
 * time are kept as Strings exactly as passed in, so any parsing or comparison happens in the
 * calling code. DailyDealsPagingData holds a list of these records.
 */
package com.norroria.Data;

import java.io.Serializable;

public class DailyDealsData implements Serializable{
    /**
     * An int here, while the product types nested in HomePageData use long and GiftSearchData uses
     * a String for the same kind of value.
     */
    private int productId;
    private String dealStartData;
    private String dealEndData;
    private String dealPrice;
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
     * Stored beside dealStartData and dealEndData, but this class never compares it with them; all
     * three are plain Strings.
     */
    private String currentTime;
    private boolean isconfigurable;
    private String offer;


    /**
     * There is no no-argument constructor, so every instance is built through this one. Thirteen
     * of its sixteen parameters are Strings, so swapping a pair such as dealPrice and specialPrice
     * still compiles and only shows up as wrong values.
     */
    public DailyDealsData(int productId, String dealStartData, String dealEndData, String dealPrice, String specialPrice, String finalPrice, String earnPoints, String productName, String image_url, String url, String addToCart, String addTOWishList, boolean outOfStock,String currentTime,boolean isconfigurable, String offer) {
        this.productId = productId;
        this.dealStartData = dealStartData;
        this.dealEndData = dealEndData;
        this.dealPrice = dealPrice;
        this.specialPrice = specialPrice;
        this.finalPrice = finalPrice;
        this.earnPoints = earnPoints;
        this.productName = productName;
        this.image_url = image_url;
        this.url = url;
        this.addToCart = addToCart;
        this.addTOWishList = addTOWishList;
        this.outOfStock = outOfStock;
        this.currentTime=currentTime;
        this.isconfigurable=isconfigurable;
        this.offer=offer;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getDealStartData() {
        return dealStartData;
    }

    public void setDealStartData(String dealStartData) {
        this.dealStartData = dealStartData;
    }

    public String getDealEndData() {
        return dealEndData;
    }

    public void setDealEndData(String dealEndData) {
        this.dealEndData = dealEndData;
    }

    public String getDealPrice() {
        return dealPrice;
    }

    public void setDealPrice(String dealPrice) {
        this.dealPrice = dealPrice;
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


    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Named after the field rather than with an is prefix. Under JavaBeans naming this getter
     * reads a property called configurable, while setIsconfigurable below writes one called
     * isconfigurable, so tools that pair accessors by name see two separate properties.
     */
    public boolean isconfigurable() {
        return isconfigurable;
    }

    public void setIsconfigurable(boolean isconfigurable) {
        this.isconfigurable = isconfigurable;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

}
