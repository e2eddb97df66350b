/*
 * On every broadcast it delivers, creates a WeChat API object for the context and registers the
 * app id with the WeChat SDK.
 */
package com.solrira.furniture.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXAppReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        IWXAPI iwxApi = WXAPIFactory.createWXAPI(context, null);
        iwxApi.registerApp("YOUR_WECHAT_APP_ID");
    }
}
