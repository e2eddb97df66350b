package com.solrira.furniture.view.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebChromeClient;

/**
 * H5WebView with a WebChromeClient set from the start, so the page's alert and confirm dialogs,
 * title and progress are handled.
 */
public class H5WebViewChrome extends H5WebView {

    public H5WebViewChrome(Context context) {
        this(context, null);
    }

    public H5WebViewChrome(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebChromeClient(new WebChromeClient());
    }
}
