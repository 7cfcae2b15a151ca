/*
 * An immutable label/value pair set once by the constructor. Both parts stay as the server's text
 * and are returned unchanged.
 */
package com.norroria.Data;

import java.io.Serializable;

/**
 * One row of a product's technical specification: a label and its value.
 */
public class TechnicalSpecificationData implements Serializable {
    private String lable;
    private String value;

    public TechnicalSpecificationData(String lable, String value) {
        this.lable = lable;
        this.value = value;
    }

    public String getLable() {
        return lable;
    }

    public String getValue() {
        return value;
    }
}
