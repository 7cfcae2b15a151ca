/*
 * Exercises the product detail screen against the test shop: opened from a listing row, opened
 * directly by product id, for an out-of-stock product, for specifications and a new review, and
 * for a signed-in customer's wishlist. Every test first calls chooseStore(1). openDetail builds
 * the screen from a DATA bundle holding ProductId and waits until the title text is non-empty, the
 * sign that the product data has arrived. text reads a TextView's text. The private call helper
 * sends plain GET requests to the server, both to set up the customer's account and wishlist and
 * to read the wishlist back afterwards.
 */
package com.norroria.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norroria.R;
import com.norroria.ShopTest;
import com.norroria.app.AddReviewActivity;
import com.norroria.app.ImageViewPagerActivity;
import com.norroria.app.ProductDetailActivity;
import com.norroria.app.ProductListingActivity;
import com.norroria.app.ProductSpecificationsPagerActivity;
import com.norroria.cart.CartApplication;
import com.norroria.constant.Utils;
import com.norroria.sql.TMDbHelper;
import com.norroria.start.StartTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

/** Job 7: product detail opened from a listing row, with sizes, cart, wishlist, share and the image viewer. */
public class DetailTest extends ShopTest {

    /**
     * Returns a new, fully set-up screen; screens opened before it stay alive.
     */
    static ProductDetailActivity openDetail(String productId) {
        Bundle bundle = new Bundle();
        bundle.putString("ProductId", productId);
        Intent intent = new Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(),
                ProductDetailActivity.class).putExtra("DATA", bundle);
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        waitFor(() -> text(detail, R.id.product_title).length() > 0);
        return detail;
    }

    /**
     * The id must name a TextView on the activity, or the cast fails.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fromListingWithSizeCartWishlistShareAndImages() {
        chooseStore(1);
        ProductListingActivity listing = ListingTest.open("CategoryId", "40");
        ListView list = listing.findViewById(R.id.allproduct_lv);
        // The listing for category 40 must show exactly three titles before a row is used.
        waitFor(() -> ListingTest.titles(list, R.id.productlistitem_title).size() == 3);
        DealsTest.afterFirstSecond();
        // A row freshly built for position 2 is passed back as the recycled view for position 0,
        // so the adapter must rebind it; the title wait below proves the click opens the product
        // of position 0 and not 2.
        list.getAdapter().getView(0, list.getAdapter().getView(2, null, list), list).performClick(); // a reused row
        // The intent the listing started is consumed here, so later reads see only newer starts.
        Intent intent = shadowOf(listing).getNextStartedActivity();
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        waitFor(() -> text(detail, R.id.product_title).equals("Kavrello Field Watch"));

        assertEquals("CUR 349.00", text(detail, R.id.product_finalprice));
        assertEquals("(Steel case, Leather strap)", text(detail, R.id.product_short_feature));
        // The tolerance accepts 3.05 to 3.65, so a bar that rounds to half stars and shows 3.5
        // still passes.
        assertEquals(3.35f, ((RatingBar) detail.findViewById(R.id.rating_bar)).getRating(), 0.3f);
        assertEquals("Reviews (1)", text(detail, R.id.reviews_tag));
        assertEquals("Strap size", text(detail, R.id.size_tag));
        RecyclerView sizes = detail.findViewById(R.id.size_recycler);
        assertEquals(2, sizes.getAdapter().getItemCount()); // S and L; M is sold out
        // The cart and share checks below look for product 103 while still using the first page's
        // views, so the size chosen there must be the one that reaches the cart.
        openDetail("103"); // a second page of the product leaves this one its own sizes

        // add to cart before choosing a size
        detail.findViewById(R.id.addtocart_btn).performClick();
        // Asserted at once, so the check for a missing size runs in the click itself, before any
        // request.
        assertEquals("Please select a size", ShadowToast.getTextOfLatestToast());
        // Position 1 of the two sizes is the second one, L.
        sizes.findViewHolderForAdapterPosition(1).itemView.performClick();
        detail.findViewById(R.id.addtocart_btn).performClick();
        // The go-to-cart button becoming visible marks the add as finished.
        waitFor(() -> detail.findViewById(R.id.gototocart_btn).getVisibility() == View.VISIBLE);
        boolean inCart = false;
        for (com.norroria.cart.ProCartBean line : CartApplication.getCart().getCartItems()) {
            // The |= keeps the flag true once any cart line matches; the product id is compared as
            // a number and the option id as the string "63".
            inCart |= line.getProductId() == 103 && "63".equals(line.getOptionId());
        }
        assertTrue(inCart); // the strap size L

        // wishlist heart (guest: kept on the device)
        detail.findViewById(R.id.productwishlist_img).performClick();
        // For a guest, the first tap adds the product to the device's wishlist and the second
        // removes it again.
        assertEquals(Arrays.asList(103), TMDbHelper.getProductIdListFromWishlist(detail));
        detail.findViewById(R.id.productwishlist_img).performClick();
        assertTrue(TMDbHelper.getProductIdListFromWishlist(detail).isEmpty());

        detail.findViewById(R.id.share_lay).performClick();
        // The share tap starts a chooser; the actual send intent is carried in its EXTRA_INTENT.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("product/103"));

        ViewPager pager = detail.findViewById(R.id.productdetail_img_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // The first attached page's image opens the viewer, which must receive all three images.
        pager.getChildAt(0).findViewById(R.id.viewpager_image_item).performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        ImageViewPagerActivity images = Robolectric.buildActivity(ImageViewPagerActivity.class, viewer).setup().get();
        assertEquals(3, ((ViewPager) images.findViewById(R.id.image_view_pager)).getAdapter().getCount());
    }

    @Test
    public void outOfStockProductOffersNoCartButtons() {
        chooseStore(1);
        ProductDetailActivity detail = openDetail("104");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.out_of_stock_lay).getVisibility());
        // isShown also checks the ancestors, so a button hidden through a parent layout counts as
        // not shown.
        assertFalse(detail.findViewById(R.id.addtocart_btn).isShown());
        assertFalse(detail.findViewById(R.id.buynow_btn).isShown());

        // the tips of a product with colours, dismissed; then such a page left within half a second of its data
        ProductDetailActivity colours = openDetail("101");
        // One second of looper time lets the tips appear before "Got it" is tapped; tap walks up
        // to the nearest view with a click listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StartTest.tap(colours.getWindow().getDecorView(), "Got it");
        // A further page built from the same intent is destroyed soon after its data shows; idling
        // another second runs whatever it had scheduled, and the test only requires that nothing
        // fails.
        ActivityController<ProductDetailActivity> left = Robolectric.buildActivity(ProductDetailActivity.class, colours.getIntent()).setup();
        waitFor(() -> text(left.get(), R.id.product_title).length() > 0);
        left.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void specificationsReviewsAndWritingAReview() {
        chooseStore(1);
        ProductDetailActivity detail = openDetail("105");
        assertEquals("Reviews (1)", text(detail, R.id.reviews_tag));

        detail.findViewById(R.id.specification_tag_lay).performClick();
        ProductSpecificationsPagerActivity specs = Robolectric.buildActivity(ProductSpecificationsPagerActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Idling the main looper lets the pager's pages build their lists before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView specList = specs.findViewById(R.id.techspecification_lv);
        assertEquals(Arrays.asList("Screen", "Memory", "Weight"), ListingTest.titles(specList, R.id.lable));

        detail.findViewById(R.id.reviews_tag_lay).performClick();
        ProductSpecificationsPagerActivity reviews = Robolectric.buildActivity(ProductSpecificationsPagerActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Opening from the reviews tag lands on page 1 of the same pager screen that the
        // specifications tag opens.
        assertEquals(1, ((ViewPager) reviews.findViewById(R.id.pager)).getCurrentItem());
        ListView reviewList = reviews.findViewById(R.id.review_lv);
        assertEquals(Arrays.asList("Dev"), ListingTest.titles(reviewList, R.id.review_customer_name));

        detail.findViewById(R.id.writereview_lay).performClick();
        AddReviewActivity write = Robolectric.buildActivity(AddReviewActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((RadioGroup) write.findViewById(R.id.rate_value)).getChildAt(4).performClick();
        ((RadioGroup) write.findViewById(R.id.rate_quality)).getChildAt(3).performClick();
        ((EditText) write.findViewById(R.id.review_name)).setText("Eve");
        ((EditText) write.findViewById(R.id.review)).setText("Bright screen, long battery.");
        // The summary is checked before the price rating, so each tap here hits exactly one
        // missing field.
        write.findViewById(R.id.review_submit_btn).performClick(); // no summary yet
        assertEquals("Please enter a summary.", ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.review_summary)).setText("Very good");
        write.findViewById(R.id.review_submit_btn).performClick(); // no price rating yet
        assertEquals("Please rate the price.", ShadowToast.getTextOfLatestToast());
        ((RadioGroup) write.findViewById(R.id.rate_price)).getChildAt(2).performClick();
        write.findViewById(R.id.review_submit_btn).performClick();
        // The thank-you toast is asserted only once the screen is finishing, after the shop has
        // accepted the review.
        waitFor(write::isFinishing);
        assertEquals("Thank you for your review.", ShadowToast.getTextOfLatestToast());

        // the new review shows on the product: (100 + 80 + 60) / 3 = 80 beside the first review's 87
        ProductDetailActivity again = openDetail("105");
        assertEquals("Reviews (2)", text(again, R.id.reviews_tag));
        // The two reviews average (80 + 87) / 2 = 83.5 percent, which on five stars is 4.175; the
        // tolerance accepts 3.9 to 4.5.
        assertEquals(4.2f, ((RatingBar) again.findViewById(R.id.rating_bar)).getRating(), 0.3f);
    }

    /** A call to the shop as setup, for what the customer did before the test's screens. */
    private static JsonObject call(String path, String query) throws Exception {
        // The query must already be URL-encoded; try-with-resources closes the stream, and a reply
        // that is not a JSON object makes getAsJsonObject throw.
        try (InputStream in = new URL(server.address() + path + "?" + query).openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    @Test
    public void customersHeartFollowsTheirWishlist() throws Exception {
        chooseStore(1);
        // The nanosecond clock gives each run its own address.
        String email = "wish" + System.nanoTime() + "@mail.example";
        String id = call("api/index/registration", "Email=" + email + "&Firstname=Wes&Lastname=Lee&Password=secret1&ConfirmPassword=secret1")
                .get("UserID").getAsString();
        // The new account's id and names are stored in the app's settings, so the detail screen
        // opens for this customer rather than a guest.
        Utils.saveRegistrationData(context, id, email, "Wes Lee", "Wes", "Lee", 0, 0);
        // The product list is JSON text, so it is URL-encoded before it goes into the query.
        call("api/index/addWishlist", "CustomerId=" + id + "&UserID=" + id + "&product="
                + URLEncoder.encode("[{\"ProductId\":\"111\"}]", "UTF-8"));

        ProductDetailActivity detail = openDetail("111");
        ImageView heart = detail.findViewById(R.id.productwishlist_img);
        assertEquals(R.mipmap.wishlist, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        // The heart's tag turning Boolean.FALSE marks the removal as done; the drawable is checked
        // only after that.
        waitFor(() -> Boolean.FALSE.equals(heart.getTag()));
        assertEquals(R.mipmap.wishlist1, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // The removal must also reach the shop: the customer's wishlist on the server is then
        // empty.
        assertEquals(0, call("api/index/wishlist", "CustomerId=" + id + "&UserID=" + id).getAsJsonArray("wishlistData").size());
    }
}
