/*
 * Drives two order screens against the test shop. One is a customer's order list, which loads 30
 * orders per page and fetches the rest when scrolled to its end, followed by the detail of one
 * order. The other is the guest tracking form, which needs an order number and the e-mail the
 * order was placed with.
 */
package com.norroria.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norroria.R;
import com.norroria.app.MyOrderActivity;
import com.norroria.app.OrderDetailActivity;
import com.norroria.app.TrackOrderActivity;
import com.norroria.app.TrackOrderDetailActivity;
import com.norroria.constant.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;


/** Job 21: my orders with paging, order detail, and tracking an order without logging in. */
public class OrdersTest extends AccountTest {

    @Test
    public void myOrdersPagedThenDetail() {
        String id = loggedInCustomer("Opal");
        String email = Utils.getUserEmail(context);
        // The first order placed is the oldest, so in the newest-first list it ends at index 31 of
        // the 32 rows.
        String first = placeOrder(id, email, "109", 1);
        // 31 more orders, alternating products 108 and 111, make 32 in all: one full page of 30
        // plus 2 on the second page.
        for (int i = 0; i < 31; i++) {
            placeOrder(id, email, i % 2 == 0 ? "108" : "111", 1);
        }
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ListView list = orders.findViewById(R.id.myorder_lv);
        // A page holds 30 orders; scrolling to its end loads the other 2.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 30);
        // Exactly 30 after the first load, because the second page is fetched only after
        // scrolling.
        assertEquals(30, ((com.norroria.adapter.MyOrderAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getCount());
        // The user flings to the end of the list.
        for (int i = 0; i < 40; i++) {
            // Forty scrolls of one list height each go far past 30 rows and reach the end that
            // asks for the next page.
            list.scrollListBy(list.getHeight());
        }
        com.norroria.adapter.MyOrderAdapter adapter = (com.norroria.adapter.MyOrderAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitFor(() -> adapter.getCount() == 32);
        assertEquals(first, adapter.getProductList().get(31).getIncrementId());

        View oldest = adapter.getView(31, null, list);
        assertEquals("CUR 135.00", ((TextView) oldest.findViewById(R.id.myorder_total)).getText().toString());
        oldest.findViewById(R.id.myorder_viewall).performClick();
        Intent intent = next(orders);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        waitFor(() -> shown(detail.findViewById(R.id.orderdetail_root)));
        assertEquals("Order #" + first, text(detail, R.id.orderdetail_increment_id));
        assertEquals("Pending", text(detail, R.id.orderdetail_status));
        assertEquals("Cash on delivery", text(detail, R.id.orderdetail_payment_method));
        ListView totals = detail.findViewById(R.id.orderdetail_subtotal_lv);
        assertEquals(3, totals.getAdapter().getCount());
        assertEquals("CUR 120.00", ((TextView) ((ListView) detail.findViewById(R.id.orderdetail_items_lv)).getAdapter()
                .getView(0, null, totals).findViewById(R.id.order_subtotal)).getText().toString());
    }

    @Test
    public void trackAnOrderWithoutLoggingIn() {
        String email = "tia" + unique() + "@mail.example";
        // Placed with a null customer id, so only the order number and the e-mail can find this
        // order.
        String number = placeOrder(null, email, "110", 2);
        TrackOrderActivity track = Robolectric.buildActivity(TrackOrderActivity.class).setup().get();
        setText(track, R.id.trackorder_id, number);
        // A mistake the shop checks for: the e-mail of another person.
        setText(track, R.id.trackorder_email, "someone" + unique() + "@mail.example");
        click(track, R.id.trackorder_submit_btn);
        // The wrong e-mail yields only a toast and starts no screen, so the next started activity
        // checked below comes from the second submit.
        waitFor(() -> "No order with this number and e-mail address was found.".equals(toast()));
        setText(track, R.id.trackorder_email, email);
        click(track, R.id.trackorder_submit_btn);
        // Waits for a started activity rather than a toast, since a match opens the detail screen.
        waitFor(() -> shadowOf(track).peekNextStartedActivity() != null);
        Intent intent = next(track);
        TrackOrderDetailActivity detail = Robolectric.buildActivity(TrackOrderDetailActivity.class, intent).setup().get();
        assertEquals(number, text(detail, R.id.orderid));
        assertEquals("Kavrello Kettle", text(detail, R.id.product_name));
        assertTrue(text(detail, R.id.shipping_address).contains("1 Creek Road"));
        // the pending step is lit, the next one is not
        assertNotEquals(detail.findViewById(R.id.tracking_r1).getBackground().getColorFilter(),
                detail.findViewById(R.id.tracking_r2).getBackground().getColorFilter());
    }
}
