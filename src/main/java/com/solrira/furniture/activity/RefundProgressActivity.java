/*
 * Shows the refund progress of one order as a list. initView binds the views and click listeners.
 * initData reads the refund id, order id and status from the launching Intent and attaches a
 * LogisticsAdapter over the shared orders list. loadData then calls requestRefundProgress, whose
 * callback appends the server's entries to that same list and refreshes the adapter, so initData
 * must have created the adapter before any response arrives. Tapping the order number opens a
 * dialog that copies the order id to the clipboard, and the back image closes the screen.
 */
package com.solrira.furniture.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.LogisticsAdapter;
import com.solrira.furniture.dialog.NormalDialog;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.RefundStatusRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款进度
 */
public class RefundProgressActivity extends MyBaseActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvSn;
    private TextView tvStatus;
    private ListView listView;

    private String refundId;
    private String orderId;
    private String status;
    private LogisticsAdapter adapter;
    /**
     * Backing list shared with the adapter; responses are appended to this same instance, so the
     * adapter sees them only after notifyDataSetChanged.
     */
    private List<RefundStatusRes.RefundStatusData.OrderData> orders = new ArrayList<>();
    private NormalDialog dialog;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_refund_progress);
        ivBack = findViewById(R.id.image_back);
        tvTitle = findViewById(R.id.tv_title);
        tvSn = findViewById(R.id.tv_sn);
        tvStatus = findViewById(R.id.statusTv);
        listView = findViewById(R.id.lv);

        tvSn.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.refund_progress));
        // Extras the caller must supply; a missing key gives null, which is then shown or sent as
        // is.
        refundId = getIntent().getStringExtra("refund_id");
        orderId = getIntent().getStringExtra("order_id");
        status = getIntent().getStringExtra("status");
        // The order number is displayed through a formatted string resource that takes orderId as
        // its argument.
        tvSn.setText(getString(R.string.view_my_solrira_order_detail_sn_value, orderId));
        tvStatus.setText(status);
        adapter = new LogisticsAdapter(this, orders);
        listView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        requestRefundProgress();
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

    /**
     * 复制订单号
     */
    private void showCopyDialog() {
        // The dialog is built on the first tap and reused afterwards, so its message text is fixed
        // to the orderId of that first tap.
        if (dialog == null) {
            dialog = new NormalDialog(this,
                    "复制订单号",
                    getString(R.string.view_my_solrira_order_detail_sn_value, orderId),
                    "复制",
                    null,
                    new NormalDialog.NormalDialogListener() {
                        @Override
                        public void onPositive(View view) {
                            // 订单号复制
                            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            // The clip holds the raw orderId, not the formatted text shown on
                            // screen or in the toast.
                            ClipData clipData = ClipData.newPlainText("订单号", orderId);
                            cmb.setPrimaryClip(clipData);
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
     * Shows the loading indicator, then sends the refund id and SessionUtils.getDate() to the
     * refund-status API; onPostRun hides the indicator again.
     */
    public void requestRefundProgress() {
        showLoading();
        ShopApi.getRefundStatus(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(final Object... objs) {
                // The type of the first callback argument picks the branch: a RefundStatusRes adds
                // res.data.data to the list, and an ErrorRes shows its data text as a toast.
                if (objs[0] instanceof RefundStatusRes) {
                    RefundStatusRes res = (RefundStatusRes) objs[0];
                    orders.addAll(res.data.data);
                    adapter.notifyDataSetChanged();
                } else if (objs[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) objs[0];
                    if (errorRes != null) {
                        ToastUtil.showToast(errorRes.data);
                    }
                }
                // Reached after both the success branch and the error branch, so the indicator is
                // hidden for either result.
                dismissLoading();
            }

            @Override
            public void onFailUI(Object... objs) {

            }
        }, refundId, SessionUtils.getDate());
    }
}
