/*
 * Shows a fixed web page in an embedded web view, with a progress bar that follows the page load.
 * The page loads once from BaseFragment's onCreateView. It loads again whenever either main-page
 * event on EventBus carries page index 1, so each such event reloads it. EventBus registration
 * happens in onCreate and is undone in onDestroy, which also releases the web view.
 */
package com.solrira.furniture.fragment;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.solrira.furniture.R;
import com.solrira.furniture.event.EventGetMainCurrentPage;
import com.solrira.furniture.event.EventSetMainCurrentPage;
import com.solrira.furniture.view.webview.H5WebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FindFragment extends BaseFragment {
    private H5WebView webView;
    private ProgressBar progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy, so events are received for the whole life
        // of the fragment, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onGetEventCurrentPage(EventGetMainCurrentPage event) {
        // Only events carrying page 1 reload the page; all other indices are ignored.
        if (event.getCurrentPage() == 1) {
            loadData();
        }
    }

    @Subscribe
    public void onSetEventCurrentPage(EventSetMainCurrentPage event) {
        if (event.getCurrentPage() == 1) {
            loadData();
        }
    }

    @Override
    public View createView(ViewGroup container) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_find, container, false);
    }

    @Override
    public void initViews() {
        // Translucent format and resize-on-keyboard are set on the hosting activity's window, so
        // they affect the whole activity, not only this fragment.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar_h5);

        webView = (H5WebView) rootView.findViewById(R.id.h5WebView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // At 100 the load is complete and the bar is hidden. Any lower value shows the bar
                // and updates its progress, so each new load brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });
    }

    @Override
    public void setupAdapter() {

    }

    @Override
    public void loadData() {
        // Called from onCreateView and from each matching event, so every call reloads the page
        // from scratch.
        webView.loadUrl("https://www.shop.example/wap/creation-faxian.html");
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The null check covers the case where the view was never created; the web view's own
        // onDestroy releases it before the fragment goes away.
        if (webView != null) {
            webView.onDestroy();
        }
        super.onDestroy();
    }
}
