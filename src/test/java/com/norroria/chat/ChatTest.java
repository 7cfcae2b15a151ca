/*
 * Gives the chat tests their shared setup and helpers. Before each test, the chat addresses in
 * UrlConstants are pointed at one ChatServer. That server is started lazily on a free port and
 * kept in a static field for the whole run. The process-wide BTChatNotificationController instance
 * is reset by reflection, so an earlier test's notification state does not carry over. The helpers
 * act as the platform would: they deliver pushes by starting GCMIntentService, run the services
 * the app started, and read list rows from the adapters' cursors.
 */
package com.norroria.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.norroria.R;
import com.norroria.ShopTest;
import com.norroria.app.ChatRoomAcitivity;
import com.norroria.chat_intercom.BTChatNotificationController;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import standin.chat.ChatServer;

/** Base of the chat job tests: the stand-in chat server, and both chat addresses pointed at it. */
public abstract class ChatTest extends ShopTest {

    /**
     * Every chat test in the JVM shares this server and its messages pile up, so tests compare
     * against counts taken earlier or against the latest entries.
     */
    protected static ChatServer chat;

    @Before
    public void pointAtChatServer() throws IOException, ReflectiveOperationException {
        if (chat == null) {
            // Port 0 lets the system choose a free port; address() then gives the URL the app is
            // pointed at.
            chat = new ChatServer(0).start();
        }
        // Both addresses are reset on every test because messageStatusChanges points them at the
        // shop server.
        UrlConstants.CHAT_ADDRESS = chat.address();
        UrlConstants.CHAT_POST_ADDRESS = chat.address();
        // the chat notifications' controller is one for the process: a test starts without one
        Field instance = BTChatNotificationController.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Because the field is static, the target object passed to set is null.
        instance.set(null, null);
    }

    /** What the shop's login keeps of a logged-in user. */
    protected void logIn(String userId) {
        // commit() writes the preference synchronously, so the user id is stored before any screen
        // built afterwards reads it.
        context.getSharedPreferences("user_preferences", Context.MODE_PRIVATE).edit().putString("UserID", userId).commit();
    }

    /** Opens the group list and waits for the chat server's two groups. */
    protected static ActivityController<GroupActivity> groupList() {
        ActivityController<GroupActivity> list = Robolectric.buildActivity(GroupActivity.class).setup();
        ListView groups = list.get().findViewById(R.id.discussiongrouplistview);
        // The groups load from the chat server asynchronously. The tests rely on exactly two
        // groups, with rows 0 and 1 being groups 101 and 102.
        waitFor(() -> groups.getAdapter().getCount() == 2);
        return list;
    }

    /** A chat push as the platform delivers it: GCMIntentService started with a RECEIVE intent. */
    protected static void chatPush(String... keysAndValues) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Arguments are read as key then value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        ServiceController<GCMIntentService> service = Robolectric.buildService(GCMIntentService.class, intent).create();
        service.startCommand(0, 1);
        // The wait ends when the service stops itself after handling the push, so the caller's
        // assertions see its effects.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    /**
     * Runs the upload or download the app last started, as the platform would, while the user is away
     * from the screen (so that its receiver, off while paused, misses the progress broadcasts), and
     * returns to the screen once the message has reached the status.
     */
    protected void runWhileAway(ActivityController<?> screen, Class<? extends Service> type, int status) {
        // Consumes the most recently started service intent and checks that it targets the
        // expected service. Its "id" extra is the stored row to poll, or 0 if the extra is
        // missing.
        Intent intent = shadowOf((Application) context).getNextStartedService();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        int rowId = intent.getIntExtra("id", 0);
        screen.pause();
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
        // The status is read from the stored message rather than from the list, so the wait works
        // while the screen is paused.
        waitFor(() -> BTChatHelper.getInstance(context).getMessageByRowId(rowId).getMessageStatus() == status);
        screen.resume();
    }

    protected List<Notification> notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** The intent a tap on the notification starts. */
    protected static Intent tap(Notification notification) {
        // A tap sends the notification's PendingIntent, so the intent saved in it is what would
        // start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** A column of a row of a chat list, read from the adapter's cursor. */
    protected static String column(ListAdapter adapter, int row, String name) {
        // The adapter's item is its cursor, positioned at the row. getColumnIndexOrThrow throws
        // IllegalArgumentException for an unknown column name.
        Cursor cursor = (Cursor) adapter.getItem(row);
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }

    /** The row of the chat list whose columns hold these values, or -1. */
    protected static int row(ListAdapter rows, String type, String... statuses) {
        // Returns the first row, in list order, whose message_type matches and whose key_status
        // equals any of the given statuses. For example, row(adapter, "2", "6", "8") finds a
        // downloaded image in either status.
        for (int i = 0; i < rows.getCount(); i++) {
            for (String status : statuses) {
                if (type.equals(column(rows, i, "message_type")) && status.equals(column(rows, i, "key_status"))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Attaches a file through the attach button: the chooser's pick screen answers with the file. */
    protected static void attach(ChatRoomAcitivity room, int imageOrVideo, File file) {
        room.findViewById(R.id.chatroom_attachment).performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 0 chooses an image and position 1 a video, as the tests' calls use them.
        choice.getListView().performItemClick(null, imageOrVideo, imageOrVideo);
        Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Long-presses a group and picks an option of its dialog (0 info, 1 mute, 2 block, 3 vibration). */
    protected static String[] option(ListView groups, int group, int option) {
        // The listener is called directly with a null view, using the position as the id.
        groups.getOnItemLongClickListener().onItemLongClick(groups, null, group, group);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = dialog.findViewById(R.id.chatgroupdialoglistview);
        // The labels are read before the click, so they reflect the state before this option
        // applies; for example, a group muted earlier shows "Unmute".
        String[] labels = new String[options.getAdapter().getCount()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (String) options.getAdapter().getItem(i);
        }
        options.performItemClick(null, option, option);
        // Every option is expected to close the dialog.
        assertFalse(dialog.isShowing());
        return labels;
    }
}
