package com.solrira.furniture.bean;

import java.util.List;

/**
 * One page of the current rebate records of a year, with the text that explains them. Records have
 * the shape of the Solrira B records.
 */
public class BeanAnnualRealTime {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String describe;
        private List<BeanSolriraBRecord.DataBean> record;

        public String getDescribe() {
            return describe;
        }

        public List<BeanSolriraBRecord.DataBean> getRecord() {
            return record;
        }
    }
}
