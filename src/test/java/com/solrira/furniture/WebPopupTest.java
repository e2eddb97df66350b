/*
 * Tests the popups that show over a screen: H5Popup carrying a web page, ImagePopup carrying a
 * picture, and the menu behind NewGoodsActivity's image_more button. They reuse WebPageTest's
 * page() to host the popups and its fromPage() and opened() helpers, and read each popup's
 * popupWindow field directly.
 */
package com.solrira.furniture;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.solrira.furniture.activity.H5Activity;
import com.solrira.furniture.activity.MainActivity;
import com.solrira.furniture.activity.NewGoodsActivity;
import com.solrira.furniture.f.H5Popup;
import com.solrira.furniture.f.ImagePopup;
import com.solrira.furniture.view.webview.H5WebView;
import com.solrira.furniture.view.webview.JsInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The popups that carry a page, a picture or the site menu open and close. */
public class WebPopupTest extends AppTest {

    @Test
    public void pagePopupClosesWhenThePageCancels() {
        H5Activity host = WebPageTest.page();
        // The decor view is the anchor the popup window is shown over; the URL is what its own web
        // view loads.
        H5Popup popup = new H5Popup(host.getWindow().getDecorView(), host, "https://www.shop.example/wap/vip-success.html");
        popup.show();
        assertTrue(popup.popupWindow.isShowing());
        WebView web = (WebView) ((H5WebView) popup.popupWindow.getContentView().findViewById(R.id.h5WebView)).getView();
        assertEquals("https://www.shop.example/wap/vip-success.html", shadowOf(web).getLastLoadedUrl());
        final JsInterface js = (JsInterface) shadowOf(web).getJavascriptInterface(H5WebView.JS_NAME);
        // H5Cancel inside a popup drops the popup's window instead of finishing the host screen,
        // unlike the same call in WebPageTest.
        WebPageTest.fromPage(new Runnable() {
            public void run() {
                js.H5Cancel();
            }
        });
        assertNull(popup.popupWindow);
        assertFalse(host.isFinishing());
        // show() builds a new window once popupWindow is null, so the popup can be shown again
        // after a cancel.
        popup.show(); // a new window loads the page again
        assertTrue(popup.popupWindow.isShowing());
    }

    @Test
    public void picturePopupClosesOnItsButton() {
        H5Activity host = WebPageTest.page();
        // The picture is fetched from the test server's base URL.
        ImagePopup popup = new ImagePopup(host.getWindow().getDecorView(), host, server.getBaseUrl() + "/images/invite");
        popup.show();
        PopupWindow window = popup.popupWindow;
        assertTrue(window.isShowing());
        // The tv_know button only dismisses the window; the field keeps it.
        window.getContentView().findViewById(R.id.tv_know).performClick();
        assertFalse(window.isShowing());
        popup.show();
        // ImagePopup reuses its window on the next show, where H5Popup builds a new one.
        assertSame(window, popup.popupWindow);
        assertTrue(window.isShowing());
    }

    @Test
    public void siteMenuGoesToTheCart() {
        NewGoodsActivity screen = open(NewGoodsActivity.class, intent(NewGoodsActivity.class).putExtra("virtual_cat_id", "5"));
        screen.findViewById(R.id.image_more).performClick();
        // The menu is not held by the screen, so it is taken as the latest popup the application's
        // shadow recorded.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        RecyclerView items = menu.getContentView().findViewById(R.id.recyclerView_menu);
        // Without a measure and layout the RecyclerView makes no view holders and
        // findViewHolderForAdapterPosition would give null.
        items.measure(0, 0);
        items.layout(0, 0, 360, 400);
        assertEquals(4, items.getAdapter().getItemCount());
        // Item 1 of the four is the one leading to the cart, as the test name and the MainActivity
        // check show.
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent main = WebPageTest.opened(screen, MainActivity.class, null, null);
        // Masked so the test only requires CLEAR_TOP and allows other flags on the intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(screen.isFinishing());
        assertFalse(menu.isShowing());
    }
}
