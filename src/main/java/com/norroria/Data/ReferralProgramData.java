/*
 * Has no constructor or setters: Gson fills each field from the JSON key with the same name and
 * leaves a field null when its key is missing. So names such as referallink and referaluser must
 * match the server's keys exactly. Every value, the balance included, is kept as text and never
 * parsed here.
 */
package com.norroria.Data;

/**
 * Referral programme page (filled by Gson): images, text blocks, the user's referral link, code
 * and count, and the wallet balance.
 */
public class ReferralProgramData {
    private String topimage;
    private String bottomimage1;
    private String bottomimage2;
    private String content1;
    private String content2;
    private String content3;
    private String content4;
    /**
     * referallink and referral_code are the link and code the user shares; referaluser holds the
     * referral count as text.
     */
    private String referallink;
    private String referral_code;
    private String referaluser;
    private String currency;
    private String balance;
    private String gippiurl;

    public String getTopimage() {
        return topimage;
    }

    public String getBottomimage1() {
        return bottomimage1;
    }

    public String getBottomimage2() {
        return bottomimage2;
    }

    public String getContent1() {
        return content1;
    }

    public String getContent2() {
        return content2;
    }

    public String getContent3() {
        return content3;
    }

    public String getContent4() {
        return content4;
    }

    public String getReferallink() {
        return referallink;
    }

    public String getReferral_code() {
        return referral_code;
    }

    public String getReferaluser() {
        return referaluser;
    }

    public String getCurrency() {
        return currency;
    }

    public String getBalance() {
        return balance;
    }

    public String getGippiurl() {
        return gippiurl;
    }
}
