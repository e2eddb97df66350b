/*
 * Drives the native bridge that web pages call, passing JSON strings as the page's script would.
 * Each test checks the rows stored on the shop server (cart, fast-buy and payments), the toast
 * shown and the screen started. Most calls need a logged-in member. Toasts and callbacks are
 * awaited because they follow asynchronous work. The fee test also runs the result screen and
 * returns its result to the page so that the script callback can be checked.
 */
package com.solrira.furniture;

import android.content.Intent;

import com.solrira.furniture.activity.H5Activity;
import com.solrira.furniture.activity.LoginActivity;
import com.solrira.furniture.activity.PayResultActivity;
import com.solrira.furniture.activity.ShoppingCartSubmitActivity;
import com.solrira.furniture.activity.SolriraPayActivity;
import com.solrira.furniture.view.webview.JsInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import shop.ShopState;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add to cart, buy now and pay from a web page. */
public class WebCartPayTest extends AppTest {

    /**
     * Polls instead of asserting once, because the toast appears only after the bridge's request
     * has been answered.
     */
    private void toastIs(final String text) {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(lastToast());
            }
        });
    }

    @Test
    public void pageAddsToCartAndBuysNow() {
        loggedIn("13800000001", "secret1");
        H5Activity page = WebPageTest.page();
        JsInterface js = WebPageTest.bridge(page);
        // buy_now "0" puts the goods in the cart and keeps the page open.
        js.addCart("{\"product_id\":\"101\",\"buy_num\":\"2\",\"buy_now\":\"0\",\"product_type\":\"goods\"}");
        toastIs("加入购物车成功");
        ShopState.Member member = server.state.member("13800000001");
        assertEquals("101", member.cart.lines.get(0).productId);
        assertEquals(2, member.cart.lines.get(0).quantity);
        assertFalse(page.isFinishing());

        // buy_now "1" fills a separate fast-buy list, leaves the cart at one line, opens checkout
        // with isfastbuy "1" and closes the page.
        js.goPayment("{\"product_id\":\"103\",\"buy_num\":\"1\",\"buy_now\":\"1\",\"product_type\":\"goods\"}");
        WebPageTest.opened(page, ShoppingCartSubmitActivity.class, "isfastbuy", "1");
        assertEquals("103", member.fastBuy.lines.get(0).productId);
        assertEquals(1, member.cart.lines.size());
        assertTrue(page.isFinishing());
    }

    @Test
    public void addingToCartNeedsLogin() {
        H5Activity page = WebPageTest.page();
        WebPageTest.bridge(page).addCart("{\"product_id\":\"101\",\"buy_num\":\"1\",\"buy_now\":\"0\"}");
        toastIs("请先登录");
        // Without a login, the bridge shows its message and opens login while the page stays open.
        WebPageTest.opened(page, LoginActivity.class, null, null); // nothing kept to log in again with
        assertFalse(page.isFinishing());
    }

    @Test
    public void pagePaysAnOrder() {
        loggedIn("13800000001", "secret1");
        String orderId = OrderListTest.placeOrder(server, "101");
        // setScale(2) writes the total in the form the payment row stores, so 199 becomes
        // "199.00".
        String total = server.state.orders.get(orderId).total.setScale(2).toPlainString();
        H5Activity page = WebPageTest.page();
        JsInterface js = WebPageTest.bridge(page);
        js.goAppPay("{\"pay_type\":\"order_id\",\"pay_value\":\"" + orderId + "\",\"cur_money\":\"" + total
                + "\",\"pay_object\":\"order\",\"pay_app_id\":\"malipay\"}");
        Intent pay = WebPageTest.opened(page, PayResultActivity.class, "id_type", "order_id");
        assertEquals("malipay", pay.getStringExtra("pay_app_id"));
        String[] payment = server.state.member("13800000001").payments.get(0);
        // Fields 1 to 5 of the row are object, id, amount, pay app and status. A new payment
        // starts as "ready".
        assertArrayEquals(new String[]{"order", orderId, total, "malipay", "ready"}, Arrays.copyOfRange(payment, 1, 6));

        js.goOrderPay("{\"order_id\":\"" + orderId + "\"}");
        WebPageTest.opened(page, SolriraPayActivity.class, "order_id", orderId);
        assertTrue(page.isFinishing());
    }

    @Test
    public void pagePaysTheAnnualFeeAndHearsTheResult() {
        loggedIn("13800000001", "secret1");
        H5Activity page = WebPageTest.page();
        JsInterface js = WebPageTest.bridge(page);
        js.goPay("{\"fee_type\":\"1\",\"pay_object\":\"annualfee\",\"pay_app_id\":\"malipay\"}");
        Intent pay = WebPageTest.opened(page, PayResultActivity.class, "id_type", "fee_id");
        ShadowActivity.IntentForResult forResult = shadowOf(page).getNextStartedActivityForResult();
        // Request code 1003 is the one under which the page gets the payment result back.
        assertEquals(1003, forResult.requestCode);
        js.goPay("{\"fee_type\":\"1\",\"pay_object\":\"gloryfee\",\"pay_app_id\":\"malipay\"}");
        WebPageTest.opened(page, PayResultActivity.class, "id_type", "fee_id");
        List<String[]> payments = server.state.member("13800000001").payments;
        // Each fee kind creates its own row at its own price, 199.00 and 299.00, for the same fee
        // type "1".
        assertEquals("annualfee 199.00", payments.get(0)[1] + " " + payments.get(0)[3]);
        assertEquals("gloryfee 299.00", payments.get(1)[1] + " " + payments.get(1)[3]);

        // The payment stand-in answers unpaid; the result screen hands that back to the page.
        final PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, pay).setup().get();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return result.isFinishing();
            }
        });
        // The result code and intent are passed to the page's shadow by hand.
        shadowOf(page).receiveResult(pay, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        await(new Callable<Boolean>() {
            public Boolean call() {
                return WebPageTest.lastUrl(page).startsWith("javascript:");
            }
        });
        // An unpaid result reaches the page as a payCallback script call with code 0.
        assertEquals("javascript:payCallback({\"code\":0,\"result\":\"支付失败\"})", WebPageTest.lastUrl(page));
    }
}
