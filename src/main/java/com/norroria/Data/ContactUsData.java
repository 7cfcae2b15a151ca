/*
 * Read-only holder for contact-page data: Success and Status flags, a contact number and a map
 * image value, all exposed only through getters.
 */
package com.norroria.Data;

import java.io.Serializable;

public class ContactUsData implements Serializable {
    private boolean Status;
    private boolean Success;
    private String MapImage;

    public boolean isStatus() {
        return Status;
    }

    public boolean isSuccess() {
        return Success;
    }

    private String contactNo;

    public String getContactNo() {
        return contactNo;
    }

    public String getMapImage() {
        return MapImage;
    }
}
