/*
 * Checks the menu search screen. The action-bar field is enabled once the product names arrive,
 * and its suggestion adapter narrows as text is typed. A chosen suggestion opens a product detail.
 * A keyword sent from the keyboard or from the search button opens a listing of the matching
 * products. The field's adapter is placed in a detached ListView so that its rows can be counted
 * and read without showing the popup.
 */
package com.norroria.catalogue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.norroria.R;
import com.norroria.ShopTest;
import com.norroria.app.ProductDetailActivity;
import com.norroria.app.ProductListingActivity;
import com.norroria.app.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** Job 8: search from the menu: suggestions as the user types, then detail or a keyword listing. */
public class SearchTest extends ShopTest {

    @Test
    public void suggestionsThenDetailOrListing() {
        chooseStore(1);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AutoCompleteTextView field = search.getActionbar_view().findViewById(R.id.actionbar_text);
        waitFor(field::isEnabled); // the product names have arrived
        // The detached list shares the field's adapter, so filtering driven by the field's text
        // changes this list's count as well.
        ListView popup = new ListView(search);
        popup.setAdapter(field.getAdapter());
        assertEquals(12, popup.getCount());

        field.setText("k"); // one letter is too short to suggest: the list is not narrowed
        // Filtering runs asynchronously, so each step waits for the count instead of asserting it
        // at once.
        waitFor(() -> popup.getCount() == 12);
        field.setText("kavr");
        waitFor(() -> popup.getCount() == 4);
        field.setText("x5 nor");
        waitFor(() -> popup.getCount() == 2);
        assertEquals(Arrays.asList("Norvo X5 Black", "Norvo X5 Blue"), ListingTest.titles(popup, R.id.rowTextView));
        assertEquals("in Smartphones", ListingTest.titles(popup, R.id.row2TextView).get(0));

        // Position 1 is the second suggestion, "Norvo X5 Blue", and its detail intent carries
        // ProductId 102.
        field.getOnItemClickListener().onItemClick(popup, null, 1, 1);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("102", detail.getBundleExtra("DATA").getString("ProductId"));

        field.setText("lumen");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent listing = shadowOf(search).getNextStartedActivity();
        assertEquals("lumen", listing.getBundleExtra("DATA").getString("search_keyword"));
        field.setText("kavr");
        // The button and the keyboard action both start a listing with the field's text as
        // search_keyword.
        search.getActionbar_view().findViewById(R.id.actionbar_search_button).performClick(); // the search button
        assertEquals("kavr", shadowOf(search).getNextStartedActivity().getBundleExtra("DATA").getString("search_keyword"));
        // The listing screen is built from the intent saved for "lumen", not from the later "kavr"
        // one, and it must show two products.
        ProductListingActivity results = Robolectric.buildActivity(ProductListingActivity.class, listing).setup().get();
        ListView list = results.findViewById(R.id.allproduct_lv);
        waitFor(() -> ListingTest.titles(list, R.id.productlistitem_title).size() == 2);
    }
}
