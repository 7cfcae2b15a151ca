/*
 * Checks the rules the account and buying screens depend on, each against the test shop server. It
 * compares the device's own cart total, worked out from price strings, with the server's grand
 * total, and checks the earn-points rule at checkout. It checks that the TmService discount calls
 * reach the guest cart before login and the customer's cart after it, and it runs the TmHelper
 * address checks. Every test starts from the fresh device, store and empty cart that AccountTest
 * sets up.
 */
package com.norroria.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norroria.Data.CheckoutData;
import com.norroria.cart.Cart;
import com.norroria.cart.CartViewData;
import com.norroria.constant.Utils;
import com.norroria.helper.TmHelper;
import com.norroria.service.TmService;

import org.junit.Test;

/** The rules the account and buying jobs rest on: totals, earned points, guest and customer calls, address checks. */
public class AccountRulesTest extends AccountTest {

    @Test
    public void cartTotalsFromPriceStrings() {
        // The first line is added by a direct call so its Status can be checked here; addToCart
        // below adds the second line and fails on its own if the server refuses it.
        JsonObject reply = call("api/cart/addguest", "androidId", device, "ProductId", "105", "qty", "2");
        assertTrue(reply.get("Status").getAsBoolean());
        addToCart(null, "110", 3);
        CartViewData cart = new Gson().fromJson(call("api/cart/guestcart", "androidId", device).toString(), CartViewData.class);
        // The device's own total: price times quantity of each line, thousands separators read.
        assertEquals("CUR 5178.00", new Cart(cart.getCartItems()).getcost());
        // The server's unformatted grand total has to agree with the device's sum to within 0.001.
        assertEquals(5178.0f, cart.getGrandTotalwithoutCurrency(), 0.001f);
        assertEquals("CUR 5,178.00", cart.getGrandTotal());
    }

    @Test
    public void earnedPoints() {
        String id = loggedInCustomer("Ray");
        addToCart(id, "111", 2);
        // The app's earn rule on the order total, as the review step shows it.
        CheckoutData data = new Gson().fromJson(call("api/cart/proceedToCheckout", "CustomerId", id).toString(), CheckoutData.class);
        // A total of 669 gives the string "134", while a total of 2 gives null rather than a
        // number string.
        assertEquals("134", data.getEarnPointFromGrandTotal(669f));
        assertNull(data.getEarnPointFromGrandTotal(2f));
    }

    @Test
    public void guestAndCustomerCallsGoToTheirOwnCart() {
        addToCart(null, "108", 1);
        CartViewData guest = new CartViewData(null);
        guest.setCouponcode("SAVE10");
        TmService.applyDiscountCart(context, null, null, guest);
        // The discount call's effect is seen on the server a little later, so the guest cart is
        // polled until its couponcode reads SAVE10.
        waitFor(() -> "SAVE10".equals(call("api/cart/guestcart", "androidId", device).get("couponcode").getAsString()));

        String id = loggedInCustomer("Cy");
        addToCart(id, "109", 1);
        // The guest data object is passed again, but now that someone is logged in the code lands
        // on the customer's cart instead.
        TmService.applyDiscountCart(context, null, null, guest);
        waitFor(() -> "SAVE10".equals(call("api/cart/getCart", "CustomerId", id).get("couponcode").getAsString()));
        // The customer's call does not touch the device's guest cart, nor the other way round.
        TmService.removeDiscountCart(context, null, null);
        waitFor(() -> "".equals(call("api/cart/getCart", "CustomerId", id).get("couponcode").getAsString()));
        assertEquals("SAVE10", call("api/cart/guestcart", "androidId", device).get("couponcode").getAsString());
        // Taking the code off leaves the customer's one line in place, and the login data saved by
        // loggedInCustomer is still there.
        assertEquals(1, call("api/cart/getCart", "CustomerId", id).getAsJsonArray("cartItems").size());
        assertTrue(Utils.isUserLoggedIn(context));
    }

    @Test
    public void addressValidation() {
        // On the device: required fields, a telephone of at most 10 digits, and the state and postcode rules of the country.
        assertFalse(TmHelper.validateAddAddressData(context, "Al", "Smith", "", "1 Road", "Leeds", "GB"));
        // Eleven digits is one too many, while the ten-digit number on the next line passes.
        assertFalse(TmHelper.validateAddAddressData(context, "Al", "Smith", "20794600001", "1 Road", "Leeds", "GB"));
        assertTrue(TmHelper.validateAddAddressData(context, "Al", "Smith", "2079460000", "1 Road", "Leeds", "GB"));
        // The four-argument form takes a state, a postcode and two flags. With both flags true, a
        // missing state or a missing postcode fails; with both flags false, the empty ones pass.
        assertFalse(TmHelper.validateAddAddressData(context, "", "LS1", true, true));
        assertFalse(TmHelper.validateAddAddressData(context, "Kerala", "", true, true));
        assertTrue(TmHelper.validateAddAddressData(context, "", "", false, false));
    }
}
