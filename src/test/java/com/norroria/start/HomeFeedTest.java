/*
 * Opens the home screen for store 2 and checks the first page of its feed, the cart badge of an
 * empty guest cart, two banner taps that route to different screens, loading the next page as the
 * list's end comes into view, and that the banner slides stop once home is left. home() keeps the
 * controller in homeScreen, which is what lets this test destroy the screen at the end. started()
 * pops each screen the app starts, so each assertion sees only the newest start.
 */
package com.norroria.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norroria.MainActivity;
import com.norroria.R;
import com.norroria.app.PreOrderActivity;
import com.norroria.app.SaleActivity;
import com.norroria.app.SugestionHomeActivity;
import com.norroria.expandablerecyclernested.ParentAdapter;

import org.junit.Test;

import java.time.Duration;

/** Job 2: the home feed - rows from the server, the next page when the list's end shows, banner taps. */
public class HomeFeedTest extends StartTest {

    @Test
    public void rowsFromTheServerMorePagesOnScrollAndABannerTap() {
        chooseStore(2);
        MainActivity main = home();
        // The first start is the first-run hint over the home screen.
        assertEquals(SugestionHomeActivity.class.getName(), started().getComponent().getClassName());
        RecyclerView list = main.findViewById(R.id.list_all);
        // The first page holds eight rows.
        assertEquals(8, list.getAdapter().getItemCount());
        assertNotNull(findText(list, "Phones"));
        assertNotNull(findText(list, "Norvo X5 Blue"));
        assertNotNull(findText(list, "CUR 999.00"));
        assertNotNull(findText(list, "PHONES"));
        // the cart badge, once the guest cart has come: empty, so no count shows
        waitFor(() -> shadowOf(main).getOptionsMenu() != null && shadowOf(main).getOptionsMenu().size() > 1);
        // The badge is the counter inside the action view of the menu's second item; a count of 0
        // leaves it hidden.
        TextView count = shadowOf(main).getOptionsMenu().getItem(1).getActionView().findViewById(R.id.counter);
        assertEquals("0", count.getText().toString());
        assertEquals(View.GONE, count.getVisibility());

        // the first banner of the data routes to the sale
        pauseForTapGuard();
        // pauseForTapGuard sleeps 1.1 seconds of real time first, so the guard does not drop this
        // tap.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bannerImage).performClick();
        assertEquals(SaleActivity.class.getName(), started().getComponent().getClassName());
        // the last one to the pre-order screen
        ViewPager banners = ((ParentAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0)).bannerPager;
        // Jumping without smooth scrolling, then asking the adapter for page 3's fragment, reaches
        // that page's view without waiting for a slide.
        banners.setCurrentItem(3, false);
        ((Fragment) banners.getAdapter().instantiateItem(banners, 3)).getView().findViewById(R.id.bannerImage).performClick();
        assertEquals(PreOrderActivity.class.getName(), started().getComponent().getClassName());

        list.scrollToPosition(7);
        // Showing the last of the eight rows loads the next page, which adds three rows for 11 in
        // all.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(10);
        waitFor(() -> findText(list, "Gift ideas") != null);

        // leaving home stops the banners' slides
        homeScreen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        int shown = banners.getCurrentItem();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Across a further five seconds of looper time the banner page must not change.
        assertEquals(shown, banners.getCurrentItem());
    }
}
