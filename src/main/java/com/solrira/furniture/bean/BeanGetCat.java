package com.solrira.furniture.bean;

/**
 * Reply of the get_cat request; no caller reads more than its status.
 */
public class BeanGetCat {

    private String rsp;
    private String res;

    public String getRsp() {
        return rsp;
    }

    public String getRes() {
        return res;
    }
}
