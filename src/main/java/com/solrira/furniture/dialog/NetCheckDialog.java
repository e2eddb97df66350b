/*
 * Wraps an AlphaDialog that shows the dialog_check_net layout and forwards its cancel and continue
 * taps to a NetCheckListener. The view is built once in the constructor, so show and dismiss only
 * toggle it. Each checks the activity's state and whether the dialog is already showing before
 * acting.
 */
package com.solrira.furniture.dialog;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import com.solrira.furniture.R;

public class NetCheckDialog {
    private AlphaDialog dialog;

    private Activity activity;

    /**
     * May be null or replaced through setListener. The click handlers read this field at click
     * time, so a new listener takes effect at once.
     */
    private NetCheckListener listener;

    public NetCheckDialog(Activity activity, NetCheckListener listener) {
        this.activity = activity;
        this.listener = listener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_check_net, null);

        View cancel = view.findViewById(R.id.tv_cancel);
        View continueText = view.findViewById(R.id.tv_positive);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only notifies the listener; the dialog stays open unless the listener
                // dismisses it.
                if (listener != null) {
                    listener.onCancel(v);
                }
            }
        });
        continueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue closes the dialog before notifying, and does neither when no listener
                // is set.
                if (listener != null) {
                    dismiss();
                    listener.onConfirm(v);

                }
            }
        });

        dialog = new AlphaDialog(activity, R.style.AlphaDialog);
        dialog.setContentView(view);
    }

    public void setListener(NetCheckListener listener) {
        this.listener = listener;
    }

    public void show() {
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

    public boolean isShowing() {
        // dialog is assigned in the constructor, so this can be called right after construction.
        return dialog.isShowing();
    }

    public interface NetCheckListener {
        void onConfirm(View view);

        void onCancel(View view);
    }
}
