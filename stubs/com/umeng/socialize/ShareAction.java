// Plain stand-in for Umeng share (com.umeng.socialize.ShareAction), which no registry serves.
// Sharing to WeChat, QQ or Weibo can't be had here: share() reports an error to the callback, on
// the main thread.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        return this;
    }

    public void share() {
        if (listener == null) {
            return;
        }
        final SHARE_MEDIA target = platform;
        final UMShareListener callback = listener;
        UMShareAPI.get(activity).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(target);
                callback.onError(target, new UnsupportedOperationException("sharing to " + target + " is not available"));
            }
        });
    }
}
