/*
 * Holds the refund form reply as a tree of read-only beans: the outer data object carries the list
 * of order items and the list of reason texts. The classes have getters only and nothing here sets
 * a field, so any value never filled in stays null.
 */
package com.solrira.furniture.bean;

import java.util.List;

/**
 * Refund form data of an order: its items and the refund reasons.
 */
public class BeanRefundAdd {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        private List<DataBean> data;
        /**
         * Plain texts, one per refund reason the form can offer; the list is null if the reply was
         * never filled in.
         */
        private List<String> reason_type;

        public List<DataBean> getData() {
            return data;
        }

        public List<String> getReason_type() {
            return reason_type;
        }

        public static class DataBean {

            /**
             * "gift" for a free gift.
             */
            private String item_type;
            private String name;
            private ProductsBean products;
            /**
             * Quantity is kept as text, so callers must parse it before any arithmetic, and
             * parsing fails on empty text.
             */
            private String quantity;
            private String thumbnail_pic;

            public String getItem_type() {
                return item_type;
            }

            public String getName() {
                return name;
            }

            public ProductsBean getProducts() {
                return products;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getThumbnail_pic() {
                return thumbnail_pic;
            }

            public static class ProductsBean {

                private String spec_info;

                public String getSpec_info() {
                    return spec_info;
                }
            }
        }
    }
}
