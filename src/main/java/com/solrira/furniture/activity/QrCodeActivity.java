/*
 * Shows the text of a scanned code, or a fixed placeholder when none was passed, and offers a
 * button that reopens the scanner. initView wires the back and scan buttons, and initData fills
 * the title and result. onClick either closes the screen or replaces it with CaptureActivity.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.qrcode.CaptureActivity;

/**
 * 扫码结果：shows the extra "result", a scanned code that QrScanHandler could not route to a
 * product or page. Opened without it (the "S码" entry), it only offers the scanner.
 */
public class QrCodeActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Intent extra holding the raw scanned text; a null or empty value shows
     * R.string.qr_code_empty instead.
     */
    public static final String EXTRA_RESULT = "result";

    private ImageView imageBack;
    private TextView tvTitle;
    private TextView tvResult;
    private TextView tvScan;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_qr_code);
        imageBack = findViewById(R.id.image_back);
        tvTitle = findViewById(R.id.tv_title);
        tvResult = findViewById(R.id.tv_result);
        tvScan = findViewById(R.id.tv_scan);

        imageBack.setOnClickListener(this);
        tvScan.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.qr_code_title);
        String result = getIntent().getStringExtra(EXTRA_RESULT);
        if (TextUtils.isEmpty(result)) {
            tvResult.setText(R.string.qr_code_empty);
        } else {
            tvResult.setText(result);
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
            case R.id.tv_scan:
                // The scanner replaces this screen; finishing here means back from the scanner
                // does not return to an old result.
                startActivity(new Intent(this, CaptureActivity.class));
                finish();
                break;
        }
    }
}
