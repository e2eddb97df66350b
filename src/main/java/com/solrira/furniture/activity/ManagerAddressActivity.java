/*
 * Shows the member's shipping addresses in a swipe list, where each can be opened for editing,
 * deleted after a confirmation dialog, or made the default, and new ones can be added. Each server
 * change goes through ShopApi and, when it succeeds, calls loadAddresses(), which empties and
 * refills the adapter. Because loadAddresses also runs on every onResume, coming back from
 * EditAddressActivity refreshes the list. When a fetched list has no entry marked default, the
 * first entry is made default, and that call reloads the list again.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.util.Attributes;
import com.solrira.furniture.R;
import com.solrira.furniture.adapter.AddressAdapter2;
import com.solrira.furniture.dialog.NormalDialog;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.MyAddressData;
import com.solrira.furniture.http.model.MyAddressRes;

public class ManagerAddressActivity extends MyBaseActivity implements View.OnClickListener {

    private ImageView imageBack;
    private TextView tvTitle;
    private RecyclerView recyclerView;
    private TextView tvAdd;
    private AddressAdapter2 adapter;
    private NormalDialog dialog;

    @Override
    public void initView(@Nullable Bundle bundle) {
        setContentView(R.layout.activity_manager_address);
        imageBack = findViewById(R.id.image_back);
        tvTitle = findViewById(R.id.tv_title);
        tvAdd = findViewById(R.id.tv_add);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        imageBack.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.manager_address);
        // The adapter reports three actions. Selecting a row opens the editor with the address as
        // extra "address". Delete asks for confirmation first. onAddressEdit sends a set-default
        // request for that address.
        adapter = new AddressAdapter2(new AddressAdapter2.OnAddressActionListener() {
            @Override
            public void onAddressSelected(final MyAddressData data) {
                Intent intent = new Intent(ManagerAddressActivity.this, EditAddressActivity.class);
                intent.putExtra("address", data);
                startActivity(intent);
            }

            @Override
            public void onAddressDelete(final MyAddressData data) {
                // Only the positive button triggers deleteAddress; the negative callback does
                // nothing here.
                dialog = new NormalDialog(ManagerAddressActivity.this, "", "确定删除该地址？", null, null, new NormalDialog.NormalDialogListener() {
                    @Override
                    public void onPositive(View view) {
                        deleteAddress(data.addr_id);
                    }

                    @Override
                    public void onNegative(View view) {

                    }
                });
                dialog.show();
            }

            @Override
            public void onAddressEdit(MyAddressData data) {
                setDefaultAddress(data.addr_id);
            }
        });
        // Single mode lets only one row be swiped open at a time.
        adapter.setMode(Attributes.Mode.Single);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in loadData refetches the list each time the screen returns to
        // the foreground, for example after adding or editing an address.
        loadAddresses();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_add:
                // The cap reads the adapter's count from the last load. With 10 rows the button
                // only shows the address_max toast; with 9 it opens an empty editor.
                if (adapter.getItemCount() >= 10) {
                    ToastUtil.showToast(getString(R.string.address_max));
                    return;
                }
                startActivity(new Intent(this, EditAddressActivity.class));
                break;
        }
    }

    /**
     * 获取收货地址列表
     */
    public void loadAddresses() {
        showLoading();
        ShopApi.getAddress(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... objects) {
                hideLoading();
                if (objects[0] instanceof MyAddressRes) {
                    MyAddressRes res = (MyAddressRes) objects[0];
                    // Clearing and closing every swiped row before adding the new data keeps no
                    // row from the previous load open or duplicated.
                    adapter.clearAddresses();
                    adapter.closeAllItems();
                    adapter.addAddresses(res.data);

                    if (res.data.size() > 0) {
                        // Result code 2003 is set for the calling activity only when at least one
                        // address came back.
                        setResult(2003, new Intent());
                        boolean haveDefault = false; // 现有的地址列表是否包含默认地址
                        // A def_addr of "1" marks the default. For flags "0", "1", "0" haveDefault
                        // ends true and no request is sent.
                        for (MyAddressData addressData : res.data) {
                            if ("1".equals(addressData.def_addr)) {
                                haveDefault = true;
                            }
                        }
                        if (!haveDefault) {
                            // 如果都不是默认地址，那么设置第一个地址为默认地址
                            setDefaultAddress(res.data.get(0).addr_id);
                        }
                    }

                } else if (objects[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) objects[0];
                    // On an expired session the user is logged in again and the list reloads on
                    // success; the server's message is toasted in every ErrorRes case.
                    if ("need_login".equals(res.res)) {
                        LoginManager loginManager = new LoginManager(ManagerAddressActivity.this);
                        loginManager.reLogin(new LoginManager.ReLoginCallback() {
                            @Override
                            public void reLoginSuccess() {
                                loadAddresses();
                            }
                        });
                    }
                    ToastUtil.showToast(res.data);
                }
            }

            @Override
            public void onFailUI(Object... objects) {

            }

        }, "", SessionUtils.getDate());
    }

    /**
     * 删除收货地址 api
     *
     * @param addrId 地址Id
     */
    public void deleteAddress(String addrId) {
        showLoading();
        ShopApi.deleteAddress(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... objects) {
                hideLoading();
                if (objects[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) objects[0];
                    // Delete reports its outcome as an ErrorRes whose text is compared with the
                    // delete_success string. Only an exact match reloads the list; any other text
                    // is toasted, and other response types just hide the loading indicator.
                    String success = getResources().getString(R.string.delete_success);
                    if (res.data.equals(success)) {
                        loadAddresses();
                    } else {
                        ToastUtil.showToast(res.data);
                    }
                }
            }

            @Override
            public void onFailUI(Object... objects) {

            }

        }, addrId, SessionUtils.getDate());
    }

    /**
     * 设置默认收货地址
     *
     * @param addrId    地址 ID
     */
    public void setDefaultAddress(String addrId) {
        showLoading();

        ShopApi.setDefaultAddress(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... objects) {
                hideLoading();
                if (objects[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) objects[0];
                    // Success is signalled by res equal to "success". The reload then reruns the
                    // default check, which sends nothing more if the server now marks an address
                    // as default.
                    if (res.res.equals("success")) {
                        loadAddresses();
                    }
                }
            }

            @Override
            public void onFailUI(Object... objects) {

            }

        }, addrId, "2", SessionUtils.getDate());
    }
}
