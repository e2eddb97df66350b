/*
 * Drives the address screens of checkout against the test shop server and checks the outcome in
 * the server's member record (addresses, default flag, cart address id) as well as on screen.
 * Tests seed addresses with addressIn, open a screen, click rows or buttons, then poll through
 * await, because every answer comes back from a request thread. Robolectric does not launch
 * started screens itself. A screen opened by another is therefore built here from the intent the
 * first one started, and its result is handed back with receiveResult. The small private helpers
 * only wrap those polls and the row lookup.
 */
package com.solrira.furniture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import com.solrira.furniture.activity.AddMyAddressActivity;
import com.solrira.furniture.activity.CityActivity;
import com.solrira.furniture.activity.EditAddressActivity;
import com.solrira.furniture.activity.ManagerAddressActivity;
import com.solrira.furniture.activity.SelectAddressActivity;
import com.solrira.furniture.activity.ShoppingCartSubmitActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import shop.ShopState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The delivery address chosen at checkout, the address manager and the older add screen. */
public class CartAddressTest extends CartTest {

    /**
     * Region path in the form addressIn takes. The step-by-step picker test expects the saved area
     * to be this exact string with a mainland: prefix, so its three picks must match this path.
     */
    private static final String BEIJING = "北京/北京市/朝阳区:11";

    /**
     * Reads the server's member addresses by position; the tests rely on index 0 being the first
     * address added and index 1 the second.
     */
    private ShopState.Address address(int index) {
        return shopMember().addresses.get(index);
    }

    /**
     * Polls until the server holds exactly count addresses, since saving and deleting answer from
     * request threads; a count that never comes fails after await's 10 s.
     */
    private void awaitAddresses(final int count) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shopMember().addresses.size() == count;
            }
        });
    }

    @Test
    public void addressChosenAtCheckoutBecomesTheOrderAddress() {
        // Two addresses, so the row picked below (index 1, the 天河区 one) differs from the first and
        // the check proves which one was chosen.
        addressIn(BEIJING);
        addressIn("广东/广州市/天河区:15");
        cartHas("101");
        ShoppingCartSubmitActivity checkout = open(ShoppingCartSubmitActivity.class, intent(ShoppingCartSubmitActivity.class));
        // The ¥ sign shows once checkout's own request has answered, so the address row is clicked
        // only on a loaded screen.
        awaitText(checkout, R.id.tv_money, "¥");
        checkout.findViewById(R.id.rl_message).performClick();
        Intent opened = shadowOf(checkout).getNextStartedActivity();
        SelectAddressActivity select = open(SelectAddressActivity.class, opened);
        // rows waits for the two expected rows; cl_address is the row body that makes the choice.
        rows((RecyclerView) select.findViewById(R.id.recyclerView), 2).getChildAt(1).findViewById(R.id.cl_address).performClick();
        awaitFinished(select);
        // The choice is stored on the server cart by the select screen itself, before checkout
        // hears anything back.
        assertEquals(address(1).id, shopMember().cart.addrId);
        // Checkout gets RESULT_CANCELED with no data, so the 天河区 it then shows must come from
        // reloading the cart, not from the result.
        shadowOf(checkout).receiveResult(opened, Activity.RESULT_CANCELED, null);
        awaitText(checkout, R.id.tv_address, "天河区");
    }

    @Test
    public void addressBeyondTheLogisticsIsRefused() {
        addressIn("广东/韶关市/武江区:19");
        SelectAddressActivity select = open(SelectAddressActivity.class, intent(SelectAddressActivity.class).putExtra("isfastbuy", "0"));
        rows((RecyclerView) select.findViewById(R.id.recyclerView), 1).getChildAt(0).findViewById(R.id.cl_address).performClick();
        // This address is refused on tap with the logistics toast; the screen stays open and the
        // cart address stays empty.
        assertEquals("您选择的地址大件物流不可达，请重新选择", lastToast());
        assertFalse(select.isFinishing());
        assertEquals("", shopMember().cart.addrId);
    }

    @Test
    public void addressAddedWithARegionPickedStepByStep() {
        // One existing address, so the new one lands at index 1 and can be checked there.
        addressIn("上海/上海市/黄浦区:13");
        ManagerAddressActivity manager = open(ManagerAddressActivity.class);
        manager.findViewById(R.id.tv_add).performClick();
        EditAddressActivity edit = open(EditAddressActivity.class, shadowOf(manager).getNextStartedActivity());
        ((EditText) edit.findViewById(R.id.et_name)).setText("李四");
        ((EditText) edit.findViewById(R.id.et_mobile)).setText("13900000002");
        ((EditText) edit.findViewById(R.id.et_address_detail)).setText("人民路8号");
        edit.findViewById(R.id.tv_sheng).performClick();
        // The picker is a single dialog whose list is reloaded per level: 3 provinces, then 1
        // city, then 3 districts, and rows is given the count expected at each level.
        Dialog picker = dialogWith(R.id.ll_sheng);
        RecyclerView regions = picker.findViewById(R.id.recyclerView);
        rows(regions, 3).getChildAt(0).performClick();          // 北京
        // Waiting for tv_city makes sure the city level has answered before its row is clicked;
        // 东城区 likewise marks the district level.
        awaitText(picker, R.id.tv_city, "北京市");
        rows(regions, 1).getChildAt(0).performClick();          // 北京市
        awaitText(picker, R.id.tv_qu, "东城区");
        rows(regions, 3).getChildAt(1).performClick();          // 朝阳区
        picker.findViewById(R.id.tv_confirm).performClick();
        assertEquals("朝阳区", textOf(edit.getWindow().getDecorView(), R.id.tv_qu));
        // click, not performClick, so the looper runs and ButterKnife re-enables taps before save
        // is pressed.
        click(edit.findViewById(R.id.ll_default));
        edit.findViewById(R.id.tv_save).performClick();
        awaitAddresses(2);
        // The picks 北京, 北京市, 朝阳区 give the same path as BEIJING, stored with the mainland: prefix.
        assertEquals("mainland:" + BEIJING, address(1).area);
        assertEquals("李四", address(1).name);
        assertTrue(address(1).isDefault);
    }

    /**
     * Dialog form of awaitText: polls the view's text in the dialog's window until it equals the
     * text exactly.
     */
    private static void awaitText(final Dialog dialog, final int id, final String text) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return textOf(dialog.getWindow().getDecorView(), id).equals(text);
            }
        });
    }

    @Test
    public void addressWithoutANameIsRefused() {
        EditAddressActivity edit = open(EditAddressActivity.class);
        edit.findViewById(R.id.tv_save).performClick();
        // With every field empty the save stops at the name: the toast names it and the server's
        // list is still empty.
        assertEquals(edit.getString(R.string.please_input_name), lastToast());
        assertTrue(shopMember().addresses.isEmpty());
    }

    /** The manager's list with the given number of rows. */
    private RecyclerView managerList(ManagerAddressActivity manager, int count) {
        // rows is passed the row count expected before a row is clicked.
        return rows((RecyclerView) manager.findViewById(R.id.recyclerView), count);
    }

    @Test
    public void addressEditedFromTheManager() {
        addressIn(BEIJING);
        ManagerAddressActivity manager = open(ManagerAddressActivity.class);
        managerList(manager, 1).getChildAt(0).findViewById(R.id.ll_edit).performClick();
        EditAddressActivity edit = open(EditAddressActivity.class, shadowOf(manager).getNextStartedActivity());
        // 朝阳区 is shown before any change, so the form is filled from the address the manager
        // passed.
        assertEquals("朝阳区", textOf(edit.getWindow().getDecorView(), R.id.tv_qu));
        ((EditText) edit.findViewById(R.id.et_name)).setText("王五");
        edit.findViewById(R.id.tv_save).performClick();
        awaitFinished(edit);
        assertEquals("王五", address(0).name);
        // Edited in place: the server still has one address rather than a second.
        assertEquals(1, shopMember().addresses.size());
    }

    @Test
    public void addressWithoutADistrictOpensForEditing() {
        // An address with only province and city; the edit screen still opens and shows the city.
        addressIn("北京/北京市:4");
        ManagerAddressActivity manager = open(ManagerAddressActivity.class);
        managerList(manager, 1).getChildAt(0).findViewById(R.id.ll_edit).performClick();
        EditAddressActivity edit = open(EditAddressActivity.class, shadowOf(manager).getNextStartedActivity());
        assertEquals("北京市", textOf(edit.getWindow().getDecorView(), R.id.tv_city));
    }

    @Test
    public void rowTappedInTheManagerBecomesTheDefault() {
        addressIn(BEIJING);
        addressIn("上海/上海市/黄浦区:13");
        ManagerAddressActivity manager = open(ManagerAddressActivity.class);
        // Tapping the row body, not its edit or delete control, makes that address the default.
        managerList(manager, 2).getChildAt(1).findViewById(R.id.cl_address).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return address(1).isDefault;
            }
        });
        // The first address loses its default flag when the second takes it.
        assertFalse(address(0).isDefault);
    }

    @Test
    public void deleteWaitsForTheConfirmation() {
        addressIn(BEIJING);
        final ManagerAddressActivity manager = open(ManagerAddressActivity.class);
        managerList(manager, 1).getChildAt(0).findViewById(R.id.ll_delete).performClick();
        // Cancelling with tv_negative keeps the address.
        dialogWith(R.id.tv_negative).findViewById(R.id.tv_negative).performClick();
        assertEquals(1, shopMember().addresses.size());
        managerList(manager, 1).getChildAt(0).findViewById(R.id.ll_delete).performClick();
        // The second delete is confirmed with tv_positive and reaches the server.
        dialogWith(R.id.tv_positive).findViewById(R.id.tv_positive).performClick();
        awaitAddresses(0);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The manager's own adapter must also drop to zero rows, so the screen refreshes
                // its list after the delete answers.
                return ((RecyclerView) manager.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 0;
            }
        });
    }

    @Test
    public void olderAddScreenTakesTheRegionFromTheCityList() {
        // The older add screen takes its region from CityActivity as an activity result rather
        // than from the picker dialog.
        AddMyAddressActivity add = open(AddMyAddressActivity.class);
        add.findViewById(R.id.tv_address).performClick();
        Intent opened = shadowOf(add).getNextStartedActivity();
        CityActivity city = open(CityActivity.class, opened);
        for (String region : new String[]{"广东", "广州市", "越秀区"}) {
            // One click per level; pick waits for each level's rows, as every click loads the next
            // level from the server.
            pick((ListView) city.findViewById(R.id.listView), region);
        }
        awaitFinished(city);
        // CityActivity's result code and data are passed back to the add screen by hand.
        shadowOf(add).receiveResult(opened, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("广东 广州市 越秀区", textOf(add.getWindow().getDecorView(), R.id.tv_address));
        ((EditText) add.findViewById(R.id.et_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.et_mobile)).setText("13900000003");
        ((EditText) add.findViewById(R.id.et_addressAll)).setText("中山路1号");
        add.findViewById(R.id.tv_save).performClick();
        awaitAddresses(1);
        // The saved area uses a slash path with a trailing :16, unlike the spaced text the screen
        // shows.
        assertEquals("mainland:广东/广州市/越秀区:16", address(0).area);
    }

    @Test
    public void aRegionListThatGetsNoAnswerKeepsNoRowsOfTheLevelBefore() {
        CityActivity city = open(CityActivity.class);
        final ListView list = city.findViewById(R.id.listView);
        await(() -> list.getAdapter().getCount() > 0);
        // The province list has loaded; stopping the server makes the cities request fail.
        server.stop();
        shadowOf(list).performItemClick(0); // a province: its cities get no answer
        awaitLoaded();
        // After the failed request the list must be empty, not still showing the provinces.
        assertEquals(0, list.getAdapter().getCount());
    }

    /** Clicks the region row of that name once the list shows it. */
    private static void pick(final ListView list, final String name) {
        // row stays -1 until an item starts with the name plus ':', so 广州市 cannot match a longer
        // name that begins with it; the last match wins.
        final int[] row = {-1};
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    if (((String) list.getAdapter().getItem(i)).startsWith(name + ":")) {
                        row[0] = i;
                    }
                }
                // The row's view must also exist, since the click is made on the child at that
                // position.
                return row[0] >= 0 && list.getChildCount() > row[0];
            }
        });
        shadowOf(list).performItemClick(row[0]);
    }
}
