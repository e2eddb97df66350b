/*
 * First step of a password reset. The user enters a phone number, prefilled from the stored phone
 * with its spaces removed, and Next is enabled once at least 11 characters are typed.
 * requestVCode, reached from Next or the keyboard's Done action, asks the server to send a
 * verification SMS for the "forgot" purpose. On a VCodeRes it opens ForgetPWChangeActivity with
 * the phone number the server returns and finishes; on an ErrorRes it shows the server's message.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.solrira.furniture.helper.PreferenceStore;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.AccountApi;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.VCodeRes;

public class ForgetPWActivity extends MyBaseActivity {

    @BindView(R.id.image_background)
    ImageView imageBackground;
    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_next)
    TextView tvNext;

    @Override
    public void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initLayout(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_forget_pw);
        ButterKnife.bind(this);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Length counts every character in the field: "13800138000" (11) enables Next at
                // full opacity, while 10 characters leave it disabled at half opacity.
                if (!TextUtils.isEmpty(editable.toString()) && editable.length() >= 11) {
                    tvNext.setEnabled(true);
                    tvNext.setAlpha(1.00f);
                } else {
                    tvNext.setEnabled(false);
                    tvNext.setAlpha(0.5f);
                }
            }
        });
        // Done also sends the request; returning true consumes every editor action, including ones
        // that are not Done.
        etPhone.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    requestVCode();
                }
                return true;
            }
        });

    }

    @Override
    public void initData() {
        Glide.with(this).load(R.drawable.login_bg).into(imageBackground);
        // Prefilling sets the text, which fires the watcher above, so a stored 11-digit phone
        // enables Next immediately.
        if (!TextUtils.isEmpty(PreferenceStore.getInstance().getPhone())) {
            String phone = PreferenceStore.getInstance().getPhone();
            phone = phone.replace(" ", "");
            etPhone.setText(phone);
            Editable etable = etPhone.getText();
            // The cursor is moved after the prefilled text so typing continues at the end.
            etPhone.setSelection(etable.length());
        }
    }

    @Override
    public void initEvents() {

    }

    @OnClick({R.id.rl_left, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.tv_next:
                requestVCode();
                break;
            default:
                break;
        }
    }

    public void requestVCode() {
        // Spaces are removed anywhere in the number, so "138 0013 8000" is sent as "13800138000";
        // only emptiness is checked here.
        String phone = etPhone.getText().toString().trim().replace(" ", "");
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(getString(R.string.please_input_phone));
            return;
        }
        // The loading indicator shown here is hidden at the end of onPostRun, after either result
        // branch.
        showLoading();
        AccountApi.sendVcodeSms(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... result) {
                if (result[0] instanceof VCodeRes) {
                    VCodeRes res = (VCodeRes) result[0];
                    ToastUtil.show(res.data.msg);
                    Intent intent = new Intent(ForgetPWActivity.this, ForgetPWChangeActivity.class);
                    // The next screen receives the uname echoed by the server rather than the
                    // typed text, and uses it when it resends the code.
                    intent.putExtra("phone",res.data.uname);
                    startActivity(intent);
                    finish();
                } else if (result[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) result[0];
                    if (res != null) {
                        ToastUtil.show(res.data);
                    }
                }

                hideLoading();
            }

            @Override
            public void onFailUI(Object... result) {
            }
        }, phone, "forgot", SessionUtils.getDate());
    }

}
