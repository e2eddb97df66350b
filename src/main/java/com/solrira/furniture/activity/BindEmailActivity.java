/*
 * Binds an email address to the account with two server calls. tv_send asks for a verification
 * code for the typed address and disables itself during a 60-second countdown. tv_ok sends the
 * address and code, and the screen closes when the server answers "success". The countdown runs on
 * a Handler that re-posts MSG_COUNTDOWN every second and ends by posting MSG_ENABLE_SEND.
 * ButterKnife binds the views in initView, and onDestroy removes any pending messages.
 */
package com.solrira.furniture.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrira.furniture.R;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;

/**
 * 绑定邮箱
 */
public class BindEmailActivity extends MyBaseActivity {
    private static final int MSG_COUNTDOWN = 0;
    private static final int MSG_ENABLE_SEND = 1;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_vcode)
    EditText etVcode;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * Seconds left on the send button. Each tick lowers it by one, and MSG_ENABLE_SEND resets it
     * to 60 for the next request.
     */
    private int countdown = 60;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    // Trace: ticks about 1 to 60 seconds after the press show 60 down to 1,
                    // because the post-decrement shows the value before lowering it. The tick near
                    // 61 seconds finds 0 and re-enables the button.
                    if (countdown > 0) {
                        tvSend.setText(getString(R.string.regain_vcode, String.valueOf(countdown--)));
                        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                    } else {
                        handler.sendEmptyMessage(MSG_ENABLE_SEND);
                    }
                    break;
                case MSG_ENABLE_SEND:
                    tvSend.setText(getResources().getString(R.string.send_vcode));
                    tvSend.setEnabled(true);
                    countdown = 60;
                    break;
            }
        }
    };

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_email);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.bind_email));
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.image_back, R.id.tv_ok, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_send:
                requestVcode();
                break;
            case R.id.tv_ok:
                submitBind();
                break;
        }
    }

    private void requestVcode() {
        String email = etEmail.getText().toString();
        if (TextUtils.isEmpty(email)) {
            ToastUtil.show(getString(R.string.error_email));
            return;
        }
        // The first tick comes a second late, so the button is disabled at once but keeps its old
        // text for that first second.
        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
        tvSend.setEnabled(false);
        ShopApi.sendEmailVcode(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... res) {
                if (res[0] instanceof ErrorRes) {
                    ErrorRes data = (ErrorRes) res[0];
                    ToastUtil.show(data.data);
                    // On a server "error", countdown is set to 0 so the next tick re-enables
                    // sending instead of waiting out the full minute.
                    if ("error".equals(data.res)) {
                        countdown = 0;
                    }
                }
            }

            @Override
            public void onFailUI(Object... res) {

            }
        }, email, "activation", SessionUtils.getDate());
    }

    private void submitBind() {
        String email = etEmail.getText().toString();
        if (TextUtils.isEmpty(email)) {
            ToastUtil.show(getString(R.string.error_email));
            return;
        }
        String vcode = etVcode.getText().toString();
        if (TextUtils.isEmpty(vcode)) {
            ToastUtil.show(getString(R.string.empty_vcode));
            return;
        }
        // dismissLoading runs at the end of onPostRun whatever type of result arrives.
        showLoading();
        ShopApi.saveEmail(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... res) {
                if (res[0] instanceof ErrorRes) {
                    ErrorRes data = (ErrorRes) res[0];
                    ToastUtil.show(data.data);
                    // The server message is shown as a toast either way; only a "success" result
                    // closes the screen.
                    if ("success".equals(data.res)) {
                        finish();
                    }
                }
                dismissLoading();
            }

            @Override
            public void onFailUI(Object... res) {

            }
        }, email, vcode, "activation", SessionUtils.getDate());
    }

    @Override
    protected void onDestroy() {
        // Removing both messages stops the self-reposting countdown from updating tvSend after the
        // activity is destroyed.
        if (handler != null) {
            handler.removeMessages(MSG_COUNTDOWN);
            handler.removeMessages(MSG_ENABLE_SEND);
        }
        handler = null;
        super.onDestroy();
    }
}
