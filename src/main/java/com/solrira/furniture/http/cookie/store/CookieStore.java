/*
 * Declares the storage that CookieManager delegates to: saving and reading cookies per URL,
 * removing one, clearing all, and listing every stored cookie.
 */
package com.solrira.furniture.http.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 *  cookie存储的顶级父类
 */
public interface CookieStore {

    public void saveCookies(HttpUrl url, List<Cookie> cookies);

    public List<Cookie> getCookies(HttpUrl url);

    public boolean removeCookie(HttpUrl url, Cookie cookie);

    public boolean clearCookies();

    public List<Cookie> getAllCookies();

}
