/*
 * Holds an Activity and a lazily built Dialog for subclasses, which build the dialog in
 * createDialog. show builds it on first use. Both show and dismiss check the activity's state and
 * whether the dialog is already showing before acting.
 */
package com.solrira.furniture.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;

public abstract class BaseDialog {
    public Activity activity;
    public Dialog dialog;


    public BaseDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must assign dialog. show calls it only while dialog is null, so it runs once per instance.
     */
    protected abstract void createDialog();

    public void show() {
        if(dialog==null){
            createDialog();
        }
        // Activity.isDestroyed exists only from API 17, so older versions check isFinishing alone.
        if(Build.VERSION.SDK_INT>=17) {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        }else{
            if (activity != null && !activity.isFinishing()) {
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }

    public void showDialog() {
        show();
    }

    public void dismiss() {
        if(Build.VERSION.SDK_INT>=17) {
            if (activity != null && (!activity.isFinishing() || !activity.isDestroyed())) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }else{
            if (activity != null && !activity.isFinishing()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }
}
