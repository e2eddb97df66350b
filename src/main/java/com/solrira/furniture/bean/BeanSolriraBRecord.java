/*
 * Models one page of point records as a bare list. Each entry holds the time, the change in
 * points, a reason and a title, all as text.
 */
package com.solrira.furniture.bean;

import java.util.List;

/**
 * One page of Solrira B (points) records.
 */
public class BeanSolriraBRecord {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String addtime;
        /**
         * The change is text, so parse it before summing records.
         */
        private String change_point;
        private String reason;
        private String title;

        public String getAddtime() {
            return addtime;
        }

        public String getChange_point() {
            return change_point;
        }

        public String getReason() {
            return reason;
        }

        public String getTitle() {
            return title;
        }
    }
}
