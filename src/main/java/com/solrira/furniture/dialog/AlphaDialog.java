package com.solrira.furniture.dialog;

import android.content.Context;
import android.app.Dialog;

/**
 * 半透明背景的对话框；its look comes from the style it is made with (R.style.AlphaDialog).
 */
public class AlphaDialog extends Dialog {

    public AlphaDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
