package com.solrira.furniture.bean;

/**
 * Reply of the cupboard category request; no caller reads more than its status.
 */
public class BeanCupboardCat {

    private String rsp;
    private String res;

    public String getRsp() {
        return rsp;
    }

    public String getRes() {
        return res;
    }
}
