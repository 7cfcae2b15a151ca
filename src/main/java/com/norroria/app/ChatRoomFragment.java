package com.norroria.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.VideoChooserListener;
import com.norroria.R;
import com.norroria.chat.BTChatHelper;
import com.norroria.chat.BTService;
import com.norroria.chat.ImageChooserUtil;
import com.norroria.chat.ImageViewPagerActivity;
import com.norroria.chat.UrlConstants;
import com.norroria.chat.UserDetail;
import com.norroria.chat.VideoPlayLandscapeActivity;
import com.norroria.helper.TmHelper;
import com.norroria.chat_intercom.BTChatNotificationController;
import com.norroria.chat.MessageModel;
import com.norroria.chat.ServiceClient;
import com.norroria.chat.Utils;
import com.norroria.chat_intercom.ChatCursorAdapter;

import java.util.ArrayList;

public class ChatRoomFragment extends BaseFragment implements
        TextWatcher, View.OnClickListener, View.OnLongClickListener, ImageChooserListener, VideoChooserListener {
    private ListView listView;
    private Button sendButton;
    private TextView sendmsgerrorview;
    private EditText sendMsg;
    private ProgressBar progressBar;
    private String msg;
    private ImageButton attachButton;
    private ChatCursorAdapter cursoradapter;
    private Cursor mCursor;
    private ImageChooserUtil chooser;
    private UserDetail group;
    /**
     * Arguments go in a Bundle so they survive the fragment being recreated by the framework.
     */
    public static ChatRoomFragment newInstance(int flag, MessageModel forwardModel, UserDetail group) {
        ChatRoomFragment Chat_fragment = new ChatRoomFragment();

        Bundle args = new Bundle();
        args.putInt("message_flag", flag);
        args.putParcelable("forwarMessageModel", forwardModel);
        args.putParcelable("Group", group);
        Chat_fragment.setArguments(args);
        return Chat_fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setSoftInputMode ( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE );
        int messageType = getArguments().getInt("message_flag");
        MessageModel forwardModel = getArguments().getParcelable("forwarMessageModel");
        // The chat user id is made once (the login's user id, or a time-based one for a guest) and kept.
        if (Utils.getChatUserId(getActivity()).isEmpty())
            Utils.saveChatUserId(getActivity(), TmHelper.getChatUserId(getActivity()));
        // The group the room is for (none in the home screen's room); a guest, without the login's
        // user id that the group calls send, chats as in the home screen's room.
        if (Utils.isUserLoggedIn(getActivity()))
            group = getArguments().getParcelable("Group");
    }

    @Override
    public void customOnCreateView(View view, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(view);
        setData();
    }

    private void initView(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        listView = (ListView) view.findViewById(R.id.chatroomlistview);
        sendButton = (Button) view.findViewById(R.id.chatroom_sendbutton);
        sendMsg = (EditText) view.findViewById(R.id.chatroom_sendtext);
        sendmsgerrorview = (TextView) view.findViewById(R.id.chatroom_block_error);
        attachButton = (ImageButton) view.findViewById(R.id.chatroom_attachment);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        sendMsg.addTextChangedListener(this);
        // ALWAYS_SCROLL keeps the newest message in view whenever the adapter's data changes.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);


        sendButton.setOnClickListener(this);
        attachButton.setOnClickListener(this);
        view.findViewById(R.id.chatroom_sendbutton).setOnClickListener(this);
    }

    private void setData() {
        cursoradapter = getCursorAdapter();
        listView.setAdapter(cursoradapter);

        sendButton.setVisibility(View.VISIBLE);
        sendMsg.setVisibility(View.VISIBLE);
        sendmsgerrorview.setVisibility(View.GONE);
        // Images and videos are sent under the login's user id, so a guest has no attach button.
        attachButton.setVisibility(Utils.isUserLoggedIn(getActivity()) ? View.VISIBLE : View.GONE);

    }

    private ChatCursorAdapter getCursorAdapter() {
        Cursor cursor = getCursor();
        ChatCursorAdapter adapter = new ChatCursorAdapter(getActivity(),
                cursor, 0, true, this, this);
        return adapter;
    }

    /**
     * Loads the messages of the room's group, or in the home screen's room those of the current chat
     * user, and stores the cursor in mCursor so refreshChat can close it later.
     */
    private Cursor getCursor() {
        if (group != null)
            return mCursor = BTChatHelper.getInstance(getActivity()).getCursorForMessages(group.getUserId());
        mCursor = BTChatHelper.getInstance(getActivity()).getCursorForMessages_Test(Utils.getChatUserId(getActivity()));
        // A logged-in user also sees the group's messages of the message table: received ones and
        // the images and videos sent.
        if (Utils.isUserLoggedIn(getActivity()))
            mCursor = new MergeCursor(new Cursor[]{mCursor, BTChatHelper.getInstance(getActivity()).getCursorForMessages(101)});
        return mCursor;
    }
 



    @Override
    public void afterTextChanged(Editable editable) {

        // The Send button is enabled only when the trimmed text is non-empty, so "   " keeps it
        // disabled.
        String msg = editable.toString().trim();

        if (msg != null && msg.length() > 0) {

            sendButton.setEnabled(true);
            sendButton.setClickable(true);
        } else {

            sendButton.setEnabled(false);
            sendButton.setClickable(false);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }

    @Override
    protected String getAnalyticsName() {
        return null;
    }

    @Override
    public int inflateView() {
        return R.layout.fragment_chatroom;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.chatroom_sendbutton) {

            // Appending "" turns the Editable into a String. Trimming means whitespace-only input
            // is never sent.
            msg = (sendMsg.getText() + "").trim();

            if (msg.length() > 0) {
                if (group != null)
                    BTChatHelper.getInstance(getActivity()).sendMessageToGroup(getActivity(), group, msg, message_callback);
                else
                    BTChatHelper.getInstance(getActivity()).sendMessageToGroup_test(getActivity(), msg, message_callback);
                // Refreshes immediately so the list updates before the send callback returns.
                refreshChat();
                sendMsg.setText(null);
            }

        } else if (view.getId() == R.id.chatroom_attachment) {
            // An image or a video is picked on the device and sent to the group.
            String[] items = {getString(R.string.image), getString(R.string.video)};
            new AlertDialog.Builder(getActivity()).setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    chooser = ImageChooserUtil.newInstance(getActivity(), ChatRoomFragment.this, ChatRoomFragment.this);
                    if (which == 0)
                        chooser.chooseImage();
                    else
                        chooser.pickVideo(ChatRoomFragment.this);
                }
            }).show();
        } else if (view.getTag() instanceof MessageModel) {
            openMedia((MessageModel) view.getTag());
        }
    }

    /**
     * A tap on an image or video message (its media, download or failed icon): a received one not
     * yet downloaded is downloaded, a failed upload is sent again, an image opens full screen and a
     * video plays. A tap on a failed text's icon in a group's room sends the text again.
     */
    private void openMedia(MessageModel model) {
        BTChatHelper helper = BTChatHelper.getInstance(getActivity());
        Bundle bundle = new Bundle();
        if (model.getMessageType() == 1 && model.getMessageStatus() == 7 && group != null) {
            BTService.resendMessageGroupsService(getActivity(), model, null, message_callback);
        } else if (model.getMessageType() != 2 && model.getMessageType() != 3) {
            return;
        } else if (model.getMessageStatus() == 10 || model.getMessageStatus() == 9) {
            helper.startFileDownloadService(model);
        } else if (model.getMessageStatus() == 7) {
            helper.restartFileUploadService(model);
        } else if (model.getMessageType() == 2) {
            ArrayList<String> images = helper.getImageListForGroup(model);
            bundle.putSerializable(UrlConstants.KEY_IMG_URL, images);
            bundle.putInt(UrlConstants.KEY_POSITION, images.indexOf("file://" + model.getMessage()));
            gotoActivity(ImageViewPagerActivity.class, bundle);
        } else {
            bundle.putString(UrlConstants.KEY_VideoUrl, model.getMessage());
            bundle.putBoolean(UrlConstants.KEY_BOOLEAN, true);
            gotoActivity(VideoPlayLandscapeActivity.class, bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (chooser != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == 291)
                chooser.processImageOnActivityResult(requestCode, data);
            else
                chooser.processVideoOnActivityResult(requestCode, data);
        }
    }

    @Override
    public void onImageChosen(String filePath) {
        BTChatHelper.getInstance(getActivity()).sendImageToGroup(getActivity(), getGroup(), filePath, message_callback);
        refreshChat();
    }

    @Override
    public void onVideoChosen(String filePath) {
        BTChatHelper.getInstance(getActivity()).sendVideoToGroup(getActivity(), getGroup(), filePath, null, message_callback);
        refreshChat();
    }

    @Override
    public void onError(String reason) {
        showShortToast(reason);
    }

    /**
     * The room's group, or 101 in the home screen's room.
     */
    private UserDetail getGroup() {
        if (group != null)
            return group;
        UserDetail home = new UserDetail();
        home.setUserId(101);
        return home;
    }

    /**
     * Runs when the send request finishes. It reloads the list so the message's final stored state
     * replaces what refreshChat showed right after sending.
     */
    ServiceClient.ServiceCallBack message_callback = new ServiceClient.ServiceCallBack() {

        @Override
        public void performThisWhenServiceEnds(String result, Object data) {
           refreshChat();
        }
    };

    /**
     * Marks the room's group as read before reloading. This matches the id published in onResume, so
     * the rows shown are the ones already counted as read.
     */
    private void refreshChat() {
        BTChatHelper.getInstance(getActivity()).markMessageStatusAsRead(getGroup().getUserId());
        // The old cursor is closed before a new one is fetched because getCursor overwrites
        // mCursor. Without this, each refresh would leave the previous cursor open.
        if(mCursor != null){
            mCursor.close();
        }
        // changeCursor swaps in the fresh query so the list shows rows added since the last load.
        cursoradapter.changeCursor(getCursor());
    }

    /**
     * Receives "db_changed" while the screen is resumed and reloads the list so incoming messages
     * appear.
     */
    private final BroadcastReceiver DbChangeReciever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intentcalled) {

            refreshChat();
            abortBroadcast();

        }
    };

    private void registerChatChangeReciever() {
        getActivity().registerReceiver(DbChangeReciever, new IntentFilter("db_changed"));
    }

    private void unregisterChatChangeReciever() {
        // Unregistering a receiver that was never registered throws. The exception is caught so
        // onPause does not crash.
        try {
            getActivity().unregisterReceiver(DbChangeReciever);
        }catch (Exception e){
        e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pending chat notifications are cleared because the user is now looking at the chat.
        BTChatNotificationController.getInstance(getActivity()).clearAll();
        refreshChat();
        // The receiver is registered only between onResume and onPause, so refreshes never reach a
        // paused fragment.
        registerChatChangeReciever();
        // Publishes the room's group as the open group while visible; onPause resets it to -1,
        // meaning no chat screen is open.
        Utils.setChatScreenOpenGroupId(getActivity(), getGroup().getUserId());
    }


    @Override
    public void onPause() {
        super.onPause();
        unregisterChatChangeReciever();
        Utils.setChatScreenOpenGroupId(getActivity(), -1);


    }
}
