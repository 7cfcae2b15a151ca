/*
 * Models a sale product-listing response: two flags, a total and a count, and a list of
 * SaleProductData rows. Each row carries prices, offer text, image and page links, rating, points
 * text, and wishlist and stock flags for one product. Both classes expose only getters and nothing
 * here assigns a field, so values stay at Java defaults until they are populated from outside.
 */
package com.norroria.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class SaleData implements Serializable {
    private boolean Success;
    private boolean Status;
    private int total;
    private int count;
    /**
     * Null when never populated, so callers should check it before iterating.
     */
    private ArrayList<SaleProductData> ProductData;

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

    public ArrayList<SaleProductData> getProductData() {
        return ProductData;
    }

    /**
     * Inner, non-static and Serializable, so serializing a row also writes its enclosing SaleData.
     */
    public class SaleProductData implements Serializable {
        private String ProductId;
        private boolean OutOfStock;
        private String Price;
        private String SpecialPrice;
        /**
         * Price, SpecialPrice and FinalPrice are separate strings. No method here derives one from
         * another, so FinalPrice is whatever value was stored.
         */
        private String FinalPrice;
        private String offer;
        private String ImgUrl;
        private String Url;
        /**
         * AddToCart and AddToWishlist are strings, unlike the boolean flags OutOfStock and
         * isInWishlist.
         */
        private String AddToCart;
        private String EarnPoints;
        /**
         * EarnPoints and Rating are strings, so numeric use requires parsing.
         */
        private String Rating;
        private boolean isconfigurable;
        private String ProductName;
        private String AddToWishlist;
        private boolean isInWishlist;

        public String getProductId() {
            return ProductId;
        }

        public String getPrice() {
            return Price;
        }

        public String getSpecialPrice() {
            return SpecialPrice;
        }

        public String getFinalPrice() {
            return FinalPrice;
        }

        public String getOffer() {
            return offer;
        }

        public String getEarnPoints() {
            return EarnPoints;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public String getUrl() {
            return Url;
        }

        public String getAddToCart() {
            return AddToCart;
        }

        public String getAddToWishlist() {
            return AddToWishlist;
        }

        public String getRating() {
            return Rating;
        }

        public boolean isInWishlist() {
            return isInWishlist;
        }

        public boolean isOutOfStock() {
            return OutOfStock;
        }

        public boolean isconfigurable() {
            return isconfigurable;
        }
    }
}
