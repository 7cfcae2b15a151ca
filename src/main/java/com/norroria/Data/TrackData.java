/*
 * Represents one tracked order: a status string, an OrderInfo with id, date and grand total,
 * payment and shipping methods, separate shipping and billing address objects, and a list of line
 * items. The nested classes expose only getters. getFormattedShippingAddress and
 * getFormattedBillingAddress each read ten fields from their address object and pass them to the
 * private getFormatedAddress, which builds one multi-line string, so both addresses render in the
 * same layout.
 */
package com.norroria.Data;

import java.io.Serializable;
import java.util.ArrayList;

public class TrackData implements Serializable {
    private String order_status;
    private PaymentShippingInfo payment_shipping_information;
    private DefaultShipping default_shipping_address;
    private DefaultBilling default_billing_address;
    /**
     * Null until populated. getOrderData returns this list itself, so callers that modify it
     * change this object's state.
     */
    private ArrayList<OrderData> orderData;

    public String getOrder_status() {
        return order_status;
    }

    /**
     * Reads order_information, the public field declared further down; other code can also read or
     * replace that field directly.
     */
    public OrderInfo getOrder_information() {
        return order_information;
    }

    public PaymentShippingInfo getPayment_shipping_information() {
        return payment_shipping_information;
    }

    public DefaultShipping getDefault_shipping_address() {
        return default_shipping_address;
    }

    public DefaultBilling getDefault_billing_address() {
        return default_billing_address;
    }

    public ArrayList<OrderData> getOrderData() {
        return orderData;
    }

    /**
     * Date and grand total are strings; nothing here parses or formats them.
     */
    public class OrderInfo implements Serializable {
        private String order_id;
        private String order_date;
        private String order_grand_total;

        public String getOrder_date() {
            return order_date;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_grand_total() {
            return order_grand_total;
        }
    }

    /**
     * Public, unlike the other fields, so code outside the class can assign it directly.
     */
    public OrderInfo order_information;

    public class PaymentShippingInfo implements Serializable {
        private String payment_method;
        private String shipping_method;

        public String getShipping_method() {
            return shipping_method;
        }

        public String getPayment_method() {
            return payment_method;
        }
    }

    /**
     * Field-for-field the same as DefaultBilling yet an unrelated type, so the shipping and
     * billing formatters each pass all ten values separately.
     */
    public class DefaultShipping implements Serializable {
        private String addressId;
        private String Firstname;
        private String Lastname;
        private String Company;
        private String Street;
        private String City;
        private String country;
        private String region;
        private String Postalcode;
        /**
         * getFormatedAddress calls trim() on fax and Company, so a null in either throws
         * NullPointerException when the address is formatted.
         */
        private String fax;
        private String Telephone;


        public String getAddressId() {
            return addressId;
        }

        public String getFirstname() {
            return Firstname;
        }

        public String getLastname() {
            return Lastname;
        }

        public String getCompany() {
            return Company;
        }

        public String getCity() {
            return City;
        }

        public String getCountry() {
            return country;
        }

        public String getRegion() {
            return region;
        }

        public String getPostalcode() {
            return Postalcode;
        }

        public String getTelephone() {
            return Telephone;
        }

        public String getFax() {
            return fax;
        }

        public String getStreet() {
            return Street;
        }
    }

    /**
     * Mirror of DefaultShipping for the billing address; the same null rule on Company and fax
     * applies when it is formatted.
     */
    public class DefaultBilling implements Serializable {
        private String addressId;
        private String Firstname;
        private String Lastname;
        private String Company;
        private String Street;
        private String City;
        private String country;
        private String region;
        private String Postalcode;
        private String fax;
        private String Telephone;

        public String getAddressId() {
            return addressId;
        }

        public String getFirstname() {
            return Firstname;
        }

        public String getLastname() {
            return Lastname;
        }

        public String getCompany() {
            return Company;
        }

        public String getCity() {
            return City;
        }

        public String getCountry() {
            return country;
        }

        public String getRegion() {
            return region;
        }

        public String getPostalcode() {
            return Postalcode;
        }

        public String getTelephone() {
            return Telephone;
        }

        public String getFax() {
            return fax;
        }

        public String getStreet() {
            return Street;
        }
    }

    /**
     * One ordered line item. Quantity, prices and totals are all strings, so sums or comparisons
     * require parsing first.
     */
    public class OrderData implements Serializable {
        private String productId;
        private String name;
        private String sku;
        private String qty;
        private String price;
        private String giantPointsEarn;
        private String subtotal;
        /**
         * grandtotal and shipping_amount are stored on each line item, and nothing here combines
         * them across items.
         */
        private String grandtotal;
        private String shipping_amount;
        private String discountAmount;
        private String image;

        public String getProductId() {
            return productId;
        }

        public String getName() {
            return name;
        }

        public String getSku() {
            return sku;
        }

        public String getQty() {
            return qty;
        }

        public String getPrice() {
            return price;
        }

        public String getGiantPointsEarn() {
            return giantPointsEarn;
        }

        public String getSubtotal() {
            return subtotal;
        }

        public String getGrandtotal() {
            return grandtotal;
        }

        public String getShipping_amount() {
            return shipping_amount;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public String getImage() {
            return image;
        }
    }

    /**
     * Builds the address line by line: name, optional company, street, city/region/postcode,
     * country, phone, then optional fax. Company and fax are dropped when blank after trim, and
     * any other null argument is concatenated as the text "null". Example: A, B, company " ",
     * street S, city C, region R, postcode P, country N, telephone 5, fax "" gives "A B\nS\nC, R,
     * P\nN\n T: 5".
     */
    private String getFormatedAddress(String firstname, String lastname, String company, String street, String city, String region, String postalcode, String country, String telephone, String fax) {
        String formattedString;
        formattedString = firstname + " " + lastname;

        // equalsIgnoreCase("") after trim works as a blank test; company must be non-null or
        // trim() throws.
        if (!company.trim().equalsIgnoreCase(""))
            formattedString = formattedString + "\n" + company;

        formattedString = formattedString + "\n" + street;
        formattedString = formattedString + "\n" + city + ", " + region + ", " + postalcode;
        formattedString = formattedString + "\n" + country;
        // The phone line is a newline, a space, then "T: ", so the space appears in the output.
        formattedString = formattedString + "\n" + " T: " + telephone;

        // The fax line is added only when fax is non-blank, and like company, fax must be
        // non-null.
        if (!fax.trim().equalsIgnoreCase(""))
            formattedString = formattedString + "\n" + " F: "+fax;

        return formattedString;
    }

    /**
     * Throws NullPointerException when default_shipping_address is null, because its getters are
     * called without a check.
     */
    public String getFormattedShippingAddress(){
        DefaultShipping defaultShipping = getDefault_shipping_address();
        return getFormatedAddress(defaultShipping.getFirstname(),
                defaultShipping.getLastname(),
                defaultShipping.getCompany(),
                defaultShipping.getStreet(),
                defaultShipping.getCity(),
                defaultShipping.getRegion(),
                defaultShipping.getPostalcode(),
                defaultShipping.getCountry(),
                defaultShipping.getTelephone(),
                defaultShipping.getFax());
    }

    /**
     * Same layout as the shipping version, built from default_billing_address; a null billing
     * address throws NullPointerException.
     */
    public String getFormattedBillingAddress(){
        DefaultBilling defaultBilling = getDefault_billing_address();
        return getFormatedAddress(defaultBilling.getFirstname(),
                defaultBilling.getLastname(),
                defaultBilling.getCompany(),
                defaultBilling.getStreet(),
                defaultBilling.getCity(),
                defaultBilling.getRegion(),
                defaultBilling.getPostalcode(),
                defaultBilling.getCountry(),
                defaultBilling.getTelephone(),
                defaultBilling.getFax());
    }
}
