/*
 * Tests the product listing activity, opened through open with a single key in the DATA bundle,
 * either a category id or a search URL. The shared helpers titles and find read rows and locate
 * views for the other catalogue tests too. The category test goes through sorting, the switch to
 * the grid, the filter screen and its returned result, and a guest's wishlist heart. The search
 * test checks a brand listing, an empty result, and that a second listing leaves the first
 * unaffected.
 */
package com.norroria.catalogue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norroria.R;
import com.norroria.ShopTest;
import com.norroria.app.FilterActivity;
import com.norroria.app.ProductListingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 6: product listing by category (drawer, home grid) and by search URL (brands, banners). */
public class ListingTest extends ShopTest {

    /**
     * The single key and value go in a bundle under DATA, the form the listing screen reads its
     * query from.
     */
    static ProductListingActivity open(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        Intent intent = new Intent(context(), ProductListingActivity.class).putExtra("DATA", bundle);
        return Robolectric.buildActivity(ProductListingActivity.class, intent).setup().get();
    }

    /** The titles of the rows the list or grid shows. */
    static List<String> titles(AdapterView<?> view, int titleId) {
        // A null adapter gives an empty list, and a row without the title view is skipped, not an
        // error. Every row is built fresh with no convert view.
        Adapter adapter = view.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, view);
            if (row != null && row.findViewById(titleId) != null) {
                titles.add(((TextView) row.findViewById(titleId)).getText().toString());
            }
        }
        return titles;
    }

    private static List<String> listed(Activity activity, int count) {
        ListView list = activity.findViewById(R.id.allproduct_lv);
        // The count must match exactly, so the waiting stops only once the expected number of rows
        // is shown.
        waitFor(() -> titles(list, R.id.productlistitem_title).size() == count);
        return titles(list, R.id.productlistitem_title);
    }

    @Test
    public void byCategoryWithSortGridAndFilter() {
        chooseStore(1);
        ProductListingActivity activity = open("CategoryId", "10");
        // Phones and its sub-categories, price high to low until the user sorts
        assertEquals(Arrays.asList("Norvo X5 Black", "Norvo X5 Blue", "Norvo Charger Duo"), listed(activity, 3));

        activity.findViewById(R.id.sort_lay).performClick();
        // The sort choices sit in a dialog, so the first ListView in that dialog's window tree is
        // used.
        ListView sorts = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        sorts.getAdapter().getView(1, null, sorts).findViewById(R.id.sortby_name).performClick(); // price low to high
                // The same three products in reverse order shows that the sort was applied to the
                // data.
                assertEquals(Arrays.asList("Norvo Charger Duo", "Norvo X5 Blue", "Norvo X5 Black"), listed(activity, 3));

        // Switches the listing from the list to the grid.
        activity.findViewById(R.id.liststyle_lay).performClick();
        GridView grid = activity.findViewById(R.id.allproduct_gv);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals("Norvo Charger Duo", titles(grid, R.id.product_name).get(0));
        DealsTest.afterFirstSecond();
        // Cell 0's view is reused for cell 2, and the click must still open the third product in
        // the current order.
        grid.getAdapter().getView(2, grid.getAdapter().getView(0, null, grid), grid).performClick(); // a reused cell
        assertEquals("101", shadowOf(activity).getNextStartedActivity().getBundleExtra("DATA").getString("ProductId"));

        // filter screen: colour Black
        activity.findViewById(R.id.refine_lay).performClick();
        // The recorded intent is kept because receiveResult below needs that same intent.
        Intent filterIntent = shadowOf(activity).getNextStartedActivity();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, filterIntent).setup().get();
        ListView fields = filter.findViewById(R.id.filter_listview);
        List<String> labels = titles(fields, R.id.filterlistlabel);
        assertEquals(Arrays.asList("Price", "Category", "Brand", "Colour"), labels);
        // Position 3 is Colour, which opens a multi-choice dialog.
        fields.getAdapter().getView(3, null, fields).performClick();
        AlertDialog colours = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Black", colours.getListView().getAdapter().getItem(0));
        // Checks Black and confirms with the positive button. Running the looper lets the dialog's
        // handlers finish before the field is reopened.
        shadowOf(colours.getListView()).performItemClick(0);
        colours.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fields.getAdapter().getView(3, null, fields).performClick(); // reopened: Black kept, Blue added
        colours = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(colours.getListView()).performItemClick(1);
        colours.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.filter_apply).performClick();
        // Robolectric does not deliver results by itself, so the filter's result intent is handed
        // back to the listing as if the filter had finished.
        shadowOf(activity).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        // The waiting reads the grid, so the filtered data must reach the view currently shown.
        waitFor(() -> titles(grid, R.id.product_name).size() == 2); // filtered while the grid shows
        assertEquals(Arrays.asList("Norvo X5 Blue", "Norvo X5 Black"), titles(grid, R.id.product_name));
        assertEquals(View.GONE, activity.findViewById(R.id.allproduct_lv).getVisibility()); // the list doesn't cover the grid

        // a guest's heart: saved, then taken off again in the grid built from the saved ids
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.wishlist_img).performClick();
        // Switching the style twice rebuilds the grid, so the next heart tap acts on a view bound
        // from the saved wishlist ids.
        activity.findViewById(R.id.liststyle_lay).performClick();
        activity.findViewById(R.id.liststyle_lay).performClick();
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.wishlist_img).performClick();
        // A fresh view is built so the check reads the adapter's state and not the clicked view's
        // own change.
        ImageView heart = grid.getAdapter().getView(0, null, grid).findViewById(R.id.wishlist_img);
        // wishlist1 is the drawable of a product that is not on the wishlist.
        assertEquals(R.mipmap.wishlist1, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void bySearchUrlAndNoResult() {
        chooseStore(1);
        ProductListingActivity brand = open("searchUrl", "brand&brand=Lumen");
        assertEquals(Arrays.asList("Lumen Glow Watch", "Lumen Desk Lamp"), listed(brand, 2));

        // a brand the store does not carry
        ProductListingActivity none = open("searchUrl", "brand&brand=Acme");
        TextView error = none.findViewById(R.id.error_text);
        // The error text starting with No Result is what marks the empty search as handled.
        waitFor(() -> error.getText().toString().startsWith("No Result"));
        assertEquals(View.VISIBLE, none.findViewById(R.id.error_scrollview).getVisibility());

        // the first listing's rows still open its own products
        ListView list = brand.findViewById(R.id.allproduct_lv);
        DealsTest.afterFirstSecond();
        list.getAdapter().getView(0, null, list).performClick();
        // The first Lumen row opens its own product even after another listing was created.
        assertEquals("112", shadowOf(brand).getNextStartedActivity().getBundleExtra("DATA").getString("ProductId"));
    }

    /** The first view of the class in the tree. */
    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first and in child order: the root itself is checked first, then each child's
        // subtree. null is returned when nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static android.content.Context context() {
        // The application context is enough to build an intent for the listing activity.
        return androidx.test.core.app.ApplicationProvider.getApplicationContext();
    }
}
