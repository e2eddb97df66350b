/*
 * Shows a bottom-anchored dialog of share targets for one web page. The constructor builds a UMWeb
 * from the title, description and thumbnail URL, then builds the dialog. Five targets dismiss the
 * dialog and run a ShareAction on one SHARE_MEDIA platform with the common shareListener. The
 * sixth target dismisses the dialog and opens an SMS composer with the title, description and URL.
 * shareListener shows a toast and posts an EventShareCallback of "success", "fail" or "cancel" on
 * the default EventBus.
 */
package com.solrira.furniture.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.solrira.furniture.R;
import com.solrira.furniture.event.EventShareCallback;
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.greenrobot.eventbus.EventBus;

public class ShareDialog {

    private Dialog dialog;
    private UMShareAPI shareApi = null;
    private Activity activity;

    private String url;
    private String thumbUrl;
    private String description;
    private UMWeb shareMedia;
    private String title;

    public ShareDialog(Activity activity, String title, String url, String thumbUrl, String description) {
        this.activity = activity;
        this.title = title;
        this.url = url;
        this.thumbUrl = thumbUrl;
        this.description = description;

        shareApi = UMShareAPI.get(activity);
        shareMedia = new UMWeb(url);
        shareMedia.setTitle(title);
        shareMedia.setDescription(description);
        shareMedia.setThumb(new UMImage(activity, thumbUrl));

        createDialog();
    }

    private void createDialog() {
        // When SessionUtils.isFastClick reports a fast click, no dialog is built and showDialog
        // does nothing for this instance.
        if(SessionUtils.isFastClick()) return;

        dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_share);
        dialog.setCanceledOnTouchOutside(true);

        LinearLayout wcLayout = (LinearLayout) dialog.findViewById(R.id.weixin_ll);
        LinearLayout wcCircleLayout = (LinearLayout) dialog.findViewById(R.id.weixin_pyq_ll);
        LinearLayout sinaLayout = (LinearLayout) dialog.findViewById(R.id.xinlangweibo_ll);
        LinearLayout qzoneLayout = (LinearLayout) dialog.findViewById(R.id.qq_kj_ll);
        LinearLayout qqLayout = (LinearLayout) dialog.findViewById(R.id.qq_ll);
        LinearLayout smsLayout = (LinearLayout) dialog.findViewById(R.id.sms_Ll);

        wcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                // Each target dismisses the dialog before the share flow starts.
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener)
                    .withMedia(shareMedia).share();
            }
        });

        wcCircleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener)
                    .withMedia(shareMedia).share();
            }
        });

        sinaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener)
                    .withMedia(shareMedia).share();
            }
        });

        qzoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener)
                    .withMedia(shareMedia).share();
            }
        });

        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener)
                    .withMedia(shareMedia).share();
            }
        });

        smsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                sendSms(title, description, url);
            }
        });

        // Full width, content height and bottom gravity keep the dialog along the bottom edge, and
        // it opens with the DialogStyle animations.
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogStyle);
    }

    public void dismissDialog() {
        // Does nothing when no dialog was built or when it is already hidden.
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    public void showDialog() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener is set by the time
     * createDialog wires the click handlers.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtil.showShort("分享成功啦");
            EventBus.getDefault().post(new EventShareCallback("success"));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.showShort("分享失败啦");
            EventBus.getDefault().post(new EventShareCallback("fail"));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showShort("分享取消啦");
            EventBus.getDefault().post(new EventShareCallback("cancel"));
        }
    };

    /**
     * 短信分享
     */
    private void sendSms(String shareTitle, String shareContent, String mUrl) {
        // For title "Sofa", description "Oak" and URL "u" the body is "Sofa\nOak\nu\n".
        String smsBody = shareTitle + "\n" + shareContent + "\n" + mUrl+"\n";
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("sms_body", smsBody);
        intent.setType("vnd.android-dir/mms-sms");
            // Request code 1002 identifies this result in the host activity's onActivityResult.
            activity.startActivityForResult(intent, 1002);

    }
}
