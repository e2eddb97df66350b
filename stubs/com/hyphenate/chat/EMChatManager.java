// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMChatManager): the conversations, kept
// in memory by the other user's id. Sent messages are stored in their conversation; with no server
// here, nothing is delivered and no message is received.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {

    private final Map<String, EMConversation> conversations = new HashMap<>();

    /**
     * Conversations live in memory only, so there is nothing to load.
     */
    public void loadAllConversations() {
    }

    /**
     * Null for an unknown id unless createIfNotExists.
     */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
            boolean createIfNotExists) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public void sendMessage(EMMessage message) {
        getConversation(message.getTo(), EMConversation.EMConversationType.Chat, true).appendMessage(message);
    }

    /**
     * No message arrives without a server, so the listener is never called.
     */
    public void addMessageListener(EMMessageListener listener) {
    }
}
