/*
 * Tests the gift finder: switching between its two style tabs, choosing a style, choosing a price
 * band, and then the gifts it lists and the product a tapped gift opens. Taps go through tap,
 * which builds a fresh cell and runs the main looper's pending work so the screen has reacted
 * before the next check. colours reads the highlight state of the price choices.
 */
package com.norroria.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.norroria.R;
import com.norroria.ShopTest;
import com.norroria.app.GiftFinderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 12: the gift finder from the drawer: a style for her or him, then a price, then the matching gifts. */
public class GiftFinderTest extends ShopTest {

    private static void tap(GridView grid, int position) {
        // A new cell is built with no convert view, so the click acts on the adapter's current
        // data.
        grid.getAdapter().getView(position, null, grid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The background colours of the price choices as shown together: the chosen one is highlighted. */
    private static List<Integer> colours(GridView grid) {
        // All cells are built before any colour is read, so each background reflects the adapter's
        // state after every choice has been bound. Each background must be a GradientDrawable or
        // the cast fails.
        List<View> choices = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            choices.add(grid.getAdapter().getView(i, null, grid).findViewById(R.id.price_txt));
        }
        List<Integer> colours = new ArrayList<>();
        for (View choice : choices) {
            // getColor returns a ColorStateList, and its default colour is the one shown in the
            // plain state.
            colours.add(((GradientDrawable) choice.getBackground()).getColor().getDefaultColor());
        }
        return colours;
    }

    @Test
    public void styleThenPriceThenGifts() {
        chooseStore(1);
        GiftFinderActivity finder = Robolectric.buildActivity(GiftFinderActivity.class).setup().get();
        // The style grid is looked up only once it is present in the view tree.
        waitFor(() -> finder.findViewById(R.id.sytle_gv) != null);
        GridView styles = finder.findViewById(R.id.sytle_gv);
        assertEquals(Arrays.asList("Stylish", "Techie"), ListingTest.titles(styles, R.id.style_txt));
        finder.findViewById(R.id.style_tab2).performClick();
        // The second tab lists a different pair of styles in the same grid.
        assertEquals(Arrays.asList("Gadget lover", "Home chef"), ListingTest.titles(styles, R.id.style_txt));
        // Back to the first tab, so position 0 below is Stylish.
        finder.findViewById(R.id.style_tab1).performClick();

        DealsTest.afterFirstSecond();
        tap(styles, 0); // Stylish, for her
        GridView prices = finder.findViewById(R.id.price_gv);
        assertEquals(Arrays.asList("Under CUR 100", "CUR 100 to 500", "Over CUR 500"), ListingTest.titles(prices, R.id.price_txt));
        // no price chosen yet: nothing to go on with
        assertFalse(finder.findViewById(R.id.price_bottom_image).isShown());
        // Position 1 is the middle band, CUR 100 to 500.
        tap(prices, 1);
        // After the tap, only the chosen middle entry has a colour that differs from the other
        // two.
        assertEquals(Arrays.asList(0xFFDDDDDD, 0xFFE91E63, 0xFFDDDDDD), colours(prices));
        finder.findViewById(R.id.price_bottom_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ListView gifts = finder.findViewById(R.id.gift_search_lv);
        waitFor(() -> ListingTest.titles(gifts, R.id.productlistitem_title).size() == 2);
        assertEquals(Arrays.asList("Kavrello Field Watch", "Lumen Glow Watch"), ListingTest.titles(gifts, R.id.productlistitem_title));
        assertEquals(View.GONE, gifts.getAdapter().getView(0, null, gifts).findViewById(R.id.out_of_stock).getVisibility()); // in stock
        assertEquals(View.VISIBLE, finder.findViewById(R.id.gift_tab_lay).getVisibility());
        DealsTest.afterFirstSecond();
        // Row 0's view is reused for row 1, and the tap must open row 1's product.
        gifts.getAdapter().getView(1, gifts.getAdapter().getView(0, null, gifts), gifts).performClick(); // a reused row
        assertEquals("112", shadowOf(finder).getNextStartedActivity().getBundleExtra("DATA").getString("ProductId"));
    }
}
