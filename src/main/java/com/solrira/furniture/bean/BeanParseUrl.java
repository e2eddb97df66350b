package com.solrira.furniture.bean;

/**
 * What a scanned code points at: a type and its value (e.g. a product id).
 */
public class BeanParseUrl {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String type;
        private String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }
}
