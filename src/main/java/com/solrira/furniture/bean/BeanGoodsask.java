/*
 * Holds a product's questions and answers as a list under data; each entry pairs one question q
 * with its answer a.
 */
package com.solrira.furniture.bean;

import java.util.List;

/**
 * Questions and answers about a product.
 */
public class BeanGoodsask {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the reply has no askResult key, so check it before iterating.
         */
        private List<AskResultBean> askResult;

        public List<AskResultBean> getAskResult() {
            return askResult;
        }

        public static class AskResultBean {

            private String a;
            private String q;

            public String getA() {
                return a;
            }

            public String getQ() {
                return q;
            }
        }
    }
}
