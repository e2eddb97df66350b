package com.solrira.furniture.bean;

/**
 * Whether the member has unread messages, and the cart count.
 */
public class BeanGetReadMsg {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int CART_NUMBER;
        private boolean read;

        public int getCART_NUMBER() {
            return CART_NUMBER;
        }

        public boolean isRead() {
            return read;
        }
    }
}
