/*
 * Pairs an integer sub-category id with its name. The constructor requires both, there is no
 * no-argument constructor, and setters allow either value to be changed afterwards.
 */
package com.norroria.Data;

import java.io.Serializable;

public class SubCategoryData implements Serializable {
    private int SubCatId;
    private String SubCatName;

    public int getSubCatId() {
        return SubCatId;
    }

    public void setSubCatId(int subCatId) {
        SubCatId = subCatId;
    }

    public SubCategoryData(int subCatId, String subCatName) {
        SubCatId = subCatId;
        SubCatName = subCatName;
    }

    public String getSubCatName() {
        return SubCatName;
    }

    public void setSubCatName(String subCatName) {
        SubCatName = subCatName;
    }
}
