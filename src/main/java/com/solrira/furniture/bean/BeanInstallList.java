/*
 * Describes orders whose goods can get the install service. The reply's data holds the minimum
 * fee, the tips page address and a list of orders, each with its create time, status and goods
 * rows. Only the goods rows can change after parsing, through their select flag, so a screen can
 * keep its choice on the same objects it shows. The outer data type is DataBeanX; DataBean here is
 * the goods row type nested in OrdersBean.
 */
package com.solrira.furniture.bean;

import java.util.List;

/**
 * Orders whose goods can get the install service, with the minimum fee and the tips page.
 */
public class BeanInstallList {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * The fee is text as received, like price on each goods row, so parse it before comparing
         * it with a sum.
         */
        private String min_fee;
        private List<OrdersBean> orders;
        private String tips_url;

        public String getMin_fee() {
            return min_fee;
        }

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public String getTips_url() {
            return tips_url;
        }

        public static class OrdersBean {

            private String createtime;
            /**
             * These are the goods rows of this order; each row's select starts false after
             * parsing.
             */
            private List<DataBean> data;
            private String status;

            public String getCreatetime() {
                return createtime;
            }

            public List<DataBean> getData() {
                return data;
            }

            public String getStatus() {
                return status;
            }

            public static class DataBean {

                private String goods_id;
                private String image_url;
                private String name;
                private String num;
                private String price;
                private String product_id;
                /**
                 * Chosen on the list screen; not sent by the server.
                 */
                private boolean select;

                public String getGoods_id() {
                    return goods_id;
                }

                public String getImage_url() {
                    return image_url;
                }

                public String getName() {
                    return name;
                }

                public String getNum() {
                    return num;
                }

                public String getPrice() {
                    return price;
                }

                public String getProduct_id() {
                    return product_id;
                }

                public boolean isSelect() {
                    return select;
                }

                /**
                 * This changes only this row, and there is no per-order flag, so an order's
                 * selection is found by scanning its rows.
                 */
                public void setSelect(boolean select) {
                    this.select = select;
                }
            }
        }
    }
}
