package com.solrira.furniture.view.webview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 加载商城 H5 页面的 WebView（腾讯 X5）。
 * JavaScript is on and the page reaches the app through JsInterface under the name JS_NAME, when
 * the view lives in an Activity.
 */
public class H5WebView extends WebView {

    public static final String JS_NAME = "android";

    private Activity activity;
    private JsInterface jsInterface;

    public H5WebView(Context context) {
        this(context, null);
    }

    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        activity = findActivity(context);
        if (activity != null) {
            jsInterface = new JsInterface(activity, this);
            addJavascriptInterface(jsInterface, JS_NAME);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public JsInterface getJsInterface() {
        return jsInterface;
    }

    /**
     * The page's back: the previous page, or when there is none, the screen closes.
     */
    public void onWebViewBack() {
        if (canGoBack()) {
            goBack();
        } else if (activity != null) {
            activity.finish();
        }
    }

    public void onDestroy() {
        removeJavascriptInterface(JS_NAME);
        destroy();
    }
}
