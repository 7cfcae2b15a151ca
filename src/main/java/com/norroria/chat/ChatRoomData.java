package com.norroria.chat;

/**
 * One entry of a chat room list. Only named as the element type of GroupDetailFragment's list,
 * which nothing fills.
 */
public class ChatRoomData {
}
