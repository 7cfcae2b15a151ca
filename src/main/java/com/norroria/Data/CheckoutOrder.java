/*
 * Has no constructor or setters: Gson fills the four fields by matching JSON keys to the field
 * names as written, so Success and Status must keep their capital letters.
 */
package com.norroria.Data;

import java.io.Serializable;

/**
 * Reply of the save-order call (filled by Gson): the new order's id and the shop's contact number,
 * shown on the confirmation screen when both flags are true.
 */
public class CheckoutOrder implements Serializable {
    private boolean Success;
    private boolean Status;
    private String orderid;
    private String contactNo;

    public boolean isSuccess() {
        return Success;
    }

    public boolean isStatus() {
        return Status;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getContactNo() {
        return contactNo;
    }
}
