package com.norroria.app;

import android.os.Bundle;

import com.norroria.R;
import com.norroria.chat.BTChatHelper;
import com.norroria.chat.MessageModel;
import com.norroria.chat.UrlConstants;
import com.norroria.chat.UserDetail;
import com.norroria.chat_intercom.BTChatNotificationController;

/**
 * Hosts the chat room (ChatRoomFragment) of one group. Opened from the group list with
 * DATA{Group, message_flag, forwarMessageModel}, or from a chat notification with
 * DATA{GroupId, isNoti} and the clearnotification extra.
 */
public class ChatRoomAcitivity extends BaseActivity {

    @Override
    int customSetContentView() {
        // This is the chat screen itself, so it has no chat button.
        setShowChatButton(false);
        return R.layout.activity_common_container;
    }

    @Override
    void customOnCreate(Bundle savedInstanceState) {
        if (getIntent().getBooleanExtra(UrlConstants.KEY_CLEAR_NOTIFICATION, false)) {
            BTChatNotificationController.getInstance(this).clearAll();
        }
        Bundle bundle = getBundleFromIntent(this);
        UserDetail group;
        int messageFlag;
        MessageModel forwardModel;
        if (bundle.getBoolean(UrlConstants.KEY_IS_NOTIFICATION, false)) {
            // A notification carries only the group id: the group is read from the local database.
            group = BTChatHelper.getInstance(this).getGRoupDetail(this, bundle.getInt(UrlConstants.KEY_GROUP_ID));
            messageFlag = UrlConstants.OPEN_INTENT;
            forwardModel = null;
        } else {
            group = bundle.getParcelable(UrlConstants.KEY_GROUP);
            messageFlag = bundle.getInt(UrlConstants.KEY_FORWARD_MESSAGE_FLAG, UrlConstants.OPEN_INTENT);
            forwardModel = bundle.getParcelable(UrlConstants.KEY_FORWARD_MESSAGEMODEL);
        }
        if (group != null)
            setActionBarTitle(group.getName());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ChatRoomFragment.newInstance(messageFlag, forwardModel,
                            this instanceof ChatRoomAcitivity_demo ? null : group))
                    .commit();
        }
    }
}
