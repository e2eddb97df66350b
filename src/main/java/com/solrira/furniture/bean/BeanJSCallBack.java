package com.solrira.furniture.bean;

import com.google.gson.Gson;

/**
 * The argument handed back to a page's JavaScript callback: a result code and its text.
 */
public class BeanJSCallBack {

    private int code;
    private String result;

    public BeanJSCallBack(int code, String result) {
        this.code = code;
        this.result = result;
    }

    /**
     * The JSON object literal that goes between the callback's parentheses, e.g.
     * {"code":0,"result":"ok"}.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
