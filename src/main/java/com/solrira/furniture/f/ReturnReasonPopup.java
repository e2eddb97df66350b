/*
 * A full-screen popup that lists return reasons as radio rows and reports the chosen one. init()
 * fills an AfterSalesTypeAdapter with the given reasons. Each selection is stored in
 * selectedReason and unchecks the other attached rows. The submit button passes the stored reason
 * to the listener and closes the window. The window and selectedReason are kept after dismissal,
 * so reopening reuses both.
 */
package com.solrira.furniture.f;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solrira.furniture.R;
import com.solrira.furniture.adapter.AfterSalesTypeAdapter;

import java.util.List;

public class ReturnReasonPopup extends BasePopup{

    private View anchorView;

    private List<String> reasons;

    /**
     * Stays empty until a row is picked, so submitting without a choice reports an empty string.
     */
    private String selectedReason = "";

    private OnReasonSelectedListener listener;

    public ReturnReasonPopup(Activity activity, View anchorView, List<String> reasons, OnReasonSelectedListener listener) {
        super(activity);

        this.anchorView = anchorView;

        this.reasons = reasons;

        this.listener = listener;
    }

    @Override
    protected void init() {

        View popupView = LayoutInflater.from(activity).inflate(R.layout.dialog_recyclerview, null);

        ((TextView) popupView.findViewById(R.id.tv_title)).setText("退货原因");

        popupView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is called without a null check, so the constructor must receive a
                // non-null one.
                listener.onReasonSelected(selectedReason);

                dismiss();

            }
        });

        final RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recyclerView);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);

        AfterSalesTypeAdapter adapter = new AfterSalesTypeAdapter(new AfterSalesTypeAdapter.OnTypeSelectedListener() {
            @Override
            public void onTypeSelected(int position, String reason) {

                selectedReason = reason;

                // Unchecks the radio button in every attached row except the child at index
                // position. Indices count attached children starting from the first visible one.
                for(int i = 0; i < layoutManager.getChildCount(); i++) {

                    if(i == position) {
                        continue;
                    }

                    ((RadioButton) layoutManager.getChildAt(i).findViewById(R.id.radioButton)).setChecked(false);

                }

            }
        });

        recyclerView.setAdapter(adapter);

        adapter.addTypes(reasons);

        // The window is built after the list is filled, and it is focusable, so it takes key and
        // touch focus while shown.
        popupWindow = new PopupWindow(popupView, android.app.ActionBar.LayoutParams.MATCH_PARENT, android.app.ActionBar.LayoutParams.MATCH_PARENT, true);

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    @Override
    protected void showPopup() {

        // Anchored to the bottom of the anchor's window; with MATCH_PARENT size it still covers
        // the whole screen.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);

    }

    public interface OnReasonSelectedListener{

        void onReasonSelected(String reason);

    }


}
