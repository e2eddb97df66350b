/*
 * Lets the user cancel an order by choosing one of the reasons fetched from the server, with a
 * typed remark required for the "other" reason. initView reads the order id from the launching
 * intent and wires the back and apply buttons. initData binds an adapter to the shared reasons
 * list, and loadReasons later fills that list. The adapter's selection callback stores the chosen
 * reason, which submitCancel checks before it sends the cancellation. On the server's success
 * message the screen posts an EventOrderChange on the default EventBus and finishes.
 */
package com.solrira.furniture.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.ReasonAdapter;
import com.solrira.furniture.event.EventOrderChange;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.ReasonRes;
import com.solrira.furniture.widget.BaseListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CancelOrderActivity extends MyBaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView titleText;
    private BaseListView reasonList;
    private ReasonAdapter reasonAdapter;
    private EditText remarkInput;
    private TextView applyButton;

    /**
     * ReasonAdapter is given this same list instance, so loadReasons must append into it and
     * notify rather than replace it, or the adapter would keep showing the old list.
     */
    private List<ReasonRes.ReasonData> reasons = new ArrayList<>();
    /**
     * Only filled when the "other" reason is submitted; for any other reason it is sent as it
     * stands, normally empty.
     */
    private String remark = "";
    /**
     * Null until the user taps a reason; submitCancel refuses to send while it is null or has an
     * empty name.
     */
    private ReasonRes.ReasonData selectedReason;
    private String orderId;

    /**
     * Fired by ReasonAdapter on each tap; only the most recent reason is kept and the position is
     * ignored.
     */
    public ReasonAdapter.OnReasonSelectListener reasonListener = new ReasonAdapter.OnReasonSelectListener() {
        @Override
        public void onReasonSelected(int position, ReasonRes.ReasonData data) {
            selectedReason = data;
        }
    };

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_cancel_order);
        // May be null if the extra is absent; it is passed unchanged to cancelOrder.
        this.orderId = getIntent().getStringExtra("order_id");
        this.ivBack = (ImageView) findViewById(R.id.image_back);
        this.titleText = (TextView) findViewById(R.id.tv_title);
        this.reasonList = (BaseListView) findViewById(R.id.lv);
        this.remarkInput = (EditText) findViewById(R.id.content);
        this.applyButton = (TextView) findViewById(R.id.tv_apply);
        this.applyButton.setOnClickListener(this);
        this.ivBack.setOnClickListener(this);
    }

    @Override
    public void initData() {
        this.titleText.setText(getString(R.string.cancel_order));
        // loadReasons notifies this adapter when the response arrives, so the adapter has to exist
        // before that callback runs.
        this.reasonAdapter = new ReasonAdapter(this, this.reasons);
        this.reasonAdapter.setOnReasonSelectListener(this.reasonListener);
        this.reasonList.setAdapter(this.reasonAdapter);
    }

    @Override
    public void loadData() {
        this.loadReasons();
    }

    public void loadReasons() {
        showLoading();
        ShopApi.getCancelReasons(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(final Object... objects) {
                hideLoading();
                // The first callback argument is either the parsed reason list or an ErrorRes; any
                // other type is ignored apart from hiding the loader.
                if (objects[0] instanceof ReasonRes) {
                    ReasonRes res = (ReasonRes) objects[0];
                    // Appends rather than replaces, so each further call of loadReasons adds
                    // another copy of the reasons.
                    CancelOrderActivity.this.reasons.addAll(res.data);
                    CancelOrderActivity.this.reasonAdapter.notifyDataSetChanged();
                } else if (objects[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) objects[0];
                    // A "need_login" result opens the login screen and still shows the server
                    // message as a toast.
                    if ("need_login".equals(res.res)) {
                        new LoginManager(CancelOrderActivity.this).openLoginActivity();
                    }
                    ToastUtil.showToast(res.data);
                }
            }

            @Override
            public void onFailUI(Object... objects) {

            }
        }, SessionUtils.getDate());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_apply:
                submitCancel();
                break;
        }
    }

    public void submitCancel() {
        // A missing selection and a reason with a blank name both stop here with the same hint
        // toast.
        if (selectedReason == null || TextUtils.isEmpty(selectedReason.name)) {
            ToastUtil.showToast(getString(R.string.hint));
            return;
        }

        // the "other" reason requires a written remark
        if (getString(R.string.other).equals(selectedReason.name)) {
            // The remark is read only in this branch, so text typed under any other reason is not
            // sent.
            this.remark = this.remarkInput.getText().toString().trim();
            if (TextUtils.isEmpty(this.remark)) {
                ToastUtil.showToast(getString(R.string.hint2));
                return;
            }
        }

        showLoading();
        // Arguments after the callback are the order id, the chosen reason's value (not its
        // display name), the remark and SessionUtils.getDate().
        ShopApi.cancelOrder(new ApiCallbacks.ApiCallback() {
            @Override
            public void onPostRun(Object... objects) {
                hideLoading();
                if (objects[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) objects[0];
                    // Success is recognised by comparing res.res with the localized success
                    // string, and that same text is shown as the toast; results other than success
                    // and "need_login" close nothing and show nothing.
                    if (getString(R.string.order_cancel_success).equals(res.res)) {
                        ToastUtil.showToast(res.res);
                        // Broadcasts the change on the default EventBus before finishing, so
                        // listeners can react to the cancelled order.
                        EventBus.getDefault().post(new EventOrderChange(true));
                        finish();
                    } else if ("need_login".equals(res.res)) {
                        new LoginManager(CancelOrderActivity.this).openLoginActivity();
                        ToastUtil.showToast(res.data);
                    }
                }
            }

            @Override
            public void onFailUI(Object... objects) {

            }

            @Override
            public boolean onPreRun() {
                return false;
            }
        }, this.orderId, selectedReason.value, remark, SessionUtils.getDate());
    }
}
