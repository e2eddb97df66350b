/*
 * Renders an HTML string passed in the intent inside an H5WebView, titled with the designer-name
 * extra, and closes on the back button. The web view is destroyed together with the activity.
 */
package com.solrira.furniture.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.view.webview.H5WebView;

public class NewWebViewActivity extends MyBaseActivity implements View.OnClickListener {
    private ImageView imageBack;
    private TextView tvTitle;
    private H5WebView webView;

    /**
     * Intent extra keys that callers use to pass the HTML content and the title text.
     */
    public static String EXTRA_CONTENT = "content", EXTRA_DESIGNER_NAME = "designer_name";

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_newwebview);
        imageBack = findViewById(R.id.image_back);
        tvTitle = findViewById(R.id.tv_title);
        webView = findViewById(R.id.h5WebView);

        imageBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CONTENT))) {
            // The HTML is loaded with no base URL and no history URL, as UTF-8 text/html; without
            // the extra the web view stays blank.
            webView.loadDataWithBaseURL(null, getIntent().getStringExtra(EXTRA_CONTENT), "text/html", "utf-8", null);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_DESIGNER_NAME))) {
            tvTitle.setText(getIntent().getStringExtra(EXTRA_DESIGNER_NAME));
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the superclass's own teardown runs.
        webView.destroy();
        super.onDestroy();
    }
}
