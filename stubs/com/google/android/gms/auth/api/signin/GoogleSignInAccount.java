// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth 20.7.0), which can't sign
// anyone in here (it needs Google Play services on the device): the account the
// user signed in with.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String givenName;
    private final String familyName;

    public GoogleSignInAccount(String id, String email, String givenName, String familyName) {
        this.id = id;
        this.email = email;
        this.givenName = givenName;
        this.familyName = familyName;
    }

    public String getId() {
        return id;
    }

    /**
     * Null unless the sign-in asked for the e-mail address.
     */
    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        // Joins the given and family names with a space, where the library returns the display
        // name the account itself has.
        return (givenName + " " + familyName).trim();
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }
}
