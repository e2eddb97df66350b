/*
 * Base for popups that build their PopupWindow lazily and show or hide it only while the host
 * Activity is alive. show() calls the subclass's init() when no window exists yet, then calls
 * showPopup() to place it if it is not already showing. dismiss() closes the window when it is
 * showing. A subclass must assign popupWindow inside init(), or show() does nothing.
 */
package com.solrira.furniture.f;

import android.app.Activity;
import android.os.Build;
import android.widget.PopupWindow;

public abstract class BasePopup {
    public Activity activity;

    public PopupWindow popupWindow;

    public BasePopup(Activity activity) {
        this.activity = activity;
    }

    public void show()
    {
        if (popupWindow == null) {

            init();
        }

        // On API 17 and later isDestroyed() exists, so a destroyed Activity is also refused; older
        // versions check only isFinishing().
        if (Build.VERSION.SDK_INT >= 17) {

            if (activity != null && !(activity.isFinishing() || activity.isDestroyed())) {

                if (popupWindow != null && !popupWindow.isShowing()) {

                    showPopup();

                }

            }

        } else {

            if (activity != null && !activity.isFinishing() && popupWindow != null && !popupWindow.isShowing()) {

                showPopup();

            }
        }
    }

    public void dismiss() {
        if (Build.VERSION.SDK_INT >= 17) {
            if (activity != null && !(activity.isFinishing() && activity.isDestroyed())) {
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        } else {
            if (activity != null && !activity.isFinishing() && popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    protected abstract void init();

    protected abstract void showPopup();

}
