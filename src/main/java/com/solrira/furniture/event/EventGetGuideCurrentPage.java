/*
 * Immutable message object carrying a single page index, set once in the constructor and read
 * through getCurrentPage.
 */
package com.solrira.furniture.event;

public class EventGetGuideCurrentPage {

    private int currentPage;

    public EventGetGuideCurrentPage(int currentPage){

        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }
}
