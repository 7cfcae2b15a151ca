/*
 * Drives CartActivity for a logged-in customer and for a guest whose carts were filled through the
 * API. It checks line prices, points, coupons, a quantity change, moving a line to the wishlist,
 * removal, and what Proceed hands to the next screen. The customer test builds one running total:
 * a subtotal of 1,413.00, 100 points worth CUR 10, and the SAVE10 coupon taking a tenth of the
 * subtotal. Each later figure follows from that rule, as worked out beside it.
 */
package com.norroria.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.norroria.R;
import com.norroria.app.CartActivity;
import com.norroria.app.CartLoginSignUpActivity;
import com.norroria.app.CheckoutActivity;
import com.norroria.cart.CartViewData;
import com.norroria.constant.Utils;
import com.appyvet.rangebar.RangeBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Job 14: the cart of a customer and of a guest. */
public class CartTest extends AccountTest {

    static View row(ListView list, String name) {
        // Searches only the rows the list has laid out, so the product has to be on screen;
        // otherwise the test fails with the name in the message.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.cart_lv_name)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void customerChangesTheCartAndProceeds() {
        String cara = loggedInCustomer("Cara");
        addToCart(cara, "101", 1);
        addToCart(cara, "108", 2);
        addToCart(cara, "111", 1);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        ListView list = cart.findViewById(R.id.cart_orderlistview);
        // The cart loads from the server, so the rows appear some time after the activity is set
        // up.
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Subtotal (3 items)", text(cart, R.id.subtotal_txt));
        // The 200 points are what the server reports for this new customer.
        assertEquals("You have 200 points", text(cart, R.id.points_txt2));
        // Two chargers at CUR 118.00, so CUR 59.00 each.
        assertEquals("CUR 118.00", ((TextView) row(list, "Norvo Charger Duo").findViewById(R.id.cart_final_price)).getText().toString());

        // The customer redeems 100 of the 200 points: CUR 10 off the total of CUR 1,413.00.
        ((RangeBar) cart.findViewById(R.id.seekBar)).setSeekPinByIndex(1);
        assertEquals("CUR 1,403.00", text(cart, R.id.grandtotal_val));
        assertEquals("-CUR 10.00", text(cart, R.id.reward_val));

        // A mistake the cart checks for: a coupon that does not exist.
        setText(cart, R.id.discount_edt, "NOPE");
        click(cart, R.id.discount_btn);
        waitFor(() -> "The coupon code \"NOPE\" is not valid.".equals(toast()));
        assertTrue(cart.findViewById(R.id.subtotalproceed_btn).isEnabled()); // the refused code leaves Proceed usable
        setText(cart, R.id.discount_edt, "SAVE10");
        click(cart, R.id.discount_btn);
        waitFor(() -> shown(cart.findViewById(R.id.discount_rmvbtn)));
        // 141.30 is a tenth of the 1,413.00 subtotal, and 1,413.00 - 141.30 - 10.00 points =
        // 1,261.70.
        assertEquals("CUR 141.30", text(cart, R.id.discount_val));
        assertEquals("CUR 1,261.70", text(cart, R.id.grandtotal_val));

        // Three chargers instead of two.
        View charger = row(list, "Norvo Charger Duo");
        EditText qty = charger.findViewById(R.id.cart_lv_quantity);
        // The quantity field takes focus first, as when the user types into it.
        qty.requestFocus();
        qty.setText("3");
        View update = charger.findViewById(R.id.cart_lv_update);
        // Robolectric keeps the window's focus apart from the views': the tap moves it to the update icon.
        shadowOf(cart).setCurrentFocus(update);
        update.performClick();
        // Lets the main looper run the work the update tap posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // One more charger at 59.00: 1,413.00 + 59.00 = 1,472.00.
        waitFor(() -> text(cart, R.id.subtotl_val).equals("CUR 1,472.00"));
        // 1,472.00 - 147.20 discount - 10.00 points = 1,314.80.
        assertEquals("CUR 1,314.80", text(cart, R.id.grandtotal_val));

        // The phone goes to the wishlist, the lamp out of the cart.
        row(list, "Norvo X5 Black").findViewById(R.id.cart_move_wishlist).performClick();
        // The phone's line comes off the subtotal: 1,472.00 - 222.00 means that line was 1,250.00.
        waitFor(() -> text(cart, R.id.subtotl_val).equals("CUR 222.00"));
        JsonArray wishlist = call("api/index/wishlist", "CustomerId", cara).getAsJsonArray("wishlistData");
        // The moved phone, product 101, now heads the server's wishlist.
        assertEquals("101", wishlist.get(0).getAsJsonObject().get("ProductId").getAsString());
        row(list, "Lumen Desk Lamp").findViewById(R.id.cart_remove).performClick();
        // The lamp's line was 45.00, which leaves 177.00 for the three chargers.
        waitFor(() -> text(cart, R.id.subtotl_val).equals("CUR 177.00"));
        assertEquals("Subtotal (1 item)", text(cart, R.id.subtotal_txt));
        // 177.00 - 17.70 - 10.00 = 149.30, and the single line is counted as "1 item".
        assertEquals("CUR 149.30", text(cart, R.id.grandtotal_val));

        click(cart, R.id.subtotalproceed_btn);
        waitFor(cart::isFinishing);
        Intent checkout = next(cart);
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        // The cart data is handed on as a Serializable under "userCartData" inside the "DATA"
        // bundle.
        CartViewData data = (CartViewData) checkout.getBundleExtra("DATA").getSerializable("userCartData");
        assertEquals(3, data.getCartItems().get(0).getQty());
        // The redeemed points are kept on the device for the next step.
        assertEquals(100, Utils.getSpendPoints(context));
    }

    @Test
    public void guestRemovesAnItemAndProceedsToTheLoginChoice() {
        addToCart(null, "109", 1);
        addToCart(null, "103", 1);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        ListView list = cart.findViewById(R.id.cart_orderlistview);
        waitFor(() -> list.getChildCount() == 2);
        // A guest has no points panel and no move-to-wishlist button.
        assertTrue(!shown(cart.findViewById(R.id.pointslay)));
        assertTrue(!shown(row(list, "Kavrello Chef Knife").findViewById(R.id.cart_move_wishlist)));
        assertEquals("CUR 469.00", text(cart, R.id.grandtotal_val));

        row(list, "Kavrello Chef Knife").findViewById(R.id.cart_remove).performClick();
        // The knife was CUR 120.00: 469.00 - 120.00 = 349.00. The guest's total has no discount or
        // points to take off.
        waitFor(() -> list.getChildCount() == 1 && text(cart, R.id.grandtotal_val).equals("CUR 349.00"));

        click(cart, R.id.subtotalproceed_btn);
        waitFor(cart::isFinishing);
        Intent choice = next(cart);
        // A guest's Proceed leads to the login choice, not to checkout.
        assertEquals(CartLoginSignUpActivity.class.getName(), choice.getComponent().getClassName());
        CartLoginSignUpActivity login = Robolectric.buildActivity(CartLoginSignUpActivity.class, choice).setup().get();
        click(login, R.id.cart_login_btn);
        Intent toLogin = next(login);
        // The login screen is told it was reached from the cart.
        assertTrue(toLogin.getBooleanExtra("is_cart", false));
    }
}
