/*
 * Base for the Robolectric job tests. One shared ShopServer is started on first use, and before
 * each test the app's static address fields are pointed at it and context is set. A JVM-wide
 * SecurityManager refuses sockets to hosts other than loopback, and waitFor pumps the main looper
 * until a condition holds.
 */
package com.norroria;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.norroria.constant.UrlConstants;
import com.norroria.constant.Utils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.shop.ShopServer;

/** Base of the job tests: the stand-in shop server on a free local port, and the settings that point the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {

    /**
     * Static, so every test in the JVM shares one server, started lazily in pointAtServer.
     */
    protected static ShopServer server;

    static {
        // The tests reach only servers on this machine: an address of another host (a sample
        // image of the code, say) is refused before it is looked up.
        if (System.getSecurityManager() == null) {
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(java.security.Permission permission) {
                }

                @Override
                public void checkConnect(String host, int port) {
                    if (!host.equals("localhost") && !host.startsWith("127.") && !host.equals("::1")) {
                        throw new SecurityException("not a local address: " + host);
                    }
                }
            });
        }
    }
    protected Context context;

    @Before
    public void pointAtServer() throws IOException {
        if (server == null) {
            // Port 0 asks for any free port.
            server = new ShopServer(0).start();
        }
        // Set again before each test because these fields are static and another test, Start,
        // overwrites the chat ones.
        UrlConstants.STORE_ADDRESS = server.address() + "api/index/getstore";
        // Chat code reached by any job test calls this local server, never the chat addresses of the
        // code; the chat tests (chat.ChatTest) point both at the stand-in chat server.
        com.norroria.chat.UrlConstants.CHAT_ADDRESS = server.address();
        com.norroria.chat.UrlConstants.CHAT_POST_ADDRESS = server.address();
        context = ApplicationProvider.getApplicationContext();
    }

    /** Saves a chosen store as StoreActivity does, with the stand-in's address as its base address. */
    protected void chooseStore(int storeId) {
        Utils.saveStore(context, storeId, "Store " + storeId, server.address());
    }

    /** Runs the main looper until the condition holds: replies of the server arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Replies come in on other threads, but their callbacks run on the main looper, so
            // idling it runs them; the short sleep lets those threads progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more pass runs tasks queued by the step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
