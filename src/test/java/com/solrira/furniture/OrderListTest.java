/*
 * Tests MyOrderActivity's status tabs and the actions on a listed order. It also holds the order
 * set-up the other order tests import: call sends a request built from key and value pairs to the
 * server and parses the JSON answer. placeOrder, paid and received move an order from cart to
 * delivered, and each step needs the one before it. Each test opens the list with a tag extra,
 * waits through shownList for the current page to hold a given count, then clicks row buttons and
 * checks the intent started or the server's order.
 */
package com.solrira.furniture;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrira.furniture.activity.BuyServiceActivity;
import com.solrira.furniture.activity.CancelOrderActivity;
import com.solrira.furniture.activity.MyOrderActivity;
import com.solrira.furniture.activity.MyReturnOrderActivity;
import com.solrira.furniture.activity.SolriraPayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;


import shop.ShopServer;
import shop.ShopState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders by status and the actions on a listed order. */
public class OrderListTest extends AppTest {

    // ---- set-up shared by the order tests: orders made through the stand-in's own requests ----

    static JsonObject call(ShopServer server, String... keyValues) {
        // keyValues alternates key and value; the request is built by ShopServer.request, handed
        // to server.answer, and the answer text is parsed as one JSON object.
        return new JsonParser().parse(server.answer(ShopServer.request(keyValues))).getAsJsonObject();
    }

    /** An unpaid order of one piece of the product, for self-pickup, placed as checkout does. */
    static String placeOrder(ShopServer server, String... productIds) {
        // All calls use the current session's token, so a test has to log in first.
        String token = accessToken();
        for (String productId : productIds) {
            // One cart.add per id, each with buy_num "1".
            call(server, "method", "mobileapi.cart.add", "accesstoken", token, "product_id", productId, "buy_num", "1");
        }
        // Checkout returns md5_cart_info, and order creation needs it to name the cart that was
        // checked out.
        String md5 = call(server, "method", "mobileapi.cartV1.checkout", "accesstoken", token, "shipping", "pickup")
                .getAsJsonObject("data").get("md5_cart_info").getAsString();
        JsonObject created = call(server, "method", "mobileapi.orderV1.create", "accesstoken", token, "shipping", "pickup",
                "plan_shipping", "2026-12-30", "md5_cart_info", md5);
        return created.getAsJsonObject("data").get("order_id").getAsString();
    }

    /** The payment stand-ins never pay: the shop marks the order paid, as its payment notice would. */
    static ShopState.Order paid(ShopServer server, String orderId) {
        ShopState.Order o = server.state.orders.get(orderId);
        // payStatus "1" marks the order paid, and payTime is in seconds, so 1700000000000 ms
        // becomes 1700000000.
        o.payStatus = "1";
        o.payTime = System.currentTimeMillis() / 1000;
        return o;
    }

    static void received(ShopServer server, String orderId) {
        paid(server, orderId);
        server.ship(orderId, "顺丰速运", "SF100200");
        // The receive request is sent with the member's own token, as the app would send it.
        call(server, "method", "mobileapi.member.receive", "accesstoken", accessToken(), "order_id", orderId);
    }

    static Intent orders(String tag) {
        // The tag chooses the tab; the tests use "all", "nopayed", "noship" and "go_return".
        return intent(MyOrderActivity.class).putExtra(MyOrderActivity.EXTRA_ORDER_TAG, tag);
    }

    /** The list of the page shown, once it holds the given number of orders. */
    static RecyclerView shownList(MyOrderActivity screen, final int count) {
        ViewPager pager = screen.findViewById(R.id.viewpager_order);
        // instantiateItem on the current index gives the fragment the pager already shows on that
        // page.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return OrderDetailTest.laidOut(page.getView(), R.id.recyclerView, count);
    }

    static View row(RecyclerView list, int position) {
        // The row must already be laid out, or there is no holder and this throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void eachTabListsTheOrdersOfItsStatus() {
        loggedIn("13800000001", "secret1");
        String unpaid = placeOrder(server, "101");
        String shipped = placeOrder(server, "301");
        paid(server, shipped);
        server.ship(shipped, "顺丰速运", "SF1");

        MyOrderActivity all = open(MyOrderActivity.class, orders("all"));
        // Two orders: the one placed later is row 0, so the shipped order comes before the unpaid
        // one.
        RecyclerView list = shownList(all, 2);
        assertEquals("待收货", textOf(row(list, 0), R.id.tv_status));
        assertEquals("待付款", textOf(row(list, 1), R.id.tv_status));

        RecyclerView unpaidList = shownList(open(MyOrderActivity.class, orders("nopayed")), 1);
        // The price text must end with the order's total at two decimals, so 1599 gives "1599.00".
        assertTrue(textOf(row(unpaidList, 0), R.id.tv_price).endsWith(server.state.orders.get(unpaid).total.setScale(2).toPlainString()));
        // Neither order waits to ship, one being unpaid and the other shipped, so the noship tab
        // is empty.
        shownList(open(MyOrderActivity.class, orders("noship")), 0);
    }

    @Test
    public void theReturnsTabOpensMyAfterSales() {
        loggedIn("13800000001", "secret1");
        MyOrderActivity screen = open(MyOrderActivity.class, orders("go_return"));
        // The returns tag hands off to the after-sales screen and closes the order list.
        assertEquals(MyReturnOrderActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUnpaidOrderIsCancelledOrPaidFromItsRow() {
        loggedIn("13800000001", "secret1");
        String id = placeOrder(server, "101");
        MyOrderActivity screen = open(MyOrderActivity.class, orders("all"));
        View row = row(shownList(screen, 1), 0);

        // btn_1 opens the cancel screen with this order's id.
        row.findViewById(R.id.btn_1).performClick();
        Intent cancel = nextStarted(screen);
        assertEquals(CancelOrderActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals(id, cancel.getStringExtra("order_id"));

        row.findViewById(R.id.tv_more).performClick(); // invoice, cancel and detail fill the row: pay goes to "more"
        // The menu is a PopupWindow, found through the application's shadow; it is laid out so its
        // items have holders.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = menu.getContentView().findViewById(R.id.recyclerView_menu);
        items.measure(0, 0);
        items.layout(0, 0, 360, 400);
        // Item 0 of the menu opens the payment screen for the order.
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pay = nextStarted(screen);
        assertEquals(SolriraPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(id, pay.getStringExtra("order_id"));
    }

    @Test
    public void aFinishedOrderIsDeletedAfterConfirmation() {
        loggedIn("13800000001", "secret1");
        String id = placeOrder(server, "301");
        received(server, id);
        MyOrderActivity screen = open(MyOrderActivity.class, orders("all"));
        RecyclerView list = shownList(screen, 1);

        // btn_5 asks for a confirmation; confirming empties the list, and the server keeps the
        // order but flags it deleted.
        row(list, 0).findViewById(R.id.btn_5).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        shownList(screen, 0);
        assertTrue(server.state.orders.get(id).deleted);
    }

    @Test
    public void aPaidOrderBuysItsInstallationFromTheMoreMenu() {
        loggedIn("13800000001", "secret1");
        String id = placeOrder(server, "101");
        paid(server, id);
        // A paid, unshipped order is listed under "noship", where its row shows tv_more.
        MyOrderActivity screen = open(MyOrderActivity.class, orders("noship"));
        View row = row(shownList(screen, 1), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_more).getVisibility());
        row.findViewById(R.id.tv_more).performClick();
        RecyclerView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView_menu);
        items.measure(0, 0);
        items.layout(0, 0, 360, 400);
        // The menu's last item opens the installation purchase for this order.
        items.findViewHolderForAdapterPosition(items.getAdapter().getItemCount() - 1).itemView.performClick();
        Intent next = nextStarted(screen);
        assertEquals(BuyServiceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getStringExtra("order_id"));
    }
}
