package com.solrira.furniture.event;

/**
 * Asks the product detail screen showing product_id to move its pager to page.
 */
public class EventSetProductDetailCurrentPage {

    private String product_id;

    private int page;

    public EventSetProductDetailCurrentPage(String product_id, int page){

        this.product_id = product_id;
        this.page = page;
    }

    public String getProduct_id() {
        return product_id;
    }

    public int getPage() {
        return page;
    }
}
