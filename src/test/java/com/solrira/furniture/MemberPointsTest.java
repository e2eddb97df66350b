/*
 * Checks the points screens for a signed-in member: the balance with its records, the older
 * deal-record screen, and the rebate history. The rebate history is reached through a web page's
 * bridge and opens a year showing its rebates and yearly total. signedIn waits for the member info
 * to load, so screens opened afterwards have it. Signed out, the year query toasts the shop's
 * message.
 */
package com.solrira.furniture;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.solrira.furniture.activity.H5Activity;
import com.solrira.furniture.activity.HistoryRebateRecordActivity;
import com.solrira.furniture.activity.MySolriraBActivity;
import com.solrira.furniture.activity.SolriraBDealRecordActivity;
import com.solrira.furniture.activity.YearQueryRebateActivity;
import com.solrira.furniture.helper.MemberManager;

import org.junit.Test;

import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MemberPointsTest extends MemberTest {

    private void signedIn() {
        loggedIn("13800000001", "secret123");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MemberManager.getInstance().getMemberInfo() != null;
            }
        });
    }

    @Test
    public void solriraBShowsTheBalanceAndItsRecords() {
        signedIn();
        View root = open(MySolriraBActivity.class).getWindow().getDecorView();
        // The balance "500" and its "+500" record must both be shown once "新会员注册" has loaded.
        awaitShown(root, "新会员注册");
        assertEquals("500", textOf(root, R.id.tv_num));
        assertTrue(shown(root).contains("+500"));
    }

    @Test
    public void olderDealRecordScreenShowsTheSameRecords() {
        signedIn();
        awaitShown(open(SolriraBDealRecordActivity.class).getWindow().getDecorView(), "注册赠送");
    }

    @Test
    public void rebateHistoryOpensTheYearWithItsRebates() {
        signedIn();
        // The rebate is timed now, in seconds, so it lands in the current year, which is computed
        // below from Calendar and is the year the history must list.
        JsonObject rebate = new JsonObject();
        rebate.addProperty("kind", "rebate");
        rebate.addProperty("points", 300);
        rebate.addProperty("title", "购物返利");
        rebate.addProperty("reason", "订单1确认收货");
        rebate.addProperty("time", System.currentTimeMillis() / 1000);
        server.state.member("13800000001").pointLog.add(rebate);
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

        // a member page asks for it through the bridge that pages get
        H5Activity page = WebPageTest.page();
        // goFanLi on the bridge of a WebPageTest page starts HistoryRebateRecordActivity, and
        // opened fetches that intent for open.
        WebPageTest.bridge(page).goFanLi();
        HistoryRebateRecordActivity history = open(HistoryRebateRecordActivity.class,
                WebPageTest.opened(page, HistoryRebateRecordActivity.class, null, null));
        final RecyclerView years = history.findViewById(R.id.recyclerView_history);
        awaitShown(years, year);
        // The first year row is the current year; its click passes that year as the "year" extra.
        years.getChildAt(0).performClick();
        Intent next = nextStarted(history);
        assertEquals(year, next.getStringExtra("year"));

        View root = open(YearQueryRebateActivity.class, next).getWindow().getDecorView();
        awaitShown(root, "订单1确认收货");
        // The total line joins the year, the summed points and a fixed suffix; with the one
        // 300-point rebate it reads year + "年累计返利300索菲B".
        assertEquals(year + "年累计返利300索菲B", textOf(root, R.id.tv_message));
    }

    @Test
    public void yearRebateSignedOutShowsTheShopsMessage() {
        open(YearQueryRebateActivity.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "请先登录".equals(lastToast());
            }
        });
    }
}
