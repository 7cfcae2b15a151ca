/*
 * Covers the paths the splash screen can take, and changing store from the menu. Each test follows
 * the started intents: the server's store list and store 1's welcome offer, a saved store going
 * straight home, and a retry dialog when no network is active. The last test uses a second
 * ShopServer, which provides the store list once STORE_ADDRESS points at it.
 */
package com.norroria.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.norroria.MainActivity;
import com.norroria.R;
import com.norroria.app.SplashActivity;
import com.norroria.app.StoreActivity;
import com.norroria.app.WelcomeActivity;
import com.norroria.constant.UrlConstants;
import com.norroria.constant.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.shop.ShopServer;

/** Jobs 1 and 4: the start (store list, welcome or home, saved store, no connection) and changing store. */
public class StoreStartTest extends StartTest {

    /**
     * Opens the store screen and waits for its adapter, which is set once the store list is
     * fetched; populateItems then builds rows that can be found by their text.
     */
    private ListView storeList(Intent intent) {
        assertEquals(StoreActivity.class.getName(), intent.getComponent().getClassName());
        StoreActivity stores = open(intent);
        ListView list = stores.findViewById(R.id.store_lv);
        waitFor(() -> list.getAdapter() != null);
        shadowOf(list).populateItems();
        return list;
    }

    @Test
    public void freshStartListsStoresAndAStoreWithAnOfferOpensWelcome() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ListView list = storeList(waitForStart());
        // The server lists three stores; the South and Outlet names show that their rows were
        // built.
        assertEquals(3, list.getAdapter().getCount());
        assertNotNull(findText(list, "Norroria South"));
        assertNotNull(findText(list, "Norroria Outlet"));

        pauseForTapGuard();
        tap(list, "Norroria North");
        // Tapping a store saves its id, and the server address as the base URL, before the next
        // screen starts.
        assertEquals(1, Utils.getStoreId(context));
        assertEquals(server.address(), Utils.getBaseURL(context));
        WelcomeActivity welcome = open(started());
        // Store 1's welcome screen shows the offer value and its postfix text.
        assertEquals("CUR 50", ((TextView) welcome.findViewById(R.id.value)).getText().toString());
        assertEquals("off your first order", ((TextView) welcome.findViewById(R.id.value_postfix)).getText().toString());

        welcome.findViewById(R.id.welcome_skip).performClick();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void savedStoreGoesStraightHome() {
        chooseStore(2);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), waitForStart().getComponent().getClassName());
    }

    @Test
    public void noConnectionShowsRetryDialog() {
        // The current network is kept so it can be restored before retrying; setting null makes
        // the app see no connection.
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.activity_base_alert_message_unknown_host_exception),
                shadowOf(dialog).getMessage().toString());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network restored, the neutral button retries and the start goes on to the store
        // list.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals(StoreActivity.class.getName(), waitForStart().getComponent().getClassName());
    }

    @Test
    public void changeStoreFromTheMenu() throws java.io.IOException {
        // Store 1 is saved with the test server's address, so home opens without the store screen.
        Utils.saveStore(context, 1, "Norroria North", server.address());
        MainActivity main = home();
        ShopServer other = new ShopServer(0).start(); // its store list gives its own address as the base
        // STORE_ADDRESS is a static field, so this value stays in place for any later code in the
        // same process.
        UrlConstants.STORE_ADDRESS = other.address() + "api/index/getstore";
        shadowOf(main).clickMenuItem(R.id.action_change_store);
        ListView list = storeList(waitForStart());

        pauseForTapGuard();
        tap(list, "Norroria North");
        // Choosing the store already in use only shows store_selected_msg and does not switch
        // stores.
        assertEquals(context.getString(R.string.store_selected_msg), ShadowToast.getTextOfLatestToast());
        pauseForTapGuard();
        // Row 2 is drawn into row 0's view passed as convertView; the click must then pick Outlet,
        // store 3, and not the row the view first showed.
        list.getAdapter().getView(2, list.getAdapter().getView(0, null, list), list).performClick(); // a reused row: Outlet
        assertEquals(3, Utils.getStoreId(context));
        Intent next = started();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        open(next);
        // A feed request reaching the other server shows that the saved base URL was switched to
        // it.
        waitFor(() -> !other.startApi.homeFeedStarts().isEmpty()); // the home feed of the new store's server
    }
}
