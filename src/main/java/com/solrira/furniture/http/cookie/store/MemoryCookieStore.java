/*
 * Keeps cookies in memory only, in one list per host name, so they are lost with the process.
 * Every method is synchronized on the store, and getCookies creates a host's list on first use.
 */
package com.solrira.furniture.http.cookie.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * HttpClient 中内存存储对象
 */
public class MemoryCookieStore implements CookieStore {

    private final HashMap<String, List<Cookie>> cookies = new HashMap<>();

    @Override
    public synchronized void saveCookies(HttpUrl url, List<Cookie> cks) {
        List<Cookie> allSavedCookies = cookies.get(url.host());
        List<Cookie> toRemove = new ArrayList<>();
        for(Cookie newCookie : cks) {
            for(Cookie savedCookie: allSavedCookies) {
                if(newCookie.name().equals(savedCookie.name())) {
                    toRemove.add(savedCookie);
                }
            }
        }
        allSavedCookies.removeAll(toRemove);
        allSavedCookies.addAll(cks);
    }

    @Override
    public synchronized List<Cookie> getCookies(HttpUrl url) {
        List<Cookie> ck = cookies.get(url.host());
        if(ck == null) {
            // A CopyOnWriteArrayList, so the live list returned to OkHttp can be iterated while
            // later saves change it.
            ck = new CopyOnWriteArrayList<>();
            cookies.put(url.host(), ck);
        }
        // Expired cookies are purged on every read by comparing expiresAt with the current epoch
        // milliseconds.
        long now = System.currentTimeMillis();
        List<Cookie> expired = new ArrayList<>();
        for (Cookie c : ck) {
            if (c.expiresAt() < now) {
                expired.add(c);
            }
        }
        ck.removeAll(expired);
        return ck;
    }

    @Override
    public synchronized boolean clearCookies() {
        cookies.clear();
        return true;
    }

    @Override
    public synchronized List<Cookie> getAllCookies() {
        List<Cookie> list = new ArrayList<>();
        for (String key : cookies.keySet()) {
            list.addAll(cookies.get(key));
        }
        return list;
    }

    @Override
    public synchronized boolean removeCookie(HttpUrl url, Cookie cookie) {
        List<Cookie> ck = cookies.get(url.host());
        if (cookie != null && ck != null) {
            return ck.remove(cookie);
        }
        return false;
    }
}
