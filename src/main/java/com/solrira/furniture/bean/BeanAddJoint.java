package com.solrira.furniture.bean;

/**
 * Reply to adding a product group to the cart: a message and the new cart total.
 */
public class BeanAddJoint {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String msg;
        private int total;

        public String getMsg() {
            return msg;
        }

        public int getTotal() {
            return total;
        }
    }
}
