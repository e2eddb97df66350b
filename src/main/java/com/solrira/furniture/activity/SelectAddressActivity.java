/*
 * Lists the user's addresses so that one can be picked for an order. The list loads on every
 * onResume, so returning from the manage or add screens shows fresh data. Tapping an address
 * either returns it to the caller as a result or, when the intent carried an "isfastbuy" value,
 * confirms shipping to it on the server and closes the screen on success. Both server calls answer
 * a need_login error by logging in again and then reloading the list.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.AddressAdapter;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.CartApi;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.CartShippingRes;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.MyAddressData;
import com.solrira.furniture.http.model.MyAddressRes;

public class SelectAddressActivity extends MyBaseActivity implements View.OnClickListener {
    private ImageView imageBack;
    private TextView tvTitle;
    private TextView tvRight;
    private RecyclerView recyclerView;
    private AddressAdapter adapter;
    private TextView tvAdd;
    private MyAddressRes addressRes;
    /**
     * Value of the "isfastbuy" extra, or empty. Empty means result mode, and the value is also
     * sent with the address request.
     */
    private String fastBuyFlag = "";
    /**
     * Key of the chosen MyAddressData inside the returned "bundle" extra.
     */
    public static final String ADDRESS_EXTRA = "address";


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Reuses the my-address layout, which initData retitles.
        setContentView(R.layout.activity_my_address);
        imageBack = findViewById(R.id.image_back);
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        tvAdd = findViewById(R.id.tv_add);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        imageBack.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("isfastbuy"))) {
            fastBuyFlag = getIntent().getStringExtra("isfastbuy");
        }
        tvTitle.setText(getString(R.string.view_address_value));
        tvRight.setText(getString(R.string.view_address_manage_value));
        adapter = new AddressAdapter(new AddressAdapter.OnAddressClickListener() {
            @Override
            public void onAddressClick(int index, MyAddressData addressData) {
                //  选中地址

                if ("false".equals(addressData.is_useful)) {
                    // Reached only when is_useful is exactly the string "false"; any other value,
                    // null included, counts as usable and goes to the else branch. The screen
                    // stays open so the user can pick again.
                    ToastUtil.show("您选择的地址大件物流不可达，请重新选择");
                } else {

                    // Without the fast-buy flag, the address goes back to the caller under
                    // ADDRESS_EXTRA inside a nested Bundle, with result code 2004.
                    if (TextUtils.isEmpty(fastBuyFlag)) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(ADDRESS_EXTRA, addressData);
                        intent.putExtra("bundle", bundle);
                        setResult(2004, intent);
                        finish();
                    } else {
                        // Fast-buy mode sends the address's value field as its id, and
                        // selectAddress closes the screen on success.
                        selectAddress(addressData.value);
                    }
                }


            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in loadData refreshes the list each time the screen comes back
        // to the front, e.g. after adding an address.
        loadAddresses();
    }

    /**
     * 选择地址
     */
    public void selectAddress(String addressId) {
        showLoading();
        CartApi.confirmShipping(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... resObj) {
                // The indicator is hidden before the type checks, so it goes away for every
                // response.
                hideLoading();
                if (resObj[0] instanceof CartShippingRes) {
                    CartShippingRes cartShippingRes = (CartShippingRes) resObj[0];
                    // Only a "success" res closes the screen; any other res leaves it open with no
                    // message.
                    if ("success".equals(cartShippingRes.res)) {
                        finish();
                    }

                } else if (resObj[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) resObj[0];
                    if ("need_login".equals(errorRes.res)) {//查看session是否过期
                        // When re-login succeeds, the address list reloads and the user taps an
                        // address again.
                        new LoginManager(SelectAddressActivity.this).reLogin(
                                new LoginManager.ReLoginCallback() {
                                    @Override
                                    public void reLoginSuccess() {
                                        loadAddresses();
                                    }
                                });
                    }
                }
            }

            @Override
            public void onFailUI(Object... resObj) {
            }
        }, addressId, SessionUtils.getDate());

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_right:
                // Both the manage and add screens return here, where onResume reloads the list.
                startActivity(new Intent(this, ManagerAddressActivity.class));
                break;
            case R.id.tv_add:
                startActivity(new Intent(this, EditAddressActivity.class));
                break;
        }

    }

    public void loadAddresses() {
        showLoading();
        // The fast-buy flag is sent as the caller gave it, and is empty in result mode.
        ShopApi.getAddress(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... resObj) {
                hideLoading();
                if (resObj[0] instanceof MyAddressRes) {
                    addressRes = (MyAddressRes) resObj[0];
                    // Clears before adding, so each reload replaces the list.
                    adapter.clear();
                    adapter.addItems(addressRes.data);
                } else if (resObj[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) resObj[0];
                    if ("need_login".equals(errorRes.res)) {//查看session是否过期
                        new LoginManager(SelectAddressActivity.this).reLogin(
                                new LoginManager.ReLoginCallback() {
                                    @Override
                                    public void reLoginSuccess() {
                                        loadAddresses();
                                    }
                                });
                    }
                }
            }

            @Override
            public void onFailUI(Object... resObj) {
            }
        }, fastBuyFlag, SessionUtils.getDate());

    }

    /**
     * Left empty; loadAddresses, called from onResume, does the loading.
     */
    @Override
    public void loadData() {

    }
}
