/*
 * Gives access to the CookieStore behind a cookie jar, as CookieManager does.
 */
package com.solrira.furniture.http.cookie.store;

/**
 * HttpClient 中获取存储cookie的方法接口
 */
public interface CookieStoreProvider {
    public CookieStore getCookieStore();

}
