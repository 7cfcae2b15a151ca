/*
 * Holds one page of gift search results: success and status flags, total and count, and a list of
 * SearchProduct items. Every field is read-only through getters, so an instance is only filled by
 * writing its fields directly.
 */
package com.norroria.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class GiftSearchData implements Serializable{

    private boolean Success;
    private boolean Status;
    private int total;
    private int count;
    private ArrayList<SearchProduct> product;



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

    public ArrayList<SearchProduct> getProduct() {
        return product;
    }

    /**
     * A non-static inner class, so each SearchProduct is tied to an enclosing GiftSearchData
     * instance. ProductId and all price values are Strings here, unlike the int and long ids in
     * the other product types.
     */
    public class SearchProduct implements Serializable{
        private String ProductId;
        private String Price;
        private String SpecialPrice;
        /**
         * Kept as its own String next to FinalPrice; this class derives neither one from the
         * other.
         */
        private String finalpricesort;
        private String FinalPrice;
        private String ProductName;
        private String EarnPoints;
        private String ImgUrl;
        private String Url;
        private String AddToCart;
        private String AddToWishlist;
        private String offer;
        private String Rating;
        private boolean isconfigurable;


        public String getProductId() {
            return ProductId;
        }

        public String getPrice() {
            return Price;
        }

        public String getSpecialPrice() {
            return SpecialPrice;
        }

        public String getFinalpricesort() {
            return finalpricesort;
        }

        public String getFinalPrice() {
            return FinalPrice;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getEarnPoints() {
            return EarnPoints;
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

        public String getOffer() {
            return offer;
        }

        /**
         * Named like the field, so under JavaBeans naming it reads a property called configurable.
         */
        public boolean isconfigurable() {
            return isconfigurable;
        }
    }
}
