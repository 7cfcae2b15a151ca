/*
 * Gives every account test a new device identity, store and empty in-memory cart, and lets it set
 * up server state straight through the shop's HTTP API before the screens under test are opened.
 * newDevice runs before each test, and the helpers reuse its `device` value so that guest calls
 * and the app name the same guest cart. loggedInCustomer registers an account on the server and
 * then saves the same login data on the device, so screens built afterwards act as that customer.
 * The remaining static helpers read and drive Robolectric views, toasts and started intents.
 */
package com.norroria.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norroria.ShopTest;
import com.norroria.cart.CartApplication;
import com.norroria.constant.Utils;

import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import standin.shop.ShopAccountApi;

/** Base of the account and buying tests: each test is its own device and, where it needs one, its own customer. */
public abstract class AccountTest extends ShopTest {

    /**
     * Counter shared by every test in the JVM; only the synchronized unique() touches it.
     */
    private static int sequence;
    protected String device;

    @Before
    public void newDevice() {
        // Set as ANDROID_ID, where Android code reads the device id, so each test runs as a device
        // the server has never seen.
        device = "device-" + unique();
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        chooseStore(1);
        // The cart object is reached statically and outlives one test, so it is emptied here.
        CartApplication.getCart().setCartEmpty();
    }

    protected static synchronized String unique() {
        // Joins the last five digits of the clock with the counter. For example, a time ending
        // 12345 with sequence 7 gives "123457", and the counter keeps two calls in the same
        // millisecond apart.
        return System.currentTimeMillis() % 100000 + "" + (++sequence);
    }

    protected ShopAccountApi account() {
        return ShopAccountApi.of(server);
    }

    /** A call to the shop, as setup (what a user did before the test's screens). */
    protected static JsonObject call(String path, String... pairs) {
        try {
            StringBuilder query = new StringBuilder();
            // Pairs alternate name, value; an odd count throws on pairs[i + 1], and the catch
            // below turns that into an AssertionError.
            for (int i = 0; i < pairs.length; i += 2) {
                // The first pair opens the query with "?" and the rest follow with "&". Only
                // values are URL-encoded, and with no pairs the query stays empty.
                query.append(i == 0 ? "?" : "&").append(pairs[i]).append('=')
                        .append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            }
            // The path is appended with no separator, so server.address() has to end in "/".
            HttpURLConnection connection = (HttpURLConnection) new URL(server.address() + path + query).openConnection();
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                // The "\\A" delimiter reads the whole body as one token, and the body must be a
                // JSON object or getAsJsonObject throws.
                return JsonParser.parseString(scanner.useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (Exception e) {
            // A non-2xx answer makes getInputStream throw, so every failure surfaces as a failed
            // assertion rather than a checked exception.
            throw new AssertionError(e);
        }
    }

    /** A new customer account (e-mail, password "secret1"); returns its id. */
    protected String newCustomer(String first, String email) {
        JsonObject reply = call("api/index/registration", "Email", email, "Firstname", first, "Lastname", "Tester",
                "Password", "secret1", "ConfirmPassword", "secret1");
        // A reply without UserID makes get() return null and the test fails here.
        return reply.get("UserID").getAsString();
    }

    /** A new customer, logged in on this device as the login screen leaves it. */
    protected String loggedInCustomer(String first) {
        // unique() keeps the e-mail new on each run, so registration never meets an existing
        // account.
        String email = first.toLowerCase() + unique() + "@mail.example";
        String id = newCustomer(first, email);
        // Saves on the device what a login leaves behind, which is what Utils.isUserLoggedIn and
        // the screens read.
        Utils.saveRegistrationData(context, id, email, first + " Tester", first, "Tester", 0, 0);
        Utils.savePassword(context, "secret1");
        return id;
    }

    protected void addToCart(String customerId, String productId, int qty) {
        // A null customer id means the guest cart of this device, keyed on androidId.
        JsonObject reply = customerId == null
                ? call("api/cart/addguest", "androidId", device, "ProductId", productId, "qty", "" + qty)
                : call("api/cart/add", "CustomerId", customerId, "ProductId", productId, "qty", "" + qty);
        // A refused add fails the test with the server's whole reply as the message.
        if (!reply.get("Status").getAsBoolean()) {
            throw new AssertionError(reply);
        }
    }

    /** An order placed as checkout places it, paid cash, for the customer (or, with null, the guest of this device). */
    protected String placeOrder(String customerId, String email, String productId, int qty) {
        addToCart(customerId, productId, qty);
        // The e-mail is spliced into the JSON text unescaped, so it must hold no quote or
        // backslash.
        String address = "{\"addressId\":\"0\",\"Firstname\":\"Ship\",\"Lastname\":\"To\",\"Company\":\"\",\"City\":\"Dubai\","
                + "\"country\":\"United Arab Emirates\",\"Street\":\"1 Creek Road\",\"region\":\"Dubai\",\"countrycode\":\"AE\","
                + "\"regioncode\":\"602\",\"Postalcode\":\"\",\"Telephone\":\"501234567\",\"fax\":\"\",\"email\":\"" + email + "\"}";
        // A guest sends an empty CustomerId, and androidId is always sent. Shipping is flat rate
        // at CUR 15.00 and payment is cash on delivery.
        JsonObject reply = call("api/cart/saveOrder", "CustomerId", customerId == null ? "" : customerId, "androidId", device,
                "default_billing_address", address, "default_shipping_address", address,
                "shipping_title", "Standard delivery (3-5 days)", "shipping_name", "flatrate", "shipping_price", "CUR 15.00",
                "payment_label", "Cash on delivery", "payment_value", "cashondelivery");
        return reply.get("orderid").getAsString();
    }

    protected static String toast() {
        // The latest toast shown so far in this test, not necessarily one raised by the last tap.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static boolean shown(View view) {
        // A view that does not exist counts as not shown.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    protected static Intent next(Activity activity) {
        // Takes the intent off Robolectric's queue, so a second call returns the activity started
        // after it.
        return shadowOf(activity).getNextStartedActivity();
    }
}
