/*
 * Bottom-anchored picker dialog that shows the given strings on a non-cyclic wheel with four
 * visible rows and reports the choice through WheelSelectListener. Confirm passes the wheel's
 * current index and the matching string; cancel calls onCancel. Neither button dismisses the
 * dialog here. Tapping outside closes it without any callback.
 */
package com.solrira.furniture.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.view.WheelView;
import com.solrira.furniture.view.adapter.ArrayWheelAdapter;

/**
 * 带Wheel滚轮控件的选择弹窗
 */
public class WheelDialog extends BaseDialog {

    /**
     * May be null; both click handlers check it before calling.
     */
    private WheelSelectListener listener;
    private String title;
    /**
     * Feeds the wheel adapter and is indexed by the wheel's current item on confirm, so it must
     * not be empty.
     */
    private String[] items;

    public WheelDialog(Activity activity,String title,String[] items,WheelSelectListener listener) {
        super(activity);
        this.listener = listener;
        this.title = title;
        this.items = items;
    }

    @Override
    protected void createDialog() {
        dialog = new Dialog(activity, R.style.ProductAddDialog);
        dialog.setContentView(R.layout.dialog_wheelview);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogStyle);
        
        TextView cancelView = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView configView = (TextView) dialog.findViewById(R.id.tv_config);
        TextView titleView = (TextView) dialog.findViewById(R.id.tv_title);
        titleView.setText(title);
        
        final WheelView wv = (WheelView) dialog.findViewById(R.id.wv);  
        wv.setVisibleItems(4);
        wv.setCyclic(false);
        wv.setAdapter(new ArrayWheelAdapter<String>(items));

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                
            }
        });

        configView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Index and text come from the same position: with items a, b, c and current
                    // item 2, the listener receives 2 and c.
                    listener.onItemSelected(wv.getCurrentItem(),items[wv.getCurrentItem()]);
                }
            }
        });
    }

    /**
     * One callback per button: onItemSelected for confirm, onCancel for cancel.
     */
    public interface WheelSelectListener {
        void onItemSelected(int position,String item);
        
        void onCancel();
    }
}
