/*
 * Shows the progress of one after-sale return, identified by the return_id Intent extra, and lets
 * the user submit how the item is sent back. onRefresh calls loadProgress, which fills the step
 * list and shows the last logistics entry found. When the server offers companies, it also shows
 * the return-mode section and builds the shipping-company picker, then calls loadReturnView for
 * the order, item, reason and photos. The two check boxes set returnMode, which submitExpress
 * sends with the chosen company and tracking number via ShopApi.saveDelivery. The click handlers
 * act on returnView, latestLogisticLogs and shippingDialog only after the loads have set them.
 */
package com.solrira.furniture.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.adapter.ReturnImageAdapter;
import com.solrira.furniture.adapter.ReturnProgressAdapter;
import com.solrira.furniture.dialog.WheelDialog;
import com.solrira.furniture.event.EventOrderChange;
import com.solrira.furniture.helper.GlideOptions;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.ReturnProgressRes;
import com.solrira.furniture.http.model.ReturnViewRes;

import org.greenrobot.eventbus.EventBus;

public class ReturnOrderDetailActivity extends MyBaseActivity {

    @BindView(R.id.image_back)
    ImageView imageBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.recyclerView_progress)
    RecyclerView recyclerViewProgress;

    @BindView(R.id.ll_express)
    View llExpress;

    @BindView(R.id.tv_date)
    TextView tvDate;

    @BindView(R.id.tv_express)
    TextView tvExpress;

    @BindView(R.id.tv_sn)
    TextView tvSn;

    @BindView(R.id.tv_num)
    TextView tvNum;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.image_item)
    ImageView imageItem;

    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.tv_cause)
    TextView tvCause;

    @BindView(R.id.tv_description)
    TextView tvDescription;

    @BindView(R.id.recyclerView_image)
    RecyclerView recyclerViewImage;

    @BindView(R.id.view_express)
    View viewExpress;

    @BindView(R.id.ll_return_mode)
    View llReturnMode;

    @BindView(R.id.check_wuliu)
    CheckBox checkWuliu;

    @BindView(R.id.check_ziti)
    CheckBox checkZiti;

    @BindView(R.id.ll_express_company)
    View llExpressCompany;

    @BindView(R.id.tv_express_company)
    TextView tvExpressCompany;

    @BindView(R.id.ll_express_num)
    View llExpressNum;

    @BindView(R.id.et_express_num)
    EditText etExpressNum;

    @BindView(R.id.ll_submit_express)
    View llSubmitExpress;

    @BindView(R.id.ll_ziti)
    View llZiti;

    /**
     * Set only from a non-empty return_id extra in initData. It identifies the return in every
     * ShopApi call and is also passed to ExpressMessageActivity as delivery_id.
     */
    private String returnId;
    private ReturnProgressAdapter progressAdapter;
    private ReturnProgressRes returnProgress;
    private ReturnViewRes returnView;
    private ReturnImageAdapter imageAdapter;
    private WheelDialog shippingDialog;

    // 默认物流
    private String returnMode = "2";
    /**
     * Holds the logistics entry from the last product that has one, as set during loadProgress;
     * the tracking screen opens only while this is non-null.
     */
    private ReturnProgressRes.ReturnProgressData.ProductData.LogisticLogs latestLogisticLogs;

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_return_order_detail);
        ButterKnife.bind(this);
        // The logistics panel and the return-mode section stay hidden until loadProgress finds
        // data for them.
        viewExpress.setVisibility(View.GONE);

        // 不显示商品名称
        tvName.setVisibility(View.GONE);

        recyclerViewProgress.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Nested scrolling is turned off so these lists do not scroll on their own inside their
        // parent.
        recyclerViewProgress.setNestedScrollingEnabled(false);

        recyclerViewImage.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        recyclerViewImage.setNestedScrollingEnabled(false);
        recyclerViewImage.setHasFixedSize(true);

        llReturnMode.setVisibility(View.GONE);

        // The two boxes act as a pair. Checking one unchecks the other, shows or hides the company
        // and number rows, and sets returnMode to "2" for checkWuliu or "1" for checkZiti.
        // Unchecking a box does nothing, so returnMode keeps its last value.
        checkWuliu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkZiti.setChecked(false);
                    llExpressCompany.setVisibility(View.VISIBLE);
                    llExpressNum.setVisibility(View.VISIBLE);
                    returnMode = "2";
                }
            }
        });

        checkZiti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkWuliu.setChecked(false);
                    llExpressCompany.setVisibility(View.GONE);
                    llExpressNum.setVisibility(View.GONE);
                    returnMode = "1";
                }
            }
        });
    }

    @Override
    public void initData() {
        tvTitle.setText(getString(R.string.aftersale_progress));
        if (!TextUtils.isEmpty(getIntent().getStringExtra("return_id"))) {
            returnId = getIntent().getStringExtra("return_id");
        }

        progressAdapter = new ReturnProgressAdapter();
        recyclerViewProgress.setAdapter(progressAdapter);

        imageAdapter = new ReturnImageAdapter();
        recyclerViewImage.setAdapter(imageAdapter);
    }

    @Override
    public void onRefresh() {
        loadProgress();
    }

    @OnClick({R.id.image_back, R.id.ll_express, R.id.ll_ziti, R.id.ll_express_company, R.id.tv_sn, R.id.view_express, R.id.ll_submit_express})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.ll_express:
                checkWuliu.setChecked(true);
                break;
            case R.id.ll_ziti:
                checkZiti.setChecked(true);
                break;
            case R.id.ll_express_company:
                // The picker exists only after loadProgress has received a non-empty shipping
                // list; before that, the tap does nothing.
                if (shippingDialog != null) shippingDialog.show();
                break;
            case R.id.tv_sn:
                // Copying needs the order id from loadReturnView, so taps before that response
                // arrives are ignored.
                if (returnView != null) {
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    //将文本内容放到系统剪贴板里
                    cmb.setPrimaryClip(ClipData.newPlainText("订单号", returnView.data.order_id));
                    ToastUtil.showToast("已复制" + getString(R.string.view_my_solrira_order_detail_sn_value, returnView.data.order_id));
                }
                break;
            case R.id.view_express:
                // Opens only after a logistics entry was found, passing the return id as
                // delivery_id with is_service "1".
                if (latestLogisticLogs != null) {
                    Intent intent = new Intent(this, ExpressMessageActivity.class);
                    intent.putExtra("delivery_id", returnId);
                    intent.putExtra("is_service", "1");
                    startActivity(intent);
                }
                break;
            case R.id.ll_submit_express:
                submitExpress();
                break;
        }
    }

    /**
     * 加载退换详情
     */
    public void loadProgress() {
        showLoading();
        ShopApi.getReturnProgress(new ApiCallbacks.ApiCallback() {
            @Override
            public void onPostRun(Object... data) {
                if (data[0] instanceof ReturnProgressRes) {
                    returnProgress = (ReturnProgressRes) data[0];

                    // Clearing before adding replaces the steps on each refresh instead of
                    // appending to them.
                    progressAdapter.clearSteps();
                    progressAdapter.addSteps(returnProgress.data.s);

                    // The return-mode section and picker appear only when delivery and its
                    // shipping list are present and the list is non-empty; for example, three
                    // companies give a three-item wheel.
                    if (returnProgress.data.delivery != null &&
                            returnProgress.data.delivery.shipping_list != null &&
                            returnProgress.data.delivery.shipping_list.size() > 0) {
                        llReturnMode.setVisibility(View.VISIBLE);
                        showShippingDialog();

                    } else {
                        llReturnMode.setVisibility(View.GONE);
                    }

                    // The second request starts before the logistics entries are read, with its
                    // own loading indicator.
                    loadReturnView();

                    // 读取最新物流，没有则不显示
                    if (returnProgress.data.data != null) {
                        // Each product that has logistics overwrites the previous one. With
                        // products A (has logs), B (none) and C (has logs), the panel shows C's
                        // time and context. An empty time or context leaves the earlier text in
                        // place.
                        for (ReturnProgressRes.ReturnProgressData.ProductData productData : returnProgress.data.data) {
                            if (productData.logistic_logs != null) {
                                latestLogisticLogs = productData.logistic_logs;
                                viewExpress.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(productData.logistic_logs.time)) {
                                    tvDate.setText(productData.logistic_logs.time);
                                }
                                if (!TextUtils.isEmpty(productData.logistic_logs.context)) {
                                    tvExpress.setText(productData.logistic_logs.context);
                                }
                            }
                        }
                    } else {
                        viewExpress.setVisibility(View.GONE);
                    }

                } else if (data[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) data[0];
                    if (res != null) {
                        ToastUtil.showToast(res.data);
                    }
                }

                // Runs for success and ErrorRes results alike, closing the indicator opened at the
                // start of this method.
                hideLoading();
            }

            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onFailUI(Object... err) {

            }
        }, returnId, SessionUtils.getDate());
    }

    private void showShippingDialog() {
        // Each successful load builds a new dialog that replaces any earlier one; the shipping
        // list is copied into an array for the wheel.
        shippingDialog = new WheelDialog(ReturnOrderDetailActivity.this,
                "选择物流",
                returnProgress.data.delivery.shipping_list.toArray(new String[returnProgress.data.delivery.shipping_list.size()]),
                new WheelDialog.WheelSelectListener() {
                    @Override
                    public void onCancel() {
                        if (shippingDialog != null) {
                            shippingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onItemSelected(int index, String item) {
                        if (shippingDialog != null) {
                            shippingDialog.dismiss();
                            // The chosen company becomes the text that submitExpress reads and
                            // sends, shown in black.
                            tvExpressCompany.setText(item);
                            tvExpressCompany.setTextColor(ContextCompat.getColor(ReturnOrderDetailActivity.this, R.color.black));
                        }
                    }
                });
    }

    /**
     * 加载退换货信息
     */
    public void loadReturnView() {
        showLoading();
        ShopApi.getReturnView(new ApiCallbacks.ApiCallback() {
            @Override
            public void onPostRun(Object... data) {
                if (data[0] instanceof ReturnViewRes) {
                    returnView = (ReturnViewRes) data[0];

                    int total = 0;
                    // Sums the quantity strings of all products; for example, "2" and "3" give
                    // "5件商品". Integer.valueOf throws NumberFormatException for a quantity that is
                    // not a whole number.
                    for (int i = 0; i < returnView.data.product_data.size(); i++) {
                        total += Integer.valueOf(returnView.data.product_data.get(i).num);
                    }
                    tvNum.setText(total + "件商品");
                    tvSn.setText(getString(R.string.view_my_solrira_order_detail_sn_value, returnView.data.order_id));
                    tvStatus.setText(returnView.data.status);
                    // Takes the first product's image, so product_data must hold at least one
                    // entry.
                    Glide.with(ReturnOrderDetailActivity.this).load(returnView
                            .data.product_data.get(0).image_url).apply(GlideOptions.getInstance().getPlaceholderOptions()).into(imageItem);
                    tvType.setText(returnView.data.type);
                    tvCause.setText(returnView.data.title);
                    tvDescription.setText(returnView.data.content);
                    // Photos are replaced only when the response has some; an absent or empty list
                    // leaves the current ones on screen.
                    if (returnView.data.images != null && returnView.data.images.size() > 0) {
                        imageAdapter.clearImages();
                        imageAdapter.addImages(returnView.data.images);
                    }
                } else if (data[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) data[0];
                    if (res != null) {
                        ToastUtil.showToast(res.data);
                    }
                }

                hideLoading();
            }

            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onFailUI(Object... err) {

            }
        }, returnId, SessionUtils.getDate());
    }

    /**
     * 提交物流信息
     */
    public void submitExpress() {
        String expressCompany = tvExpressCompany.getText().toString().trim();
        String expressNum = etExpressNum.getText().toString().trim();

        // A tracking number is required only in checkWuliu mode. The company is never checked, and
        // in checkZiti mode both values are sent as they are, possibly empty.
        if (checkWuliu.isChecked() && TextUtils.isEmpty(expressNum)) {
            ToastUtil.showToast("请填写物流单号");
            return;
        }

        ShopApi.saveDelivery(new ApiCallbacks.ApiCallback() {
            @Override
            public void onPostRun(Object... data) {
                // Only an ErrorRes result is handled. Its message is shown, an EventOrderChange is
                // posted on EventBus, and the page reloads through onRefresh.
                if (data[0] instanceof ErrorRes) {
                    ToastUtil.showToast(((ErrorRes) data[0]).data);

                    // 订单已更改通知
                    EventBus.getDefault().post(new EventOrderChange(true));
                    onRefresh();
                }
            }

            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onFailUI(Object... err) {

            }
        }, returnId, returnMode, expressCompany, expressNum, SessionUtils.getDate());

    }

}
