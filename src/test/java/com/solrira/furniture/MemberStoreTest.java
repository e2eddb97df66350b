/*
 * Follows the store list to the map and to a store's detail. The map's first marker opens
 * navigation for store "1" from its info window. The list's second row opens store "2"'s detail
 * with its phone number and opening hours. The list activity stays open, so its rows can still be
 * tapped after the map screen is checked.
 */
package com.solrira.furniture;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.solrira.furniture.activity.MapActivity;
import com.solrira.furniture.activity.ShopActivity;
import com.solrira.furniture.activity.ShopListActivity;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MemberStoreTest extends MemberTest {

    @Test
    public void storeListOpensTheMapAndAStoresDetail() {
        ShopListActivity list = open(ShopListActivity.class);
        RecyclerView shops = list.findViewById(R.id.recyclerView_shop);
        // Each store row shows its name and address once the list has loaded.
        awaitShown(shops, "上海浦东体验店");
        assertTrue(shown(shops).contains("北京市朝阳区建国路88号"));

        list.findViewById(R.id.tv_map).performClick();
        Intent map = nextStarted(list);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        final MapActivity mapScreen = open(MapActivity.class, map);
        assertEquals("Store location", textOf(mapScreen.getWindow().getDecorView(), R.id.tv_title));
        Marker marker = ((MapView) mapScreen.findViewById(R.id.mapView)).getMap().getMapScreenMarkers().get(0);
        assertEquals("北京朝阳体验店", marker.getTitle());
        // tv_nav is inside the marker's info window, so it only exists once the window is shown,
        // and the test polls for it.
        marker.showInfoWindow();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mapScreen.findViewById(R.id.tv_nav) != null;
            }
        });
        mapScreen.findViewById(R.id.tv_nav).performClick();
        assertEquals("1", nextStarted(mapScreen).getStringExtra("shopMessage"));

        // Row 1 is the second store, and the "shopMessage" extra carries its id "2".
        shops.getChildAt(1).performClick();
        Intent detail = nextStarted(list);
        assertEquals("2", detail.getStringExtra("shopMessage"));
        View root = open(ShopActivity.class, detail).getWindow().getDecorView();
        awaitShown(root, "浦东店: 021-66668888");
        assertTrue(shown(root).contains("Opening hours: 10:00-22:00"));
    }
}
