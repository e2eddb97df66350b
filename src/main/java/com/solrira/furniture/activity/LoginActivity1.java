/*
 * Login entry screen with a muted, looping background video and several routes: LoginActivity2 for
 * account login, RegisterActivity1 for sign-up, and WeChat or QQ authorisation through the Umeng
 * share SDK. On load it calls LoginManager.logout behind a progress indicator. A completed
 * authorisation stores the returned profile in ThirdPartyUser and sends its unionid to
 * ShopApi.checkUid. A BeanUidCheck reply saves the access token, loads member info and enters
 * MainActivity, while an ErrorRes reply opens CheckPhoneActivity.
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
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.ShopApi;
import com.solrira.furniture.http.model.ErrorRes;
import com.solrira.furniture.helper.PreferenceStore;
import com.solrira.furniture.helper.ActivityStack;
import com.solrira.furniture.helper.LoginManager;
import com.solrira.furniture.helper.MemberManager;
import com.solrira.furniture.helper.ToastUtil;
import com.solrira.furniture.helper.ThirdPartyUser;
import com.solrira.furniture.view.StartVideoView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登录
 */
public class LoginActivity1 extends MyBaseActivity {
    /**
     * Sent with the uid check and stored in ThirdPartyUser; both third-party buttons reset it to
     * empty.
     */
    private String referralCode;

    @BindView(R.id.videoView)
    StartVideoView videoView;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.ll_wx)
    View llWx;
    @BindView(R.id.ll_qq)
    View llQq;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;

    /**
     * Shared by the WeChat and QQ buttons. onComplete reads unionid, openid, name, gender and
     * iconurl from the SDK's map, and any key the platform did not return comes back as null.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            ToastUtil.showToast("");
            String unionid = data.get("unionid");
            String openid = data.get("openid");
            String nickname = data.get("name");
            String gender = data.get("gender");
            String profilePictureUrl = data.get("iconurl");

            ThirdPartyUser.getInstance()
                    .set(referralCode,
                            unionid,
                            openid,
                            nickname,
                            gender,
                            profilePictureUrl);

            // Only the unionid identifies the user to the server at this step.
            thirdPartyLogin(unionid);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtil.showToast("");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtil.showToast("");
        }
    };

    @Override
    public void initWindow() {
        // requestWindowFeature has to run before any setContentView call, so this must stay ahead
        // of initViews.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_1);
        ButterKnife.bind(this);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Zero volume on both channels keeps the background video silent.
                mp.setVolume(0, 0);
            }
        });
        playVideo();

        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
    }

    @Override
    public void initData() {
    }

    @Override
    public void loadData() {
        checkLoginState();
    }

    private void playVideo() {
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + ""));
        videoView.start();
        // Restarting on completion makes the video loop.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                videoView.start();
            }
        });
    }

    @Override
    protected void onRestart() {
        // onStop stops playback, so the video is set up and started again when the screen comes
        // back.
        playVideo();
        super.onRestart();
    }

    @Override
    protected void onStop() {
        videoView.stopPlayback();
        super.onStop();
    }

    /**
     * 检查登录状态
     */
    private void checkLoginState() {
        showProgress();
        LoginManager.logout(new LoginManager.LogoutCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onLogout() {
            }

            @Override
            public void onFinally() {
                // The progress indicator is hidden only here, in the callback that ends the
                // logout.
                hideProgress();
            }
        });
    }

    /**
     * 第三方登录
     *
     * @param uid 第三方信息
     */
    private void thirdPartyLogin(String uid) {
        showProgress();
        ShopApi.checkUid(new ApiCallbacks.ResponseListener() {
            @Override
            public void onSuccess(Object... obj) {
                if (obj[0] instanceof BeanUidCheck) {
                    BeanUidCheck res = (BeanUidCheck) obj[0];
                    // The token is stored before the member fetch starts.
                    PreferenceStore.getInstance().setAccessToken(res.getData().getAccess_token());
                    loadMemberAndEnter();
                } else if (obj[0] instanceof ErrorRes) {
                    ErrorRes res = (ErrorRes) obj[0];
                    // This screen stays open underneath CheckPhoneActivity.
                    startActivity(new Intent(LoginActivity1.this, CheckPhoneActivity.class));
                }
                // Runs after either branch, so progress hides whatever the reply type.
                hideProgress();
            }

            @Override
            public void onFailure(Object... obj) {
            }

            @Override
            public boolean isRetryable() {
                return false;
            }
        }, uid, referralCode);
    }

    /**
     * 初始化用户信息并调用主页
     */
    private void loadMemberAndEnter() {
        MemberManager.getInstance().fetchMemberInfo(new MemberManager.MemberCallback() {
            @Override
            public void onSuccess(BeanMemberInfoRes res) {
                // MainActivity is started only when it is not already on the stack. Every stacked
                // activity is finished first, so MainActivity opens on page 0 as the only screen.
                if (ActivityStack.get(MainActivity.class) == null) {
                    ActivityStack.finishAll();
                    Intent intent = new Intent(LoginActivity1.this, MainActivity.class);
                    intent.putExtra("currentPage", 0);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(String res) {

            }

            @Override
            public void onFinally(Object... obj) {
                // Closes this screen whatever the member fetch returned.
                finish();
            }
        });
    }

    @OnClick({R.id.tv_login, R.id.ll_wx, R.id.image_back, R.id.tv_register, R.id.ll_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                Intent intent = new Intent(this, LoginActivity2.class);
                startActivity(intent);
                break;
            case R.id.ll_wx:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                referralCode = "";
                break;
            case R.id.image_back:
                // Same entry rule as after a login: MainActivity is started only when absent, and
                // this screen closes either way.
                if (ActivityStack.get(MainActivity.class) == null) {
                    ActivityStack.finishAll();
                    Intent i = new Intent(this, MainActivity.class);
                    i.putExtra("currentPage", 0);
                    startActivity(i);
                }
                finish();
                break;
            case R.id.tv_register:
                Intent i = new Intent(this, RegisterActivity1.class);
                startActivity(i);
                break;
            case R.id.ll_qq:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                referralCode = "";
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded to UMShareAPI so the SDK can complete the authorisation and reach
        // authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Releases the SDK's hold on this activity before it is destroyed.
        UMShareAPI.get(this).release();
        super.onDestroy();
    }
}
