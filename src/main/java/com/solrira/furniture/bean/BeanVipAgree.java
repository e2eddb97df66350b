package com.solrira.furniture.bean;

/**
 * Reply of the vip agreement request; no caller reads more than its status.
 */
public class BeanVipAgree {

    private String rsp;
    private String res;

    public String getRsp() {
        return rsp;
    }

    public String getRes() {
        return res;
    }
}
