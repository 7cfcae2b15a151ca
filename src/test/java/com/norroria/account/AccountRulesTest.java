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

/** The rules the account and buying jobs rest on: totals, coupons and points, guest and customer calls, addresses. */
public class AccountRulesTest extends AccountTest {

    @Test
    public void cartTotalsFromPriceStrings() {
        JsonObject reply = call("api/cart/addguest", "androidId", device, "ProductId", "105", "qty", "2");
        assertTrue(reply.get("Status").getAsBoolean());
        addToCart(null, "110", 3);
        CartViewData cart = new Gson().fromJson(call("api/cart/guestcart", "androidId", device).toString(), CartViewData.class);
        // The device's own total: price times quantity of each line, thousands separators read.
        assertEquals("CUR 5178.00", new Cart(cart.getCartItems()).getcost());
        assertEquals(5178.0f, cart.getGrandTotalwithoutCurrency(), 0.001f);
        assertEquals("CUR 5,178.00", cart.getGrandTotal());
        // More than the stock: the quantity stays and the shop says why.
        JsonObject tooMany = call("api/cart/guestUpdateQty", "androidId", device, "product",
                "[{\"itemId\":\"" + cart.getCartItems().get(0).getId() + "\",\"ProductId\":\"105\",\"qty\":\"7\"}]");
        assertFalse(tooMany.get("Success").getAsBoolean());
        assertEquals("Only 6 of Norvo Book 14 are in stock.", tooMany.get("Message").getAsString());
        assertEquals(2, tooMany.getAsJsonObject("AllCartdata").getAsJsonArray("cartItems").get(0).getAsJsonObject().get("qty").getAsInt());
        // An empty cart is the empty page with suggestions.
        JsonObject empty = call("api/cart/guestcart", "androidId", "device-without-cart-" + unique());
        assertFalse(empty.get("Status").getAsBoolean());
        assertEquals(4, empty.getAsJsonArray("Errorbanner").size());
    }

    @Test
    public void couponAndPointsArithmetic() {
        String id = loggedInCustomer("Ray");
        addToCart(id, "111", 2);
        JsonObject flat = call("api/cart/couponPost", "CustomerId", id, "coupon_code", "FLAT50");
        assertFalse(flat.get("Status").getAsBoolean());
        assertEquals("The coupon \"FLAT50\" needs a subtotal of at least CUR 300.00.", flat.get("Message").getAsString());
        JsonObject percent = call("api/cart/couponPost", "CustomerId", id, "coupon_code", "save10");
        assertEquals("CUR 9.00", percent.get("discount").getAsString());
        assertEquals("CUR 81.00", percent.get("grandTotal").getAsString());
        addToCart(id, "107", 1);
        JsonObject fixed = call("api/cart/couponPost", "CustomerId", id, "coupon_code", "FLAT50");
        assertEquals("CUR 50.00", fixed.get("discount").getAsString());
        assertEquals("CUR 689.00", fixed.get("grandTotal").getAsString());

        // Points: only whole hundreds count (250 -> CUR 20), and never more than the balance.
        JsonObject checkout = call("api/cart/proceedToCheckout", "CustomerId", id, "Youwillspends", "150");
        assertEquals("CUR 10.00", checkout.get("discountrewardpoints").getAsString());
        assertEquals("CUR 679.00", checkout.get("grand_total").getAsString());
        checkout = call("api/cart/proceedToCheckout", "CustomerId", id, "Youwillspends", "900");
        assertEquals("200", checkout.get("spend_points").getAsString());
        assertEquals("CUR 20.00", checkout.get("discountrewardpoints").getAsString());
        // The app's earn rule on the order total, as the review step shows it.
        CheckoutData data = new Gson().fromJson(checkout.toString(), CheckoutData.class);
        assertEquals("134", data.getEarnPointFromGrandTotal(669f));
        assertNull(data.getEarnPointFromGrandTotal(2f));
        assertEquals("134", checkout.get("eran_points").getAsString());
        JsonObject removed = call("api/cart/couponPost", "CustomerId", id, "remove", "1");
        assertEquals("", removed.get("couponcode").getAsString());
        assertEquals("CUR 739.00", removed.get("grandTotal").getAsString());
    }

    @Test
    public void guestAndCustomerCallsGoToTheirOwnCart() {
        addToCart(null, "108", 1);
        CartViewData guest = new CartViewData(null);
        guest.setCouponcode("SAVE10");
        TmService.applyDiscountCart(context, null, null, guest);
        waitFor(() -> "SAVE10".equals(call("api/cart/guestcart", "androidId", device).get("couponcode").getAsString()));

        String id = loggedInCustomer("Cy");
        addToCart(id, "109", 1);
        TmService.applyDiscountCart(context, null, null, guest);
        waitFor(() -> "SAVE10".equals(call("api/cart/getCart", "CustomerId", id).get("couponcode").getAsString()));
        // The customer's call does not touch the device's guest cart, nor the other way round.
        TmService.removeDiscountCart(context, null, null);
        waitFor(() -> "".equals(call("api/cart/getCart", "CustomerId", id).get("couponcode").getAsString()));
        assertEquals("SAVE10", call("api/cart/guestcart", "androidId", device).get("couponcode").getAsString());
        assertEquals(1, call("api/cart/getCart", "CustomerId", id).getAsJsonArray("cartItems").size());
        assertTrue(Utils.isUserLoggedIn(context));
    }

    @Test
    public void addressValidation() {
        // On the device: required fields, a telephone of at most 10 digits, and the state and postcode rules of the country.
        assertFalse(TmHelper.validateAddAddressData(context, "Al", "Smith", "", "1 Road", "Leeds", "GB"));
        assertFalse(TmHelper.validateAddAddressData(context, "Al", "Smith", "20794600001", "1 Road", "Leeds", "GB"));
        assertTrue(TmHelper.validateAddAddressData(context, "Al", "Smith", "2079460000", "1 Road", "Leeds", "GB"));
        assertFalse(TmHelper.validateAddAddressData(context, "", "LS1", true, true));
        assertFalse(TmHelper.validateAddAddressData(context, "Kerala", "", true, true));
        assertTrue(TmHelper.validateAddAddressData(context, "", "", false, false));
        // At the shop: the same rules, and a state given by its id is kept by its name.
        String id = loggedInCustomer("Ada");
        JsonObject noState = call("api/index/addAddress", "UserID", id, "Firstname", "Ada", "Lastname", "Tester", "Telephone", "9876543210",
                "Street", "4 Beach Road", "City", "Kochi", "country", "IN", "regions", "", "Postalcode", "682001");
        assertEquals("Please choose a state.", noState.get("Message").getAsString());
        JsonObject noPostcode = call("api/index/addAddress", "UserID", id, "Firstname", "Ada", "Lastname", "Tester", "Telephone", "9876543210",
                "Street", "4 Beach Road", "City", "Kochi", "country", "IN", "regions", "702", "Postalcode", "");
        assertEquals("Please enter a postcode.", noPostcode.get("Message").getAsString());
        call("api/index/addAddress", "UserID", id, "Firstname", "Ada", "Lastname", "Tester", "Telephone", "9876543210",
                "Street", "4 Beach Road", "City", "Kochi", "country", "IN", "regions", "702", "Postalcode", "682001");
        JsonObject book = call("api/index/address", "UserID", id);
        assertEquals("Kerala", book.getAsJsonObject("default_billing_address").get("region").getAsString());
        assertEquals("India", book.getAsJsonObject("default_shipping_address").get("country").getAsString());
        // A default address can't be deleted.
        String addressId = book.getAsJsonObject("default_billing_address").get("addressId").getAsString();
        assertFalse(call("api/index/deleteAddress", "UserID", id, "addressId", addressId).get("Status").getAsBoolean());
    }
}
