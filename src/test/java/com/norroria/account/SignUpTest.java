/*
 * Drives two sign-up flows through Robolectric-built screens, each started from the screen that
 * asks for a result, and then hands the sign-up screen's result back to that launcher to check
 * where it goes next. The first fills the form the welcome screen opens, is turned away once for
 * unequal passwords, then succeeds and checks the stored first name and the shop's reward points.
 * The second registers by mobile number: it leaves and returns while the shop answers, is refused
 * a wrong code, resends, verifies the new code and completes registration. fill and typeCode serve
 * as shared input helpers.
 */
package com.norroria.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norroria.Data.StoreData;
import com.norroria.R;
import com.norroria.app.LoginActivity;
import com.norroria.app.SignUpActivity;
import com.norroria.app.SignUpActivityWithOTP;
import com.norroria.app.SignUpVerifyOTPFragment_new;
import com.norroria.app.UserDashboardActivity;
import com.norroria.app.WelcomeActivity;
import com.norroria.constant.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Job 17: sign up from the welcome screen, and with a code sent to the mobile number from the login screen. */
public class SignUpTest extends AccountTest {

    /**
     * Only the first name, email and both passwords vary per call; the last name is always
     * "Newman". Passing password and confirm separately lets a test make them differ.
     */
    static void fill(Activity screen, String first, String email, String password, String confirm) {
        setText(screen, R.id.register_fname, first);
        setText(screen, R.id.register_lname, "Newman");
        setText(screen, R.id.register_email, email);
        setText(screen, R.id.register_pass, password);
        setText(screen, R.id.register_confirm_pass, confirm);
    }

    @Test
    public void signUpFromTheWelcomeScreen() {
        Bundle bundle = new Bundle();
        // The store record goes into a Bundle that is itself put under the extra key DATA, so the
        // same key names both the extra and the bundle entry.
        bundle.putSerializable("DATA", new StoreData(1, "Store 1", server.image("store1"), "CUR", "50", "off your first order", false, server.address()));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(context, WelcomeActivity.class).putExtra("DATA", bundle)).setup().get();
        click(welcome, R.id.welcome_register_btn);
        // The started intent is kept so the same intent can be handed back with the result at the
        // end of the test.
        ShadowActivity.IntentForResult asked = shadowOf(welcome).getNextStartedActivityForResult();
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, asked.intent).setup().get();

        String email = "nina" + unique() + "@mail.example";
        // A mistake the form checks for: the passwords differ.
        fill(signUp, "Nina", email, "secret1", "secret9");
        click(signUp, R.id.register_submit_btn);
        // Asserted at once, with no waitFor, so this message must be shown by the click itself.
        assertEquals("The passwords do not match.", toast());
        // Only the confirm field is corrected; the other fields keep what fill typed.
        setText(signUp, R.id.register_confirm_pass, "secret1");
        click(signUp, R.id.register_submit_btn);
        waitFor(signUp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        assertEquals("Nina", Utils.getFirstName(context));
        // The newly registered account must report 200 spend points from the shop, looked up with
        // the user id the sign-up stored.
        assertEquals(200, call("api/index/rewardsPoints", "CustomerId", Utils.getUserId(context)).get("spend_point").getAsInt());

        shadowOf(welcome).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(signUp).getResultIntent());
        // An OK result makes the welcome screen start the dashboard.
        assertEquals(UserDashboardActivity.class.getName(), next(welcome).getComponent().getClassName());
    }

    /**
     * One character per child box; boxes past the code's end are cleared. A three-digit code in
     * six boxes gives "1", "2", "3", "", "", "". Every child is cast to EditText.
     */
    static void typeCode(Activity screen, String code) {
        ViewGroup boxes = screen.findViewById(R.id.otp_view);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(i < code.length() ? code.substring(i, i + 1) : "");
        }
    }

    @Test
    public void signUpWithACodeSentToTheMobile() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_signup_tv);
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        ActivityController<SignUpActivityWithOTP> screen = Robolectric.buildActivity(SignUpActivityWithOTP.class, asked.intent).setup();
        SignUpActivityWithOTP signUp = screen.get();
        // The mobile number is "5" plus eight zero-padded digits of unique(). With unique()
        // "1234567890123", 1234567890123 % 100000000 = 67890123, so the number is "567890123".
        // unique() must parse as a long.
        String mobile = "5" + String.format("%08d", Long.parseLong(unique()) % 100000000);
        String email = "omar" + unique() + "@mail.example";
        fill(signUp, "Omar", email, "secret1", "secret1");
        setText(signUp, R.id.mobile_no, mobile);
        click(signUp, R.id.register_submit_btn);
        // The user leaves the app before the shop answers, and comes back.
        screen.pause().saveInstanceState(new Bundle()).stop();
        // The code screen must still be placed in the container while the activity is stopped
        // after saving its state.
        waitFor(() -> signUp.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SignUpVerifyOTPFragment_new);
        screen.start().resume();
        // otp_view is looked up on the activity, so this waits until the fragment's layout is
        // attached.
        waitFor(() -> signUp.findViewById(R.id.otp_view) != null);
        assertEquals("OTP sent to " + mobile, text(signUp, R.id.tv_mobile_number));
        // The code the shop last sent to this number is read back so the test can type a different
        // one.
        String first = account().lastCodeSentTo("971", mobile);

        // A mistake the shop checks for: a wrong code.
        typeCode(signUp, first.equals("000000") ? "000001" : "000000");
        click(signUp, R.id.verify_otp_btn);
        waitFor(() -> "The code is not correct.".equals(toast()));
        // After a wrong code the registration button's layout stays hidden.
        assertFalse(shown(signUp.findViewById(R.id.submit_registration_layout)));

        // The user asks for a new code once the resend link comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        click(signUp, R.id.tv_resend);
        waitFor(() -> "A new code was sent.".equals(toast()));
        // Read again after the resend, so the test types whatever the shop now holds.
        String second = account().lastCodeSentTo("971", mobile);
        typeCode(signUp, second);
        click(signUp, R.id.verify_otp_btn);
        // Verifying only reveals the final button; registration needs its own click.
        waitFor(() -> shown(signUp.findViewById(R.id.submit_registration_layout)));
        click(signUp, R.id.submit_registration_btn);
        waitFor(signUp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        assertEquals(email, Utils.getUserEmail(context));
        assertTrue(Utils.isUserLoggedIn(context));

        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(signUp).getResultIntent());
        // An OK result finishes the login screen, where the welcome screen started the dashboard
        // instead.
        assertTrue(login.isFinishing());
    }
}
