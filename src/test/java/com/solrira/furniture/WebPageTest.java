/*
 * Tests drive H5Activity's web page through the JsInterface object that the web view registers
 * under H5WebView.JS_NAME, which Robolectric's ShadowWebView hands back. page() opens the screen,
 * web() unwraps the platform WebView from the H5WebView found by id, and bridge() and lastUrl()
 * read the bridge and the last loaded URL from its shadow. Calls that a page would make are
 * replayed either directly or through fromPage, which makes them on another thread and then idles
 * the main looper so their posted work is done before the asserts. opened() then checks the next
 * screen the activity started.
 */
package com.solrira.furniture;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.solrira.furniture.activity.H5Activity;
import com.solrira.furniture.activity.KeFuActivity;
import com.solrira.furniture.activity.LoginActivity;
import com.solrira.furniture.activity.MainActivity;
import com.solrira.furniture.activity.MessageTypeActivity;
import com.solrira.furniture.activity.MyCouponActivity;
import com.solrira.furniture.activity.MyOrderActivity;
import com.solrira.furniture.activity.MyOrderDetailActivity;
import com.solrira.furniture.activity.MySolriraBActivity;
import com.solrira.furniture.activity.NewGoodsActivity;
import com.solrira.furniture.activity.PicturesActivity;
import com.solrira.furniture.activity.ProductDetailActivity;
import com.solrira.furniture.activity.SecondActivity;
import com.solrira.furniture.activity.SeriesDetailActivity;
import com.solrira.furniture.fragment.HomeFragment;
import com.solrira.furniture.helper.MemberManager;
import com.solrira.furniture.view.webview.H5WebView;
import com.solrira.furniture.view.webview.JsInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page in H5Activity and the app actions its JavaScript bridge offers. */
public class WebPageTest extends AppTest {

    /**
     * The URL page() loads; the first test compares the web view's last loaded URL with it.
     */
    static final String PAGE = "https://www.shop.example/wap/member.html";

    /** The page screen, opened with the extras that the app's own links send. */
    static H5Activity page() {
        // The title extra is read back from R.id.tv_title and the url extra from the web view's
        // last load, as pageLoadsWithTheBridgeAndAnswersIt checks.
        return open(H5Activity.class, intent(H5Activity.class).putExtra("title", "会员中心").putExtra("url", PAGE));
    }

    static WebView web(Activity screen, int id) {
        // A ClassCastException follows if the view under the id is not an H5WebView or its
        // getView() result is not a WebView.
        return (WebView) ((H5WebView) screen.findViewById(id)).getView();
    }

    /** The object the page reaches as window.android. */
    static JsInterface bridge(Activity screen) {
        // The shadow keeps the objects passed to addJavascriptInterface by name; this gives null
        // when nothing was added under JS_NAME, which the first test asserts against.
        return (JsInterface) shadowOf(web(screen, R.id.h5WebView)).getJavascriptInterface(H5WebView.JS_NAME);
    }

    static String lastUrl(Activity screen) {
        // The last URL given to loadUrl, including javascript: URLs the app evaluates, which
        // homePageAsksTheAppForItsData waits for.
        return shadowOf(web(screen, R.id.h5WebView)).getLastLoadedUrl();
    }

    /** A page's call arrives on the web view's own thread, not the main one. */
    static void fromPage(Runnable call) {
        Thread thread = new Thread(call);
        // join only waits for the call to end; an exception thrown inside run stays on that thread
        // and does not reach this method.
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            // An interrupted wait fails the test instead of going on with the call half done.
            throw new AssertionError(e);
        }
        // Runs what the call posted to the main looper, so the screens it starts, toasts it shows
        // or finishes it makes are visible to the following asserts.
        ShadowLooper.idleMainLooper();
    }

    static Intent opened(Activity from, Class<? extends Activity> screen, String key, String value) {
        Intent next = nextStarted(from);
        // Both sides map to null, so a null screen expects an intent with no explicit component,
        // as the SMS intent in WebShareLoginTest, and a missing component does not throw.
        assertEquals(screen == null ? null : screen.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
        // A null key skips the extra check, for calls whose screen takes no string extra.
        if (key != null) {
            assertEquals(value, next.getStringExtra(key));
        }
        return next;
    }

    @Test
    public void pageLoadsWithTheBridgeAndAnswersIt() throws Exception {
        // The phone logged in here must come back as the mobile field of getVersion.
        loggedIn("13800000001", "secret1");
        H5Activity page = page();
        assertEquals("会员中心", textOf(page.getWindow().getDecorView(), R.id.tv_title));
        assertEquals(PAGE, lastUrl(page));
        final JsInterface js = bridge(page);
        assertNotNull(js);

        // getVersion answers with a JSON string; platform, versionName from the PackageManager and
        // the member's mobile are checked.
        JSONObject version = new JSONObject(js.getVersion());
        assertEquals("android", version.getString("platform"));
        assertEquals(page.getPackageManager().getPackageInfo(page.getPackageName(), 0).versionName, version.getString("versionName"));
        assertEquals("13800000001", version.getString("mobile"));
        assertEquals(accessToken(), new JSONObject(js.getInformation()).getString("token"));

        // Made off the main thread as a page would, so the toast shows only after fromPage idles
        // the main looper.
        fromPage(new Runnable() {
            public void run() {
                js.toast("{\"info\":\"已收藏\"}");
            }
        });
        assertEquals("已收藏", lastToast());

        // getUserInfo refreshes the member that the app keeps from the shop.
        server.state.member("13800000001").name = "王小明";
        // Called directly; the refreshed name appears later, so it is polled through await rather
        // than asserted at once.
        js.getUserInfo();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "王小明".equals(MemberManager.getInstance().getMemberInfo().getData().getName());
            }
        });
        // Nothing is asserted for the check-in calls; the test only needs them to return without
        // an exception, logged in or not.
        js.UMCheckIn();
        // Once logged out, the check-in call reports nothing.
        MemberManager.getInstance().setMemberInfo(null);
        js.UMCheckIn();
    }

    @Test
    public void pageCallsOpenTheAppsScreens() {
        // No member is logged in here; every navigation call below still starts its screen.
        final H5Activity page = page();
        final JsInterface js = bridge(page);
        // Each call is checked right after it, so the intent asserted is the one that call
        // started; the JSON key product_id becomes the extra of the same name.
        js.goDetail("{\"product_id\":\"101\"}");
        opened(page, ProductDetailActivity.class, "product_id", "101");
        js.goCat("{\"virtual_cat_id\":\"111\"}");
        opened(page, SecondActivity.class, "virtual_cat_id", "111");
        js.goSeries("{\"virtual_cat_id\":\"311\"}");
        opened(page, SeriesDetailActivity.class, "virtual_cat_id", "311");
        // newGoods renames virtual_cat_title to the title extra and keeps virtual_cat_id under its
        // own name, checked on the returned intent.
        js.newGoods("{\"virtual_cat_id\":\"5\",\"virtual_cat_title\":\"新品推荐\"}");
        assertEquals("5", opened(page, NewGoodsActivity.class, "title", "新品推荐").getStringExtra("virtual_cat_id"));
        // remove_head carries a string in the JSON but arrives as a boolean extra, true for the
        // value remove.
        js.goH5("{\"shareTitle\":\"分享\",\"title\":\"活动\",\"url\":\"https://www.shop.example/wap/a.html\",\"remove_head\":\"remove\"}");
        Intent h5 = opened(page, H5Activity.class, "url", "https://www.shop.example/wap/a.html");
        assertEquals("活动", h5.getStringExtra("title"));
        assertTrue(h5.getBooleanExtra("remove_head", false));
        js.showBigImg("{\"imgurl\":\"https://www.shop.example/a.jpg\"}");
        // The single imgurl becomes the first entry of the images string list extra.
        assertEquals("https://www.shop.example/a.jpg", opened(page, PicturesActivity.class, null, null).getStringArrayListExtra("images").get(0));
        js.goOrderList("{\"order_tag\":\"nopayed\"}");
        // order_tag is handed on as the MyOrderTag extra.
        opened(page, MyOrderActivity.class, "MyOrderTag", "nopayed");
        js.goOrderDetail("{\"order_id\":\"9\"}");
        opened(page, MyOrderDetailActivity.class, "order_id", "9");
        js.goService();
        opened(page, KeFuActivity.class, null, null);
        js.goCoupon();
        opened(page, MyCouponActivity.class, null, null);
        js.goSolriraB();
        opened(page, MySolriraBActivity.class, null, null);
        js.goMessageList();
        opened(page, MessageTypeActivity.class, null, null);
        js.goLogin();
        // goLogin starts the login screen for a result with request code 1004, read here before
        // opened checks the screen.
        assertEquals(1004, shadowOf(page).getNextStartedActivityForResult().requestCode);
        opened(page, LoginActivity.class, null, null);
        // goPart with status 4 opens the series screen, handing virtual_id on as virtual_cat_id.
        fromPage(new Runnable() {
            public void run() {
                js.goPart("{\"status\":\"4\",\"virtual_id\":\"311\",\"title\":\"系列\"}");
            }
        });
        opened(page, SeriesDetailActivity.class, "virtual_cat_id", "311");
        fromPage(new Runnable() {
            public void run() {
                js.goCart();
            }
        });
        // goCart goes back to MainActivity; the next assert shows the page screen does not finish
        // for it.
        opened(page, MainActivity.class, null, null);
        assertFalse(page.isFinishing());
    }

    @Test
    public void homePageAsksTheAppForItsData() {
        MainActivity main = open(MainActivity.class);
        HomeFragment home = null;
        // Keeps the last HomeFragment among the fragments; if there is none, home stays null and
        // the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            home = f instanceof HomeFragment ? (HomeFragment) f : home;
        }
        H5WebView h5 = home.getView().findViewById(R.id.h5WebView);
        final WebView web = (WebView) h5.getView();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(web).getLastLoadedUrl().startsWith("javascript:mainCallBack({"); // on being located
            }
        });
        // Resetting the last URL means the second wait can only pass on a new mainCallBack load,
        // the one getH5MainData causes.
        h5.loadUrl("about:blank");
        final JsInterface js = (JsInterface) shadowOf(web).getJavascriptInterface(H5WebView.JS_NAME);
        fromPage(new Runnable() {
            public void run() {
                js.getH5MainData();
            }
        });
        await(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(web).getLastLoadedUrl().startsWith("javascript:mainCallBack({");
            }
        });
    }

    @Test
    public void pageClosesItsScreen() {
        // Way 0, 1 and 2 stand for goBack, H5Cancel and finishActivity, each on a freshly opened
        // page.
        for (int way = 0; way < 3; way++) {
            H5Activity page = page();
            final JsInterface js = bridge(page);
            // The anonymous Runnable can read only a final copy of the loop counter.
            final int call = way;
            fromPage(new Runnable() {
                public void run() {
                    if (call == 0) {
                        js.goBack(); // no page to go back to
                    } else if (call == 1) {
                        js.H5Cancel();
                    } else {
                        js.finishActivity();
                    }
                }
            });
            // The message names which of the three calls left the screen open.
            assertTrue("call " + call, page.isFinishing());
        }
    }
}
