/*
 * Writes two product ratings for a new logged-in customer through the shop API. It then checks
 * that the my-reviews list shows them newest first, and that the first row's detail button opens a
 * detail screen with that review's title and text.
 */
package com.norroria.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norroria.R;
import com.norroria.app.MyProductReviewsActivity;
import com.norroria.app.MyReviewDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 22: the reviews the customer wrote, and one review's detail. */
public class MyReviewsTest extends AccountTest {

    @Test
    public void myReviewsAndDetail() {
        String id = loggedInCustomer("Rita");
        call("api/index/AddProductRating", "CustomerId", id, "ProductId", "109", "Title", "Sharp", "Detail", "Cuts well.",
                "value", "80", "Quality", "100", "Price", "60");
        call("api/index/AddProductRating", "CustomerId", id, "ProductId", "110", "Title", "Quick boil", "Detail", "Fast and quiet.",
                "value", "100", "Quality", "80", "Price", "80");
        MyProductReviewsActivity reviews = Robolectric.buildActivity(MyProductReviewsActivity.class).setup().get();
        ListView list = reviews.findViewById(R.id.myreviews_lv);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        // The ListView wraps its adapter in a HeaderViewListAdapter once it has header or footer
        // rows, so the wrapped adapter is read to count only the reviews.
        ListAdapter adapter = list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
        assertEquals(2, adapter.getCount());
        // Row 0 is product 110, which was rated second, so the list puts the newest review first.
        View newest = adapter.getView(0, null, list);
        assertEquals("Kavrello Kettle", ((TextView) newest.findViewById(R.id.product_title)).getText().toString());
        newest.findViewById(R.id.view_detail_btn).performClick();
        Intent intent = next(reviews);
        MyReviewDetailActivity detail = Robolectric.buildActivity(MyReviewDetailActivity.class, intent).setup().get();
        assertEquals("Quick boil", text(detail, R.id.review_subject));
        assertEquals("Fast and quiet.", text(detail, R.id.review_detail));
    }
}
