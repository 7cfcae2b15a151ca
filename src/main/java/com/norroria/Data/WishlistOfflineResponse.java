/*
 * Holds a wishlist-related reply: two flags, a message, a list of ErrorBannerData.ErrorBanner
 * entries, and separate successproduct and errorproduct lists of Product. Each Product gives a
 * name, a stock quantity string and an id. Only getters exist, and nothing here assigns the
 * fields.
 */
package com.norroria.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class WishlistOfflineResponse implements Serializable {
    private boolean Success;
    private boolean Status;
    private String Message;
    private ArrayList<ErrorBannerData.ErrorBanner> Errorbanner;
    private ArrayList<Product> successproduct;
    private ArrayList<Product> errorproduct;

    public boolean isSuccess() {
        return Success;
    }

    public boolean isStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }

    public ArrayList<ErrorBannerData.ErrorBanner> getErrorbanner() {
        return Errorbanner;
    }

    public ArrayList<Product> getSuccessproduct() {
        return successproduct;
    }

    public ArrayList<Product> getErrorproduct() {
        return errorproduct;
    }

    /**
     * Both result lists use this type. StockQty is a string, so numeric checks need parsing.
     */
    public class Product implements Serializable{
        private String ProductName;
        private String StockQty;
        private String ProductId;

        public String getProductId() {
            return ProductId;
        }

        public String getProductName() {
            return ProductName;
        }

        public String getStockQty() {
            return StockQty;
        }
    }
}
