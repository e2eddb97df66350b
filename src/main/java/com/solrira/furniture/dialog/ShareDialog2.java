/*
 * Builds a bottom-anchored share dialog with three choices. WEIXIN and QQ go through the Umeng
 * ShareAction with a prepared web link card, and SMS opens the system messaging app with prefilled
 * text. The constructor assembles the link card and builds the dialog once; showDialog and
 * dismissDialog then act on that dialog. Each choice first dismisses the dialog, and the shared
 * listener shows a toast on success or error.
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
import com.solrira.furniture.helper.SessionUtils;
import com.solrira.furniture.helper.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享弹窗，支持微信、QQ和短信分享
 */

public class ShareDialog2 {

    /**
     * Stays null when buildDialog returns early on a fast click, which is why showDialog and
     * dismissDialog check it.
     */
    private Dialog dialog;
    private Activity activity;
    private String title,targetUrl,imageUrl,description;
    /**
     * Link card reused by both platform shares: target URL, title, description and a thumbnail
     * loaded from imageUrl.
     */
    private UMWeb webMedia;

    public ShareDialog2(Activity activity,String title,String targetUrl,String imageUrl,String description) {
        this.activity = activity;
        this.title = title;
        this.targetUrl = targetUrl;
        this.imageUrl = imageUrl;
        this.description = description;
        // Field initializers, including shareApi = null below, run before this constructor body,
        // so this assignment is the value that stays.
        shareApi = UMShareAPI.get(this.activity);
        webMedia = new UMWeb(targetUrl);
        webMedia.setTitle(title);
        webMedia.setDescription(description);
        webMedia.setThumb(new UMImage(activity, imageUrl));
        buildDialog();
    }
    
    private UMShareAPI shareApi = null;
    /**
     * Created by its field initializer before the constructor body runs, so the click handlers
     * built in buildDialog can reference it. Start and cancel events are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showShortToast("分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showShortToast("分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };


    private void buildDialog() {
        
        // A click that SessionUtils counts as too quick leaves dialog unset, so showDialog does
        // nothing for this instance.
        if (SessionUtils.isFastClick()) {
            return;
        }

        dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(R.layout.dialog_vip_share);
        dialog.setCanceledOnTouchOutside(true);

        LinearLayout weixin_ll = (LinearLayout) dialog.findViewById(R.id.weixin_ll);
        LinearLayout qq_ll = (LinearLayout) dialog.findViewById(R.id.qq_ll);
        LinearLayout sms_ll = (LinearLayout) dialog.findViewById(R.id.sms_Ll);
        
        // Each handler dismisses first so the dialog is closed before the share screen or
        // messaging app opens.
        weixin_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).withMedia(webMedia).share();
            }
        });
        qq_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).withMedia(webMedia).share();
            }
        });
        sms_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                sendSms(title,description,targetUrl);
            }
        });

        // Full width, content height and bottom gravity make the dialog slide up from the bottom
        // edge.
        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogStyle);
    }
    
    public void dismissDialog(){
       if(dialog != null && dialog.isShowing()){
           dialog.dismiss();
       }
    }
    
    public void showDialog(){
        if(dialog != null){
            dialog.show();
        }
    }
    
    private void sendSms(String title,String desc,String targetUrl){
        // Body is the title, the description, then a fixed prompt joined directly to the link with
        // no space, each followed by a newline.
        String body = title + "\n"+desc + "\n"+"来看看吧" + targetUrl +"\n";
        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("sms_body", body);
        intent.setType("vnd.android-dir/mms-sms");
        // 1002 is the request code the result comes back with in the activity's onActivityResult.
        activity.startActivityForResult(intent, 1002);
    }
}
