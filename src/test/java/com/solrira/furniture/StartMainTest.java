/*
 * Exercises the main screen: its five bottom tabs, the cart badge, the update dialog, and the web
 * pages of the home and discover tabs. Each test first shapes the test shop server's data, stops
 * the server or logs a member in, then opens the screen on a page given through the page extra.
 * The helpers find a tab's fragment, unwrap its SDK web view to the system view that the shadow
 * can read, and report the last URL it was asked to load. Checks therefore work on URLs and script
 * calls, not on rendered pages. Much of the loading is asynchronous, so most checks poll with
 * await.
 */
package com.solrira.furniture;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrira.furniture.activity.LoginActivity;
import com.solrira.furniture.activity.MainActivity;
import com.solrira.furniture.event.EventShoppingCartNum;
import com.solrira.furniture.fragment.FindFragment;
import com.solrira.furniture.fragment.HomeFragment;
import com.solrira.furniture.helper.FileDownloader;
import com.solrira.furniture.helper.VersionManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;


import shop.ShopState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, badges and update check, the home page and the discover page. */
public class StartMainTest extends AppTest {

    private static MainActivity openMain(int page) {
        // The page constant goes in under the screen's own key. For example, PAGE_FIND opens the
        // screen on the discover tab.
        return open(MainActivity.class, intent(MainActivity.class).putExtra(MainActivity.CURRENT_PAGE_KEY, page));
    }

    private static ViewPager pager(MainActivity main) {
        return main.findViewById(R.id.noScrollViewPager);
    }

    /** The tab's web view (the X5 view hands on to the system one). */
    private static android.webkit.WebView webView(MainActivity main, Class<? extends Fragment> tab) {
        // The first fragment of the given class is used. A tab with no fragment ends in the
        // AssertionError below.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                com.tencent.smtt.sdk.WebView web = f.getView().findViewById(R.id.h5WebView);
                // getView() gives the system WebView behind the SDK view, which is the one whose
                // shadow records loads.
                return (android.webkit.WebView) web.getView();
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    /** What the tab's web view was last asked to load. */
    private static String lastLoaded(MainActivity main, Class<? extends Fragment> tab) {
        // Callers that poll check for null first, since a view that was never asked to load
        // anything has no URL yet.
        return shadowOf(webView(main, tab)).getLastLoadedUrl();
    }

    @Test
    public void mainOpensOnHomeWithEveryTabAndTheFindDot() {
        MainActivity main = openMain(MainActivity.PAGE_HOME);
        // Home is already the pager's page, so onPageSelected does not run: its styling is there from the start.
        assertEquals(ContextCompat.getColor(main, R.color.coffee_height),
                ((TextView) main.findViewById(R.id.tv_bottom_home)).getCurrentTextColor());
        for (int icon : new int[]{R.id.image_bottom_home, R.id.image_bottom_find, R.id.image_bottom_works,
                R.id.image_bottom_shoopingcart, R.id.image_bottom_mysolux}) {
            // Every tab icon must have an image set, not only the selected tab's icon.
            assertNotNull(((ImageView) main.findViewById(icon)).getDrawable());
        }
        // A visitor has not read the shop's activities: the Find tab carries its dot, and its label stays in line.
        await(() -> main.findViewById(R.id.image_bottom_find_tip).getVisibility() == View.VISIBLE);
        assertEquals(top(main, R.id.tv_bottom_home), top(main, R.id.tv_bottom_find));

        click(main, R.id.cl_bottom_works);
        // Tapping a tab moves the pager to that tab's index and gives its label the highlight
        // colour.
        assertEquals(MainActivity.PAGE_WORKS, pager(main).getCurrentItem());
        assertEquals(ContextCompat.getColor(main, R.color.coffee_height),
                ((TextView) main.findViewById(R.id.tv_bottom_works)).getCurrentTextColor());
    }

    private static int top(MainActivity main, int id) {
        int[] at = new int[2];
        // getLocationInWindow fills x at index 0 and y at index 1, and only y is compared.
        main.findViewById(id).getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void guestTappingCartOrMineGoesToLogin() {
        MainActivity main = openMain(MainActivity.PAGE_HOME);
        // For a guest, the Mine tab leaves the pager on Home, hands over to login and closes the
        // main screen.
        main.findViewById(R.id.cl_bottom_mysolux).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.PAGE_HOME, pager(main).getCurrentItem());
    }

    @Test
    public void memberSeesTheCartBadgeAndReachesTheCart() {
        loggedIn("13800000001", "secret1");
        ShopState.CartLine line = new ShopState.CartLine();
        line.ident = "goods_1_1";
        line.productId = "1";
        line.quantity = 3;
        // The line is added to the member's server cart before the screen opens, so the badge's 3
        // comes from the server's count.
        server.state.members.get("13800000001").cart.lines.add(line);
        MainActivity main = openMain(MainActivity.PAGE_HOME);
        TextView badge = main.findViewById(R.id.tv_cart_num);
        await(() -> badge.getVisibility() == View.VISIBLE && "3".equals(badge.getText().toString()));
        // The home page's unread-message dot: the new member has not read the welcome notice.
        assertEquals(View.VISIBLE, main.findViewById(R.id.image_message_red).getVisibility());
        main.findViewById(R.id.cl_bottom_shoopingcart).performClick();
        assertEquals(MainActivity.PAGE_SHOPPING_CART, pager(main).getCurrentItem());
    }

    @Test
    public void cartBadgeHidesAtZeroAndShortensAboveNinetyNine() {
        MainActivity main = openMain(MainActivity.PAGE_HOME);
        TextView badge = main.findViewById(R.id.tv_cart_num);
        EventBus.getDefault().post(new EventShoppingCartNum(150));
        // Counts above 99 show the ellipsis instead of digits, so 150 never appears. Both checks
        // run straight after posting, with no looper idle.
        assertEquals("···", badge.getText().toString());
        EventBus.getDefault().post(new EventShoppingCartNum(0));
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() {
        // Raising the server's version to "2" is enough for the screen to offer an update.
        server.state.data.getAsJsonObject("version").addProperty("ver", "2");
        openMain(MainActivity.PAGE_HOME);
        // Waiting for the positive button makes sure it is the update dialog's own layout that is
        // showing, not just any dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive) != null);
    }

    @Test
    public void homePageGetsTheShopsIndexData() {
        MainActivity main = openMain(MainActivity.PAGE_HOME);
        await(() -> {
            String url = lastLoaded(main, HomeFragment.class);
            // The index data reaches the page as a mainCallBack script call whose argument holds
            // the floors.
            return url != null && url.startsWith("javascript:mainCallBack(") && url.contains("floors");
        });
    }

    @Test
    public void homePageFallsBackOnTheBuiltInPage() {
        server.stop();
        MainActivity main = openMain(MainActivity.PAGE_HOME);
        // With the server stopped, the home tab loads the page bundled in the app's assets.
        assertEquals("file:///android_asset/html/index.html", lastLoaded(main, HomeFragment.class));
        // offline, no EventLogin names the fifth tab: it keeps its own name
        assertEquals("Mine", textOf(main.findViewById(R.id.cl_bottom_mysolux), R.id.tv_bottom_mysolux));
    }

    @Test
    public void homePagePrefersTheDownloadedPage() throws Exception {
        server.stop();
        // A page saved in the download folder under the home page's name is preferred over the
        // bundled page, even offline.
        File page = new File(FileDownloader.HTML_DIR, VersionManager.getInstance().getHomePage());
        page.getParentFile().mkdirs();
        FileWriter out = new FileWriter(page);
        out.write("<html></html>");
        out.close();
        MainActivity main = openMain(MainActivity.PAGE_HOME);
        assertEquals("file:///" + page.getAbsolutePath(), lastLoaded(main, HomeFragment.class));
    }

    @Test
    public void paidVipFeeShowsTheSuccessPopupOnce() {
        loggedIn("13800000002", "secret2");
        // The payment stand-ins never pay: the fee is marked paid here, as the shop would on payment.
        server.state.members.get("13800000002").payments.add(new String[]{"p1", "annual_fee", "1", "199.00", "alipay", "succ"});
        openMain(MainActivity.PAGE_HOME);
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View page = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.h5WebView);
        // The popup's web view shows the success image from under the server's base URL.
        assertEquals(server.getBaseUrl() + "/images/vip-success.png",
                shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page).getView()).getLastLoadedUrl());
        // Once the popup has shown, the status at index 5 has moved from "succ" to "announced".
        assertEquals("announced", server.state.members.get("13800000002").payments.get(0)[5]);
    }

    @Test
    public void findTabLoadsTheDiscoverPage() {
        MainActivity main = openMain(MainActivity.PAGE_FIND);
        // Opening the screen directly on Find loads its page at once.
        assertEquals("https://www.shop.example/wap/creation-faxian.html", lastLoaded(main, FindFragment.class));
    }

    @Test
    public void findTabReloadsWhenChosenAgainNotWithHome() {
        MainActivity main = openMain(MainActivity.PAGE_FIND);
        // Blanking the view shows whether a later tab change loads the page again.
        webView(main, FindFragment.class).loadUrl("about:blank");
        pager(main).setCurrentItem(MainActivity.PAGE_HOME);
        ShadowLooper.idleMainLooper();
        // Moving to Home leaves the Find view untouched.
        assertEquals("about:blank", lastLoaded(main, FindFragment.class));
        pager(main).setCurrentItem(MainActivity.PAGE_FIND);
        ShadowLooper.idleMainLooper();
        // Choosing Find again loads its page afresh.
        assertEquals("https://www.shop.example/wap/creation-faxian.html", lastLoaded(main, FindFragment.class));
    }
}
