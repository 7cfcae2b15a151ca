/*
 * Checks rules that the start and home screens depend on, one at a time. Paging is checked through
 * the feed offsets the server records. Link routing calls TmHelper.gotoBannerActivity on a bare
 * activity, then reads either the started intent or the toast. The forced update raises the
 * server's versionCode, then pauses and resumes the home screen.
 */
package com.norroria.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.norroria.MainActivity;
import com.norroria.R;
import com.norroria.app.DailyDealsActivity;
import com.norroria.app.GiftFinderActivity;
import com.norroria.app.HotSellingActivity;
import com.norroria.app.PreOrderActivity;
import com.norroria.app.ProductDetailActivity;
import com.norroria.app.ProductListingActivity;
import com.norroria.app.SaleActivity;
import com.norroria.helper.TmHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The rules the start and home jobs rest on: the home feed's paging end, link routing, the forced update. */
public class StartRulesTest extends StartTest {

    @Test
    public void homeFeedAsksForPagesUntilTheTotalIsReached() {
        chooseStore(3);
        // Offsets recorded before this test begins, so only this test's requests are compared.
        int before = server.startApi.homeFeedStarts().size();
        RecyclerView list = home().findViewById(R.id.list_all);
        list.scrollToPosition(7);
        // The first page holds 8 rows; reaching its end asks for offset 8, and a count of 11 means
        // a second page of 3 rows arrived.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // the end shows again: 11 rows of a total of 11, so no third page
        list.scrollToPosition(10);
        waitFor(() -> findText(list, "Gift ideas") != null);
        // Scrolling away and back makes the end show again; a request for a third page would add
        // another offset.
        list.scrollToPosition(0);
        list.scrollToPosition(10);
        waitFor(() -> findText(list, "Gift ideas") != null);
        List<Integer> starts = server.startApi.homeFeedStarts();
        // Exactly offsets 0 and 8: the first and second pages, and no request once the total was
        // reached.
        assertEquals(Arrays.asList(0, 8), starts.subList(before, starts.size()));
    }

    /**
     * Returns the screen the router started, or null when it only showed a toast.
     */
    private Intent route(Activity screen, String productId, String categoryId, String searchUrl) {
        TmHelper.gotoBannerActivity(screen, productId, categoryId, searchUrl);
        return started();
    }

    private static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void linksRouteByProductThenCategoryThenSearchUrl() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // A product id of 105 wins over both the category and the search url.
        Intent detail = route(screen, "105", "10", "sale");
        assertOpens(ProductDetailActivity.class, detail);
        assertEquals("105", detail.getBundleExtra("DATA").getString("ProductId"));
        // A product id of "0" counts as no product, so the category id decides next.
        Intent listing = route(screen, "0", "10", "sale");
        assertOpens(ProductListingActivity.class, listing);
        assertEquals("10", listing.getBundleExtra("DATA").getString("CategoryId"));
        // Blank ids are skipped, and the padded value " Sale " still reaches the sale screen.
        assertOpens(SaleActivity.class, route(screen, " ", "", " Sale "));
        // Each of these fixed search url values opens its own screen.
        assertOpens(GiftFinderActivity.class, route(screen, "0", "0", "gift"));
        assertOpens(HotSellingActivity.class, route(screen, "0", "0", "HotSelling"));
        assertOpens(DailyDealsActivity.class, route(screen, "0", "0", "dailydeals"));
        assertOpens(PreOrderActivity.class, route(screen, "0", "0", "preorder"));
        // A search url with a word before the & is passed to the new screen unchanged as
        // searchUrl.
        Intent search = route(screen, "0", "0", "brand&brand=Norvo");
        assertEquals("brand&brand=Norvo", search.getBundleExtra("DATA").getString("searchUrl"));

        // A search url with nothing before the & starts nothing and shows the url_mismatch toast.
        assertNull(route(screen, "0", "0", "&brand=Norvo"));
        assertEquals(context.getString(R.string.url_mismatch), ShadowToast.getTextOfLatestToast());
        // A single word that names no screen starts nothing and shows key_mismatch.
        assertNull(route(screen, "0", "0", "weekly"));
        assertEquals(context.getString(R.string.key_mismatch), ShadowToast.getTextOfLatestToast());
        // When the ids are "0" or blank and the url is "0", id_missing is shown.
        assertNull(route(screen, "0", " ", "0"));
        assertEquals(context.getString(R.string.id_missing), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionCodeFromTheServerForcesAnUpdate() {
        chooseStore(2);
        // Raises the versionCode the server sends; the finally block puts back 1 so later tests on
        // the same server data see no update.
        server.data.addProperty("versionCode", "2");
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            RecyclerView list = controller.get().findViewById(R.id.list_all);
            waitFor(() -> list.getAdapter().getItemCount() > 1);
            // No dialog after the first load: the update check shows its dialog only when the
            // screen shows again.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());

            // the next time the home screen shows
            controller.pause().resume();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(context.getString(R.string.force_update_dialog_msg), shadowOf(dialog).getMessage().toString());
            // The neutral button finishes the home screen and opens the store page with a view
            // intent.
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            waitFor(() -> controller.get().isFinishing());
            Intent store = started();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.norroria", store.getDataString());
        } finally {
            server.data.addProperty("versionCode", "1");
        }
    }
}
