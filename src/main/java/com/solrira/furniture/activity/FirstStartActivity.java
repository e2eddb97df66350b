/*
 * Runs the launch screen: it makes the window full screen, starts Umeng analytics with a channel
 * read from the APK, shows a splash image and asks for permissions through PermissionHelper. Only
 * once permissions are granted does routeOnLaunch choose the next screen. A launch URI is handed
 * straight to AdClickHandler. Otherwise, after one second, the installed version name is compared
 * with the stored one: a changed version opens LeadActivity, and an unchanged one goes through
 * loadStartAd to AdvertisementActivity, MainActivity or LoginActivity. Each route that opens
 * another screen also finishes this activity.
 */
package com.solrira.furniture.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.solrira.furniture.R;
import com.solrira.furniture.helper.AdClickHandler;
import com.solrira.furniture.helper.ChannelUtil;
import com.solrira.furniture.helper.PermissionHelper;
import com.solrira.furniture.helper.PreferenceStore;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.RemoteApi;
import com.solrira.furniture.http.model.AdRes;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class FirstStartActivity extends MyBaseActivity {
    /**
     * Request code for the first permission request; onActivityResult asks again with
     * PermissionHelper.REQUEST_CODE_STORAGE instead.
     */
    private static final int PERMISSIONS_REQUEST = 106;
    private ImageView splashImage;
    private PermissionHelper permissionHelper;

    @Override
    public void setupWindow() {
        // Window features must be requested before any content is set, so this has to stay ahead
        // of the setContentView call in initLayout, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void initLayout(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_first_start);
        splashImage = (ImageView) findViewById(R.id.image_main);
        // Analytics is started with the channel name read from the installed APK, so sessions are
        // attributed to the channel the app was distributed through.
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APP_KEY", ChannelUtil.readChannelFromApk(this)));
        permissionHelper = new PermissionHelper(this);
    }

    @Override
    public void initData() {
        // Glide loads the splash drawable off the main thread and ties the request to this
        // activity's lifecycle.
        Glide.with(this).load(R.drawable.image_start).into(splashImage);
    }

    @Override
    public void initEvents() {
        // Routing starts only from onGranted; onDenied does nothing, so the activity stays on the
        // splash image.
        permissionHelper.requestPermissions(PERMISSIONS_REQUEST, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                routeOnLaunch();
            }

            @Override
            public void onDenied() {

            }
        });
    }

    /**
     * 有外部链接时直接跳转，否则延时后进入引导页或加载启动广告
     */
    private void routeOnLaunch() {
        // A non-null data URI means the app was opened from a link; its type, ad_url and ad_name
        // query parameters go to AdClickHandler as if an ad had been tapped, skipping both the
        // delay and the version check.
        Intent intent = getIntent();
        if (intent.getData() != null) {
            Uri data = intent.getData();
            data.getScheme();
            data.getHost();
            data.getAuthority();
            String type = data.getQueryParameter("type");
            String url = data.getQueryParameter("ad_url");
            String encodedName = data.getQueryParameter("ad_name");
            // name keeps the raw value when decoding fails, so a malformed ad_name such as a stray
            // "%" (IllegalArgumentException) still reaches the handler; a valid one like "a%20b"
            // becomes "a b".
            String name = encodedName;
            if (!TextUtils.isEmpty(encodedName)) {
                try {
                    name = URLDecoder.decode(encodedName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
            AdClickHandler adClickHandler = new AdClickHandler(this);
            adClickHandler.handleClick(type, url, name);
            // Returning here keeps the delayed routing below from also running after the link was
            // handled.
            finish();
            return;
        }

        // A Handler built without a looper uses the current one, which is the main thread here, so
        // run() executes on the UI thread after 1000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 版本未变时加载启动广告，否则进入引导页
                String storedVersion = (String) PreferenceStore.getInstance().get("String", "old_version");
                // If no version was ever stored, storedVersion is null and equals returns false,
                // so a first install goes to LeadActivity; installed "2.1" against stored "2.0"
                // does the same.
                if (AppUtils.getAppVersionName().equals(storedVersion)) {
                    loadStartAd();
                } else {
                    Intent intent = new Intent(FirstStartActivity.this, LeadActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 1000);

    }

    /**
     * Fetches the "group_start_ad" group and branches on result[0]: an AdRes with ads opens
     * AdvertisementActivity, an AdRes without ads opens MainActivity, and any other result type
     * opens LoginActivity.
     */
    private void loadStartAd() {
        RemoteApi.getIndexAd(new ApiCallbacks.ApiCallback() {
            @Override
            public void onPostRun(Object... result) {
                AdRes adRes;
                if (result[0] instanceof AdRes) {
                    adRes = (AdRes) result[0];

                    // The size check on data has to come first, because get(0) would throw on an
                    // empty list; only the first group's list decides whether an ad is shown.
                    if (adRes.data.size() > 0 && adRes.data.get(0).list.size() > 0) {
                        Intent intent = new Intent(FirstStartActivity.this, AdvertisementActivity.class);
                        Bundle bundle = new Bundle();
                        // The whole AdRes travels as a Serializable under "intent_ad" inside a
                        // nested Bundle stored as the "bundle" extra, so the receiver must read it
                        // back through both keys.
                        bundle.putSerializable("intent_ad", adRes);
                        intent.putExtra("bundle", bundle);
                        startActivity(intent);
                        finish();
                    } else {

                        startActivity(new Intent(FirstStartActivity.this, MainActivity.class));
                        finish();
                    }

                } else {
                    startActivity(new Intent(FirstStartActivity.this, LoginActivity.class));
                    finish();
                }

            }

            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onFailUI(Object... result) {

            }
        }, "group_start_ad");


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any activity result triggers a storage permission request, and routing resumes only if
        // it is granted.
        permissionHelper.requestPermissions(PermissionHelper.REQUEST_CODE_STORAGE, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                routeOnLaunch();
            }

            @Override
            public void onDenied() {
            }
        });
    }
}
