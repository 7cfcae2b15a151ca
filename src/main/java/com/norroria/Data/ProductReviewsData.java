/*
 * Holds a product-review response: two status flags, two counters and a list of ReviewDetailData
 * entries, each describing one review. Both classes offer only getters and nothing here assigns a
 * field, so every value keeps its Java default (false, 0 or null) until it is filled from outside
 * these methods.
 */
package com.norroria.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductReviewsData implements Serializable {
    private boolean Success;
    private boolean Status;
    private int total;
    private int count;
    /**
     * Null rather than empty when never filled, so callers iterating the result of getReviewData
     * need a null check.
     */
    private ArrayList<ReviewDetailData> reviewData;

    public boolean isSuccess() {
        return Success;
    }

    public boolean isStatus() {
        return Status;
    }

    public int getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }

    public ArrayList<ReviewDetailData> getReviewData() {
        return reviewData;
    }

    /**
     * A non-static inner class, so each instance refers to an enclosing ProductReviewsData, and
     * Java serialization writes that enclosing object along with it.
     */
    public class ReviewDetailData implements Serializable{
        private int product_id;
        private int review_id;
        private String name;
        private String date;
        private String title;
        private String detail;
        private String image;
        /**
         * Price, quantity and rating values are kept as strings, so any arithmetic on them needs
         * parsing first.
         */
        private String Price;
        private String value;
        private String Quantity;
        private String finalrating;
        private String review_count;

        public int getProduct_id() {
            return product_id;
        }

        public int getReview_id() {
            return review_id;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getDate() {
            return date;
        }

        public String getDetail() {
            return detail;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return Price;
        }

        public String getValue() {
            return value;
        }

        public String getQuantity() {
            return Quantity;
        }

        public String getFinalrating() {
            return finalrating;
        }

        public String getReview_count() {
            return review_count;
        }
    }
}
