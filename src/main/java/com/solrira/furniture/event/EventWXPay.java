/*
 * Immutable message object holding one boolean flag, set by the constructor and read through
 * isSuccess.
 */
package com.solrira.furniture.event;

public class EventWXPay {

    private boolean success;

    public EventWXPay(boolean success){

        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
