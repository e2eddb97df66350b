/*
 * Immutable message object holding one boolean flag, set by the constructor and read through
 * isDownload.
 */
package com.solrira.furniture.event;

public class EventMainHtml {

    private boolean download;

    public EventMainHtml(boolean download){

        this.download = download;
    }

    public boolean isDownload() {
        return download;
    }
}
