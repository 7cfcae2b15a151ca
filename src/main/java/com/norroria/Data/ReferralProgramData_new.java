/*
 * Gson also fills the fields declared in ReferralProgramData, so one parse gives both the
 * inherited values and content5 to content7 plus button. A missing key leaves its field null.
 */
package com.norroria.Data;

/**
 * Referral (wallet) page of the newer layout (filled by Gson): the images, text blocks and wallet URL
 * of ReferralProgramData, three more text blocks and the button text.
 */
public class ReferralProgramData_new extends ReferralProgramData {
    private String content5;
    private String content6;
    private String content7;
    private String button;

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
}
