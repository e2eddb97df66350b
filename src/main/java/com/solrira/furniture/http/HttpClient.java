package com.solrira.furniture.http;

import com.solrira.furniture.http.cookie.store.CookieManager;
import com.solrira.furniture.http.cookie.store.MemoryCookieStore;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求: the blocking form POST that the *Api classes send from their worker threads.
 *
 * The system property "shop.base.url" (e.g. http://127.0.0.1:8080), when set, takes the place of
 * the scheme, host and port of every address sent here, whatever host or numeric address the code
 * names; path and query stay. Unset, requests go where the code sends them.
 */
public class HttpClient {

    public static final String BASE_URL_PROPERTY = "shop.base.url";

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30000L, TimeUnit.MILLISECONDS)
            .cookieJar(new CookieManager(new MemoryCookieStore()))
            .build();

    /**
     * Posts the params as a form; null values are left out.
     */
    public static Response execute(String url, Map<String, String> params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        return send(url, form.build());
    }

    public static Response post(String url, Map<String, String> params) throws IOException {
        return execute(url, params);
    }

    public static Response sendRequest(String url, Map<String, String> params) throws IOException {
        return execute(url, params);
    }

    /**
     * Posts the params and files[i] under fileKeys[i] as multipart/form-data.
     */
    public static Response upload(String url, File[] files, String[] fileKeys, Map<String, String> params) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                body.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        for (int i = 0; i < files.length; i++) {
            body.addFormDataPart(fileKeys[i], files[i].getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), files[i]));
        }
        return send(url, body.build());
    }

    private static Response send(String url, RequestBody body) throws IOException {
        return client.newCall(new Request.Builder().url(mapUrl(url)).post(body).build()).execute();
    }

    /**
     * The address with its scheme, host and port replaced by those of shop.base.url, when set.
     */
    private static HttpUrl mapUrl(String url) {
        HttpUrl target = HttpUrl.get(url);
        String base = System.getProperty(BASE_URL_PROPERTY);
        if (base == null || base.trim().length() == 0) {
            return target;
        }
        HttpUrl baseUrl = HttpUrl.get(base.trim());
        return target.newBuilder().scheme(baseUrl.scheme()).host(baseUrl.host()).port(baseUrl.port()).build();
    }
}
