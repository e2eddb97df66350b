/*
 * Shows a fixed notice screen with a title and an underlined link text. Tapping the link sends an
 * ACTION_VIEW intent for a tax web page to whichever app handles it, and the back image finishes
 * the screen.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrira.furniture.R;

public class BillNoticeActivity extends MyBaseActivity implements View.OnClickListener {
    private ImageView imageBack;
    private TextView tvTitle;
    private TextView tvNotice;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_bill_notice);
        imageBack = findViewById(R.id.image_back);
        tvTitle = findViewById(R.id.tv_title);
        tvNotice = findViewById(R.id.tv_notice);
        // Paint.setFlags replaces the paint's whole flag set instead of adding to it, so underline
        // is the only flag left on this text.
        tvNotice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        imageBack.setOnClickListener(this);
        tvNotice.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.view_shopping_tax_title_value));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_notice:
                // With only an action and a URI, the system picks the app that opens the page; no
                // component is named.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("http://www.chinatax.gov.cn/n810341/n810755/c1919901/content.html");
                intent.setData(uri);
                startActivity(intent);
                break;
        }
    }

    /**
     * Nothing is fetched here; the title is the only data this screen sets.
     */
    @Override
    public void loadData() {

    }
}
