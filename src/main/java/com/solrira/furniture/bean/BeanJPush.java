package com.solrira.furniture.bean;

/**
 * The JSON extra of a push notification: what a tap opens.
 */
public class BeanJPush {

    private String type;
    private String link;
    private String title;

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
