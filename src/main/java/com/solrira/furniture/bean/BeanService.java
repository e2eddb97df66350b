/*
 * Models the install-service reply for an order: the area and ship address, the minimum fee, a
 * tips page address and the list of services. The server values are read-only. The only writable
 * value is each entry's selected flag, which the screen toggles to build the chosen set.
 */
package com.solrira.furniture.bean;

import java.util.List;

/**
 * The install services an order can buy, with the area, the minimum fee and the tips page.
 */
public class BeanService {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {

        /**
         * "id:province:city:..." text of the shipping area.
         */
        private String area;
        private List<DataBean> data;
        /**
         * min_fee is text, so parse it before comparing; as strings, "9" ranks above "10".
         */
        private String min_fee;
        private String ship_addr;
        private String tips_url;

        public String getArea() {
            return area;
        }

        public List<DataBean> getData() {
            return data;
        }

        public String getMin_fee() {
            return min_fee;
        }

        public String getShip_addr() {
            return ship_addr;
        }

        public String getTips_url() {
            return tips_url;
        }

        public static class DataBean {

            private String goods_id;
            private String image_url;
            private String name;
            /**
             * num is the only numeric field here, and it is an int, so a missing value reads as 0.
             */
            private int num;
            /**
             * price is text, so parse it before summing: "120.00" and "80.50" give 200.5, while
             * joining the strings would give "120.0080.50".
             */
            private String price;
            private String product_id;
            /**
             * "true" when the service is offered in the area.
             */
            private String status;
            /**
             * Chosen on the screen; not sent by the server.
             */
            private boolean selected;

            public String getGoods_id() {
                return goods_id;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getName() {
                return name;
            }

            public int getNum() {
                return num;
            }

            public String getPrice() {
                return price;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getStatus() {
                return status;
            }

            public boolean isSelected() {
                return selected;
            }

            /**
             * This is the only mutator in this reply; it changes this instance alone, so the
             * choice is lost if the list is fetched again.
             */
            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
