/*
 * Connects OkHttp's cookie callbacks to a CookieStore: response cookies are saved by URL, the same
 * store supplies request cookies, and getCookieStore exposes it.
 */
package com.solrira.furniture.http.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * HttpClient 中存储cookie的管理类
 */
public class CookieManager implements CookieStoreProvider, CookieJar {

    private CookieStore store;

    /**
     * A null store is rejected here, so the other methods never check it.
     */
    public CookieManager(CookieStore store) {
        if(store == null) {
            Preconditions.throwIllegalArgument("cookieStore can not be null.");
        }
        this.store = store;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        store.saveCookies(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> values = store.getCookies(url);
        return values;
    }

    @Override
    public CookieStore getCookieStore() {
        return store;
    }
}
