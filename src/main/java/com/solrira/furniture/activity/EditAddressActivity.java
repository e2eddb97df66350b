/*
 * Edits a shipping address passed in the address extra, or adds a new one when none is given, and
 * sends it with ShopApi.changeAddress. bindData fills the form from the passed MyAddressData,
 * splitting its area string into province, city and district labels. The area picker later
 * rebuilds areaText from the picked values. Save checks name, mobile, area and detail in that
 * order, then posts with the address's addr_id or an empty id, and closes the screen on success.
 */
package com.solrira.furniture.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrira.furniture.R;
import com.solrira.furniture.dialog.AddressPickerDialog;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.AddressRes;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.MyAddressData;

public class EditAddressActivity extends MyBaseActivity {

    /**
     * Intent key for the Serializable MyAddressData being edited.
     */
    public static final String EXTRA_ADDRESS="address";

    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.tv_sheng)
    TextView tvSheng;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_qu)
    TextView tvQu;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.check_default)
    CheckBox checkDefault;
    @BindView(R.id.ll_default)
    LinearLayout llDefault;

    /**
     * Address being edited; stays null when the screen was opened without one.
     */
    private MyAddressData address;
    /**
     * Area string sent to the server. It is empty until loaded from the address or picked, and
     * save is refused while it is empty.
     */
    private String areaText="";

    private AddressPickerDialog areaPicker;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);

        // Each non-empty picked value must contain ':'. The label shows the part before it, and an
        // indexOf result of -1 would make substring throw.
        areaPicker=new AddressPickerDialog(this, new AddressPickerDialog.AddressListener() {
            @Override
            public void onAddressSelected(String selectedProvince, String selectedCity, String selectedArea) {
                // areaText is built as province/city/district. With province P:1, city C:2 and
                // district A:3 it becomes P/C/A:3; with no district it becomes P/C:2, keeping the
                // city's full value.
                StringBuilder stringBuilder=new StringBuilder();
                if (!TextUtils.isEmpty(selectedProvince)) {
                    tvSheng.setText(selectedProvince.substring(0,selectedProvince.indexOf(":")));
                    stringBuilder.append(selectedProvince.substring(0,selectedProvince.indexOf(":")));
                }
                if (!TextUtils.isEmpty(selectedCity)) {
                    tvCity.setText(selectedCity.substring(0,selectedCity.indexOf(":")));
                    stringBuilder.append("/");
                    if (TextUtils.isEmpty(selectedArea)) {
                        stringBuilder.append(selectedCity);
                    }else{
                        stringBuilder.append(selectedCity.substring(0,selectedCity.indexOf(":")));
                    }
                }
                if (!TextUtils.isEmpty(selectedArea)) {
                    tvQu.setText(selectedArea.substring(0,selectedArea.indexOf(":")));
                    stringBuilder.append("/");
                    stringBuilder.append(selectedArea);
                }else{
                    // A pick without a district clears the old district label, while an empty
                    // province or city leaves its old label as it was.
                    tvQu.setText("");
                }
                areaText=stringBuilder.toString();
            }
        });
    }

    @Override
    public void bindData() {
        tvTitle.setText(R.string.edit_address);

        // Without the extra the form stays blank and address stays null, which makes save add a
        // new address.
        if(getIntent().getSerializableExtra(EXTRA_ADDRESS)!=null){
            address=(MyAddressData)getIntent().getSerializableExtra(EXTRA_ADDRESS);

            etName.setText(address.name);
            etMobile.setText(address.mobile);
            etAddressDetail.setText(address.addr);
            if(!TextUtils.isEmpty(address.area)){
                areaText=address.area;
                // Only an area with exactly two ':' separators fills the labels, e.g. x:P/C/A:y
                // gives P, C and A. Any other shape is still kept in areaText, but the labels stay
                // empty.
                String[] result =  areaText.split(":");
                if(result.length==3){
                    // the middle part holds province/city/district
                    String[] area=result[1].split("/");
                    if(!TextUtils.isEmpty(area[0]))
                        tvSheng.setText(area[0]);
                    if(area.length>1&&!TextUtils.isEmpty(area[1]))
                        tvCity.setText(area[1]);
                    if(area.length>2&&!TextUtils.isEmpty(area[2]))
                        tvQu.setText(area[2]);
                }
            }
        }

    }

    /**
     * Nothing to fetch here; the form is filled from the intent in bindData.
     */
    @Override
    public void loadData() {

    }

    /**
     * addrId selects the address to change, or is empty for a new one. Checks stop at the first
     * empty field and show a toast.
     */
    public void saveAddress(final String addrId){
        final String name=etName.getText().toString();
        if(TextUtils.isEmpty(name)){
            ToastUtil.showText(getString(R.string.please_input_name));
            return;
        }
        String mobile=etMobile.getText().toString();
        if(TextUtils.isEmpty(mobile)){
            ToastUtil.showText(getString(R.string.please_input_mobile));
            return;
        }
        if(TextUtils.isEmpty(areaText)){
            ToastUtil.show(getString(R.string.please_select_area));
            return;
        }
        // Only the detail text is trimmed; name and mobile are sent as typed. This local also
        // hides the address field within the method.
        final String address=etAddressDetail.getText().toString().trim();
        if(TextUtils.isEmpty(address)){
            ToastUtil.show(getString(R.string.please_input_address));
            return;
        }

        // Sends 1 when the default box is ticked, otherwise an empty string.
        String isDefault="";
        if(checkDefault.isChecked()){
            isDefault="1";
        }
        ShopApi.changeAddress(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... results) {
                // Success shows a toast and closes without setting a result. An ErrorRes shows its
                // message only when it is non-empty.
                if (results[0] instanceof AddressRes) {
                    AddressRes res = (AddressRes) results[0];
                    ToastUtil.show(getResources().getString(R.string.edit_address_success));
                    finish();
                } else if (results[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) results[0];
                    if(!TextUtils.isEmpty(res.data))
                    {
                        ToastUtil.show(res.data);
                    }
                }
            }

            @Override
            public void onFailUI(Object... results) {

            }
        },addrId,areaText,address,"",name,mobile, "",isDefault);
    }

    @OnClick({R.id.ll_default,R.id.image_back, R.id.tv_sheng, R.id.tv_city, R.id.tv_qu,R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            // All three area labels open the same picker, which sets all three at once.
            case R.id.tv_sheng:
                areaPicker.show();
                break;
            case R.id.tv_city:
                areaPicker.show();
                break;
            case R.id.tv_qu:
                areaPicker.show();
                break;
            // The whole default row toggles the checkbox, so tapping beside the box works too.
            case R.id.ll_default:
                checkDefault.setChecked(!checkDefault.isChecked());
                break;
            case R.id.tv_save:
                // Opened without an address it adds a new one (empty id).
                saveAddress(address == null ? "" : address.addr_id);
                break;
        }
    }
}
