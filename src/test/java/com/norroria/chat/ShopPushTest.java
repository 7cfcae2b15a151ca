/*
 * Drives the app's Firebase messaging service with pushes built as intents, then checks the
 * notifications it posts and where tapping them leads. The first test reads a posted
 * notification's content intent and replays its saved intents through the splash and main screens
 * until the product detail screen starts. The second test skips notifications and calls
 * NotiHelper.handleNotificationIntent on a bare activity. For each push type it reads the next
 * started intent and the bundle passed with it.
 */
package com.norroria.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.norroria.MainActivity;
import com.norroria.app.OrderDetailActivity;
import com.norroria.app.PreOrderActivity;
import com.norroria.app.ProductDetailActivity;
import com.norroria.app.ProductListingActivity;
import com.norroria.app.SaleActivity;
import com.norroria.app.SplashActivity;
import com.norroria.chat_intercom.MyFirebaseMessagingService;
import com.norroria.helper.NotiHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Job 30: a shop push message shown as a notification whose tap opens the screen its type names. */
public class ShopPushTest extends ChatTest {

    /** A push as Firebase delivers it to the app's messaging service; keysAndValues are its data. */
    private static void shopPush(String... keysAndValues) {
        // Built with the action FirebaseMessagingService receives messages by; "from" is always
        // set, and the caller's pairs are added after it as string extras.
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).putExtra("from", "shop");
        // Pairs are read two at a time, so an odd count throws ArrayIndexOutOfBoundsException on
        // the last key; callers always pass key, value, key, value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            push.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Each push creates a new service instance and delivers the intent through startCommand
        // with flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
    }

    @Test
    public void shopPushOpensTheProductItNames() {
        chooseStore(1);
        // The expected id is read from the second entry of the server's products array, so the
        // test follows the server data rather than a fixed id.
        String productId = server.array("products").get(1).getAsJsonObject().get("id").getAsString();
        // a push without a data payload shows nothing
        shopPush();
        assertEquals(0, notifications().size());

        // Title and Text become the notification's title and text; data is a JSON string whose
        // Type picks the screen and whose ProductId names the product read above.
        shopPush("Title", "Back in stock", "Text", "The watch you asked about is back",
                "data", "{\"Type\":\"102\",\"ProductId\":\"" + productId + "\"}");
        // Kept before the second push, so the checks below read this first notification and not
        // the newest one.
        Notification notification = notifications().get(0);
        // a push of a later second for another product leaves this notification's tap as it was
        int first = NotiHelper.createID();
        // Polls until NotiHelper.createID returns a new value, so the second push gets a
        // notification id of its own.
        waitFor(() -> NotiHelper.createID() != first);
        shopPush("Title", "Sale", "Text", "Shoes on sale", "data", "{\"Type\":\"102\",\"ProductId\":\"999\"}");
        // Two notifications show that the second push did not replace the first.
        assertEquals(2, notifications().size());
        assertEquals("Back in stock", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The watch you asked about is back", notification.extras.getString(Notification.EXTRA_TEXT));
        // The content intent holds a stack of activity intents, and the last saved one is on top:
        // it is the screen the tap shows.
        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        Intent tap = stack[stack.length - 1];
        // The tap opens the splash screen rather than the product, so the push data has to travel
        // through splash and main to reach the product screen.
        assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName());

        // setup runs create, start and resume; the splash then starts main, and that intent is
        // read and consumed with getNextStartedActivity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // The product screen's DATA bundle must hold the first push's id and not 999, which proves
        // the later push left this tap unchanged.
        assertEquals(productId, product.getBundleExtra("DATA").getString("ProductId"));
    }

    /** The screen (or view intent) each push type opens, with what it is given. */
    @Test
    public void pushTypesRouteToTheirScreens() {
        // A bare Activity is the context NotiHelper starts screens from; its shadow records each
        // started intent in order, and getNextStartedActivity consumes them one at a time.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(screen);

        // The CatId field of type 101 arrives in the listing's DATA bundle under the name
        // CategoryId.
        Bundle data = route(screen, "{\"Type\":\"101\",\"CatId\":\"20\"}", ProductListingActivity.class);
        assertEquals("20", data.getString("CategoryId"));
        assertEquals("catalogsearch&q=watch", route(screen, "{\"Type\":\"103\",\"searchUrl\":\"catalogsearch&q=watch\"}",
                ProductListingActivity.class).getString("searchUrl"));
        // With the same type 103, a searchUrl of sale goes to the sale screen instead of the
        // listing, so the route depends on the value as well as the type.
        route(screen, "{\"Type\":\"103\",\"searchUrl\":\"sale\"}", SaleActivity.class);
        assertEquals("5001", route(screen, "{\"Type\":\"104\",\"order_id\":\"5001\"}", OrderDetailActivity.class)
                .getString("order_id"));
        route(screen, "{\"Type\":\"108\"}", PreOrderActivity.class);

        // Types 106 and 107 start a view intent rather than an app screen. 106 opens the store
        // page URI, which does not contain the VersionCode. 107 opens the Url field exactly as
        // given.
        NotiHelper.handleNotificationIntent(screen, notified("{\"Type\":\"106\",\"VersionCode\":\"9\"}"));
        assertEquals("market://details?id=com.norroria", shadow.getNextStartedActivity().getDataString());
        NotiHelper.handleNotificationIntent(screen, notified("{\"Type\":\"107\",\"Url\":\"https://www.shop.example/preorder\"}"));
        assertEquals("https://www.shop.example/preorder", shadow.getNextStartedActivity().getDataString());

        // An unknown type starts nothing; the null also proves that no earlier intent was left
        // unread.
        NotiHelper.handleNotificationIntent(screen, notified("{\"Type\":\"199\"}"));
        assertNull(shadow.getNextStartedActivity());
    }

    /**
     * Builds a tapped-notification intent: the APP_NOTIFICATION flag is set and the push's data
     * JSON is passed as the DATA string.
     */
    private static Intent notified(String data) {
        return new Intent().putExtra("APP_NOTIFICATION", true).putExtra("DATA", data);
    }

    /**
     * Routes one push, asserts the class of the started screen and returns its DATA bundle;
     * callers read from the bundle only for types that pass values.
     */
    private static Bundle route(Activity screen, String data, Class<?> target) {
        NotiHelper.handleNotificationIntent(screen, notified(data));
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(target.getName(), started.getComponent().getClassName());
        return started.getBundleExtra("DATA");
    }
}
