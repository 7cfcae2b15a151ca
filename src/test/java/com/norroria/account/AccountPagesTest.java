/*
 * Tests the remaining account screens against the shop server: points and rewards, referral,
 * newsletter, the contact form, and the thank-you screen opened from a push message. Each test
 * builds its activity, waits for server data through waitFor, and drives the views. It then checks
 * the result both on screen and through direct server calls.
 */
package com.norroria.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.norroria.MainActivity;
import com.norroria.R;
import com.norroria.app.ContactUsActivity;
import com.norroria.app.MyPointsRewardsActivity;
import com.norroria.app.NewsSubscriptionActivity;
import com.norroria.app.ReferralProgramActivity;
import com.norroria.app.ThankyouActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** Jobs 23-27: points and rewards, referral, newsletter, contact us, thank-you. */
public class AccountPagesTest extends AccountTest {

    @Test
    public void pointsAndRewardsListAndNotificationSettings() {
        loggedInCustomer("Pia");
        String pia = com.norroria.constant.Utils.getUserId(context);
        // Subscribing through the API adds the newsletter points to the 200 welcome points, which
        // gives the 250 and the two transaction rows asserted below.
        call("api/index/savenewsletter", "CustomerId", pia, "isSubscribed", "true");
        MyPointsRewardsActivity activity = Robolectric.buildActivity(MyPointsRewardsActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.points).length() > 0);
        assertEquals("250", text(activity, R.id.points));
        assertEquals("100 points = CUR 10.00", text(activity, R.id.exchange_rate));
        ListView rows = activity.findViewById(R.id.trasaction_info_lv);
        assertEquals(2, rows.getAdapter().getCount());

        CheckBox expiry = activity.findViewById(R.id.points_expiration_chk);
        assertTrue(expiry.isChecked());
        // Only the expiry setting changes, and the read-back below shows notificationUpdate left
        // true.
        expiry.setChecked(false);
        click(activity, R.id.subscription_save_btn);
        waitFor(() -> "Your notification settings were saved.".equals(toast()));
        // Read straight from the server, so the check does not depend on the screen's own state.
        JsonObject saved = call("api/index/rewardsPoints", "CustomerId", pia, "Start", "0", "Limit", "30");
        assertFalse(saved.get("notification_expire").getAsBoolean());
        assertTrue(saved.get("notificationUpdate").getAsBoolean());
    }

    @Test
    public void referralPageShowsTheCustomersCode() {
        loggedInCustomer("Rex");
        ReferralProgramActivity activity = Robolectric.buildActivity(ReferralProgramActivity.class).setup().get();
        waitFor(() -> text(activity, R.id.gift_card_txt1).startsWith("Your referral code: REF"));
        // Strips the fixed label, leaving only the code, which starts with REF.
        String code = text(activity, R.id.gift_card_txt1).substring("Your referral code: ".length());
        assertEquals("Friends who joined: 0", text(activity, R.id.zippie_link_txt));
        // A friend signs up with the code: the page counts them.
        call("api/index/registration", "Email", "friend" + unique() + "@mail.example", "Firstname", "Fay", "Lastname", "Friend",
                "Password", "secret1", "ConfirmPassword", "secret1", "ref_owner_id", code);
        // A new instance is built so that the page fetches the updated counts.
        ReferralProgramActivity again = Robolectric.buildActivity(ReferralProgramActivity.class).setup().get();
        waitFor(() -> text(again, R.id.zippie_link_txt).equals("Friends who joined: 1"));
        assertEquals("Points earned from referrals: 100", text(again, R.id.wallet_amount_txt));
        click(again, R.id.joint_btn);
        Intent share = next(again);
        assertEquals(Intent.ACTION_VIEW, share.getAction());
        // The shared link ends with the signup path carrying the same code.
        assertTrue(share.getDataString().endsWith("signup?ref=" + code));
    }

    @Test
    public void newsletterSubscription() {
        String id = loggedInCustomer("Nell");
        NewsSubscriptionActivity activity = Robolectric.buildActivity(NewsSubscriptionActivity.class).setup().get();
        // The page offers 50 points for subscribing, and the newsletter box starts unchecked.
        waitFor(() -> text(activity, R.id.subscribe_earn_points).equals("50"));
        CheckBox box = activity.findViewById(R.id.subscription_chk);
        assertFalse(box.isChecked());
        box.setChecked(true);
        click(activity, R.id.newsletter_save_btn);
        waitFor(() -> "You are subscribed to the newsletter.".equals(toast()));
        JsonObject state = call("api/index/getnewsletter", "CustomerId", id);
        assertTrue(state.get("isSubscribed").getAsBoolean());
        // 250 is the 200 welcome points plus those 50.
        assertEquals(250, call("api/index/rewardsPoints", "CustomerId", id).get("spend_point").getAsInt());
    }

    @Test
    public void contactUsDetailsMessageAndCall() {
        ContactUsActivity activity = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        // The hint is awaited as the sign that the contact details have loaded; no customer needs
        // to be logged in.
        waitFor(() -> ((android.widget.EditText) activity.findViewById(R.id.contactus_name)).getHint() != null);
        click(activity, R.id.callus_btn);
        Intent dial = next(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number goes to ACTION_DIAL, which only fills in the dialer and places no call.
        assertEquals("tel:+971 4 555 0100", dial.getDataString());

        // A mistake the screen checks for: the message is missing.
        setText(activity, R.id.contactus_name, "Cai Customer");
        setText(activity, R.id.contactus_email, "cai@mail.example");
        setText(activity, R.id.contactus_subject, "Delivery");
        int before = account().contactMessages().size();
        click(activity, R.id.contactus_submit_btn);
        // Checked without waiting, because the missing comment must stop the form before anything
        // reaches the server.
        assertEquals(before, account().contactMessages().size());

        setText(activity, R.id.contactus_comment, "When does my parcel come?");
        click(activity, R.id.contactus_submit_btn);
        waitFor(activity::isFinishing);
        List<JsonObject> messages = account().contactMessages();
        // The newest stored message is the last one in the list.
        assertEquals("When does my parcel come?", messages.get(messages.size() - 1).get("Comment").getAsString());
        assertEquals("Thank you, Cai Customer. We will answer you soon.", toast());
    }

    @Test
    public void thankYouScreenFromAPushMessage() {
        chooseStore(1);
        // With APP_NOTIFICATION set, MainActivity reads DATA. Type 105 is expected to start
        // ThankyouActivity for a result, with Value shown in its message.
        Intent push = new Intent(context, MainActivity.class).putExtra("APP_NOTIFICATION", true)
                .putExtra("DATA", "{\"Type\":\"105\",\"Value\":\"CUR 25.00\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, push).setup().get();
        ShadowActivity.IntentForResult thanks = shadowOf(main).getNextStartedActivityForResult();
        ThankyouActivity activity = Robolectric.buildActivity(ThankyouActivity.class, thanks.intent).setup().get();
        assertTrue(text(activity, R.id.thankyou_msg).contains("CUR 25.00"));
        click(activity, R.id.thankyou_btn);
        // The button returns to MainActivity and finishes the thank-you screen.
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // back on the home screen
        shadowOf(main).receiveResult(thanks.intent, Activity.RESULT_CANCELED, null);
    }
}
