/*
 * Plain holder for one row of the "message_test" table, filled field by field through its setters
 * and read back through its getters. It checks nothing and converts nothing, so each value comes
 * back exactly as it was set. The user is kept as text while the friend stays an int, so the two
 * ids must not be compared as the same type.
 */
package com.norroria.chat;

/**
 * Test copy of MessageModel for the "message_test" table, where user_id is text (the chat user id
 * kept in preferences).
 */
public class MessageModel_test {

    private int messageId;
    private int messageType;
    private int messageStatus;
    /**
     * Text, unlike friendId, so this id is compared with String.equals rather than ==.
     */
    private String userID;
    private int friendId;
    private int who;
    private String message;
    private String time;
    private String displayName;
    private String size;

    /**
     * Every int field starts at 0 and every String at null until its setter runs.
     */
    public MessageModel_test() {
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

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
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
}
