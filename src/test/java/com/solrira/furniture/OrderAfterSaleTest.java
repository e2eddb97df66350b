/*
 * Runs refund and after-sale flows end to end against the in-process shop server. Each test logs a
 * member in and builds an order through the server's own API with placeOrder, paid or received
 * from OrderListTest. It opens a screen with the order's id in its intent, drives it by clicks,
 * and then checks what the server recorded in state.afterSales and state.orders. The helpers above
 * the tests share that flow: pickFirstReason works the latest dialog, addPhoto fills in one
 * picture, and finished waits for the screen to close, which is how a successful submit shows.
 * Some tests remove the session token from server.state.tokens so the next request fails, then put
 * it back, so the order of clicks and token changes matters.
 */
package com.solrira.furniture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.solrira.furniture.activity.AfterSaleActivity;
import com.solrira.furniture.activity.ApplyRefundActivity;
import com.solrira.furniture.activity.ChangingRefundActivity;
import com.solrira.furniture.activity.ExpressMessageActivity;
import com.solrira.furniture.activity.MyReturnOrderActivity;
import com.solrira.furniture.activity.RefundProgressActivity;
import com.solrira.furniture.activity.ReturnOrderDetailActivity;
import com.solrira.furniture.activity.SelectAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import shop.ShopState;

import static com.solrira.furniture.OrderDetailTest.done;
import static com.solrira.furniture.OrderDetailTest.forOrder;
import static com.solrira.furniture.OrderDetailTest.laidOut;
import static com.solrira.furniture.OrderListTest.call;
import static com.solrira.furniture.OrderListTest.paid;
import static com.solrira.furniture.OrderListTest.placeOrder;
import static com.solrira.furniture.OrderListTest.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Refunds and after-sales, asked for and followed. */
public class OrderAfterSaleTest extends AppTest {

    /**
     * A successful submit ends with the screen closing itself, so the tests call this right after
     * a submit to wait for that; a screen that stays open keeps the condition false.
     */
    static void finished(final Activity screen) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    /** Picks the first reason of the bottom reason dialog and confirms it. */
    static void pickFirstReason() {
        // The reason picker is a dialog, not part of the activity's views, so it is found as the
        // most recently shown dialog; a dialog opened later would be the one picked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView reasons = dialog.findViewById(R.id.recyclerView);
        // A RecyclerView creates no view holders until it is measured and laid out; without these
        // two calls findViewHolderForAdapterPosition(0) returns null and the click below throws.
        reasons.measure(0, 0);
        reasons.layout(0, 0, 1080, 2000);
        // Tapping the first row selects that reason, and tv_submit confirms it back to the screen.
        click(reasons.findViewHolderForAdapterPosition(0).itemView);
        click(dialog.findViewById(R.id.tv_submit));
    }

    /** Adds one photo through the screen's photo list (its add tile, then the gallery). */
    static void addPhoto(Activity screen) throws Exception {
        // Waits until the photo list holds exactly one item, the add tile before any photo is
        // chosen, and lays it out so position 0 has a holder to click.
        RecyclerView photos = laidOut(screen.getWindow().getDecorView(), R.id.recyclerView_image, 1);
        click(photos.findViewHolderForAdapterPosition(0).itemView);
        pickPhoto(screen);
    }

    /**
     * Reads the first entry of a named array in the server's seed data, for example
     * "refund_reasons", so a test can compare the stored title with the first reason the dialog
     * offered without writing the text out.
     */
    static String firstReason(ShopState state, String list) {
        return state.data.getAsJsonArray(list).get(0).getAsString();
    }

    @Test
    public void aPaidUnshippedOrderIsRefundedWithItsReason() throws Exception {
        // Every request below uses this session's token through accessToken(), so logging in has
        // to come first.
        loggedIn("13800000001", "secret1");
        // Product "101" is ordered and marked paid but not shipped, the case the refund screen
        // handles.
        String id = placeOrder(server, "101");
        paid(server, id);
        final ApplyRefundActivity screen = open(ApplyRefundActivity.class, forOrder(ApplyRefundActivity.class, id));
        // The product list holding its one row shows that the order's answer arrived before any
        // tap.
        laidOut(screen.getWindow().getDecorView(), R.id.recyclerView_product, 1);
        addPhoto(screen);
        click(screen.findViewById(R.id.tv_submit));
        // The photo is uploaded first; the reason is checked when the upload answers.
        await(() -> "请选择申请原因".equals(lastToast()));

        // Opens the reason picker, takes the first reason and submits again; this time the screen
        // should close.
        click(screen.findViewById(R.id.ll_cause));
        pickFirstReason();
        click(screen.findViewById(R.id.tv_submit));
        finished(screen);
        // Only one after-sale exists at this point, so the first value of the map is the one just
        // sent.
        ShopState.AfterSale refund = server.state.afterSales.values().iterator().next();
        assertTrue(refund.refund);
        assertEquals(firstReason(server.state, "refund_reasons"), refund.title);
        assertEquals(1, refund.images.size()); // the one photo, uploaded
        // Refunding a paid, unshipped order leaves the order "dead", the same status a cancel
        // gives in OrderDetailTest.
        assertEquals("dead", server.state.orders.get(id).status);
    }

    @Test
    public void theWholeOrderIsReturnedWithTheTypeAndReasonPicked() throws Exception {
        loggedIn("13800000001", "secret1");
        String id = placeOrder(server, "301");
        // received pays, ships and confirms receipt, which puts the order where a return can be
        // asked for.
        received(server, id);
        final ChangingRefundActivity screen = open(ChangingRefundActivity.class, forOrder(ChangingRefundActivity.class, id));
        final ListView reasons = screen.findViewById(R.id.lv);
        // The reason list gets its adapter only after the screen's data comes back, so this wait
        // gates every tap below.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reasons.getAdapter() != null;
            }
        });
        // The product grid shows one cell because the order has one product.
        assertEquals(1, ((GridView) screen.findViewById(R.id.gv)).getAdapter().getCount());
        GridView photos = screen.findViewById(R.id.photos);
        for (int i = 0; i < 2; i++) { // each tap on the add tile opens the photo dialog
            // The add tile is the grid's last cell, so its index is worked out from getCount on
            // each pass and stays right if the grid grows; a fresh view from the adapter is
            // clicked to fire the tile's listener.
            click(photos.getAdapter().getView(photos.getAdapter().getCount() - 1, null, photos).findViewById(R.id.image_head));
            pickPhoto(screen);
        }
        // Selects all products, chooses the return type, takes the first reason and applies.
        click(screen.findViewById(R.id.select_all));
        click(screen.findViewById(R.id.returnTv));
        click(reasons.getAdapter().getView(0, null, reasons).findViewById(R.id.ll_reason));
        click(screen.findViewById(R.id.tv_apply));
        finished(screen);
        ShopState.AfterSale a = server.state.afterSales.values().iterator().next();
        assertEquals("return", a.type);
        assertEquals(firstReason(server.state, "return_reasons"), a.title);
        assertEquals("2", a.status);
        // Both pictures picked in the loop are stored with the request.
        assertEquals(2, a.images.size());
    }

    @Test
    public void aRowPickedBeforeSelectAllIsReturnedOnce() {
        loggedIn("13800000001", "secret1");
        // Two products give the order two rows.
        String id = placeOrder(server, "301", "101");
        received(server, id);
        final ChangingRefundActivity screen = open(ChangingRefundActivity.class, forOrder(ChangingRefundActivity.class, id));
        final ListView reasons = screen.findViewById(R.id.lv);
        await(() -> reasons.getAdapter() != null);
        GridView rows = screen.findViewById(R.id.gv);
        // Picking row 0 before select-all checks that select-all does not add that row a second
        // time: the result must be 2 products, not 3.
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.bg));
        click(screen.findViewById(R.id.select_all));
        click(screen.findViewById(R.id.changeTv));
        click(reasons.getAdapter().getView(0, null, reasons).findViewById(R.id.ll_reason));
        String token = accessToken();
        server.state.tokens.remove(token); // the session ended: the shop's message shows
        click(screen.findViewById(R.id.tv_apply));
        await(() -> "请先登录".equals(lastToast()));
        // Putting the same token back for the same member makes the retry succeed without a new
        // login.
        server.state.tokens.put(token, server.state.member("13800000001"));
        click(screen.findViewById(R.id.tv_apply));
        finished(screen);
        assertEquals(2, server.state.afterSales.values().iterator().next().products.size());
    }

    @Test
    public void oneProductIsExchangedWithThePickupAddressChosen() throws Exception {
        loggedIn("13800000001", "secret1");
        // Saves one address for the member through the API, so the address picker below has
        // exactly one row.
        call(server, "method", "mobileapi.member.change_address", "accesstoken", accessToken(), "name", "王五",
                "mobile", "13900000002", "area", "北京/北京市/朝阳区:11", "addr", "建国路1号");
        String id = placeOrder(server, "301");
        received(server, id);
        // The product_id extra chooses which product of the order the after-sale is for.
        final AfterSaleActivity screen = open(AfterSaleActivity.class, forOrder(AfterSaleActivity.class, id).putExtra("product_id", "301"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the scroll view shows from the start; the product's name comes with the answer
                return textOf(screen.getWindow().getDecorView(), R.id.tv_name).length() > 0;
            }
        });
        // tv_type2 is the type the server records as "change".
        click(screen.findViewById(R.id.tv_type2));
        addPhoto(screen);
        click(screen.findViewById(R.id.ll_submit)); // no reason yet: nothing is sent
        assertTrue(server.state.afterSales.isEmpty());

        // The picker is built from the intent the screen started, its first row is tapped, and its
        // result is handed back to the screen through receiveResult together with that same
        // intent.
        click(screen.findViewById(R.id.view_addr));
        Intent pick = nextStarted(screen);
        SelectAddressActivity picker = Robolectric.buildActivity(SelectAddressActivity.class, pick).setup().get();
        RecyclerView addresses = laidOut(picker.getWindow().getDecorView(), R.id.recyclerView, 1);
        click(addresses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cl_address));
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        click(screen.findViewById(R.id.ll_cause));
        pickFirstReason();
        click(screen.findViewById(R.id.ll_submit));
        finished(screen);
        ShopState.AfterSale a = server.state.afterSales.values().iterator().next();
        assertEquals("change", a.type);
        // The chosen pickup address is carried in the after-sale's comment text.
        assertTrue(a.comment.contains("建国路1号"));
        assertEquals(1, a.images.size());
    }

    @Test
    public void anAfterSaleWithoutItsTypeIsNotSent() {
        loggedIn("13800000001", "secret1");
        String id = placeOrder(server, "301");
        received(server, id);
        final AfterSaleActivity screen = open(AfterSaleActivity.class, forOrder(AfterSaleActivity.class, id).putExtra("product_id", "301"));
        await(() -> textOf(screen.getWindow().getDecorView(), R.id.tv_name).length() > 0);
        click(screen.findViewById(R.id.ll_cause));
        pickFirstReason();
        click(screen.findViewById(R.id.ll_submit));
        assertEquals("", lastToast()); // the type is asked for before anything is sent
        click(screen.findViewById(R.id.tv_type2));
        // The token is not put back, so the submit reaches the server, is refused, and nothing is
        // recorded.
        server.state.tokens.remove(accessToken()); // the session ended: the shop's message shows
        click(screen.findViewById(R.id.ll_submit));
        await(() -> "请先登录".equals(lastToast()));
        assertTrue(server.state.afterSales.isEmpty());
    }

    @Test
    public void afterSaleScreensThatGetNoAnswerTakeNoTaps() {
        loggedIn("13800000001", "secret1");
        String id = placeOrder(server, "301");
        received(server, id);
        // Stopping the server before the screens open means none of their requests gets an answer.
        server.stop();
        AfterSaleActivity afterSale = open(AfterSaleActivity.class, forOrder(AfterSaleActivity.class, id).putExtra("product_id", "301"));
        awaitLoaded();
        // Without data the content stays hidden and ll_defeate is shown in its place.
        assertEquals(View.GONE, afterSale.findViewById(R.id.nestedScrollView).getVisibility());
        assertEquals(View.VISIBLE, afterSale.findViewById(R.id.ll_defeate).getVisibility());
        ChangingRefundActivity refund = open(ChangingRefundActivity.class, forOrder(ChangingRefundActivity.class, id));
        awaitLoaded();
        // Select-all on a refund screen with no data must not lead to a submit that closes the
        // screen.
        click(refund.findViewById(R.id.select_all));
        assertFalse(refund.isFinishing());
    }

    @Test
    public void anAfterSaleIsListedOpenedAndItsReturnParcelSent() {
        loggedIn("13800000001", "secret1");
        String id = placeOrder(server, "301");
        received(server, id);
        // Creates the return straight through the API; "succ" in rsp is the server's success
        // answer.
        assertEquals("succ", call(server, "method", "mobileapi.aftersale.return_save", "accesstoken", accessToken(), "order_id", id,
                "servicetype", "1", "title", "质量问题", "item_id", "301", "num", "1").get("rsp").getAsString());
        // The single after-sale's key is the return id the list screen must pass on.
        String returnId = server.state.afterSales.keySet().iterator().next();

        MyReturnOrderActivity list = open(MyReturnOrderActivity.class);
        ViewPager pager = list.findViewById(R.id.viewpager_order);
        // Page 0 of the pager lists returns; instantiateItem gives that page's fragment so its
        // list can be read.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView rows = laidOut(page.getView(), R.id.recyclerView, 1);
        // The row's btn_0 opens the return's detail with its return_id.
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_0));
        Intent detail = nextStarted(list);
        assertEquals(returnId, detail.getStringExtra("return_id"));

        final ReturnOrderDetailActivity screen = Robolectric.buildActivity(ReturnOrderDetailActivity.class, detail).setup().get();
        // ll_return_mode becomes visible only once the detail has loaded, which gates the progress
        // checks.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.ll_return_mode).getVisibility() == View.VISIBLE;
            }
        });
        RecyclerView steps = laidOut(screen.getWindow().getDecorView(), R.id.recyclerView_progress, 4);
        // The return is applied for and approved, but the goods have not been sent back.
        assertTrue(done(steps, 1)); // applied for and approved; the goods not yet sent back
        assertFalse(done(steps, 2));
        // Opens the parcel form; submitting it with no tracking number gives the toast checked
        // below.
        tap(screen.findViewById(R.id.ll_express));
        click(screen.findViewById(R.id.ll_submit_express));
        assertEquals("请填写物流单号", lastToast());
        // Opens the company dialog and confirms with tv_config without picking a row, taking its
        // default.
        click(screen.findViewById(R.id.ll_express_company));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_config));
        ((EditText) screen.findViewById(R.id.et_express_num)).setText("YT9988");
        click(screen.findViewById(R.id.ll_submit_express));
        // view_express becomes visible once the server accepts the parcel.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.view_express).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("YT9988", server.state.afterSales.get(returnId).delivery.number);
        // The parcel row opens tracking, and the tracking screen shows two entries for this
        // parcel.
        tap(screen.findViewById(R.id.view_express));
        Intent tracking = nextStarted(screen);
        assertEquals(ExpressMessageActivity.class.getName(), tracking.getComponent().getClassName());
        ExpressMessageActivity parcel = Robolectric.buildActivity(ExpressMessageActivity.class, tracking).setup().get();
        laidOut(parcel.getWindow().getDecorView(), R.id.recyclerView_express, 2);
    }

    @Test
    public void aRefundIsListedAndItsProgressShown() {
        loggedIn("13800000001", "secret1");
        String id = placeOrder(server, "101");
        paid(server, id);
        // A refund on a paid order, made through the API, so it appears in the refund tab.
        call(server, "method", "mobileapi.aftersale.refund_save", "accesstoken", accessToken(), "order_id", id, "title", "不想要了");

        MyReturnOrderActivity list = open(MyReturnOrderActivity.class);
        ViewPager pager = list.findViewById(R.id.viewpager_order);
        // Page 1 is made current before its fragment is fetched, and its list is then expected to
        // fill with the one refund.
        pager.setCurrentItem(1);
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        RecyclerView rows = laidOut(page.getView(), R.id.recyclerView, 1);
        click(rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_0));
        Intent progress = nextStarted(list);
        assertEquals(RefundProgressActivity.class.getName(), progress.getComponent().getClassName());

        RefundProgressActivity screen = Robolectric.buildActivity(RefundProgressActivity.class, progress).setup().get();
        final ListView steps = screen.findViewById(R.id.lv);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The refund's progress is expected to have exactly two steps.
                return steps.getAdapter().getCount() == 2;
            }
        });
        assertEquals("已完成", textOf(screen.getWindow().getDecorView(), R.id.statusTv));
        // The first step's content text must not be empty.
        assertTrue(textOf(steps.getAdapter().getView(0, null, steps), R.id.content).length() > 0);
    }
}
