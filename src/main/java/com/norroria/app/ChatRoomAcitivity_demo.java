package com.norroria.app;

/**
 * The chat room opened by the chat button of the main screen, with
 * DATA{Group, message_flag, forwarMessageModel}; it works as ChatRoomAcitivity does, but its room
 * (ChatRoomFragment's home room) is not that group's.
 */
public class ChatRoomAcitivity_demo extends ChatRoomAcitivity {
}
