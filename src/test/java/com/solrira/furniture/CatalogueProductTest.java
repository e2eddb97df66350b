/*
 * Exercises the product page and the screens that add goods to the cart, each checked against the
 * shop server's state for this class's own member. The 360dp × 2400dp screen lets more of a long
 * page lay out at once. Before each test a Beijing location fix goes through LocationHelper's
 * listener, and afterwards the helper's lastLocation is cleared. Most tests sign in, open product
 * 101, wait until the page shows the question label, then tap through tabs, spec and combination
 * dialogs, favorites or the add-on list, and wait on the member's cart, favorites or notify
 * requests.
 */
package com.solrira.furniture;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrira.furniture.activity.ForOrderActivity;
import com.solrira.furniture.activity.KeFuActivity;
import com.solrira.furniture.activity.LoginActivity;
import com.solrira.furniture.activity.MainActivity;
import com.solrira.furniture.activity.MyFavoriteActivity;
import com.solrira.furniture.activity.ProductDetailActivity;

import com.amap.api.location.AMapLocation;
import com.solrira.furniture.location.LocationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import shop.ShopState;

import static com.solrira.furniture.CatalogueBrowseTest.awaitShown;
import static com.solrira.furniture.CatalogueBrowseTest.awaitToast;
import static com.solrira.furniture.CatalogueBrowseTest.row;
import static com.solrira.furniture.CatalogueBrowseTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The product page and its tabs, specs and the cart, combinations, favorites, add-on goods. */
@Config(qualifiers = "w360dp-h2400dp")
public class CatalogueProductTest extends AppTest {

    /**
     * A member separate from the cart tests' one, so its server state is its own.
     */
    private static final String PHONE = "13800000002";

    /** The device's location fix, as AMap hands it to the app's location listener. */
    @Before
    public void locatedInBeijing() {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setCity("北京市");
        // onLocationChanged on a fresh helper takes the fix the way AMap would hand it over; the
        // callbacks are empty because only the stored fix is wanted.
        new LocationHelper(RuntimeEnvironment.getApplication(), new LocationHelper.LocationCallback() {
            @Override
            public void onLocationReceived(AMapLocation location) {
            }

            @Override
            public void onLocationFailed() {
            }
        }).onLocationChanged(fix);
    }

    @After
    public void noLocation() throws Exception {
        // lastLocation is static (it is set with a null target), so it outlives the test unless
        // set back to null here.
        Field last = LocationHelper.class.getDeclaredField("lastLocation");
        last.setAccessible(true);
        last.set(null, null);
    }

    private ShopState.Member member() {
        return server.state.member(PHONE);
    }

    private void awaitCartLines(final int lines) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exact size, so the wait ends only at that many lines.
                return member().cart.lines.size() == lines;
            }
        });
    }

    private static ProductDetailActivity product(String id) {
        ProductDetailActivity page = open(ProductDetailActivity.class, intent(ProductDetailActivity.class).putExtra("product_id", id));
        // The product_question label is taken as the sign that the page has been filled in before
        // any tap.
        awaitShown(page, page.getString(R.string.product_question));
        return page;
    }

    /** The view of the adapter position in a list of the latest dialog, once laid out. */
    private static View item(final RecyclerView list, final int position) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Positions are adapter positions, unlike getChildAt; the wait lasts until that
                // position has been laid out and bound.
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void productPageShowsEveryTabFromItsAnswers() {
        ProductDetailActivity page = product("101");
        // Each awaited text stands for one part of the page filled from the server's answers;
        // rl_cart then leaves for MainActivity and finishes the page.
        assertEquals("北欧印象", textOf(page.getWindow().getDecorView(), R.id.tv_title));
        awaitShown(page, "北京朝阳体验店");
        awaitShown(page, "棉麻布艺，实木框架");
        awaitShown(page, "胡桃木茶几");
        awaitShown(page, "北欧客厅组合");
        awaitShown(page, "布套可以拆洗吗？");
        assertEquals("加入购物车", textOf(page.getWindow().getDecorView(), R.id.tv_add_cart));

        page.findViewById(R.id.ll_kefu).performClick();
        Intent kefu = nextStarted(page);
        assertEquals(KeFuActivity.class.getName(), kefu.getComponent().getClassName());
        assertEquals("101", kefu.getStringExtra("product_id"));
        page.findViewById(R.id.rl_cart).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted(page).getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aProductThatGetsNoAnswerTakesNoTaps() {
        // With the server stopped no request is answered, and tapping share must then neither
        // crash nor close the page.
        server.stop();
        ProductDetailActivity page = open(ProductDetailActivity.class, intent(ProductDetailActivity.class).putExtra("product_id", "101"));
        awaitLoaded();
        click(page.findViewById(R.id.image_share));
        assertFalse(page.isFinishing());
    }

    @Test
    public void favoriteTogglesOnTheServer() {
        loggedIn(PHONE, "secret2");
        final ProductDetailActivity page = product("101");
        page.findViewById(R.id.ll_follow).performClick();
        awaitShown(page, page.getString(R.string.collected));
        // The favorite is kept under id "1" for product 101, and a second tap removes it as the
        // label goes back to collect.
        assertTrue(member().favorites.contains("1"));
        page.findViewById(R.id.ll_follow).performClick();
        awaitShown(page, page.getString(R.string.collect));
        assertFalse(member().favorites.contains("1"));
    }

    @Test
    public void chosenSpecGoesToTheCart() {
        loggedIn(PHONE, "secret2");
        ProductDetailActivity page = product("101");
        page.findViewById(R.id.tv_add_cart).performClick();
        final Dialog spec = ShadowDialog.getLatestDialog();
        assertEquals("北欧印象 | 云朵布艺沙发", textOf(spec.getWindow().getDecorView(), R.id.tv_name));
        RecyclerView specs = spec.findViewById(R.id.recyclerView_spec);
        // Position 5 holds the option "双人位"; shown finds its text and row climbs to that option's
        // row to tap it. The price text is stripped to digits and dots, so any currency sign drops
        // out, and the dialog then buys product 103, not 101.
        row(shown(item(specs, 5), "双人位")).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "3999.00".equals(((TextView) spec.findViewById(R.id.tv_price)).getText().toString()
                        .replaceAll("[^0-9.]", ""));
            }
        });
        spec.findViewById(R.id.tv_buy).performClick();
        awaitCartLines(1);
        assertEquals("103", member().cart.lines.get(0).productId);
        awaitToast("加入购物车成功");
    }

    @Test
    public void specOutOfStockIsRefusedAndOffersNotice() {
        loggedIn(PHONE, "secret2");
        ProductDetailActivity page = product("101");
        page.findViewById(R.id.tv_add_cart).performClick();
        final Dialog spec = ShadowDialog.getLatestDialog();
        // The option at position 2 is out of stock, so tv_buy turns to goods_notify; its tap opens
        // a notice prefilled with the member's phone, and confirming records one notify request
        // for product 102 while the cart stays empty.
        item((RecyclerView) spec.findViewById(R.id.recyclerView_spec), 2).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return spec.getContext().getString(R.string.goods_notify).equals(textOf(spec.getWindow().getDecorView(), R.id.tv_buy));
            }
        });
        spec.findViewById(R.id.tv_buy).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(PHONE, ((EditText) notice.findViewById(R.id.et_content)).getText().toString());
        notice.findViewById(R.id.tv_positive).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.state.notifyRequests.size() == 1;
            }
        });
        assertEquals("102", server.state.notifyRequests.get(0)[0]);
        assertTrue(member().cart.lines.isEmpty());
    }

    @Test
    public void combinationGoesToTheCart() {
        loggedIn(PHONE, "secret2");
        ProductDetailActivity page = product("101");
        View group = row(awaitShown(page, "北欧客厅组合"));
        // tv_add on the combination row opens a dialog whose tv_buy adds one cart line with
        // jointId "1"; the badge wait ends once the page shows 1.
        group.findViewById(R.id.tv_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy).performClick();
        awaitCartLines(1);
        assertEquals("1", member().cart.lines.get(0).jointId);
        awaitToast("组合已加入购物车");
        final ProductDetailActivity shown = page;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(textOf(shown.getWindow().getDecorView(), R.id.tv_cart_num));
            }
        });
    }

    @Test
    public void combinationWithoutLoginOpensLogin() {
        // No one is signed in here, so buying the combination opens LoginActivity.
        ProductDetailActivity page = product("101");
        row(awaitShown(page, "北欧客厅组合")).findViewById(R.id.tv_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(page).getComponent().getClassName());
    }

    @Test
    public void favoritesListOpensProductAndAddsToCart() {
        loggedIn(PHONE, "secret2");
        // Favorites go straight into the server's state as ids 1 and 5, so the list shows 云朵布艺沙发
        // and 橡木床头柜; the latter's cart button adds product 501 and a tap on its row opens product
        // 501.
        member().favorites.add("1");
        member().favorites.add("5");
        MyFavoriteActivity favorites = open(MyFavoriteActivity.class);
        awaitShown(favorites, "云朵布艺沙发");
        View plain = row(awaitShown(favorites, "橡木床头柜"));
        plain.findViewById(R.id.tv_add_cart).performClick();
        awaitCartLines(1);
        assertEquals("501", member().cart.lines.get(0).productId);
        plain.performClick();
        assertEquals("501", nextStarted(favorites).getStringExtra("product_id"));
    }

    @Test
    public void addOnGoodsListsByPriceAndAddsToCart() {
        loggedIn(PHONE, "secret2");
        ForOrderActivity addOn = open(ForOrderActivity.class);
        // The add-on list is grouped by price range; the test waits for one range header, then
        // adds 501 from its row and checks only that a tap on the row passes some product id.
        awaitShown(addOn, "1000-3000元");
        View table = row(awaitShown(addOn, "橡木床头柜"));
        table.findViewById(R.id.tv_add_cart).performClick();
        awaitCartLines(1);
        assertEquals("501", member().cart.lines.get(0).productId);
        table.performClick();
        assertNotNull(nextStarted(addOn).getStringExtra("product_id"));
    }
}
