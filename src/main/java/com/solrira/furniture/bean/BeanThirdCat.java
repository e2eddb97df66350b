/*
 * Models a third-level category reply as a bare list of goods, each with a picture id, a
 * lowest-price text, a name and a product id.
 */
package com.solrira.furniture.bean;

import java.util.List;

/**
 * Goods of a third-level category.
 */
public class BeanThirdCat {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String image_default_id;
        /**
         * min_price is text, so parse it before sorting by price.
         */
        private String min_price;
        private String name;
        private String product_id;

        public String getImage_default_id() {
            return image_default_id;
        }

        public String getMin_price() {
            return min_price;
        }

        public String getName() {
            return name;
        }

        public String getProduct_id() {
            return product_id;
        }
    }
}
