/*
 * Handles JPush broadcasts. Registration, custom-message and notification-received actions are
 * only logged, and any other action is logged as unhandled. When the user taps a notification, its
 * JSON extra is parsed into a BeanJPush, and that bean's type, link and title are passed to an
 * AdClickHandler, which performs the jump. The handler and notification manager are created lazily
 * on the first broadcast and reused by later calls on the same receiver instance.
 */
package com.solrira.furniture.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.solrira.furniture.bean.BeanJPush;
import com.solrira.furniture.helper.AdClickHandler;

public class JPushReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "MyReceiver";

    private AdClickHandler pushJumpHandler;
    private NotificationManager notificationManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Built on first use from the receiving context, with true as the handler's second
        // argument, then kept for later broadcasts.
        if (pushJumpHandler == null) {
            pushJumpHandler = new AdClickHandler(context, true);
        }
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Extras are read only in the notification-opened branch below.
        Bundle bundle = intent.getExtras();

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(LOG_TAG, "JPush用户注册成功");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(LOG_TAG, "接受到推送下来的自定义消息");
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(LOG_TAG, "接受到推送下来的通知");
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(LOG_TAG, "用户点击打开了通知");
            String tempNotificationTitle = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String tempTitle = bundle.getString(JPushInterface.EXTRA_TITLE);
            String tempMessage = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            //json形式字符串
            String tempExtra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // Bean 此处是自定义的实体对象
            BeanJPush beanJPush = new Gson().fromJson(tempExtra,BeanJPush.class);
            // Gson returns null for a null extra string, so a tapped notification without extras
            // leads to no jump.
            if (beanJPush != null) {
                // The payload's type, link and title decide what AdClickHandler opens.
                pushJumpHandler.handleClick(beanJPush.getType(),beanJPush.getLink(),beanJPush.getTitle());
            }
        } else {
            Log.d(LOG_TAG, "Unhandled intent - " + intent.getAction());
        }
    }

}
