/*
 * Keeps one session string in memory on a lazily created shared instance. setSessionValue replaces
 * it and getSessionValue returns it, which is null until it is first set.
 */
package com.solrira.furniture.http;

/**
 * Session 管理器
 *
 */
public class SessionStore {

    private static SessionStore instance;

    private String sessionValue;

    public static SessionStore getInstance() {
        if (instance == null) {
            synchronized (SessionStore.class) {
                if (instance == null) {
                    instance = new SessionStore();
                }
            }
        }
        return instance;
    }

    public String getSessionValue() {
        return sessionValue;
    }

    public void setSessionValue(String sessionValue) {
        this.sessionValue = sessionValue;
    }
}
