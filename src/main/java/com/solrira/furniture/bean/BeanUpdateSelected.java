package com.solrira.furniture.bean;

/**
 * Reply to updating the checked goods of the cart; no caller reads more than its status.
 */
public class BeanUpdateSelected {

    private String rsp;
    private String res;

    public String getRsp() {
        return rsp;
    }

    public String getRes() {
        return res;
    }
}
