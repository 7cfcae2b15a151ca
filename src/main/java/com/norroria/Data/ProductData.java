/*
 * Mutable model for one product in a list: identifiers, price texts, points, links, flags and the
 * list of configurable variants. The single constructor fills every field in a fixed positional
 * order. Afterwards, the getters and setters read or replace each field one at a time with no
 * checks. Any combination is accepted, including null strings or a null variant list.
 */
package com.norroria.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductData implements Serializable{
    private int productId;
    private String price;
    private String specialPrice;
    private String finalPrice;
    /**
     * earnPoints is a long here, while ProductDetailData holds earnPoint as text, so moving values
     * between the two needs a conversion.
     */
    private long earnPoints;
    private String productName;
    private String img_url;
    /**
     * url and img_url are independent texts; nothing here checks their form.
     */
    private String url;
    private String addToCart;
    private String addToWishlist;
    /**
     * Rating is text, so any numeric use needs parsing by the caller.
     */
    private String rating;
    private boolean outOfStock;
    private boolean isInWishlist;
    private String offer;
    private boolean isconfigurable;
    /**
     * Held by reference: the constructor and setter store the caller's list itself, so later edits
     * to that list are visible through this object.
     */
    private ArrayList<ConfigurableProduct> configurableProductList;

    /**
     * Most arguments are Strings in adjacent positions (price, specialPrice and finalPrice, then
     * productName through rating), so swapping two of them compiles without error. Keep call sites
     * in this exact order. For example, passing specialPrice where price belongs makes getPrice
     * return the special price.
     */
    public ProductData(int productId, String price, String specialPrice, String finalPrice,
                       long earnPoints, String productName,
                       String img_url, String url, String addToCart, String addToWishlist, String rating,boolean outOfStock,boolean isInWishlist,
                       String offer, boolean isconfigurable, ArrayList<ConfigurableProduct> configurableProductList) {
        this.productId = productId;
        this.price = price;
        this.specialPrice = specialPrice;
        this.finalPrice = finalPrice;
        this.earnPoints = earnPoints;
        this.productName = productName;
        this.img_url = img_url;
        this.url = url;
        this.addToCart = addToCart;
        this.addToWishlist = addToWishlist;
        this.rating = rating;
        this.outOfStock=outOfStock;
        this.isInWishlist=isInWishlist;
        this.offer=offer;
        this.isconfigurable=isconfigurable;
        this.configurableProductList=configurableProductList;
    }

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

    public long getEarnPoints() {
        return earnPoints;
    }

    public void setEarnPoints(long earnPoints) {
        this.earnPoints = earnPoints;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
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

    public String getAddToWishlist() {
        return addToWishlist;
    }

    public void setAddToWishlist(String addToWishlist) {
        this.addToWishlist = addToWishlist;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public boolean isOutOfStock() {
        return outOfStock;
    }

    public void setOutOfStock(boolean outOfStock) {
        this.outOfStock = outOfStock;
    }

    public boolean isInWishlist() {
        return isInWishlist;
    }

    public void setInWishlist(boolean isInWishlist) {
        this.isInWishlist = isInWishlist;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    /**
     * The accessors follow the field name isconfigurable as written, giving isconfigurable() and
     * setIsconfigurable().
     */
    public boolean isconfigurable() {
        return isconfigurable;
    }

    public void setIsconfigurable(boolean isconfigurable) {
        this.isconfigurable = isconfigurable;
    }
    public ArrayList<ConfigurableProduct> getConfigurableProductList() {
        return configurableProductList;
    }

    public void setConfigurableProductList(ArrayList<ConfigurableProduct> configurableProductList) {
        this.configurableProductList = configurableProductList;
    }
}
