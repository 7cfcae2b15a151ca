/*
 * Exercises the login screen end to end: e-mail and password after one rejected attempt, Facebook
 * and Google sign-in through the provider screens, logout from the main menu, and the
 * forgot-password form. Social sign-in runs as a chain. The login screen starts a provider screen
 * for result, signInAs fills and submits that screen, and answer hands the provider's result back
 * to the login screen, which then finishes and opens the dashboard. Login state is read back
 * through Utils.
 */
package com.norroria.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.norroria.MainActivity;
import com.norroria.R;
import com.norroria.app.ForgotPasswordActivity;
import com.norroria.app.LoginActivity;
import com.norroria.app.UserDashboardActivity;
import com.norroria.constant.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 16: log in by e-mail, Facebook and Google; log out; forgot password. */
public class SignInTest extends AccountTest {

    /** Types into the field of the provider's sign-in screen that shows this hint, then continues. */
    static void signInAs(Activity screen, String first, String last, String email) {
        // The form is taken as the first child of the content view, and fields are matched by hint
        // and the button by its text, so no view ids of the provider screen are needed.
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // Children are handled in order, so only fields placed before Continue are filled before
        // it is clicked.
        for (int i = 0; i < form.getChildCount(); i++) {
            View child = form.getChildAt(i);
            if (child instanceof EditText) {
                // Any field whose hint is neither First name nor Last name gets the e-mail.
                String hint = ((EditText) child).getHint().toString();
                ((EditText) child).setText(hint.equals("First name") ? first : hint.equals("Last name") ? last : email);
            } else if (child instanceof TextView && ((TextView) child).getText().toString().equals("Continue")) {
                // A Button is a TextView, so a button labelled Continue matches here too.
                child.performClick();
            }
        }
    }

    /** The provider's screen the login screen opened for result answers it. */
    private void answer(LoginActivity login, Class<? extends Activity> provider, String first, String email) {
        ShadowActivity shadow = shadowOf(login);
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        // The component of the intent the login screen started must be the expected provider
        // class, so a wrong provider fails here.
        assertEquals(provider.getName(), asked.intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(provider, asked.intent).setup().get();
        signInAs(screen, first, "Social", email);
        assertTrue(screen.isFinishing());
        // The finished provider screen has set its result, and its code and data are passed to the
        // login screen as if the provider had returned.
        shadow.receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void logInByEmailAfterAWrongPassword() {
        String email = "lena" + unique() + "@mail.example";
        String id = newCustomer("Lena", email);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        setText(login, R.id.login_email_edt, email);
        // secret1 is accepted below, so secret2 is the wrong password.
        setText(login, R.id.login_pass_edt, "secret2");
        click(login, R.id.login_btn);
        waitFor(() -> "Invalid login or password.".equals(toast()));
        assertFalse(Utils.isUserLoggedIn(context));

        setText(login, R.id.login_pass_edt, "secret1");
        click(login, R.id.login_btn);
        waitFor(login::isFinishing);
        assertEquals(UserDashboardActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals(id, Utils.getUserId(context));
        assertEquals("Lena", Utils.getFirstName(context));
    }

    @Test
    public void logInByFacebookAndByGoogle() {
        String email = "sam" + unique() + "@mail.example";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.fb_login_button);
        answer(login, FacebookActivity.class, "Sam", email);
        waitFor(login::isFinishing);
        assertEquals(UserDashboardActivity.class.getName(), next(login).getComponent().getClassName());
        // Kept to show that Google sign-in with the same e-mail lands on the same customer id.
        String facebookUser = Utils.getUserId(context);
        assertEquals(email, Utils.getUserEmail(context));
        assertTrue(Utils.getSocialLogin(context));

        // The same person with Google: the account of that e-mail.
        Utils.deletePrefs(context);
        // Preferences were cleared just before, so this screen starts with no saved session.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again, R.id.google_sign_in);
        answer(again, SignInHubActivity.class, "Sam", email);
        waitFor(again::isFinishing);
        assertEquals(facebookUser, Utils.getUserId(context));
        assertTrue(Utils.isGPlus_Login(context));
    }

    @Test
    public void logOutFromTheMenu() {
        // a customer the server no longer knows: its refusal shows and the progress goes away
        Utils.saveRegistrationData(context, "99999", "gone@mail.example", "Gone Tester", "Gone", "Tester", 0, 0);
        // Built after that session is saved, so the logout request goes out for customer 99999.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_login_logout);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "You are not logged in.".equals(toast()));
        assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());

        // Replaces the saved session with a real customer while the same main screen is reused.
        loggedInCustomer("Otto");
        shadowOf(main).clickMenuItem(R.id.action_login_logout);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast is read only once logout has cleared the session.
        waitFor(() -> !Utils.isUserLoggedIn(context));
        assertEquals("You are now logged out.", toast());
    }

    @Test
    public void forgotPassword() {
        String email = "fred" + unique() + "@mail.example";
        newCustomer("Fred", email);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_forgot_pass_tv);
        Intent intent = next(login);
        assertEquals(ForgotPasswordActivity.class.getName(), intent.getComponent().getClassName());
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
        // A mistake the shop checks for: an e-mail without an account.
        setText(forgot, R.id.forgot_email_edt, "nobody" + unique() + "@mail.example");
        click(forgot, R.id.forgot_submit_btn);
        waitFor(() -> "There is no account with this e-mail address.".equals(toast()));
        // The form stays open after the refusal, so the same screen takes the corrected e-mail.
        assertFalse(forgot.isFinishing());
        setText(forgot, R.id.forgot_email_edt, email);
        click(forgot, R.id.forgot_submit_btn);
        waitFor(forgot::isFinishing);
        // The test shop's record of reset mails must include this e-mail.
        assertTrue(account().resetMailsSent().contains(email));
    }
}
