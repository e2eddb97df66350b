/*
 * Shows a screen with a fixed title and a back button, and hosts ThirdCatFragment in fl_content.
 * The fragment is created only on a fresh start. It receives the category id and flag extras under
 * the same keys they arrived with; the activity itself does nothing else with them.
 */
package com.solrira.furniture.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.fragment.ThirdCatFragment;

/**
 * 三级分类：hosts ThirdCatFragment for the extras "virtual_cat_id" and "flag", which are passed on
 * to it as its arguments.
 */
public class ThirdCatActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * These keys name the values both in the launching intent and in the fragment's arguments.
     */
    public static final String EXTRA_VIRTUAL_CAT_ID = "virtual_cat_id", EXTRA_FLAG = "flag";

    private ImageView imageBack;
    private TextView tvTitle;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_third_cat);
        imageBack = findViewById(R.id.image_back);
        tvTitle = findViewById(R.id.tv_title);
        imageBack.setOnClickListener(this);

        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            // A missing extra is passed on as null rather than left out of the bundle.
            arguments.putString(EXTRA_VIRTUAL_CAT_ID, getIntent().getStringExtra(EXTRA_VIRTUAL_CAT_ID));
            arguments.putString(EXTRA_FLAG, getIntent().getStringExtra(EXTRA_FLAG));
            ThirdCatFragment fragment = new ThirdCatFragment();
            fragment.setArguments(arguments);
            // commit schedules the add, so the fragment is attached after this call returns rather
            // than within it.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.third_cat_title);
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
}
