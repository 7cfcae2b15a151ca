/*
 * Checks the rules the chat screens depend on, with each test logged in as user 7.
 * messageStatusChanges sends texts and an image from group 101's room. It forces failures by
 * pointing the chat addresses at the shop server, then restores them and retries.
 * chatNotificationRouting pushes image and video messages and checks which screen a notification
 * opens and which vibration and light it uses. unreadCounts pushes texts while the group list is
 * stopped and reads the counts shown after the list resumes.
 */
package com.norroria.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norroria.R;
import com.norroria.app.ChatRoomAcitivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import standin.chat.ChatServer;

/** The rules the chat jobs rest on: message status changes, notification routing, unread counts. */
public class ChatRulesTest extends ChatTest {

    /** The room of group 101, opened as the group list opens it. */
    private ActivityController<ChatRoomAcitivity> room() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("Group", new UserDetail(101, "demogroup", "", "1", "desc", "alice", "12-02-2018", 101, 1));
        bundle.putInt("message_flag", 1);
        // setup() creates, starts and resumes the room; the controller is returned so that callers
        // can pause or stop it later.
        return Robolectric.buildActivity(ChatRoomAcitivity.class, new Intent().putExtra("DATA", bundle)).setup();
    }

    /**
     * Returns the group row's unread badge text, or "" when the badge is hidden; an empty result
     * therefore means no unread messages.
     */
    private static String unread(ListView groups, int group) {
        TextView count = groups.getAdapter().getView(group, null, groups).findViewById(R.id.chat_unread);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
    }

    /**
     * Posts the text as user 2, then delivers a type 3 push that carries the same id and text, as
     * a real received text arrives.
     */
    private void textPush(int groupId, String text) {
        ChatServer.Message message = chat.post(groupId, "2", 1, text, null);
        chatPush("Type", "3", "Message_id", String.valueOf(message.id), "Msg", text, "GroupId",
                String.valueOf(groupId), "UserId", "2", "Name", "bob");
    }

    /** Text: 1 (sending), then 3 with the server's id, or 7 when the server fails. Uploads: 5, then 3 or 7. A tap on a failed one sends it again; a failed download: 9. */
    @Test
    public void messageStatusChanges() throws Exception {
        logIn("7");
        ActivityController<ChatRoomAcitivity> controller = room();
        ChatRoomAcitivity room = controller.get();
        ListView list = room.findViewById(R.id.chatroomlistview);
        ((EditText) room.findViewById(R.id.chatroom_sendtext)).setText("One");
        room.findViewById(R.id.chatroom_sendbutton).performClick();
        // The row shows status 1 as soon as the button is clicked, before the send finishes;
        // status 3 comes later.
        assertEquals("1", column(list.getAdapter(), 0, "key_status"));
        waitFor(() -> "3".equals(column(list.getAdapter(), 0, "key_status")));
        assertEquals(String.valueOf(chat.messages().get(chat.messages().size() - 1).id), column(list.getAdapter(), 0, "message_id"));

        // the chat servers fail (a server without the chat calls)
        UrlConstants.CHAT_POST_ADDRESS = server.address();
        UrlConstants.CHAT_ADDRESS = server.address();
        ((EditText) room.findViewById(R.id.chatroom_sendtext)).setText("Two");
        room.findViewById(R.id.chatroom_sendbutton).performClick();
        // The second text is row 1; its send to the failing address ends at status 7, and its
        // failure mark shows.
        waitFor(() -> "7".equals(column(list.getAdapter(), 1, "key_status")));
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.chat_failed).getVisibility());
        File picture = new File(context.getCacheDir(), "p.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        // Option 0 attaches an image. The upload run on the next line ends at status 7 because the
        // addresses still point at the shop server.
        attach(room, 0, picture);
        runWhileAway(controller, UploadingService.class, 7);
        // The failed image is found by message_type "2" and status "7" rather than by position.
        // Its view is kept so it can be clicked after the address is restored.
        View failed = list.getAdapter().getView(row(list.getAdapter(), "2", "7"), null, list).findViewById(R.id.chat_failed);
        assertEquals(View.VISIBLE, failed.getVisibility());

        // back again: a tap on the failed text sends it again, one on the failed image uploads it again
        UrlConstants.CHAT_ADDRESS = chat.address();
        list.getAdapter().getView(1, null, list).findViewById(R.id.chat_failed).performClick();
        waitFor(() -> "3".equals(column(list.getAdapter(), 1, "key_status")));
        assertEquals("Two", chat.messages().get(chat.messages().size() - 1).text);
        failed.performClick();
        // The retry sets the image row back to status 5 before the upload service is run again to
        // status 3.
        waitFor(() -> row(list.getAdapter(), "2", "5") >= 0);
        runWhileAway(controller, UploadingService.class, 3);
        assertTrue(row(list.getAdapter(), "2", "3") >= 0);
        // The server holds exactly the four bytes written to p.png, so the second upload carried
        // the file.
        assertEquals(4, chat.messages().get(chat.messages().size() - 1).file.length);

        // a received image whose download fails shows as failed (9) in the open room
        chatPush("Type", "7", "Message_id", "901", "ImgUrl", chat.address() + "gone.png", "GroupId", "101",
                "UserId", "2", "Name", "bob");
        // A received image starts at status 10 with a download button. The click starts
        // DownloadService, which the test runs itself. gone.png does not exist, so the row ends at
        // status 9.
        list.getAdapter().getView(row(list.getAdapter(), "2", "10"), null, list).findViewById(R.id.chat_user_download).performClick();
        Robolectric.buildService(DownloadService.class, shadowOf((Application) context).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> row(list.getAdapter(), "2", "9") >= 0);
    }

    /** Image and video pushes notify unless a chat screen is open; one group opens its room, several the group list; vibration and light follow the group's and user's settings. */
    @Test
    public void chatNotificationRouting() {
        logIn("7");
        groupList().pause().stop();
        chatPush("Type", "7", "Message_id", "801", "ImgUrl", chat.address() + "a.png", "GroupId", "101",
                "UserId", "2", "Name", "bob");
        // Only one group has news, so the tap opens ChatRoomAcitivity, and vibration is on by
        // default.
        Notification first = notifications().get(0);
        assertEquals(ChatRoomAcitivity.class.getName(), tap(first).getComponent().getClassName());
        assertTrue((first.defaults & Notification.DEFAULT_VIBRATE) != 0);

        // Vibration is turned off for group 102 through its stored record, and the user colour is
        // saved as 3, before the video push.
        UserDetail quiet = BTChatHelper.getInstance(context).getGRoupDetail(context, 102);
        quiet.setViboff(true);
        BTChatHelper.getInstance(context).updateGroupStatus(quiet);
        Utils.saveUserNotificationColor(context, 3);
        chatPush("Type", "8", "Message_id", "802", "ImgUrl", chat.address() + "b.mp4", "GroupId", "102",
                "UserId", "2", "Name", "bob");
        // Both pushes share one notification whose text counts messages and groups. Because two
        // groups have news, the tap opens GroupActivity.
        assertEquals(1, notifications().size());
        Notification both = notifications().get(0);
        assertEquals("2 new messages in 2 groups", both.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(GroupActivity.class.getName(), tap(both).getComponent().getClassName());
        assertEquals(0, both.defaults & Notification.DEFAULT_VIBRATE);
        // The light follows the saved user colour, and vibration is off because group 102 has it
        // disabled.
        assertEquals(0xffffff00, both.ledARGB);

        // with a chat screen open nothing is shown, and what was shown is cleared
        ActivityController<ChatRoomAcitivity> open = room();
        // room() opens group 101's room, yet a push for group 102 still shows nothing.
        chatPush("Type", "7", "Message_id", "803", "ImgUrl", chat.address() + "c.png", "GroupId", "102",
                "UserId", "2", "Name", "bob");
        assertEquals(0, notifications().size());
        // once it is left, a tap opens the room of the group of the latest message
        open.pause();
        chatPush("Type", "7", "Message_id", "804", "ImgUrl", chat.address() + "d.png", "GroupId", "102",
                "UserId", "2", "Name", "bob");
        assertEquals(102, tap(notifications().get(0)).getBundleExtra("DATA").getInt("GroupId"));
        // a blocked group's image is neither kept nor notified
        UserDetail blocked = BTChatHelper.getInstance(context).getGRoupDetail(context, 101);
        blocked.setIsblocked(true);
        BTChatHelper.getInstance(context).updateGroupStatus(blocked);
        chatPush("Type", "7", "Message_id", "805", "ImgUrl", chat.address() + "e.png", "GroupId", "101",
                "UserId", "2", "Name", "bob");
        // There is still one notification, and it still opens group 102, so the blocked group's
        // push changed nothing.
        assertEquals(1, notifications().size());
        assertEquals(102, tap(notifications().get(0)).getBundleExtra("DATA").getInt("GroupId"));
    }

    /** Received texts count as unread in the group list until the group's room is opened; settings survive a list refresh. */
    @Test
    public void unreadCounts() {
        logIn("7");
        ActivityController<GroupActivity> list = groupList();
        ListView groups = list.get().findViewById(R.id.discussiongrouplistview);
        option(groups, 1, 1);
        list.pause().stop();
        textPush(101, "First");
        textPush(101, "Second");
        textPush(102, "Third");
        // Restarting and resuming reloads the list, so its ListView is looked up again before rows
        // are read.
        list.restart().resume();
        groups = list.get().findViewById(R.id.discussiongrouplistview);
        // Row 0 is group 101 with two texts, and row 1 is group 102 with one.
        assertEquals("2", unread(groups, 0));
        assertEquals("1", unread(groups, 1));
        assertEquals("Unmute", option(groups, 1, 3)[1]);

        list.pause().stop();
        // Opening and leaving group 101's room marks its texts as read, so only its badge clears.
        room().pause().stop();
        list.restart().resume();
        groups = list.get().findViewById(R.id.discussiongrouplistview);
        assertEquals("", unread(groups, 0));
        assertEquals("1", unread(groups, 1));
    }
}
