// Stand-in for the Hyphenate chat SDK (com.hyphenate.EMMessageListener): told of messages that
// arrive. The local client has no server to receive from, so it is never called here.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);
}
