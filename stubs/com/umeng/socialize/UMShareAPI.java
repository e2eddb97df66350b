// Plain stand-in for Umeng share and social sign-in (com.umeng.socialize.UMShareAPI), which no
// registry serves. Sign-in with WeChat, QQ or Weibo can't be had here: getPlatformInfo always
// reports an error to the listener, on the main thread, and never hands on a user.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static UMShareAPI instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE,
                        new UnsupportedOperationException("sign-in with " + platform + " is not available"));
            }
        });
    }

    /**
     * No platform screen is ever opened, so no result is waited for.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    void post(Runnable task) {
        mainHandler.post(task);
    }
}
