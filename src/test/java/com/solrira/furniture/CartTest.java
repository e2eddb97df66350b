package com.solrira.furniture;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import shop.ShopServer;
import shop.ShopState;

import static org.robolectric.Shadows.shadowOf;

/** Base of the cart, checkout, address and payment tests: a signed-in member and the shop's state for them. */
public abstract class CartTest extends AppTest {

    static final String PHONE = "13800000001";

    @Before
    public void member() {
        loggedIn(PHONE, "secret1");
    }

    /** Asks the shop stand-in as the member would, for the state a test starts from. */
    protected String shop(String method, String... keyValues) {
        ShopServer.Req q = ShopServer.request(keyValues);
        q.params.put("method", method);
        q.params.put("access_token", accessToken());
        return server.answer(q);
    }

    protected void cartHas(String... productIds) {
        for (String id : productIds) {
            shop("mobileapi.cart.add", "product_id", id);
        }
    }

    protected void addressIn(String area) {
        shop("mobileapi.member.change_address", "name", "张三", "mobile", PHONE, "area", area, "addr", "建国路1号");
    }

    /** An unpaid order of the product, placed as checkout places it. */
    protected String order(String productId) {
        addressIn("北京/北京市/朝阳区:11");
        cartHas(productId);
        String md5 = data(shop("mobileapi.cartV1.checkout")).get("md5_cart_info").getAsString();
        return data(shop("mobileapi.orderV1.create", "address", shopMember().addresses.get(0).id, "md5_cart_info", md5,
                "plan_shipping", "2030-01-01", "shipping", "1")).get("order_id").getAsString();
    }

    private static JsonObject data(String answer) {
        return new JsonParser().parse(answer).getAsJsonObject().getAsJsonObject("data");
    }

    protected ShopState.Member shopMember() {
        return server.state.member(PHONE);
    }

    protected static void awaitText(final Activity screen, final int id, final String part) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return textOf(screen.getWindow().getDecorView(), id).contains(part);
            }
        });
    }

    /** The shown dialog that holds the view (a loading dialog may be shown over it). */
    protected static Dialog dialogWith(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        throw new AssertionError("no dialog shows view " + id);
    }

    /** Waits until the list shows at least the given number of rows. */
    protected static RecyclerView rows(final RecyclerView list, final int count) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() >= count;
            }
        });
        return list;
    }

    protected static void awaitFinished(final Activity screen) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    protected static String resultOf(Activity screen, String key) {
        return shadowOf(screen).getResultIntent().getStringExtra(key);
    }
}
