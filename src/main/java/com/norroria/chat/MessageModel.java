/*
 * Holds one chat message's fields and turns them into a Parcel and back, so a message can be
 * handed between screens. writeToParcel and the Parcel constructor must use the same order: eight
 * ints, then five strings. Android rebuilds an instance through CREATOR. isImage and isVideo
 * classify the message by messageType alone.
 */
package com.norroria.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chat message row of the "message" table. Travels as the "forwarMessageModel" parcelable
 * when a message is forwarded.
 * Message types: 1 text, 2 image, 3 video. id is the local row id (0 until stored); messageId is
 * the server's id.
 */
public class MessageModel implements Parcelable {

    private int id;
    private int messageId;
    private int messageType;
    private int messageStatus;
    private int userID;
    private int friendId;
    private int who;
    private int progress;
    private String message;
    private String time;
    private String displayName;
    private String size;
    private String thumbpath;

    /**
     * Leaves every int at 0 and every String null, so a message built this way has id 0 until
     * setId is called.
     */
    public MessageModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, because a Parcel carries no field names.
     * Adding, removing or reordering a field on one side without the other shifts every later
     * value, so a forwarded message would come back with wrong fields.
     */
    protected MessageModel(Parcel in) {
        id = in.readInt();
        messageId = in.readInt();
        messageType = in.readInt();
        messageStatus = in.readInt();
        userID = in.readInt();
        friendId = in.readInt();
        who = in.readInt();
        progress = in.readInt();
        message = in.readString();
        time = in.readString();
        displayName = in.readString();
        size = in.readString();
        thumbpath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(messageId);
        dest.writeInt(messageType);
        dest.writeInt(messageStatus);
        dest.writeInt(userID);
        dest.writeInt(friendId);
        dest.writeInt(who);
        dest.writeInt(progress);
        // writeString accepts null and readString returns it as null, so unset strings survive the
        // round trip unchanged.
        dest.writeString(message);
        dest.writeString(time);
        dest.writeString(displayName);
        dest.writeString(size);
        dest.writeString(thumbpath);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors; all thirteen fields are plain ints and
        // strings.
        return 0;
    }

    /**
     * Android finds this by the exact name CREATOR, so it must stay public, static and final with
     * this name for the parcelable to be read back.
     */
    public static final Creator<MessageModel> CREATOR = new Creator<MessageModel>() {
        @Override
        public MessageModel createFromParcel(Parcel in) {
            return new MessageModel(in);
        }

        @Override
        public MessageModel[] newArray(int size) {
            // Returns an array of nulls of the requested length; Android fills it when reading an
            // array of messages.
            return new MessageModel[size];
        }
    };

    /**
     * True only when messageType is 2. Type 1 gives false here and in isVideo, and so does any
     * other value.
     */
    public boolean isImage() {
        return messageType == 2;
    }

    public boolean isVideo() {
        return messageType == 3;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public int getWho() {
        return who;
    }

    public void setWho(int who) {
        this.who = who;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getThumbpath() {
        return thumbpath;
    }

    public void setThumbpath(String thumbpath) {
        this.thumbpath = thumbpath;
    }
}
