/*
 * Resolves scanned QR text through the remote URL-parsing API and opens the screen that fits the
 * parsed type, with a wait dialog shown until the reply arrives. A "common" type opens the raw
 * text in the web page screen, and a "product" type opens product detail with the parsed value as
 * its id. Any other type or reply shows the raw text in the QR result screen and finishes the
 * calling activity.
 */
package com.solrira.furniture.helper;

import android.app.Activity;
import android.content.Intent;

import com.solrira.furniture.activity.H5Activity;
import com.solrira.furniture.activity.ProductDetailActivity;
import com.solrira.furniture.activity.QrCodeActivity;
import com.solrira.furniture.bean.BeanParseUrl;
import com.solrira.furniture.dialog.WaitDialog;
import com.solrira.furniture.http.api.ApiCallbacks;
import com.solrira.furniture.http.api.RemoteApi;

public class QrScanHandler {

    /**
     * Starts the next screen, and is finished only on the fallback paths, so it stays on the back
     * stack behind web and product pages.
     */
    private Activity activity;
    private WaitDialog progressDialog;

    public QrScanHandler(Activity activity) {
        this.activity = activity;
        // Built once per handler and reused for every scan it handles.
        progressDialog = new WaitDialog(activity);
    }

    public void handleScanResult(final String scanResult) {

        // Shown before the request and dismissed first in onPostRun, whatever the reply is.
        progressDialog.show();
        RemoteApi.parseUrl(new ApiCallbacks.ApiCallback() {
            @Override
            public boolean onPreRun() {
                return false;
            }

            @Override
            public void onPostRun(Object... object) {
                progressDialog.dismiss();
                if (object[0] instanceof BeanParseUrl) {
                    BeanParseUrl beanParseUrl = (BeanParseUrl) object[0];
                    // Matches the type string exactly, including case.
                    switch (beanParseUrl.getData().getType()) {
                        case "common":
                            Intent pageIntent = new Intent(activity, H5Activity.class);
                            pageIntent.putExtra("url", scanResult);
                            activity.startActivity(pageIntent);
                            break;
                        case "product":
                            Intent productIntent = new Intent(activity, ProductDetailActivity
                                    .class);
                            productIntent.putExtra("product_id", beanParseUrl.getData().getValue
                                    ());
                            activity.startActivity(productIntent);
                            break;
                        default:
                            Intent queryIntent = new Intent(activity, QrCodeActivity.class);
                            queryIntent.putExtra("result", scanResult);
                            activity.startActivity(queryIntent);
                            activity.finish();
                            break;
                    }
                } else {
                    // A reply that is not a BeanParseUrl, such as an error object, takes the same
                    // path as an unknown type.
                    Intent queryIntent = new Intent(activity, QrCodeActivity.class);
                    queryIntent.putExtra("result", scanResult);
                    activity.startActivity(queryIntent);
                    activity.finish();
                }
            }

            @Override
            public void onFailUI(Object... object) {
            }

        }, scanResult, SessionUtils.getDate());
    }
}
