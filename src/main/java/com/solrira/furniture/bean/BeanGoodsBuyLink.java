/*
 * Lists goods bought together with a product as a top-level data array of rows with name, price,
 * spec, image and product id. The class and its row type are Serializable, so the rows can travel
 * inside BeanProductDetail's Serializable tree, which keeps them as goodsbuylink.
 */
package com.solrira.furniture.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Goods bought together with a product.
 */
public class BeanGoodsBuyLink implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String catena;
        private String image_default_id;
        private String name;
        /**
         * The price is text as received, so parse it before any arithmetic.
         */
        private String price;
        private String product_id;
        private String spec;

        public String getCatena() {
            return catena;
        }

        public String getImage_default_id() {
            return image_default_id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getSpec() {
            return spec;
        }
    }
}
