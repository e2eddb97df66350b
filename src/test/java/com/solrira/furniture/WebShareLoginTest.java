/*
 * Tests a page's share calls and a log-in it hands to the app through the JsInterface bridge.
 * shownDialog() waits for the share dialog, whose buttons are then clicked; the log-in tests check
 * the token, stored phone and password, or the server's log. Screens and bridges come from
 * WebPageTest's helpers.
 */
package com.solrira.furniture;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.solrira.furniture.activity.H5Activity;
import com.solrira.furniture.helper.MemberManager;
import com.solrira.furniture.helper.PreferenceStore;
import com.solrira.furniture.view.webview.JsInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import shop.ShopState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Sharing from a web page, and a log-in that a page hands over. */
public class WebShareLoginTest extends AppTest {

    private static Dialog shownDialog() {
        // The dialog may appear after the bridge call returns, so the latest dialog is polled
        // until it is showing.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void pageSharesItself() {
        H5Activity page = WebPageTest.page();
        // Called directly on the test thread with share_title, share_url, share_image and
        // share_description fields.
        WebPageTest.bridge(page).goShare("{\"share_title\":\"新品沙发\",\"share_url\":\"https://www.shop.example/wap/s.html\","
                + "\"share_image\":\"https://www.shop.example/s.jpg\",\"share_description\":\"限时优惠\"}");
        Dialog share = shownDialog();
        // Choosing the WeChat row closes the dialog before the share is tried.
        share.findViewById(R.id.weixin_ll).performClick();
        assertFalse(share.isShowing());
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "分享失败啦".equals(lastToast()); // the share stand-in reports an error
            }
        });
    }

    @Test
    public void pageSharesTheVipInvitation() {
        // Logged in first, since the invitation link carries the member's id.
        loggedIn("13800000001", "secret1");
        H5Activity page = WebPageTest.page();
        WebPageTest.bridge(page).goVipShare();
        shownDialog().findViewById(R.id.sms_Ll).performClick();
        // A null screen means the SMS intent has no explicit component; it is matched by its type.
        Intent sms = WebPageTest.opened(page, null, null, null);
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        String body = sms.getStringExtra("sms_body");
        String member = server.state.member("13800000001").id;
        assertTrue(body, body.startsWith("邀您加入索菲SVIP\n开通SVIP，全年享会员价\n"));
        assertTrue(body, body.contains("https://www.shop.example/wap/invite.html?invite=" + member));
    }

    @Test
    public void pageHandsOverALogIn() {
        // The member exists on the server but is not logged in; the page's call supplies the
        // credentials.
        final ShopState.Member member = server.addMember("13800000001", "secret1");
        H5Activity page = WebPageTest.page();
        final JsInterface js = WebPageTest.bridge(page);
        WebPageTest.fromPage(new Runnable() {
            public void run() {
                // Made off the main thread as a page would; the token arrives later and is polled
                // for below.
                js.appLogin("{\"mobile\":\"13800000001\",\"password\":\"secret1\",\"member_id\":\"" + member.id + "\"}");
            }
        });
        await(new Callable<Boolean>() {
            public Boolean call() {
                return MemberManager.getInstance().getMemberInfo().getData().getAccess_token() != null;
            }
        });
        // assertSame checks the token maps to this very Member object in the server state, not an
        // equal copy.
        assertSame(member, server.state.tokens.get(accessToken()));
        // A handed-over log-in is also kept in PreferenceStore, password included.
        assertEquals("13800000001", PreferenceStore.getInstance().getPhone());
        assertEquals("secret1", PreferenceStore.getInstance().getPassword());
    }

    @Test
    public void shopRefusesALogInForAnUnknownPhone() {
        H5Activity page = WebPageTest.page();
        // The phone has no member on the server, so the server's log records a failed post_login.
        WebPageTest.bridge(page).appLogin("{\"mobile\":\"13900000009\",\"password\":\"x\",\"member_id\":\"7\"}");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return server.state.log.toString().contains("post_login -> fail");
            }
        });
        // A refused log-in leaves no access token behind.
        assertTrue(TextUtils.isEmpty(accessToken()));
    }
}
