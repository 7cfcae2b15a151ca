/*
 * Carries the dashboard's default address as seven strings fixed by the constructor and read back
 * through getters. There are no setters, so a changed address needs a new object. It is
 * Serializable, so it can be stored or passed with Java serialization.
 */
package com.norroria.Data;

import java.io.Serializable;

/**
 * A default address on the dashboard. An empty name means no default address is set.
 */
public class AddressData implements Serializable {
    private String username;
    /**
     * The address is a single text. Unlike AddressBookData, there are no separate name parts,
     * company or fax.
     */
    private String address;
    private String city;
    private String postcode;
    private String state;
    private String phone;
    private String country;

    public AddressData(String username, String address, String city, String postcode, String state, String phone, String country) {
        this.username = username;
        this.address = address;
        this.city = city;
        this.postcode = postcode;
        this.state = state;
        this.phone = phone;
        this.country = country;
    }

    public String getUsername() {
        return username;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getState() {
        return state;
    }

    public String getPhone() {
        return phone;
    }

    public String getCountry() {
        return country;
    }
}
