/*
 * Maps a reply whose data object carries only a message string.
 */
package com.solrira.furniture.bean;

/**
 * Reply to the mobile code check.
 */
public class BeanCheckPhone {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
