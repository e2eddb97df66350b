/*
 * Holds the reply used to pick goods for an order: one data object with a list of filter tabs and
 * a list of goods rows. The fields have getters only, so they are filled by reflective JSON
 * parsing such as Gson's, which matches each field name to a reply key; renaming a field drops its
 * value.
 */
package com.solrira.furniture.bean;

import java.util.List;

/**
 * Goods to pick for an order: the filter tabs and the goods of the chosen tab.
 */
public class BeanForOrder {

    /**
     * Null when the reply has no data object, so callers must check it before reaching either
     * list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<FororderTabBean> fororder_tab;
        private List<GoodsListBean> goods_list;

        public List<FororderTabBean> getFororder_tab() {
            return fororder_tab;
        }

        public List<GoodsListBean> getGoods_list() {
            return goods_list;
        }

        public static class FororderTabBean {

            /**
             * A separate key from tab_name; both are kept as the text the reply sent.
             */
            private String tab_filter;
            private String tab_name;

            public String getTab_filter() {
                return tab_filter;
            }

            public String getTab_name() {
                return tab_name;
            }
        }

        public static class GoodsListBean {

            private String catena;
            private String img_url;
            /**
             * The price is text as received, so parse it before any arithmetic or comparison.
             */
            private String min_price;
            private String name;
            private String product_id;
            private String spec;

            public String getCatena() {
                return catena;
            }

            public String getImg_url() {
                return img_url;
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

            public String getSpec() {
                return spec;
            }
        }
    }
}
