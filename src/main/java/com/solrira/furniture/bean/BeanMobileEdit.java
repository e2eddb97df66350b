package com.solrira.furniture.bean;

/**
 * Reply to changing the mobile number; res is "succ" on success.
 */
public class BeanMobileEdit {

    private String rsp;
    private String res;
    // The answer's data is an object on success; a refusal carries its message text there instead,
    // which does not parse into this bean, so the caller gets it as ErrorRes.
    private java.util.Map<String, String> data;

    public String getRsp() {
        return rsp;
    }

    public String getRes() {
        return res;
    }
}
