/*
 * Lets the member choose between two goods categories and sends the choice to the server. A
 * successful reply opens MainActivity and closes this screen. Tapping an option stores its string
 * resource text in goodsType and enables next, and next triggers submitInfo. The back area simply
 * finishes the activity.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrira.furniture.R;
import com.solrira.furniture.http.api.ApiCallbacks.ApiCallback;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;

public class SetMessageActivity3 extends MyBaseActivity {
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_life)
    TextView tvLife;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Empty until an option is tapped, after which it holds that option's displayed string
     * resource text.
     */
    private String goodsType = "";

    @Override
    public void setFullScreen() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initContentView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_message_3);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.rl_left, R.id.tv_home, R.id.tv_life, R.id.tv_next})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_home:
                highlightOption(tvHome, tvLife);
                // The localized string itself is what gets sent as the goods type.
                goodsType = getString(R.string.home_goods);
                break;
            case R.id.tv_life:
                highlightOption(tvLife, tvHome);
                goodsType = getString(R.string.life_goods);
                break;
            case R.id.tv_next:
                submitInfo();
                break;
        }
    }

    /**
     * Uses a black background colour for the chosen option and a grey shape for the other, unlike
     * the circle styles of the first step. It then enables the next button.
     */
    private void highlightOption(TextView selected, TextView unselected) {
        selected.setTextColor(ContextCompat.getColor(this, R.color.white));
        selected.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        unselected.setTextColor(ContextCompat.getColor(this, R.color.black));
        unselected.setBackgroundResource(R.drawable.shape_tv_grey_1);
        tvNext.setAlpha(1f);
        tvNext.setEnabled(true);
    }

    /**
     * Sends only goodsType, with empty strings for the other fields. On an ErrorRes reply with res
     * "success", it opens MainActivity.
     */
    private void submitInfo() {
        showLoading();
        ApiCallback callback = new ApiCallback() {
            @Override
            public void onPostRun(Object... result) {
                if (result[0] instanceof ErrorRes) {
                    if ("success".equals(((ErrorRes) result[0]).res)) {
                        startActivity(new Intent(SetMessageActivity3.this, MainActivity.class));
                        // Unlike the earlier steps, this one finishes after navigating, so back
                        // does not return to it.
                        finish();
                    }
                }
                hideLoading();
            }

            @Override
            public void onFailUI(Object... result) {
            }

            @Override
            public boolean onPreRun() {
                return false;
            }
        };
        ShopApi.saveMemberInfo(callback, "", "", "", "", goodsType);
    }
}
