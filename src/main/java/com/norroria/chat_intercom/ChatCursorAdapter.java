/*
 * Binds chat-message rows from a database Cursor to list item views, choosing an incoming or
 * outgoing layout from the row's key_status value. For each row, newView inflates a layout.
 * bindView then looks up that layout's child views into the shared holder field, copies the cursor
 * columns into a MessageModel and hands it to setData. setData sets the name, time, listeners and
 * tags, then a type-specific step shows text, an image or a video thumbnail. The holder field is
 * overwritten on every bind and read by every later step of the same bind, so those steps must run
 * in that order on one thread, and one click listener and one long-click listener serve all rows
 * by reading the MessageModel from the view tags.
 */
package com.norroria.chat_intercom;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;
import com.norroria.R;
import com.norroria.chat.BTChatHelper;
import com.norroria.chat.BTLinkMovement;
import com.norroria.chat.MessageModel;

public class ChatCursorAdapter extends CursorAdapter {

    /**
     * Tags stored on each inflated view to record which of the two layouts it holds: 1 for
     * outgoing, 2 for incoming.
     */
    private static final int OUTGOING = 1;
    private static final int INCOMING = 2;
    boolean isusermessage;
    Context context;
    LayoutInflater inflater;
    private View.OnClickListener click_listener;
    private View.OnLongClickListener long_clicklistener;
    /**
     * Rebuilt at the start of each bindView and read by every later binding step, so it only
     * describes the view currently being bound.
     */
    private Holder holder;
    ImageLoader imageLoader;

    /**
     * Each constructor passes its cursor options to the matching CursorAdapter constructor and
     * then runs the same initadapter setup.
     */
    public ChatCursorAdapter(Context context, Cursor c, boolean isusermessage, View.OnClickListener click, View.OnLongClickListener longclick) {
        super(context, c);
        initadapter(context, isusermessage, click, longclick);
    }

    public ChatCursorAdapter(Context context, Cursor c, int flags, boolean isusermessage, View.OnClickListener click, View.OnLongClickListener longclick) {
        super(context, c, flags);
        initadapter(context, isusermessage, click, longclick);
    }

    public ChatCursorAdapter(Context context, Cursor c, boolean autoRequery, boolean isusermessage, View.OnClickListener click, View.OnLongClickListener longclick) {
        super(context, c, autoRequery);
        initadapter(context, isusermessage, click, longclick);
    }

    private void initadapter(Context context, boolean isusermessage, View.OnClickListener click, View.OnLongClickListener longclick) {
        this.isusermessage = isusermessage;
        this.click_listener = click;
        this.long_clicklistener = longclick;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Inflates without attaching to the parent (false) so the list can add the view itself.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View receivedView;
        if (isRecievedMessage(cursor)) {
            receivedView = inflater.inflate(R.layout.chatroom_incomingmsg_list_intercom, parent, false);
            receivedView.setTag(INCOMING);
        } else {
            receivedView = inflater.inflate(R.layout.chatroom_outgoing_list_intercom, parent, false);
            receivedView.setTag(OUTGOING);
        }
        return receivedView;
    }

    /**
     * The holder setup must match the layout newView chose, because the two layouts use different
     * view ids; both decisions use the same key_status test, so they agree for a given row.
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        boolean isrecieved = isRecievedMessage(cursor);
        if (isrecieved) {
            initIncomingMessageView(view, context, cursor);
        } else {
            initOutGoingMessageView(view);
        }
        initData(view, isrecieved, cursor);
    }

    /**
     * Lets the list recycle only views of the same direction, so a view inflated with the incoming
     * layout is not rebound to an outgoing row.
     */
    @Override
    public int getItemViewType(int position) {
        return getItemViewType((Cursor) getItem(position));
    }

    // Statuses 6, 8, 4, 9 and 10 mark messages received from others.
    private boolean isRecievedMessage(Cursor cursor) {
        int type = cursor.getInt(cursor.getColumnIndex("key_status"));
        return type == 6 ||
                type == 8 ||
                type == 4 ||
                type == 9 ||
                type == 10;
    }

    /**
     * Reads the status as text and returns 1 for the received statuses and 0 for all others, which
     * stays inside the two types declared by getViewTypeCount; for example status 10 gives 1 and
     * status 7 gives 0.
     */
    private int getItemViewType(Cursor cursor) {
        String type = cursor.getString(cursor.getColumnIndex("key_status"));
        return ((type.equals("6")) || (type.equals("8")) || (type.equals("4")) || (type.equals("9")) || (type.equals("10"))) ? 1 : 0;
    }

    /**
     * The incoming layout also fills download and size, which the outgoing holder leaves null;
     * every later use of those two fields is therefore guarded by isrecieved.
     */
    private void initIncomingMessageView(View view, Context context, Cursor cursor) {
        holder = new Holder();
        holder.msg = (TextView) view.findViewById(R.id.chat_usermsg);
        holder.name = (TextView) view.findViewById(R.id.chat_user_img);
        holder.time = (TextView) view.findViewById(R.id.chat_usertime);
        holder.image = (ImageView) view.findViewById(R.id.chat_user_msg_img);
        holder.play_button = (ImageView) view.findViewById(R.id.chat_user_play);
        holder.progressBar = (DonutProgress) view.findViewById(R.id.chat_user_progress);
        holder.failed_icon = (ImageView) view.findViewById(R.id.chat_user_failed);
        holder.medialayout = (RelativeLayout) view.findViewById(R.id.chat_user_message_layout);
        holder.download = (ImageView) view.findViewById(R.id.chat_user_download);
        holder.size = (TextView) view.findViewById(R.id.chat_user_size);
    }

    private void initOutGoingMessageView(View view) {
        holder = new Holder();
        holder.msg = (TextView) view.findViewById(R.id.chat_ownermsg);
        holder.name = (TextView) view.findViewById(R.id.chat_owner_img);
        holder.time = (TextView) view.findViewById(R.id.chat_owner_time);
        holder.image = (ImageView) view.findViewById(R.id.chat_owner_msg_img);
        holder.play_button = (ImageView) view.findViewById(R.id.chat_owner_play);
        holder.progressBar = (DonutProgress) view.findViewById(R.id.chat_owner_progress);
        holder.failed_icon = (ImageView) view.findViewById(R.id.chat_failed);
        holder.medialayout = (RelativeLayout) view.findViewById(R.id.chat_message_layout);
    }

    /**
     * Holds the child views of the row being bound, filled by one of the two init methods.
     */
    private class Holder {
        public TextView msg, name, time, size;
        public ImageView OtherImage_Url, image, play_button, download, failed_icon;
        public DonutProgress progressBar;
        public RelativeLayout medialayout;
    }

    private void initData(View view, boolean isrecieved, Cursor cursor) {
        // getColumnIndexOrThrow makes a missing column fail with IllegalArgumentException instead
        // of reading index -1.
        int messageType = cursor.getInt(cursor.getColumnIndexOrThrow("message_type"));
        String message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
        int messageStatus = cursor.getInt(cursor.getColumnIndexOrThrow("key_status"));
        int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        // String concatenation turns a null display_name into the text null, so setData can call
        // toUpperCase without a null check; such a row shows NULL.
        String name = "" + cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
        int userId = 0;
        int friendid = cursor.getInt(cursor.getColumnIndexOrThrow("friend_id"));
        int messageid = cursor.getInt(cursor.getColumnIndexOrThrow("message_id"));
        String time = cursor.getString(cursor.getColumnIndexOrThrow("delivery_time"));
        int progress = cursor.getInt(cursor.getColumnIndexOrThrow("progress"));
        String size = "";
        // size and user_id are read only for received rows; outgoing rows keep an empty size and a
        // fixed user id of 101.
        if (isrecieved) {
            userId = cursor.getInt(cursor.getColumnIndexOrThrow("user_id"));
            size = cursor.getString(cursor.getColumnIndexOrThrow("size"));
        } else {
            userId = Integer.parseInt("101");
        }
        MessageModel model = new MessageModel();
        model.setMessageType(messageType);
        model.setMessage(message);
        model.setMessageId(messageid);
        model.setMessageStatus(messageStatus);
        model.setId(id);
        model.setDisplayName(name);
        model.setTime(time);
        model.setProgress(progress);
        model.setSize(size);
        model.setUserID(userId);
        model.setFriendId(friendid);
        setData(view, model, isrecieved);
    }

    /**
     * Each clickable view and the row root carry the MessageModel as a tag, so the shared
     * listeners can tell which message was tapped.
     */
    private void setData(View view, MessageModel model, boolean isrecieved) {
        holder.name.setText(model.getDisplayName().toUpperCase());
        holder.msg.setMovementMethod(BTLinkMovement.getInstance(context));
        holder.failed_icon.setTag(model);
        holder.failed_icon.setOnClickListener(click_listener);
        holder.medialayout.setTag(model);
        holder.medialayout.setOnClickListener(click_listener);
        if (isrecieved) {
            holder.download.setOnClickListener(click_listener);
            holder.download.setTag(model);
            holder.size.setText(model.getSize());
        }
        holder.medialayout.setOnLongClickListener(long_clicklistener);
        view.setTag(model);
        view.setOnLongClickListener(long_clicklistener);
        String devliverdMsgTime = model.getTime();
        holder.time.setText(BTChatHelper.getInstance(context).getDateTimeForChat(devliverdMsgTime));
        // A null or empty message returns after the name, time and listeners are set; the failure
        // icon and the text and media views then keep whatever visibility the recycled view
        // already had.
        if (model.getMessage() == null || model.getMessage().length() <= 0) {
            return;
        }
        if (isrecieved) {
            setIncomingMessageData(model, isrecieved);
        } else {
            setOutGoingMessageData(model, isrecieved);
        }
    }

    private void setIncomingMessageData(int msgType, String message, int status, int userId, int progress, boolean isrecieved) {
        Drawable img = BtHelper.getIconForOutGoingChat(context, userId);
        setBackgroundDrawable(holder.name, img);
        if ((status == 7) || (status == 9)) {
            holder.failed_icon.setVisibility(View.VISIBLE);
        } else {
            holder.failed_icon.setVisibility(View.GONE);
        }
        setMessageTextOrImage(holder, message, msgType, status, progress, isrecieved);
    }

    /**
     * The icon looked up from user_id becomes the background of the name view, and statuses 7 and
     * 9 show the failure icon for incoming rows.
     */
    private void setIncomingMessageData(MessageModel model, boolean isrecieved) {
        Drawable img = BtHelper.getIconForOutGoingChat(context, model.getUserID());
        setBackgroundDrawable(holder.name, img);
        if ((model.getMessageStatus() == 7) ||
                (model.getMessageStatus() == 9)) {
            holder.failed_icon.setVisibility(View.VISIBLE);
        } else {
            holder.failed_icon.setVisibility(View.GONE);
        }
        setMessageTextOrImage(holder, model.getMessage(), model.getMessageType(), model.getMessageStatus(), model.getProgress(), isrecieved);
    }

    /**
     * Outgoing rows show the failure icon only for status 7 and set no user icon.
     */
    private void setOutGoingMessageData(MessageModel model, boolean isrecieved) {
        if ((model.getMessageStatus() == 7)) {
            holder.failed_icon.setVisibility(View.VISIBLE);
        } else {
            holder.failed_icon.setVisibility(View.GONE);
        }
        setMessageTextOrImage(holder, model.getMessage(), model.getMessageType(), model.getMessageStatus(), model.getProgress(), isrecieved);
    }

    private void setOutGoingMessageData(int msgType, String message, int status, int userId, int progress, boolean isrecieved) {
        Drawable img = BtHelper.getIconForOutGoingChat(context, userId);
        setBackgroundDrawable(holder.name, img);
        if ((status == 7)) {
            holder.failed_icon.setVisibility(View.VISIBLE);
        } else {
            holder.failed_icon.setVisibility(View.GONE);
        }
        if (status == 10) {
            holder.download.setVisibility(View.VISIBLE);
            holder.size.setVisibility(View.VISIBLE);
        } else {
            holder.download.setVisibility(View.GONE);
            holder.size.setVisibility(View.GONE);
        }
        setMessageTextOrImage(holder, message, msgType, status, progress, isrecieved);
    }

    // Message types: 1 text, 2 image, 3 video.
    private void setMessageTextOrImage(Holder holder, String message, int msgType, int status, int progress, boolean isrecieved) {
        switch (msgType) {
            case 2:
                holder.msg.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                holder.medialayout.setVisibility(View.VISIBLE);
                holder.play_button.setVisibility(View.GONE);
                // Images in statuses 4 and 5 show the progress ring but, unlike videos, set no
                // progress value; the picture itself loads from the local path in every status
                // branch.
                if ((status == 5) || (status == 4)) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    if (isrecieved) {
                        holder.download.setVisibility(View.GONE);
                        holder.size.setVisibility(View.GONE);
                    }
                    Picasso.with(context).load("file://" + message).placeholder(R.mipmap.image).into(holder.image);
                } else if (status == 10) {
                    holder.play_button.setVisibility(View.GONE);
                    if (isrecieved) {
                        holder.download.setVisibility(View.VISIBLE);
                        holder.size.setVisibility(View.VISIBLE);
                    }
                    holder.progressBar.setVisibility(View.GONE);
                    // Removing the listener makes a tap on the media do nothing for this bind
                    // only; setData sets it again on the next bind.
                    holder.medialayout.setOnClickListener(null);
                    Picasso.with(context).load("file://" + message).placeholder(R.mipmap.image).into(holder.image);
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                    if (isrecieved) {
                        holder.download.setVisibility(View.GONE);
                        holder.size.setVisibility(View.GONE);
                    }
                    Picasso.with(context).load("file://" + message).placeholder(R.mipmap.image).into(holder.image);
                }

                break;

            case 3:
                holder.msg.setVisibility(View.GONE);
                holder.image.setVisibility(View.VISIBLE);
                holder.medialayout.setVisibility(View.VISIBLE);
                holder.play_button.setVisibility(View.VISIBLE);
                if ((status == 5) || (status == 4)) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                    if (isrecieved) {
                        holder.download.setVisibility(View.GONE);
                        holder.size.setVisibility(View.GONE);
                    }
                    // With a max of 100 the progress column is read as a percentage; for example
                    // 40 fills 40% of the ring.
                    holder.progressBar.setMax(100);
                    holder.progressBar.setProgress(progress);
                    Glide.with(context).load(R.mipmap.video)
                            .into(holder.image);
                } else if (status == 10) {
                    // The play button shown above is hidden again for status 10.
                    holder.play_button.setVisibility(View.GONE);
                    if (isrecieved) {
                        holder.download.setVisibility(View.VISIBLE);
                        holder.size.setVisibility(View.VISIBLE);
                    }
                    holder.progressBar.setVisibility(View.GONE);
                    holder.medialayout.setOnClickListener(null);
                    Glide.with(context).load(R.mipmap.video)
                            .into(holder.image);

                } else {
                    holder.progressBar.setVisibility(View.GONE);
                    if (isrecieved) {
                        holder.download.setVisibility(View.GONE);
                        holder.size.setVisibility(View.GONE);
                    }
                    // Only this branch loads the video from the message path; the other video
                    // branches show the fixed video resource.
                    Glide.with(context).load("file://" + message).placeholder(R.mipmap.video)
                            .into(holder.image);
                }

                break;

            // Text rows show the message and hide the whole media container.
            case 1:
                holder.msg.setText(message);
                holder.msg.setVisibility(View.VISIBLE);
                holder.medialayout.setVisibility(View.GONE);
                break;

            // Unknown types change no visibility, so the recycled view's previous state stays.
            default:
                break;
        }
    }

    @TargetApi(16)
    private void setBackgroundDrawable(View v, Drawable img) {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion < 16) {
            v.setBackgroundDrawable(img);
        } else {
            v.setBackground(img);
        }
    }

    /**
     * Must equal the number of values getItemViewType can return, here 0 and 1.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
