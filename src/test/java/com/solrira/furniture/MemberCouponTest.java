package com.solrira.furniture;

import android.app.Activity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solrira.furniture.activity.MyCouponActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

public class MemberCouponTest extends MemberTest {

    @Test
    public void couponsShowByStatusUnderTabsWithTheirCounts() {
        loggedIn("13800000001", "secret123");
        server.state.member("13800000001").coupons.get(0).status = "1";
        Activity screen = open(MyCouponActivity.class);
        View root = screen.getWindow().getDecorView();
        awaitShown(root, "Used (1)");
        assertTrue(shown(root).contains("Unused (1)") && shown(root).contains("Expired (0)"));
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter();
        awaitShown(pages.getItem(0).getView(), "满4000减300");
        assertTrue(!shown(pages.getItem(0).getView()).contains("新人礼券"));
        awaitShown(pages.getItem(1).getView(), "新人礼券");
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
