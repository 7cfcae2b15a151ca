/*
 * Follows chat pushes for group 101 while the app is in the background. A text push is stored as
 * unread and posts no notification. An image push posts one notification, and a tap on it opens
 * the group's room. Opening that room clears both the notification and the unread count. A later
 * push of type 5 removes the text from the open room. Each message is first posted to the chat
 * server, so the pushes carry the ids the server really gave.
 */
package com.norroria.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;
import android.widget.ListView;

import com.norroria.R;
import com.norroria.app.ChatRoomAcitivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.chat.ChatServer;

/** Job 31: chat push messages - stored, notified, opened from the notification, and deleted. */
public class ChatPushTest extends ChatTest {

    @Test
    public void chatPushStoredNotifiedOpenedAndDeleted() {
        logIn("7");
        // the groups are known from the group list; the user then leaves the app
        groupList().pause().stop();

        // Posting first gives the message a server id, which the push then carries as Message_id.
        ChatServer.Message text = chat.post(101, "2", 1, "Your order has shipped", null);
        chatPush("Type", "3", "Message_id", String.valueOf(text.id), "Msg", text.text, "GroupId", "101",
                "UserId", "2", "Name", "bob");
        assertEquals(1, BTChatHelper.getInstance(context).getUnreadMessageCount(101));
        assertEquals(0, notifications().size());

        ChatServer.Message picture = chat.post(101, "3", 2, "shelf.png", new byte[]{1, 2, 3});
        chatPush("Type", "7", "Message_id", String.valueOf(picture.id), "ImgUrl", chat.mediaUrl(picture.id),
                "GroupId", "101", "UserId", "3", "Name", "carol", "size", "3 B");
        // Only the image push notifies, and it posts a single notification.
        assertEquals(1, notifications().size());
        Notification notification = notifications().get(0);
        assertEquals("New message in Shop help", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent tap = tap(notification);
        assertEquals(ChatRoomAcitivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(101, tap.getBundleExtra("DATA").getInt("GroupId"));

        ChatRoomAcitivity room = Robolectric.buildActivity(ChatRoomAcitivity.class, tap).setup().get();
        assertEquals(0, notifications().size());
        assertEquals("Shop help", room.getSupportActionBar().getTitle().toString());
        ListView list = room.findViewById(R.id.chatroomlistview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Your order has shipped", column(list.getAdapter(), 0, "message"));
        // For the image row, the message column holds the pushed media URL, because nothing has
        // been downloaded yet.
        assertEquals(chat.mediaUrl(picture.id), column(list.getAdapter(), 1, "message"));
        assertEquals(0, BTChatHelper.getInstance(context).getUnreadMessageCount(101));

        // the server withdraws the text
        chatPush("Type", "5", "Message_id", String.valueOf(text.id));
        // The removal reaches the open list asynchronously, so the test waits until only the image
        // row is left.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(column(list.getAdapter(), 0, "message").endsWith("shelf.png"));
    }
}
