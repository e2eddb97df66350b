/*
 * Runs an order through the pay screen with each payment method and checks where each one leads.
 * pay places an unpaid order of product 101 through the CartTest helpers and opens
 * SolriraPayActivity with its id and amount. It taps the method and then the pay button, checks
 * that the method's app id reached both the next intent and the shop's payment record, and opens
 * the result screen that intent names. Each test then reads that screen's result extra, its
 * finishing, the screen or dialog it starts, and the order's payStatus on the server.
 */
package com.solrira.furniture;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.solrira.furniture.activity.H5Activity;
import com.solrira.furniture.activity.MyOrderDetailActivity;

import com.solrira.furniture.activity.MyOrderActivity;
import com.solrira.furniture.activity.PayResultActivity;
import com.solrira.furniture.activity.SolriraPayActivity;
import com.solrira.furniture.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The payment method chosen and the payment run; the stand-ins never pay. */
public class CartPayTest extends CartTest {

    /**
     * Set by each pay call to the id order returned; assertUnpaid and the order-detail check read
     * it, so both need pay to have run first.
     */
    private String orderId;

    /** The pay screen as checkout opens it, the method chosen, and the result screen it opens. */
    private PayResultActivity pay(int method, String appId) {
        orderId = order("101");
        SolriraPayActivity screen = open(SolriraPayActivity.class, intent(SolriraPayActivity.class)
                .putExtra("order_id", orderId).putExtra("cur_money", "4999.00"));
        // The serial-number text must end with the order id, which shows the screen read the
        // order_id extra before anything is tapped.
        assertTrue(textOf(screen.getWindow().getDecorView(), R.id.tv_sn).endsWith(orderId));
        // method is the view id of a payment row (ll_zhifubao, ll_weixin, ll_yinlian); it has to
        // be tapped before tv_pay so the pay request carries that method.
        click(screen.findViewById(method));
        click(screen.findViewById(R.id.tv_pay));
        Intent next = nextStarted(screen);
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(appId, next.getStringExtra("pay_app_id"));
        // Element 4 of the first payment record the shop kept for this member holds the app id the
        // pay request sent.
        assertEquals(appId, shopMember().payments.get(0)[4]);
        // Returned open, so each test can read its result extra and the screens it starts.
        return open(PayResultActivity.class, next);
    }

    private void assertUnpaid() {
        assertEquals("0", server.state.orders.get(orderId).payStatus);
    }

    @Test
    public void alipayAnswersUnpaidAndTheUnpaidOrdersShow() {
        // With resultStatus untouched the Alipay payment does not go through, so the result screen
        // sets result to "支付失败", finishes, and opens MyOrderActivity on the "nopayed" tag while
        // the order stays at payStatus "0".
        PayResultActivity result = pay(R.id.ll_zhifubao, "malipay");
        Intent next = nextStarted(result);
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("nopayed", next.getStringExtra("MyOrderTag"));
        assertEquals("支付失败", resultOf(result, "result"));
        assertTrue(result.isFinishing());
        assertUnpaid();
    }

    @Test
    public void paidByTheTestShowsThePayAdAndItsLinks() throws Exception {
        // resultStatus is a static field of PayTask, so after setAccessible it is set with a null
        // target.
        Field answer = PayTask.class.getDeclaredField("resultStatus");
        answer.setAccessible(true);
        answer.set(null, "9000"); // the one exception: a test may make the payment stand-in pay
        try {
            final PayResultActivity result = pay(R.id.ll_zhifubao, "malipay");
            // The ad image turns visible some time after the screen opens, so the test polls for
            // it before checking the pay panel and the result.
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return result.findViewById(R.id.image_ad).getVisibility() == View.VISIBLE;
                }
            });
            assertEquals(View.VISIBLE, result.findViewById(R.id.ll_pay).getVisibility());
            assertEquals("支付成功", resultOf(result, "result"));
            click(result.findViewById(R.id.image_ad));
            assertEquals(H5Activity.class.getName(), nextStarted(result).getComponent().getClassName());
            // tv_order opens the detail of the very order just paid, carried in the order_id
            // extra.
            click(result.findViewById(R.id.tv_order));
            Intent detail = nextStarted(result);
            assertEquals(MyOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(orderId, detail.getStringExtra("order_id"));
        } finally {
            // Restored in finally, so a failing assertion cannot leave later tests with a payment
            // that succeeds.
            answer.set(null, "6001");
        }
    }

    @Test
    public void weChatIsNotThereSoNothingIsPaid() {
        // WeChat is not installed under Robolectric, so the result screen toasts check_error_pay
        // and finishes while the order stays unpaid.
        PayResultActivity result = pay(R.id.ll_weixin, "wxpayjsapi");
        assertEquals(result.getString(R.string.check_error_pay), lastToast());
        assertTrue(result.isFinishing());
        assertUnpaid();
    }

    /** The entry screen WeChat opens with a payment's answer (its name is the open SDK's convention). */
    private static WXPayEntryActivity weChatAnswers(int errCode) throws Exception {
        // The entry is named from the app's package name, and the manifest must mark it exported
        // so another app can start it; getActivityInfo throws if no such activity is declared.
        Application app = RuntimeEnvironment.getApplication();
        ComponentName entry = new ComponentName(app.getPackageName(), app.getPackageName() + ".wxapi.WXPayEntryActivity");
        assertTrue(app.getPackageManager().getActivityInfo(entry, 0).exported);
        // Class.forName loads the class the component names, so the test opens exactly the
        // declared entry screen.
        WXPayEntryActivity screen = (WXPayEntryActivity) open(Class.forName(entry.getClassName()).asSubclass(Activity.class),
                new Intent().setComponent(entry));
        PayResp answer = new PayResp();
        answer.errCode = errCode;
        screen.onResp(answer); // as the SDK's handleIntent calls it with WeChat's answer
        // The entry screen must finish once it has passed the answer on; the checks that follow
        // read the result screen, which stays open behind it.
        assertTrue(screen.isFinishing());
        return screen;
    }

    @Test
    public void weChatsAnswerReachesTheResultScreen() throws Exception {
        // WeChat can't run here (the result screen says so): the test plays its part and answers.
        PayResultActivity result = pay(R.id.ll_weixin, "wxpayjsapi");
        // ERR_OK turns the result screen to "支付成功" with ll_pay shown; the later ERR_USER_CANCEL
        // overwrites that with "支付失败" and opens the order list on the "nopayed" tag, so each
        // answer is applied as it arrives.
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertEquals("支付成功", resultOf(result, "result"));
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_pay).getVisibility());
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付失败", resultOf(result, "result"));
        assertEquals("nopayed", nextStarted(result).getStringExtra("MyOrderTag"));
    }

    @Test
    public void unionPayAsksForItsPlugin() {
        // No UnionPay plugin is present, so the screen asks whether to install it, and the order
        // stays unpaid.
        pay(R.id.ll_yinlian, "wapupacp");
        assertEquals("完成购买需要安装银联支付控件，是否安装？",
                textOf(dialogWith(android.R.id.message).getWindow().getDecorView(), android.R.id.message));
        assertUnpaid();
    }
}
