/*
 * Holds the current member's profile in a lazily created shared instance and refreshes it from the
 * server. fetchMemberInfo passes the value from SessionUtils.getDate to ShopApi.getMemberInfo.
 * When the first callback argument is a BeanMemberInfoRes, the callback stores it, tags its
 * login-type entries, hands it to the listener, saves its access token to PreferenceStore and
 * posts EventLogin(true). A String result instead goes to onError, followed by EventLogin(false).
 * setMemberInfo lets other code replace the cached profile directly.
 */
package com.solrira.furniture.helper;

import com.solrira.furniture.bean.BeanMemberInfoRes;
import com.solrira.furniture.event.EventLogin;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import org.greenrobot.eventbus.EventBus;

/**
 * 用户信息管理器
 *
 */
public class MemberManager {

    private static MemberManager instance;

    /**
     * Last profile fetched or set; null until fetchMemberInfo succeeds or setMemberInfo is called.
     */
    private BeanMemberInfoRes memberInfo;
    private MemberCallback callback;

    public static MemberManager getInstance() {
        if (instance == null) {
            synchronized (MemberManager.class) {
                if (instance == null) {
                    instance = new MemberManager();
                }
            }
        }
        return instance;
    }

    public BeanMemberInfoRes getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(BeanMemberInfoRes memberInfo) {
        this.memberInfo = memberInfo;
    }

    /**
     * 发起获取用户信息 API 请求
     */
    public void fetchMemberInfo(final MemberCallback listener) {
        ApiCallbacks.ApiCallback apiCallback = new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... objects) {
                // Only the first element is examined: a BeanMemberInfoRes means success and a
                // String carries an error message. Any other type skips both branches but still
                // reaches onFinally.
                if (objects[0] instanceof BeanMemberInfoRes) {
                    memberInfo = (BeanMemberInfoRes) objects[0];
                    // Each login-type entry is tagged with its channel name. These chains
                    // dereference data and every entry, so a null anywhere throws a
                    // NullPointerException before the listener is told.
                    memberInfo.getData().getUser_login_type().getQq().setType("qq");
                    memberInfo.getData().getUser_login_type().getWeixin().setType("weixin");
                    memberInfo.getData().getUser_login_type().getEmail().setType("email");
                    memberInfo.getData().getUser_login_type().getMobile().setType("mobile");
                    // The listener runs before the access token is stored and before
                    // EventLogin(true) is posted.
                    listener.onSuccess(memberInfo);
                    PreferenceStore.getInstance().setAccessToken(memberInfo.getData().getAccess_token());
                    EventBus.getDefault().post(new EventLogin(true));
                } else if (objects[0] instanceof String) {
                    listener.onError(String.valueOf(objects[0]));
                    EventBus.getDefault().post(new EventLogin(false));
                }
                // Reached after either branch, and also when the first element is neither type.
                listener.onFinally(objects);
            }

            @Override
            public void onFailUI(Object... objects) {
            }
        };

        // The request's token argument is whatever SessionUtils.getDate returns.
        String token = SessionUtils.getDate();
        ShopApi.getMemberInfo(apiCallback, token);
    }

    public void setCallback(MemberCallback callback) {
        this.callback = callback;
    }

    /**
     * Result hooks for fetchMemberInfo: a profile leads to onSuccess then onFinally, and a String
     * to onError then onFinally. onFinally receives the raw callback arguments.
     */
    public interface MemberCallback {
        void onSuccess(BeanMemberInfoRes info);

        void onError(String error);

        void onFinally(Object... objects);
    }
}
