/*
 * Holds the years that have rebate records as a top-level list, each row carrying one year as
 * text.
 */
package com.solrira.furniture.bean;

import java.util.List;

/**
 * The years that have rebate records.
 */
public class BeanHistoryRebate {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String year;

        public String getYear() {
            return year;
        }
    }
}
