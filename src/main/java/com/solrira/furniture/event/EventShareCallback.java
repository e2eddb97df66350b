/*
 * Immutable message object carrying one result string, set at construction and returned unchanged
 * by getResult.
 */
package com.solrira.furniture.event;

public class EventShareCallback {

    private String result;

    public EventShareCallback(String result){

        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
