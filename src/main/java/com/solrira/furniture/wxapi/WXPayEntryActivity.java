/*
 * Receives WeChat's responses through the open SDK and turns a payment response into an EventWXPay
 * posted on the default EventBus. Both a fresh launch and a relaunch of the running screen go
 * through handleIntent, which calls back into onResp. The screen then closes.
 */
package com.solrira.furniture.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solrira.furniture.event.EventWXPay;
import com.solrira.furniture.helper.AppConstants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat opens this screen (by the open SDK's convention, wxapi.WXPayEntryActivity in the app's
 * package) with the result of a payment that PayResultActivity started; the result reaches
 * PayResultActivity as EventWXPay.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, AppConstants.WECHAT_APP_ID);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest launch before handing the intent to the SDK.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only ERR_OK counts as paid; a cancel or any error code posts false.
            EventBus.getDefault().post(new EventWXPay(resp.errCode == BaseResp.ErrCode.ERR_OK));
        }
        // Finishes after every response, whether or not it was a payment. Requests in onReq are
        // ignored.
        finish();
    }
}
