/*
 * Gathers the values entered for account registration: names, email, password and its
 * confirmation, a referral owner id and phone parts, plus a count and a one-time code that only
 * the setters assign. The eight-argument constructor fills everything except count and otp, while
 * the no-argument constructor leaves every field null for the setters to fill. No method here
 * compares Password with ConfirmPassword.
 */
package com.norroria.Data;

import java.io.Serializable;

public class RegistrationUserData implements Serializable {
    private String Firstname;
    private String Lastname;
    private String Email;
    private String Password;
    private String ConfirmPassword;
    private String count;
    private String otp;

    /**
     * Takes eight String parameters in a row, so swapping two arguments still compiles and stores
     * values in the wrong fields; count and otp stay null.
     */
    public RegistrationUserData(String firstname, String lastname, String email, String password, String confirmPassword, String ref_owner_id, String country_code, String mobileno) {
        Firstname = firstname;
        Lastname = lastname;
        Email = email;
        Password = password;
        ConfirmPassword = confirmPassword;
        this.ref_owner_id = ref_owner_id;
        this.country_code = country_code;
        this.mobileno = mobileno;
    }

    /**
     * Declared after the constructor, which Java allows; with no initializers these stay null
     * until the constructor or a setter assigns them.
     */
    private String ref_owner_id;
    private String country_code;
    private String mobileno;

    public String getFirstname() {
        return Firstname;
    }

    public void setFirstname(String firstname) {
        Firstname = firstname;
    }

    public String getLastname() {
        return Lastname;
    }

    public void setLastname(String lastname) {
        Lastname = lastname;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getConfirmPassword() {
        return ConfirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        ConfirmPassword = confirmPassword;
    }

    public String getRef_owner_id() {
        return ref_owner_id;
    }

    public void setRef_owner_id(String ref_owner_id) {
        this.ref_owner_id = ref_owner_id;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    /**
     * Leaves every field null, so the setters must be called before any getter returns a value.
     */
    public RegistrationUserData() {

    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
