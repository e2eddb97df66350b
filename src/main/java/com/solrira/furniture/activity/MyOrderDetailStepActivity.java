/*
 * Shows the progress log of a single order, which it reads from the "order_id" intent extra.
 * MyBaseActivity drives the lifecycle: initView finds the views and registers this activity as
 * their click listener, and initData reads the id and attaches the list adapter. loadData then
 * requests the log from ShopApi. The response fills the order number and status texts and appends
 * the entries to the list the adapter reads. Tapping the order number opens a dialog that copies
 * the id to the clipboard.
 */
package com.solrira.furniture.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.LogisticsAdapter3;
import com.solrira.furniture.dialog.NormalDialog;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.MyOrderLogRes;
import com.solrira.furniture.http.model.MyOrderLogValData;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own clicks through onClick, dispatching on view id instead of using per-view
 * listeners.
 */
public class MyOrderDetailStepActivity extends MyBaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private ImageView imageBack;
    private TextView tvSn;
    private TextView tvStatus;
    private ListView listView;
    /**
     * Backing list shared with the adapter; it is filled in place, so the adapter must be told to
     * refresh after each change.
     */
    private List<MyOrderLogValData> logList = new ArrayList<>();
    private LogisticsAdapter3 adapter;
    /**
     * Stays null when the "order_id" extra is missing or empty, and is then passed on as-is to the
     * request and the dialog.
     */
    private String orderId;
    private NormalDialog dialog;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_order_detail_step);
        imageBack = findViewById(R.id.image_back);
        tvTitle = findViewById(R.id.tv_title);
        tvSn = findViewById(R.id.tv_sn);
        tvStatus = findViewById(R.id.statusTv);
        listView = findViewById(R.id.lv);

        imageBack.setOnClickListener(this);
        tvSn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // An empty extra is treated like an absent one, so orderId keeps its previous value.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("order_id"))) {
            orderId = getIntent().getStringExtra("order_id");
        }
        tvTitle.setText(R.string.view_my_solrira_order_detail_value);
        // The adapter gets the same list instance that requestOrderLog later appends to.
        adapter = new LogisticsAdapter3(this, logList);
        listView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Runs after initData, so orderId and adapter are already set when the request starts.
        requestOrderLog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_sn:
                showCopyDialog();
                break;
        }
    }

    private void showCopyDialog() {
        // The dialog is built once and reused, so its message shows orderId as it was on the first
        // tap.
        if (dialog == null) {
            dialog = new NormalDialog(this, "复制订单号", getString(R.string.view_my_solrira_order_detail_sn_value, orderId), "复制", null, new NormalDialog.NormalDialogListener() {
                @Override
                public void onPositive(View view) {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The copy reads orderId at the moment of the tap, not at dialog creation.
                    ClipData mClipData = ClipData.newPlainText("订单号", orderId);
                    clipboardManager.setPrimaryClip(mClipData);
                    ToastUtil.showToast(getString(R.string.view_my_solrira_order_detail_sn_value, orderId));
                }

                @Override
                public void onNegative(View view) {
                }
            });
        }
        dialog.showDialog();
    }

    /**
     * Shows the loading indicator, then sends orderId and the session date to the order-log
     * endpoint; the result comes back through onPostRun.
     */
    public void requestOrderLog() {
        showLoading();
        ShopApi.getOrderLog(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... params) {
                // params[0] is either a successful MyOrderLogRes or an ErrorRes; any other type
                // skips both branches but still hides the loading indicator.
                if (params[0] instanceof MyOrderLogRes) {
                    MyOrderLogRes res = (MyOrderLogRes) params[0];
                    // The order-number label is prefixed with a localized string, e.g. the prefix
                    // followed by the order_id from the response.
                    tvSn.setText(getResources().getString(R.string.view_pay_order_sn_value) + res.data.order_id);
                    tvStatus.setText(res.data.status);
                    // Appends to the existing entries rather than replacing them.
                    logList.addAll(res.data.data);
                    adapter.notifyDataSetChanged();
                } else if (params[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) params[0];
                    if (res != null) {
                        // Shows the server's error text, taken from the data field of ErrorRes.
                        ToastUtil.showToast(res.data);
                    }
                }
                // Runs after either branch so the indicator shown at the start of the request is
                // dismissed.
                hideLoading();
            }

            @Override
            public void onFailUI(Object... t) {

            }
        }, orderId, SessionUtils.getDate());
    }

}
