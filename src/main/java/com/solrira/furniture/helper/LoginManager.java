/*
 * Handles phone login, re-login from stored credentials, login by third-party open id, and logout,
 * and keeps the locally stored credentials in step with the server's reply. Each login path posts
 * through AccountApi.postLogin. On a LoginRes it stores the access token, then fetches the member
 * profile and uploads the name, address and push registration ID to the shop API. Depending on the
 * path, an error reply goes to the caller's callback, opens the login screen, or is dropped.
 * Logout clears the cached member, password and token, and broadcasts events that send screens
 * back to the home page.
 */
package com.solrira.furniture.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.solrira.furniture.activity.LoginActivity;
import com.solrira.furniture.activity.MainActivity;
import com.solrira.furniture.bean.BeanMemberInfoRes;
import com.solrira.furniture.event.EventLogin;
import com.solrira.furniture.event.EventSetMainCurrentPage;
import com.solrira.furniture.http.api.AccountApi;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorOtherRes;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.http.model.LoginRes;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {

    /**
     * Used to start the login screen and for the analytics and push-ID calls; openLoginActivity
     * does nothing when it is null.
     */
    private Context context;

    public LoginManager(Context context) {
        this.context = context;
    }

    public void openLoginActivity() {
        if (context != null) {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    /**
     * Passes an empty open id, so the request is a plain phone, password and code login.
     */
    public void login(final String phone, final String password, final String code,
                      final LoginCallback callback) {
        loginRequest(phone, password, code, "", callback);
    }

    /**
     * On a LoginRes it stores the token, the phone and the password (which PreferenceStore
     * encrypts), reports an event, calls onSuccess, starts the member sync and closes any open
     * login screen. On an ErrorRes it calls onError and posts EventLogin(false).
     */
    public void loginRequest(final String phone, final String password, final String code,
                             final String openId, final LoginCallback callback) {
        AccountApi.postLogin(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... object) {
                if (object[0] instanceof LoginRes) {
                    LoginRes res = (LoginRes) object[0];
                    // The token is stored before onSuccess, so the callback can already read it;
                    // setAccessToken ignores an empty token and keeps the old one.
                    PreferenceStore.getInstance().setAccessToken(res.data.access_token);
                    PreferenceStore.getInstance().setPhone(phone);
                    PreferenceStore.getInstance().setPassword(password);
                    Map<String, String> attributes = new HashMap<>();
                    attributes.put("userid", res.data.member_id);
                    // Reports a login analytics event tagged with the member id.
                    com.umeng.analytics.MobclickAgent.onEvent(context, "__login", attributes);
                    callback.onSuccess();
                    // Runs after onSuccess, and its outcome is not reported to the caller.
                    syncMemberInfo();

                    // Closes the login screen only if one is registered in ActivityStack and not
                    // already finishing, so a login started from another screen leaves the stack
                    // as it is.
                    if (null != ActivityStack.get(LoginActivity.class)
                            && !ActivityStack.get(LoginActivity.class).isFinishing()) {
                        ActivityStack.get(LoginActivity.class).finish();
                    }
                } else if (object[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) object[0];
                    callback.onError(res);
                    // Broadcasts the logged-out state in addition to telling the callback.
                    EventBus.getDefault().post(new EventLogin(false));
                }
                // Called for every reply, including one that is neither a LoginRes nor an
                // ErrorRes.
                callback.onFinally();
            }

            @Override
            public void onFailUI(Object... object) {

            }


        }, phone, password, code, "", openId);
    }

    /**
     * Logs in again with the stored phone and the decrypted password. If either is empty, it opens
     * the login screen and never calls back. On an error reply it also opens the login screen. On
     * success it saves the new token, calls reLoginSuccess and syncs member info. The stored phone
     * and password are not rewritten here.
     */
    public void reLogin(final ReLoginCallback callback) {
        String phone = PreferenceStore.getInstance().getPhone();
        String password = PreferenceStore.getInstance().getPassword();

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            openLoginActivity();
            return;
        }


        AccountApi.postLogin(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... object) {
                if (object[0] instanceof LoginRes) {
                    LoginRes res = (LoginRes) object[0];
                    PreferenceStore.getInstance().setAccessToken(res.data.access_token);
                    // The callback is optional; null is accepted.
                    if (null != callback) {
                        callback.reLoginSuccess();
                    }

                    syncMemberInfo();
                } else if (object[0] instanceof ErrorRes) {
                    ErrorRes error = (ErrorRes) object[0];
                    if (null != error) {
                        openLoginActivity();
                    }
                }
            }

            @Override
            public void onFailUI(Object... object) {
            }

        }, phone, password, "", "", "");
    }

    /**
     * Sends the open id in the position the phone logins use for the phone number, sets the fourth
     * value to "1", and leaves the open-id position empty. md5 yields 32 upper-case hex characters
     * as the password. On success it only stores the token and syncs member info, and the caller
     * is told nothing either way.
     */
    public void loginByOpenId(String openId) {

        // the password sent is the MD5 of a shared salt followed by the open id
        StringBuffer sb = new StringBuffer().append("YOUR_OPEN_ID_SALT").append(openId);
        AccountApi.postLogin(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {

                return false;
            }

            @Override
            public void onPostRun(Object... object) {
                if (object[0] instanceof LoginRes) {
                    LoginRes res = (LoginRes) object[0];
                    PreferenceStore.getInstance().setAccessToken(res.data.access_token);
                    syncMemberInfo();
                } else if (object[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) object[0];

                }
            }

            @Override
            public void onFailUI(Object... object) {

            }

        }, openId, SignatureUtil.md5(sb.toString()), "", "1", "");
    }

    /**
     * Fetches the current member's profile through MemberManager and uploads it only when that
     * fetch succeeds; fetch errors are dropped.
     */
    private void syncMemberInfo() {
        MemberManager.getInstance().fetchMemberInfo(new MemberManager.MemberCallback() {
            @Override
            public void onSuccess(BeanMemberInfoRes memberInfo) {

                uploadMemberInfo(context, memberInfo);
            }

            @Override
            public void onError(String errStr) {

            }

            @Override
            public void onFinally(Object... values) {

            }

        });
    }

    /**
     * Sends the member name (an empty string when blank), the address and this device's push
     * registration ID, leaves the other fields empty and adds SessionUtils.getDate(); the reply is
     * ignored.
     */
    private void uploadMemberInfo(Context context, BeanMemberInfoRes memberInfo) {
        ShopApi.updateMemberInfo(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... object) {

            }

            @Override
            public void onFailUI(Object... object) {
            }

        }, "", TextUtils.isEmpty(memberInfo.getData().getName()) ? "" : memberInfo.getData().getName(), memberInfo.getData().getAddr(), "", JPushInterface.getRegistrationID(context), "", SessionUtils.getDate());
    }

    /**
     * Static, so it needs no instance. On a confirmed logout it calls onLogout first, then clears
     * the cached member info, the stored password and the access token, and posts a logged-out
     * event and a request to show the home page. The stored phone is kept. onFinally runs for
     * every reply.
     */
    public static void logout(final LogoutCallback callback) {
        AccountApi.logout(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... object) {
                if (object[0] instanceof ErrorOtherRes) {
                    ErrorOtherRes res = (ErrorOtherRes) object[0];

                    // Logout counts as done only when the reply's data flag is true; otherwise all
                    // local state is kept.
                    if (res.data) {
                        callback.onLogout();
                        MemberManager.getInstance().setMemberInfo(null);
                        PreferenceStore.getInstance().clearPassword();
                        PreferenceStore.getInstance().clearAccessToken();

                        EventBus.getDefault().post(new EventLogin(false));
                        EventBus.getDefault().post(new EventSetMainCurrentPage(MainActivity.PAGE_HOME));
                    }
                }
                callback.onFinally();
            }

            @Override
            public void onFailUI(Object... object) {

            }

        }, SessionUtils.getDate());
    }

    /**
     * Called only after a successful re-login; failures open the login screen instead.
     */
    public interface ReLoginCallback {
        void reLoginSuccess();
    }

    public interface LoginCallback {
        void onSuccess();

        void onError(ErrorRes errorRes);

        void onFinally();
    }

    public interface LogoutCallback {

        void onLogout();

        void onFailure();

        void onFinally();
    }

}
