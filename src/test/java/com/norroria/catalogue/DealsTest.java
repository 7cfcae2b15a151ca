/*
 * Tests the daily deals, hot selling and sale screens, each reached by passing a link word through
 * TmHelper.gotoBannerActivity and then building whichever activity that call starts. Each test
 * chooses store 1 and opens its screen with follow. It waits in rows for the expected titles, then
 * builds single rows from the list adapter. Some of those rows are given an earlier row as the
 * convert view, to check that a reused view is filled again. afterFirstSecond runs before every
 * tap.
 */
package com.norroria.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norroria.R;
import com.norroria.ShopTest;
import com.norroria.helper.TmHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Jobs 9, 10 and 11: daily deals, hot selling and sale, each opened by its link word from a banner or home row. */
public class DealsTest extends ShopTest {

    /** Follows a banner's link word as the home screen does (from an activity) and starts the screen it opens. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(String link) {
        // Any activity will do as the caller, because its shadow records the intent it starts
        // instead of launching it.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TmHelper.gotoBannerActivity(home, "0", "0", link);
        Intent intent = shadowOf(home).getNextStartedActivity();
        try {
            // The target class is read from the recorded intent, so one helper opens whatever
            // screen the link word leads to. The intent is passed on so that screen sees the
            // extras the banner code put in it.
            return (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The condition holds only when exactly count titled rows are listed. The titles are then read
     * once more for the caller.
     */
    private static List<String> rows(Activity activity, int titleId, int count) {
        ListView list = activity.findViewById(R.id.allproduct_lv);
        waitFor(() -> ListingTest.titles(list, titleId).size() == count);
        return ListingTest.titles(list, titleId);
    }

    /** The countdown of a deal row (days, hours, minutes, seconds) in seconds. */
    private static int secondsLeft(View row) {
        // Folds days, hours, minutes and seconds into seconds. For example, 0 days, 19 h, 59 min
        // and 30 s gives ((0 * 24 + 19) * 60 + 59) * 60 + 30 = 71970.
        return ((Integer.parseInt(text(row, R.id.timer_day)) * 24 + Integer.parseInt(text(row, R.id.timer_hours))) * 60
                + Integer.parseInt(text(row, R.id.timer_minute))) * 60 + Integer.parseInt(text(row, R.id.timer_second));
    }

    /** The lists ignore taps in the first second after they open (real time). */
    static void afterFirstSecond() {
        try {
            // Sleeps the test thread itself. An interrupt fails the test instead of cutting the
            // wait short silently.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void dailyDealsCountDown() {
        chooseStore(1);
        Activity deals = follow("dailydeals");
        // the deal that ended two hours ago is not listed
        assertEquals(Arrays.asList("Norvo Charger Duo", "Lumen Desk Lamp"), rows(deals, R.id.dealsitem_title, 2));
        ListView list = deals.findViewById(R.id.allproduct_lv);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("CUR 39.00", text(row, R.id.dealsitem_finalprice));
        assertEquals("CUR 59.00", text(row, R.id.dealsitem_price));
        // (59 - 39) / 59 is about 0.339, shown rounded as 34%.
        assertEquals("34% OFF", text(row, R.id.discount_txt1));
        // ends 20 hours after the server started (within the hour of this run), and counts down each second
        View counting = row;
        // row is reassigned below, so the lambda reads this separate final reference instead.
        int left = secondsLeft(counting);
        // The reading must lie above 19 * 3600 = 68400 and at most 20 * 3600 = 72000, as 71970
        // does.
        assertTrue(left <= 20 * 3600 && left > 19 * 3600);
        // The condition holds once the shown countdown is lower than the first reading, which
        // proves it ticks.
        waitFor(() -> secondsLeft(counting) < left);
        row = list.getAdapter().getView(1, row, list); // the first row's view, reused as when scrolling
        // 50.5 hours is 2 days, 2 hours and 30 minutes, so the day field reused from the first row
        // must now read 02.
        assertEquals("02", text(row, R.id.timer_day)); // 50.5 hours

        // a double tap opens the deal once
        afterFirstSecond();
        // Two clicks in a row, yet only one started activity may be recorded.
        row.performClick();
        row.performClick();
        assertEquals("111", shadowOf(deals).getNextStartedActivity().getBundleExtra("DATA").getString("ProductId"));
        // A second recorded intent here would mean the double tap opened the product twice.
        assertNull(shadowOf(deals).getNextStartedActivity());
    }

    @Test
    public void hotSellingWithRatingsAndStock() {
        chooseStore(1);
        Activity hot = follow("hotselling");
        assertEquals(Arrays.asList("Norvo X5 Black", "Norvo Book 14", "Kavrello Chef Knife", "Lumen Desk Lamp",
                "Kavrello Field Watch", "Kavrello Canvas Tote", "Norvo Tab 10"), rows(hot, R.id.hotsellingitem_title, 7));
        ListView list = hot.findViewById(R.id.allproduct_lv);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(4f, ((android.widget.RatingBar) first.findViewById(R.id.rating_bar)).getRating(), 0.01f);
        assertEquals(View.GONE, first.findViewById(R.id.out_of_stock).getVisibility());
        // The in-stock first row is passed as the convert view. This checks that the out-of-stock
        // label is turned back on and not left hidden from the reused view.
        View tote = list.getAdapter().getView(5, first, list); // the first row's view, reused as when scrolling
        assertEquals(View.VISIBLE, tote.findViewById(R.id.out_of_stock).getVisibility());
        afterFirstSecond();
        tote.performClick();
        assertEquals("104", shadowOf(hot).getNextStartedActivity().getBundleExtra("DATA").getString("ProductId"));
    }

    @Test
    public void saleWithSort() {
        chooseStore(1);
        Activity sale = follow("sale");
        assertEquals(Arrays.asList("Norvo Book 13", "Norvo X5 Blue", "Kavrello Kettle"), rows(sale, R.id.saleitem_title, 3));
        ListView list = sale.findViewById(R.id.allproduct_lv);
        assertEquals("16% OFF", text(list.getAdapter().getView(0, null, list), R.id.discount_txt1));

        sale.findViewById(R.id.sort_lay).performClick();
        // The sort choices sit in a dialog, so their list is searched for in that dialog's window
        // tree.
        ListView sorts = ListingTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        sorts.getAdapter().getView(2, null, sorts).findViewById(R.id.sortby_name).performClick(); // name A to Z
        // The count stays 3 after sorting, so only a change of first title shows that the new
        // order has arrived.
        waitFor(() -> rows(sale, R.id.saleitem_title, 3).get(0).equals("Kavrello Kettle"));
        assertEquals(Arrays.asList("Kavrello Kettle", "Norvo Book 13", "Norvo X5 Blue"), rows(sale, R.id.saleitem_title, 3));
    }
}
