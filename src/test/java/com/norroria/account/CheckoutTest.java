/*
 * Drives CheckoutActivity through its billing, shipping, payment and review steps. One test
 * follows a customer with saved addresses who pays through PaymentActivity; the other follows a
 * guest who types an address and pays cash. Both then read the placed order back from the server.
 * Each step loads in the background, so the test polls the row count of the next step's list
 * before tapping. The static helpers choose, frames and rows are also used by the address-book
 * tests.
 */
package com.norroria.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.norroria.R;
import com.norroria.app.CartActivity;
import com.norroria.app.CartLoginSignUpActivity;
import com.norroria.app.CheckoutActivity;
import com.norroria.app.PaymentActivity;
import com.payfunctions.PayFunctions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Job 15: checkout of a customer (saved addresses, hosted payment) and of a guest (typed address, cash). */
public class CheckoutTest extends AccountTest {

    /** Picks the country with this name in the spinner, as the user does. */
    static void choose(Spinner spinner, String country) {
        // Lets pending layout settle before the adapter is read, so the list is complete.
        frames();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Items are CountryData and are matched on getLable() exactly.
            if (((com.norroria.Data.CountryData) spinner.getAdapter().getItem(i)).getLable().equals(country)) {
                spinner.setSelection(i);
                // The selection reaches the listener with the next layout pass (a frame later).
                frames();
                return;
            }
        }
        throw new AssertionError("no " + country);
    }

    /** Lets the screen draw a few frames, as it does between two taps of the user. */
    static void frames() {
        // Runs everything the main looper has due within the next 100 ms.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** The number of rows a list of the current screen shows (0 until the screen is there). */
    static int rows(Activity activity, int id) {
        ListView list = activity.findViewById(id);
        // Returns 0 while the step's list does not exist yet or has no adapter, so waitFor can
        // poll from before the step appears.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** The cart's proceed, as the user taps it; returns the next screen's intent. */
    private Intent proceedFromCart() {
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        ListView list = cart.findViewById(R.id.cart_orderlistview);
        // Both tests put exactly two products in the cart before calling this.
        waitFor(() -> list.getChildCount() == 2);
        click(cart, R.id.subtotalproceed_btn);
        waitFor(cart::isFinishing);
        // This is a checkout intent for a customer and the login choice for a guest.
        return next(cart);
    }

    @Test
    public void customerPaysOnlineAndGetsTheOrderNumber() {
        String id = loggedInCustomer("Cole");
        // The first address is both default billing and default shipping, and the second is a
        // plain extra address.
        call("api/index/addAddress", "UserID", id, "Firstname", "Cole", "Lastname", "Tester", "Telephone", "501234567",
                "Street", "12 Palm Road", "City", "Dubai", "country", "AE", "regions", "602", "Postalcode", "",
                "default_billing_address", "true", "default_shipping_address", "true");
        call("api/index/addAddress", "UserID", id, "Firstname", "Cole", "Lastname", "Office", "Telephone", "501234568",
                "Street", "1 Tower Street", "City", "Sharjah", "country", "AE", "regions", "603", "Postalcode", "");
        addToCart(id, "108", 2);
        addToCart(id, "111", 1);

        Intent intent = proceedFromCart();
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
        waitFor(() -> shown(checkout.findViewById(R.id.billing_proceed)));
        // The billing address reads name, street, then city and region; the rest of the line is
        // not checked.
        assertTrue(text(checkout, R.id.billing_address).startsWith("Cole Tester\n12 Palm Road\nDubai, Dubai, "));
        // The billing address gets another telephone number for this order.
        click(checkout, R.id.billing_edit);
        ShadowActivity.IntentForResult edit = shadowOf(checkout).getNextStartedActivityForResult();
        Activity form = Robolectric.buildActivity(com.norroria.app.CheckoutAddAddressActivity.class, edit.intent).setup().get();
        Spinner country = form.findViewById(R.id.address_country_spinner);
        waitFor(() -> country.getAdapter() != null && country.getAdapter().getCount() == 3);
        // Lets the form's country selection settle before submitting.
        frames();
        setText(form, R.id.address_phone, "509999999");
        click(form, R.id.address_submit_btn);
        // This form finishes as soon as it is submitted, with no waiting on the server.
        assertTrue(form.isFinishing());
        // The edited address travels back in the result intent, and the order later carries the
        // new telephone.
        shadowOf(checkout).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        assertTrue(text(checkout, R.id.billing_address).endsWith("T: 509999999"));
        click(checkout, R.id.billing_proceed);

        waitFor(() -> rows(checkout, R.id.shipping_listview) == 2);
        ListView methods = checkout.findViewById(R.id.shipping_listview);
        // The fresh row's click chooses the second shipping method.
        methods.getAdapter().getView(1, null, methods).performClick();
        click(checkout, R.id.shipping_proceed);

        waitFor(() -> rows(checkout, R.id.payment_listview) == 3);
        ListView payments = checkout.findViewById(R.id.payment_listview);
        // Fires the list's item listener for position 1, the card payment.
        payments.performItemClick(payments.getAdapter().getView(1, null, payments), 1, 1);
        click(checkout, R.id.payment_proceed);

        waitFor(() -> checkout.findViewById(R.id.review_proceed) != null);
        assertEquals("Pay online by card", text(checkout, R.id.payment_method));
        assertEquals("CUR 163.00", text(checkout, R.id.itemSubtotal));
        assertEquals("CUR 40.00", text(checkout, R.id.itemShipHand));
        // 163.00 subtotal + 40.00 shipping = 203.00.
        assertEquals("CUR 203.00", text(checkout, R.id.itemGrandtotal));
        assertEquals("33 Points", text(checkout, R.id.itemearnpoints));
        click(checkout, R.id.review_proceed);

        ShadowActivity shadow = shadowOf(checkout);
        // Only peeks, so the request stays queued for getNextStartedActivityForResult below.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null
                && shadow.peekNextStartedActivityForResult().intent.getComponent().getClassName().equals(PaymentActivity.class.getName()));
        ShadowActivity.IntentForResult pay = shadow.getNextStartedActivityForResult();
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay.intent).setup().get();
        // Set before the tap on the pay button.
        PayFunctions.setNextPaymentPaid(true);
        click(payment, R.id.payment_pay_btn);
        waitFor(payment::isFinishing);
        // The payment's code and data go back to checkout, which then shows the order number.
        shadow.receiveResult(pay.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        waitFor(() -> shown(checkout.findViewById(R.id.orderIdBrief)));

        String message = text(checkout, R.id.orderIdBrief);
        // If the pattern does not match, replaceAll leaves the whole message, and the next
        // assertion fails.
        String number = message.replaceAll(".*order number is (\\d+)\\..*", "$1");
        assertEquals("Thank you. Your order number is " + number + ". For help call +971 4 555 0100.", message);
        JsonObject order = account().order(number);
        assertEquals(203.0, order.get("grand_total").getAsDouble(), 0.001);
        assertEquals("Pay online by card", order.get("payment_method").getAsString());
        assertEquals("509999999", order.getAsJsonObject("billing").get("Telephone").getAsString());
        assertEquals("Dubai", order.getAsJsonObject("billing").get("region").getAsString());
        // 233 matches the 200 points a new customer shows in the cart test plus the 33 earned
        // here.
        assertEquals(233, call("api/index/rewardsPoints", "CustomerId", id).get("spend_point").getAsInt());
    }

    @Test
    public void guestTypesTheAddressAndPaysCash() {
        addToCart(null, "109", 1);
        addToCart(null, "110", 2);
        Intent choice = proceedFromCart();
        CartLoginSignUpActivity login = Robolectric.buildActivity(CartLoginSignUpActivity.class, choice).setup().get();
        click(login, R.id.cart_guest_btn);
        // The guest choice opens checkout on the typed-address form.
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, next(login)).setup().get();

        Spinner country = checkout.findViewById(R.id.address_country_spinner);
        // The spinners leave out their last entry, the "Country *" and "State *" prompts.
        waitFor(() -> country.getAdapter() != null && country.getAdapter().getCount() == 3);
        // The UAE first, so the state spinner with its three states is shown before the switch.
        choose(country, "United Arab Emirates"); // first a country with a list of states
        Spinner states = checkout.findViewById(R.id.address_state_spinner);
        waitFor(() -> shown(states) && states.getAdapter() != null && states.getAdapter().getCount() == 3);
        // Switching away checks that the state spinner gives way to a typed field.
        choose(country, "United Kingdom");
        // The United Kingdom has no list of states: the state is typed.
        waitFor(() -> shown(checkout.findViewById(R.id.address_State)));
        setText(checkout, R.id.address_State, "Greater London");
        setText(checkout, R.id.address_fname, "Gina");
        setText(checkout, R.id.address_lname, "Guest");
        setText(checkout, R.id.address_email, "gina" + unique() + "@mail.example");
        setText(checkout, R.id.address_phone, "2079460000");
        setText(checkout, R.id.address_street, "4 River Lane");
        setText(checkout, R.id.address_zipcode, "SW1A 1AA");
        // A mistake the form checks for: the city is missing.
        click(checkout, R.id.address_submit_btn);
        // The form stays on the address step after this refusal.
        assertEquals("Please enter the city.", toast());
        setText(checkout, R.id.address_city, "London");
        click(checkout, R.id.address_submit_btn);

        waitFor(() -> rows(checkout, R.id.shipping_listview) == 2);
        // Shipping and payment go on with their default choices, which are not tapped here.
        click(checkout, R.id.shipping_proceed);
        waitFor(() -> rows(checkout, R.id.payment_listview) == 3);
        click(checkout, R.id.payment_proceed);
        waitFor(() -> checkout.findViewById(R.id.review_proceed) != null);
        assertEquals("CUR 255.00", text(checkout, R.id.itemGrandtotal));
        // The typed state and postcode appear after the city, with the country on its own line.
        assertTrue(text(checkout, R.id.shipping_address).contains("London, Greater London, SW1A 1AA\nUnited Kingdom"));
        click(checkout, R.id.review_proceed);

        waitFor(() -> shown(checkout.findViewById(R.id.orderIdBrief)));
        String number = text(checkout, R.id.orderIdBrief).replaceAll(".*order number is (\\d+)\\..*", "$1");
        JsonObject order = account().order(number);
        assertEquals("Cash on delivery", order.get("payment_method").getAsString());
        assertEquals(2, order.getAsJsonArray("items").size());
        assertEquals(255.0, order.get("grand_total").getAsDouble(), 0.001);
        // Once the order is placed, the guest cart of this device no longer exists on the server.
        assertEquals(false, call("api/cart/guestcart", "androidId", device).get("Status").getAsBoolean());
        click(checkout, R.id.continue_btn);
        // Continue leads back to the main screen.
        assertEquals(com.norroria.MainActivity.class.getName(), next(checkout).getComponent().getClassName());
    }
}
