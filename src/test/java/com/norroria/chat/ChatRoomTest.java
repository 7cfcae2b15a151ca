/*
 * Opens the chat room from the home screen's chat button and checks sending. A blank text keeps
 * the send button disabled and sends nothing. Two texts reach the chat server in order and show in
 * the list with status 3, the server's message ids, and no failure mark. The server's messages are
 * counted before sending, so only those this room sent are compared.
 */
package com.norroria.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norroria.MainActivity;
import com.norroria.R;
import com.norroria.app.ChatRoomAcitivity_demo;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import standin.chat.ChatServer;

/** Job 28: the chat room opened by the home screen's chat button; sent texts are listed with their status. */
public class ChatRoomTest extends ChatTest {

    /**
     * Store 1 is chosen before MainActivity is built. The chat button's intent is checked to
     * target ChatRoomAcitivity_demo, and the room is built from that same intent.
     */
    private ChatRoomAcitivity_demo openRoomFromHome() {
        chooseStore(1);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.customer_chat_fab).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatRoomAcitivity_demo.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChatRoomAcitivity_demo.class, intent).setup().get();
    }

    /**
     * Returns right after the click, before the server answers, so callers must wait for the rows'
     * statuses.
     */
    private static void send(ChatRoomAcitivity_demo room, String text) {
        ((EditText) room.findViewById(R.id.chatroom_sendtext)).setText(text);
        room.findViewById(R.id.chatroom_sendbutton).performClick();
    }

    @Test
    public void sendTextsFromTheHomeChatButton() {
        ChatRoomAcitivity_demo room = openRoomFromHome();
        Button sendButton = room.findViewById(R.id.chatroom_sendbutton);
        ListView list = room.findViewById(R.id.chatroomlistview);
        // The ChatServer is static and keeps messages across tests, so this count marks where this
        // test's messages begin.
        int before = chat.messages().size();

        // a blank message: the button stays off and even a click sends nothing
        ((EditText) room.findViewById(R.id.chatroom_sendtext)).setText("   ");
        assertFalse(sendButton.isEnabled());
        sendButton.performClick();
        assertEquals(0, list.getAdapter().getCount());

        send(room, "Hello");
        send(room, "Where is my order?");
        // Both rows must reach status 3, because each send completes on its own asynchronously.
        waitFor(() -> list.getAdapter().getCount() == 2 && "3".equals(column(list.getAdapter(), 0, "key_status"))
                && "3".equals(column(list.getAdapter(), 1, "key_status")));

        List<ChatServer.Message> sent = chat.messages().subList(before, chat.messages().size());
        assertEquals(2, sent.size());
        String chatUser = Utils.getChatUserId(context);
        // The list rows are in the order sent, matching the server's order, so row i is compared
        // with sent message i.
        for (int i = 0; i < 2; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(sent.get(i).text, ((TextView) row.findViewById(R.id.chat_ownermsg)).getText().toString());
            assertEquals(View.GONE, row.findViewById(R.id.chat_failed).getVisibility());
            assertEquals(String.valueOf(sent.get(i).id), column(list.getAdapter(), i, "message_id"));
            assertEquals(chatUser, sent.get(i).userId);
        }
        assertEquals("Hello", sent.get(0).text);
    }
}
