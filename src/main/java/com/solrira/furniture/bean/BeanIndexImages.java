package com.solrira.furniture.bean;

/**
 * Home flags; red_dot is "true" when the member tab shows a dot.
 */
public class BeanIndexImages {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String red_dot;

        public String getRed_dot() {
            return red_dot;
        }
    }
}
