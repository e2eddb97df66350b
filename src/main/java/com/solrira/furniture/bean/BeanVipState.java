package com.solrira.furniture.bean;

/**
 * Reply of the vip state request; no caller reads more than its status.
 */
public class BeanVipState {

    private String rsp;
    private String res;

    public String getRsp() {
        return rsp;
    }

    public String getRes() {
        return res;
    }
}
