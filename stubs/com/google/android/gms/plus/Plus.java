// Stand-in for the unserved Google+ API (com.google.android.gms:play-services-plus): the profile and
// account of the Google account signed in through the sign-in stand-in (GoogleSignIn), seen
// through a connected client.
package com.google.android.gms.plus;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
    public static final People PeopleApi = new People();
    public static final Account AccountApi = new Account();

    private Plus() {
    }

    private static GoogleSignInAccount account(GoogleApiClient client) {
        return client.isConnected() ? GoogleSignIn.getLastSignedInAccount(client.getContext()) : null;
    }

    public static final class People {
        /**
         * The profile of the signed-in account, or null when nobody is signed in.
         */
        public Person getCurrentPerson(GoogleApiClient client) {
            GoogleSignInAccount account = account(client);
            return account == null ? null : new Person(account);
        }
    }

    public static final class Account {
        public String getAccountName(GoogleApiClient client) {
            GoogleSignInAccount account = account(client);
            return account == null ? null : account.getEmail();
        }

        public void clearDefaultAccount(GoogleApiClient client) {
            // The client is ignored and the account last signed in through GoogleSignIn is
            // forgotten for every client, where the library clears the default account of that
            // client.
            GoogleSignIn.signOut();
        }

        public PendingResult<Status> revokeAccessAndDisconnect(GoogleApiClient client) {
            GoogleSignIn.signOut();
            client.disconnect();
            return new PendingResult<>(Status.RESULT_SUCCESS);
        }
    }
}
