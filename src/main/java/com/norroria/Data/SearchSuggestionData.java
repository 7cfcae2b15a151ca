/*
 * Holds search-suggestion results: two flags and a list of ProductData entries, each pairing a
 * product id, name and URL with a category name, URL and id. Only getters are offered, and nothing
 * here assigns the entry fields.
 */
package com.norroria.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionData {
    private boolean Status;
    private boolean Success;
    /**
     * Initialized to an empty list, so getProductData returns a non-null list even when nothing
     * fills it, unlike the list fields in the other response classes here.
     */
    private List<ProductData> ProductData = new ArrayList<>();

    public boolean isStatus() {
        return Status;
    }

    public List<SearchSuggestionData.ProductData> getProductData() {
        return ProductData;
    }

    public class ProductData implements Serializable {
        private String ProductId;
        private String ProductName;
        private String Url;
        private String CategoryName;
        private String CategoryUrl;
        private String CategoryId;

        public String getProductName() {
            return ProductName;
        }

        public String getUrl() {
            return Url;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public String getCategoryUrl() {
            return CategoryUrl;
        }

        public String getCategoryId() {
            return CategoryId;
        }

        public String getProductId() {
            return ProductId;
        }
    }
}
