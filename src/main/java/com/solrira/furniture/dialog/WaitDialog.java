/*
 * Shows the wait layout in a dialog with the AlphaDialog style; it cannot be cancelled, so the
 * back key does not close it.
 */
package com.solrira.furniture.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.solrira.furniture.R;

public class WaitDialog extends BaseDialog {
    public WaitDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void createDialog() {
        dialog = new Dialog(activity, R.style.AlphaDialog);
        dialog.setContentView(R.layout.dialog_wait);
        dialog.setCancelable(false);
    }
}
