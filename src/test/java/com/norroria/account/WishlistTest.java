/*
 * Covers the wishlist screen for a logged-in customer, whose list lives on the server, and for a
 * guest, whose list TMDbHelper keeps in the device database. Row views are built afresh from the
 * adapter, found by product title, and then clicked or edited. Results are checked both on screen
 * and through the shop API. The guest test ends by logging in and checking that the device
 * wishlist and the guest cart moved to the account.
 */
package com.norroria.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norroria.Data.MyWishlistData;
import com.norroria.R;
import com.norroria.app.CartActivity;
import com.norroria.app.LoginActivity;
import com.norroria.app.MyWishlistActivity;
import com.norroria.constant.Utils;
import com.norroria.sql.TMDbHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 20: the wishlist of a customer (on the server) and of a guest (on the device), to the cart and over a login. */
public class WishlistTest extends AccountTest {

    /**
     * Builds each row anew with a null convertView and returns the first whose title equals the
     * name exactly; with no match, the test fails.
     */
    static View row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.productlistitem_title)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private JsonArray wishlist(String id) {
        return call("api/index/wishlist", "CustomerId", id).getAsJsonArray("wishlistData");
    }

    @Test
    public void customerWishlistQuantityRemoveAndToTheCart() {
        String id = loggedInCustomer("Willa");
        // Products go in as a JSON array of ProductId objects, in the order 107, 109, 104 that the
        // index checks below rely on.
        call("api/index/addWishlist", "CustomerId", id, "product", "[{\"ProductId\":\"107\"},{\"ProductId\":\"109\"},{\"ProductId\":\"104\"}]");
        MyWishlistActivity activity = Robolectric.buildActivity(MyWishlistActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.mywishlist_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View tote = row(list, "Kavrello Canvas Tote");
        // The tote is marked out of stock, which is why add all leaves it behind later.
        assertTrue(shown(tote.findViewById(R.id.out_of_stock)));

        // Two knives: the quantity is kept when the field is left, then saved.
        EditText qty = row(list, "Kavrello Chef Knife").findViewById(R.id.whishlist_quantity);
        qty.setText("2");
        // The focus listener is called by hand because setText alone does not move focus, and the
        // typed 2 is kept when focus is lost.
        qty.getOnFocusChangeListener().onFocusChange(qty, false);
        click(activity, R.id.update_wishlist_btn);
        waitFor(() -> "Your wishlist was updated.".equals(toast()));
        // Index 1 is product 109, the second one added, and its quantity is now 2 on the server.
        assertEquals("2", wishlist(id).get(1).getAsJsonObject().get("qty").getAsString());

        // Three tablets typed and moved at once: the typed quantity goes to the cart.
        View tab = row(list, "Norvo Tab 10");
        ((EditText) tab.findViewById(R.id.whishlist_quantity)).setText("3");
        // The 3 is only typed, not saved with the update button, yet it is what reaches the cart.
        tab.findViewById(R.id.add_to_cart_btn).performClick();
        waitFor(() -> list.getAdapter().getCount() == 2);
        // The tote is out of stock: add all moves the knives and keeps the tote on the list.
        click(activity, R.id.addtocart_btn);
        waitFor(() -> list.getAdapter().getCount() == 1);
        JsonArray cart = call("api/cart/getCart", "CustomerId", id).getAsJsonArray("cartItems");
        assertEquals(2, cart.size());
        // Cart order follows the order of moving: tablets first with 3, knives second with 2.
        assertEquals(3, cart.get(0).getAsJsonObject().get("qty").getAsInt());
        assertEquals(2, cart.get(1).getAsJsonObject().get("qty").getAsInt());
        // Removing the last item, or moving all that is left, ends on the empty wishlist page.
        row(list, "Kavrello Canvas Tote").findViewById(R.id.removewishlist_img).performClick();
        waitForEmptyPage(activity);
        assertEquals(0, wishlist(id).size());
        call("api/index/addWishlist", "CustomerId", id, "product", "[{\"ProductId\":\"108\"}]");
        // The empty page is reached a second way, by add all on a list holding one in-stock item.
        MyWishlistActivity again = Robolectric.buildActivity(MyWishlistActivity.class).setup().get();
        waitFor(() -> ((ListView) again.findViewById(R.id.mywishlist_lv)).getAdapter().getCount() == 1);
        click(again, R.id.addtocart_btn);
        waitForEmptyPage(again);
        assertEquals(0, wishlist(id).size());
    }

    private static void waitForEmptyPage(MyWishlistActivity activity) {
        // Waits for the error text view to exist, then checks its message and that the grid shown
        // with it holds 4 items.
        waitFor(() -> activity.findViewById(R.id.error_text) != null);
        assertEquals("Your wishlist is empty.", text(activity, R.id.error_text));
        assertEquals(4, ((GridView) activity.findViewById(R.id.empty_error_gv)).getAdapter().getCount());
    }

    private static MyWishlistData.WishlistData item(String id, String name, String price) {
        // WishlistData is an inner class, so an enclosing MyWishlistData is made first, and the
        // one price string fills three of the arguments.
        return new MyWishlistData().new WishlistData(id, name, "1", price, "", "0", price, price, "", false, false, "", "", "");
    }

    @Test
    public void guestWishlistToTheCartAndBothCarriedOverAtLogin() {
        String email = "gus" + unique() + "@mail.example";
        String id = newCustomer("Gus", email);
        TMDbHelper.ensureDatabaseIsCorrect(context);
        TMDbHelper.insertWishlistItem(item("111", "Lumen Desk Lamp", "CUR 45.00"), context);
        TMDbHelper.insertWishlistItem(item("112", "Lumen Glow Watch", "CUR 210.00"), context);
        MyWishlistActivity activity = Robolectric.buildActivity(MyWishlistActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.mywishlist_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        row(list, "Lumen Desk Lamp").findViewById(R.id.add_to_cart_btn).performClick();
        waitFor(() -> "Product has been moved to cart.".equals(toast()));
        // Moving a guest item removes it from the device list, leaving only the watch.
        assertEquals(1, TMDbHelper.getWishlistData(context).size());
        // The guest cart is looked up by the device's id, sent as androidId.
        JsonArray guestCart = call("api/cart/guestcart", "androidId", device).getAsJsonArray("cartItems");
        assertEquals(111, guestCart.get(0).getAsJsonObject().get("productId").getAsInt());

        // The guest looks at the cart, then logs in: the device wishlist and the cart go to the account.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        // Waits until the cart shows the lamp's price as the grand total.
        waitFor(() -> text(cart, R.id.grandtotal_val).equals("CUR 45.00"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        setText(login, R.id.login_email_edt, email);
        setText(login, R.id.login_pass_edt, "secret1");
        click(login, R.id.login_btn);
        waitFor(login::isFinishing);
        assertEquals(id, Utils.getUserId(context));
        // After login the device list is empty, and the watch, 112, is on the account's wishlist.
        assertEquals(0, TMDbHelper.getWishlistData(context).size());
        assertEquals("112", wishlist(id).get(0).getAsJsonObject().get("ProductId").getAsString());
        JsonObject customerCart = call("api/cart/getCart", "CustomerId", id);
        assertEquals(111, customerCart.getAsJsonArray("cartItems").get(0).getAsJsonObject().get("productId").getAsInt());
        // The guest cart reports Status false once its item has moved to the customer's cart.
        assertFalse(call("api/cart/guestcart", "androidId", device).get("Status").getAsBoolean());
    }
}
