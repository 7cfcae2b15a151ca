/*
 * Bundles one listing reply: the products and the filters come from the same response, and all
 * four values are fixed by the constructor. Both lists are kept by reference, so changes to them
 * are seen by every holder.
 */
package com.norroria.Data;

import java.util.ArrayList;

/**
 * One page of a product listing with the filters the server offers for it; total is the number
 * of products over all pages, count the number on this page.
 */
public class ProductListingData {
    private int total;
    private int count;
    private ArrayList<ProductData> productDataArrayList;
    /**
     * Holds one FieldsData per filter. Being inner-class objects, they still carry a reference to
     * the FilterData that created them.
     */
    private ArrayList<FilterData.FieldsData> fieldsDataArrayList;

    public ProductListingData(int total, int count, ArrayList<ProductData> productDataArrayList,
                              ArrayList<FilterData.FieldsData> fieldsDataArrayList) {
        this.total = total;
        this.count = count;
        this.productDataArrayList = productDataArrayList;
        this.fieldsDataArrayList = fieldsDataArrayList;
    }

    public int getTotal() {
        return total;
    }

    public ArrayList<ProductData> getProductDataArrayList() {
        return productDataArrayList;
    }

    public ArrayList<FilterData.FieldsData> getFieldsDataArrayList() {
        return fieldsDataArrayList;
    }
}
