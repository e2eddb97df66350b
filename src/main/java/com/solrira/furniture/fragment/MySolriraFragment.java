package com.solrira.furniture.fragment;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.activity.H5Activity;
import com.solrira.furniture.activity.HelperActivity;
import com.solrira.furniture.activity.KeFuActivity;
import com.solrira.furniture.activity.MemberInfoActivity;
import com.solrira.furniture.activity.MessageTypeActivity;
import com.solrira.furniture.activity.MyCouponActivity;
import com.solrira.furniture.activity.MyFavoriteActivity;
import com.solrira.furniture.activity.MyOrderActivity;
import com.solrira.furniture.activity.MyQrCodeActivity;
import com.solrira.furniture.activity.MyReturnOrderActivity;
import com.solrira.furniture.activity.MySolriraBActivity;
import com.solrira.furniture.activity.QrCodeActivity;
import com.solrira.furniture.activity.SettingActivity;
import com.solrira.furniture.activity.ShopListActivity;
import com.solrira.furniture.bean.BeanGetReadMsg;
import com.solrira.furniture.bean.BeanMemberInfoRes;
import com.solrira.furniture.event.EventGetMainCurrentPage;
import com.solrira.furniture.event.EventShoppingCartNum;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.GlideOptions;
import com.solrira.furniture.helper.MemberManager;
import com.solrira.furniture.helper.PermissionHelper;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.qrcode.CaptureActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MySolriraFragment extends BaseFragment {
    @BindView(R.id.image_icon)
    ImageView imageIcon;
    @BindView(R.id.image_my_qrcode)
    ImageView imageMyQrcode;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.ll_person_data)
    LinearLayout llPersonData;
    @BindView(R.id.image_scan)
    ImageView imageScan;
    @BindView(R.id.image_message)
    ImageView imageMessage;
    @BindView(R.id.image_message_red)
    ImageView imageMessageRed;
    @BindView(R.id.ll_with_solrira)
    LinearLayout llWithSolrira;
    @BindView(R.id.ll_shop)
    LinearLayout llShop;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.ll_integration)
    LinearLayout llIntegration;
    @BindView(R.id.ll_my_member)
    LinearLayout llMyMember;
    Unbinder unbinder;
    @BindView(R.id.view_order_all)
    ConstraintLayout viewOrderAll;
    @BindView(R.id.view_order_no_pay)
    ConstraintLayout viewOrderNoPay;
    @BindView(R.id.view_order_no_send)
    ConstraintLayout viewOrderNoSend;
    @BindView(R.id.view_order_no_get)
    ConstraintLayout viewOrderNoGet;
    @BindView(R.id.view_order_after_sale)
    ConstraintLayout viewOrderAfterSale;
    @BindView(R.id.tv_order_after_sale_count)
    TextView tvOrderAfterSaleCount;

    @BindView(R.id.tv_order_no_get_count)
    TextView tvOrderNoGetCount;
    @BindView(R.id.tv_order_no_send_count)
    TextView tvOrderNoSendCount;
    @BindView(R.id.tv_order_no_pay_count)
    TextView tvOrderNoPayCount;
    @BindView(R.id.tv_order_all_count)
    TextView tvOrderAllCount;

    @BindView(R.id.ll_help_center)
    LinearLayout llHelpCenter;
    @BindView(R.id.ll_kefu)
    LinearLayout llKefu;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_s_code)
    LinearLayout llSCode;

    private BeanMemberInfoRes memberInfo;
    private boolean isCurrentPage = false;

    @Subscribe
    public void onEventCurrentPage(EventGetMainCurrentPage eventGetCurrentPage) {
        if (eventGetCurrentPage.getCurrentPage() == 4) {
            isCurrentPage = true;
            loadData();
        } else {
            isCurrentPage = false;
        }
    }

    @Override
    public View createView(ViewGroup container) {
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_solrira, container, false);
    }


    private PermissionHelper permissionRequester;

    @Override
    public void initViews() {
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        permissionRequester = new PermissionHelper(getActivity());
    }

    @Override
    public void setupAdapter() {

    }

    @Override
    public void loadData() {
        if (isCurrentPage) {
            loadMemberInfo();
            loadMessageStatus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    //查询是否有未读信息
    private void loadMessageStatus() {
        ApiCallbacks.ApiCallback callback = new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... result) {
                if (getActivity() != null) {
                    if (result[0] instanceof BeanGetReadMsg) {
                        BeanGetReadMsg message = (BeanGetReadMsg) result[0];
                        if (message.getData().isRead()) {
                            imageMessageRed.setVisibility(View.GONE);
                        } else {
                            imageMessageRed.setVisibility(View.VISIBLE);
                        }
                        EventBus.getDefault().post(new EventShoppingCartNum(message.getData().getCART_NUMBER()));
                    } else if (result[0] instanceof ErrorRes) {
                        ErrorRes error = (ErrorRes) result[0];
                        EventBus.getDefault().post(new EventShoppingCartNum("0"));
                    }
                }
            }

            @Override
            public void onFailUI(Object... error) {

            }
        };
        ShopApi.getReadMessages(callback, SessionUtils.getDate());
    }


    private void loadMemberInfo() {
        //读取会员信息
        MemberManager.getInstance().fetchMemberInfo(new MemberManager.MemberCallback() {
            @Override
            public void onSuccess(BeanMemberInfoRes memberInfo) {
                if (getActivity() != null) {
                    MySolriraFragment.this.memberInfo = memberInfo;
                    //填充view
                    Glide.with(getActivity()).load(MySolriraFragment.this.memberInfo.getData().getAvatar()).apply(GlideOptions.getInstance().getKefuOptions()).into(imageIcon);
                    tvName.setText(MySolriraFragment.this.memberInfo.getData().getName());
                    tvMember.setText(MySolriraFragment.this.memberInfo.getData().getMember_lv_name());
                    //订单状态
                    setCountText(tvOrderAllCount, MySolriraFragment.this.memberInfo.getData().getUn_all_num());
                    setCountText(tvOrderNoPayCount, MySolriraFragment.this.memberInfo.getData().getUn_pay_num());
                    setCountText(tvOrderNoSendCount, MySolriraFragment.this.memberInfo.getData().getUn_ship_num());
                    setCountText(tvOrderNoGetCount, MySolriraFragment.this.memberInfo.getData().getUn_finish_num());
                    setCountText(tvOrderAfterSaleCount, MySolriraFragment.this.memberInfo.getData().getUn_after_num());
                }
            }

            @Override
            public void onError(String errorMsg) {
                if (errorMsg.contains("need_login")) {
                    new LoginManager(getActivity()).reLogin(new LoginManager.ReLoginCallback() {
                        @Override
                        public void reLoginSuccess() {
                            loadMemberInfo();
                        }
                    });
                }
            }

            @Override
            public void onFinally(Object... finallyResult) {

            }
        });
    }

    /**
     * 设置数量
     */
    private void setCountText(TextView count, int num) {
        if (num > 0) {
            count.setVisibility(View.VISIBLE);
            count.setText(String.valueOf(num));
        } else {
            count.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.image_icon, R.id.image_message, R.id.image_my_qrcode, R.id.view_order_all, R.id
            .view_order_no_get, R.id.view_order_no_pay, R.id.view_order_no_send, R.id.view_order_after_sale, R
            .id.tv_member, R.id.ll_with_solrira, R.id.ll_shop, R.id.ll_collect, R.id.ll_coupon, R.id.ll_integration, R
            .id.ll_my_member, R.id.ll_help_center, R.id.ll_kefu, R.id.ll_setting, R.id.ll_share, R.id.image_scan, R
            .id.ll_s_code, R.id.ll_person_data})
    public void onViewClicked(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.view_order_after_sale:
                intent = new Intent(getActivity(), MyReturnOrderActivity.class);
                intent.putExtra("MyOrderTag", "after_list");
                break;
            case R.id.view_order_all:
                intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("MyOrderTag", "all");
                break;
            case R.id.view_order_no_get:
                intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("MyOrderTag", "noreceived");
                break;
            case R.id.view_order_no_pay:
                intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("MyOrderTag", "nopayed");
                break;
            case R.id.view_order_no_send:
                intent = new Intent(getActivity(), MyOrderActivity.class);
                intent.putExtra("MyOrderTag", "noship");
                break;
            case R.id.image_icon:
                intent = new Intent(getContext(), MemberInfoActivity.class);
                break;
            case R.id.image_message:
                intent = new Intent(getContext(), MessageTypeActivity.class);
                break;
            case R.id.tv_member:
                intent = new Intent(getContext(), H5Activity.class);
                intent.putExtra("title", getString(R.string.view_my_solrira_my_member));
                intent.putExtra("url", "https://www.furniture-shop.example/wap/svip.html");
                break;
            case R.id.ll_with_solrira:
                intent = new Intent(getContext(), H5Activity.class);
                intent.putExtra("url", "https://www.furniture-shop.example/wap/subject-app-true.html");
                intent.putExtra("title", getResources().getString(R.string.view_my_solrira_with_solrira));
                break;
            case R.id.ll_shop:
                //我的店铺
                intent = new Intent(getContext(), ShopListActivity.class);
                break;
            case R.id.ll_collect:
                //我的收藏
                intent = new Intent(getContext(), MyFavoriteActivity.class);
                break;
            case R.id.ll_coupon:
                //我的优惠券
                intent = new Intent(getContext(), MyCouponActivity.class);
                break;
            case R.id.ll_integration:
                //我的积分
                intent = new Intent(getContext(), MySolriraBActivity.class);
                break;
            case R.id.ll_my_member:
                //我的会员
                intent = new Intent(getContext(), H5Activity.class);
                intent.putExtra("title", getString(R.string.view_my_solrira_my_member));
                intent.putExtra("url", "https://www.furniture-shop.example/wap/svip.html");
                break;
            case R.id.ll_help_center:
                //帮助中心
                intent = new Intent(getContext(), HelperActivity.class);
                break;
            case R.id.image_my_qrcode:
                intent = new Intent(getContext(), MyQrCodeActivity.class);
                break;
            case R.id.ll_s_code:
                intent = new Intent(getContext(), QrCodeActivity.class);
                break;
            case R.id.ll_kefu:
                intent = new Intent(getContext(), KeFuActivity.class);
                break;
            case R.id.ll_setting:
                //设置
                intent = new Intent(getContext(), SettingActivity.class);
                break;
            case R.id.ll_share:
                //分享有价值
                intent = new Intent(getContext(), H5Activity.class);
                intent.putExtra("title", getString(R.string.view_main_share_value));
                intent.putExtra("url", "https://www.furniture-shop.example/wap/svip-invite.html");
                break;
            case R.id.image_scan:
                //检查权限
                permissionRequester.requestPermissions(PermissionHelper.REQUEST_CODE_CAMERA_STORAGE, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        startActivity(new Intent(getActivity(), CaptureActivity.class));
                    }

                    @Override
                    public void onDenied() {
                    }
                });
                break;
            case R.id.ll_person_data:
                //个人信息
                intent = new Intent(getContext(), MemberInfoActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }
}
