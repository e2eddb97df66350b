/*
 * First registration step, where the user enters a phone number. The Next button is enabled only
 * once the field holds at least 11 characters. Tapping Next or the keyboard's send action calls
 * requestVCode, which asks AccountApi to send a signup SMS code. On success it opens
 * RegisterActivity2 with the returned user name as "phone" and type "signup". If the server
 * answers mobile_sms_error, a dialog offers to log in instead. Choosing that stores the phone and
 * opens LoginActivity2. Clicks on the back area, Next and the agreement text reach onViewClicked
 * through the @OnClick binding that ButterKnife.bind sets up.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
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
import com.solrira.furniture.dialog.NormalDialog;
import com.solrira.furniture.helper.PreferenceStore;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.AccountApi;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.VCodeRes;

/**
 * 注册第一步
 */

public class RegisterActivity1 extends MyBaseActivity {
    /**
     * Bound fields stay package-private because the view-binding class assigns them directly.
     */
    @BindView(R.id.image_background)
    ImageView imageBackground;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    /**
     * Built once in initView and shown only when the server reports that the number already
     * exists.
     */
    private NormalDialog loginDialog;

    @Override
    public void initWindow() {
        // The platform requires title and window features to be requested before setContentView is
        // called.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_1);
        // Binding must follow setContentView, because the views are looked up by id in the layout
        // that was just set.
        ButterKnife.bind(this);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters, including spaces. For example, "138 0013 8" has 10
                // characters, so Next stays disabled and is drawn at half opacity.
                if (TextUtils.isEmpty(s.toString()) || s.length() < 11) {
                    tvNext.setEnabled(false);
                    tvNext.setAlpha(0.5f);
                } else {
                    tvNext.setEnabled(true);
                    tvNext.setAlpha(1f);
                }
            }
        });

        etPhone.setImeOptions(EditorInfo.IME_ACTION_SEND);
        etPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                        requestVCode();
                        break;
                }
                // Returns true for every action, so the editor always consumes it. Only the send
                // action starts a request, and it does not check the Next button's enabled state.
                return true;
            }
        });


        loginDialog = new NormalDialog(this,
                null,
                "手机号码已存在，是否登录",
                "登录",
                "取消",
                new NormalDialog.NormalDialogListener() {
                    @Override
                    public void onPositive(View view) {
                        // 去登陆
                        PreferenceStore.getInstance().setPhone(etPhone.getText().toString());
                        startActivity(new Intent(RegisterActivity1.this, LoginActivity2.class));
                        finish();
                    }

                    @Override
                    public void onNegative(View view) {

                    }
                });
    }

    @Override
    public void initData() {
        Glide.with(this)
                .load(R.drawable.login_bg)
                .into(imageBackground);

        String agreementTextBefore = getString(R.string.solrira_agreement);
        // Colors the characters from index 12 to the end of the agreement string. For a
        // 20-character string that is indices 12 to 19. The string must be at least 12 characters
        // long, or setSpan throws IndexOutOfBoundsException.
        int length = agreementTextBefore.length();
        SpannableStringBuilder sb = new SpannableStringBuilder(agreementTextBefore);
        sb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.coffee_height)),
                12, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvAgreement.setText(sb);

        // A prefilled phone has its spaces removed, so "138 0013 8000" becomes "13800138000".
        // Setting the text fires the watcher, which enables Next at 11 or more characters, and the
        // cursor is moved to the end.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("phone"))) {
            String phone = getIntent().getStringExtra("phone");
            phone = phone.replace(" ", "");
            etPhone.setText(phone);
            Editable etable = etPhone.getText();
            etPhone.setSelection(etable.length());
        }
    }

    @Override
    public void loadData() {

    }

    @OnClick({R.id.rl_left, R.id.tv_next, R.id.tv_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_agreement:
                // Opens the agreement page in H5Activity, passing the page URL and a localized
                // title as extras.
                Intent intent = new Intent(this, H5Activity.class);
                intent.putExtra("url", "https://www.shop.example/wap/subject-appagreement.html");
                intent.putExtra("title",getString(R.string.register_agreement));
                startActivity(intent);
                break;
            case R.id.tv_next:
                requestVCode();
                break;
        }
    }

    public void requestVCode() {
        // Spaces are stripped before sending, the same normalization as for a prefilled phone, so
        // the server receives digits only.
        String phone = etPhone.getText().toString().replace(" ", "");

        showLoading();
        AccountApi.sendVcodeSms(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... objs) {
                if (objs[0] instanceof VCodeRes) {
                    VCodeRes res = (VCodeRes) objs[0];
                    ToastUtil.showToast(res.data.msg);

                    Intent intent = new Intent(RegisterActivity1.this, RegisterActivity2.class);
                    // Forwards the user name returned by the server rather than the typed text,
                    // and fixes the next step to the signup flow.
                    intent.putExtra("phone", res.data.uname);
                    intent.putExtra("type", "signup");
                    startActivity(intent);
                    finish();
                } else if (objs[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) objs[0];
                    // This one error code switches to the login dialog; any other error text is
                    // shown as a toast.
                    if ("mobile_sms_error".equals(errorRes.res)) {
                        loginDialog.showDialog();
                    } else {
                        ToastUtil.showToast(errorRes.data);
                    }
                }
                // Hides the loading indicator after either the success result or the error result.
                dismissLoading();
            }

            @Override
            public void onFailUI(Object... objs) {
                // 请求验证码接口报错
            }
        }, phone, "signup", SessionUtils.getDate());
    }
}
