/*
 * Collects a recipient name, phone number, a region picked in CityActivity and a street address,
 * then submits them through ShopApi.changeAddress and closes on success. Tapping the address row
 * starts CityActivity for a result. onActivityResult stores the returned region string in
 * areaCode, shows its readable form, and asks ShopApi.checkRegion whether logistics and express
 * delivery serve that region, recolouring the two delivery labels to match. saveAddress will not
 * submit until name, mobile, areaCode and detailed address are all non-empty, so a region must be
 * picked first.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.AddressRes;
import com.solrira.furniture.http.model.CheckRegionRes;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;

/**
 * @describe 新增地址
 */

public class AddMyAddressActivity extends MyBaseActivity implements View.OnClickListener {
    public static final String EXTRA_COUNT = "count";
    private ImageView backImage;
    private TextView titleText;
    private EditText nameEdit;
    private EditText mobileEdit;
    private TextView addressText;
    private TextView logisticsTypeText;
    private TextView logisticsAreaText;
    private TextView expressTypeText;
    private TextView expressAreaText;
    private View defaultLayout;
    private CheckBox defaultCheck;
    private EditText addressDetailEdit;
    private TextView saveText;

    /**
     * Slash-joined region path returned by CityActivity; it starts empty, so saveAddress blocks
     * submission until a region has been picked.
     */
    private String areaCode = "";

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_address_add);
        backImage = (ImageView) findViewById(R.id.image_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        nameEdit = (EditText) findViewById(R.id.et_name);
        mobileEdit = (EditText) findViewById(R.id.et_mobile);
        addressText = (TextView) findViewById(R.id.tv_address);
        logisticsTypeText = (TextView) findViewById(R.id.tv_typeThree);
        logisticsAreaText = (TextView) findViewById(R.id.tv_areaThree);
        expressTypeText = (TextView) findViewById(R.id.tv_typeFour);
        expressAreaText = (TextView) findViewById(R.id.tv_areaFour);
        addressDetailEdit = (EditText) findViewById(R.id.et_addressAll);
        defaultLayout = findViewById(R.id.ll_default);
        defaultCheck = (CheckBox) findViewById(R.id.check_default);
        saveText = (TextView) findViewById(R.id.tv_save);
        // All four clickable views share this activity as listener and are told apart by id in
        // onClick.
        backImage.setOnClickListener(this);
        addressText.setOnClickListener(this);
        defaultLayout.setOnClickListener(this);
        saveText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleText.setText(R.string.view_add_address_value);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back: {
                finish();
            }
            break;
            case R.id.tv_address: {
                // Request code 1007 is the value onActivityResult checks to recognise the region
                // picker's reply.
                startActivityForResult(new Intent(this, CityActivity.class), 1007);
            }
            break;
            case R.id.ll_default: {
                // A tap anywhere on the row flips the box, so the whole row acts as the toggle
                // target.
                defaultCheck.setChecked(!defaultCheck.isChecked());
            }
            break;
            case R.id.tv_save: {
                saveAddress();
            }
            break;
        }
    }

    /**
     * Checks the fields in a fixed order and toasts only the first one that is missing. With a
     * name filled in and the mobile empty, the user sees only the mobile prompt and no request is
     * sent.
     */
    public void saveAddress() {
        final String name = nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(getString(R.string.please_input_name));
        } else {
            String mobile = mobileEdit.getText().toString();
            if (TextUtils.isEmpty(mobile)) {
                ToastUtil.showToast(getString(R.string.please_input_mobile));
            } else if (TextUtils.isEmpty(areaCode)) {
                ToastUtil.showToast(getString(R.string.please_select_area));
            } else {
                // Only the detail text is trimmed, so a detail made only of spaces counts as
                // empty, while a name of spaces passes.
                String addressAll = addressDetailEdit.getText().toString().trim();
                if (TextUtils.isEmpty(addressAll)) {
                    ToastUtil.showToast(getString(R.string.please_input_address));
                } else {
                    // The default flag goes to the server as the string "1" when checked and "0"
                    // otherwise.
                    ShopApi.changeAddress(new ApiCallbacks.ResponseListener() {
                        @Override
                        public void onSuccess(Object... obj) {
                            // obj[0] is either AddressRes or ErrorRes. On success the screen
                            // closes; on error the server's text is shown only when non-empty, and
                            // the form stays open for correction.
                            if (obj[0] instanceof AddressRes) {
                                AddressRes res = (AddressRes) obj[0];
                                ToastUtil.showToast(getString(R.string.add_success));
                                finish();
                            } else if (obj[0] instanceof ErrorRes) {
                                ErrorRes res = (ErrorRes) obj[0];
                                if (!TextUtils.isEmpty(res.data)) {
                                    ToastUtil.showToast(res.data);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Object... obj) {
                        }

                        @Override
                        public boolean isRetryable() {
                            return false;
                        }
                    }, "", areaCode, addressAll, "", name, mobile, "", defaultCheck.isChecked() ? "1" : "0");
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply counts only when it carries data. A cancelled picker returns none, so the
        // previous region and label stay as they were.
        if (requestCode == 1007 && data != null) {
            areaCode = data.getStringExtra(CityActivity.EXTRA_AREA);
            String addressInfo = data.getStringExtra(CityActivity.EXTRA_AREA_INFO);
            // areaCode is replaced before the check, so the support query and a later save both
            // use the newly picked region.
            checkRegionSupport(areaCode);
            addressText.setText(addressInfo);
        }
    }

    /**
     * A delivery type is drawn as available (selected background, black text) only when the server
     * returns exactly the string "true". Any other value, null included, gives the unselected
     * background and hint-coloured text.
     */
    public void checkRegionSupport(String regionId) {
        ShopApi.checkRegion(new ApiCallbacks.ResponseListener() {
            @Override
            public void onSuccess(Object... obj) {
                if (obj[0] instanceof CheckRegionRes) {
                    CheckRegionRes res = (CheckRegionRes) obj[0];
                    if ("true".equals(res.data.is_logistics)) {
                        logisticsTypeText.setBackgroundResource(R.drawable.kuaidi_bg_sel);
                        logisticsTypeText.setTextColor(ContextCompat.getColor(AddMyAddressActivity.this, R.color.black));
                        logisticsAreaText.setTextColor(ContextCompat.getColor(AddMyAddressActivity.this, R.color.black));
                    } else {
                        logisticsTypeText.setBackgroundResource(R.drawable.kuaidi_bg_nor);
                        logisticsTypeText.setTextColor(ContextCompat.getColor(AddMyAddressActivity.this, R.color.search_hint));
                        logisticsAreaText.setTextColor(ContextCompat.getColor(AddMyAddressActivity.this, R.color.search_hint));
                    }
                    if ("true".equals(res.data.is_express)) {
                        expressTypeText.setBackgroundResource(R.drawable.kuaidi_bg_sel);
                        expressTypeText.setTextColor(ContextCompat.getColor(AddMyAddressActivity.this, R.color.black));
                        expressAreaText.setTextColor(ContextCompat.getColor(AddMyAddressActivity.this, R.color.black));
                    } else {
                        expressTypeText.setBackgroundResource(R.drawable.kuaidi_bg_nor);
                        expressTypeText.setTextColor(ContextCompat.getColor(AddMyAddressActivity.this, R.color.search_hint));
                        expressAreaText.setTextColor(ContextCompat.getColor(AddMyAddressActivity.this, R.color.search_hint));
                    }
                } else if (obj[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) obj[0];
                    ToastUtil.showMessage(res.data);
                }
            }

            @Override
            public void onFailure(Object... obj) {
            }

            @Override
            public boolean isRetryable() {
                return false;
            }
        }, regionId, SessionUtils.getDate());
    }

}
