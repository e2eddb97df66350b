package com.solrira.furniture.bean;

/**
 * Reply to changing the mobile number; res is "succ" on success.
 */
public class BeanMobileEdit {

    private String rsp;
    private String res;

    public String getRsp() {
        return rsp;
    }

    public String getRes() {
        return res;
    }
}
