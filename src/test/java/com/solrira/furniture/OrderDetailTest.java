/*
 * Tests an order's detail screen and the screens reached from it: cancelling, the order log,
 * parcel tracking and the invoice. Each test builds an order with the OrderListTest helpers and
 * server.ship, opens a screen with the order id in its intent, and waits for list counts before
 * reading any view. It then checks both what the screen shows and what the server recorded.
 * forOrder, laidOut, done and started are static so OrderAfterSaleTest and OrderListTest can reuse
 * them.
 */
package com.solrira.furniture;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;

import com.solrira.furniture.activity.AfterSaleActivity;
import com.solrira.furniture.activity.BillMessageActivity;
import com.solrira.furniture.activity.CancelOrderActivity;
import com.solrira.furniture.activity.ChangingRefundActivity;
import com.solrira.furniture.activity.ExpressMessageActivity;
import com.solrira.furniture.activity.MyOrderDetailActivity;
import com.solrira.furniture.activity.MyOrderDetailStepActivity;

import org.junit.Test;

import java.io.File;
import java.util.concurrent.Callable;

import shop.ShopState;

import static com.solrira.furniture.OrderListTest.call;
import static com.solrira.furniture.OrderListTest.paid;
import static com.solrira.furniture.OrderListTest.placeOrder;
import static com.solrira.furniture.OrderListTest.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** An order's detail, its cancelling, log, parcels and invoice. */
public class OrderDetailTest extends AppTest {

    /**
     * Each order screen here reads its order through the "order_id" extra.
     */
    static Intent forOrder(Class<? extends android.app.Activity> screen, String orderId) {
        return intent(screen).putExtra("order_id", orderId);
    }

    /**
     * Waits until the adapter reports exactly count items, then measures and lays the list out at
     * 1080 by 4000 so view holders exist for the rows. A count of 0 waits for an empty list, as
     * OrderListTest does after a delete. Rows below 4000 px get no holder.
     */
    static RecyclerView laidOut(View root, int id, final int count) {
        final RecyclerView list = root.findViewById(id);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter must already be set when this runs, since the condition calls
                // getItemCount on it directly.
                return list.getAdapter().getItemCount() == count;
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Whether the progress list draws the step as done (coffee text); a pending one is grey. */
    static boolean done(RecyclerView steps, int position) {
        RecyclerView.Adapter adapter = steps.getAdapter();
        // A fresh holder is created and bound outside layout, so any position can be checked even
        // if it is not laid out; for a shipped order, step 2 is done and step 3 is not.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(steps, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        TextView step = holder.itemView.findViewById(R.id.tv_step);
        return step.getCurrentTextColor() == ContextCompat.getColor(step.getContext(), R.color.coffee_height);
    }

    static String started(android.app.Activity screen) {
        // Gives the class name of the next activity the screen started, for comparing with a
        // screen class.
        return nextStarted(screen).getComponent().getClassName();
    }

    @Test
    public void aShippedOrderShowsItsGoodsParcelAndAfterSaleButtons() {
        loggedIn("13800000001", "secret1");
        final String id = placeOrder(server, "301");
        paid(server, id);
        // Shipping a paid order makes it wait to be received, the status checked below.
        server.ship(id, "顺丰速运", "SF100200");
        final MyOrderDetailActivity screen = open(MyOrderDetailActivity.class, forOrder(MyOrderDetailActivity.class, id));
        View root = screen.getWindow().getDecorView();
        RecyclerView products = laidOut(root, R.id.recyclerView_product, 1);
        assertEquals("待收货", textOf(root, R.id.tv_status));
        // Only the end of the total text is checked, so any currency prefix is allowed.
        assertTrue(textOf(root, R.id.tv_total_money).endsWith("1599.00"));
        // For a shipped order the whole-order after-sale button tv_four shows and tv_one is
        // hidden.
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_four).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.tv_one).getVisibility());
        // bought and paid at dates; the steps up to the parcel's shipping are done, receiving is not
        assertTrue(textOf(root, R.id.tv_buy_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // The payment line is the payment type, a space, then the payment date-time.
        assertTrue(textOf(root, R.id.tv_pay_type).matches(".* \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        RecyclerView steps = laidOut(root, R.id.recyclerView_progress, 4);
        assertTrue(done(steps, 2));
        assertFalse(done(steps, 3));

        // tv_four opens the whole-order return screen, while each product row's tv_shouhou opens a
        // single-product after-sale that carries the product's id.
        click(root.findViewById(R.id.tv_four));
        assertEquals(ChangingRefundActivity.class.getName(), started(screen));
        click(products.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_shouhou));
        Intent afterSale = nextStarted(screen);
        assertEquals(AfterSaleActivity.class.getName(), afterSale.getComponent().getClassName());
        assertEquals("301", afterSale.getStringExtra("product_id"));
        // One parcel row; its click passes the id of the server's first delivery for this order.
        RecyclerView express = laidOut(root, R.id.recyclerView_express, 1);
        click(express.findViewHolderForAdapterPosition(0).itemView);
        Intent tracking = nextStarted(screen);
        assertEquals(ExpressMessageActivity.class.getName(), tracking.getComponent().getClassName());
        assertEquals(server.state.orders.get(id).deliveries.get(0).id, tracking.getStringExtra("delivery_id"));
        click(root.findViewById(R.id.tv_logistics));
        assertEquals(MyOrderDetailStepActivity.class.getName(), started(screen));
    }

    @Test
    public void anOrderIsCancelledWithTheChosenReason() {
        loggedIn("13800000001", "secret1");
        String id = placeOrder(server, "101");
        final CancelOrderActivity screen = open(CancelOrderActivity.class, forOrder(CancelOrderActivity.class, id));
        final ListView reasons = screen.findViewById(R.id.lv);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // More than one reason must have loaded before the screen can be used.
                return reasons.getAdapter().getCount() > 1;
            }
        });
        // Applying before choosing a reason shows the hint toast and leaves the order "active".
        click(screen.findViewById(R.id.tv_apply));
        assertEquals(screen.getString(R.string.hint), lastToast());
        assertEquals("active", server.state.orders.get(id).status);

        click(reasons.getAdapter().getView(0, null, reasons).findViewById(R.id.ll_reason));
        String token = accessToken();
        server.state.tokens.remove(token); // the session ended: the cancel opens the login
        click(screen.findViewById(R.id.tv_apply));
        // With the token gone, applying opens the login screen and the order still stays "active".
        assertEquals("com.solrira.furniture.activity.LoginActivity", nextStarted(screen).getComponent().getClassName());
        assertEquals("active", server.state.orders.get(id).status);

        // The same token is restored for the same member, so the retry goes through.
        server.state.tokens.put(token, server.state.member("13800000001"));
        click(screen.findViewById(R.id.tv_apply));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        ShopState.Order o = server.state.orders.get(id);
        assertEquals("dead", o.status);
        // Field 1 of the newest log entry must end with the first seeded cancel reason, the one
        // tapped above.
        assertTrue(o.logs.get(o.logs.size() - 1)[1].endsWith(server.state.data.getAsJsonArray("cancel_reasons").get(0).getAsString()));
    }

    @Test
    public void cancelReasonsThatGetNoAnswerLeaveTheScreenUp() {
        loggedIn("13800000001", "secret1");
        String id = placeOrder(server, "101");
        // With no answer from the server the cancel screen must not close itself.
        server.stop();
        CancelOrderActivity screen = open(CancelOrderActivity.class, forOrder(CancelOrderActivity.class, id));
        awaitLoaded();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theOrderLogListsEachStepWithItsParcel() {
        loggedIn("13800000001", "secret1");
        String id = placeOrder(server, "301");
        paid(server, id);
        server.ship(id, "顺丰速运", "SF100200");
        MyOrderDetailStepActivity screen = open(MyOrderDetailStepActivity.class, forOrder(MyOrderDetailStepActivity.class, id));
        final ListView logs = screen.findViewById(R.id.lv);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A paid and shipped order has two log entries.
                return logs.getAdapter().getCount() == 2;
            }
        });
        assertEquals("待收货", textOf(screen.getWindow().getDecorView(), R.id.statusTv));
        View shipped = logs.getAdapter().getView(0, null, logs);
        // The first log entry holds the tracking number given to ship.
        assertTrue(textOf(shipped, R.id.content).contains("SF100200"));
        // Tapping an entry's bg opens its own list of parcel steps, which is filled later, so the
        // wait checks for an adapter as well as a count.
        click(shipped.findViewById(R.id.bg));
        final ListView steps = shipped.findViewById(R.id.lv);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return steps.getAdapter() != null && steps.getAdapter().getCount() > 0;
            }
        });
        assertTrue(textOf(steps.getAdapter().getView(0, null, steps), R.id.content).contains("已出库"));
    }

    @Test
    public void oneParcelIsTrackedAndAnUnknownOneShowsEmpty() {
        loggedIn("13800000001", "secret1");
        String id = placeOrder(server, "301");
        paid(server, id);
        // ship returns the new delivery, whose id is what the tracking screen takes.
        String delivery = server.ship(id, "顺丰速运", "SF100200").id;
        ExpressMessageActivity screen = open(ExpressMessageActivity.class, intent(ExpressMessageActivity.class).putExtra("delivery_id", delivery));
        laidOut(screen.getWindow().getDecorView(), R.id.recyclerView_express, 2);

        // No delivery "999" exists, so the screen shows its empty view and the toast checked
        // below.
        final ExpressMessageActivity none = open(ExpressMessageActivity.class, intent(ExpressMessageActivity.class).putExtra("delivery_id", "999"));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return none.findViewById(R.id.view_empty).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("暂无物流信息", lastToast());
    }

    @Test
    public void aFinishedOrdersInvoiceIsShownAndDownloaded() {
        loggedIn("13800000001", "secret1");
        String id = placeOrder(server, "301");
        // The invoice fields are set on the server's order before it is received, so the invoice
        // screen reads them.
        ShopState.Order o = server.state.orders.get(id);
        o.taxType = "公司发票";
        o.taxTitle = "某某家具有限公司";
        o.taxNo = "91310000MA1FL0000X";
        o.taxContent = "家具";
        received(server, id);
        final BillMessageActivity screen = open(BillMessageActivity.class, forOrder(BillMessageActivity.class, id));
        final View root = screen.getWindow().getDecorView();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tax number appearing shows the invoice has loaded.
                return textOf(root, R.id.tv_code).equals("91310000MA1FL0000X");
            }
        });
        assertEquals("某某家具有限公司", textOf(root, R.id.tv_object));
        // tv_look starts a view intent and writes the invoice as homedecor/<order id>.pdf under
        // external storage; the file must not be empty.
        click(root.findViewById(R.id.tv_look));
        Intent view = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(new File(android.os.Environment.getExternalStorageDirectory(), "homedecor/" + id + ".pdf").length() > 0);
    }
}
