/*
 * Lets the user choose no invoice, a personal invoice or a company invoice, fill in its title,
 * content and taxpayer code, and returns the choice to the caller as result extras. initLayout
 * binds the views and wires three check boxes that act as one single-choice group. initData then
 * loads the allowed invoice types and content options from the server, and values passed in by the
 * launching intent are restored only inside that response callback. On submit the entries are
 * checked and put into the result intent. When an order id was passed in, they are also sent to
 * the server through submitTaxInfo. The fields taxType, taxCompany, taxContent, taxNo and isTax
 * are shared by the listeners, the load callback and submit.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrira.furniture.R;
import com.solrira.furniture.dialog.WheelDialog;
import com.solrira.furniture.event.EventOrderChange;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.CartApi;
import com.solrira.furniture.http.api.ExpressApi;
import com.solrira.furniture.http.model.CartCheckoutSettingTypeData;
import com.solrira.furniture.http.model.CartTriggerTaxRes;
import com.solrira.furniture.http.model.ErrorRes;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class SetBillActivity extends MyBaseActivity {

    /**
     * Extra keys used both to read earlier invoice values from the launching intent and to write
     * the chosen values into the result intent.
     */
    public static final String TAX_TYPE = "tax_type";
    public static final String TAX_COMPANY = "tax_company";
    public static final String TAX_CONTENT = "tax_content";
    public static final String TAX_NO = "tax_no";
    public static final String IS_TAX = "is_tax";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.ll_bill_no)
    LinearLayout llBillNo;
    @BindView(R.id.tv_person)
    TextView tvPerson;
    @BindView(R.id.ll_bill_person)
    LinearLayout llBillPerson;
    @BindView(R.id.et_person)
    EditText etPerson;
    @BindView(R.id.tv_message_person)
    TextView tvMessagePerson;
    @BindView(R.id.ll_message_person)
    LinearLayout llMessagePerson;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.check_bill_no)
    CheckBox checkBillNo;
    @BindView(R.id.check_bill_person)
    CheckBox checkBillPerson;
    @BindView(R.id.ll_bill_company)
    LinearLayout llBillCompany;
    @BindView(R.id.check_bill_company)
    CheckBox checkBillCompany;
    @BindView(R.id.et_company)
    EditText etCompany;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_message_company)
    TextView tvMessageCompany;
    @BindView(R.id.ll_message_company)
    LinearLayout llMessageCompany;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Server invoice types; index 0 is used as the personal type and index 1 as the company type.
     * It stays null until a load succeeds, and while it is null the person and company boxes
     * uncheck themselves.
     */
    private List<CartCheckoutSettingTypeData> taxTypeList;
    /**
     * Built only when the server returns at least one content option; until then, clicks on the
     * content rows do nothing.
     */
    private WheelDialog contentPicker;
    //发票类型
    private String taxType;
    //公司名称
    private String taxCompany;
    //发票内容
    private String taxContent;
    //纳税人代码
    private String taxNo;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_know)
    TextView tvKnow;

    /**
     * 1 once a personal or company invoice is chosen, 0 for no invoice; submitTaxInfo sends it as
     * a quoted string.
     */
    private int isTax = 0;
    /**
     * Stays empty unless the launching intent carries a non-empty order_id; a non-empty value
     * makes submit also send the invoice to the server.
     */
    private String orderId = "";

    @Override
    public void initLayout(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_bill);
        ButterKnife.bind(this);
        tvKnow.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Both detail panels start hidden; the listeners below show at most one of them once a box
        // is checked.
        llMessagePerson.setVisibility(View.GONE);
        llMessageCompany.setVisibility(View.GONE);
        // Checking no invoice unchecks the other boxes and clears every stored field to empty.
        // Unchecking does nothing here, because a box is only unchecked by another box being
        // checked.
        checkBillNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    checkBillPerson.setChecked(false);
                    checkBillCompany.setChecked(false);
                    llMessagePerson.setVisibility(View.GONE);
                    llMessageCompany.setVisibility(View.GONE);
                    taxType = "";
                    taxCompany = "";
                    taxContent = "";
                    taxNo = "";
                    isTax = 0;
                }
            }
        });
        // If types are not loaded yet, the box unchecks itself, which re-enters this listener with
        // b false and so does nothing. Otherwise it takes the first server type.
        checkBillPerson.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (taxTypeList == null) {
                        compoundButton.setChecked(false);
                        return;
                    }
                    checkBillNo.setChecked(false);
                    checkBillCompany.setChecked(false);
                    llMessagePerson.setVisibility(View.VISIBLE);
                    llMessageCompany.setVisibility(View.GONE);
                    taxType = taxTypeList.get(0).tax_type;
                    isTax = 1;
                }
            }
        });

        // Needs a second server type, so with a one-element list the box unchecks itself at once.
        checkBillCompany.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (taxTypeList == null || taxTypeList.size() < 2) {
                        compoundButton.setChecked(false);
                        return;
                    }
                    checkBillNo.setChecked(false);
                    checkBillPerson.setChecked(false);
                    llMessagePerson.setVisibility(View.GONE);
                    llMessageCompany.setVisibility(View.VISIBLE);
                    taxType = taxTypeList.get(1).tax_type;
                    isTax = 1;
                }
            }
        });
    }

    @Override
    public void initView() {
        tvTitle.setText(getString(R.string.view_shopping_tax_title_value));
        if (!TextUtils.isEmpty(getIntent().getStringExtra("order_id"))) {
            orderId = getIntent().getStringExtra("order_id");
        }

        // Colours characters 3 up to 7 of the tip; the string resource must be at least 7
        // characters long, or setSpan throws.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(getString(R.string.tax_tip));
        ForegroundColorSpan ss = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.coffee)); //设置字体颜色
        spannableString.setSpan(ss, 3, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTip.setText(spannableString);

    }

    @Override
    public void initData() {
        // The initial check box is set inside this load's response, so the screen shows no
        // selection until the request returns.
        loadTaxSettings();
    }

    @OnClick({R.id.image_back, R.id.ll_bill_no, R.id.ll_bill_person, R.id.ll_bill_company, R.id.tv_know,
            R.id.tv_submit, R.id.ll_content_person, R.id.ll_content_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            // Both content rows open the same picker, whose choice updates both panels.
            case R.id.ll_content_person:
                if (contentPicker != null) {
                    contentPicker.show();
                }
                break;
            case R.id.ll_content_company:
                if (contentPicker != null) {
                    contentPicker.show();
                }
                break;
            // Row clicks go through the check box, so its listener does the switching and field
            // updates.
            case R.id.ll_bill_no:
                checkBillNo.setChecked(true);
                break;
            case R.id.ll_bill_person:
                checkBillPerson.setChecked(true);
                break;
            case R.id.ll_bill_company:
                checkBillCompany.setChecked(true);
                break;
            case R.id.tv_know:
                startActivity(new Intent(SetBillActivity.this, BillNoticeActivity.class));
                break;
            // With no invoice chosen, the result intent carries no extras at all, so IS_TAX is
            // absent rather than 0.
            case R.id.tv_submit:
                Intent intent = new Intent();
                if (!checkBillNo.isChecked()) {
                    if (TextUtils.isEmpty(taxType)) {
                        ToastUtil.show(getString(R.string.select_tax_type));
                        return;
                    }
                    //个人发票
                    if (taxType.equals(taxTypeList.get(0).tax_type)) {
                        taxCompany = etPerson.getText().toString();
                        taxContent = tvMessagePerson.getText().toString();

                    } else if (taxType.equals(taxTypeList.get(1).tax_type)) {
                        //公司发票
                        taxCompany = etCompany.getText().toString();
                        taxContent = tvMessageCompany.getText().toString();

                    }
                    // Trimming makes a title of only spaces fail the empty check.
                    taxCompany = taxCompany.trim();
                    if (TextUtils.isEmpty(taxCompany)) {
                        ToastUtil.show(getString(R.string.please_input_unit));
                        return;
                    }
                    if (TextUtils.isEmpty(taxContent)) {
                        ToastUtil.show(getString(R.string.select_tax_content));
                        return;
                    }

                    // A taxpayer code is required only for the company type; for a personal
                    // invoice, taxNo keeps whatever it already held.
                    if (taxTypeList.size() > 1 && taxType.equals(taxTypeList.get(1).tax_type)) {
                        taxNo = etCode.getText().toString();
                        taxNo = taxNo.trim();
                        if (TextUtils.isEmpty(taxNo)) {
                            ToastUtil.show(getString(R.string.please_input_pay_taxes_code));
                            return;
                        }
                    }

                    intent.putExtra(IS_TAX, 1);
                    intent.putExtra(TAX_TYPE, taxType);
                    intent.putExtra(TAX_COMPANY, taxCompany);
                    intent.putExtra(TAX_NO, taxNo);
                    intent.putExtra(TAX_CONTENT, taxContent);
                    //重新开票
                    if (!TextUtils.isEmpty(orderId)) {
                        submitTaxInfo();
                    }

                }
                // The same result code is used whether or not an invoice was chosen; only the
                // extras differ.
                setResult(2006, intent);
                finish();
                break;
        }
    }

    /**
     * 获取可用的发票类型
     */
    public void loadTaxSettings() {
        // Hidden again in onPostRun, whatever type of response arrives.
        showLoading();
        CartApi.triggerTax(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onFailUI(Object... o) {

            }

            @Override
            public void onPostRun(Object... o) {
                hideLoading();
                if (o[0] instanceof CartTriggerTaxRes) {

                    CartTriggerTaxRes response = (CartTriggerTaxRes) o[0];
                    if (response.data.tax_setting != null) {
                        //发票类型选择
                        if (response.data.tax_setting.tax_type != null && response.data.tax_setting.tax_type.size() > 0) {
                            taxTypeList = response.data.tax_setting.tax_type;
                            // A one-element list relabels only the personal row. A two-element
                            // list relabels only the company row and prefills its title and code
                            // from the server when they are present.
                            if (taxTypeList.size() == 1) {
                                //单独个人或公司可选时有一个可选
                                tvPerson.setText(taxTypeList.get(0).tax_type);
                            }
                            if (taxTypeList.size() == 2) {
                                //两个都可选
                                tvCompany.setText(taxTypeList.get(1).tax_type);
                                if (!TextUtils.isEmpty(taxTypeList.get(1).tax_company)) {
                                    etCompany.setText(taxTypeList.get(1).tax_company);

                                }
                                if (!TextUtils.isEmpty(taxTypeList.get(1).tax_no)) {
                                    etCode.setText(taxTypeList.get(1).tax_no);
                                }
                            }
                        }
                        //发票内容选择
                        if (response.data.tax_setting.tax_content != null && response.data.tax_setting.tax_content.size() > 0) {
                            // The first option becomes the default content for both panels, so
                            // submit passes the content check whenever the server sent at least
                            // one option.
                            taxContent = response.data.tax_setting.tax_content.get(0);
                            tvMessagePerson.setText(taxContent);
                            tvMessageCompany.setText(taxContent);
                            String[] contentOptions = response.data.tax_setting.tax_content.toArray(new String[response.data.tax_setting.tax_content.size()]);
                            // A picked item replaces taxContent and the text of both panels, and
                            // submit reads that text.
                            contentPicker = new WheelDialog(SetBillActivity.this, getString(R.string.select_bill_content), contentOptions,
                                    new WheelDialog.WheelSelectListener() {
                                        @Override
                                        public void onCancel() {
                                            if (contentPicker != null) {
                                                contentPicker.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onItemSelected(int position, String item) {
                                            if (contentPicker != null) {
                                                contentPicker.dismiss();
                                            }
                                            taxContent = item;
                                            tvMessagePerson.setText(taxContent);
                                            tvMessageCompany.setText(taxContent);
                                        }
                                    });
                        }
                    }
                } else if (o[0] instanceof ErrorRes) {
                    // A need_login error opens the login screen; taxTypeList stays null, so the
                    // code below falls back to no invoice.
                    if ("need_login".equals(((ErrorRes) o[0]).res)) {
                        LoginManager loginManager = new LoginManager(SetBillActivity.this);
                        loginManager.openLoginActivity();
                    }
                }
                //已有发票信息显示
                if (taxTypeList != null && !TextUtils.isEmpty(getIntent().getStringExtra(TAX_TYPE))) {
                    taxType = getIntent().getStringExtra(TAX_TYPE);
                    if ("个人发票".equals(taxType)) {
                        checkBillPerson.setChecked(true);
                    } else if ("公司发票".equals(taxType) && taxTypeList.size() > 1) {
                        checkBillCompany.setChecked(true);
                    } else {
                        checkBillNo.setChecked(true);
                    }

                } else {
                    checkBillNo.setChecked(true);
                }
                // Runs after the box is checked, so an earlier title overwrites the server
                // prefill. It fills the personal field, and also the company field unless it
                // equals the fixed personal literal.
                if (!TextUtils.isEmpty(getIntent().getStringExtra(TAX_COMPANY))) {
                    etPerson.setText(getIntent().getStringExtra(TAX_COMPANY));
                    if (!"个人".equals(getIntent().getStringExtra(TAX_COMPANY))) {
                        etCompany.setText(getIntent().getStringExtra(TAX_COMPANY));
                    }
                }
                // Overrides the default first content option set above.
                if (!TextUtils.isEmpty(getIntent().getStringExtra(TAX_CONTENT))) {
                    tvMessagePerson.setText(getIntent().getStringExtra(TAX_CONTENT));
                    tvMessageCompany.setText(getIntent().getStringExtra(TAX_CONTENT));
                }
                if (!TextUtils.isEmpty(getIntent().getStringExtra(TAX_NO))) {
                    etCode.setText(getIntent().getStringExtra(TAX_NO));
                }
            }
        }, SessionUtils.getDate());
    }


    /*
    * 重新开票
    * */
    private void submitTaxInfo() {
        // Builds the JSON by hand. JSONObject.quote escapes each value, while String.valueOf turns
        // a null field into the quoted text null; for example, a personal invoice restored from
        // the intent, with taxNo never set, sends "null".
        String body = "{\"is_tax\":\"" + isTax + "\"" ;
        body += ",\"tax_type\":" + JSONObject.quote(String.valueOf(taxType));
        body += ",\"tax_company\":" + JSONObject.quote(String.valueOf(taxCompany));
        body += ",\"tax_content\":" + JSONObject.quote(String.valueOf(taxContent));
        body += ",\"tax_no\":" + JSONObject.quote(String.valueOf(taxNo)) + "}";
        ExpressApi.saveRetax(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onFailUI(Object... o) {

            }

            @Override
            public void onPostRun(Object... o) {
                 // Success is read from the rsp field of an ErrorRes being succ; any other
                 // response type shows nothing.
                 if (o[0] instanceof ErrorRes) {

                    if ("succ".equals(((ErrorRes) o[0]).rsp)) {
                        ToastUtil.show(getString(R.string.retax_suc));
                        // Posts on the default bus, so subscribers to EventOrderChange can reload
                        // the order.
                        EventBus.getDefault().post(new EventOrderChange(true));
                    } else {
                        ToastUtil.show(getString(R.string.retax_err));
                    }
                }
            }
        }, orderId, body);
    }
}
