package com.solrira.furniture.bean;

/**
 * Reply to a third-party account check: the access token of the member it belongs to.
 */
public class BeanUidCheck {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String access_token;

        public String getAccess_token() {
            return access_token;
        }
    }
}
