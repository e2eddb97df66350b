package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.view.webview.H5WebView;
import com.solrira.furniture.view.webview.JsInterface;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * Web page screen. Opened with the extras "title" and "url"; the JS bridge may add
 * "remove_head" to hide the title bar. The page talks to the app through the web view's
 * JsInterface.
 */
public class H5Activity extends MyBaseActivity implements View.OnClickListener {
    public static final String EXTRA_TITLE = "title", EXTRA_URL = "url", EXTRA_REMOVE_HEAD = "remove_head";

    private View headLayout;
    private ImageView imageBack;
    private TextView tvTitle;
    private ProgressBar progressBar;
    private H5WebView webView;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_h5);
        headLayout = findViewById(R.id.ll_head);
        imageBack = findViewById(R.id.image_back);
        tvTitle = findViewById(R.id.tv_title);
        progressBar = findViewById(R.id.progressBar_h5);
        webView = findViewById(R.id.h5WebView);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
        // The page's cancel call closes this screen; it may arrive off the UI thread.
        webView.getJsInterface().setOnH5Cancel(new JsInterface.OnH5Cancel() {
            @Override
            public void H5Cancel() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        });
        imageBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TITLE))) {
            tvTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        }
        if (getIntent().getBooleanExtra(EXTRA_REMOVE_HEAD, false)) {
            headLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {
        // Also runs when the connection comes back, which reloads the page.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_URL))) {
            webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                // Back goes to the previous page first, and closes the screen on the first page.
                webView.onWebViewBack();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        webView.onWebViewBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Payment and other results started by the page are handed back to it.
        if (data != null) {
            webView.getJsInterface().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        webView.onDestroy();
        super.onDestroy();
    }
}
