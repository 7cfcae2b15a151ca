package com.norroria.app;

/**
 * The chat room opened by the chat button of the main screen, with
 * DATA{Group, message_flag, forwarMessageModel}; it works as ChatRoomAcitivity does.
 */
public class ChatRoomAcitivity_demo extends ChatRoomAcitivity {
}
