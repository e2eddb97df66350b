/*
 * Shows a help screen whose entries open two web pages in H5Activity and a customer-service
 * screen. onClick finishes the screen on back, or builds an Intent for the tapped entry, and
 * starts that Intent only when one was built.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrira.furniture.R;

/**
 * 帮助中心：links to the app's help pages (after-sale questions, user agreement) and to customer
 * service.
 */
public class HelperActivity extends MyBaseActivity implements View.OnClickListener {
    private ImageView imageBack;
    private TextView tvTitle;
    private TextView tvAfterQuestion;
    private TextView tvAgreement;
    private TextView tvKefu;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_helper);
        imageBack = findViewById(R.id.image_back);
        tvTitle = findViewById(R.id.tv_title);
        tvAfterQuestion = findViewById(R.id.tv_after_question);
        tvAgreement = findViewById(R.id.tv_agreement);
        tvKefu = findViewById(R.id.tv_kefu);

        imageBack.setOnClickListener(this);
        tvAfterQuestion.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        tvKefu.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The title is fixed in code, and it replaces whatever text the layout gives tv_title on
        // every start.
        tvTitle.setText(R.string.help_center);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View v) {
        // Stays null for the back button and for any id not handled below, so the start at the end
        // is skipped in those cases.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_after_question:
                intent = new Intent(this, H5Activity.class);
                // The keys "title" and "url" match the EXTRA_TITLE and EXTRA_URL keys that
                // H5Activity reads; the title shows in its header only when non-empty.
                intent.putExtra("title", getString(R.string.after_question));
                intent.putExtra("url", "https://www.shop.example/wap/product-customer.html");
                break;
            case R.id.tv_agreement:
                intent = new Intent(this, H5Activity.class);
                intent.putExtra("title", getString(R.string.register_agreement));
                intent.putExtra("url", "https://www.shop.example/wap/subject-appagreement.html");
                break;
            case R.id.tv_kefu:
                // Customer service is opened with no extras.
                intent = new Intent(this, KeFuActivity.class);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
