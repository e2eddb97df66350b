package com.solrira.furniture.helper;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 请求参数与会话工具
 *
 * Every request of the *Api classes carries a "date" (the time of the call, yyyy-MM-dd HH:mm:ss,
 * from getDate or one of its other names below), the member's access_token kept by
 * PreferenceStore, and a "sign": the MD5 of its fields sorted by key.
 */
public class SessionUtils {

    private static final long FAST_CLICK_INTERVAL = 500L;
    private static long lastClickTime;

    /**
     * Returns a copy of the params with the access token (when logged in and not given) and the
     * sign added. Null values are left out, so they are neither sent nor signed.
     */
    public static Map<String, String> buildParams(Map<String, String> params) {
        Map<String, String> result = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        String accessToken = PreferenceStore.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(accessToken) && !result.containsKey("access_token")) {
            result.put("access_token", accessToken);
        }
        result.remove("sign");
        ArrayList<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(result.entrySet());
        SignatureUtil.sortByKey(entries);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : entries) {
            sb.append(sb.length() == 0 ? "" : "&").append(entry.getKey()).append("=").append(entry.getValue());
        }
        result.put("sign", SignatureUtil.md5(sb.toString()));
        return result;
    }

    public static Map<String, String> sign(Map<String, String> params) {
        return buildParams(params);
    }

    /**
     * The request date: now, as yyyy-MM-dd HH:mm:ss.
     */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * Formats a time in seconds since the epoch as yyyy-MM-dd HH:mm:ss; other text is returned as
     * given, null as "".
     */
    public static String formatDate(String seconds) {
        if (TextUtils.isEmpty(seconds) || !TextUtils.isDigitsOnly(seconds)) {
            return seconds == null ? "" : seconds;
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(Long.parseLong(seconds) * 1000L));
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * True when called again within FAST_CLICK_INTERVAL of the last call.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    /**
     * A region item reads "name:id"; these return its id and its name.
     */
    public static String getRegionId(String region) {
        return region.substring(region.indexOf(":") + 1);
    }

    public static String getRegionName(String region) {
        return region.indexOf(":") < 0 ? region : region.substring(0, region.indexOf(":"));
    }
}
