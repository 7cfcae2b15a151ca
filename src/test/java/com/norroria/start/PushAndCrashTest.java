/*
 * Checks two jobs against the requests the test server records. A push token saved before start is
 * sent with the store id when the application's onCreate runs again. An uncaught exception on a
 * worker thread opens ExceptionHandlerActivity. Pressing its dialog button posts the stack trace
 * to the server, and the loop below waits for that log to arrive.
 */
package com.norroria.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.norroria.R;
import com.norroria.TMApplication;
import com.norroria.app.ExceptionHandlerActivity;
import com.norroria.constant.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

/** Jobs 32 and 33: the push id registered at start; a crash report sent from ExceptionHandlerActivity. */
public class PushAndCrashTest extends StartTest {

    /**
     * Returns the server's registration whose gcmId equals this token, or null; waitFor polls this
     * until the request has arrived.
     */
    private static Map<String, String> registration(String pushId) {
        for (Map<String, String> registration : server.startApi.pushIds().values()) {
            if (pushId.equals(registration.get("gcmId"))) {
                return registration;
            }
        }
        return null;
    }

    @Test
    public void storedPushIdIsRegisteredAtStart() {
        chooseStore(2);
        Utils.saveGcmId(context, "push-token-7");
        // the app's next start
        ((TMApplication) context).onCreate();
        waitFor(() -> registration("push-token-7") != null);
        Map<String, String> registration = registration("push-token-7");
        assertEquals("2", registration.get("StoreId"));
        assertEquals("", registration.get("UserID"));
        assertEquals("1", registration.get("versioncode"));
    }

    @Test
    public void crashOpensTheReportScreenWhichSendsTheLog() throws InterruptedException {
        chooseStore(1);
        // The number of logs before the crash; the check below expects exactly one more.
        int sent = server.startApi.crashLogs().size();
        // An exception thrown on a plain thread reaches the uncaught-exception handler without
        // ending the test thread; join waits until that thread has finished.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("Shelf count below zero");
        });
        worker.start();
        worker.join();
        // The handler starts the report screen, which started() reads from the application's
        // shadow.
        Intent report = started();
        assertEquals(ExceptionHandlerActivity.class.getName(), report.getComponent().getClassName());
        ExceptionHandlerActivity screen = open(report);
        assertTrue(((TextView) screen.findViewById(R.id.exception)).getText().toString().contains("Shelf count below zero"));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.exception_report), shadowOf(dialog).getMessage().toString());
        // The reply makes the app exit its process: the main looper runs just the button's task, and runs
        // again only once the screen is finishing, so that the reply is dropped and the test's process lives on.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Waits at most 15 seconds for the server to receive the log and stops as soon as the
        // count grows; a timeout then shows up as a count mismatch in the assertion below.
        long end = System.currentTimeMillis() + 15000;
        while (server.startApi.crashLogs().size() == sent && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        screen.finish();
        shadowOf(Looper.getMainLooper()).idle();
        List<Map<String, String>> logs = server.startApi.crashLogs();
        assertEquals(sent + 1, logs.size());
        // The sent exception contains the class name and message in the form a printed stack trace
        // begins with.
        assertTrue(logs.get(sent).get("exception").contains("java.lang.IllegalStateException: Shelf count below zero"));
        assertEquals("1", logs.get(sent).get("StoreId"));
    }
}
