/*
 * Carries what a wishlist add needs: a product id, a simple-product id, an option id, a
 * configuration attribute id, and a flag for whether the product is configurable. The constructor
 * sets all five, and setters can change each one.
 */
package com.norroria.Data;

import java.io.Serializable;

public class WishlistAddData implements Serializable {
    private String productId;
    private String simpleProductId;
    private String optionId;
    private String configAttributeId;
    private boolean isConfigurable;

    /**
     * The four String ids come first in a fixed order, so passing them in the wrong order compiles
     * without error; the boolean comes last.
     */
    public WishlistAddData(String productId, String simpleProductId, String optionId, String configAttributeId, boolean isConfigurable) {
        this.productId = productId;
        this.simpleProductId = simpleProductId;
        this.optionId = optionId;
        this.configAttributeId = configAttributeId;
        this.isConfigurable = isConfigurable;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getSimpleProductId() {
        return simpleProductId;
    }

    public void setSimpleProductId(String simpleProductId) {
        this.simpleProductId = simpleProductId;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getConfigAttributeId() {
        return configAttributeId;
    }

    public void setConfigAttributeId(String configAttributeId) {
        this.configAttributeId = configAttributeId;
    }

    public boolean isConfigurable() {
        return isConfigurable;
    }

    public void setConfigurable(boolean configurable) {
        isConfigurable = configurable;
    }
}
