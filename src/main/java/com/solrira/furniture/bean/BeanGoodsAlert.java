package com.solrira.furniture.bean;

/**
 * Reply of the goods alert request; no caller reads more than its status.
 */
public class BeanGoodsAlert {

    private String rsp;
    private String res;

    public String getRsp() {
        return rsp;
    }

    public String getRes() {
        return res;
    }
}
