/*
 * Login screen with a muted, looping background video. initData logs out any current session while
 * showing a loading indicator. The buttons open registration, password login, or the main screen,
 * or start QQ or WeChat authorisation through UMShareAPI. A third-party profile is stored in
 * ThirdPartyUser, and its unionid is checked with ShopApi.checkUid. A match saves the access
 * token, fetches member info and enters MainActivity; an error response opens CheckPhoneActivity
 * instead.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrira.furniture.R;
import com.solrira.furniture.bean.BeanMemberInfoRes;
import com.solrira.furniture.bean.BeanUidCheck;
import com.solrira.furniture.helper.ActivityStack;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.MemberManager;
import com.solrira.furniture.helper.PreferenceStore;
import com.solrira.furniture.helper.ThirdPartyUser;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.view.StartVideoView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends MyBaseActivity {

    @BindView(R.id.videoView)
    StartVideoView videoView;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.ll_wx)
    View llWx;
    @BindView(R.id.ll_qq)
    View llQq;
    /**
     * Both third-party branches set this to an empty string; the same value goes to ThirdPartyUser
     * and to checkUid.
     */
    private String loginType;

    @BindView(R.id.image_back)
    ImageView imageBack;

    @Override
    public void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initContentView(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // The listener is attached before initVideo starts playback; setting both channels to 0
        // mutes the video.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setVolume(0f, 0f);
            }
        });
        initVideo();
    }

    @Override
    public void onBeforeInit() {
    }

    @Override
    public void initData() {
        requestStoragePermission();
    }

    private void initVideo() {
        videoView.setVideoURI(Uri.parse("android.resource://" + this.getPackageName() + "" + ""));
        videoView.start();
        // loop the background video
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                videoView.start();
            }
        });
    }

    @Override
    protected void onRestart() {
        // onStop calls stopPlayback, so the URI is set again and playback restarts when the
        // activity returns.
        initVideo();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        videoView.stopPlayback();
        super.onStop();
    }

    /**
     * Only logs out the current session; the loading indicator stays until LoginManager calls
     * onFinally.
     */
    private void requestStoragePermission() {
        showLoading();
        LoginManager.logout(new LoginManager.LogoutCallback() {
            @Override
            public void onFinally() {
                hideLoading();
            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onFailure() {

            }
        });
    }

    @OnClick({R.id.tv_register, R.id.tv_login, R.id.image_back, R.id.ll_qq, R.id.ll_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivity1.class));
                break;
            case R.id.tv_login:
                startActivity(new Intent(this, LoginActivity2.class));
                break;
            case R.id.image_back:
                // Clears the activity stack, opens MainActivity on page 0, then finishes this
                // screen too.
                ActivityStack.finishAll();
                Intent intent = new Intent(this,MainActivity.class);
                intent.putExtra("currentPage",0);
                startActivity(intent);
                finish();
                break;
            case R.id.ll_qq:
                // The result arrives later in authListener, which relies on the forwarding in
                // onActivityResult.
                UMShareAPI.get(this)
                        .getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                loginType = "";
                break;
            case R.id.ll_wx:
                UMShareAPI.get(this)
                        .getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                loginType = "";
                break;
        }
    }

    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            ToastUtil.showToast("");

            // Values are read from the platform's profile map, and a missing key yields null;
            // unionId is the uid sent to checkUid.
            String unionId = data.get("unionid");
            String openId = data.get("openid");
            String name = data.get("name");
            String gender = data.get("gender");
            String icon = data.get("iconurl");

            ThirdPartyUser.getInstance().set(loginType, unionId, openId, name, gender, icon);
            checkUidAndLogin(unionId);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtil.showToast("");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtil.showToast("");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    private void checkUidAndLogin(String uid) {
        showLoading();
        ApiCallbacks.ApiCallback callback = new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... objects) {
                // objects[0] holds the response. A BeanUidCheck means an account matches the uid,
                // and an ErrorRes leads to phone verification. Any other value only hides the
                // loading indicator.
                if (objects[0] instanceof BeanUidCheck) {
                    BeanUidCheck bean = (BeanUidCheck) objects[0];

                    // The access token is saved before member info is fetched.
                    PreferenceStore.getInstance().setAccessToken(bean.getData().getAccess_token());
                    fetchMemberInfoAndEnter();
                } else if (objects[0] instanceof ErrorRes) {
                    ErrorRes err = (ErrorRes) objects[0];
                    // no account is linked to this third-party id yet
                    Intent intent = new Intent(LoginActivity.this,CheckPhoneActivity.class);
                    startActivity(intent);
                }
                // Ends the loading indicator that checkUidAndLogin showed, whichever branch ran.
                hideLoading();
            }

            @Override
            public void onFailUI(Object... objects) {
            }
        };
        ShopApi.checkUid(callback, uid, loginType);
    }

    private void fetchMemberInfoAndEnter() {
        MemberManager.getInstance().fetchMemberInfo(new MemberManager.MemberCallback() {
            @Override
            public void onSuccess(BeanMemberInfoRes bean) {

                // MainActivity is started only if it is not already on the stack; otherwise
                // finishing this screen is enough to get back to it.
                if (ActivityStack.get(MainActivity.class) == null) {
                    ActivityStack.finishAll();
                    Intent intent = new Intent(LoginActivity.this,MainActivity.class);
                    intent.putExtra("currentPage",0);
                    startActivity(intent);
                }
            }

            @Override
            public void onFinally(Object... values) {
                // Closes the login screen from onFinally, so it does not remain under
                // MainActivity.
                finish();
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the result to UMShareAPI so that QQ or WeChat authorisation can reach
        // authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Releases the UMShareAPI resources held for this activity.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }
}
