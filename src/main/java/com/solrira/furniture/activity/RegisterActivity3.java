/*
 * Final password step of registration. It takes the phone number and verification code from the
 * launching Intent, lets the user enter and reveal a password, and creates the account with
 * AccountApi.createMember. The Next button and the keyboard Done key both lead to submitPassword,
 * which checks the trimmed password before sending. A RegisterRes result is reported to Umeng and
 * TrackingIO, and then registerAndLogin signs in through LoginManager with the same phone and
 * password. On success it saves both in PreferenceStore and replaces the task with MainActivity.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.reyun.sdk.TrackingIO;
import com.solrira.furniture.R;
import com.solrira.furniture.helper.ChannelUtil;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.PreferenceStore;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ThirdPartyUser;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.AccountApi;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.RegisterRes;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity3 extends MyBaseActivity {

    @BindView(R.id.image_background)
    ImageView imageBackground;

    @BindView(R.id.rl_left)
    RelativeLayout rlLeft;

    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.image_see)
    ImageView imageSee;

    @BindView(R.id.rl_see_password)
    RelativeLayout rlSeePassword;

    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * 是否可见明文密码
     */
    private boolean passwordVisible = false;

    /**
     * These start as empty strings and are replaced only by non-empty Intent extras in initData,
     * so createMember and loginRequest receive "" rather than null when an extra is absent.
     */
    private String phone = "";
    private String vcode = "";
    private String password = "";

    /**
     * requestWindowFeature only has effect before a content view is set, so this must run before
     * initViews calls setContentView.
     */
    @Override
    public void configureWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_3);
        ButterKnife.bind(this);

        // 监听输入内容
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Next is enabled only once the raw text reaches 6 characters: with 5 it stays
                // disabled at half opacity, and the 6th enables it at full opacity. This length is
                // untrimmed, so submitPassword repeats the check on the trimmed value.
                if (TextUtils.isEmpty(editable.toString()) || editable.toString().length() < 6) {
                    tvNext.setEnabled(false);
                    tvNext.setAlpha(0.5f);
                } else {
                    tvNext.setEnabled(true);
                    tvNext.setAlpha(1.0f);
                }
            }
        });

        // 软键盘完成键直接提交
        etPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitPassword();
                }
                // Returning true reports every editor action as handled, so the platform's default
                // handling for the action does not run.
                return true;
            }
        });
    }

    @Override
    public void initData() {
        // 加载背景图片
        Glide.with(this).load(R.drawable.login_bg).into(imageBackground);

        // 获取电话号码
        if (!TextUtils.isEmpty(getIntent().getStringExtra("phone"))) {
            phone = getIntent().getStringExtra("phone");
        }

        // 获取vcode
        if (!TextUtils.isEmpty(getIntent().getStringExtra("vcode"))) {
            vcode = getIntent().getStringExtra("vcode");
        }
    }

    @Override
    public void onRefresh() {
    }

    @OnClick({R.id.rl_left, R.id.rl_see_password, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_left:
                finish();
                break;
            case R.id.rl_see_password:
                // Switches between masked and plain text, keeping passwordVisible and the eye icon
                // in step with the transformation method.
                if (passwordVisible) {
                    passwordVisible = false;
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imageSee.setImageResource(R.drawable.ic_see_no);
                } else {
                    passwordVisible = true;
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imageSee.setImageResource(R.drawable.ic_see);
                }

                // Setting a transformation method moves the cursor back to the start, so it is put
                // after the last character again.
                CharSequence text = etPassword.getText();
                etPassword.setSelection(text.length());
                break;
            case R.id.tv_next:
                submitPassword();
                break;
        }
    }

    private void submitPassword() {
        // The trimmed value is the one sent and later saved. For example, "12345 " is 6 characters
        // and enables Next in the text watcher, but it trims to 5 here and shows the vaildate
        // message instead of submitting.
        password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(getString(R.string.please_input_new_password));
            return;
        } else if (password.length() < 6) {
            ToastUtil.showToast(getString(R.string.vaildate));
            return;
        }

        // Sends phone, password and vcode with an empty fourth argument and the session date;
        // onFailUI does nothing, so only results passed to onPostRun reach the user.
        AccountApi.createMember(new ApiCallbacks.ApiCallback() {
            @Override
            public void onPostRun(Object... data) {
                if (data[0] instanceof RegisterRes) {
                    RegisterRes result = (RegisterRes) data[0];

                    // 上报统计事件
                    Map<String,String> map = new HashMap<>();
                    // The Umeng event map uses the new member id, the phone and the channel read
                    // from the APK; the item and amount are fixed values.
                    map.put("userid", result.data.member_id);
                    map.put("orderid", phone);
                    map.put("channelid", ChannelUtil.readChannelFromApk(RegisterActivity3.this));
                    map.put("item","CM体验会员");
                    map.put("amount","0");
                    MobclickAgent.onEvent(RegisterActivity3.this,"__finish_payment",map);

                    // 统计 SDK 上报
                    TrackingIO.setPayment(phone,"alipay","CNY",1.0f);
                    // After the payment record keyed by the phone, the new member id is registered
                    // with TrackingIO.
                    TrackingIO.setRegisterWithAccountID(result.data.member_id);

                    // Login starts only after a RegisterRes arrives, so an ErrorRes result never
                    // reaches LoginManager.
                    registerAndLogin();
                } else if (data[0] instanceof ErrorRes) {
                    ToastUtil.showToast(((ErrorRes) data[0]).data);
                }
            }

            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onFailUI(Object... err) {

            }
        }, phone, password, vcode, "", SessionUtils.getDate());
    }

    /**
     * 登录流程
     */
    private void registerAndLogin() {
        // The loading indicator opened here is closed in the callback's onFinally.
        showLoading();

        String thirdPartyUserJson = "";
        // Third-party account data is attached as JSON only when ThirdPartyUser holds a uid;
        // otherwise an empty string is sent.
        if (!TextUtils.isEmpty(ThirdPartyUser.getInstance().getUid())) {
            thirdPartyUserJson = ThirdPartyUser.getInstance().toJson();
        }

        LoginManager loginManager = new LoginManager(this);
        loginManager.loginRequest(phone, password, "", thirdPartyUserJson, new LoginManager.LoginCallback() {
            @Override
            public void onSuccess() {
                // 记住当前账号
                PreferenceStore.getInstance().setPhone(phone);
                PreferenceStore.getInstance().setPassword(password);
                // NEW_TASK with CLEAR_TASK removes the registration screens from the back stack,
                // so Back from MainActivity cannot return here.
                Intent intent = new Intent(RegisterActivity3.this, MainActivity.class);
                intent.putExtra("currentPage", 0);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onError(ErrorRes errorRes) {
                ToastUtil.showToast(errorRes.data);
            }

            @Override
            public void onFinally() {
                hideLoading();
            }
        });
    }

}
