// Stand-in for the unserved Google+ API (com.google.android.gms:play-services-plus): the profile of a
// person, made from the signed-in account.
package com.google.android.gms.plus.model.people;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Person {
    private final GoogleSignInAccount account;

    public Person(GoogleSignInAccount account) {
        this.account = account;
    }

    public String getDisplayName() {
        return account.getDisplayName();
    }

    /**
     * The profile address, which names the account id.
     */
    public String getUrl() {
        return "https://plus.google.com/" + account.getId();
    }

    public Name getName() {
        return new Name();
    }

    /**
     * The account has no picture, so the image has no address.
     */
    public Image getImage() {
        return new Image();
    }

    public class Name {
        public String getGivenName() {
            return account.getGivenName();
        }

        public String getFamilyName() {
            return account.getFamilyName();
        }
    }

    public static class Image {
        public String getUrl() {
            return null;
        }
    }
}
