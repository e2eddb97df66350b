/*
 * Holds an order's delivery data under data: a list of deliveries, each with a carrier name and
 * tracking number, and a list of tracking steps, each with its time and text.
 */
package com.solrira.furniture.bean;

import java.util.List;

/**
 * The delivery of an order and its tracking steps.
 */
public class BeanOrderExp {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<DeliveryBean> delivery;
        /**
         * Tracking steps are kept in the order the reply gives; nothing here sorts them by time.
         */
        private List<LogiBean> logi;

        public List<DeliveryBean> getDelivery() {
            return delivery;
        }

        public List<LogiBean> getLogi() {
            return logi;
        }

        public static class DeliveryBean {

            private String logi_name;
            private String logi_no;

            public String getLogi_name() {
                return logi_name;
            }

            public String getLogi_no() {
                return logi_no;
            }
        }

        public static class LogiBean {

            private String context;
            private String time;

            public String getContext() {
                return context;
            }

            public String getTime() {
                return time;
            }
        }
    }
}
