/*
 * Checks the Mine tab of MainActivity. Once signed in with a member name set on the server, the
 * tab shows the member and the unread-message dot. Each of the tab's entries must start its own
 * screen. mineTab holds the setup both tests share. eachEntryOpensItsScreen pairs two parallel
 * arrays, view ids and expected activity classes, by index.
 */
package com.solrira.furniture;

import android.content.Intent;
import android.view.View;

import com.solrira.furniture.activity.H5Activity;
import com.solrira.furniture.activity.HelperActivity;
import com.solrira.furniture.activity.KeFuActivity;
import com.solrira.furniture.activity.MainActivity;
import com.solrira.furniture.activity.MemberInfoActivity;
import com.solrira.furniture.activity.MessageTypeActivity;
import com.solrira.furniture.activity.MyCouponActivity;
import com.solrira.furniture.activity.MyFavoriteActivity;
import com.solrira.furniture.activity.MyOrderActivity;
import com.solrira.furniture.activity.MyQrCodeActivity;
import com.solrira.furniture.activity.MyReturnOrderActivity;
import com.solrira.furniture.activity.MySolriraBActivity;
import com.solrira.furniture.activity.QrCodeActivity;
import com.solrira.furniture.activity.SettingActivity;
import com.solrira.furniture.activity.ShopListActivity;
import com.solrira.furniture.helper.MemberManager;
import com.solrira.furniture.qrcode.CaptureActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MemberMineTest extends MemberTest {

    /** The Mine tab, reached by its bottom tab once signed in. */
    private MainActivity mineTab() {
        // The await on getMemberInfo makes sure member info has loaded before MainActivity opens,
        // so the person panel can show the name set here.
        loggedIn("13800000001", "secret123");
        server.state.member("13800000001").name = "Lin";
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MemberManager.getInstance().getMemberInfo() != null;
            }
        });
        MainActivity main = open(MainActivity.class);
        // cl_bottom_mysolux is the bottom tab that switches to Mine.
        main.findViewById(R.id.cl_bottom_mysolux).performClick();
        awaitShown(main.findViewById(R.id.ll_person_data), "Lin");
        return main;
    }

    @Test
    public void mineTabShowsTheMemberAndTheUnreadDot() {
        final MainActivity main = mineTab();
        // The member shows the "普通会员" level in tv_member.
        assertEquals("普通会员", textOf(main.findViewById(R.id.ll_person_data), R.id.tv_member));
        // The unread dot appears after its own load, so its visibility is polled.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.image_message_red).getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void eachEntryOpensItsScreen() {
        MainActivity main = mineTab();
        // ids[i] must open screens[i], so both arrays keep the same length and order; H5Activity
        // appears twice because tv_member and ll_share both open a page.
        int[] ids = {R.id.view_order_all, R.id.view_order_after_sale, R.id.image_icon, R.id.image_message, R.id.tv_member,
                R.id.ll_shop, R.id.ll_collect, R.id.ll_coupon, R.id.ll_integration, R.id.ll_help_center, R.id.image_my_qrcode,
                R.id.ll_s_code, R.id.ll_kefu, R.id.ll_setting, R.id.ll_share, R.id.image_scan};
        Class<?>[] screens = {MyOrderActivity.class, MyReturnOrderActivity.class, MemberInfoActivity.class,
                MessageTypeActivity.class, H5Activity.class, ShopListActivity.class, MyFavoriteActivity.class,
                MyCouponActivity.class, MySolriraBActivity.class, HelperActivity.class, MyQrCodeActivity.class,
                QrCodeActivity.class, KeFuActivity.class, SettingActivity.class, H5Activity.class, CaptureActivity.class};
        // Clearing the queue drops intents started while the tab loaded, so each nextStarted
        // returns the intent for the click just made.
        shadowOf(main).clearNextStartedActivities();
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            Intent next = nextStarted(main);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }
}
