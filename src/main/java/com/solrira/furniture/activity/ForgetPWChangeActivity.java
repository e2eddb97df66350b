/*
 * Second step of a password reset. The screen shows the phone number passed from ForgetPWActivity,
 * can resend the SMS code with a 60-second countdown on the send button, and enables Next only
 * when the code field is non-empty and the new password is at least six characters long.
 * submitReset calls AccountApi.resetPassword; if the reply is an ErrorRes whose rsp is "succ", it
 * logs in through LoginManager, and a successful login opens MainActivity. The countdown is driven
 * by messages to an inner Handler that share the field second, and onDestroy removes pending
 * messages and drops the handler.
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
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.AccountApi;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.VCodeRes;

import java.util.regex.Pattern;

public class ForgetPWChangeActivity extends MyBaseActivity {
    private static final int MSG_COUNTDOWN = 0;
    private static final int MSG_RESET_TIMER = 1;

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
    @BindView(R.id.tv_kefu)
    TextView tvKefu;
    @BindView(R.id.image_see)
    ImageView imageSee;
    @BindView(R.id.rl_see_password)
    RelativeLayout rlSeePassword;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.et_password)
    EditText etPassword;

    /**
     * Stays empty unless the "phone" extra is present; requestVCode and submitReset both send it
     * as it is.
     */
    private String phone = "";
    private boolean isSeePassword = false;
    /**
     * The two text watchers keep these flags current, and upDateButton combines them into the Next
     * button's state.
     */
    private boolean isCheckOK = false;
    private boolean isPWValidate = false;

    /**
     * Seconds left before the code can be resent; each tick decrements it and MSG_RESET_TIMER
     * restores it to 60.
     */
    private int second = 60;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Each MSG_COUNTDOWN shows the remaining time and schedules the next tick 1000 ms later,
        // so the label reads (60), (59) … (1); at 0, MSG_RESET_TIMER restores the send label and
        // re-enables the button.
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_COUNTDOWN:
                    if (second > 0) {
                        // Post-decrement: the label shows 60 while second becomes 59, so the last
                        // label shown is (1).
                        tvCheck.setText(getResources().getString(R.string.reSend) + "(" + second-- + ")");
                        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                    } else {
                        handler.sendEmptyMessage(MSG_RESET_TIMER);
                    }
                    break;
                case MSG_RESET_TIMER:
                    tvCheck.setText(getResources().getString(R.string.send_vcode));
                    tvCheck.setEnabled(true);
                    // The reset to 60 means the next successful send starts a full countdown
                    // again.
                    second = 60;
                    break;
            }

        }
    };

    @Override
    public void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initLayout(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_pw_change);
        ButterKnife.bind(this);
        etCheck.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    isCheckOK = true;
                } else {
                    isCheckOK = false;
                }
                upDateButton();
            }
        });
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The rule is raw length of six or more, so "abc12" (5) keeps Next disabled and
                // "abc123" enables it.
                if (!TextUtils.isEmpty(editable.toString()) && editable.toString().length() >= 6) {
                    isPWValidate = true;
                } else {
                    isPWValidate = false;
                }
                upDateButton();
            }
        });
        // As with the code field, Done submits the form, and returning true consumes every editor
        // action.
        etPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitReset();
                }
                return true;
            }
        });
    }

    @Override
    public void initData() {
        Glide.with(this).load(R.drawable.login_bg).into(imageBackground);
        tvPassword.setText(getString(R.string.set_new_pwd));
        // The phone number is formatted into the hint text that tells the user where the code was
        // sent.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("phone"))) {
            phone = getIntent().getStringExtra("phone");
            tvPhone.setText(getString(R.string.send_check_phone, phone));
        }
    }

    @Override
    public void initEvents() {
    }

    /**
     * Called after every change to either field: Next is enabled at full opacity only when both
     * flags are true, and otherwise disabled at half opacity.
     */
    private void upDateButton() {
        if (isCheckOK && isPWValidate) {
            tvNext.setEnabled(true);
            tvNext.setAlpha(1.00f);
        } else {
            tvNext.setEnabled(false);
            tvNext.setAlpha(0.5f);
        }
    }


    @OnClick({R.id.rl_left, R.id.tv_check, R.id.tv_kefu, R.id.rl_see_password, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_check:
                requestVCode();
                break;
            case R.id.tv_kefu:
                startActivity(new Intent(this, KeFuActivity.class));
                break;
            case R.id.rl_see_password:
                // PasswordTransformationMethod masks the characters, while
                // HideReturnsTransformationMethod shows them as plain text; the eye icon is
                // switched to match the new state.
                if (isSeePassword) {
                    isSeePassword = false;
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imageSee.setImageResource(R.drawable.ic_see_no);
                } else {
                    isSeePassword = true;
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imageSee.setImageResource(R.drawable.ic_see);
                }
                // 切换后将EditText光标置于末尾
                CharSequence charSequence = etPassword.getText();
                etPassword.setSelection(charSequence.length());
                break;
            case R.id.tv_next:
                submitReset();
                break;
            default:
                break;
        }
    }

    public void requestVCode() {
        // The button is disabled while the request is pending so repeated taps cannot send twice;
        // onPostRun re-enables it, and on success disables it again for the countdown.
        tvCheck.setEnabled(false);
        AccountApi.sendVcodeSms(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... result) {
                tvCheck.setEnabled(true);
                if (result[0] instanceof VCodeRes) {
                    ToastUtil.show(getString(R.string.send_vcode_hint));
                    tvCheck.setEnabled(false);
                    // handler is null after onDestroy, so a reply that arrives late does not start
                    // a countdown on a destroyed screen.
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                    }
                } else if (result[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) result[0];
                    if (res != null) {
                        ToastUtil.show(res.data);
                    }
                }
            }

            @Override
            public void onFailUI(Object... result) {
            }
        }, phone, "forgot", SessionUtils.getDate());
    }

    public void submitReset() {
        String vcode = etCheck.getText().toString().trim();
        if (TextUtils.isEmpty(vcode)) {
            ToastUtil.show(getString(R.string.please_input_vcode));
            return;
        }
        // The checks below repeat the button rule on trimmed text, so a password that is short
        // only after trimming is still rejected, e.g. "abc12 " becomes "abc12" (5).
        final String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(getString(R.string.please_input_new_password));
            return;
        }
        if (password.length() < 6) {
            ToastUtil.show(getString(R.string.vaildate));
            return;
        }

        AccountApi.resetPassword(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... result) {
                // The server reports its outcome as an ErrorRes even on success; its message is
                // shown either way, and only rsp "succ" continues to login.
                if (result[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) result[0];
                    ToastUtil.show(res.data);
                    if (res.rsp.equals("succ")) {
                        LoginManager loginManager = new LoginManager(ForgetPWChangeActivity.this);
                        // The user is logged in with the new password right away; LoginListener
                        // acts only on success.
                        loginManager.login(phone, password, "", new LoginListener());
                    }
                }
            }

            @Override
            public void onFailUI(Object... result) {
            }
        }, phone, vcode, password, password, SessionUtils.getDate());
    }

    /**
     * 密码要求6～30位，只能包含数字、大小写字母
     */
    public static boolean isValidPassword(String str) {
        // Example: "abc123" matches; "abc12" (too short) and "abc12!" (symbol) do not.
        String pattern = "^[0-9a-zA-Z]{6,30}$";
        return Pattern.compile(pattern).matcher(str).matches();
    }

    @Override
    protected void onDestroy() {
        // Pending countdown messages are removed so the handler does not update views after the
        // activity is destroyed; nulling it also makes requestVCode skip starting a new countdown.
        if (handler != null) {
            handler.removeMessages(MSG_COUNTDOWN);
            handler.removeMessages(MSG_RESET_TIMER);
        }
        handler = null;
        super.onDestroy();
    }

    private class LoginListener implements LoginManager.LoginCallback {
        @Override
        public void onSuccess() {
            // MainActivity is opened and this screen finished only after a successful login;
            // onError and onFinally do nothing.
            startActivity(new Intent(ForgetPWChangeActivity.this, MainActivity.class));
            finish();
        }

        @Override
        public void onError(ErrorRes errorRes) {
        }

        @Override
        public void onFinally() {
        }
    }
}
