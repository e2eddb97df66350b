// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMMessage): one chat message, with its
// direction, addressee, time (ms) and body.
package com.hyphenate.chat;

public class EMMessage {

    public enum Direct {
        SEND, RECEIVE
    }

    private final Direct direct;
    private final String to;
    private final long msgTime;
    private final EMMessageBody body;

    private EMMessage(Direct direct, String to, long msgTime, EMMessageBody body) {
        this.direct = direct;
        this.to = to;
        this.msgTime = msgTime;
        this.body = body;
    }

    /**
     * A text message to the user, timed now.
     */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(Direct.SEND, username, System.currentTimeMillis(), new EMTextMessageBody(content));
    }

    public Direct direct() {
        return direct;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
