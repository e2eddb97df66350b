/*
 * Settings screen that shows the cache size and version state, and sends each row tap to another
 * screen, a cache wipe, the update dialog or the logout dialog. initView binds the views, then
 * starts an UpdateChecker whose listener stores the server version in versionBean and labels the
 * version row. The version-row click reads that shared field through checkUpdate, so it does
 * nothing until a result has arrived. Both dialogs are created on first use and kept for later
 * taps.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanVersion;
import com.solrira.furniture.dialog.NormalDialog;
import com.solrira.furniture.dialog.UpdateDialog;
import com.solrira.furniture.helper.ActivityStack;
import com.solrira.furniture.helper.CacheUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.helper.UpdateChecker;

import java.io.File;

public class SettingActivity extends MyBaseActivity {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_account_management)
    LinearLayout llAccountManagement;
    @BindView(R.id.ll_modify_pwd)
    LinearLayout llModifyPwd;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.tv_cache)
    TextView tvCache;
    @BindView(R.id.ll_clear_cache)
    LinearLayout llClearCache;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.ll_exit)
    LinearLayout llExit;

    private BeanVersion versionBean;
    private NormalDialog logoutDialog;
    private UpdateDialog updateDialog;
    private UpdateChecker updateChecker;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        // versionBean stays null until onUpdateAvailable delivers a result. A failed request
        // leaves it null for the life of the screen.
        updateChecker = new UpdateChecker(this);
        updateChecker.checkUpdate();
        updateChecker.setListener(new UpdateChecker.UpdateListener() {
            @Override
            public void onCheckFinished() {

            }

            @Override
            public void onUpdateAvailable(BeanVersion bean) {
                versionBean = bean;
                // The server version string is parsed as an integer and compared with the
                // installed versionCode. For example, server "12" against installed 11 shows the
                // new-version text plus the current version name, while server "11" shows only the
                // name.
                if (Integer.valueOf(versionBean.getData().getAndroid().getVer()) > AppUtils.getAppVersionCode()) {
                    tvVersion.setText(getString(R.string.new_version) + ",当前版本:" + AppUtils.getAppVersionName());
                } else {
                    tvVersion.setText(AppUtils.getAppVersionName());
                }
            }
        });
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.set);
        try {
            // Appending "" turns the size into a String for setText. If getCacheSize throws, the
            // error is only logged and the cache text keeps its layout value.
            tvCache.setText(CacheUtils.getCacheSize(this) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One handler serves all seven clickable ids. The binding class attaches a listener to each of
     * these views that calls this method with the tapped view.
     */
    @OnClick({R.id.image_back, R.id.ll_address,
            R.id.ll_account_management, R.id.ll_version
            , R.id.ll_modify_pwd, R.id.ll_clear_cache, R.id.ll_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.ll_account_management:
                startActivity(new Intent(this, ManagerAccountActivity.class));
                break;
            case R.id.ll_modify_pwd:
                startActivity(new Intent(this, ModifyPWActivity.class));
                break;
            case R.id.ll_address:
                startActivity(new Intent(this, ManagerAddressActivity.class));
                break;
            case R.id.ll_clear_cache:
                // The && chain stops at the first step that returns false, so later steps are
                // skipped and only the failure toast shows. The external "solrira" folder is always
                // tried first.
                if (CacheUtils.deleteFolder(Environment.getExternalStorageDirectory() + File.separator + "solrira")
                        && CacheUtils.clearCacheFiles()
                        && CacheUtils.clearDatabases()
                        && CacheUtils.clearSharedPrefs()) {
                    ToastUtil.showToast("清除成功");
                } else {
                    ToastUtil.showToast("未清除成功");
                }
                try {
                    // Runs whether or not the wipe succeeded, so the cache text shows whatever is
                    // left after a partial clear.
                    tvCache.setText(CacheUtils.getCacheSize(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_version:
                //检测版本更新
                checkUpdate();
                break;
            case R.id.ll_exit:
                showLogoutDialog();
                break;
        }
    }

    //检测版本更新
    private void checkUpdate() {
        // Tapping before the check listener has filled versionBean does nothing at all, with no
        // toast.
        if (versionBean == null) return;
        // The same integer comparison as in the listener, written the other way round. An equal or
        // lower server version gives the already-latest toast.
        if (AppUtils.getAppVersionCode() < Integer.valueOf(versionBean.getData().getAndroid().getVer())) {

            // The dialog is built once with the versionBean held at that moment and reused on
            // later taps.
            if (updateDialog == null) {
                updateDialog = new UpdateDialog(this, versionBean);
            }
            updateDialog.show();
        } else {
            ToastUtil.showToast(getString(R.string.already_new));
        }
    }

    private void showLogoutDialog() {
        if (logoutDialog == null) {
            // The dialog is built lazily on the first tap; "返回" (onNegative) only closes it.
            logoutDialog = new NormalDialog(this, "退出登录", "是否退出当前账号？", "退出", "返回", new NormalDialog.NormalDialogListener() {
                @Override
                public void onPositive(View v) {
                    // ActivityStack is cleared first, then the login screen is opened and this
                    // activity finishes itself.
                    ActivityStack.finishAll();
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
                    finish();
                }

                @Override
                public void onNegative(View v) {

                }
            });
        }
        logoutDialog.show();
    }

    /**
     * Left empty because the version check and cache size are both started from initView and
     * initData.
     */
    @Override
    public void loadData() {

    }


}
