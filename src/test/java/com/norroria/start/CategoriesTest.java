/*
 * Checks the home screen's navigation drawer and the all-categories screen. Each test opens the
 * home feed for store 1, taps a category by its visible text and reads the CategoryId from the
 * listing intent. The drawer test also follows a footer entry to the about page, then fetches the
 * loaded URL from the server to check the page heading.
 */
package com.norroria.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.norroria.MainActivity;
import com.norroria.R;
import com.norroria.app.AboutusActivity;
import com.norroria.app.AllCategoryActivity;
import com.norroria.app.GiftFinderActivity;
import com.norroria.app.ProductListingActivity;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Jobs 3 and 5: the drawer's categories from the home reply and a footer page; all categories. */
public class CategoriesTest extends StartTest {

    /**
     * Asserts that the intent goes to the product listing and returns its CategoryId; it throws
     * NullPointerException if the intent carries no DATA bundle.
     */
    private static String listedCategory(Intent intent) {
        assertEquals(ProductListingActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getBundleExtra("DATA").getString("CategoryId");
    }

    @Test
    public void drawerCategoriesOpenListingsAndAFooterPage() throws Exception {
        chooseStore(1);
        MainActivity main = home();
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        ExpandableListView drawer = main.findViewById(R.id.category_list);
        // four categories, the gift finder, a divider and five footer pages
        assertEquals(11, drawer.getExpandableListAdapter().getGroupCount());
        // Robolectric does no real layout, so populateItems builds the list's child views;
        // findText and tap search only views that exist, so this call is repeated whenever the
        // shown rows change.
        shadowOf(drawer).populateItems();

        tap(drawer, "Computers");
        assertEquals("20", listedCategory(started()));
        // Expanding group 0 adds its child rows, which can be found only after the items are
        // populated again.
        drawer.expandGroup(0);
        shadowOf(drawer).populateItems();
        tap(drawer, "Phone accessories");
        assertEquals("12", listedCategory(started()));

        tap(drawer, "Gift finder");
        assertEquals(GiftFinderActivity.class.getName(), started().getComponent().getClassName());
        tap(drawer, "About us");
        AboutusActivity about = open(started());
        String url = shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl();
        // The about page loads the server's about-us path with flag=1 appended.
        assertEquals(server.address() + "about-us?flag=1", url);
        // Fetching the URL over a real connection checks that the server actually serves the page,
        // not only that the URL was formed right.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>About us</h1>"));
        }
    }

    @Test
    public void allCategoriesFromTheHomeGridOpenListings() {
        chooseStore(1);
        MainActivity main = home();
        RecyclerView list = main.findViewById(R.id.list_all);
        // The home grid ignores taps made just after it is built, so the test waits out that guard
        // before tapping.
        pauseForTapGuard();
        tap(list.findViewHolderForAdapterPosition(0).itemView, context.getString(R.string.all_category));

        // waitForStart drops the first-run hint that home may start, so this intent is the
        // all-categories screen.
        AllCategoryActivity all = open(waitForStart());
        ListView categories = all.findViewById(R.id.allcategory_lv);
        shadowOf(categories).populateItems();
        assertEquals(4, categories.getAdapter().getCount());
        tap(categories, "HOME");
        assertEquals("30", listedCategory(started()));

        // The subcategory grid sits inside the FASHION row; two parents up from the title text is
        // that row's view.
        View fashion = (View) findText(categories, "FASHION").getParent().getParent();
        GridView subcategories = fashion.findViewById(R.id.subcategory_gv);
        shadowOf(subcategories).populateItems();
        // performItemClick at position 1 with id 1, on the second built child, acts as a tap on
        // the second subcategory; its id is what the listing should receive.
        subcategories.performItemClick(subcategories.getChildAt(1), 1, 1);
        assertEquals("42", listedCategory(started()));
    }
}
