/*
 * The constructor sets all seven strings, and the getters return them unchanged. ReviewsAdapter
 * turns each rating into stars with value * 5 / 100, hides a bar whose rating is exactly "0", and
 * passes date to TmHelper.getDate for display.
 */
package com.norroria.Data;

import java.io.Serializable;

/**
 * One customer review of a product. price, value and quantity are the three ratings as text on
 * a 0 to 100 scale; date is the server's "yyyy-MM-dd hh:mm:ss" text.
 */
public class ReviewData implements Serializable {
    private String customerName;
    private String reviewTitle;
    private String reviewDetails;
    private String date;
    private String price;
    private String value;
    /**
     * ReviewsAdapter shows this value on its quality rating bar.
     */
    private String quantity;

    public ReviewData(String customerName, String reviewTitle, String reviewDetails, String date,
                      String price, String value, String quantity) {
        this.customerName = customerName;
        this.reviewTitle = reviewTitle;
        this.reviewDetails = reviewDetails;
        this.date = date;
        this.price = price;
        this.value = value;
        this.quantity = quantity;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getReviewTitle() {
        return reviewTitle;
    }

    public String getReviewDetails() {
        return reviewDetails;
    }

    public String getDate() {
        return date;
    }

    public String getPrice() {
        return price;
    }

    public String getValue() {
        return value;
    }

    public String getQuantity() {
        return quantity;
    }
}
