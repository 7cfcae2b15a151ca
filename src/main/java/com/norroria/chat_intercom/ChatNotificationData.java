/*
 * Gson target for one chat push payload: the numeric kind of the push and its text, each read from
 * a capitalised JSON key.
 */
package com.norroria.chat_intercom;

import com.google.gson.annotations.SerializedName;

/**
 * A chat push payload read from JSON, e.g. {"Type":102,"Message":"hello"}.
 */
public class ChatNotificationData {

    /**
     * Gson matches the capitalised JSON keys through these annotations; a payload without "Type"
     * leaves type at 0.
     */
    @SerializedName("Type")
    private int type;

    @SerializedName("Message")
    private String message;

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
