/*
 * Covers the path from process start to the first real screen: the application object's setup, the
 * launcher's choice of the next screen, and the guide pages. Each test shapes or stops the test
 * shop server before opening the launcher, then reads the first intent that the launcher starts. A
 * stored old version equal to the current version marks a returning user, and the guide writes
 * that same value when it is left.
 */
package com.solrira.furniture;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.solrira.furniture.activity.AdvertisementActivity;
import com.solrira.furniture.activity.FirstStartActivity;
import com.solrira.furniture.activity.LeadActivity;
import com.solrira.furniture.activity.LoginActivity;
import com.solrira.furniture.activity.MainActivity;
import com.solrira.furniture.activity.NewGoodsActivity;
import com.solrira.furniture.app.BaseApplication;
import com.solrira.furniture.helper.PreferenceStore;
import com.solrira.furniture.http.model.AdRes;
import com.solrira.furniture.view.AdvertisementView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The application's start-up, the launcher's routing and the guide pages. */
public class StartLaunchTest extends AppTest {

    @Test
    public void applicationStartsItsParts() {
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getInstance());
        // The shared HTTP client is configured synchronously, with a connect timeout of 30000 ms.
        assertEquals(30000, OkHttpUtils.getInstance().getOkHttpClient().connectTimeoutMillis());
        // The rest starts on a worker thread, beginning with the log settings.
        await(() -> "solrira".equals(LogUtils.getConfig().getGlobalTag()));
    }

    private Intent routeReturningUser() {
        // Storing the current version name as the old version makes the launcher treat the user as
        // returning, which skips the guide.
        PreferenceStore.getInstance().put(PreferenceStore.KEY_OLD_VERSION, AppUtils.getAppVersionName(), "String");
        return nextStarted(open(FirstStartActivity.class));
    }

    @Test
    public void returningUserGetsTheStartAd() {
        Intent next = routeReturningUser();
        assertEquals(AdvertisementActivity.class.getName(), next.getComponent().getClassName());
        // The ad travels inside a bundle extra named "bundle" under the key "intent_ad". Its first
        // group's first entry comes straight from the server's data.
        AdRes ad = (AdRes) next.getBundleExtra("bundle").getSerializable("intent_ad");
        assertEquals("春季新品", ad.data.get(0).list.get(0).ad_name);
    }

    @Test
    public void returningUserWithoutAnAdGoesToTheMainScreen() {
        // With the start-ad group removed from the server's ads, the route skips the ad screen and
        // ends at the main screen.
        server.state.data.getAsJsonObject("ads").remove("group_start_ad");
        assertEquals(MainActivity.class.getName(), routeReturningUser().getComponent().getClassName());
    }

    @Test
    public void shopUnreachableOpensLogin() {
        // With the server down, the route ends at login instead of the main screen.
        server.stop();
        assertEquals(LoginActivity.class.getName(), routeReturningUser().getComponent().getClassName());
    }

    @Test
    public void deepLinkOpensWhatItNames() {
        // The name is encoded twice. The URI parser turns %2520 into %20, and the app decodes that
        // again to "Spring sale". Type 5 picks the new-goods screen, with ad_url passed as its
        // category id.
        Intent link = intent(FirstStartActivity.class)
                .setData(Uri.parse("solrira://open?type=5&ad_url=12&ad_name=Spring%2520sale"));
        FirstStartActivity start = open(FirstStartActivity.class, link);
        Intent next = nextStarted(start);
        assertEquals(NewGoodsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("virtual_cat_id"));
        assertEquals("Spring sale", next.getStringExtra("title"));
        assertTrue(start.isFinishing());

        // A name encoded once keeps its percent sign.
        link.setData(Uri.parse("solrira://open?type=5&ad_url=12&ad_name=50%25"));
        assertEquals("50%", nextStarted(open(FirstStartActivity.class, link)).getStringExtra("title"));
    }

    @Test
    public void guideShowsItsPagesAndNextOpensTheMainScreen() {
        LeadActivity lead = open(LeadActivity.class);
        AdvertisementView pages = lead.findViewById(R.id.advertisementView);
        // The pager is the ad view's first child, and it holds the four guide pages.
        ViewPager pager = (ViewPager) pages.getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());
        View next = lead.findViewById(R.id.ll_next);
        assertEquals(View.GONE, next.getVisibility());
        // Jumping without animation to index 3, the last page, is what reveals the next button.
        pager.setCurrentItem(3, false);
        await(() -> next.getVisibility() == View.VISIBLE);
        next.performClick();
        Intent main = nextStarted(lead);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("currentPage", -1));
        // Leaving the guide records the current version, so the next launch takes the
        // returning-user route.
        assertEquals(AppUtils.getAppVersionName(), PreferenceStore.getInstance().get("String", PreferenceStore.KEY_OLD_VERSION));
    }

    @Test
    public void guideLoginOpensLogin() {
        LeadActivity lead = open(LeadActivity.class);
        lead.findViewById(R.id.tv_login).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(lead).getComponent().getClassName());
        assertTrue(lead.isFinishing());
    }
}
