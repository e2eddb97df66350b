/*
 * Immutable message object holding one boolean flag, set by the constructor and read through
 * isChange.
 */
package com.solrira.furniture.event;

public class EventOrderChange {

    private boolean change;

    public EventOrderChange(boolean change){

        this.change = change;
    }

    public boolean isChange() {
        return change;
    }
}
