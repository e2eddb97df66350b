/*
 * Builds HTTP requests to the tracking log host and hands them to TaskExecutor.getInstance() to
 * run, with the outcome reported through the ResponseCallback. Before the JSON is serialized,
 * PayloadEnricher adds context and base fields in place to events and to each batch entry.
 */
package com.reyun.report;

import android.content.Context;

import com.reyun.report.RequestFactory.ResponseCallback;
import com.reyun.sdk.TaskExecutor;
import com.reyun.util.AppConfig.AppMode;
import com.reyun.util.PayloadEnricher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportSender {

    private final static String TKIO_PATH = "receive/tkio/";
    private final static String REST_PATH = "receive/rest/";

    private final static String TAG_NETWORK = "HTTP_NETWORK";

    /**
     * 传入请求url，获取服务器返回值
     */
    public static void sendGet(Context context, String subUrl, ResponseCallback responseCallback) {
        String requestUrl = "http://log.tracking.example/" + subUrl;
        Runnable getWork = RequestFactory.createGetTask(requestUrl, responseCallback);
        TaskExecutor.getInstance().execute(getWork);
    }

    /**
     * 按日志类型传入参数
     */
    public static void sendEvent(Context context, String afParams, JSONObject object, ResponseCallback responseCallback, AppMode appMode) {
        // The caller's object is modified in place, so the added fields stay on it after the call.
        PayloadEnricher.addContextInfo(object, context);
        PayloadEnricher.addBaseInfo(object, context);

        // 获取完整请求链接
        String appUrl = ReportSender.getUrl(afParams);
        String userJson = object.toString();

        Runnable postWork = RequestFactory.createPostTask(context, appUrl, userJson, responseCallback);
        TaskExecutor.getInstance().execute(postWork);
    }

    /**
     * 向通道发送批量数据
     */
    public static void sendBatch(Context context, String afParams, JSONObject object, ResponseCallback responseCallback) {
        JSONArray argArray = object.optJSONArray("data");
        if (argArray != null) {
            try {
                // A JSONException stops enrichment of the remaining elements, but the batch is
                // still posted.
                for (int i = 0; i < argArray.length(); i++) {
                    JSONObject json = (JSONObject) argArray.get(i);
                    PayloadEnricher.addContextInfo(json, context);
                    PayloadEnricher.addBaseInfo(json, context);
                }
            } catch (JSONException e) {
            }
        }

        // Unlike sendEvent, afParams is appended directly, without the path mapping in getUrl.
        String appUrl = "http://log.tracking.example/" + afParams;

        String userJson = object.toString();
        Runnable postWork = RequestFactory.createPostTask(context, appUrl, userJson, responseCallback);
        TaskExecutor.getInstance().execute(postWork);
    }

    private static String getUrl(String appId) {
        String appUrl = "http://log.tracking.example/";
        // Example: "pkgInfo1" maps to .../receive/pkginfo, while "abc" maps to
        // .../receive/tkio/abc.
        if (appId.startsWith("pkgInfo")) {
            appUrl = appUrl + "receive/pkginfo";
        } else {
            appUrl = appUrl + TKIO_PATH + appId;
        }

        return appUrl;
    }

}
