/*
 * Checks the older bridge, constructed directly on the page and its web view. Each navigation call
 * must start its screen, checked in the order of the calls. The data calls must return JSON
 * carrying the session's token and mobile number, the toast call must show the text from its JSON,
 * and the callback call must reach the page as a script URL.
 */
package com.solrira.furniture;

import com.solrira.furniture.activity.H5Activity;
import com.solrira.furniture.activity.HistoryRebateRecordActivity;
import com.solrira.furniture.activity.LoginActivity1;
import com.solrira.furniture.activity.MessageListActivity;
import com.solrira.furniture.activity.ShoppingCartSubmitActivity;
import com.solrira.furniture.http.JsInterface;
import com.solrira.furniture.view.webview.H5WebView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The older bridge, http.JsInterface, on the app's own classes. */
public class WebOldBridgeTest extends AppTest {

    @Test
    public void olderBridgeOpensRebatesAndAnswersThePage() throws Exception {
        loggedIn("13800000001", "secret1");
        H5Activity page = WebPageTest.page();
        JsInterface js = new JsInterface(page, (H5WebView) page.findViewById(R.id.h5WebView));
        js.goFanLi();
        WebPageTest.opened(page, HistoryRebateRecordActivity.class, null, null);
        js.goMessageList();
        WebPageTest.opened(page, MessageListActivity.class, null, null);
        js.goPayment();
        WebPageTest.opened(page, ShoppingCartSubmitActivity.class, "isfastbuy", "0");
        js.goLogin();
        // The login call starts its screen for a result with request code 1004.
        assertEquals(1004, shadowOf(page).getNextStartedActivityForResult().requestCode);
        WebPageTest.opened(page, LoginActivity1.class, null, null);
        assertEquals(accessToken(), new JSONObject(js.getInformation()).getString("token"));
        assertEquals("13800000001", new JSONObject(js.getVersion()).getString("mobile"));
        js.toast("{\"info\":\"已领取\"}");
        assertEquals("已领取", lastToast());

        js.sendPayCallback("payCallback", 1, "支付成功");
        // The callback is loaded only after the looper runs, and its code 1 and text are passed
        // through unchanged.
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:payCallback({\"code\":1,\"result\":\"支付成功\"})", WebPageTest.lastUrl(page));
    }
}
