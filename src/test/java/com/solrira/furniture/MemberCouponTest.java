/*
 * Checks the member coupon screen. Each tab title carries its status count, and each ViewPager
 * page lists only coupons of its own status. A page that failed to load is requested again once
 * the login is renewed, and a signed-out member gets the shop's "请先登录" toast. Coupon status and
 * the token table are changed on the server state before or during loading.
 */
package com.solrira.furniture;

import android.app.Activity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solrira.furniture.activity.MyCouponActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import shop.ShopState;

import static org.junit.Assert.assertTrue;

public class MemberCouponTest extends MemberTest {

    @Test
    public void couponsShowByStatusUnderTabsWithTheirCounts() {
        loggedIn("13800000001", "secret123");
        // Setting the first coupon's status to "1" moves it to the used tab, so the titles read
        // one used, one unused and none expired.
        server.state.member("13800000001").coupons.get(0).status = "1";
        Activity screen = open(MyCouponActivity.class);
        View root = screen.getWindow().getDecorView();
        awaitShown(root, "Used (1)");
        assertTrue(shown(root).contains("Unused (1)") && shown(root).contains("Expired (0)"));
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter();
        // Page 0 shows "满4000减300" and not the now-used "新人礼券", which must appear on page 1
        // instead.
        awaitShown(pages.getItem(0).getView(), "满4000减300");
        assertTrue(!shown(pages.getItem(0).getView()).contains("新人礼券"));
        awaitShown(pages.getItem(1).getView(), "新人礼券");
    }

    @Test
    public void aPageThatFailedIsAskedForAgain() {
        loggedIn("13800000001", "secret123");
        java.util.List<ShopState.MemberCoupon> coupons = server.state.member("13800000001").coupons;
        ShopState.MemberCoupon unused = coupons.get(1);
        // Nineteen copies of the second coupon give enough unused coupons for a first page of 10
        // and then 20 after the second page loads.
        for (int i = 0; i < 19; i++) {
            ShopState.MemberCoupon c = new ShopState.MemberCoupon();
            c.code = "c" + i;
            c.coupon = unused.coupon;
            c.from = unused.from;
            c.to = unused.to;
            coupons.add(c);
        }
        Activity screen = open(MyCouponActivity.class);
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter();
        final RecyclerView list = pages.getItem(0).getView().findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 10);
        String token = accessToken();
        // Removing the current token from the server makes the next page request fail as signed
        // out.
        server.state.tokens.remove(token);
        list.scrollBy(0, 10000); // to the bottom: the session ended, the second page fails and the login is renewed
        await(() -> "请先登录".equals(lastToast()) && !token.equals(accessToken()));
        // Scrolling back a little and then down again is needed to trigger the load-more at the
        // bottom a second time.
        list.scrollBy(0, -100);
        list.scrollBy(0, 10000); // to the bottom again: the second page is asked for again
        await(() -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void signedOutShowsTheShopsMessage() {
        open(MyCouponActivity.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "请先登录".equals(lastToast());
            }
        });
    }
}
