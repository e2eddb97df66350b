/*
 * Caps the list's height once setHeight has given a positive value. Before that, or after a value
 * of 0 or less, it measures like a plain RecyclerView.
 */
package com.solrira.furniture.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 弹窗里的列表：grows with its items up to the height set by setHeight (in dp), then scrolls.
 */
public class DialogRecyclerView extends RecyclerView {

    private int maxHeight;

    public DialogRecyclerView(Context context) {
        super(context);
    }

    public DialogRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHeight(int heightDp) {
        // Converts dp to pixels, rounded: 101 dp at density 1.5 gives 151.5, plus 0.5 and
        // truncated, 152.
        maxHeight = (int) (heightDp * getResources().getDisplayMetrics().density + 0.5f);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            // AT_MOST lets a short list stay shorter than the cap. The parent's own height spec is
            // replaced here.
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
