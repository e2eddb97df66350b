/*
 * Lets the user type a code and passes it, trimmed, to QrScanHandler; the back image closes the
 * screen. initView inflates the layout, finds the views and registers this activity for both
 * clicks. initData sets the title and builds the handler, and loadData does nothing.
 */
package com.solrira.furniture.qrcode;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.activity.MyBaseActivity;
import com.solrira.furniture.helper.QrScanHandler;
import com.solrira.furniture.helper.ToastUtil;

/**
 * Stand-in for the camera QR scanner (a device, not rebuilt here): the code is typed instead of
 * scanned and handed to QrScanHandler, which opens the product, the page or QrCodeActivity.
 */
public class CaptureActivity extends MyBaseActivity implements View.OnClickListener {
    private ImageView imageBack;
    private TextView tvTitle;
    private EditText etCode;
    private TextView tvConfirm;

    private QrScanHandler scanHandler;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_capture);
        imageBack = findViewById(R.id.image_back);
        tvTitle = findViewById(R.id.tv_title);
        etCode = findViewById(R.id.et_code);
        tvConfirm = findViewById(R.id.tv_confirm);

        imageBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.capture_title);
        // The handler is built here rather than in initView, so a confirm click relies on initData
        // having run first.
        scanHandler = new QrScanHandler(this);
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
            case R.id.tv_confirm:
                // The text is trimmed, so input of only spaces counts as empty. It then shows the
                // capture_hint toast instead of reaching the handler.
                String code = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showToast(getString(R.string.capture_hint));
                } else {
                    scanHandler.handleScanResult(code);
                }
                break;
        }
    }
}
