/*
 * Carries one contact or group between lists and screens. The Parcel constructor and writeToParcel
 * move the fields in one fixed order, and CREATOR rebuilds the object from that order on the
 * receiving side. The group constructor is the only code here that sets isGroup to true; the
 * no-argument constructor leaves it false, so an object filled through setters is a user unless
 * setIsGroup(true) is called.
 */
package com.norroria.chat;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A chat user or a chat group. Groups keep their id in userId as well (ChatDB and the
 * notification controller look groups up by getUserId()); groupId is the group a member belongs
 * to. Travels between screens as the "Group" parcelable.
 */
public class UserDetail implements Parcelable {

    private int userId;
    private int groupId;
    private int adminId;
    private int messageId;
    private String name;
    private String image;
    private String desc;
    private String author;
    private String created_time;
    /**
     * Kept as text as received, so a count must be parsed before any arithmetic on it.
     */
    private String num_users;
    private String messageTime;
    private String lastMessage;
    private String phoneNo;
    private String phoneCode;
    private String status;
    private String email;
    private String usercolor;
    /**
     * The four flags below travel through the parcel as single bytes.
     */
    private boolean isGroup;
    private boolean isblocked;
    private boolean ismute;
    private boolean isviboff;

    /**
     * isGroup starts false here, so the object counts as a user until setIsGroup(true) runs.
     */
    public UserDetail() {
    }

    /**
     * Builds a group: id, name, image url, number of users, description, author, created time,
     * group id and admin id.
     */
    public UserDetail(int userId, String name, String image, String num_users, String desc, String author,
                      String created_time, int groupId, int adminId) {
        this.userId = userId;
        this.name = name;
        this.image = image;
        this.num_users = num_users;
        this.desc = desc;
        this.author = author;
        this.created_time = created_time;
        this.groupId = groupId;
        this.adminId = adminId;
        // Set unconditionally, so every object built by this constructor reports isGroup() true.
        this.isGroup = true;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side only shifts every later value into the wrong field.
     */
    protected UserDetail(Parcel in) {
        userId = in.readInt();
        groupId = in.readInt();
        adminId = in.readInt();
        messageId = in.readInt();
        name = in.readString();
        image = in.readString();
        desc = in.readString();
        author = in.readString();
        created_time = in.readString();
        num_users = in.readString();
        messageTime = in.readString();
        lastMessage = in.readString();
        phoneNo = in.readString();
        phoneCode = in.readString();
        status = in.readString();
        email = in.readString();
        usercolor = in.readString();
        // Any non-zero byte reads as true; writeToParcel only ever writes 1 or 0.
        isGroup = in.readByte() != 0;
        isblocked = in.readByte() != 0;
        ismute = in.readByte() != 0;
        isviboff = in.readByte() != 0;
    }

    /**
     * The flags argument is ignored, and the write order must match the Parcel constructor field
     * for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeInt(groupId);
        dest.writeInt(adminId);
        dest.writeInt(messageId);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(desc);
        dest.writeString(author);
        dest.writeString(created_time);
        dest.writeString(num_users);
        dest.writeString(messageTime);
        dest.writeString(lastMessage);
        dest.writeString(phoneNo);
        dest.writeString(phoneCode);
        dest.writeString(status);
        dest.writeString(email);
        dest.writeString(usercolor);
        dest.writeByte((byte) (isGroup ? 1 : 0));
        dest.writeByte((byte) (isblocked ? 1 : 0));
        dest.writeByte((byte) (ismute ? 1 : 0));
        dest.writeByte((byte) (isviboff ? 1 : 0));
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field to rebuild the object from a Parcel; newArray
     * serves callers that unparcel whole arrays.
     */
    public static final Creator<UserDetail> CREATOR = new Creator<UserDetail>() {
        @Override
        public UserDetail createFromParcel(Parcel in) {
            return new UserDetail(in);
        }

        @Override
        public UserDetail[] newArray(int size) {
            return new UserDetail[size];
        }
    };

    /**
     * For a group this holds the group's own id, the same value the group constructor was given as
     * userId.
     */
    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Spelled getGroupID while the setter is setGroupId; callers must use the names as they stand.
     */
    public int getGroupID() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Spelled getAdminID while the setter is setAdminId.
     */
    public int getAdminID() {
        return adminId;
    }

    public void setAdminId(int adminId) {
        this.adminId = adminId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getNum_users() {
        return num_users;
    }

    public void setNum_users(String num_users) {
        this.num_users = num_users;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEmail() {
        return email;
    }

    public String getUsercolor() {
        return usercolor;
    }

    /**
     * True only after the group constructor or setIsGroup(true).
     */
    public boolean isGroup() {
        return isGroup;
    }

    public void setIsGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public boolean isblocked() {
        return isblocked;
    }

    public void setIsblocked(boolean isblocked) {
        this.isblocked = isblocked;
    }

    public boolean ismute() {
        return ismute;
    }

    public void setIsmute(boolean ismute) {
        this.ismute = ismute;
    }

    public boolean isviboff() {
        return isviboff;
    }

    public void setViboff(boolean isviboff) {
        this.isviboff = isviboff;
    }
}
