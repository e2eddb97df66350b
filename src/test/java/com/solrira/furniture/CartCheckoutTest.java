/*
 * Tests checkout from the cart to a created order, and the coupons that change its total, checking
 * both the screen text and the orders and cart the test server records. The checkout helper fills
 * the cart, opens the submit screen and waits for the ¥ total, so its data has loaded before
 * anything is clicked. Coupon tests open ChooseCouponActivity from the intent checkout started and
 * hand its result code back with receiveResult, after which checkout shows the new total.
 */
package com.solrira.furniture;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.solrira.furniture.activity.ChooseCouponActivity;
import com.solrira.furniture.activity.SelectAddressActivity;
import com.solrira.furniture.activity.ShoppingCartSubmitActivity;
import com.solrira.furniture.activity.SolriraPayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import shop.ShopState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Checkout (goods, address, shipping, total, order created) and its coupons. */
public class CartCheckoutTest extends CartTest {

    private ShoppingCartSubmitActivity checkout(String... productIds) {
        cartHas(productIds);
        ShoppingCartSubmitActivity screen = open(ShoppingCartSubmitActivity.class, intent(ShoppingCartSubmitActivity.class));
        awaitText(screen, R.id.tv_money, "¥");
        return screen;
    }

    @Test
    public void orderCreatedFromTheCartOpensThePayScreenUnpaid() {
        addressIn("北京/北京市/朝阳区:11");
        ShoppingCartSubmitActivity screen = checkout("101");
        // 4999.00 is the total for product 101 alone; the coupon test measures its discount
        // against it.
        assertEquals("¥4999.00", textOf(screen.getWindow().getDecorView(), R.id.tv_money));
        assertEquals("张三", textOf(screen.getWindow().getDecorView(), R.id.tv_name));
        assertTrue(textOf(screen.getWindow().getDecorView(), R.id.tv_address).endsWith("建国路1号"));
        screen.findViewById(R.id.tv_submit).performClick();
        // Submitting creates the order on the server and then starts the pay screen with the order
        // id, so nextStarted waits for that answer.
        Intent pay = nextStarted(screen);
        assertEquals(SolriraPayActivity.class.getName(), pay.getComponent().getClassName());
        ShopState.Order order = server.state.orders.get(pay.getStringExtra("order_id"));
        assertEquals("4999.00", pay.getStringExtra("cur_money"));
        // The new order is unpaid (payStatus 0) and carries the consignee of the cart address.
        assertEquals("0", order.payStatus);
        assertEquals("张三", order.consignee.name);
    }

    @Test
    public void selfPickupListsTheStoresAndDropsTheFreight() {
        addressIn("北京/北京市/朝阳区:11");
        ShoppingCartSubmitActivity screen = checkout("501");
        // Delivered total first: switching to self pickup takes it from 949.00 to 799.00, so
        // 150.00 of it was freight.
        awaitText(screen, R.id.tv_money, "949.00");
        screen.findViewById(R.id.radioButton_ziti).performClick();
        awaitText(screen, R.id.tv_money, "799.00");
        assertTrue(((RecyclerView) screen.findViewById(R.id.recyclerView_ziti)).getAdapter().getItemCount() > 0);
        screen.findViewById(R.id.tv_submit).performClick();
        Intent pay = nextStarted(screen);
        // The order records self pickup in its shipping name.
        assertTrue(server.state.orders.get(pay.getStringExtra("order_id")).shippingName.startsWith("门店自提"));
    }

    @Test
    public void withoutAnAddressItAsksForOne() {
        ShoppingCartSubmitActivity screen = checkout("101");
        // Without an address checkout shows a dialog; its positive button leads to address
        // selection and no order is created.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectAddressActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(server.state.orders.isEmpty());
    }

    /**
     * Kept by coupons() so each result goes back to checkout against the intent that opened the
     * coupon screen.
     */
    private Intent couponIntent;

    /** The coupon screen as checkout opens it, with its list loaded. */
    private ChooseCouponActivity coupons(ShoppingCartSubmitActivity screen) {
        screen.findViewById(R.id.ll_coupon).performClick();
        couponIntent = shadowOf(screen).getNextStartedActivity();
        final ChooseCouponActivity coupons = open(ChooseCouponActivity.class, couponIntent);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rows appear only once the coupon list has answered.
                return ((RecyclerView) coupons.findViewById(R.id.recyclerView_coupon)).getChildCount() > 0;
            }
        });
        return coupons;
    }

    @Test
    public void couponChosenFromTheListLowersTheTotalUntilCancelled() {
        addressIn("北京/北京市/朝阳区:11");
        ShoppingCartSubmitActivity screen = checkout("101");
        final ChooseCouponActivity coupons = coupons(screen);
        RecyclerView list = coupons.findViewById(R.id.recyclerView_coupon);
        list.getChildAt(0).performClick();
        // Tapping the first coupon applies it on the server cart before the screen sets its
        // result.
        awaitCoupons(1);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 2007 is the result code that makes checkout reload its totals.
                return shadowOf(coupons).getResultCode() == 2007;
            }
        });
        // Data is null, so checkout takes the coupon from the server: 4999.00 − 100.00 = 4899.00.
        shadowOf(screen).receiveResult(couponIntent, shadowOf(coupons).getResultCode(), null);
        awaitText(screen, R.id.tv_money, "4899.00");
        // Tapping the same coupon again removes it from the cart and the total goes back to
        // 4999.00.
        list.getChildAt(0).performClick();
        awaitCoupons(0);
        shadowOf(screen).receiveResult(couponIntent, shadowOf(coupons).getResultCode(), null);
        awaitText(screen, R.id.tv_money, "4999.00");
    }

    /**
     * Polls the count of coupons on the server cart, which changes only after the coupon request
     * answers.
     */
    private void awaitCoupons(final int count) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shopMember().cart.coupons.size() == count;
            }
        });
    }

    @Test
    public void typedCodeIsUsedAndAWrongOneRefused() {
        addressIn("北京/北京市/朝阳区:11");
        ChooseCouponActivity coupons = coupons(checkout("101"));
        coupons.findViewById(R.id.tv_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("NOSUCHCODE");
        dialog.findViewById(R.id.tv_confirm).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An unknown code is refused with the server's message as a toast.
                return "优惠券不存在".equals(lastToast());
            }
        });
        coupons.findViewById(R.id.tv_right).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("SPRING2024");
        dialog.findViewById(R.id.tv_confirm).performClick();
        awaitCoupons(1);
        // The typed code is added to the member's coupons at index 2 and is the one coupon on the
        // cart.
        assertEquals("SPRING2024", shopMember().coupons.get(2).coupon.get("code").getAsString());
        assertEquals(shopMember().coupons.get(2).code, shopMember().cart.coupons.get(0));
    }
}
