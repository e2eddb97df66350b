/*
 * Checks the cart tab of MainActivity against the cart the shop server keeps for the member.
 * cartWith puts products in the server's cart, waits for the sign-in to reach MemberManager, opens
 * MainActivity, taps the bottom cart button and polls until the ShoppingCartFragment's view shows
 * a total. It leaves that view in cart and the screen in main for the test. Each test then taps
 * rows, dialogs or the bottom bar, waits on the total text or the server's cart, and checks the
 * lines' quantity, selection and product. Product 101 costs 4999 and 301 costs 1599, so both
 * together make 6598.
 */
package com.solrira.furniture;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solrira.furniture.activity.MainActivity;
import com.solrira.furniture.activity.ManagerAddressActivity;
import com.solrira.furniture.activity.ShoppingCartSubmitActivity;
import com.solrira.furniture.fragment.ShoppingCartFragment;
import com.solrira.furniture.helper.MemberManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import shop.ShopState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The cart tab (list, quantity, selection, removal, totals, badge, checkout). */
public class CartTabTest extends CartTest {

    /**
     * Both are set by cartWith, which every test calls first.
     */
    private MainActivity main;
    private View cart;

    /** A member with the given products in the cart, on the cart tab reached from the bottom bar. */
    private void cartWith(String... productIds) {
        // Lines go in on the server before the screen opens, so the tab's first load already holds
        // them.
        cartHas(productIds);
        // Waits until the CartTest sign-in has given MemberManager its member info, so
        // MainActivity opens for a signed-in member.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MemberManager.getInstance().getMemberInfo() != null;
            }
        });
        main = open(MainActivity.class, intent(MainActivity.class));
        main.findViewById(R.id.cl_bottom_shoopingcart).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The fragment can be added after the tap, so each poll scans all fragments again;
                // a non-empty tv_money is taken as the sign that the cart and its total have
                // loaded.
                for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                    if (f instanceof ShoppingCartFragment && f.getView() != null) {
                        cart = f.getView();
                    }
                }
                return cart != null && !textOf(cart, R.id.tv_money).isEmpty();
            }
        });
    }

    private ShopState.Cart serverCart() {
        return shopMember().cart;
    }

    /** The row views of the cart's goods (the nested list of the first group). */
    private View goodsRow(int index) {
        // The outer list holds groups; the goods rows sit in a nested list with the same id inside
        // the first group, and index counts laid-out children, not adapter positions.
        RecyclerView groups = cart.findViewById(R.id.recyclerView_goods);
        RecyclerView goods = groups.getChildAt(0).findViewById(R.id.recyclerView_goods);
        return goods.getChildAt(index);
    }

    /**
     * contains rather than equals, so a currency sign or decimals around the number still match,
     * e.g. "6598" inside "6598.00".
     */
    private void awaitMoney(final String amount) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return textOf(cart, R.id.tv_money).contains(amount);
            }
        });
    }

    @Test
    public void listsTheCartWithItsTotalAndBadge() {
        cartWith("101", "301");
        awaitMoney("6598");
        assertEquals("云朵布艺沙发", textOf(goodsRow(0), R.id.tv_name));
        assertEquals("2", textOf(main.getWindow().getDecorView(), R.id.tv_cart_num));
    }

    @Test
    public void quantityChangedInTheDialogReachesTheShopAndTheTotal() {
        cartWith("301"); // a table with no buying limit (max_buy 0)
        // tv_num_gift opens the quantity dialog; one tap on image_add takes 1 to 2 and confirm
        // sends it, so the total becomes 2 × 1599 = 3198 and the server line holds quantity 2.
        goodsRow(0).findViewById(R.id.tv_num_gift).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.image_add).performClick();
        dialog.findViewById(R.id.btn_confirm).performClick();
        awaitMoney("3198");
        assertEquals(2, serverCart().lines.get(0).quantity);
    }

    @Test
    public void unselectedItemIsLeftOutOfTheTotal() {
        cartWith("101", "301");
        awaitMoney("6598");
        goodsRow(0).findViewById(R.id.check_goods).performClick();
        awaitMoney("1599");
        assertFalse(serverCart().lines.get(0).selected);
        assertTrue(serverCart().lines.get(1).selected);
    }

    @Test
    public void removedItemLeavesAnEmptyCartWithHotGoods() {
        cartWith("101");
        goodsRow(0).findViewById(R.id.tv_delete).performClick();
        // tv_positive confirms the removal; the wait covers both ll_empty turning visible and
        // recyclerView_like getting items, which come after the server answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cart.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE
                        && ((RecyclerView) cart.findViewById(R.id.recyclerView_like)).getAdapter().getItemCount() > 0;
            }
        });
        assertTrue(serverCart().lines.isEmpty());
    }

    @Test
    public void deleteInEditModeRemovesAllSelectedAfterARowDeleteWasCancelled() {
        cartWith("101", "301");
        goodsRow(0).findViewById(R.id.tv_delete).performClick();
        // tv_negative cancels the single-row delete; tv_right then switches the tab to edit mode,
        // where tv_submit deletes every selected line after its own confirm, so both lines go.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_negative).performClick();
        click(cart.findViewById(R.id.tv_right));
        click(cart.findViewById(R.id.tv_submit));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return serverCart().lines.isEmpty();
            }
        });
    }

    @Test
    public void hotGoodAddedFromTheEmptyCartFillsIt() {
        // With no ids the cart starts empty; the hot-goods list fills later, so the test waits for
        // its first row.
        cartWith();
        final RecyclerView hot = cart.findViewById(R.id.recyclerView_like);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hot.getChildCount() > 0;
            }
        });
        // tv_add_cart opens the spec dialog, and the wait covers both the dialog and its tv_buy
        // appearing; buying adds product 101, bringing the total to 4999.00 and hiding ll_empty.
        hot.getChildAt(0).findViewById(R.id.tv_add_cart).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy) != null;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy).performClick();
        awaitMoney("4999.00");
        assertEquals("101", serverCart().lines.get(0).productId);
        assertEquals(View.GONE, cart.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void checkoutWithoutAnAddressOpensTheAddressManager() {
        cartWith("101");
        cart.findViewById(R.id.tv_submit).performClick();
        // With no saved address, checkout goes to ManagerAddressActivity instead of the order
        // screen.
        assertEquals(ManagerAddressActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void checkoutWithAnAddressOpensTheOrderScreen() {
        // The address is saved on the server before the tab opens; with it, the same tap opens
        // ShoppingCartSubmitActivity.
        addressIn("北京/北京市/朝阳区:11");
        cartWith("101");
        cart.findViewById(R.id.tv_submit).performClick();
        Intent next = nextStarted(main);
        assertEquals(ShoppingCartSubmitActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void checkoutWithNothingSelectedIsRefused() {
        cartWith("101");
        // ll_check in the bottom bar toggles the selection of all lines; only once the server has
        // the line unselected is checkout tried and refused with the toast.
        cart.findViewById(R.id.view_bottom).findViewById(R.id.ll_check).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !serverCart().lines.get(0).selected;
            }
        });
        cart.findViewById(R.id.tv_submit).performClick();
        assertEquals("没有选择商品", lastToast());
    }
}
