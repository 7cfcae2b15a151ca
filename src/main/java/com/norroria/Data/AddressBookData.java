/*
 * Holds one address-book entry whose values are set once by the constructor and returned unchanged
 * by the getters. Two getters do more: getFullName joins the two name parts, and
 * getFormatedAddress passes the whole entry to CheckoutData for formatting. The class is
 * Serializable, so an entry can be written with Java serialization.
 */
package com.norroria.Data;

import java.io.Serializable;

/**
 * One saved address of the address book. The street holds the street line, then "\n" and the
 * nearby line when one was given. An empty address id marks a missing default address.
 */
public class AddressBookData implements Serializable {
    private String addressId;
    private String firstName;
    private String lastName;
    private String company;
    private String city;
    private String country;
    private String state;
    private String postalCode;
    private String phone;
    private String fax;
    private String street;
    /**
     * Both flags are fixed at construction, and nothing in this class changes them when another
     * entry becomes the default.
     */
    private boolean isDefaultShipping;
    private boolean isDefaultBilling;

    public AddressBookData(String addressId, String firstName, String lastName, String company, String city, String country,
                           String state, String postalCode, String phone, String fax, String street,
                           boolean isDefaultShipping, boolean isDefaultBilling) {
        this.addressId = addressId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.company = company;
        this.city = city;
        this.country = country;
        this.state = state;
        this.postalCode = postalCode;
        this.phone = phone;
        this.fax = fax;
        this.street = street;
        this.isDefaultShipping = isDefaultShipping;
        this.isDefaultBilling = isDefaultBilling;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * This is plain concatenation, so a null part prints as the text "null". For example, first
     * "Ann" with a null last name gives "Ann null", and an empty last name leaves a trailing
     * space.
     */
    public String getFullName() {
        return firstName + " " + lastName;
    }

    public String getConpany() {
        return company;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getFax() {
        return fax;
    }

    public String getStreet() {
        return street;
    }

    /**
     * The address on several lines, as CheckoutData formats a checkout address.
     */
    public String getFormatedAddress() {
        // A CheckoutData instance is created only because Address is an inner class and must be
        // built through an instance. The same instance then does the formatting.
        CheckoutData checkout = new CheckoutData();
        // The fields go in the order of the Address constructor, company included, and the last
        // Address argument is passed as null.
        return checkout.getFormatedAddress(checkout.new Address(addressId, firstName, lastName, company, city, country,
                state, postalCode, phone, fax, street, null));
    }
}
