/*
 * Covers group chat as user 7, mostly on group 102, which is row 1 of the list. It uses the
 * long-press options dialog and the group detail screen. In the group's room it sends a text, an
 * image and a video. It then downloads an image from another member and opens it full screen.
 * runWhileAway runs the uploads and downloads, and each outcome is checked both in the room's
 * cursor rows and on the chat server. It ends by opening group 101's room to check that none of
 * group 102's messages show there.
 */
package com.norroria.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.norroria.R;
import com.norroria.app.ChatRoomAcitivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import standin.chat.ChatServer;

/** Job 29: the chat groups - list, options, detail, and a group's room with texts, images and videos. */
public class GroupChatTest extends ChatTest {

    @Test
    public void groupsAndAGroupRoomWithMedia() throws Exception {
        logIn("7");
        ActivityController<GroupActivity> groupController = groupList();
        GroupActivity groupScreen = groupController.get();
        ListView groups = groupScreen.findViewById(R.id.discussiongrouplistview);
        View second = groups.getAdapter().getView(1, null, groups);
        // Row 1 is group 102, named "Deals", with bob shown as its detail.
        assertEquals("Deals", ((TextView) second.findViewById(R.id.chat_group_name)).getText().toString());
        assertEquals("bob", ((TextView) second.findViewById(R.id.chat_group_detail)).getText().toString());

        // mute, block and vibration off; the next dialog offers the opposite
        option(groups, 1, 1);
        option(groups, 1, 2);
        // The third dialog is read after mute and block but before vibration is turned off, so its
        // block entry at index 2 reads "Unblock".
        String[] labels = option(groups, 1, 3);
        assertEquals("Unblock", labels[2]);
        assertTrue(BTChatHelper.getInstance(context).isGroupMute(102));
        assertTrue(BTChatHelper.getInstance(context).isGroupBlocked(102));
        assertTrue(BTChatHelper.getInstance(context).isGroupVibOff(102));
        // a message to the blocked group is not kept
        chatPush("Type", "3", "Message_id", "900", "Msg", "Anyone?", "GroupId", "102", "UserId", "2", "Name", "bob");
        // Group 102 is blocked, so message 900 is not stored and nothing counts as unread.
        assertEquals(0, BTChatHelper.getInstance(context).getUnreadMessageCount(102));

        // detail: shown, unmuted there, and a notification light chosen
        option(groups, 1, 0);
        // Option 0 starts the detail screen; that screen is built from the intent the group screen
        // started.
        GroupDetailAcitivity detail = Robolectric.buildActivity(GroupDetailAcitivity.class,
                shadowOf(groupScreen).getNextStartedActivity()).setup().get();
        assertEquals("Admin: bob", ((TextView) detail.findViewById(R.id.chatgroupdetail_admin)).getText().toString());
        assertEquals(BTChatHelper.getInstance(context).getGRoupDetail(context, 102).getNum_users() + " members",
                ((TextView) detail.findViewById(R.id.chatgroupdetail_noofuser)).getText().toString());
        // The group was muted, so the switch's click unmutes it.
        detail.findViewById(R.id.chatgroup_mute_switch).performClick();
        assertFalse(BTChatHelper.getInstance(context).isGroupMute(102));
        detail.findViewById(R.id.chatgroup_noti_light).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        // Picking position 2 in the light dialog saves 2 as the user's notification colour.
        assertEquals(2, Utils.getUserNotificationColor(context));

        // the second group's room, unblocked again: a text, an image and a video sent
        option(groups, 1, 2);
        // Before this click, option 2 was chosen again to unblock the group; the click then opens
        // room 102. The group list is then stopped, so only the room is in the foreground.
        groups.performItemClick(null, 1, 1);
        groupController.pause().stop();
        ActivityController<ChatRoomAcitivity> roomController = Robolectric.buildActivity(ChatRoomAcitivity.class,
                shadowOf(groupScreen).getNextStartedActivity()).setup();
        ChatRoomAcitivity room = roomController.get();
        ListView list = room.findViewById(R.id.chatroomlistview);
        ((EditText) room.findViewById(R.id.chatroom_sendtext)).setText("Hi all");
        room.findViewById(R.id.chatroom_sendbutton).performClick();
        File picture = new File(context.getCacheDir(), "photo.png");
        // Seven bytes are written so that the downloaded copy can later be checked by its length.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        attach(room, 0, picture);
        // The image row shows status 5 right after the attach, before any upload has run.
        assertTrue(row(list.getAdapter(), "2", "5") >= 0);
        runWhileAway(roomController, UploadingService.class, 3);
        File movie = new File(context.getCacheDir(), "clip.mp4");
        Files.write(movie.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        attach(room, 1, movie);
        runWhileAway(roomController, UploadingService.class, 3);
        // All three rows must reach status 3: the text (type 1), the image (type 2) and the video
        // (type 3).
        waitFor(() -> row(list.getAdapter(), "2", "3") >= 0 && row(list.getAdapter(), "3", "3") >= 0
                && row(list.getAdapter(), "1", "3") >= 0);
        ArrayList<ChatServer.Message> kept = new ArrayList<>(chat.messages());
        ChatServer.Message video = kept.get(kept.size() - 1);
        // The latest server message is the video: type 3, the eight bytes written, sent by user 7.
        assertEquals(3, video.type);
        assertEquals(8, video.file.length);
        assertEquals("7", video.userId);
        // The last three server messages are this room's sends, and all of them belong to group
        // 102.
        for (ChatServer.Message sent : kept.subList(kept.size() - 3, kept.size())) {
            assertEquals(102, sent.groupId);
        }

        // an image received from another member: downloaded, then shown full screen
        ChatServer.Message image = chat.post(102, "2", 2, "beach.png", Files.readAllBytes(picture.toPath()));
        chatPush("Type", "7", "Message_id", String.valueOf(image.id), "ImgUrl", chat.mediaUrl(image.id),
                "GroupId", "102", "UserId", "2", "Name", "bob", "size", "7 B");
        // The pushed image first shows with status 10, and its row offers a download button.
        waitFor(() -> row(list.getAdapter(), "2", "10") >= 0);
        View received = list.getAdapter().getView(row(list.getAdapter(), "2", "10"), null, list);
        assertEquals(View.VISIBLE, received.findViewById(R.id.chat_user_download).getVisibility());
        received.findViewById(R.id.chat_user_download).performClick();
        runWhileAway(roomController, DownloadService.class, 6);
        // After the download, the row's status may be 6 or 8, and its message column holds the
        // saved file's path.
        int downloaded = row(list.getAdapter(), "2", "6", "8");
        File saved = new File(column(list.getAdapter(), downloaded, "message"));
        assertEquals(7, saved.length());
        list.getAdapter().getView(downloaded, null, list).findViewById(R.id.chat_user_message_layout).performClick();
        Intent fullScreen = shadowOf(room).getNextStartedActivity();
        ImageViewPagerActivity pager = Robolectric.buildActivity(ImageViewPagerActivity.class, fullScreen).setup().get();
        ArrayList<?> images = (ArrayList<?>) fullScreen.getBundleExtra("DATA").getSerializable("ImageUrl");
        assertEquals(images.indexOf("file://" + saved.getPath()),
                ((ViewPager) pager.findViewById(R.id.image_view_pager)).getCurrentItem());

        // the sent video plays from its file
        list.getAdapter().getView(row(list.getAdapter(), "3", "3"), null, list)
                .findViewById(R.id.chat_message_layout).performClick();
        VideoPlayLandscapeActivity player = Robolectric.buildActivity(VideoPlayLandscapeActivity.class,
                shadowOf(room).getNextStartedActivity()).setup().get();
        String path = shadowOf((VideoView) player.findViewById(R.id.videoview_play)).getVideoPath();
        // The path is passed as the assertion message, so a failure shows what was played.
        assertTrue(path, path.startsWith("file://") && path.endsWith("clip.mp4"));

        // none of it shows in the first group's room
        groups.performItemClick(null, 0, 0);
        // The stopped group list's view is reused for this click; row 0 is group 101, and its
        // room's intent is taken from the group screen.
        ChatRoomAcitivity first = Robolectric.buildActivity(ChatRoomAcitivity.class,
                shadowOf(groupScreen).getNextStartedActivity()).setup().get();
        assertEquals(0, ((ListView) first.findViewById(R.id.chatroomlistview)).getAdapter().getCount());
    }
}
