package com.norroria.chat;

import android.content.Context;
import android.content.Intent;

/**
 * Push (GCM) values shared by the chat push service: the current registration id, and a
 * broadcast that carries status messages to whichever screen listens for them.
 */
public final class CommonUtilities {

    /**
     * Action of the status broadcast; the text is in the EXTRA_MESSAGE extra.
     */
    public static final String DISPLAY_MESSAGE_ACTION = "com.norroria.chat.DISPLAY_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";

    /**
     * The registration id last handed to the push service, or null before registration.
     */
    public static String regId;

    public static void displayMessage(Context context, String message) {
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
