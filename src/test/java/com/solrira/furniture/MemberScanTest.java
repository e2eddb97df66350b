/*
 * Checks how CaptureActivity routes a code typed into et_code. A product link opens the product,
 * another link opens a page, plain text goes to QrCodeActivity, and an empty code is refused with
 * a toast. scan returns the intent started by the confirm tap, so each test only checks where it
 * points. The last test goes through TestActivity's six buttons, each starting a video page.
 */
package com.solrira.furniture;

import android.content.Intent;
import android.widget.EditText;

import com.solrira.furniture.activity.H5Activity;
import com.solrira.furniture.activity.ProductDetailActivity;
import com.solrira.furniture.activity.QrCodeActivity;
import com.solrira.furniture.activity.TestActivity;
import com.solrira.furniture.qrcode.CaptureActivity;
import com.solrira.furniture.view.webview.H5WebView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberScanTest extends MemberTest {

    /**
     * Types the code instead of scanning it, taps confirm and returns the intent that was started
     * next.
     */
    private Intent scan(String code) {
        CaptureActivity capture = open(CaptureActivity.class);
        ((EditText) capture.findViewById(R.id.et_code)).setText(code);
        capture.findViewById(R.id.tv_confirm).performClick();
        return nextStarted(capture);
    }

    @Test
    public void productCodeOpensTheProduct() {
        // A link carrying product_id passes just the id, "102", to ProductDetailActivity.
        Intent next = scan("https://www.shop.example/wap/product.html?product_id=102");
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("102", next.getStringExtra("product_id"));
    }

    @Test
    public void linkOpensThePage() {
        // A link with no product id opens H5Activity with the whole link as the "url" extra.
        Intent next = scan("https://www.shop.example/wap/spring.html");
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.shop.example/wap/spring.html", next.getStringExtra("url"));
    }

    @Test
    public void plainTextIsShownByTheSCodeScreenWhichScansAgain() {
        // Text that is not a link is shown in tv_result on QrCodeActivity, whose tv_scan button
        // goes back to CaptureActivity.
        Intent next = scan("S-123456");
        assertEquals(QrCodeActivity.class.getName(), next.getComponent().getClassName());
        QrCodeActivity result = open(QrCodeActivity.class, next);
        assertEquals("S-123456", textOf(result.getWindow().getDecorView(), R.id.tv_result));
        result.findViewById(R.id.tv_scan).performClick();
        assertEquals(CaptureActivity.class.getName(), nextStarted(result).getComponent().getClassName());
    }

    @Test
    public void emptyCodeAsksForOne() {
        CaptureActivity capture = open(CaptureActivity.class);
        capture.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入二维码内容", lastToast());
        // A null next activity shows that the empty code started nothing.
        assertEquals(null, shadowOf(capture).getNextStartedActivity());
    }

    @Test
    public void testScreenOpensEachVideoPage() {
        TestActivity test = open(TestActivity.class);
        int[] buttons = {R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6};
        // titles[i] is the "title" extra that button i must send, and each url must end in ".mp4".
        String[] titles = {"1", "2", "4", "6", "8", "12"};
        Intent next = null;
        for (int i = 0; i < buttons.length; i++) {
            test.findViewById(buttons[i]).performClick();
            next = nextStarted(test);
            assertEquals(titles[i], next.getStringExtra("title"));
            assertTrue(next.getStringExtra("url").endsWith(".mp4"));
        }
        // Only the last button's intent is opened, and the page must load its url into the
        // H5WebView.
        H5Activity page = open(H5Activity.class, next);
        assertEquals("https://cdn.shop.example/Mobile/db11/d01716ttqne.m701.mp4",
                ((H5WebView) page.findViewById(R.id.h5WebView)).getUrl());
    }
}
