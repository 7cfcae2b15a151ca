/*
 * Carries a stock-check result: two boolean flags plus an out-of-stock message and a quantity
 * message, exposed through getters only, with fields left at their defaults unless set from
 * outside.
 */
package com.norroria.Data;

import java.io.Serializable;

public class ProductStock implements Serializable {
    private boolean Success;
    private boolean Status;
    private String outofstock_message;
    private String quantity_message;

    public boolean isSuccess() {
        return Success;
    }

    public boolean isStatus() {
        return Status;
    }

    public String getOutofstock_message() {
        return outofstock_message;
    }

    public String getQuantity_message() {
        return quantity_message;
    }
}
