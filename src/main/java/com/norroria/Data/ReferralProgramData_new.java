package com.norroria.Data;

/**
 * Referral (wallet) page of the newer layout (filled by Gson): images, seven text blocks, the
 * button text and the wallet URL.
 */
public class ReferralProgramData_new {
    private String topimage;
    private String bottomimage1;
    private String bottomimage2;
    private String content1;
    private String content2;
    private String content3;
    private String content4;
    private String content5;
    private String content6;
    private String content7;
    private String button;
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

    public String getContent5() {
        return content5;
    }

    public String getContent6() {
        return content6;
    }

    public String getContent7() {
        return content7;
    }

    public String getButton() {
        return button;
    }

    public String getGippiurl() {
        return gippiurl;
    }
}
