/*
 * Immutable message object carrying one page index, fixed at construction and returned by
 * getCurrentPage.
 */
package com.solrira.furniture.event;

public class EventSetMainCurrentPage {

    private int currentPage;

    public EventSetMainCurrentPage(int currentPage){

        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
