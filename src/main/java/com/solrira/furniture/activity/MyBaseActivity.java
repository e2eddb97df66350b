/*
 * Supplies shared behaviour to every screen that extends it: a fixed chain of empty setup hooks
 * run from onCreate, a reusable wait dialog, analytics page tracking, a font-scale reset, a
 * status-bar style and network watching. Network state flows through refreshNetworkState. A
 * connectivity receiver calls it while the screen is resumed, onResume calls it on each return,
 * and the settings round trip ends with it. When the connection comes back with the offline dialog
 * showing, it dismisses that dialog and calls loadData. The receiver and the ActivityStack
 * registration are set up in onCreate and undone in onDestroy.
 */
package com.solrira.furniture.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.solrira.furniture.R;
import com.solrira.furniture.dialog.NetCheckDialog;
import com.solrira.furniture.dialog.WaitDialog;
import com.solrira.furniture.helper.ActivityStack;
import com.solrira.furniture.helper.RomUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import qiu.niorgai.StatusBarCompat;

/**
 * Base screen for the app. onCreate runs the window hooks, then the content hooks, then initData,
 * then loadData, so subclasses can rely on views existing before data is bound. Screens name
 * these steps in several ways; each name is declared here empty and run in its step.
 */
public abstract class MyBaseActivity extends AppCompatActivity {

    /**
     * Created on the first showLoading call and reused after that; it is null until then, which
     * hideLoading allows for.
     */
    private WaitDialog loadingDialog;
    /**
     * Registered for connectivity changes at the end of onCreate and unregistered in onDestroy.
     */
    private CheckNetWorkReceiver netWorkReceiver;
    /**
     * Offline dialog, built on the first disconnected check and shown again on later ones; whether
     * it is showing tells refreshNetworkState that a reload is owed.
     */
    private NetCheckDialog networkView;

    /**
     * True between onResume and onPause; the receiver ignores broadcasts while it is false,
     * because onResume checks the network itself on return.
     */
    private boolean isResumed = false;


    // Window features: run first, because requestWindowFeature throws once content is set.
    public void setupWindow() {}
    public void setFullScreen() {}
    public void initWindow() {}
    public void configureWindow() {}
    public void setStatusBarColor() {}
    public void onBeforeInit() {}

    // Content: setContentView and view lookups.
    public void initViews(@Nullable Bundle savedInstanceState) {}
    public void initView(@Nullable Bundle savedInstanceState) {}
    public void initLayout(@Nullable Bundle savedInstanceState) {}
    public void initContentView(@Nullable Bundle savedInstanceState) {}

    // Views and adapters that need the content set.
    public void initView() {}
    public void refreshView() {}
    public void initAdapter() {}

    public void initData() {}
    public void bindData() {}
    public void setData() {}

    // Listeners and start-up work once the data is bound.
    public void initEvents() {}
    public void initListener() {}
    public void registerCallbacks() {}
    public void afterInit() {}

    /**
     * Runs when connected, at creation and when the connection returns. Screens that name this
     * step requestData, refreshData or onRefresh get it here.
     */
    public void loadData() {
        // The three run in this order; a subclass that overrides loadData without calling super
        // skips all of them.
        requestData();
        refreshData();
        onRefresh();
    }

    public void requestData() {}
    public void refreshData() {}
    public void onRefresh() {}

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with ActivityStack.unregister at the end of onDestroy.
        ActivityStack.register(this, getClass());
        setupWindow();
        setFullScreen();
        initWindow();
        configureWindow();
        setStatusBarColor();
        // The base status-bar styling is applied after the window hooks and before any content is
        // set.
        setStatusBar();
        onBeforeInit();
        initViews(savedInstanceState);
        initView(savedInstanceState);
        initLayout(savedInstanceState);
        initContentView(savedInstanceState);
        initView();
        refreshView();
        initAdapter();
        initData();
        bindData();
        setData();
        initEvents();
        initListener();
        registerCallbacks();
        afterInit();
        // The first load happens only when already online. Otherwise onResume shows the offline
        // dialog, and the next connectivity broadcast while resumed dismisses it and loads.
        if (NetworkUtils.isConnected()) {
            loadData();
        }
        netWorkReceiver = new CheckNetWorkReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkReceiver, intentFilter);
    }

    /**
     * On API 23 and up only the light-status-bar flag is set, replacing any other system UI flags
     * on the decor view. On 21 and 22 the bar is coloured view_head_color, and the ROM_OTHER case
     * passes 20 as an extra argument. Below 21 nothing changes.
     */
    public void setStatusBar() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else if (Build.VERSION.SDK_INT >= 21) {
            if (RomUtils.getRomType(this) == RomUtils.ROM_OTHER) {
                StatusBarCompat.setStatusBarColor(MyBaseActivity.this, ContextCompat.getColor(this, R.color.view_head_color),20);
            } else {
                StatusBarCompat.setStatusBarColor(MyBaseActivity.this, ContextCompat.getColor(this, R.color.view_head_color));
            }
        }
    }

    /**
     * 显示加载框
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new WaitDialog(this);
        }
        loadingDialog.showDialog();
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * showProgress, hideProgress and dismissLoading are aliases that all act on the one
     * loadingDialog.
     */
    public void showProgress() {
        showLoading();
    }

    public void hideProgress() {
        hideLoading();
    }

    public void dismissLoading() {
        hideLoading();
    }

    /**
     * Puts back the status bar look set at creation, after a screen has recoloured the bar.
     */
    public void updateStatusBar() {
        setStatusBar();
    }

    public void openActivity(Class<?> pClass) {
        Intent intent = new Intent(this, pClass);
        startActivity(intent);
    }

    /**
     * A null bundle starts the screen with no extras, the same as the one-argument form.
     */
    public void openActivity(Class<?> pClass, Bundle bundle) {
        Intent intent = new Intent(this, pClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are keyed by the simple class name and must stay paired with the
        // calls in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        isResumed = true;
        refreshNetworkState();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
        isResumed = false;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any font scale other than 1 resets the whole configuration to defaults, so a user font
        // size of 1.3 is drawn at 1.0 and layouts keep their designed text size. This runs on
        // every getResources call; once reset, the scale is 1 and the branch is skipped.
        if (resources.getConfiguration().fontScale != 1) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    /**
     * When online, an open offline dialog is closed and data reloaded; if it was not showing,
     * nothing happens, so repeated broadcasts don't reload. When offline, a toast is shown plus
     * the dialog, which is built once and reused.
     */
    public void refreshNetworkState() {
        if (NetworkUtils.isConnected()) {
            if (networkView != null && networkView.isShowing()) {
                networkView.dismiss();
                loadData();
            }
        } else {
            ToastUtil.showToast(getString(R.string.conection_unavailable));
            if (networkView == null) {
                networkView = new NetCheckDialog(this, new NetCheckDialog.NetCheckListener() {
                    @Override
                    public void onConfirm(View v) {
                        // Request code 1000 is the one onActivityResult watches for to finish the
                        // settings round trip.
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivityForResult(intent, 1000);
                    }

                    @Override
                    public void onCancel(View v) {
                        // Cancelling while still offline re-runs the offline branch, so the toast
                        // repeats and the dialog is shown again.
                        if (NetworkUtils.isConnected()) {
                            networkView.dismiss();
                            loadData();
                        } else {
                            refreshNetworkState();
                        }
                    }
                });
            }
            networkView.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {
            // Confirm closed the dialog before the settings opened, so refreshNetworkState alone
            // would not load once the connection is back.
            if (NetworkUtils.isConnected()) {
                loadData();
            }
            refreshNetworkState();
        } else {
            // Other request codes go to super so their results still reach the usual handlers.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are closed before the window goes away, since a dialog still showing on a
        // destroyed activity leaks its window.
        hideLoading();
        if (networkView != null && networkView.isShowing()) {
            networkView.dismiss();
        }
        unregisterReceiver(netWorkReceiver);
        super.onDestroy();
        ActivityStack.unregister(this);
    }

    /**
     * An inner, non-static class, so it can reach this activity's isResumed and
     * refreshNetworkState; it is created and registered in onCreate.
     */
    public class CheckNetWorkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isResumed) {
                refreshNetworkState();
            }
        }
    }
}
