/*
 * Immutable message object holding one boolean flag, fixed by the constructor and read through
 * isClose.
 */
package com.solrira.furniture.event;

public class EventClosePay {

    private boolean close;

    public EventClosePay(boolean close){

        this.close = close;
    }

    public boolean isClose() {
        return close;
    }
}
