/*
 * Lists the logged-in member's linked login types and lets the user link a QQ or WeChat account to
 * it. A tap in the adapter records the platform name and starts the UMeng platform-info request;
 * on completion, authListener stores the returned profile in the ThirdPartyUser singleton and
 * bindAccount sends it to the server. A success reply calls loadData again, which fetches member
 * info and rebuilds the list. onActivityResult must hand results to UMShareAPI for the auth
 * listener to be called.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.ManagerAccountAdapter;
import com.solrira.furniture.bean.BeanMemberInfoRes;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.MemberManager;
import com.solrira.furniture.helper.ThirdPartyUser;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ManagerAccountActivity extends MyBaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Built in initData; loadData fills it later, so initData has to run before member info
     * arrives.
     */
    private ManagerAccountAdapter accountAdapter;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_recyclerview);
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void initData() {
        tvTitle.setText(R.string.account_management);
        accountAdapter = new ManagerAccountAdapter(new ManagerAccountAdapter.OnClickListener() {
            @Override
            public void onBindQQ() {
                // Set before the request starts because the shared authListener reads this field
                // to tell which platform answered.
                platform = "qq";
                UMShareAPI.get(ManagerAccountActivity.this).getPlatformInfo(ManagerAccountActivity.this, SHARE_MEDIA.QQ, authListener);
            }

            @Override
            public void onBindWeixin() {
                platform = "weixin";
                UMShareAPI.get(ManagerAccountActivity.this).getPlatformInfo(ManagerAccountActivity.this, SHARE_MEDIA.WEIXIN, authListener);
            }
        });
        recyclerView.setAdapter(accountAdapter);
    }

    @Override
    public void loadData() {
        MemberManager.getInstance().fetchMemberInfo(new MemberManager.MemberCallback() {
                                                        @Override
                                                        public void onSuccess(BeanMemberInfoRes data) {
                                                            // The list is cleared first so a reload after
                                                            // binding replaces the rows instead of appending
                                                            // duplicates.
                                                            accountAdapter.clearData();
                                                            // Reads the login types from MemberManager's stored
                                                            // member info rather than from the callback
                                                            // argument.
                                                            accountAdapter.addData(MemberManager.getInstance().getMemberInfo().getData().getUser_login_type());
                                                        }

                                                        @Override
                                                        public void onError(String errorMsg) {
                                                            // A failed member fetch opens the login screen; this
                                                            // activity stays open behind it.
                                                            LoginManager loginManager = new LoginManager(ManagerAccountActivity.this);
                                                            loginManager.openLoginActivity();
                                                        }

                                                        @Override
                                                        public void onFinally(Object... params) {
                                                        }
                                                    }
        );
    }

    @OnClick(R.id.image_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                break;
        }
    }

    /**
     * Written by the two bind callbacks and read in onComplete; holds "qq" or "weixin".
     */
    private String platform;//第三方登陆的平台
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
            ToastUtil.show("授权完成");
            // Keys follow the map UMeng returns for platform info; a missing key gives null, which
            // is stored as is.
            String unionId = data.get("unionid");
            String open_id = data.get("openid");
            String name = data.get("name");
            String sex = data.get("gender");
            String iconUrl = data.get("iconurl");
            // The profile is stored in the singleton first because bindAccount serialises it from
            // there with toJson.
            ThirdPartyUser.getInstance().set(platform, unionId, open_id, name, sex, iconUrl);
            bindAccount();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtil.show("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtil.show("授权取消");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

    private void bindAccount() {
        // The loading indicator is hidden in onPostRun after the reply is handled.
        showLoading();
        ShopApi.bindTrustInfo(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... data) {
                if (data[0] instanceof ErrorRes) {
                    ErrorRes errorRes = (ErrorRes) data[0];
                    // The server's message is shown whether the bind succeeded or not.
                    ToastUtil.show(errorRes.data);
                    // Only a res of "success" reloads member info, so the list shows the newly
                    // linked platform.
                    if ("success".equals(errorRes.res)) {//更新用户信息！
                        loadData();
                    }
                }
                hideLoading();
            }

            @Override
            public void onFailUI(Object... data) {

            }
        }, ThirdPartyUser.getInstance().toJson());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before the superclass call so UMShareAPI can finish the QQ or WeChat flow and
        // call authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Releases UMShareAPI's resources tied to this activity when the screen goes away.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }
}
