// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMOptions): start-up options of the
// client. The local client has no contacts to invite, so the option changes nothing.
package com.hyphenate.chat;

public class EMOptions {

    public void setAcceptInvitationAlways(boolean accept) {
    }
}
