// Stand-in for the Hyphenate (Easemob) chat SDK (com.hyphenate.chat.EMClient), which no registry
// serves and whose chat server can't be reached here. A local, in-memory client: accounts made by
// createAccount live until the process ends, login checks against them and answers with the SDK's
// error codes, and conversations are kept in memory.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class EMClient {

    private static final EMClient instance = new EMClient();

    private final Map<String, String> accounts = new HashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable task) {
            Thread thread = new Thread(task, "EMClient");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * The context and options are ignored. The SDK's init sets up the client, but this stub needs
     * nothing before use.
     */
    public void init(Context context, EMOptions options) {
    }

    public void setDebugMode(boolean debugMode) {
    }

    /**
     * Accounts live only in this process's map, not on the chat server as they do with the SDK.
     * They vanish when the process ends, and the same name can then be created again.
     */
    public void createAccount(String username, String password) throws HyphenateException {
        synchronized (accounts) {
            if (accounts.containsKey(username)) {
                throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exist");
            }
            accounts.put(username, password);
        }
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                int error;
                synchronized (accounts) {
                    if (currentUser != null) {
                        error = EMError.USER_ALREADY_LOGIN;
                    } else if (!accounts.containsKey(username)) {
                        error = EMError.USER_NOT_FOUND;
                    } else if (!accounts.get(username).equals(password)) {
                        error = EMError.USER_AUTHENTICATION_FAILED;
                    } else {
                        currentUser = username;
                        error = 0;
                    }
                }
                if (error == 0) {
                    callback.onSuccess();
                } else {
                    callback.onError(error, "login failed");
                }
            }
        });
    }

    /**
     * unbindToken is ignored and logout always reports success, because this stub has no push
     * token or server to tell.
     */
    public void logout(boolean unbindToken, final EMCallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (accounts) {
                    currentUser = null;
                }
                callback.onSuccess();
            }
        });
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }
}
