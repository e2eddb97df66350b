/*
 * Puts plain text on the system clipboard and reads the first clip item back as a String. It uses
 * the clipboard service from the application object, behind a lazily created shared instance.
 */
package com.solrira.furniture.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.solrira.furniture.app.BaseApplication;

/**
 * Clipboard operations helper
 */
public class ClipboardHelper {

    private final ClipboardManager clipboardManager;
    private static ClipboardHelper instance;

    public ClipboardHelper() {
        clipboardManager = (ClipboardManager) BaseApplication.getInstance()
                .getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static ClipboardHelper getInstance() {
        if (instance == null) {
            synchronized (ClipboardHelper.class) {
                if (instance == null) {
                    instance = new ClipboardHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Copy text to clipboard
     */
    public void copyText(String label, String text) {
        ClipData clipData = ClipData.newPlainText(label, text);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * Paste text from clipboard
     */
    public String pasteText() {
        ClipData clipData = clipboardManager.getPrimaryClip();

        // An empty clipboard, a clip with no items, or an item with no text shows a toast and
        // returns "" rather than null.
        if (clipData == null || clipData.getItemCount() == 0
                || TextUtils.isEmpty(clipData.getItemAt(0).getText())) {
            ToastUtil.show("剪切板为空");
            return "";
        }

        // Concatenating with "" turns the CharSequence into a String, which drops any styling
        // spans.
        return clipData.getItemAt(0).getText() + "";
    }
}
