/*
 * Shows a web page full-screen in a popup centred on an anchor view. The first show() runs init(),
 * which builds the window and starts loading the url, and then shows the window. Each
 * page-finished callback calls show() again, which acts only if the window is not already showing.
 * Dismissing destroys the web view and drops the window, so a later show() builds a fresh one.
 */
package com.solrira.furniture.f;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.solrira.furniture.R;
import com.solrira.furniture.view.webview.H5WebView;
import com.solrira.furniture.view.webview.JsInterface;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class H5Popup extends BasePopup {

  private String url;

  private H5WebView webView;

  private View anchorView;

  public H5Popup(View anchorView, Activity activity, String url) {

    super(activity);

    this.anchorView = anchorView;

    this.url = url;

  }

  @Override
  protected void init() {

    View dialogView = LayoutInflater.from(this.activity).inflate(R.layout.dialog_h5, null);

    popupWindow = new PopupWindow(dialogView, android.app.ActionBar.LayoutParams.MATCH_PARENT,
        android.app.ActionBar.LayoutParams.MATCH_PARENT, true);

    popupWindow.setBackgroundDrawable(new BitmapDrawable());

    // The web view is torn down whenever the window closes, whether by dismiss() or by a touch
    // outside it.
    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        if(webView != null) {
          webView.onDestroy();
        }
      }
    });

    webView = (H5WebView) dialogView.findViewById(R.id.h5WebView);

    webView.getJsInterface().setOnH5Cancel(new JsInterface.OnH5Cancel() {
      @Override
      public void H5Cancel() {

        // The dismissal is posted to the UI thread because window changes must run there.
        H5Popup.this.activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            H5Popup.this.dismiss();
          }
        });

      }
    });

    webView.setBackgroundColor(ContextCompat.getColor(activity, R.color.alpha_white));

    webView.loadUrl(url);

    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView webView, String s) {
        super.onPageFinished(webView, s);
        show();
      }
    });

  }

  @Override
  protected void showPopup() {

    popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);

  }


  @Override
  public void dismiss() {

    super.dismiss();

    // Clearing the field makes the next show() call init() again. This is needed because the
    // dismiss listener has already destroyed this window's web view.
    popupWindow = null;


  }

}
