// Stand-in for the Facebook Login SDK (com.facebook.android:facebook-login 16.0.0), which can't be
// used here (it needs androidx activity 1.2 / fragment 1.3 and a network sign-in): the access token of
// the account the user signed in with, which also carries that account's profile and the granted
// permissions for the stand-in Graph requests.
package com.facebook;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {

    private static AccessToken currentAccessToken;

    private final String userId;
    private final Set<String> permissions;
    final String firstName;
    final String lastName;
    final String email;

    public AccessToken(String userId, Collection<String> permissions, String firstName, String lastName, String email) {
        this.userId = userId;
        this.permissions = new HashSet<>(permissions);
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }

    /**
     * The token of the signed-in account, or null when nobody is signed in.
     */
    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /**
     * Only sets a static field, lost with the process; the SDK also caches the token on disk and
     * broadcasts the change.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
