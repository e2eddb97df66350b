/*
 * Shows the invoice details for one order. initData takes the order id from the launching intent,
 * and loadData sends it with the session date to getMemberInvoice. The success callback fills the
 * type, company and content rows, and also the tax-number row when the response has one. It then
 * builds a DownloadDialog from the returned order id and invoice file, and the view button starts
 * that dialog when clicked.
 */
package com.solrira.furniture.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanMemberInvoice;
import com.solrira.furniture.dialog.DownloadDialog;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ExpressApi;
import com.solrira.furniture.http.model.ErrorRes;

public class BillMessageActivity extends MyBaseActivity implements View.OnClickListener {
    private ImageView imageBack;
    private TextView tvTitle;
    private TextView tvType;
    private TextView tvObject;
    private TextView tvContent;
    private TextView tvCode;
    private TextView tvLook;
    private LinearLayout llCode;
    private TextView tvQuery;


    private BeanMemberInvoice memberInvoice;
    /**
     * Stays null when the intent has no "order_id" extra or an empty one, and is then passed
     * unchanged to getMemberInvoice.
     */
    private String orderId;
    private DownloadDialog invoiceHelper;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_bill_message);
        imageBack = findViewById(R.id.image_back);
        tvTitle = findViewById(R.id.tv_title);
        tvType = findViewById(R.id.tv_type);
        tvObject = findViewById(R.id.tv_object);
        tvContent = findViewById(R.id.tv_content);
        tvCode = findViewById(R.id.tv_code);
        llCode = findViewById(R.id.ll_code);
        // Hidden from the start, so the tax-number row stays out of sight while the request is
        // pending, after a failure, and when the response has no tax number.
        llCode.setVisibility(View.GONE);
        tvLook = findViewById(R.id.tv_look);
        tvQuery = findViewById(R.id.tv_query);
        imageBack.setOnClickListener(this);
        tvLook.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.bill_message));
        // Appends on a new line after whatever text the layout already gives this view, so the
        // view shows its label followed by the address.
        tvQuery.setText(tvQuery.getText().toString() + "\n" + "https://inv-veri.chinatax.gov.cn/");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("order_id"))) {
            orderId = getIntent().getStringExtra("order_id");
        }
    }

    @Override
    public void loadData() {
        requestInvoice();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_look:
                // invoiceHelper is assigned only in the success branch of requestInvoice, so this
                // click does nothing until that response has arrived.
                if (invoiceHelper != null) {
                    invoiceHelper.start();
                }
                break;
        }
    }

    private void requestInvoice() {
        ExpressApi.getMemberInvoice(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... res) {
                // Only res[0] is inspected: a BeanMemberInvoice fills the views, and an ErrorRes
                // leaves them as the layout set them.
                if (res[0] instanceof BeanMemberInvoice) {
                    memberInvoice = (BeanMemberInvoice) res[0];
                    tvType.setText(memberInvoice.getData().getTax_type());
                    tvObject.setText(memberInvoice.getData().getTax_company());
                    tvContent.setText(memberInvoice.getData().getTax_content());
                    // An empty invoice file greys out the view button and makes it non-clickable,
                    // though the dialog below is still created.
                    if (TextUtils.isEmpty(memberInvoice.getData().getInvoice_file())) {
                        tvLook.setBackgroundResource(R.drawable.shape_btn_grey_3);
                        tvLook.setClickable(false);
                    }
                    if (TextUtils.isEmpty(memberInvoice.getData().getTax_no())) {
                        llCode.setVisibility(View.GONE);
                    } else {
                        llCode.setVisibility(View.VISIBLE);
                        tvCode.setText(memberInvoice.getData().getTax_no());
                    }
                    // Assigning the dialog here is what makes the tv_look click in onClick do
                    // something.
                    invoiceHelper = new DownloadDialog(BillMessageActivity.this, memberInvoice.getData().getOrder_id(), memberInvoice.getData().getInvoice_file());
                } else if (res[0] instanceof ErrorRes) {
                    ErrorRes data = (ErrorRes) res[0];
                }
            }

            @Override
            public void onFailUI(Object... res) {

            }
        }, orderId, SessionUtils.getDate());
    }
}
