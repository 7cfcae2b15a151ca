package com.norroria.chat;

/**
 * Adapter for a chat room list. Only named as the type of GroupDetailFragment's adapter field,
 * which nothing assigns.
 */
public class ChatRoomAdapter {
}
