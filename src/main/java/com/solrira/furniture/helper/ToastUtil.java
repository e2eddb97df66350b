package com.solrira.furniture.helper;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.solrira.furniture.app.BaseApplication;

/**
 * 全局 Toast 工具类。Callers pass message text or an object whose toString is the message; null
 * shows nothing. A new toast replaces the one still showing.
 */
public class ToastUtil {

    private static Toast toast;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void show(Object message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showShort(Object message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showLong(Object message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    public static void showText(Object message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showToast(Object message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Object message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(Object message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Object message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private static void showToast(final Object message, final int duration) {
        if (message == null || BaseApplication.getInstance() == null) {
            return;
        }
        // Toasts must be made on the main thread; calls from a worker are posted there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(message, duration);
                }
            });
            return;
        }
        cancel();
        toast = Toast.makeText(BaseApplication.getInstance(), String.valueOf(message), duration);
        toast.show();
    }
}
