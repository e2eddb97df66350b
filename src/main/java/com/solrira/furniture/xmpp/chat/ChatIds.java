/*
 * Holds the chat type numbers used in arguments and maps them to the chat SDK's conversation
 * types.
 */
package com.solrira.furniture.xmpp.chat;

import com.hyphenate.chat.EMConversation;

/**
 * 聊天类型常量与会话类型转换。
 */
public class ChatIds {

    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    public static EMConversation.EMConversationType toConversationType(int chatType) {
        if (chatType == CHATTYPE_SINGLE) {
            return EMConversation.EMConversationType.Chat;
        } else if (chatType == CHATTYPE_GROUP) {
            return EMConversation.EMConversationType.GroupChat;
        }
        // Any value other than 1 or 2, not just 3, maps to ChatRoom.
        return EMConversation.EMConversationType.ChatRoom;
    }
}
