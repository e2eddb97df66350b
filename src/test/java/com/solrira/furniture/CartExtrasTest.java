/*
 * Tests the invoice screen, both opened from checkout and for an order already placed, and the
 * installation service added at checkout or later for a paid order. Screens started by another are
 * opened from the intent it started and their results handed back with receiveResult. The test
 * then submits and reads the created or changed order from the test server. companyInvoice holds
 * the shared steps: wait for invoice types, choose company, type title and tax number, submit.
 */
package com.solrira.furniture;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.solrira.furniture.activity.BuyServiceActivity;
import com.solrira.furniture.activity.ServiceListActivity;
import com.solrira.furniture.activity.SetBillActivity;
import com.solrira.furniture.activity.ShoppingCartSubmitActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The invoice (for checkout or a placed order) and the installation service. */
public class CartExtrasTest extends CartTest {

    /**
     * Same start as the other checkout tests: an address, product 101 in the cart, then the ¥
     * total.
     */
    private ShoppingCartSubmitActivity checkout() {
        addressIn("北京/北京市/朝阳区:11");
        cartHas("101");
        ShoppingCartSubmitActivity screen = open(ShoppingCartSubmitActivity.class, intent(ShoppingCartSubmitActivity.class));
        awaitText(screen, R.id.tv_money, "¥");
        return screen;
    }

    /** The invoice screen with its types loaded, set to a company invoice with that tax number. */
    private SetBillActivity companyInvoice(Intent opened, String taxNo) {
        SetBillActivity bill = open(SetBillActivity.class, opened);
        // 公司发票 shows only once the invoice types have loaded, so the company option is not clicked
        // before it exists.
        awaitText(bill, R.id.tv_company, "公司发票");
        // click rather than performClick, so the looper runs and ButterKnife accepts the later tap
        // on tv_submit.
        click(bill.findViewById(R.id.ll_bill_company));
        ((EditText) bill.findViewById(R.id.et_company)).setText("索菲家居有限公司");
        ((EditText) bill.findViewById(R.id.et_code)).setText(taxNo);
        click(bill.findViewById(R.id.tv_submit));
        return bill;
    }

    @Test
    public void companyInvoiceReturnsToCheckoutAndReachesTheOrder() {
        ShoppingCartSubmitActivity screen = checkout();
        click(screen.findViewById(R.id.ll_bill));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        SetBillActivity bill = companyInvoice(opened, "91110000MA01");
        // 2006 is the code the invoice screen returns to checkout; its result intent carries the
        // invoice, which checkout then shows in tv_bill.
        assertEquals(2006, shadowOf(bill).getResultCode());
        shadowOf(screen).receiveResult(opened, 2006, shadowOf(bill).getResultIntent());
        awaitText(screen, R.id.tv_bill, "公司家具");
        click(screen.findViewById(R.id.tv_submit));
        // The tax number and title typed on the invoice screen reach the created order.
        String orderId = nextStarted(screen).getStringExtra("order_id");
        assertEquals("91110000MA01", server.state.orders.get(orderId).taxNo);
        assertEquals("索菲家居有限公司", server.state.orders.get(orderId).taxTitle);
    }

    @Test
    public void companyInvoiceWithoutTaxNumberIsRefused() {
        // No order_id and an empty tax number: refused with a toast while the screen stays open.
        SetBillActivity bill = companyInvoice(intent(SetBillActivity.class), "");
        assertEquals(bill.getString(R.string.please_input_pay_taxes_code), lastToast());
        assertTrue(!bill.isFinishing());
    }

    @Test
    public void invoiceChangedForAPlacedOrderIsSaved() {
        final String orderId = order("101");
        // With order_id the screen saves the invoice to that order on the server; the poll waits
        // for taxNo to change.
        companyInvoice(intent(SetBillActivity.class).putExtra("order_id", orderId), "91440300X");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "91440300X".equals(server.state.orders.get(orderId).taxNo);
            }
        });
        assertEquals("公司发票", server.state.orders.get(orderId).taxType);
    }

    @Test
    public void installationChosenAtCheckoutJoinsTheOrder() {
        ShoppingCartSubmitActivity screen = checkout();
        click(screen.findViewById(R.id.ll_service));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        BuyServiceActivity service = open(BuyServiceActivity.class, opened);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The service screen shows a guide popup first; it must be showing before it can
                // be dismissed.
                PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return guide != null && guide.isShowing();
            }
        });
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        guide.getContentView().findViewById(R.id.tv_know).performClick();
        assertTrue(!guide.isShowing());
        // rows waits for the one expected service row before it is picked.
        rows((RecyclerView) service.findViewById(R.id.recyclerView_service), 1).getChildAt(0).performClick();
        // Picking a service fills the price with the full-width ￥.
        assertTrue(textOf(service.getWindow().getDecorView(), R.id.tv_all_price).startsWith("￥"));
        click(service.findViewById(R.id.tv_buy));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Buying adds the service to the server cart; the screen then finishes and its
                // result code goes back to checkout.
                return !shopMember().cart.services.isEmpty();
            }
        });
        awaitFinished(service);
        shadowOf(screen).receiveResult(opened, shadowOf(service).getResultCode(), null);
        // Checkout shows one service in tv_service after reloading.
        awaitText(screen, R.id.tv_service, "(1)");
        click(screen.findViewById(R.id.tv_submit));
        String orderId = nextStarted(screen).getStringExtra("order_id");
        // The service follows the product in the order's items, at index 1.
        assertEquals("service", server.state.orders.get(orderId).items.get(1).type);
    }

    @Test
    public void installationForAPaidOrderGoesToAFastCheckout() {
        String orderId = order("101");
        server.state.orders.get(orderId).payStatus = "1"; // paid by the test alone: the payment stand-ins never pay
        ServiceListActivity list = open(ServiceListActivity.class);
        RecyclerView orders = rows((RecyclerView) list.findViewById(R.id.recyclerView), 2);
        // Submitting before any order row is chosen is refused with a toast.
        click(list.findViewById(R.id.tv_commit));
        assertEquals("没有选择服务内容", lastToast());
        orders.getChildAt(1).performClick();
        String token = accessToken();
        server.state.tokens.remove(token); // the session ended: the shop's message shows and the login is renewed
        click(list.findViewById(R.id.tv_commit));
        // The first submit after the token is removed shows 请先登录 and the access token changes, so
        // a new login ran; the next submit goes through.
        await(() -> "请先登录".equals(lastToast()) && !token.equals(accessToken()));
        click(list.findViewById(R.id.tv_commit));
        Intent next = nextStarted(list);
        assertEquals(ShoppingCartSubmitActivity.class.getName(), next.getComponent().getClassName());
        // The fast checkout is marked by isfastbuy 1, and the server's fastBuy record points at
        // the paid order.
        assertEquals("1", next.getStringExtra("isfastbuy"));
        assertEquals(orderId, shopMember().fastBuy.serviceOrderId);
    }
}
