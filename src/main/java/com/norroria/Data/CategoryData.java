/*
 * One category with its name, id, image and subcategory list, plus a footer flag that the
 * constructor leaves false.
 */
package com.norroria.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryData implements Serializable{
   private String CategoryName ;
   private int CategoryId ;
   private ArrayList<SubCategoryData> subcategory ;
    private boolean footer_flag;
    private String Image;

    /**
     * Arguments come in the order id, name, image, subcategory, which differs from the field
     * declaration order. The list is stored as passed.
     */
    public CategoryData(int categoryId, String categoryName, String image, ArrayList<SubCategoryData> subcategory) {
        this.CategoryId=categoryId;
        this.CategoryName=categoryName;
        this.Image=image;
        this.subcategory=subcategory;
    }

    /**
     * False unless setFooter_flag has been called, since no constructor sets it.
     */
    public boolean isFooter_flag() {
        return footer_flag;
    }

    public void setFooter_flag(boolean footer_flag) {
        this.footer_flag = footer_flag;
    }

    public int getCategoryId() {

        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    /**
     * Returns the stored list itself, so adding to it changes this category.
     */
    public ArrayList<SubCategoryData> getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(ArrayList<SubCategoryData> subcategory) {
        this.subcategory = subcategory;
    }
}
