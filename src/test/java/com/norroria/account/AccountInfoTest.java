/*
 * Walks one customer through the dashboard, the account-information screen and the store change.
 * It checks both what the screens show and what the server stored. Activities are built one at a
 * time with Robolectric, the intents they start are read with next, and replies are awaited with
 * waitFor before asserting.
 */
package com.norroria.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.norroria.R;
import com.norroria.app.StoreActivity;
import com.norroria.app.UserAccountInfoActivity;
import com.norroria.app.UserDashboardActivity;
import com.norroria.constant.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 18: the dashboard, account information and password change. */
public class AccountInfoTest extends AccountTest {

    @Test
    public void dashboardThenNameAndPasswordChange() {
        String id = loggedInCustomer("Dora");
        String email = Utils.getUserEmail(context);
        // Saves a default billing and shipping address, so the dashboard has one to show.
        call("api/index/addAddress", "UserID", id, "Firstname", "Dora", "Lastname", "Tester", "Telephone", "2079460001",
                "Street", "7 Mill Lane", "City", "Leeds", "country", "GB", "regions", "West Yorkshire", "Postalcode", "LS1 4AP",
                "default_billing_address", "true", "default_shipping_address", "true");
        placeOrder(id, email, "111", 1);
        // Only the second order's number is kept, because the list is expected newest first and
        // that order must be row 0.
        String second = placeOrder(id, email, "109", 2);

        UserDashboardActivity dashboard = Robolectric.buildActivity(UserDashboardActivity.class).setup().get();
        // The dashboard's data comes from the server, so the test waits until rootLayout is
        // visible before reading any texts.
        waitFor(() -> shown(dashboard.findViewById(R.id.rootLayout)));
        assertEquals("Hello, Dora Tester", text(dashboard, R.id.dashboard_username));
        assertEquals("Dora Tester\n" + email, text(dashboard, R.id.dashboard_title));
        // 200 welcome points, then 9 and 48 earned on the two orders.
        assertEquals("You have 257 points, worth CUR 20.00.", text(dashboard, R.id.points));
        assertEquals("Dora Tester\n7 Mill Lane\nLeeds, West Yorkshire, LS1 4AP\nUnited Kingdom\nT: 2079460001", text(dashboard, R.id.billing_address));
        ListView orders = dashboard.findViewById(R.id.order_info_lv);
        assertEquals(2, orders.getAdapter().getCount());
        // getView builds row 0 straight from the adapter, without laying out the list.
        assertEquals(second, ((android.widget.TextView) orders.getAdapter().getView(0, null, orders).findViewById(R.id.order_incrementId)).getText().toString());

        click(dashboard, R.id.account_info_lay);
        Intent intent = next(dashboard);
        UserAccountInfoActivity info = Robolectric.buildActivity(UserAccountInfoActivity.class, intent).setup().get();
        assertEquals(email, text(info, R.id.accountinfo_email));
        setText(info, R.id.accountinfo_fname, "Dorothea");
        click(info, R.id.acccountinfo_submit_btn);
        waitFor(() -> "The account information was saved.".equals(toast()));
        // The new first name must be both confirmed by the toast and stored locally.
        assertEquals("Dorothea", Utils.getFirstName(context));

        click(info, R.id.change_pass_chk);
        assertTrue(shown(info.findViewById(R.id.change_pass_lay)));
        setText(info, R.id.accountinfo_current_pass, "secret1");
        setText(info, R.id.accountinfo_new_pass, "better22");
        // A mistake the screen checks for: the new passwords differ.
        setText(info, R.id.accountinfo_confirm_pass, "better23");
        click(info, R.id.acccountinfo_submit_btn);
        // No wait here, because the mismatch is expected to be rejected on the device, with the
        // toast already showing after the click.
        assertEquals("The passwords do not match.", toast());
        setText(info, R.id.accountinfo_confirm_pass, "better22");
        click(info, R.id.acccountinfo_submit_btn);
        // On success the screen finishes itself. The new password is then checked locally and by
        // logging in on the server, once for the status and once for the saved first name.
        waitFor(info::isFinishing);
        assertEquals("The password was changed.", toast());
        assertEquals("better22", Utils.getPassword(context));
        assertTrue(call("api/index/login", "UserName", email, "Password", "better22").get("Status").getAsBoolean());
        assertEquals("Dorothea", call("api/index/login", "UserName", email, "Password", "better22").get("Firstname").getAsString());

        click(dashboard, R.id.change_store_lay); // confirmed, it logs the customer out
        // Confirms the dialog; waitFor then covers the asynchronous logout before StoreActivity is
        // expected as the next screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !Utils.isUserLoggedIn(context));
        assertEquals(StoreActivity.class.getName(), next(dashboard).getComponent().getClassName());
    }
}
