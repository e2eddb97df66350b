/*
 * Shows a list of return reasons in a bottom-anchored dialog with single-choice radio buttons and
 * reports the chosen one. Tapping a row stores its text in selectedReason and unchecks the other
 * visible rows. The submit button hands selectedReason to the listener and dismisses. Tapping
 * outside closes the dialog without calling the listener.
 */
package com.solrira.furniture.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.AfterSalesTypeAdapter;

import java.util.List;

/**
 * 退货原因单选弹窗
 */

public class ReturnReasonDialog extends BaseDialog {
    
    private ReasonSelectListener listener;
    private List<String> reasons;
    /**
     * Starts empty, so submitting before any row is tapped passes an empty string to the listener.
     */
    private String selectedReason = "";
    
    public ReturnReasonDialog(Activity activity,List<String> reasons,ReasonSelectListener listener){
        super(activity);
        this.reasons = reasons;
        this.listener = listener;
    }
    
    @Override
    protected void createDialog() {
        dialog = new Dialog(activity, R.style.ProductAddDialog);
        dialog.setContentView(R.layout.dialog_recyclerview);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Full width, content height and pinned to the bottom edge, so the list appears as a sheet
        // sliding up.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogStyle);
    
        TextView titleView = (TextView) dialog.findViewById(R.id.tv_title);
        TextView submitView = (TextView) dialog.findViewById(R.id.tv_submit);
        titleView.setText("退货原因");
        
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is called without a null check, so callers must pass one.
                listener.onReasonSelected(selectedReason);
                dismiss();
            }
        });
    
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        AfterSalesTypeAdapter adapter = new AfterSalesTypeAdapter(new AfterSalesTypeAdapter.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(int position,String type) {
                selectedReason = type;
                // 单选：取消其他条目的选中状态
                for (int i = 0;i < layoutManager.getChildCount();i++){
                    // Walks the rows currently attached to the layout manager and unchecks each
                    // one whose child index differs from the tapped position.
                    if(i != position){
                        RadioButton radioButton = (RadioButton) layoutManager.getChildAt(i).findViewById(R.id.radioButton);
                        radioButton.setChecked(false);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.addTypes(reasons);
    }
    
    /**
     * Callback for the submit button; receives the text of the last tapped reason.
     */
    public interface ReasonSelectListener{
        void onReasonSelected(String reason);
    }
}
