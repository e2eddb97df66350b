/*
 * Immutable message object carrying one page index, fixed at construction and returned by
 * getCurrentPage.
 */
package com.solrira.furniture.event;

public class EventGetMainCurrentPage {

    private int currentPage;

    public EventGetMainCurrentPage(int currentPage){

        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
