/*
 * Second registration step, where the user enters the SMS code. initData reads the type (default
 * "signup") and the phone from the Intent. It then starts a 60-second resend countdown on
 * countdownHandler while the resend view is disabled. With type "signup", Next or the keyboard's
 * Done calls verifyVCode, which on success opens RegisterActivity3 with the phone and the code
 * returned by the server. Any other type calls loginByVCode through LoginManager. That opens
 * MainActivity on success, or RegisterActivity3 when the server answers need_register. onDestroy
 * removes pending messages and nulls the handler, which the resend callback checks.
 */
package com.solrira.furniture.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.event.EventSetMainCurrentPage;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ThirdPartyUser;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.AccountApi;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.VCodeRes;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册第二步(输入验证码)
 */
public class RegisterActivity2 extends MyBaseActivity {
    /**
     * Message codes for the handler: one tick of the countdown, and the end of the countdown that
     * re-enables resending.
     */
    private static final int MSG_COUNTDOWN = 0;
    private static final int MSG_ENABLE_RESEND = 1;

    @BindView(R.id.image_background)
    ImageView imageBackground;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_check)
    EditText etCheck;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.tv_next)
    TextView tvNext;

    private String phone = "";
    /**
     * Seconds still shown on the resend view; reset to 60 once resending is enabled again.
     */
    private int countdown = 60;
    private String type = "signup";

    @SuppressLint("HandlerLeak")
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    if (RegisterActivity2.this.countdown > 0) {
                        // Post-decrement: the label shows the value before it is reduced.
                        tvCheck.setText(getString(R.string.regain_vcode, String.valueOf(countdown--)));
                        countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                    } else {
                        countdownHandler.sendEmptyMessage(MSG_ENABLE_RESEND);
                    }
                    break;

                case MSG_ENABLE_RESEND:
                    tvCheck.setText(getResources().getString(R.string.send_vcode));
                    tvCheck.setEnabled(true);
                    // Reset here so the countdown after the next resend starts again from 60.
                    countdown = 60;
                    break;
            }
        }
    };

    @Override
    public void initWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_2);
        ButterKnife.bind(this);

        etCheck.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // At least 4 characters of code are needed before Next is enabled.
                if (TextUtils.isEmpty(s.toString()) || s.length() < 4) {
                    tvNext.setEnabled(false);
                    tvNext.setAlpha(0.5f);
                } else {
                    tvNext.setEnabled(true);
                    tvNext.setAlpha(1f);
                }
            }
        });

        etCheck.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etCheck.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        // Follows the same branch as the Next button, so the keyboard and the
                        // button behave alike.
                        if ("signup".equals(RegisterActivity2.this.type)) {
                            verifyVCode();
                        } else {
                            loginByVCode();
                        }
                        break;
                }
                return true;
            }
        });
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type"))) {
            type = getIntent().getStringExtra("type");
        }

        Glide.with(this)
                .load(R.drawable.login_bg)
                .into(imageBackground);

        if (!TextUtils.isEmpty(getIntent().getStringExtra("phone"))) {
            phone = getIntent().getStringExtra("phone");
            tvPhone.setText(getString(R.string.send_check_phone, phone));
        }
        // The first code is requested before this screen opens, so the countdown starts at once
        // with resending disabled.
        countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
        tvCheck.setEnabled(false);
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.rl_left, R.id.tv_check, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_check:
                resendVCode();
                break;
            case R.id.tv_next:
                if ("signup".equals(type)) {
                    verifyVCode();
                } else {
                    loginByVCode();
                }
                break;
        }
    }

    /**
     * Requests a new code for the same phone and type. On success it disables the resend view and
     * restarts the countdown, removing any pending tick first so two loops never run at once.
     */
    public void resendVCode() {
        AccountApi.sendVcodeSms(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... objs) {
                if (objs[0] instanceof VCodeRes) {
                    ToastUtil.showToast(getString(R.string.send_vcode_hint));
                    tvCheck.setEnabled(false);
                    // onDestroy nulls the handler, so a response that arrives after the screen is
                    // gone skips the restart.
                    if (countdownHandler != null) {
                        countdownHandler.removeMessages(MSG_COUNTDOWN);
                        countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                    }
                } else if (objs[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) objs[0];
                    if (errorRes != null) {
                        ToastUtil.showToast(errorRes.data);
                    }
                }
            }

            @Override
            public void onFailUI(Object... objs) {

            }
        }, phone, type, SessionUtils.getDate());
    }

    /**
     * Sends the phone and the typed code for checking. Only a VCodeRes whose res is "succ" moves
     * on to RegisterActivity3. An ErrorRes shows a toast only for vcode_error.
     */
    private void verifyVCode() {
        AccountApi.sendSignupVcode(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... objs) {
                if (objs[0] instanceof VCodeRes) {
                    VCodeRes res = (VCodeRes) objs[0];
                    if ("succ".equals(res.res)) {
                        ToastUtil.showToast(res.data.msg);
                        Intent intent = new Intent(RegisterActivity2.this, RegisterActivity3.class);
                        intent.putExtra("phone", phone);
                        // Passes on the code returned by the server rather than the text the user
                        // typed.
                        intent.putExtra("vcode", res.data.vcode);
                        startActivity(intent);
                        finish();
                    }
                } else if (objs[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) objs[0];
                    if ("vcode_error".equals(errorRes.res)) {
                        ToastUtil.showToast(errorRes.data);
                    }
                }
            }

            @Override
            public void onFailUI(Object... objs) {
                // 验证验证码接口报错
            }
        }, phone, etCheck.getText().toString());
    }

    private void loginByVCode() {
        showLoading();
        // Third-party account data is sent as JSON only when a uid is present; otherwise an empty
        // string is sent.
        String uJson = !TextUtils.isEmpty(ThirdPartyUser.getInstance().getUid())
                ? ThirdPartyUser.getInstance().toJson() : "";
        // The second argument is passed empty, and the typed code is the third.
        new LoginManager(this)
                .loginRequest(phone, "", etCheck.getText().toString(), uJson,
                        new LoginManager.LoginCallback() {
                            @Override
                            public void onSuccess() {
                                // 免密登陆
                                startActivity(new Intent(RegisterActivity2.this, MainActivity.class));
                                // Posted right after starting MainActivity so that the home page
                                // becomes its current page.
                                EventBus.getDefault().post(new EventSetMainCurrentPage(MainActivity.PAGE_HOME));
                                finish();
                            }

                            @Override
                            public void onError(ErrorRes errorRes) {
                                if ("vcode_error".equals(errorRes.data)) {
                                    // 验证码错误
                                    ToastUtil.showToast(errorRes.data);
                                } else if ("need_register".equals(errorRes.res)) {
                                    // On need_register, RegisterActivity3 receives the code the
                                    // user typed, unlike verifyVCode, which forwards the server's
                                    // code.
                                    Intent it = new Intent(RegisterActivity2.this, RegisterActivity3.class);
                                    it.putExtra("phone", phone);
                                    it.putExtra("vcode", etCheck.getText().toString());
                                    startActivity(it);
                                    finish();
                                } else {
                                    ToastUtil.showToast(errorRes.data);
                                }
                            }

                            @Override
                            public void onFinally() {
                                // Runs after either onSuccess or onError, so the loading indicator
                                // is hidden in both cases.
                                dismissLoading();
                            }
                        });
    }

    @Override
    protected void onDestroy() {
        // Both message types are removed so that no tick or re-enable runs against views after
        // destruction.
        if (countdownHandler != null) {
            countdownHandler.removeMessages(MSG_COUNTDOWN);
            countdownHandler.removeMessages(MSG_ENABLE_RESEND);
        }
        countdownHandler = null;
        super.onDestroy();
    }
}
