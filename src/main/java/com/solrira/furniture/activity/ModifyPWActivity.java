/*
 * Lets the user change the password. The old, new and confirmation passwords are checked locally,
 * then sent to ShopApi.editPassword. The save text and the keyboard's Done key on the confirmation
 * field both run savePassword. After a successful reply the login screen opens and this screen
 * closes; a "need_login" reply opens the login flow instead.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrira.furniture.R;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;

public class ModifyPWActivity extends MyBaseActivity {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.et_confirm_password)
    EditText etConfirmPassword;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_pw);
        ButterKnife.bind(this);
        tvTitle.setText(getString(R.string.view_my_info_password_value));
        // Makes the keyboard show a Done action on the last field.
        etConfirmPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action is consumed because true is always returned, but only Done
                // starts a save.
                if (actionId == EditorInfo.IME_ACTION_DONE)
                    savePassword();
                return true;
            }
        });
    }

    @Override
    public void requestData() {

    }

    @Override
    public void initData() {

    }

    /**
     * Back and save share one handler, and onViewClicked tells them apart by view id.
     */
    @OnClick({R.id.image_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_save:
                savePassword();
                break;
        }
    }

    public void savePassword() {
        // Each value is trimmed, so surrounding spaces are neither checked nor sent.
        String old_password = etOldPassword.getText().toString().trim();
        // The checks run in order: old, new and confirm must be non-empty, then the new password
        // must be at least 6 characters, then confirm must match; the first failure toasts and
        // stops.
        if (TextUtils.isEmpty(old_password)) {
            ToastUtil.show(getString(R.string.please_old_password));
            return;
        }
        String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show(getString(R.string.please_input_new_password));
            return;
        }
        String confirm = etConfirmPassword.getText().toString().trim();
        if (TextUtils.isEmpty(confirm)) {
            ToastUtil.show(getString(R.string.please_input_confirm_passwor));
            return;
        }
        // Only the new password's length is checked, because confirm must equal it; for example
        // "abc12" (5 characters) is rejected here even if confirm matches.
        if (password.length() < 6) {
            ToastUtil.show(getString(R.string.vaildate));
            return;
        }
        if (!password.equals(confirm)) {
            ToastUtil.show(getString(R.string.inconformity));
            return;
        }
        showLoading();
        ShopApi.editPassword(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {
                dismissLoading();
                // Only ErrorRes replies are handled, and their data text is toasted for success
                // and failure alike.
                if (params[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) params[0];
                    ToastUtil.show(res.data);
                    // Login is detected through the res field, while success is read from the
                    // separate rsp field as "succ".
                    if ("need_login".equals(((ErrorRes) params[0]).res)) {
                        new LoginManager(ModifyPWActivity.this).openLoginActivity();
                    } else if ("succ".equals(res.rsp)) {
                        Intent intent = new Intent(ModifyPWActivity.this, LoginActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
                        // LoginActivity in the task; finish() then closes this screen.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onFailUI(Object... params) {

            }
        }, old_password, password, confirm, SessionUtils.getDate());

    }

    /**
     * Accepts only a whole string of 6 to 30 ASCII letters or digits: "abc123" passes, while "abc
     * 123" (space) and "abc12" (too short) fail.
     */
    public static boolean isValidPassword(String password) {
        String regex = "^[0-9a-zA-Z]{6,30}$";
        java.util.regex.Pattern p = java.util.regex.Pattern.compile(regex);
        java.util.regex.Matcher m = p.matcher(password);
        return m.matches();
    }
}
