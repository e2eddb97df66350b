package com.solrira.furniture.xmpp;

import android.content.Context;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;

import java.util.List;

/**
 * 客服聊天的全局管理。Started once by the application after the chat client is set up: it listens
 * for incoming messages and hands them to the chat page that is open.
 */
public class ChatManager {

    private static ChatManager instance;

    private Context appContext;
    private MessageListener messageListener;

    public interface MessageListener {
        void onMessageReceived(List<EMMessage> messages);
    }

    public static ChatManager getInstance() {
        if (instance == null) {
            synchronized (ChatManager.class) {
                if (instance == null) {
                    instance = new ChatManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context, EMOptions options) {
        if (appContext != null) {
            return;
        }
        this.appContext = context.getApplicationContext();
        EMClient.getInstance().chatManager().addMessageListener(new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                MessageListener listener = messageListener;
                if (listener != null) {
                    listener.onMessageReceived(messages);
                }
            }
        });
    }

    /**
     * The open chat page; null when it closes.
     */
    public void setMessageListener(MessageListener listener) {
        this.messageListener = listener;
    }
}
