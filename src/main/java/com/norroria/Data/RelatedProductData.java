/*
 * Pairs a product id string with an image URL string. The constructor sets both, and a setter can
 * replace each one afterwards.
 */
package com.norroria.Data;

import java.io.Serializable;

public class RelatedProductData implements Serializable {
    private String productId;
    private String colorImg_url;

    public RelatedProductData(String productId, String colorImg_url) {
        this.productId = productId;
        this.colorImg_url = colorImg_url;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getColorImg_url() {
        return colorImg_url;
    }

    public void setColorImg_url(String colorImg_url) {
        this.colorImg_url = colorImg_url;
    }
}
